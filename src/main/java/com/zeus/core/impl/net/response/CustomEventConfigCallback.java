/*
 * Unwraps the custom event config response for a RequestCallback and passes only the data field on
 * as a string. Success needs both code 1 and non-empty data. Otherwise the server msg is reported
 * with -2, a null response with -2, and a parse exception with -3. onFailed forwards transport
 * errors unchanged.
 */
package com.zeus.core.impl.net.response;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.log.api.LogUtils;

class CustomEventConfigCallback implements RequestCallback {

	final RequestCallback callback;

	CustomEventConfigCallback(RequestCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(String responseStr) {
		LogUtils.d(ServerApi.TAG, "[load custom event config response] " + responseStr);
		try {
			if (responseStr != null) {
				JSONObject jsonObject = JSON.parseObject(responseStr);
				int code = jsonObject.getIntValue("code");
				String msg = jsonObject.getString("msg");
				// getString returns the JSON text when data is an object or array, so the caller
				// gets it unparsed.
				String data = jsonObject.getString("data");
				if (code == 1 && !TextUtils.isEmpty(data)) {
					if (this.callback != null) {
						this.callback.onSuccess(data);
					}
				} else {
					if (this.callback != null) {
						// If code is 1 but data is empty, the msg sent here may itself be null.
						this.callback.onFailed(-2, msg);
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
