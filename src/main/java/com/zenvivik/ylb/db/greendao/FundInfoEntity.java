/*
 * Holds one fund info record with fields t, pt and c. The three-argument constructor shows that t
 * takes the name, pt the product type and c the fund code.
 */
package com.zenvivik.ylb.db.greendao;

import java.io.Serializable;

/**
 * 基金基本信息查询的，一些名称和基金的对应关系，使用类型等
 */
public class FundInfoEntity implements Serializable {

	private String t;	//名称
	/**
	 * Boxed Integer, so pt stays null when it is never set, for example after the one-argument
	 * constructor.
	 */
	private Integer pt;	
	private String c;	//基金编码

	public FundInfoEntity() {
	}

	public FundInfoEntity(String c) {
		this.c = c;
	}

	public FundInfoEntity(String name, Integer productType, String fundCode) {
		this.t = name;
		this.pt = productType;
		this.c = fundCode;
	}

	public String getT() {
		return t;
	}

	public void setT(String t) {
		this.t = t;
	}

	public Integer getPt() {
		return pt;
	}

	public void setPt(Integer pt) {
		this.pt = pt;
	}

	public String getC() {
		return c;
	}

	public void setC(String c) {
		this.c = c;
	}
}
