/*
 * Holds app-wide constants as public static fields. These are broadcast action strings built by
 * appending a suffix to ACTION_PACKAGE_NAME, tab and status-bar IDs, millisecond durations, and
 * the keys and matching int values for Intent extras. Nothing here has behaviour. A sender and a
 * receiver must use the same constant for an action or extra to match.
 */
package com.zenvivik.ylb.common.values;

public class Constants {

    /**
     * Not final, so any caller can change it; as an unassigned static int it starts at 0.
     */
    public static int RETRY_COUNT;

    //包名
    public static final String REAL_PACKAGE_NAME = "com.jrj.ylb";
    public static final String ACTION_PACKAGE_NAME = "com.jrj.ylb";

    //状态相关
    public static final int STATE_GREEN = 0;
    public static final int STATE_RED = 2;

    /**
     * Resolves to ACTION_PACKAGE_NAME followed by ".action.REFRESH_TAB". The action strings below
     * follow the same pattern, so changing ACTION_PACKAGE_NAME changes all of them together.
     */
    public static final String ACTION_REFRESH_TAB = ACTION_PACKAGE_NAME + ".action.REFRESH_TAB";

    public static final String ACTION_BOOT_COMPLETE = ACTION_PACKAGE_NAME + ".action.BOOT_COMPLETE";

    public static final String ACTION_APP_START = ACTION_PACKAGE_NAME + ".action.APP_START";

    public static final String ACTION_NO_UPDATE = ACTION_PACKAGE_NAME + ".action.NO_UPDATE";
    public static final String ACTION_NEW_UPDATE = ACTION_PACKAGE_NAME + ".action.NEW_UPDATE";
    public static final String ACTION_UPDATE_STATE_CHANGE = ACTION_PACKAGE_NAME + ".action.UPDATE_STATE_CHANGE";
    public static final String ACTION_UPDATE_PROGRESS_CHANGE = ACTION_PACKAGE_NAME + ".action.UPDATE_PROGRESS_CHANGE";


    //主界面
    public static final int STATUSBAR_MAIN_ID = 1;
    /**
     * Tab IDs run from 0 to 3 without gaps.
     */
    public static final int TAB_ID_FINANCE = 0;
    public static final int TAB_ID_SECURITY = 1;
    public static final int TAB_ID_PROPERTY = 2;
    public static final int TAB_ID_ACCOUNT = 3;

    //升级
    public static final int STATUSBAR_UPDATE_DOWNLOAD_ID = 2;

    //时间
    public static final long MINUTE_MS = 60 * 1000;
    public static final long TWO_MINUTE_MS = 2 * 60 * 1000;
    public static final long FIVE_MINUTES_MS = 5 * 60 * 1000;
    public static final long TEN_MINUTES_MS = 10 * 60 * 1000;
    public static final long HALF_HOUR_MS = 30 * 60 * 1000;
    public static final long HOUR_MS = 60 * 60 * 1000;
    public static final long FOUR_HOUR_MS = 4 * 60 * 60 * 1000;
    public static final long DAY_MS = 24 * 60 * 60 * 1000;
    public static final long WEEK_MS = DAY_MS * 7;

    public static final String EXTRA_ACTIVITY_NAME = "extra.activityname";
    public static final String EXTRA_FRAGMENT_CLASS = "extra.fragcls";

    //other extra
    public static final String EXTRA_TASK_ID = "extra.task_id";

    /**
     * The key and its int values go together: -1 marks no valid source, and 0x01 and 0x02 mark the
     * two notification sources.
     */
    public static final String EXTRA_FROM_KEY = "extra.from";
    public static final int EXTRA_FROM_VALUE_INVALID = -1;
    public static final int EXTRA_FROM_VALUE_NOTIFY = 0x01;
    public static final int EXTRA_FROM_VALUE_NOTIFY_UPDATE = 0x02;

    public static final int EXTRA_VALUE_TASK_ID_LOCK_UNLOCK = 0x01;
    public static final int EXTRA_VALUE_TASK_ID_LOCK_SET = 0x02;
    public static final int EXTRA_VALUE_TASK_ID_LOCK_CANCEL = 0x03;

    public static final String EXTRA_SIMPLE_TYPE = "extra.simple_type";
    public static final String EXTRA_TITLE_ICON = "extra.title_icon";
    public static final String EXTRA_RESET_PWD = "extra.reset_pwd";
    public static final String EXTRA_TEL_NUM = "extra.tel_num";
    public static final String EXTRA_VALID_CODE = "extra.valid_code";
    public static final String EXTRA_PASS_ID = "extra.pass_id";
    public static final String EXTRA_URL = "extra.url";
    public static final String EXTRA_KEY_UNLOCK_RESULT = "extra.UNLOCK_RESULT";
    /**
     * The values sent under this key are the four EXTRA_VALUE_UPDATE_STATE constants below, 0 to
     * 3: downloading, finish, cancel and failed.
     */
    public static final String EXTRA_KEY_UPDATE_STATE = "extra.UPDATE_STATE";
    public static final String EXTRA_KEY_UPDATE_PROGRESS = "extra.UPDATE_PROGRESS";
    public static final int EXTRA_VALUE_UPDATE_STATE_DOWNLOADING = 0;
    public static final int EXTRA_VALUE_UPDATE_STATE_FINISH = 1;
    public static final int EXTRA_VALUE_UPDATE_STATE_CANCEL = 2;
    public static final int EXTRA_VALUE_UPDATE_STATE_FAILED = 3;
    public static final String EXTRA_SEND_CLASS = "extra.send_class";
    public static final String EXTRA_TITLE = "extra.title";
    public static final String EXTRA_CONTENT = "extra.content";
    public static final String EXTRA_WEBTITLE = "extra.webtitle";

    //custom activityReuqestCode
    public static final int ACTIVITY_CODE_LOCK_PATTERN = 0x01;

}
