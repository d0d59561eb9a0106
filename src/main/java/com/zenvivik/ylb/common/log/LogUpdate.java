/*
 * Records analytics events to a private local file and uploads the collected text, clearing the
 * file once the server reports success. init stores a context in a static field and builds the
 * singleton, whose constructor restores upload state from the logupdate SharedPreferences; every
 * other method relies on that context, so init must run first. addPointLog appends one stat line
 * per event through saveToFile, and postLog reads the whole file back with readFromFile, wraps it
 * as the log form parameter and gives a JsonRequest to the caller's BaseViewImpl to send. On
 * return code 0 the success handler stores postDate, truncates the file and can delete a second
 * file. The static helpers read device, network and user details as text, for an info line and for
 * query strings.
 */
package com.zenvivik.ylb.common.log;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.global.DeviceStatus;
import com.zenvivik.ylb.common.net.result.BaseResultWeb;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;
import com.zenvivik.ylb.common.utils.DateUtils;
import com.zenvivik.ylb.common.utils.NetUtils;
import com.zenvivik.ylb.common.utils.StringUtils;
import com.zenvivik.ylb.module.account.UserInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 日志生成、读取、发送类
 */
public class LogUpdate {
    /**
     * Fully qualified class name, used as the tag for every Logger.error call in this class.
     */
    private static final String TAG = LogUpdate.class.getName();

    /**
     * Set by init or, if that never ran, lazily by getInstance; no lock guards either path.
     */
    private static LogUpdate instance = null;
    /**
     * Shared by the instance and every static helper; screen size is reported only when this is an
     * Activity, otherwise unknown is used.
     */
    private static Context context = null;

    /**
     * Opened with openFileOutput and openFileInput, so it lives in the app's private files
     * directory.
     */
    private String logFileName = "log.tg"; // 日志文件名称
    /**
     * 30 * 60 * 1000 = 1,800,000 milliseconds, that is thirty minutes.
     */
    private static long postInterval = 30 * 60 * 1000;
    private boolean posted = false; // 是否发送了
    /**
     * Milliseconds since the epoch, restored from the postDate key and written by the success
     * handler after an accepted upload.
     */
    private long postDate = 0l; // 上次发送日志的时间

    private SharedPreferences sharedPreferences = null;

    /**
     * Dereferences the static context, so init must have stored one; the try around getLong leaves
     * postDate at 0 when the stored value cannot be read as a long.
     */
    private LogUpdate() {
        sharedPreferences = context.getSharedPreferences("logupdate", Context.MODE_PRIVATE);
        posted = sharedPreferences.getBoolean("posted", false); // 是否上传过了
        try {
            postDate = sharedPreferences.getLong("postDate", 0l);
        } catch (Exception e) {
        }
    }

    /**
     * Builds a fresh instance every time, so calling init again rereads preferences through the
     * new context.
     */
    public static void init(Context context) {
        LogUpdate.context = context;
        instance = new LogUpdate();
    }

    /**
     * Constructs the instance only when none exists; that constructor needs the static context, so
     * init has to come first.
     */
    public static LogUpdate getInstance() {
        if (instance == null) {
            instance = new LogUpdate();
        }
        return instance;
    }

