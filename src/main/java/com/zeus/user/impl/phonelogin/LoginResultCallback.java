/*
 * Receives the server result of a phone code login and decides whether to finish at once or ask
 * for confirmation through the dialog's tips dialog.
 */
package com.zeus.user.impl.phonelogin;

import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.service.login.entity.LoginResult;
import com.zeus.core.impl.utils.ToastUtils;

class LoginResultCallback implements Callback<LoginResult> {

    final PhoneLoginDialog dialog;

    LoginResultCallback(PhoneLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        // The loading indicator is closed first on both paths.
        dialog.loadingDialog.dismiss();
        // A different account than the bound one asks the user to confirm first
        if (dialog.bindUserId > 0L && dialog.bindUserId != loginResult.getUserId().longValue()) {
            // With bindUserId 42 and a result user 43, the tips dialog opens with a
            // ConfirmDialogListener holding this result; with bindUserId 0 the check is skipped
            // and the login completes directly.
            dialog.authDialog.setListener(new ConfirmDialogListener(this, loginResult))
                .show();
        } else {
            dialog.dismiss();
            if (dialog.listener != null) {
                dialog.listener.onPhoneLogin(loginResult);
            }
        }
    }

    @Override
    public void onFailed(int pErrorCode, String pErrorMsg) {
        dialog.loadingDialog.dismiss();
        ToastUtils.showToast("登陆失败:" + pErrorMsg);
    }
}
