/*
 * Reads the phone login response and hands a parsed LoginResult to a Callback. When success is
 * true, the data object goes through LoginResult.parse. A false or missing success field logs the
 * message and reports 205, and so does a null response. Any exception, including one thrown by
 * parse, reports 202. onFailed forwards transport errors unchanged.
 */
package com.zeus.core.impl.net.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.service.login.entity.LoginResult;
import com.zeus.log.api.LogUtils;

class PhoneLoginCallback implements RequestCallback {

	final Callback callback;

	PhoneLoginCallback(Callback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(String responseStr) {
		LogUtils.d(ServerApi.TAG, "[phone login response] " + responseStr);
		if (responseStr != null) {
			try {
				JSONObject jsonObject = JSON.parseObject(responseStr);
				Boolean success = jsonObject.getBoolean("success");
				if (success != null && success) {
					// The parsed result is passed on without a null check, unlike the user refresh
					// callback.
					LoginResult result = LoginResult.parse(jsonObject.getJSONObject("data"));
					if (this.callback != null) {
						this.callback.onSuccess(result);
					}
				} else {
					String message = jsonObject.getString("message");
					LogUtils.e(ServerApi.TAG, "[phone login failed] " + message);
					if (this.callback != null) {
						this.callback.onFailed(205, message);
					}
				}
			} catch (Exception e) {
				if (this.callback != null) {
					this.callback.onFailed(202, e.getMessage());
				}
			}
		} else {
			if (this.callback != null) {
				this.callback.onFailed(205, "response is null.");
			}
		}
	}

	@Override
	public void onFailed(int errorCode, String errorMsg) {
		if (this.callback != null) {
			this.callback.onFailed(errorCode, errorMsg);
		}
	}

}
