/*
 * Wraps a RequestCallback and turns the raw account-destroy response into a success or a failure.
 * onSuccess parses the JSON and passes the message field on when success is true; otherwise it
 * reports that message with -2. A null response also gives -2, and any exception while parsing
 * gives -3. onFailed forwards transport failures unchanged.
 */
package com.zeus.core.impl.net.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.log.api.LogUtils;

class AccountDestroyCallback implements RequestCallback {

	final RequestCallback callback;

	AccountDestroyCallback(RequestCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(String responseStr) {
		LogUtils.d(ServerApi.TAG, "[account destroy response] " + responseStr);
		try {
			if (responseStr != null) {
				JSONObject jsonObject = JSON.parseObject(responseStr);
				Boolean success = jsonObject.getBoolean("success");
				String message = jsonObject.getString("message");
				// A missing success field is null and counts as a failure.
				if (success != null && success) {
					if (this.callback != null) {
						this.callback.onSuccess(message);
					}
				} else {
					if (this.callback != null) {
						this.callback.onFailed(-2, message);
					}
				}
			} else {
				if (this.callback != null) {
					this.callback.onFailed(-2, "response is null.");
				}
			}
		} catch (Exception e) {
			LogUtils.e(ServerApi.TAG, "JSONException", e);
			if (this.callback != null) {
				this.callback.onFailed(-3, e.getMessage());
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
