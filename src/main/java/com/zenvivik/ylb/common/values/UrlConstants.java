/*
 * Chooses the backend base address once, when the class is initialised, from
 * FeatureConfig.ONLINE_SERVER. Every endpoint address is then built from it by appending a script
 * name.
 */
package com.zenvivik.ylb.common.values;

import com.zenvivik.ylb.common.utils.FeatureConfig;

public class UrlConstants {

    public static String BASE_URL;

    static {
        if (FeatureConfig.ONLINE_SERVER) {
            BASE_URL = "http://api.backend.example/";
        } else {
            BASE_URL = "http://www.backend.example/api/";
        }
    }

    private final static String URL_DOWNLOAD = BASE_URL + "download.php";
    public static final String URL_BACKUP = BASE_URL + "ln_bak.php";
    public static final String URL_RESTORE = BASE_URL + "ln_rest.php";
    public static final String URL_CHANGE_PWD = BASE_URL + "pass.php";
    public static final String URL_COIN_REMAIN = BASE_URL + "q_coin.php";
    public static final String URL_FEEDBACK = BASE_URL + "feedback.php";
    public static final String URL_CHECK_NEW_VERSION = BASE_URL + "checknewversion.php";
    public static final String URL_REPORT = BASE_URL + "report.php";
    public static final String URL_USER_LOGIN = BASE_URL + "userlogin.php";
    public static final String URL_USER_LOGOUT = BASE_URL + "logout.php";
    public static final String URL_USER_REGISTER = BASE_URL + "reg.php";

    public static final int ERROR_CODE_COIN_LACK = -201;
    public static final int ERROR_CODE_TOKEN_WRONG = -102;
    /**
     * Appends the version as a query parameter; e.g. 12 gives URL_DOWNLOAD followed by
     * "?versioncode=12".
     */
    public static String getUrlDownload(int versionCode) {
        return URL_DOWNLOAD + "?versioncode=" + versionCode;
    }


}
