/*
 * Static flags that pick the server (changeable at runtime) and turn logging on.
 */
package com.zenvivik.ylb.common.utils;

public class FeatureConfig {
	
	public static boolean ONLINE_SERVER = false; // true:正式服务器  false:测试服务器

	public static final boolean DEBUG_LOG = true; // 日志
}
