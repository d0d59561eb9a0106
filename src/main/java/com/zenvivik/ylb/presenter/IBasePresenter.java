/*
 * Holds the page that every presenter works through, and forwards network, dialog and toast calls
 * to it. Each method checks the page for null first, so a presenter built without a page drops
 * these calls instead of failing.
 */
package com.zenvivik.ylb.presenter;

import android.content.Context;

import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.net.volley.Request;

/**
 * Presenter 基类：持有页面（BaseViewImpl），请求的发送、取消、进度框和提示都交给页面去做。
 */
public class IBasePresenter {

    /**
     * Protected so subclasses can reach the page directly, but doing so skips the null checks
     * below.
     */
    protected BaseViewImpl mBaseView;

    public IBasePresenter(BaseViewImpl baseView) {
        this.mBaseView = baseView;
    }

    public BaseViewImpl getBaseView() {
        return mBaseView;
    }

    /**
     * Returns null when there is no page, and the request listeners built by subclasses receive
     * that null as their context.
     */
    public Context getContext() {
        return mBaseView == null ? null : mBaseView.getContext();
    }

    public void send(Request<?> request) {
        if (mBaseView != null) {
            mBaseView.send(request);
        }
    }

    public void cancel(Request<?> request) {
        if (mBaseView != null) {
            mBaseView.cancel(request);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void showDialog(Request request) {
        if (mBaseView != null) {
            mBaseView.showDialog(request);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void showDialog(Request request, String message) {
        if (mBaseView != null) {
            mBaseView.showDialog(request, message);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void hideDialog(Request request) {
        if (mBaseView != null) {
            mBaseView.hideDialog(request);
        }
    }

    public void showToast(String text) {
        if (mBaseView != null) {
            mBaseView.showToast(text);
        }
    }
}
