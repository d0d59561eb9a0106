/*
 * Persists launch-screen and home-page ad data, plus a few one-time flags, in private
 * SharedPreferences. Most values share one file named after TAG. The first-launch and
 * phone-permission flags live in a file whose name adds the app version name, so they start again
 * at their defaults after a version change. Each write uses commit, which saves synchronously, and
 * nearly every method is synchronized on the class so concurrent readers and writers are
 * serialized. The ad-popup date entries store today's date per popup URL so callers can show a
 * popup at most once a day.
 */
package com.zenvivik.ylb.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenvivik.ylb.common.utils.DateUtils;
import com.zenvivik.ylb.utils.MyUtil;

public class LaunchSetting {
    /**
     * 开机广告页图片
     */
    public static final String LaunchAdsImgUrl = "LaunchAdsImgUrl";

    /**
     * Stored and read together with LaunchAdsImgUrl, as the second element of the launch-ads pair.
     */
    public static final String LaunchAdsImgClickUrl = "LaunchAdsImgClickUrl";

    /**
     * 开机广告页图片save path
     */
    public static final String LauchAdsImgPath = "LauchAdsImgPath";
    /**
     * 是不是第一次开机
     */
    public static final String IsFirstLaunch = "IsFirstLaunch";
    /**
     * 电话状态权限的判断
     */
    public static final String PHONE_STATE_PERM = "phone_state_perm";
    /**
     * 广告弹窗是否已显示
     */
    public static final String IsShowAdsTan = "IsShowAdsTan";
    /**
     * Also serves as the shared preferences file name for every entry not tied to a version.
     */
    public static final String TAG = "LaunchSetting";
    public static final String AdsTanImgUrl = "AdsTanImgUrl";
    /**
     * 广告弹窗Key
     */
    public static final String AdsTanImgUrlDate = "AdsTanImgUrlDate";
    /**
     * 首页广告图
     */
    public static final String HomeAdsUrl = "HomeAdsUrl";

    public static final String HomeAdsClickUrl = "HomeAdsClickUrl";

    /**
     * 设置开机广告图片链接
     **/
    public static synchronized void setLaunchAds(Context context, String imgUrl, String clickUrl) {
        // Both URLs are written in one editor and committed together, so the image and click links
        // stay paired.
        SharedPreferences preferences = context.getSharedPreferences(
                TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(LaunchAdsImgUrl, imgUrl);
        editor.putString(LaunchAdsImgClickUrl, clickUrl);
        editor.commit();
    }

    /**
     * 获取开机广告图片链接
     **/
    public static synchronized String[] getLaunchAds(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                TAG, Context.MODE_PRIVATE);
        // Index 0 is the image URL and index 1 is the click URL; either is "" when nothing was
        // saved.
        String[] res = new String[2];
        res[0] = preferences.getString(LaunchAdsImgUrl, "");
        res[1] = preferences.getString(LaunchAdsImgClickUrl, "");
        return res;
    }


    /**
     * Saves where the launch ad image is stored; getLauchAdsImgPath returns "" until this is
     * called.
     */
    public static synchronized void setLauchAdsImgPath(Context context, String path) {
        SharedPreferences preferences = context.getSharedPreferences(
                TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(LauchAdsImgPath, path);
        editor.commit();
    }

    public static String getLauchAdsImgPath(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                TAG, Context.MODE_PRIVATE);
        return preferences.getString(LauchAdsImgPath, "");
    }

    /**
     * 判断是否设置了开机广告图片链接
     **/
    public static synchronized boolean hasLaunchAds(Context context) {
        // Only the image URL is checked; a saved click URL alone does not count as having launch
        // ads.
        SharedPreferences preferences = context.getSharedPreferences(
                TAG, Context.MODE_PRIVATE);
        String imgurl = preferences.getString(LaunchAdsImgUrl, "");
        if (TextUtils.isEmpty(imgurl)) {
            return false;
        }
        return true;
    }

