/*
 * Checks the response to an init delay upload for a RequestCallback. Code 1 counts as success and
 * the data field is passed on as it is. Any other code reports msg with -2, a null response
 * reports -2, and a parse exception reports -3. onFailed forwards transport errors unchanged.
 */
package com.zeus.core.impl.net.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.log.api.LogUtils;

class InitDelayUploadCallback implements RequestCallback {

	final RequestCallback callback;

	InitDelayUploadCallback(RequestCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(String responseStr) {
		LogUtils.d(ServerApi.TAG, "[upload init delay info response] " + responseStr);
		try {
			if (responseStr != null) {
				JSONObject jsonObject = JSON.parseObject(responseStr);
				int code = jsonObject.getIntValue("code");
				String msg = jsonObject.getString("msg");
				String data = jsonObject.getString("data");
				// Unlike the config callbacks, only code is checked here, so onSuccess may receive
				// a null or empty data value.
				if (code == 1) {
					if (this.callback != null) {
						this.callback.onSuccess(data);
					}
				} else {
					if (this.callback != null) {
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
