/*
 * Builds serializable id and text pairs from a string array resource, giving each element its
 * array index as its id so a chosen entry can be mapped back to the resource.
 */
package com.zenvivik.ylb.common.model;

import com.zenvivik.ylb.common.utils.ApplicationUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class SimpleType implements Serializable {
	protected static final long serialVersionUID = -1095768198199184506L;
	protected int id;
	protected String text;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * 适合于没有前面几项
	 */
	public static ArrayList<SimpleType> getSimpleType(int resId) {

		// A start of 0 keeps every element of the array.
		return getSimpleType(resId, 0);

	}

	public static ArrayList<SimpleType> getSimpleType(int resId, int start) {
		String[] arrays = ApplicationUtils.getApplication().getResources().getStringArray(resId);
		ArrayList<SimpleType> ids = new ArrayList<SimpleType>();
		// Ids are array indices, not list positions: with start 2 on a five item array the list
		// holds ids 2, 3 and 4.
		for (int i = start; i < arrays.length; i++) {
			SimpleType st = new SimpleType();
			st.setId(i);
			st.setText(arrays[i]);
			ids.add(st);
		}
		return ids;
	}
}
