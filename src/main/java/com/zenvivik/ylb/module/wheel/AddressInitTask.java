/*
 * Loads province, city and county data from the bundled JSON asset on a background thread, then
 * shows an address picker on the main thread. The order is fixed by AsyncTask: a progress dialog
 * in onPreExecute, the read and parse plus the default selection in doInBackground, then closing
 * the dialog and building the picker in onPostExecute. Any read or parse failure ends in an empty
 * list, which shows a toast instead of the picker.
 */
package com.zenvivik.ylb.module.wheel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import cn.qqtheme.framework.picker.AddressPicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 从 assets/city.json 读取省市区数据后弹出地址选择器。
 * execute 的参数依次为默认选中的 省、市、区，可省略。
 * city.json 为省份数组：[{"areaId","areaName","cities":[{"areaId","areaName","counties":[{"areaId","areaName"}]}]}]
 */
public class AddressInitTask extends AsyncTask<String, Void, ArrayList<AddressPicker.Province>> {
    /**
     * Asset name passed to AssetsUtils.readText.
     */
    public static final String CITY_FILE = "city.json";

    private final Activity activity;
    /** true 时只选省市（隐藏区县一级） */
    private final boolean isMain;
    private ProgressDialog dialog;
    /**
     * Empty strings mean no preselection; they are set in the background and read after it
     * finishes.
     */
    private String selectedProvince = "", selectedCity = "", selectedCounty = "";
    /**
     * May stay null, in which case the picker is shown without a pick listener.
     */
    private AddressPicker.OnAddressPickListener onAddressPickListener;

    public AddressInitTask(Activity activity, boolean isMain) {
        this.activity = activity;
        this.isMain = isMain;
    }

    public void setOnMyAddressPickListener(AddressPicker.OnAddressPickListener listener) {
        this.onAddressPickListener = listener;
    }

    @Override
    protected void onPreExecute() {
        try {
            // The dialog is indeterminate and cancelable; if showing it throws, the task goes on
            // with no dialog.
            dialog = ProgressDialog.show(activity, null, "正在初始化数据...", true, true);
        } catch (Exception e) {
            dialog = null;
        }
    }

    @Override
    protected ArrayList<AddressPicker.Province> doInBackground(String... params) {
        if (params != null) {
            // Each position is optional: a missing or null argument keeps the empty default for
            // that level.
            if (params.length > 0 && params[0] != null) {
                selectedProvince = params[0];
            }
            if (params.length > 1 && params[1] != null) {
                selectedCity = params[1];
            }
            if (params.length > 2 && params[2] != null) {
                selectedCounty = params[2];
            }
        }
        ArrayList<AddressPicker.Province> data = new ArrayList<AddressPicker.Province>();
        // An empty result here ends with an empty list and the failure toast.
        String json = AssetsUtils.readText(activity, CITY_FILE);
        if (TextUtils.isEmpty(json)) {
            return data;
        }
        try {
            // The TypeToken supplies the full generic type, so gson builds Province objects rather
            // than plain maps.
            ArrayList<AddressPicker.Province> parsed = new Gson().fromJson(json,
                    new TypeToken<ArrayList<AddressPicker.Province>>() {
                    }.getType());
            if (parsed != null) {
                data.addAll(parsed);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    protected void onPostExecute(ArrayList<AddressPicker.Province> result) {
        // Dismissal errors are swallowed so the picker can still open.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
            }
        }
        // A finishing activity gets neither a toast nor a picker.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (result == null || result.isEmpty()) {
            Toast.makeText(activity, "数据初始化失败", Toast.LENGTH_SHORT).show();
            return;
        }
        AddressPicker picker = new AddressPicker(activity, result);
        // With isMain true the county column is hidden and only province and city are picked.
        picker.setHideCounty(isMain);
        // Passes the values given to execute, or empty strings when they were left out.
        picker.setSelectedItem(selectedProvince, selectedCity, selectedCounty);
        if (onAddressPickListener != null) {
            picker.setOnAddressPickListener(onAddressPickListener);
        }
        picker.show();
    }
}
