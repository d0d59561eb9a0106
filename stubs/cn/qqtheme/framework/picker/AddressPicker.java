// Stand-in for cn.qqtheme.framework.picker.AddressPicker (AndroidPicker), which is not served:
// province / city / county wheels in a bottom dialog, over the area lists the caller passes.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class AddressPicker extends PickerDialog {

    public interface OnAddressPickListener {
        /** county is null when the county wheel is hidden. */
        void onAddressPicked(String province, String city, String county);
    }

    public static class Area {
        String areaId;
        String areaName;

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        @Override
        public String toString() {
            return areaName;
        }
    }

    public static class Province extends Area {
        ArrayList<City> cities = new ArrayList<City>();

        public ArrayList<City> getCities() {
            return cities;
        }

        public void setCities(ArrayList<City> cities) {
            this.cities = cities;
        }
    }

    public static class City extends Area {
        ArrayList<County> counties = new ArrayList<County>();

        public ArrayList<County> getCounties() {
            return counties;
        }

        public void setCounties(ArrayList<County> counties) {
            this.counties = counties;
        }
    }

    public static class County extends Area {
    }

    private final ArrayList<Province> provinces;
    private boolean hideCounty = false;
    private int provinceIndex = 0, cityIndex = 0, countyIndex = 0;
    private OnAddressPickListener onAddressPickListener;
    private NumberPicker provinceWheel, cityWheel, countyWheel;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity);
        this.provinces = provinces == null ? new ArrayList<Province>() : provinces;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    /** Selects the named areas; a name not found selects the first entry at that level. */
    public void setSelectedItem(String province, String city, String county) {
        provinceIndex = indexOf(provinces, province);
        cityIndex = indexOf(citiesOf(provinceIndex), city);
        countyIndex = indexOf(countiesOf(provinceIndex, cityIndex), county);
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.onAddressPickListener = listener;
    }

    private static int indexOf(List<? extends Area> areas, String name) {
        if (name != null) {
            for (int i = 0; i < areas.size(); i++) {
                String areaName = areas.get(i).getAreaName();
                if (areaName != null && (areaName.equals(name) || areaName.contains(name) || name.contains(areaName))) {
                    return i;
                }
            }
        }
        return 0;
    }

    private List<City> citiesOf(int p) {
        if (p < 0 || p >= provinces.size() || provinces.get(p).getCities() == null) {
            return new ArrayList<City>();
        }
        return provinces.get(p).getCities();
    }

    private List<County> countiesOf(int p, int c) {
        List<City> cities = citiesOf(p);
        if (c < 0 || c >= cities.size() || cities.get(c).getCounties() == null) {
            return new ArrayList<County>();
        }
        return cities.get(c).getCounties();
    }

    private static String[] names(List<? extends Area> areas) {
        String[] names = new String[areas.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = areas.get(i).getAreaName();
        }
        return names;
    }

    @Override
    protected void makeWheels(LinearLayout row) {
        provinceWheel = newWheel(row);
        cityWheel = newWheel(row);
        if (!hideCounty) {
            countyWheel = newWheel(row);
        }
        setWheelItems(provinceWheel, names(provinces), provinceIndex);
        setWheelItems(cityWheel, names(citiesOf(provinceIndex)), cityIndex);
        if (countyWheel != null) {
            setWheelItems(countyWheel, names(countiesOf(provinceIndex, cityIndex)), countyIndex);
        }
        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                provinceIndex = newVal;
                cityIndex = 0;
                countyIndex = 0;
                setWheelItems(cityWheel, names(citiesOf(provinceIndex)), 0);
                if (countyWheel != null) {
                    setWheelItems(countyWheel, names(countiesOf(provinceIndex, 0)), 0);
                }
            }
        });
        cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                cityIndex = newVal;
                countyIndex = 0;
                if (countyWheel != null) {
                    setWheelItems(countyWheel, names(countiesOf(provinceIndex, cityIndex)), 0);
                }
            }
        });
    }

    @Override
    protected void onSubmit() {
        if (provinces.isEmpty()) {
            return;
        }
        provinceIndex = provinceWheel.getValue();
        List<City> cities = citiesOf(provinceIndex);
        cityIndex = cities.isEmpty() ? 0 : cityWheel.getValue();
        String province = provinces.get(provinceIndex).getAreaName();
        String city = cities.isEmpty() ? "" : cities.get(cityIndex).getAreaName();
        String county = null;
        if (countyWheel != null) {
            List<County> counties = countiesOf(provinceIndex, cityIndex);
            countyIndex = counties.isEmpty() ? 0 : countyWheel.getValue();
            county = counties.isEmpty() ? "" : counties.get(countyIndex).getAreaName();
        }
        if (onAddressPickListener != null) {
            onAddressPickListener.onAddressPicked(province, city, county);
        }
    }
}