    /**
     * 将信息写入本地文本文件
     *
     * @param info
     * @param mode
     */
    public void saveToFile(String info, int mode) {
        // The mode decides overwrite or append: MODE_PRIVATE replaces the file, so saveToFile("",
        // MODE_PRIVATE) empties it, while MODE_APPEND adds to the end. Bytes use the platform
        // default charset, and any failure is printed and swallowed without telling the caller.
        FileOutputStream outputStream = null;
        try {
            outputStream = context
                    .openFileOutput(logFileName, mode);
            byte[] buf = info.getBytes();
            outputStream.write(buf);
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成app信息
     *
     * @param outputStream
     */
    private void saveInfo(FileOutputStream outputStream) throws IOException {
        // Writes one comma-separated line: brand, model, screen size, network type, operator name,
        // Wi-Fi IP, user id, MAC address, then a newline. A null field is skipped together with
        // its comma, so positions shift when a value is missing, and the MAC address, last, has no
        // comma after it.
        String value;
        value = Build.BRAND;
        if (value != null) {
            outputStream.write(value.getBytes());
            outputStream.write(',');
        }
        value = Build.MODEL;
        if (value != null) {
            outputStream.write(value.getBytes());
            outputStream.write(',');
        }
        value = "unknown";
        if (context instanceof Activity) {
            value = getDisplay((Activity) context);
        }
        if (value != null) {
            outputStream.write(value.getBytes());
            outputStream.write(',');
        }
        // Only Wi-Fi is detected; any other state is labelled 2G/3G/4G.
        value = NetUtils.isWifi(context) ? "WIFI" : "2G/3G/4G";
        outputStream.write(value.getBytes());
        outputStream.write(',');
        value = getSP(context);
        if (value != null) {
            outputStream.write(value.getBytes());
            outputStream.write(',');
        }
        value = getIP(context);
        if (value != null) {
            outputStream.write(value.getBytes());
            outputStream.write(',');
        }
        value = UserInfo.getInstance().getUserId();
        if (value != null) {
            outputStream.write(value.getBytes());
            outputStream.write(',');
        }
        value = getMacAddress(context);
        if (value != null) {
            outputStream.write(value.getBytes());
        }
        outputStream.write("\n".getBytes());
    }

    /**
     * 获取文件里面的内容，也就是日志内容
     *
     * @return
     */
    public String readFromFile() {
        // Re-adds \n after each line, so a file without a final newline gains one. A missing file
        // or read error is printed and yields whatever was read so far, often the empty string
        // that postLog treats as nothing to send.
        StringBuilder sb = new StringBuilder();
        FileInputStream inputStream = null;
        try {
            inputStream = context.openFileInput(logFileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n"); // 添加行结束符
            }
            reader.close();
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 添加事件日志，追加写入日志文件
     *
     * @param eventId
     */
    public void addPointLog(String eventId) {
        // Page level defaults to the text 0.
        addPointLog(eventId, "0");
    }

    /**
     * addPointLog(POINT_LOG_CLICK_WO) appends a line of the form stat:click_wo,0, followed by the
     * current local time in yyyy/MM/dd HH:mm:ss form and a newline.
     */
    public void addPointLog(String eventId, String pageLevel) {
        String info = String.format("stat:%s,%s,%s\n", eventId, pageLevel,
                DateUtils.format(new Date(), "yyyy/MM/dd HH:mm:ss"));
        // Appends, so earlier events stay in the file until a successful upload truncates it.
        saveToFile(info, Context.MODE_APPEND | 32768);
    }

    /**
     * Returns without a request when the file is empty; otherwise the whole file goes as one form
     * field named log, and filename is null, so only log.tg is cleared on success.
     */
    public void postLog(Context context, BaseViewImpl callback) {

        String log = readFromFile();
        if (StringUtils.isEmpty(log)) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("log", log);
        postLog(callback, "https://app.log-service.example/log/point", params, null);
    }

    /**
     * 读取指定路径文件的内容
     *
     * @param path
     */
    public String readFromFile(String path) {
        // Logs the path at error level, then returns null for an empty path and an empty string
        // when the file is missing or unreadable, so callers must handle both results.
        Logger.error(TAG, "logfile:" + path);
        if (StringUtils.isEmpty(path)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        try {
            File file = new File(path);
            if (file.exists()) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path)));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\n"); // 添加行结束符
                }
                reader.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 上传日志
     *
     * @param callback
     * @param uri
     * @param params
     * @param filename 上传成功后要删除的日志文件，可为null
     */
    private void postLog(BaseViewImpl callback, String uri,
                         Map<String, String> params, final String filename) {
        Logger.error(TAG, uri);
        Logger.error(TAG, params.toString());

        // 1 为 POST 请求
        JsonRequest<BaseResultWeb> postRequest = new JsonRequest<BaseResultWeb>(1, uri, params,
                new RequestHandlerListener<BaseResultWeb>(context) {

                    // onStart and onEnd only defer to the base listener.
                    @Override
                    public void onStart(Request request) {

                        super.onStart(request);
                    }

                    @Override
                    public void onEnd(Request request) {

                        super.onEnd(request);

                    }

                    // Only retCode 0 counts as delivered: it stores the time, empties log.tg and
                    // deletes the extra file if one was given. Any other code leaves everything in
                    // place, so the same text is sent again by the next postLog.
                    @Override
                    public void onSuccess(String reqUrl, BaseResultWeb object) {
                        if (object.getRetCode() == 0) {
                            Logger.error(TAG, "upsuccess");
                            // 记录发送成功的时间
                            sharedPreferences.edit().putLong("postDate", System.currentTimeMillis()).commit();
                            saveToFile("", Context.MODE_PRIVATE);
                            if (filename != null) {
                                new File(filename).delete();
                                Logger.error(TAG, "delete" + filename);
                            }
                        }
                    }

                    // Failure leaves the log file intact, so nothing is lost and the entries are
                    // sent again later.
                    @Override
                    public void onFailure(String reqUrl, int errCode, String info, Object object) {
                        super.onFailure(reqUrl, errCode, info, object);
                    }
                }, BaseResultWeb.class) {
            // Adds a Content-Encoding: gzip header to this request.
            @Override
            public void addCustomHeader(Map<String, String> headerMap) {

                headerMap.put("Content-Encoding", "gzip");
            }
        };
        // With a null callback the request is built but never sent, and the log stays on disk.
        if (callback != null) {
            callback.send(postRequest);
        }
    }

    /**
     * 在地址后拼接设备与用户信息参数
     */
    public static String getPostUrl(Context context, String uri) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("channelId", DeviceStatus.getInstance(context).getChannelid());
        params.put("versionId", getVersion());
        String devid = getDeviceId();
        if (!StringUtils.isEmpty(devid)) {
            params.put("deviceId", devid);
        }
        if (!StringUtils.isEmpty(UserInfo.getInstance().getLoginName())) {
            params.put("userName", UserInfo.getInstance().getLoginName());
        }
        if (!StringUtils.isEmpty(UserInfo.getInstance().getUserId())) {
            params.put("uid", UserInfo.getInstance().getUserId());
        }
        if (StringUtils.isEmpty(UserInfo.getInstance().getDeivceId())) {
            params.put("deviceToken", "0");
        } else {
            params.put("deviceToken", UserInfo.getInstance().getDeivceId());
        }
        params.put("brand", Build.MODEL);
        params.put("os", "android-" + Build.VERSION.RELEASE);
        String value = "unknown";
        if (context instanceof Activity) {
            value = getDisplay((Activity) context);
        }
        params.put("pixel", value);
        params.put("productId", DeviceStatus.getInstance(context).getProductid());
        params.put("network", NetUtils.isWifi(context) ? "WIFI" : "2G/3G/4G");
        value = getPhoneNum(context);
        if (!StringUtils.isEmpty(value)) {
            params.put("phoneNumber", value);
        }
        value = getIMSI(context);
        if (!StringUtils.isEmpty(value)) {
            params.put("imsi", value);
        }
        params.put("deviceType", "phone");

        StringBuilder buffer = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                buffer.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8")).append('&');
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            throw new RuntimeException("Encoding not supported: " + "UTF-8", e);
        }

        params.clear();
        // The += changes only the local parameter; callers get the new string from the return
        // value.
        return uri += "?" + buffer.toString();
    }

    /**
     * 返回当前程序版本号
     */
    public static String getVersion() {
        // Returns versionName, not the integer version code, and an empty string when the package
        // cannot be found.
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取设备id
     */
    private static String getDeviceId() {
        // Falls back to Settings.Secure.ANDROID_ID when the telephony device id is null or empty.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String devId = tm.getDeviceId();
        if (StringUtils.isEmpty(devId)) {
            devId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return devId;
    }

    /**
     * Height comes first, so a portrait screen 1080 pixels wide and 1920 high gives 1920*1080.
     */
    private static String getDisplay(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels + "*" + dm.widthPixels;
    }

    /**
     * The line number may be null or empty, and getPostUrl then leaves phoneNumber out.
     */
    private static String getPhoneNum(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getLine1Number();
    }

    /**
     * As with the phone number, an empty subscriber id means getPostUrl sends no imsi pair.
     */
    private static String getIMSI(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getSubscriberId();
    }

    /**
     * 得到服务商名称
     *
     * @return
     */
    private static String getSP(Context context) {
        // The network operator name, written by saveInfo between the network type and the IP.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getNetworkOperatorName();
    }

    private static String getMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }

    /**
     * Uses the current Wi-Fi connection info, so a value of 0 there comes back as 0.0.0.0.
     */
    private static String getIP(Context context) {
        int ipAdress = 0;
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        ipAdress = wifiInfo.getIpAddress();
        return intToIp(ipAdress);
    }

    /**
     * The lowest byte is written first: 0x0100A8C0 gives C0=192, A8=168, 00=0, 01=1, so the result
     * is 192.168.0.1.
     */
    private static String intToIp(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF);
    }
}
