/*
 * Updates the phone login dialog when an SMS code request returns.
 */
package com.zeus.user.impl.phonelogin;

import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.utils.ToastUtils;

/**
 * Result of the SMS code request for the dialog: success is toasted; a failure is toasted and
 * stops the countdown so that a new code can be requested at once.
 */
class SmsSendCallback implements Callback<String> {

    final SendCodeClickListener owner;

    SmsSendCallback(SendCodeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String result) {
        // The countdown keeps running on success; only the failure path stops it.
        ToastUtils.showToast("验证码已发送");
    }

    @Override
    public void onFailed(int code, String msg) {
        ToastUtils.showToast(msg);
        PhoneLoginDialog dialog = owner.dialog;
        // Clears every pending message of the handler first, so no countdown tick still queued can
        // rewrite the button after it is reset below.
        dialog.countdownHandler.removeCallbacksAndMessages(null);
        dialog.codeButton.setBackgroundResource(dialog.codeButtonYellowBg);
        dialog.codeButton.setText(dialog.codeButtonText);
        dialog.codeButton.setEnabled(true);
    }
}
