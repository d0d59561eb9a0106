/*
 * Declares storing a refresh time per key and reading it back as text or as a timestamp.
 */
package com.zenvivik.ylb.common.base.interfaces;

public interface IPersistenceActivity {

	/** 保存刷新的时间 */
	public void saveRefreshTime(String key);

	/** 获取刷新的时间 */
	public String getRefreshTimeStr(String key);
	
	/** 获取刷新的时间(时间戳) */
	public long getRefreshTime(String key);
}
