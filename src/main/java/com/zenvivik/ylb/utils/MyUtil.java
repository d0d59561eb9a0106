/*
 * Static helpers shared across the app's screens: density-based dp/px conversion, soft-keyboard
 * control, a click throttle, phone and name checks and masking, number and percent formatting
 * pinned to Locale.CHINA, colouring text by sign, half/full-width character conversion and string
 * storage in the default SharedPreferences. The conversion and storage helpers reach resources
 * through MyApplication.getInstance(), so they rely on the application object having been created
 * first. The only field this class writes is the click throttle's static timestamp, which all
 * callers in the process share. Each formatting helper builds a new NumberFormat per call rather
 * than sharing one instance.
 */
package com.zenvivik.ylb.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvivik.ylb.MyApplication;
import com.zenvivik.ylb.R;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Pattern;

public class MyUtil {

	// 将px值转换为dip或dp值，保证尺寸大小不变
	public static int convertPxToDp(float dpValue) {
		// The argument is treated as pixels and divided by the default display's density, e.g. 48
		// on a density-3.0 screen gives 48 / 3.0 = 16.
		WindowManager wm = (WindowManager) MyApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);

		Display display = wm.getDefaultDisplay();

		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		// Math.round on a float already yields an int; the result is the nearest whole dp, with .5
		// rounding up.
		return (int) Math.round(dpValue / dm.density);
	}

	/**
	 * 将dp值[dip]转换为px值，保证尺寸大小不变
	 * 
	 * @return
	 */
	public static int convertDpToPx(float dpValue) {
		Resources r = MyApplication.getInstance().getResources();
		// applyDimension with COMPLEX_UNIT_DIP multiplies by the display density, so 16 dp at
		// density 2.0 becomes 32.0 px before rounding.
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, r.getDisplayMetrics());
		return (int) Math.round(px);
	}
	
	/**
	 * 隐藏键盘
	 * 
	 * @param context
	 * @param focusView
	 */
	public static void HideSoftKey(Context context, View focusView) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hiding goes through the window token, so focusView must be attached to the window that
		// owns the keyboard.
		imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
	}
	
	/**
	 * 弹出键盘
	 * @param context
	 * @param focusView
	 */
	public static void ShowSoftKey(Context context, View focusView) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED asks for the keyboard even when the request did not come from the user;
		// focusView should be the view that holds input focus.
		imm.showSoftInput(focusView,InputMethodManager.SHOW_FORCED);
	}
	
	/**
	 * Time of the last click that was let through, in epoch milliseconds; it is shared by every
	 * caller, so the throttle is global across all views and screens.
	 */
	private static long lastClickTime;
	/**
	 * 快速点击
	 * 
	 * @return
	 */
	public synchronized static boolean isFastDoubleClick() {
	    // The method is synchronized on the class, so the read, compare and write of lastClickTime
	    // happen as one step across threads.
	    long time = System.currentTimeMillis();
	    long timeD = time - lastClickTime;
	    // Within 500 ms of the last accepted click the call returns true and lastClickTime is
	    // kept, so clicks at 1000, 1300 and 1600 ms give false, true, false; a negative gap from
	    // the clock going back counts as a new click.
	    if (0 <= timeD && timeD <= 500) {
	        return true;
	    }
	    lastClickTime = time;
	    return false;
	}
	
	/**
	 * 检测手机号合法性
	 * 
	 * @return
	 */
	public static boolean isMobileNO(String mobiles) {
		// Null and empty strings are rejected before any matching.
		if (TextUtils.isEmpty(mobiles)) {
			return false;
		}
		// 验证手机号
		String dateRegEx = "[1][3578]\\d{9}";
		// matches() needs the whole string to fit: exactly 11 digits, the first 1 and the second
		// one of 3, 5, 7 or 8, so "13812345678" passes while "12812345678" or a 12-digit string
		// fails.
		return mobiles.matches(dateRegEx);
	}

	/**
	 * 数组转化为指定分隔符字符串
	 * 
	 * @return
	 */
	public static String arrayToStringWithSeparator(String[] STRarray, String separator) {
		String str = "";

		// A null array yields "", and so does an empty one because the loop never runs.
		if (STRarray != null) {
			StringBuffer buffer = new StringBuffer();

			for (int i = 0; i < STRarray.length; i++) {
				// The separator goes before every element but the first, so {"a","b","c"} with ","
				// gives "a,b,c"; a null element is appended as "null".
				if (i == 0) {
				} else {
					buffer.append(separator);
					;
				}
				buffer.append(STRarray[i]);
			}
			str = buffer.toString();
		}

		return str;
	}

	/**
	 * 获取应用名字
	 * 
	 * @return
	 */
	public static String getAppName(Context context) {
		try {
			// labelRes is the string resource id of the application label from the installed
			// package info, and it is resolved through the caller's resources.
			int labelRes = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
			return context.getResources().getString(labelRes);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Reached only after NameNotFoundException, so callers must handle a null name.
		return null;
	}

	/**
	 * 获取应用版本号
	 * 
	 * @return
	 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Reached only after NameNotFoundException, so callers must handle a null version.
		return null;
	}

	/**
	 * 跳转到应用市场
	 * 
	 * @param context
	 */
	public static void goAppMarket(Context context) {
		try {
			// The market: URI points at this app's own package name and is handled by whichever
			// store app is installed.
			Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// NEW_TASK lets a non-Activity context, such as the application, start the activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			// ActivityNotFoundException means no installed app handles the market: URI; the user
			// gets a short toast instead of a crash.
			Toast.makeText(context, "未安装或不能启动应用市场", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 隐藏手机中间4位
	 * @param phone
	 * @return
	 */
	public static String getProtectedMobile(String phone){
		// Anything shorter than 11 characters gives an empty string rather than a partial mask.
		if(TextUtils.isEmpty(phone) || phone.length()<11){
			return "";
		}
		StringBuilder buff = new StringBuilder();
		// Keeps characters 0 to 2 and 7 to 10 and puts four stars in place of 3 to 6:
		// "13812345678" becomes "138****5678"; characters after index 10 are dropped.
		buff.append(phone.subSequence(0, 3)).append("****").append(phone.subSequence(7, 11));
		return buff.toString();
	}

	/**
	 * 用“*”隐藏真实姓名的中间位
	 * @param realName
	 * @return
	 */
	public static String getProtectedName(String realName){
		if(TextUtils.isEmpty(realName)){
			return "";
		}
		// A one-character name has nothing to hide and is returned as is.
		if(realName.length()==1)
			return realName;

		StringBuilder buff = new StringBuilder();
		// Two characters keep the first and star the second, e.g. "AB" gives "A*".
		if(realName.length()==2){
			buff.append(realName.substring(0, 1)).append("*");
			return buff.toString();
		}
		// Longer names keep only the first and last characters with a single star between,
		// whatever the length: "ABCD" gives "A*D".
		buff.append(realName.substring(0, 1)).append("*").append(realName.substring(realName.length()-1,realName.length()));
		return buff.toString();
	}

	/**
	 * 转换成%的形式
	 * @param value
	 * @return
	 */
	public static String getMyPercentFormat(double value) {
		// The percent format multiplies by 100, so value is a fraction: 0.1234 gives "12.34%" and
		// 0.5 gives "50.0%" under the one-to-two decimal limits.
		NumberFormat percentInstance = NumberFormat.getPercentInstance(Locale.CHINA);

		percentInstance.setMaximumFractionDigits(2);
		percentInstance.setMinimumFractionDigits(1);

		return percentInstance.format(value);
	}

	/**
	 * 转换成保留两位小数的百分比
	 * @param value
	 * @return
	 */
	public static String getMyPercent2Format(double value) {
		NumberFormat percentInstance = NumberFormat.getPercentInstance(Locale.CHINA);

		percentInstance.setMaximumFractionDigits(2);
		// Exactly two decimals, so 0.05 gives "5.00%".
		percentInstance.setMinimumFractionDigits(2);

		return percentInstance.format(value);
	}
	
	/**
	 * 转成保留两位小数的百分比 接收String类型
	 * @param value
	 * @return
	 */
	public static String getMyPercent2Format(String value) {
		if(TextUtils.isEmpty(value)){
			return "";
		}
		// A parse failure falls back to 0, so "abc" shows "0.00%"; only null or empty input gives
		// "".
		double mValue = 0;
		try {
			mValue = Double.parseDouble(value);
		} catch (Exception e) {
			mValue = 0;
		}
		NumberFormat percentInstance = NumberFormat.getPercentInstance(Locale.CHINA);
		
		percentInstance.setMaximumFractionDigits(2);
		percentInstance.setMinimumFractionDigits(2);
		
		return percentInstance.format(mValue);
	}

	/**
	 * 转换成保留1到2位小数的字符串
	 * @param value
	 * @return
	 */
	public static String getMyNumberFormat(double value) {
		// Plain number format without scaling, one to two decimals, with thousands grouped by
		// commas: 1234.5 gives "1,234.5" and 3 gives "3.0".
		NumberFormat percentInstance = NumberFormat.getNumberInstance(Locale.CHINA);

		percentInstance.setMaximumFractionDigits(2);
		percentInstance.setMinimumFractionDigits(1);

		return percentInstance.format(value);
	}

	/**
	 * 转换成保留两位小数的字符串
	 * @param value
	 * @return
	 */
	public static String getNumber2Format(double value) {
		NumberFormat percentInstance = NumberFormat.getNumberInstance(Locale.CHINA);

		percentInstance.setMaximumFractionDigits(2);
		percentInstance.setMinimumFractionDigits(2);
		return percentInstance.format(value);
	}
	
	/**
	 * 页面效果=享乐宝的账户总资产金额**（脱敏）
	 * isOpenAsset 表示资产打开或者关闭的状态
	 * isOpenAsset==fasle 隐藏页面**的展示
	 * isOpenAsset==true 表示展示总资产数据
	 * @param value
	 * @param isOpenAsset
	 * @return
	 */
	public static String getNumber2Format(double value,boolean isOpenAsset) {
		// The masked placeholder is returned while isOpenAsset is false; the amount is formatted
		// only when it is true.
		String mAmountMoney = "****";
		if(isOpenAsset){
			NumberFormat percentInstance = NumberFormat.getNumberInstance(Locale.CHINA);
			
			percentInstance.setMaximumFractionDigits(2);
			percentInstance.setMinimumFractionDigits(2);
			mAmountMoney = percentInstance.format(value);
		}
		
		return mAmountMoney;
	}

	/**
	 * 转换成保留4位小数的字符串
	 * @param value
	 * @return
	 */
	public static String getNumber4Format(double value) {
		NumberFormat percentInstance = NumberFormat.getNumberInstance(Locale.CHINA);

		// Always four decimals, so 1.5 gives "1.5000".
		percentInstance.setMaximumFractionDigits(4);
		percentInstance.setMinimumFractionDigits(4);
		return percentInstance.format(value);
	}

	/**
	 * 转换成保留N位小数的字符串
	 * @param value
	 * @return
	 */
	public static String getNumberNFormat(double value,int number) {
		// A negative decimal count is clamped to 0, which prints a whole number with grouping.
		if(number<0){
			number = 0;
		}
		NumberFormat percentInstance = NumberFormat.getNumberInstance(Locale.CHINA);

		percentInstance.setMaximumFractionDigits(number);
		percentInstance.setMinimumFractionDigits(number);
		return percentInstance.format(value);
	}
	
	/**
	 * 转换成保留N位小数的字符串
	 * @param value
	 * @return
	 */
	public static String getNumberNFormat(String value,int number) {
		 double dvalue = 0.00f;
		 try {
			// A null or unparseable string throws inside parseDouble and becomes "" before any
			// formatting.
			dvalue = Double.parseDouble(value);  
		} catch (Exception e) {
			return "";
		}
		return getNumberNFormat(dvalue,number);
	}
	
	/**
	 * 把字符串转double值
	 * @param value
	 * @return
	 */
	public static double getStringToDouble(String value){
		double dvalue = 0.00f;
		 try {
		 dvalue = Double.parseDouble(value);  
		} catch (Exception e) {
			// Null or unparseable input yields 0, so callers cannot tell "0" apart from bad input.
			return 0;
		}	
		return dvalue;	  
	}
	/**
	 * 转换成保留M位整数N位小数的字符串
	 * @param mMinimumIntegerDigits 最少保留M规模的数字
	 * @param value
	 * @param number 保留小数位数
	 */
	public static String getNumberMNFormat(double value,int mMinimumIntegerDigits, int number) {
		if(number<0){
			number = 0;
		}
		// A negative minimum integer digit count becomes 1; 0 is kept as given, which prints 0.5
		// as ".50" with two decimals.
		if(mMinimumIntegerDigits<0){
			mMinimumIntegerDigits = 1;
		}
		NumberFormat percentInstance = NumberFormat.getNumberInstance(Locale.CHINA);
		// Minimum integer digits pad with leading zeros, so value 5 with 3 integer and 2 fraction
		// digits gives "005.00".
		percentInstance.setMinimumIntegerDigits(mMinimumIntegerDigits);
		percentInstance.setMaximumFractionDigits(number);
		percentInstance.setMinimumFractionDigits(number);
		return percentInstance.format(value);
	}
	
	/**
	 * 转换成保留两位小数的float
	 * @param value
	 * @return
	 */
	public static float getNumber2Format(float value) {
		NumberFormat percentInstance = NumberFormat.getNumberInstance(Locale.CHINA);
		
		percentInstance.setMaximumFractionDigits(2);
		percentInstance.setMinimumFractionDigits(2);
		// The float is widened to double for formatting and then parsed back, so 1234.567f gives
		// "1,234.57" and then 1234.57f.
		String result = percentInstance.format(value);
		//删除逗号再parsefloat，否则会出事
		return Float.parseFloat(result.replace(",", ""));
	}
	
	/**
	 * 根据double正负值，设置textView的字色（红涨绿跌）
	 * @param context
	 * @param textView
	 * @param value
	 */
	public static void setMyTextColorDependValue(Context context,TextView textView,double value){
		// A null view or context returns without change; a positive value is main_red, a negative
		// one main_green and exactly 0 main_text.
		if(textView==null || context==null)
			return;
		if(value>0){
			textView.setTextColor(ContextCompat.getColor(context,R.color.main_red));
		}else if(value<0){
			textView.setTextColor(ContextCompat.getColor(context,R.color.main_green));
		}else{
			textView.setTextColor(ContextCompat.getColor(context,R.color.main_text));
		}
	}




	/**
	 * 根据double正负值，设置textView的字色（红涨绿跌）
	 * @param context
	 * @param textView
	 * @param value
	 */
	public static void setMyTextColorDependValueZn(Context context,TextView textView,double value){
		// Same sign rule as above, but with the rate_ colours for the three cases.
		if(textView==null || context==null)
			return;
		if(value>0){
			textView.setTextColor(ContextCompat.getColor(context,R.color.rate_red));
		}else if(value<0){
			textView.setTextColor(ContextCompat.getColor(context,R.color.rate_green));
		}else{
			textView.setTextColor(ContextCompat.getColor(context,R.color.rate_gay));
		}
	}

	/**
	 * 根据String正负值，设置textView的字色（红涨绿跌）
	 * @param context
	 * @param textView
	 * @param value
	 */
	public static void setMyTextColorDependValueZn(Context context,TextView textView,String value){
		// An empty string leaves the current colour untouched, while an unparseable one is treated
		// as 0 and gets rate_gay.
		if(textView==null || context==null || TextUtils.isEmpty(value) ){
			return;
		}
		double dvalue = 0.00f;
		try {
			dvalue = Double.parseDouble(value);  
		} catch (Exception e) {
			dvalue = 0.00f;
		}
		if(dvalue>0){
			textView.setTextColor(ContextCompat.getColor(context,R.color.rate_red));
		}else if(dvalue<0){
			textView.setTextColor(ContextCompat.getColor(context,R.color.rate_green));
		}else{
			textView.setTextColor(ContextCompat.getColor(context,R.color.rate_gay));
		}
	}

	/**
	 * 根据double正负值，设置textView的字色（红涨绿跌）
	 * @param context
	 * @param textView
	 * @param value
	 */
	public static void setMyTextColorDependValueFd(Context context,TextView textView,double value){
		// Same sign rule, with main_txt_new as the colour for zero.
		if(textView==null || context==null)
			return;
		if(value>0){
			textView.setTextColor(ContextCompat.getColor(context,R.color.main_red));
		}else if(value<0){
			textView.setTextColor(ContextCompat.getColor(context,R.color.main_green));
		}else{
			textView.setTextColor(ContextCompat.getColor(context,R.color.main_txt_new));
		}
	}

	/**
	 * 根据String正负值，设置textView的字色（红涨绿跌）
	 * @param context
	 * @param textView
	 * @param value
	 */
	public static void setMyTextColorDependValueFd(Context context,TextView textView,String value){
		// Empty input returns early; unparseable input falls back to 0 and so to main_txt_new.
		if(textView==null || context==null || TextUtils.isEmpty(value) ){
			return;
		}
		double dvalue = 0.00f;
		try {
			dvalue = Double.parseDouble(value);
		} catch (Exception e) {
			dvalue = 0.00f;
		}
		if(dvalue>0){
			textView.setTextColor(ContextCompat.getColor(context,R.color.main_red));
		}else if(dvalue<0){
			textView.setTextColor(ContextCompat.getColor(context,R.color.main_green));
		}else{
			textView.setTextColor(ContextCompat.getColor(context,R.color.main_txt_new));
		}
	}
	
	/**
	 * 半角转换为全角
	 * 
	 * @param input
	 * @return
	 */
	public static String halfToFull(String input) {
		// input must not be null, since toCharArray is called on it directly.
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// ASCII space maps to the ideographic space U+3000, which lies outside the
			// fixed-offset range.
			if (c[i] == 32) // 半角空格
			{
				c[i] = (char) 12288;
				continue;
			}

			// Printable ASCII 33 to 126 shifts by 65248 into the fullwidth block U+FF01 to U+FF5E,
			// so 'A' (65) becomes U+FF21; control and non-ASCII characters stay as they are.
			if (c[i] > 32 && c[i] < 127) // 其他符号都转换为全角
				c[i] = (char) (c[i] + 65248);
		}
		return new String(c);
	}

	/**
	 * 全角转半角
	 * 
	 * @param input
	 * @return
	 */
	public static String fullToHalf(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) // 全角空格
			{
				c[i] = (char) 32;
				continue;
			}

			// Reverses halfToFull: U+FF01 to U+FF5E shift back down by 65248 and the ideographic
			// space becomes an ASCII space; every other character is kept.
			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}
	
	/**
	 * 判断字符串是否是数字
	 */
	public static boolean isNumeric(String str){ 
	   // The pattern allows zero digits, so "" returns true; only ASCII 0 to 9 count, so signs,
	   // decimal points and fullwidth digits return false.
	   Pattern pattern = Pattern.compile("[0-9]*"); 
	   return pattern.matcher(str).matches();    
	}
	
	/**
	 * 未获取到配置文件的默认值
	 */
	private static final String DEFULT_CONFIG = "--";
	
	/**
	 * 默认未获取到配置信息
	 * 
	 */
	public static String getMyDefaultEmptyConfig(String msg){
		// Null or empty input becomes the "--" placeholder; any other string, even whitespace,
		// comes back unchanged.
		if(TextUtils.isEmpty(msg)){
			return DEFULT_CONFIG;
		}else{
			return msg;
		}
	}
	
	
	/**
	 * 保存信息
	 * 
	 * @param key
	 * @param value
	 */
	public static void saveSp(String key, String value) {
		// Every key goes into the app's default SharedPreferences file, which any other code using
		// the PreferenceManager default also reads and writes.
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance());
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		// commit() writes synchronously on the calling thread, so the value is stored by the time
		// this returns; its boolean result is not checked.
		editor.commit();
	}

	/**
	 * 取出信息
	 * 
	 * @param key
	 * @return
	 */
	public static String getSpValue(String key) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance());
		// A missing key returns "" rather than null, so an absent value and an empty one look the
		// same.
		return preferences.getString(key, "");
	}
	/**
	 * 转义字符串中的部分URL特殊字符
	 * @param string
	 * @return
	 */
	public static String transferredStr(String string){
		// Only these four characters are encoded; all other characters pass through unchanged.
		if(TextUtils.isEmpty(string)){
			return null;
		}else{
			// Each replace runs in order over the previous result; "=" becomes "%3D", and empty
			// input returns null.
			return string.replace(":","%3A").replace("/","%2F").replace("?","%3F").replace("=","%3D");
		}
	}
	
	
	
}
