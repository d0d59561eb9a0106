/*
 * Serializable holder for an app version's numeric code and display name.
 */
package com.zenvivik.ylb.common.model;

import java.io.Serializable;

public class VersionInfo implements Serializable {

	public int versionCode;
	public String versionName;
}
