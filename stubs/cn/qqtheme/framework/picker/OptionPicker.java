// Stand-in for cn.qqtheme.framework.picker.OptionPicker (AndroidPicker), which is not served:
// a single wheel of options in a bottom dialog.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public class OptionPicker extends PickerDialog {

    public interface OnOptionPickListener {
        void onOptionPicked(String option);
    }

    private final String[] options;
    private int selectedIndex = 0;
    private OnOptionPickListener onOptionPickListener;
    private NumberPicker wheel;

    public OptionPicker(Activity activity, String[] options) {
        super(activity);
        this.options = options == null ? new String[0] : options;
    }

    /** Selects the option equal to the given text; unknown text keeps the first option. */
    public void setSelectedItem(String option) {
        for (int i = 0; i < options.length; i++) {
            if (options[i] != null && options[i].equals(option)) {
                selectedIndex = i;
                return;
            }
        }
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.onOptionPickListener = listener;
    }

    @Override
    protected void makeWheels(LinearLayout row) {
        wheel = newWheel(row);
        setWheelItems(wheel, options, selectedIndex);
    }

    @Override
    protected void onSubmit() {
        if (options.length == 0) {
            return;
        }
        selectedIndex = wheel.getValue();
        if (onOptionPickListener != null) {
            onOptionPickListener.onOptionPicked(options[selectedIndex]);
        }
    }
}
