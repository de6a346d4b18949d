/*
 * Unwraps the product info response for a RequestCallback and passes the data field on as a
 * string. With code 1, non-empty data goes to onSuccess, while empty data reports -2 with "data is
 * null". Any other code reports the server msg with -2, a null response reports -2, and an
 * exception while parsing reports -3. onFailed forwards transport errors unchanged.
 */
package com.zeus.core.impl.net.response;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.log.api.LogUtils;

class ProductInfoCallback implements RequestCallback {

	final RequestCallback callback;

	ProductInfoCallback(RequestCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(String responseStr) {
		LogUtils.d(ServerApi.TAG, "[load product id info response] " + responseStr);
		try {
			if (responseStr != null) {
				JSONObject jsonObject = JSON.parseObject(responseStr);
				int code = jsonObject.getIntValue("code");
				String msg = jsonObject.getString("msg");
				if (code == 1) {
					// Data is read only after the code check, so a failing code never looks at it.
					String data = jsonObject.getString("data");
					if (!TextUtils.isEmpty(data)) {
						if (this.callback != null) {
							this.callback.onSuccess(data);
						}
					} else {
						if (this.callback != null) {
							// This fixed text is used instead of msg, so the caller can tell an
							// empty payload apart from a server error.
							this.callback.onFailed(-2, "data is null");
						}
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
