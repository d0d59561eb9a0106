/*
 * Holds the application ID string that identifies this app to Bugly.
 */
package com.zenvivik.ylb.module.bug;

public class MyTecentBuglyUtil {

    //Bugly 应用 ID
    public  static final String   appId ="YOUR_BUGLY_APP_ID";

}
