/*
 * Opens an address picker with its county column hidden, so only province and city are picked. One
 * path hands the listener and arguments to an AddressInitTask. The other builds the picker
 * directly over a province list that is already loaded, with a chosen province and city
 * preselected.
 */
package com.zenvivik.ylb.module.wheel;

import android.app.Activity;
import android.text.TextUtils;

import cn.qqtheme.framework.picker.AddressPicker;

import java.util.ArrayList;

public class MyWheelUtil {


    public static void onAddressPicker(Activity activity, AddressPicker.OnAddressPickListener onAddressPickListener,boolean isMain, String... strings) {
        AddressInitTask task = new AddressInitTask(activity, isMain);
        task.setOnMyAddressPickListener(onAddressPickListener);
        task.execute(strings);
    }


    public static void openAdressPicker(Activity mActivity, ArrayList<AddressPicker.Province> provinces, AddressPicker.OnAddressPickListener listener, String province, String city) {
        try {
            String province_tem = "";
            String city_tem = "";
            // The district stays empty because the county level is hidden below.
            String district_tem = "";
            // 未指定省市时默认选中第一个省的第一个市
            if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
                // An empty province list throws here, and the catch below swallows the exception,
                // so no picker appears.
                province_tem = provinces.get(0).getAreaName();
                city_tem = ((AddressPicker.City) provinces.get(0).getCities().get(0)).getAreaName();

            } else {
                province_tem = province;
                city_tem = city;

            }
            AddressPicker picker = new AddressPicker(mActivity, provinces);

            picker.setHideCounty(true);


            picker.setSelectedItem(province_tem, city_tem, district_tem);
            if (listener != null) {
                picker.setOnAddressPickListener(listener);
            }
            picker.show();
        } catch (Exception e) {

        }
    }
}
