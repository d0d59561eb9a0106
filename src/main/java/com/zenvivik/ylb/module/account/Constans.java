/*
 * Constants for the account module: an app parameter value and the mobile number length.
 */
package com.zenvivik.ylb.module.account;

public class Constans
{
    public static final String APPPARAM = "YLB";
    public static final int MOBILE_LENGTH = 11;
}
