/*
 * Sends user account requests and turns their replies into overridable callbacks.
 * getUserInfoOverviewRequest and sendGetAppActRequest post JSON requests through the inherited
 * send and treat a reply as success when at least one of its two return-code getters is zero; the
 * overview is also cached in UserInfo before its success hook runs. The avatar path runs
 * sendUpdateHeadImgRequest, then onUpdateHeadImgSuccess with the returned file name, then
 * sendSetHeadImgUrlRequest, which on retcode 0 reloads the overview and shows a toast. Two further
 * upload methods talk to OkHttp and AsyncHttpClient directly instead of going through send.
 */
package com.zenvivik.ylb.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.BaseNetResult;
import com.zenvivik.ylb.common.log.Logger;
import com.zenvivik.ylb.common.net.volley.FileUploadRequest;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;
import com.zenvivik.ylb.common.net.volley.StringRequest;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.module.account.UserInfoOverviewBean;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe 用户管理
 */
public class IUserPresenter extends IBasePresenter {

    /**
     * Content type given to the image part of the multipart form built in
     * sendUpdateHeadImgRequest4.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    public IUserPresenter(BaseViewImpl viewImpl) {
        super(viewImpl);
    }

    /**
     * 获取用户概况信息
     */
    public void getUserInfoOverviewRequest() {
        Log.i("test","getUserInfoOverviewRequest");
        Map<String, String> headerMap = new HashMap<>();
        // The header map sent with this request carries an id entry with an empty value.
        headerMap.put("id", "");
        send(new JsonRequest<UserInfoOverviewBean.UserInfoOverviewResult>(
                1,
                "https://app.example/api/user/userinfooverview",
                headerMap,
                new RequestHandlerListener<UserInfoOverviewBean.UserInfoOverviewResult>(getContext()) {
                    @Override
                    public void onSuccess(String tag, UserInfoOverviewBean.UserInfoOverviewResult result) {
                        // A null result ends the call with neither hook fired, so the view
                        // receives no success or failure notice.
                        if (null == result) {
                            return;
                        }
                        try {
                            // Failure needs both codes to be nonzero; for example retCode 5 with
                            // retcode 0 counts as success, and so does retCode 0 with retcode 3.
                            if (0 != result.getRetCode() && 0 != result.getRetcode()) {
                                onGetUserInfoOverviewFailure();
                            } else {
                                // The overview is stored in the UserInfo singleton before the hook
                                // runs, so an override that reads UserInfo already sees the new
                                // data.
                                UserInfo.getInstance().setUserInfoOverviewBean(getContext(), result.getData());
                                onGetUserInfoOverviewSuccess(result.getData());
                            }
                        } catch (Exception e) {
                            onGetUserInfoOverviewFailure();
                        }
                    }

                    @Override
                    public void onFailure(String tag, int errorType, String status, Object object) {
                        // The base listener's failure handling runs first, then the overridable
                        // failure hook.
                        super.onFailure(tag, errorType, status, object);
                        onGetUserInfoOverviewFailure();
                    }

                    @Override
                    public void onStart(Request request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onEnd(Request request) {
                        super.onEnd(request);
                    }
                }, UserInfoOverviewBean.UserInfoOverviewResult.class
        ));
    }

    /**
     * 获取用户概况信息的成功回调
     */
    public void onGetUserInfoOverviewSuccess(UserInfoOverviewBean bean) {
    }

    /**
     * 获取用户概况信息的失败回调
     */
    public void onGetUserInfoOverviewFailure() {
    }

    //最新活动
    public void sendGetAppActRequest() {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("id", "");
        // Follows the same reply rules as the overview request: a null result fires no hook, and
        // failure needs both return codes nonzero. Unlike that request, nothing is cached before
        // onGetAppActSuccess is called.
        send(new JsonRequest<AppActResult>(
                1,
                "https://app.example/cms/act/appAct",
                headerMap,
                new RequestHandlerListener<AppActResult>(getContext()) {
                    @Override
                    public void onSuccess(String tag, AppActResult result) {
                        if (null == result) {
                            return;
                        }
                        try {
                            if (0 != result.getRetCode() && 0 != result.getRetcode()) {
                                onGetAppActFailure();
                            } else {
                                onGetAppActSuccess(result.getData());
                            }
                        } catch (Exception e) {
                            onGetAppActFailure();
                        }
                    }

                    @Override
                    public void onFailure(String tag, int errorType, String status, Object object) {
                        super.onFailure(tag, errorType, status, object);
                        onGetAppActFailure();
                    }

                    @Override
                    public void onStart(Request request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onEnd(Request request) {
                        super.onEnd(request);
                    }
                }, AppActResult.class
        ));
    }

    /**
     * Empty by default; subclasses override these two hooks to react to the latest-activity reply.
     */
    public void onGetAppActSuccess(AppActResult.AppActBean bean) {
    }

    public void onGetAppActFailure() {
    }

    /**
     * Reply shape for the latest-activity request: the return codes read through inherited
     * getters, plus a data object carrying url, name and desc.
     */
    public static class AppActResult extends BaseNetResult {

        private AppActBean data;

        public AppActBean getData() {
            return data;
        }

        public void setData(AppActBean data) {
            this.data = data;
        }

        public static class AppActBean extends BaseBean {
            private String url;
            private String name;
            private String desc;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }
        }
    }

    //上传头像
    public void sendUpdateHeadImgRequest(String localIconUrl) {
        // Returns silently, with no toast or callback, when the path is empty or does not name an
        // existing regular file.
        if (TextUtils.isEmpty(localIconUrl)) {
            return;
        }
        File file = new File(localIconUrl);
        if (!(file.exists() && file.isFile())) {
            return;
        }
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("channel", "hp");
        // The passport id held by the current UserInfo is sent as userId alongside the channel,
        // backJson and sizeMax entries.
        headerMap.put("userId", UserInfo.getInstance().getPassportId());
        headerMap.put("backJson", "1");
        headerMap.put("sizeMax", "10485760");
        send(new FileUploadRequest(
                1,
                "https://app.example/proxy/upfile/upload",
                localIconUrl,
                headerMap,
                new RequestHandlerListener(getContext()) {
                    @Override
                    public void onStart(Request request) {
                        super.onStart(request);
                        // The dialog is keyed to this request and hidden again in onEnd.
                        showDialog(request);
                    }

                    @Override
                    public void onEnd(Request request) {
                        super.onEnd(request);
                        hideDialog(request);
                    }

                    @Override
                    public void onSuccess(String tag, Object object) {
                        if (null == object) {
                            return;
                        }
                        try {
                            // The reply is handled as a JSON string; a non-String object makes the
                            // cast throw, which the catch turns into the failure toast.
                            String temp = (String) object;
                            JSONObject json = new JSONObject(temp);
                            int flag = json.optInt("flag");
                            // Only flag 1 goes on to set the avatar. Any other flag, including a
                            // missing one that optInt reads as 0, ends here without the failure
                            // toast.
                            if (1 == flag) {
                                String fileName = json.optString("filename");
                                // If no filename came back, the isEmpty check in
                                // sendSetHeadImgUrlRequest stops the chain before a second request
                                // is sent.
                                onUpdateHeadImgSuccess(fileName);
                            }
                        } catch (Exception e) {
                            updateHeadImgRequestFailure();
                        }
                    }

                    @Override
                    public void onFailure(String tag, int errorType, String status, Object object) {
                        super.onFailure(tag, errorType, status, object);
                        updateHeadImgRequestFailure();
                    }
                })
        );
    }

    /**
     * Shared failure path for the send-based upload: shows a retry toast, and subclasses may
     * override it to do more.
     */
    public void updateHeadImgRequestFailure() {
        showToast("上传头像失败，请重试");
    }

    public void sendUpdateHeadImgRequest3(String localIconUrl) {
    }

    //上传头像
    public void sendUpdateHeadImgRequest4(String localIconUrl) {
        if (TextUtils.isEmpty(localIconUrl)) {
            return;
        }
        File file = new File(localIconUrl);
        if (!(file.exists() && file.isFile())) {
            return;
        }


        // Creates a new OkHttpClient on each call and posts a multipart form to a separate upload
        // host without using send, so no dialog, toast or callback hook runs.
        OkHttpClient client = new OkHttpClient();
        // form 表单形式上传
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The file goes in the img part with the PNG content type, whatever its actual format.
        requestBody.addFormDataPart("img", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));
        requestBody.addFormDataPart("channel", "hp");
        requestBody.addFormDataPart("backJson", "1");
        requestBody.addFormDataPart("sizeMax", "10485760");

        MultipartBody requestBody1 = requestBody.build();
        //构建请求
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url("http://upfile.example/upload")//地址
                .post(requestBody1)//添加请求体
                .build();
        // enqueue returns at once; the error message or the response body is only written to
        // Logger, on an OkHttp background thread.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.error("11111",e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and may throw IOException, which this callback's
                // signature passes back to OkHttp.
                Logger.error("1111",response.body().string());
            }
        });
    }

    //上传头像
    public void sendUpdateHeadImgRequest1(String localIconUrl) {
        if (TextUtils.isEmpty(localIconUrl)) {
            return;
        }
        File file = new File(localIconUrl);
        if (!(file.exists() && file.isFile())) {
            return;
        }

        // Uses a fresh AsyncHttpClient with a 40000 ms timeout; the file is sent as a generic
        // binary part named file.
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(40000);
        RequestParams params = new RequestParams();
        try {
            params.put("file", file, "application/octet-stream");
            params.put("channel", "hp");
            params.put("backJson", "1");
            params.put("sizeMax", "10485760");
        } catch (Exception e) {
            return;
        }
        client.post(getContext(),
                "https://app.example/proxy/upfile/upload",
                params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        // showDialog and hideDialog receive null here, unlike the send-based
                        // upload, which passes its request.
                        showDialog(null);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                        // Decodes the bytes with the platform default charset and shows the raw
                        // reply text as a toast before trying to parse it as JSON.
                        String temp = new String(response);
                        try {
                            showToast(temp);
                            new JSONObject(temp);
                        } catch (JSONException e) {
                        }
                    }

                    @Override
                    public void onFinish() {
                        hideDialog(null);
                    }

                    // On failure nothing is shown; onFinish still hides the dialog.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e) {

                    }
                }
        );
    }

    /**
     * Chains the upload to the request that saves the uploaded file name as the avatar, so an
     * override that skips super ends the avatar flow after the upload.
     */
    public void onUpdateHeadImgSuccess(String fileName) {
        sendSetHeadImgUrlRequest(fileName);
    }

    public void sendSetHeadImgUrlRequest(String fileName) {
        // An empty or null name stops here, so no save request is sent.
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        Map<String, String> headerMap = new HashMap<>();
        // The uploaded file name is sent in the header map under the key filename.
        headerMap.put("filename", fileName);
        send(new StringRequest(
                1, "https://app.example/mapi/user/saveHeadPic",
                headerMap, new RequestHandlerListener(getContext()) {
            @Override
            public void onSuccess(String tag, Object object) {
                if (null == object) {
                    return;
                }
                try {
                    String temp = (String) object;
                    JSONObject json = new JSONObject(temp);
                    int retcode = json.optInt("retcode");
                    // Only retcode 0 counts as success: it requests the overview again so the
                    // cached UserInfo copy is reloaded, then shows the success toast. Other codes,
                    // and parse errors swallowed by the catch, show nothing.
                    if (0 == retcode) {
                        getUserInfoOverviewRequest();
                        showToast("更新成功");
                    }
                } catch (Exception e) {
                }
            }
        }));
    }
}
