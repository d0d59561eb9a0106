/*
 * Stores and reads string values under caller-chosen keys in a private SharedPreferences file
 * named by TAG, with both methods synchronized on the class.
 */
package com.zenvivik.ylb.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class TokenSetting
{
	public final static String TAG = "TokenSetting";
	/**
	 * A key name for use with saveToken and getToken; it is not final, so it can be reassigned.
	 */
	public static String xjb_token_name = "xjb.token";

	/**保存tokenSetting*/
	public static synchronized void saveToken(Context ctx,String tokenTag,String value)
	{
		// A null or empty key returns without writing anything.
		if(TextUtils.isEmpty(tokenTag))
			return;
		SharedPreferences pre = ctx.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pre.edit();
		editor.putString(tokenTag, value);
		editor.commit();
	}
	/**读取tokenSetting**/
	public static synchronized String getToken(Context ctx,String tokenTag)
	{
    	SharedPreferences pre = ctx.getSharedPreferences(TAG, Context.MODE_PRIVATE);
    	// Returns "" when the key has never been saved.
    	return pre.getString(tokenTag, "");
	}

}
