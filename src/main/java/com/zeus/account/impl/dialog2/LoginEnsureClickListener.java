/*
 * Validates the login form on confirm and, if every check passes, sends the login request. Each
 * failed check shows a toast and leaves the dialog open. The one exception is the channel-package
 * check, which closes the dialog and reports 14004.
 */
package com.zeus.account.impl.dialog2;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zeus.account.impl.session.AccountManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.login.LoginManager;
import com.zeus.core.impl.utils.NetworkUtils;

class LoginEnsureClickListener implements View.OnClickListener {

    final LoginDialog dialog;

    LoginEnsureClickListener(LoginDialog d) {
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        // 1.检查输入内容的合法性
        String accountId = dialog.accountIdField.getText().toString();
        String password = dialog.passwordField.getText().toString();
        if (TextUtils.isEmpty(accountId)) {
            Toast.makeText(v.getContext(), "请输入账号", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(v.getContext(), "请输入密码", Toast.LENGTH_LONG).show();
            return;
        }
        // The 6–20 range matches the password filter's 20-character cap. Lengths below 6 are
        // caught only here.
        int passwordLength = password.length();
        if (passwordLength < 6 || passwordLength > 20) {
            Toast.makeText(v.getContext(), "密码长度6~20个字符", Toast.LENGTH_LONG).show();
            return;
        }
        // 2.当前网络状态
        if (!NetworkUtils.isNetworkAvailable(v.getContext())) {
            Toast.makeText(v.getContext(), "账号登录需要连接网络，请检查网络连接", Toast.LENGTH_LONG).show();
            return;
        }
        // 3.判断渠道是否是分包模式
        if (ZeusSDK.getInstance().isNeedPackage() && !LoginManager.isAuthed()) {
            dialog.dismiss();
            dialog.sensitiveWordFilter = null;
            if (dialog.listener != null) {
                dialog.listener.onAccountLoginFailed(14004, "auto auth error");
            }
            return;
        }
        // 4.到游戏服务器登录账号
        dialog.loggingIn = true;
        AccountManager.login(accountId, password, new LoginCallback(this, accountId, password));
    }

}
