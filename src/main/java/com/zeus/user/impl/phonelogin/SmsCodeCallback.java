/*
 * Receives the server's answer to a verification-code request. It logs the answer, records a
 * success or failure analytics event, and posts the outcome to the main thread for the wrapped
 * callback.
 */
package com.zeus.user.impl.phonelogin;

import com.zeus.analytics.impl.dispatch.AnalyticsManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.log.api.LogUtils;

class SmsCodeCallback implements Callback<String> {

  final Callback callback;

  SmsCodeCallback(Callback callback) {
    this.callback = callback;
  }

  @Override
  public void onSuccess(final String result) {
    LogUtils.d(PhoneLoginApi.TAG, "[get sms verify code success] " + result);
    AnalyticsManager.getInstance().postRecordEvent("phone_login_get_code_success");
    ZeusSDK.getInstance().runOnMainThread(new SmsSuccessRunnable(this, result));
  }

  @Override
  public void onFailed(int code, final String message) {
    LogUtils.e(PhoneLoginApi.TAG, "[get sms verify code failed] code=" + code + ",msg=" + message);
    AnalyticsManager.getInstance().postRecordEvent("phone_login_get_code_failed");
    // Only the message is passed to SmsFailedRunnable; the server's error code appears just in the
    // log above.
    ZeusSDK.getInstance().runOnMainThread(new SmsFailedRunnable(this, message));
  }
}
