/*
 * Delivers request events on the main thread as a Handler bound to the main Looper. It turns
 * MSG_START, MSG_SUCCESS, MSG_FAILURE and MSG_END messages into the onStart, onSuccess, onFailure
 * and onEnd callbacks, and drops every message once setCancel(true) is called. A start records the
 * request and its id, which later callbacks use. A success payload is first checked for
 * token-expiry codes, which start a token refresh that re-sends the original request; a nonzero
 * result code in the known result types is then reported as a failure. The default onFailure shows
 * the message as a toast unless the failure came from the network or has code -401.
 */
package com.zenvivik.ylb.common.net.volley;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.base.ui.BaseNetResult;
import com.zenvivik.ylb.common.log.Logger;
import com.zenvivik.ylb.common.net.result.BaseResult;
import com.zenvivik.ylb.common.net.result.BaseResultWeb;
import com.zenvivik.ylb.common.utils.JSONUtils;
import com.zenvivik.ylb.common.utils.StringUtils;
import com.zenvivik.ylb.common.values.Constants;
import com.zenvivik.ylb.module.account.LoginFragment;
import com.zenvivik.ylb.module.account.TokenResultBean;
import com.zenvivik.ylb.module.account.UserInfo;

import java.util.HashMap;
import java.util.Map;

/** 网络请求回调抽象类，在主线程执行回调事件
 *  该事件属于队列事件，不影响Request自身执行顺序，但是也不保证即时
 */

@SuppressWarnings({"rawtypes","unchecked"})
public abstract class RequestHandlerListener<T> extends Handler implements RequestListener<T> {

	private static final String TAG = RequestHandlerListener.class.getName();

	public static final int MSG_START = 0;
	public static final int MSG_SUCCESS = 1;
	public static final int MSG_FAILURE = 2;
	public static final int MSG_END = 3;
	public static final int MSG_PROGRESS = 4;

	private boolean isCancel = false;
	private boolean isNetFailure = false;
    private String id;
    private Request mRequest ;

    private Context ctx;
    // Set while a token refresh request runs and cleared when it ends; it is static, so every
    // instance shares it.
    private static boolean updatingToken = false;
	public RequestHandlerListener(Context activity) {
		super(Looper.getMainLooper());
		this.ctx = activity;
	}

	@Override
	public void handleMessage(Message message) {

		if (this.isCancel)
			return;

		switch (message.what) {
			case MSG_START: {
				// mRequest and id are set here or in handleOnStartImmediately, and a later success
				// message reads mRequest, so a start has to come first.
				if (message.obj != null && message.obj instanceof Request) {
					mRequest = (Request) message.obj;
					id = mRequest.getId();
					this.onStart((Request) message.obj);
				}
				break;
			}

			case MSG_PROGRESS: {
				break;
			}

			case MSG_END: {
				this.onEnd(mRequest);
				break;
			}

			case MSG_SUCCESS: {
				if (message.obj != null) {
					// A success message carries a two-element array: the raw JSON string, then the
					// parsed object.
					Object[] obj = (Object[]) message.obj;

					handleServiceMsg((String) obj[0], obj[1]);
				}
				break;
			}

			case MSG_FAILURE: {
				if (message.obj != null && message.obj instanceof String) {
					// Marks the failure as a network failure so that handleErrorMsg shows no
					// toast; the flag stays set for this listener's later failures.
					this.isNetFailure = true;
					this.onFailure(id, message.arg1, (String) message.obj, message.obj);
				}
				break;
			}

			default:
				break;

		}

	}
	
	// Records the request and calls onStart at once on the calling thread, instead of going
	// through the message queue.
	public void handleOnStartImmediately(Request request){
		mRequest = request;
		id = request.getId();
		onStart(request);
	}
	
	private void handleErrorMsg(int errorCode, String errorMsg){
		if (!StringUtils.isEmpty(errorMsg)) {
			// An empty message, a network failure or code -401 never produces a toast.
			if( !this.isNetFailure && errorCode != -401 ) {
				Toast.makeText(ctx, errorMsg, Toast.LENGTH_LONG).show();
			}
		}
	}

