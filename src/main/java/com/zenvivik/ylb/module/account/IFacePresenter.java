/*
 * Uploads a face picture for verification and reports the outcome to subclasses through two
 * abstract hooks. faceVerification first validates the picture path. It then builds a multipart
 * body holding the session cookie and the image, and posts it with Volley to an endpoint that
 * carries orgid and productcode in its query string. The reply is parsed as a BaseNetResult. A
 * retcode of 0 calls onFaceSuccess, while any other code or a Volley error calls onFaceFail. An
 * invalid path only shows a toast and sends nothing.
 */
package com.zenvivik.ylb.module.account;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.internal.http.multipart.FilePart;
import com.android.internal.http.multipart.Part;
import com.android.internal.http.multipart.StringPart;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.base.ui.BaseNetResult;
import com.zenvivik.ylb.module.face.net.MultipartRequest;
import com.zenvivik.ylb.presenter.IBasePresenter;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public abstract class IFacePresenter extends IBasePresenter
{

    public IFacePresenter(BaseViewImpl baseView)
    {
        super(baseView);
    }

    /**
     * Checks run in order: an empty path, then a path that is not an existing regular file. Each
     * failure shows its own toast and returns before any queue or request is created.
     */
    public void faceVerification(Context context, String orgid, String productCode, String picPath)
    {
        if (!TextUtils.isEmpty(picPath))
        {
            File file = new File(picPath);
            if (file.exists() && file.isFile())
            {
                // A new request queue is built from the given context on each call.
                RequestQueue queue = Volley.newRequestQueue(context);
                List<Part> partList = new ArrayList<Part>();
                // The session goes as a form field named cookie, with a value of the form
                // YYSESSIONID=<id>. The id is read from the UserInfo singleton at call time.
                StringPart stringPart = new StringPart("cookie", "YYSESSIONID=" + UserInfo.getInstance().getYYSESSIONID());
                partList.add(stringPart);
                FilePart fp = null;
                try
                {
                    fp = new FilePart("face", file);
                    partList.add(fp);
                } catch (FileNotFoundException e)
                {
                    e.printStackTrace();
                }
                // orgid and productCode are appended to the query string exactly as given.
                String url = "https://api.example/api/user/faceUpload/?orgid=" + orgid + "&productcode=" + productCode;
                // The list is turned into an array because MultipartRequest takes its parts as a
                // Part array.
                Part[] params = partList.toArray(new Part[partList.size()]);
                MultipartRequest multipartRequest = new MultipartRequest(url, params, new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        // An empty response body calls neither hook, so the subclass gets no
                        // outcome in that case.
                        if (!TextUtils.isEmpty(response))
                        {
                            BaseNetResult result = JSONObject.parseObject(response, BaseNetResult.class);
                            // Only retcode 0 counts as success. For any other code the server's
                            // msg is toasted before onFaceFail runs.
                            if (result.getRetcode() == 0)
                            {
                                showToast("验证成功！");
                                onFaceSuccess();
                            } else
                            {
                                showToast(result.getMsg());
                                onFaceFail();
                            }
                        }
                    }

                }, new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError volleyError)
                    {
                        // Transport errors reach the same onFaceFail hook as a rejected face, so a
                        // subclass cannot tell the two apart.
                        showToast("验证失败！");
                        onFaceFail();
                    }
                });


                // The request runs asynchronously: this method returns at once, and the listeners
                // fire when the reply arrives.
                queue.add(multipartRequest);
            } else
            {
                showToast("图片File地址错误");
            }
        } else
        {
            showToast("图片地址错误");
        }
    }


    /**
     * Called after the server answers with retcode 0.
     */
    public abstract void onFaceSuccess();


    /**
     * Called on a nonzero retcode or on any Volley error.
     */
    public abstract void onFaceFail();
}
