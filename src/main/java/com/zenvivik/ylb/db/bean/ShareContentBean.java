/*
 * Carries the title, description, link, image, platform and track key of one share action. Each
 * field starts with a default, and parseMyData can overwrite them from a JSON message. The link is
 * routed through addTyqCodeToUrl both when it is parsed and when getUrl reads it, and that method
 * reads login state and the invite code from UserInfo.
 */
package com.zenvivik.ylb.db.bean;

import android.text.TextUtils;

import com.zenvivik.ylb.MyApplication;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.module.account.UserInfo;

import org.json.JSONObject;

/**
 * 分享内容的编辑
 */
public class ShareContentBean extends BaseBean {

    /**
     * The title and description default to the app_name string resource, which is read through
     * MyApplication when the bean is constructed.
     */
    private String title = MyApplication.getInstance().getString(R.string.app_name);
    private String desc = MyApplication.getInstance().getString(R.string.app_name);

    private String url = "https://share.example/";

    private String img = "https://share.example/";
    private String trackKey="";

    private  String platform = "";

    public String getTrackKey() {
        return trackKey;
    }

    public void setTrackKey(String trackKey) {
        this.trackKey = trackKey;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * The invite code is added when the link is read, so the stored url itself stays as set.
     */
    public String getUrl() {
        return addTyqCodeToUrl(url);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * optString gives "" for any missing key, so a valid message with some keys absent blanks
     * those fields instead of keeping their defaults. If the text does not parse, the JSONObject
     * constructor throws before any field is assigned, and the empty catch leaves every field
     * unchanged.
     */
    public void parseMyData(String shareMsg) {
        try {
            JSONObject obj = new JSONObject(shareMsg);
            title = obj.optString("title");
            desc = obj.optString("desc");
            url = obj.optString("url");
            url = addTyqCodeToUrl(url);
            img = obj.optString("img");
            platform = obj.optString("platform");
            trackKey = obj.optString("trackKey");
        } catch (Exception e) {

        }
    }


    public String addTyqCodeToUrl(String url) {
        if (!TextUtils.isEmpty(url) && UserInfo.getInstance().isLogin()) {//登录后分享时附加邀请码
            if (!TextUtils.isEmpty(UserInfo.getInstance().getUserInfoOverviewBean().getInvitecode())) {
                if (url.contains("?")) {
                    url += "&inviteCode=" + UserInfo.getInstance().getUserInfoOverviewBean().getInvitecode();
                } else {
                    url += "?inviteCode=" + UserInfo.getInstance().getUserInfoOverviewBean().getInvitecode();
                }
            }
        }
        return url;
    }
}
