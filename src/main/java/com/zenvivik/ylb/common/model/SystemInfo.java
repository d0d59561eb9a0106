/*
 * Keeps the subscriber id and line number from the telephony service in one lazily created,
 * process-wide instance, so both are read once on first access and never refreshed.
 */
package com.zenvivik.ylb.common.model;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.zenvivik.ylb.common.utils.ApplicationUtils;

public class SystemInfo {

	private Context mContext;

	public String imsi = "";
	public String phoneNo = "";

	private SystemInfo(final Context context) {
		mContext = context.getApplicationContext();
		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		imsi = tm.getSubscriberId();
		phoneNo = tm.getLine1Number();
	}

	private static volatile SystemInfo sInstance;

	public static SystemInfo getInstance() {
		// Double-checked locking; the volatile field makes the fully built instance visible to
		// other threads.
		if (sInstance == null) {
			synchronized (SystemInfo.class) {
				if (sInstance == null) {
					sInstance = new SystemInfo(ApplicationUtils.getApplication());
				}
			}
		}
		return sInstance;
	}
}
