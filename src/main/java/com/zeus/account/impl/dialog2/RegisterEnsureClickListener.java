/*
 * Validates the registration form on confirm and, if every check passes, asks AccountManager to
 * create the account. The checks run in a fixed order: id present, password present, password
 * length 6–20, repeat present, both passwords equal, network available. A failing check shows a
 * toast and leaves the dialog open. Only the channel-package check closes the dialog, reporting
 * 14002 to the listener.
 */
package com.zeus.account.impl.dialog2;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zeus.account.impl.session.AccountManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.login.LoginManager;
import com.zeus.core.impl.utils.NetworkUtils;

class RegisterEnsureClickListener implements View.OnClickListener {

    final RegisterDialog dialog;

    RegisterEnsureClickListener(RegisterDialog d) {
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        // 1.检查输入内容的合法性
        String accountId = dialog.accountIdField.getText().toString();
        String password = dialog.passwordField.getText().toString();
        String confirmPassword = dialog.confirmPasswordField.getText().toString();
        if (TextUtils.isEmpty(accountId)) {
            Toast.makeText(v.getContext(), "请输入账号", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(v.getContext(), "请输入密码", Toast.LENGTH_LONG).show();
            return;
        }
        int passwordLength = password.length();
        if (passwordLength < 6 || passwordLength > 20) {
            Toast.makeText(v.getContext(), "密码长度6~20个字符", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(confirmPassword)) {
            Toast.makeText(v.getContext(), "请再次输入密码", Toast.LENGTH_LONG).show();
            return;
        }
        // This runs after the length check, so a match means the repeat is also 6–20 characters.
        // Any difference, even in case, fails.
        if (!password.equals(confirmPassword)) {
            Toast.makeText(v.getContext(), "两次输入的密码不一致", Toast.LENGTH_LONG).show();
            return;
        }
        // 2.当前网络状态
        if (!NetworkUtils.isNetworkAvailable(v.getContext())) {
            Toast.makeText(v.getContext(), "账号注册需要连接网络，请检查网络连接", Toast.LENGTH_LONG).show();
            return;
        }
        // 3.判断渠道是否是分包模式
        if (ZeusSDK.getInstance().isNeedPackage() && !LoginManager.isAuthed()) {
            dialog.dismiss();
            dialog.sensitiveWordFilter = null;
            if (dialog.listener != null) {
                dialog.listener.onAccountRegisterFailed(14002, "auto auth error");
            }
            return;
        }
        // 4.到游戏服务器创建账号
        dialog.registering = true;
        AccountManager.register(accountId, password, new RegisterCallback(this, accountId, password));
    }

}
