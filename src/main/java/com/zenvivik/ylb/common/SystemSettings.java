/*
 * Keeps local app settings in one shared-preferences file through SharedPreferencesUtil, behind a
 * lazily created process-wide singleton. Each value has its own key: getters read it back with a
 * default where one is given, and setters write it straight through. Callers share state only
 * through that stored file. The update keys hold data about a newer app version, which
 * hasNewVersion and hasNewVersionNeedUpdate compare against a fixed code of 20 and against a
 * version code the user chose to ignore.
 */
package com.zenvivik.ylb.common;

import android.content.Context;

import com.zenvivik.ylb.MyApplication;
import com.zenvivik.ylb.common.utils.SharedPreferencesUtil;

/**
 * 本地设置
 */
public class SystemSettings {
	private static final String CONFIG_FILE = "UserSharedPreferences";
	/**
	 * Declared volatile so the double-checked locking in getInstance hands other threads a fully
	 * constructed instance.
	 */
	private static volatile SystemSettings sInstance;
	private static final String KEY_SHOW_LOCK_PATTERN_REMIND = "showLockPatternRemind";
	private static final String KEY_TOKEN = "token";

	private static final String ADS_HOME = "ads_home";
	private static final String ADS_BANK = "ads_bank";
	private static final String ADS_LICAI = "ads_licai";
	private static final String ADS_BROKER = "ads_broker";
	private static final String ADS_FUND = "ads_fund";
	private static final String HOME_ADVERT_TIME = "home_advert_time";
	private static final String ADS_POPUP_TIME = "ads_popup_time";

	private static final String UPDATA_TIME = "updata_time";

	private static final String KEY_HELP_VERSION_READ = "helpVersionRead";

	private static final String KEY_UPDATE_DATA_VERSIONCODE = "update_data_versionCode";
	private static final String KEY_UPDATE_DATA_VERSIONNAME = "update_data_versionName";
	private static final String KEY_UPDATE_DATA_DESCRIPTION = "update_data_description";
	private static final String KEY_UPDATE_DATA_APKSIZE = "update_data_apkSize";
	private static final String KEY_UPDATE_DATA_FORCE = "update_data_force";
	private static final String KEY_UPDATE_DATA_APKMD5 = "update_data_apkmd5";
	private static final String KEY_UPDATE_IGNORED_VERSIONCODE = "update_ignored_versionCode";

	// 首次启动app的时间
	private static final String KEY_ORIGINAL_TIME = "KEY_ORIGINAL_TIME";

	/**
	 * 是否显示过公告
	 */
	private static final String KEY_SHOW_PUBLICIZE = "ShowPublicize";

	private SharedPreferencesUtil sp;

	/**
	 * The outer null check skips the lock once the instance exists; the inner check under the
	 * class lock stops two threads that both saw null from creating two instances.
	 */
	public static SystemSettings getInstance() {
		if (null == sInstance) {
			synchronized (SystemSettings.class) {
				if (null == sInstance) {
					// Built from the MyApplication instance, so callers never pass a context.
					sInstance = new SystemSettings(
							MyApplication.getInstance());
				}
			}
		}
		return sInstance;
	}

	private SystemSettings(Context context) {
		sp = new SharedPreferencesUtil(context, CONFIG_FILE);
	}

	public String getToken() {
		// Returns an empty string when no token has been saved.
		return sp.getString(KEY_TOKEN, "");
	}

	public void setToken(String token) {
		sp.putString(KEY_TOKEN, token);
	}
	
	public long getOriginalTime() {
		// BaseApplication treats a value of zero or less as "not yet recorded" and only then calls
		// setOriginalTime.
		return sp.getLong(KEY_ORIGINAL_TIME);
	}
	
	public void setOriginalTime() {
		// Stores the current wall-clock time in milliseconds and overwrites any earlier value, so
		// callers must check getOriginalTime first if the first value should be kept.
		long oriTime = System.currentTimeMillis();
		sp.putLong(KEY_ORIGINAL_TIME, oriTime);
	}	

	public boolean hasShowedPublicize() {
		// The flag is stored as the int 20 rather than a boolean; any other value, including the
		// default 0, reads as not shown.
		int ver = sp.getInt(KEY_SHOW_PUBLICIZE, 0);
		return ver == 20;
	}

	public void setShowedPublicize() {
		sp.putInt(KEY_SHOW_PUBLICIZE, 20);
	}

	public int getUpdateIgnoredVersioncode() {
		return sp.getInt(KEY_UPDATE_IGNORED_VERSIONCODE, 0);
	}

