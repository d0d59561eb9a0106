/*
 * Volley POST request whose body is a set of multipart parts, sent to a url passed through
 * NetManager.routeUrl. The boundary in the content type and the one written by Part.sendParts both
 * come from Part.getBoundary, so they match. The response is parsed as a string after any session
 * id header has been saved to the stored user info.
 */
package com.zenvivik.ylb.module.face.net;

import android.text.TextUtils;

import com.android.internal.http.multipart.Part;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.zenvivik.ylb.MyApplication;
import com.zenvivik.ylb.common.net.NetConfig;
import com.zenvivik.ylb.module.account.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Set;

public class MultipartRequest extends StringRequest {

    private Part[] parts;

    public MultipartRequest(String url, Part[] parts, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The url is routed before Volley sees it, so the request's url may differ from the
        // argument.
        super(Method.POST, com.zenvivik.ylb.common.net.NetManager.routeUrl(url), listener, errorListener);
        this.parts = parts;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + Part.getBoundary();
    }


    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            // Write failures are only logged; the body then holds whatever was written before the
            // error, possibly nothing.
            Part.sendParts(byteArrayOutputStream, parts);
        } catch (IOException e) {
            VolleyLog.e(e, "error when sending parts to output!");
        }
        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return NetConfig.getHeaders(true);
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        // Zero retries and a backoff multiplier of 1: a timed-out upload fails at once and is not
        // resent.
        return new DefaultRetryPolicy(NetConfig.getConnectionTimeout(), 0, 1f);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        if (response.headers != null) {
            String yysessionid = response.headers.get("YYSESSIONID");
            if (!TextUtils.isEmpty(yysessionid)) {
                // A trailing semicolon is stripped, e.g. "abc;" becomes "abc", before the value is
                // stored and persisted.
                if (yysessionid.endsWith(";")) {
                    yysessionid = yysessionid.substring(0, yysessionid.length() - 1);
                }
                UserInfo.getInstance().setYYSESSIONID(yysessionid);
                UserInfo.saveUserInfo(MyApplication.getInstance(), UserInfo.getInstance());
            }
        }
        return super.parseNetworkResponse(response);
    }

    /**
     * 将Value为null的内容替换为空字符串
     *
     * @param map
     * @return
     */
    protected Map<String, String> validFormat(Map<String, String> map) {
        // Only null values change, keys and other values are kept, and the same map instance is
        // returned.
        Set<Map.Entry<String, String>> entries = map.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            if (entry.getValue() == null) {
                map.put(entry.getKey(), "");
            }
        }
        return map;
    }

}
