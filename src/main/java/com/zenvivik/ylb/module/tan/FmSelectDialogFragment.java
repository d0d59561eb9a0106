/*
 * Shows a dialog that asks the user to choose mother or father, then opens FmLicaiPhoneFragment
 * with a flag that is true for mother. A static FmSelectIsShowing flag stops launch from stacking
 * a second dialog. launch sets the flag after show, and both dismiss and onDestroy clear it, so it
 * resets whichever way the dialog closes. Failures in launch are logged and not thrown.
 */
package com.zenvivik.ylb.module.tan;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.log.Logger;
import com.zenvivik.ylb.module.fmlicai.FmLicaiPhoneFragment;

/**
 * 选择父母
 */
public class FmSelectDialogFragment extends DialogFragment implements View.OnClickListener {

    public static final String TAG = "FmSelectDialogFragment";

    public static final String IS_MATHER = "IS_MATHER";

    /**
     * Static and shared by every instance in the process; it is true only while a dialog started
     * by launch is open.
     */
    public static boolean FmSelectIsShowing;

    public static void launch(FragmentActivity activity) {
        try {
            if (FmSelectIsShowing) {
                return;
            }
            FmSelectDialogFragment mf = new FmSelectDialogFragment();
            mf.show(activity.getSupportFragmentManager(), FmSelectDialogFragment.TAG);
            // Set only after show returns. If show throws, the flag stays false and a later launch
            // can try again.
            FmSelectIsShowing = true;
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }

    }

    private View fm_select_mother;
    private View fm_select_father;
    private View fm_select_close;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialogfragment_fullscreen_dim);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Back press and outside touch close the dialog as well as the close button.
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        View layout = inflater.inflate(R.layout.fm_select_dialog_layout, container, false);

        fm_select_mother = layout.findViewById(R.id.fm_select_mother);
        fm_select_father = layout.findViewById(R.id.fm_select_father);
        fm_select_close = layout.findViewById(R.id.fm_select_close);

        fm_select_mother.setOnClickListener(this);
        fm_select_father.setOnClickListener(this);
        fm_select_close.setOnClickListener(this);

        return layout;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.fm_select_mother:
                goSubsidySetting(1);
                dismiss();
                break;
            case R.id.fm_select_father:
                goSubsidySetting(0);
                dismiss();
                break;
            case R.id.fm_select_close:
                dismiss();
                break;

        }
    }

    /**
     * Only 1 maps to the mother flag (true); any other value, such as the father button's 0,
     * passes false.
     */
    private void goSubsidySetting(int isMat) {
        FmLicaiPhoneFragment.launch(getActivity(), isMat == 1);
    }

    /**
     * Each button closes the dialog through this override, which clears the flag.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        FmSelectIsShowing = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A back press or outside tap closes the dialog without calling the dismiss override.
        // Clearing the flag here makes sure launch works again afterward.
        FmSelectIsShowing = false;
    }
}
