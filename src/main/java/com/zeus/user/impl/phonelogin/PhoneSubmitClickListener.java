/*
 * Submit button handler for phone code login, which checks the inputs and conditions in turn and
 * stops at the first one that fails. Only when every check passes does it call loginWithCode on
 * the dialog.
 */
package com.zeus.user.impl.phonelogin;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.zeus.core.impl.utils.NetworkUtils;
import com.zeus.core.impl.utils.ToastUtils;

import java.util.regex.Pattern;

class PhoneSubmitClickListener implements View.OnClickListener {

    final PhoneLoginDialog dialog;
    final CheckBox checkBox;

    PhoneSubmitClickListener(PhoneLoginDialog dialog, CheckBox checkBox) {
        this.dialog = dialog;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view) {
        String mobile = dialog.numberInput.getText().toString();
        String code = dialog.codeInput.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast("请填写手机号码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast("请填写短信验证码");
            return;
        }
        // The number must be exactly eleven digits; "1381234567" with ten digits is rejected here.
        if (!Pattern.compile("[0-9]+").matcher(mobile).matches() || mobile.length() != 11) {
            ToastUtils.showToast("手机号码不正确");
            return;
        }
        // Network availability is checked before the agreement, so an offline user sees the
        // network toast first.
        if (!NetworkUtils.isNetworkAvailable(dialog.mContext)) {
            ToastUtils.showToast("网络异常，请检查网络连接");
            return;
        }
        // The agreement check uses a long toast, matching the guest and WeChat buttons.
        if (!checkBox.isChecked()) {
            Toast.makeText(dialog.mContext, "阅读并同意底部相关协议，即可登录游戏", Toast.LENGTH_LONG).show();
            return;
        }
        // All checks passed: the dialog performs the actual code login.
        dialog.loginWithCode(mobile, code);
    }
}
