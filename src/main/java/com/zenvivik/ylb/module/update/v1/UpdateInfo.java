/*
 * Holds one update-check result: status 1 for a new version or 0 for none, as UpdateHelper reads
 * it, plus the force flag, APK size, MD5, description and inherited versionCode/versionName.
 */
package com.zenvivik.ylb.module.update.v1;

import com.zenvivik.ylb.common.model.VersionInfo;

public class UpdateInfo extends VersionInfo {
    public int status;
    public boolean force;
    public long apkSize;
    public String apkMd5;
    public String description;

    public UpdateInfo() {

    }

    public UpdateInfo(int status, boolean force, long apkSize,
                      String apkMd5, String description,
                      int versionCode, String versionName) {
        this.status = status;
        this.force = force;
        this.apkSize = apkSize;
        this.apkMd5 = apkMd5;
        this.description = description;
        this.versionCode = versionCode;
        this.versionName = versionName;
    }
}
