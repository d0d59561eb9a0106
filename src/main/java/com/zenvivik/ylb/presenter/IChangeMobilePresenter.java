/*
 * Changes the user's mobile number and checks the trade password against the server. Both requests
 * send the token name and the stored token, encrypt sensitive values with
 * RSACoder.encryptByPublicKey and show a dialog while they run. The reply's retcode picks the
 * success or failure hook, and on failure a token found in the reply's data is saved through
 * TokenSetting. For a mobile change, type chooses the endpoint and the parameter names.
 */
package com.zenvivik.ylb.presenter;

import android.text.TextUtils;

import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.log.Logger;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;
import com.zenvivik.ylb.common.net.volley.StringRequest;
import com.zenvivik.ylb.common.utils.RSACoder;
import com.zenvivik.ylb.common.utils.StringUtils;
import com.zenvivik.ylb.setting.TokenSetting;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class IChangeMobilePresenter extends IBasePresenter {
	/**
	 * Values for the type argument of sendChangeMobileRequest; matched with equals.
	 */
	public static final String ByYuanMobile = "byYuanMobile";
	public static final String ByTransactionPsw = "byTransactionPsw";
	public IChangeMobilePresenter(BaseViewImpl impl) {
		super(impl);
	}

	/**
	 * ByYuanMobile sends the new number as "newmobile"; ByTransactionPsw sends it as "newmobileno"
	 * together with the encrypted password, to a different endpoint.
	 */
	public void sendChangeMobileRequest(String newMobile, String validCode, String psw, String type){
		Map<String, String> params = new HashMap<String, String>();
		params.put("validcode", validCode);
		params.put("xjb.token.name",TokenSetting.xjb_token_name);
		params.put("xjb.token",TokenSetting.getToken(getContext(),TokenSetting.xjb_token_name));
		String url = "";
		if(ByYuanMobile.equals(type)){
			params.put("newmobile", RSACoder.encryptByPublicKey(newMobile));
			url = "https://api.example/api/user/modifymobile";
		}else if(ByTransactionPsw.equals(type)){
			params.put("newmobileno", RSACoder.encryptByPublicKey(newMobile));
			params.put("password", RSACoder.encryptByPublicKey(psw));
			url = "https://api.example/api/user/resetmobile";
		}
		StringRequest request = new StringRequest(1, url, params, new RequestHandlerListener(getContext()){
			@Override
			public void onStart(Request resq) {
				super.onStart(resq);
				showDialog(resq);
			}

			@Override
			public void onEnd(Request resq) {
				super.onEnd(resq);
				hideDialog(resq);
			}
			
			@Override
			public void onSuccess(String url, Object data) {
				if(data == null){
					return;
				}
				try {
					JSONObject json = new JSONObject((String)data);
					// getInt and getString throw when a key is missing, and that only reaches the
					// log, so no hook or toast runs; a missing data object is read as null.
					int errorCode = json.getInt("retcode");
					String msg = json.getString("msg");
					JSONObject dataJson = json.optJSONObject("data");
					// The token stays empty unless data holds a non-empty "token", so an empty
					// value never replaces the stored one.
					String token = "";
					if(dataJson != null && !TextUtils.isEmpty(dataJson.optString("token"))){
						token = dataJson.optString("token");
					}
					if (errorCode == 0) {
						onChangeMobileSuccess();
					} else {
						onChangeMobileFailure(msg);
						// keep the token the server returned with the failure
						if(!TextUtils.isEmpty(token)){
							TokenSetting.saveToken(IChangeMobilePresenter.this.getContext(), TokenSetting.xjb_token_name, token);
						}
					}
				} catch (Exception e) {
					// Only the exception message is logged, with an empty tag.
					Logger.error("",e.getMessage());
				}
			}
			@Override
			public void onFailure(String url, int responseCode, String msg,
					Object error) {
				// Transport failures show the message as a toast; a null msg shows as "null"
				// because of the string concatenation.
				showToast(""+msg);
			}
		});
		send(request);
	}
	
	public void onChangeMobileSuccess() {

	}

	/**
	 * By default the failure message from the server is shown as a toast; subclasses can override
	 * this.
	 */
	public void onChangeMobileFailure(String msg) {
		showToast(msg);
	}

	/**
	 * Asks the server to check the trade password. The only callbacks overridden here are onStart,
	 * onEnd and onSuccess, so transport failures get only the base listener's handling.
	 */
	public void sendTransactionPswVerifyRequest(String psw) {
		Map<String, String> params = new HashMap<String, String>();
		// The password is MD5-hashed first, and the hash is then encrypted for sending.
		psw = StringUtils.md5(psw);
		params.put("password", RSACoder.encryptByPublicKey(psw));
		params.put("xjb.token.name",TokenSetting.xjb_token_name);
		params.put("xjb.token",TokenSetting.getToken(getContext(),TokenSetting.xjb_token_name));
		StringRequest request = new StringRequest(1, "https://api.example/api/user/checktradepassword", params, new RequestHandlerListener(getContext()){
			@Override
			public void onStart(Request resq) {
				super.onStart(resq);
				showDialog(resq);
			}

			@Override
			public void onEnd(Request resq) {
				super.onEnd(resq);
				hideDialog(resq);
			}
			
            @Override
			public void onSuccess(String url, Object data) {
				if(data == null){
					return;
				}
				try {
					JSONObject json = new JSONObject((String)data);
					int errorCode = json.getInt("retcode");
					String msg = json.getString("msg");
					JSONObject dataJson = json.optJSONObject("data");
					String token = "";
					if(dataJson != null && !TextUtils.isEmpty(dataJson.optString("token"))){
						token = dataJson.optString("token");
					}
					if (errorCode == 0) {
						onTransactionPswVerifySuccess();
					} else {
						onTransactionPswVerifyFailure(msg);
						// keep the token the server returned with the failure
						if(!TextUtils.isEmpty(token)){
							TokenSetting.saveToken(IChangeMobilePresenter.this.getContext(), TokenSetting.xjb_token_name, token);
						}
					}
				} catch (Exception e) {
					Logger.error("",e.getMessage());
				}
			}
		});
		send(request);
	}

	/**
	 * Shows the server message; reached only when the reply parsed and retcode is not 0.
	 */
	public void onTransactionPswVerifyFailure(String msg) {
		showToast(msg);
	}

	/**
	 * Empty hook for subclasses, called when retcode is 0.
	 */
	public void onTransactionPswVerifySuccess() {

	}
}
