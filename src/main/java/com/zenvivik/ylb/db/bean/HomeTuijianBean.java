/*
 * Holds the data for one HomeTuijian item: two titles, a float yuan, a float precent and an int
 * day, each read and written through a plain getter and setter with no checks or conversion.
 */
package com.zenvivik.ylb.db.bean;

import com.zenvivik.ylb.common.base.ui.BaseBean;

public class HomeTuijianBean extends BaseBean {

	/**
	 * Both titles start as empty strings, not null, so reading one before its setter runs gives
	 * "".
	 */
	private String topTitle = "";
	private String title = "";

	private float yuan;
	private float precent;
	private int day;

	public float getYuan() {
		return yuan;
	}

	public void setYuan(float yuan) {
		this.yuan = yuan;
	}

	public String getTopTitle() {
		return topTitle;
	}

	public void setTopTitle(String topTitle) {
		this.topTitle = topTitle;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public float getPrecent() {
		return precent;
	}

	public void setPrecent(float precent) {
		this.precent = precent;
	}

	public int getDay() {
		return day;
	}


	public void setDay(int day) {
		this.day = day;
	}
}