	public void setUpdateIgnoredVersioncode(int versionCode) {
		sp.putInt(KEY_UPDATE_IGNORED_VERSIONCODE, versionCode);
	}

	public boolean hasNewVersion() {
		// A stored version code counts as new only if it exceeds 20; with nothing stored, the
		// default 0 gives false.
		return getUpdateDataVersioncode() > 20;
	}

	public boolean hasNewVersionNeedUpdate() {
		// Example: stored code 25, ignored code 25 and force false give false; force true, or an
		// ignored code of 22, gives true. A code of 20 or less gives false even when force is set.
		return hasNewVersion()
				&& (getUpdateIgnoredVersioncode() < getUpdateDataVersioncode() || getUpdateDataForce());
	}

	public int getUpdateDataVersioncode() {
		return sp.getInt(KEY_UPDATE_DATA_VERSIONCODE, 0);
	}

	public void setUpdateDataVersioncode(int versionCode) {
		sp.putInt(KEY_UPDATE_DATA_VERSIONCODE, versionCode);
	}

	public String getUpdateDataVersionname() {
		return sp.getString(KEY_UPDATE_DATA_VERSIONNAME);
	}

	public void setUpdateDataVersionname(String versionName) {
		sp.putString(KEY_UPDATE_DATA_VERSIONNAME, versionName);
	}

	public String getUpdateDataDescription() {
		return sp.getString(KEY_UPDATE_DATA_DESCRIPTION);
	}

	public void setUpdateDataDescription(String description) {
		sp.putString(KEY_UPDATE_DATA_DESCRIPTION, description);
	}

	public Long getUpdateDataApksize() {
		return sp.getLong(KEY_UPDATE_DATA_APKSIZE);
	}

	public void setUpdateDataApksize(Long apkSize) {
		sp.putLong(KEY_UPDATE_DATA_APKSIZE, apkSize);
	}

	public boolean getUpdateDataForce() {
		return sp.getBoolean(KEY_UPDATE_DATA_FORCE, false);
	}

	public void setUpdateDataForce(boolean force) {
		sp.putBoolean(KEY_UPDATE_DATA_FORCE, force);
	}

	public String getUpdateDataApkmd5() {
		return sp.getString(KEY_UPDATE_DATA_APKMD5);
	}

	public void setUpdateDataApkmd5(String apkMd5) {
		sp.putString(KEY_UPDATE_DATA_APKMD5, apkMd5);
	}

	public boolean getShowLockPatternRemind() {
		// Stored as an int rather than a boolean: the default 1 or any positive value means show,
		// and setShowLockPatternRemind(false) writes -1.
		return sp.getInt(KEY_SHOW_LOCK_PATTERN_REMIND, 1) > 0;
	}

	public void setShowLockPatternRemind(boolean v) {
		sp.putInt(KEY_SHOW_LOCK_PATTERN_REMIND, (v ? 1 : -1));
	}

	public void setHomeAdvertTime(String str) {
		sp.putString(HOME_ADVERT_TIME, str);
	}

	public String getHomeAdvertTime() {
		return sp.getString(HOME_ADVERT_TIME);
	}

	public void setUpdataTime(String str) {
		sp.putString(UPDATA_TIME, str);
	}

	public String getUpdataTime() {
		return sp.getString(UPDATA_TIME);
	}

	/**
	 * Each ad slot is an int under its own key and reads back as 0 when it was never set.
	 */
	public void setAdsHome(int adsHome) {
		sp.putInt(ADS_HOME, adsHome);
	}

	public int getAdsHome() {
		return sp.getInt(ADS_HOME, 0);
	}

	public void setAdsBank(int adsBank) {
		sp.putInt(ADS_BANK, adsBank);
	}

	public int getAdsBank() {
		return sp.getInt(ADS_BANK, 0);
	}

	public void setAdsLicai(int adsLicai) {
		sp.putInt(ADS_LICAI, adsLicai);
	}

	public int getAdsLicai() {
		return sp.getInt(ADS_LICAI, 0);
	}

	public void setAdsBroker(int adsBroker) {
		sp.putInt(ADS_BROKER, adsBroker);
	}

	public int getAdsBroker() {
		return sp.getInt(ADS_BROKER, 0);
	}

	public void setAdsFund(int adsFund) {
		sp.putInt(ADS_FUND, adsFund);
	}

	public int getAdsFund() {
		return sp.getInt(ADS_FUND, 0);
	}

	public void setAdsPopupTime(String time) {
		sp.putString(ADS_POPUP_TIME, time);
	}

	public String getAdsPopupTime() {
		return sp.getString(ADS_POPUP_TIME);
	}
}
