/*
 * Receives the server's phone-login answer and attaches the entered phone number to a successful
 * result. It logs the outcome and posts success or failure to the main thread for the wrapped
 * callback.
 */
package com.zeus.user.impl.phonelogin;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.service.login.entity.LoginResult;
import com.zeus.log.api.LogUtils;

class PhoneLoginCallback implements Callback<LoginResult> {

  final String phone;
  final Callback callback;

  PhoneLoginCallback(String phone, Callback callback) {
    this.phone = phone;
    this.callback = callback;
  }

  @Override
  public void onSuccess(final LoginResult result) {
    // The result is changed before it is posted, so the wrapped callback sees the phone number on
    // it.
    result.setPhone(phone);
    LogUtils.d(PhoneLoginApi.TAG, "[phone login success] " + result);
    ZeusSDK.getInstance().runOnMainThread(new LoginSuccessTask(this, result));
  }

  @Override
  public void onFailed(int code, final String message) {
    LogUtils.e(PhoneLoginApi.TAG, "[phone login failed] code=" + code + ",msg=" + message);
    ZeusSDK.getInstance().runOnMainThread(new LoginFailedTask(this, code, message));
  }
}
