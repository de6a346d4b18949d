/*
 * Send code button handler: validates the phone number, puts the code button into its countdown
 * state and requests an SMS code.
 */
package com.zeus.user.impl.phonelogin;

import android.text.TextUtils;
import android.view.View;

import com.zeus.core.impl.utils.NetworkUtils;
import com.zeus.core.impl.utils.ToastUtils;

import java.util.regex.Pattern;

class SendCodeClickListener implements View.OnClickListener {

    final PhoneLoginDialog dialog;

    SendCodeClickListener(PhoneLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String mobile = dialog.numberInput.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast("请填写手机号码");
            return;
        }
        if (!Pattern.compile("[0-9]+").matcher(mobile).matches() || mobile.length() != 11) {
            ToastUtils.showToast("手机号码不正确");
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(dialog.mContext)) {
            ToastUtils.showToast("网络异常，请检查网络连接");
            return;
        }
        // The button is disabled and switched to the black background, so no second request can
        // start during the countdown.
        dialog.codeButton.setBackgroundResource(dialog.codeButtonBlackBg);
        // "%1$ss" formats 60 as "60s", the first value shown.
        dialog.codeButton.setText(String.format("%1$ss", Integer.valueOf(60)));
        dialog.codeButton.setEnabled(false);
        // The countdown continues from 59 because 60 is already on the button.
        dialog.sendCountdown(59);
        // The countdown starts before the request; SmsSendCallback stops it if sending fails.
        PhoneLoginApi.sendSmsCode(mobile, new SmsSendCallback(this));
    }
}
