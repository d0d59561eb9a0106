/*
 * Pairs a phone number with a flag saying whether the call is incoming; both are set at
 * construction and can be replaced through setters.
 */
package com.zenvivik.ylb.common.model;

public class CallInfo {
  
    private  boolean isComming;
   private  String mNumber;
	
	public CallInfo(String number, boolean isComing) {
		mNumber = number;
		isComming = isComing;
	}
	
	public String getNumber() {
		return mNumber;
	}
	
	public void setNumber(String number) {
		mNumber = number;
	}
	
	
	public boolean isComming() {
		return isComming;
	}
	public void setComming(boolean comming) {
		isComming = comming;
	}
}
