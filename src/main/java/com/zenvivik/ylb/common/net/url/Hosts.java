/*
 * Base URLs of the portal site, its mobile API and its single sign-on service.
 */
package com.zenvivik.ylb.common.net.url;

public class Hosts {
	public static String ITOUGU_JRJ_COM_CN = "http://www.portal.example";
	public static String MAPI_ITOUGU_JRJ_COM_CN = "http://api.portal.example";
	public static String SSO_JRJ_COM_CN = "https://auth.portal.example/sso";
}