	private void handleServiceMsg(String json, Object object){
	    //401/402 Token失效处理
		if(json instanceof String&&!StringUtils.isEmpty(json)&&!json.startsWith("0")
				&&mRequest.getRequestedTimes()<=10) {
			// The check only runs for a non-empty response not starting with "0" and a request
			// sent at most 10 times, which caps how often one request is refreshed and re-sent.
			BaseResultWeb resultWeb=JSONUtils.parseObject(json, BaseResultWeb.class);
			if(resultWeb!=null&&(resultWeb.getRetCode()==-401||resultWeb.getRetCode()==-402||
					resultWeb.getRetcode()==-401)) {
				BaseViewImpl baseActivity=null;
				if(ctx instanceof BaseViewImpl){
					baseActivity=(BaseViewImpl)ctx;
				}
				// A context that is not a BaseViewImpl still returns here, with no success or
				// failure callback.
				if(baseActivity!=null)
				onAccessTokenFailure(mRequest, ctx, resultWeb.getRetCode(), resultWeb.getMsg(), baseActivity);
				return;
			}
		}
		
		//H5 cookie过期处理
		if(json instanceof String&&!StringUtils.isEmpty(json)&&!json.startsWith("0")
				&&mRequest.getRequestedTimes()<=10) {
			BaseNetResult netResult=JSONUtils.parseObject(json, BaseNetResult.class);
			if(netResult!=null&&(netResult.getRetCode()==-403||netResult.getRetcode()==-403)) {
				BaseViewImpl baseActivity=null;
				if(ctx instanceof BaseViewImpl){
					baseActivity=(BaseViewImpl)ctx;
				}
				if(baseActivity!=null)
				onAccessH5CookieFailure(mRequest, ctx, netResult.getRetCode(), netResult.getMsg(), baseActivity);
				return;
			}
		}

		
		// Each result type has its own success rule: BaseResult needs resultCode 0, BaseResultWeb
		// needs both codes 0, and BaseNetResult needs retCode 0 with retcode 0 or 900.
		if( object instanceof BaseResult) {
			BaseResult result = (BaseResult) object;
			if(result.getResultCode() == 0){ //是否成功
				this.onSuccess(id, (T)object);
			} else{
				this.onFailure(id, result.getResultCode(),result.getResultMsg(), object);
			}
		} else if(object instanceof BaseResultWeb){
			BaseResultWeb result = (BaseResultWeb) object;
			if (result.getRetCode()==0&&result.getRetcode()==0) {
				this.onSuccess(id, (T)object);
			} else {
				this.onFailure(id, result.getRetCode(), result.getMsg(), object);
			}
		} else if(object instanceof BaseNetResult){
			BaseNetResult result=(BaseNetResult) object;
			// A failure reports retcode; for example, retCode 0 with retcode 5 fails with code 5.
			if(result.getRetCode() == 0 && (result.getRetcode() == 0 || result.getRetcode() == 900))
				this.onSuccess(id, (T)object);
			else this.onFailure(id, result.getRetcode(), result.getMsg(), object);
		} else{  // 单独DTO只回调成功，不会回调失败事件
			this.onSuccess(id,(T) object);
		}
	}

	@Override
	public void onFailure(String requestId, int errorCode, String errorMsg, Object jsonString) {
		handleErrorMsg(errorCode,errorMsg);
	}

	@Override
	public void onStart(Request<?> request) { }

	@Override
	public void onEnd(Request<?> request) {	}

	@Override
	public void onProgress(String requestId, int processed, int total) {
	}

	public void setCancel(boolean cancel) {
		this.isCancel = cancel;
	}

    private static void onAccessTokenFailure(Request mRequest, Context context, int errorCode, String errorMsg, BaseViewImpl baseActivity) {
        // RETRY_COUNT is global across refreshes and is reset only on the logout below, so the
        // tenth attempt logs the user out and opens the login screen instead of refreshing.
        Constants.RETRY_COUNT++;
        if (StringUtils.isEmpty(UserInfo.getInstance().getPassportId())  //重新刷新接口
                || StringUtils.isEmpty(UserInfo.getInstance().getLoginToken())
                || Constants.RETRY_COUNT >= 10)
        {
            LoginFragment.logout(context);
            LoginFragment.launch(context, null, "", null);
            Constants.RETRY_COUNT = 0;
            return;
        }

        Map params = new HashMap<>();
        params.put("loginToken", UserInfo.getInstance().getLoginToken());
        params.put("userid", UserInfo.getInstance().getUserId());
        params.put("charset", "utf8");
        Logger.error(TAG, "https://app-service.example/api/user/accessToken");
        // 只记录参数名，不输出登录凭证
        Logger.error(TAG, params.keySet().toString());
        // The refresh has its own listener, whose onStart and onEnd set and clear updatingToken.
        JsonRequest<TokenResultBean> tokenRequest = new JsonRequest<>(1,
                "https://app-service.example/api/user/accessToken", params, new RequestHandlerListener<TokenResultBean>(context) {
            @Override
            public void onStart(Request request) {
                super.onStart(request);
                updatingToken = true;
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
                updatingToken = false;
            }

            @Override
            public void onSuccess(String requestId, TokenResultBean tokenResultBean) {
                // A reply without a session id ends here, and the original request is not re-sent.
                if (tokenResultBean == null || tokenResultBean.getRetcode() != 0
                        || tokenResultBean.getData() == null
                        || StringUtils.isEmpty(tokenResultBean.getData().getYYSESSIONID()))
                    return;
                UserInfo.getInstance().setYYSESSIONID(tokenResultBean.getData().getYYSESSIONID());
                UserInfo.saveUserInfo(context, UserInfo.getInstance());
                // Raising the resend count before re-sending lets the 10-send guard in
                // handleServiceMsg end a refresh loop.
                mRequest.addRequestedTimes();
                baseActivity.send(mRequest);
            }

            @Override
            public void onFailure(String requestId, int errorCode, String errorMsg, Object jsonString) {
                //登录过期Token无法刷新，必须退出登录
                LoginFragment.logout(context);
                LoginFragment.launch(context, null, "", null);
            }
        }, TokenResultBean.class);
        // 添加到请求队列中
        baseActivity.send(tokenRequest);
    }

    private static void onAccessH5CookieFailure(Request request, Context ctx, int errorCode, String errorMsg, BaseViewImpl baseActivity){
    }
}
