/*
 * Callback that HttpLoader uses to report a response body or a failure message.
 */
package com.zenvivik.ylb.common.net.okhttp;

public interface LoaderListener {

    public void onSuccess(String content);

    public void onFailure(String error);

}
