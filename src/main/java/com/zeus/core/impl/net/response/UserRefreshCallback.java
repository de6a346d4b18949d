/*
 * Reads the user refresh response and hands a parsed RefreshResult to a Callback. When success is
 * true, the data object is parsed; a null result reports 205 with "data info error". A false or
 * missing success field logs the message and reports 205, and so does a null response. Any
 * exception while parsing reports 202. onFailed forwards transport errors unchanged.
 */
package com.zeus.core.impl.net.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.service.login.entity.RefreshResult;
import com.zeus.log.api.LogUtils;

class UserRefreshCallback implements RequestCallback {

	final Callback callback;

	UserRefreshCallback(Callback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(String responseStr) {
		LogUtils.d(ServerApi.TAG, "[user refresh response] " + responseStr);
		if (responseStr != null) {
			try {
				JSONObject jsonObject = JSON.parseObject(responseStr);
				Boolean success = jsonObject.getBoolean("success");
				if (success != null && success) {
					RefreshResult result = RefreshResult.parse(jsonObject.getJSONObject("data"));
					// Unlike phone login, a null parse result is treated as a failure, so the
					// caller never receives null through onSuccess.
					if (result != null) {
						if (this.callback != null) {
							this.callback.onSuccess(result);
						}
					} else {
						if (this.callback != null) {
							this.callback.onFailed(205, "data info error");
						}
					}
				} else {
					String message = jsonObject.getString("message");
					LogUtils.e(ServerApi.TAG, "[user refresh failed] " + message);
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