    /**
     * 设置是否第一次开机
     **/
    public static synchronized void setFirstLaunch(Context context, boolean hasLaunch) {
        // The file name includes the version name, for example "LaunchSetting2.1" for version
        // "2.1", so a new version reads a fresh file.
        SharedPreferences preferences = context.getSharedPreferences(
                TAG + MyUtil.getVersionName(context), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(IsFirstLaunch, hasLaunch);
        editor.commit();
    }

    /**
     * 设置phone状态的权限
     */
    public static synchronized void setPhoneState(Context context, boolean hasLaunch) {
        SharedPreferences preferences = context.getSharedPreferences(
                TAG + MyUtil.getVersionName(context), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(PHONE_STATE_PERM, hasLaunch);
        editor.commit();
    }

    /**
     * phone状态的权限
     */
    public static synchronized boolean isPhoneStatePerm(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                TAG + MyUtil.getVersionName(context), Context.MODE_PRIVATE);
        // Defaults to false until setPhoneState stores a value for this version.
        return preferences.getBoolean(PHONE_STATE_PERM, false);
    }

    /**
     * 获取是否第一次开机
     **/
    public static synchronized boolean isFirstLaunch(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                TAG + MyUtil.getVersionName(context), Context.MODE_PRIVATE);
        // Defaults to true, so a version's first run reports a first launch until setFirstLaunch
        // stores false.
        return preferences.getBoolean(IsFirstLaunch, true);
    }

    public static synchronized void setHasShowAdsTan(Context context, boolean showAdsTan) {
        SharedPreferences preferences = context.getSharedPreferences(
                TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(IsShowAdsTan, showAdsTan);
        editor.commit();
    }

    /**
     * 判断广告弹窗是否已经显示过
     */
    public static synchronized boolean isShowAdsTan(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                TAG, Context.MODE_PRIVATE);
        // Defaults to false until setHasShowAdsTan records a value.
        return preferences.getBoolean(IsShowAdsTan, false);
    }

    /**
     * 广告弹窗的url
     */
    public static synchronized void saveAdsTan(Context context, String adsTan) {
        SharedPreferences preferences = context.getSharedPreferences(
                TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // A single slot, so saving a new popup URL replaces the previous one.
        editor.putString(AdsTanImgUrl, adsTan);
        editor.commit();
    }

    /**
     * 广告弹窗的url
     */
    public static synchronized String getAdsTan(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                TAG, Context.MODE_PRIVATE);
        return preferences.getString(AdsTanImgUrl, "");
    }

    /**
     * 保存广告弹窗日期信息
     */
    public static synchronized void saveAdsTanDate(Context context, String adsTan) {
        SharedPreferences preferences = context.getSharedPreferences(
                TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The key is the prefix plus the popup's own URL, so each popup keeps its own last-shown
        // date, formatted like "2024-05-01".
        editor.putString(AdsTanImgUrlDate + adsTan, DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd"));
        editor.commit();
    }


    /**
     * 是否应该显示广告弹窗
     *
     * @return true 如果今天还没有显示过
     */
    public static synchronized boolean isShowAdsTanDate(Context context, String adsTan) {
        SharedPreferences preferences = context.getSharedPreferences(
                TAG, Context.MODE_PRIVATE);
        // An unsaved popup reads "", which never equals today's formatted date, so it counts as
        // not yet shown today.
        String date = preferences.getString(AdsTanImgUrlDate + adsTan, "");
        String nowDate = DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd");
        // Only an exact match with today's date suppresses the popup; any earlier saved date makes
        // it eligible again.
        if (!nowDate.equals(date)) {
            return true;
        }
        return false;
    }

    public static synchronized void setIsShowBirthday(Context context, boolean showAdsTan) {
        SharedPreferences preferences = context.getSharedPreferences(
                TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The "brithday" key is shared with isShowBirthdayPic, so both must keep the same
        // spelling.
        editor.putBoolean("brithday", showAdsTan);
        editor.commit();
    }

    public static synchronized boolean isShowBirthdayPic(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                TAG, Context.MODE_PRIVATE);
        // Defaults to true until a value has been stored.
        return preferences.getBoolean("brithday", true);
    }

    /***
     * 设置首页广告图及点击链接
     */
    public static synchronized void setHomeAdsUrl(Context context, String imgUrl, String clickUrl) {
        SharedPreferences preferences = context.getSharedPreferences(
                TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The home ad image and click URLs are committed together, like the launch ads pair.
        editor.putString(HomeAdsUrl, imgUrl);
        editor.putString(HomeAdsClickUrl, clickUrl);
        editor.commit();
    }

    public static synchronized String[] getHomeAdsUrl(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                TAG, Context.MODE_PRIVATE);
        // Index 0 is the home image URL and index 1 is its click URL; each is "" when unset.
        String[] res = new String[2];
        res[0] = preferences.getString(HomeAdsUrl, "");
        res[1] = preferences.getString(HomeAdsClickUrl, "");
        return res;
    }
}
