/*
 * Checks the dialog's inputs when confirm is clicked and then starts certification. The checks run
 * in a fixed order, and the first one that fails shows a message and stops: agreement box,
 * non-empty name, non-empty ID, an ID whose locally derived age is not negative, and network
 * availability.
 */
package com.zeus.realname.impl.certification;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.zeus.analytics.impl.dispatch.AnalyticsManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.login.LoginManager;
import com.zeus.core.impl.utils.NetworkUtils;
import com.zeus.core.impl.utils.ToastUtils;
import com.zeus.log.api.LogUtils;

class ConfirmClickListener implements View.OnClickListener {
    final RealNameDialog dialog;
    final CheckBox agreeBox;

    ConfirmClickListener(RealNameDialog dialog, CheckBox agreeBox) {
        this.dialog = dialog;
        this.agreeBox = agreeBox;
    }

    @Override
    public void onClick(View view) {
        AnalyticsManager.getInstance().postRecordEvent("real_name_certification_btn_click");
        if (!agreeBox.isChecked()) {
            Toast.makeText(dialog.getContext(), "请您仔细阅读《用户协议》和《隐私政策》，并勾选，表示您已同意协议内容。", Toast.LENGTH_LONG).show();
            return;
        }

        String name = dialog.nameInput.getText().toString();
        String idCard = dialog.idInput.getText().toString();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(view.getContext(), "请输入真实姓名", Toast.LENGTH_LONG).show();
            return;
        }

        if (TextUtils.isEmpty(idCard)) {
            Toast.makeText(view.getContext(), "请输入身份证号", Toast.LENGTH_LONG).show();
            return;
        }

        int age = IdCardValidator.getAgeFromIdCard(idCard);
        if (age < 0) {
            Toast.makeText(view.getContext(), "您的身份信息校验不通过，请重新填写", Toast.LENGTH_LONG).show();
            return;
        }

        LogUtils.d(RealNameDialog.TAG, "[age] " + age);
        if (!NetworkUtils.isNetworkAvailable(dialog.getContext())) {
            ToastUtils.showToast("网络异常，请检查网络连接");
            return;
        }

        // Set before either branch, so it is true whether the result comes locally or from the
        // server.
        dialog.isSubmitting = true;
        // When isNeedPackage holds and the login is not authed, no request is sent: the dialog
        // closes and the listener gets the locally computed age as a success.
        if (ZeusSDK.getInstance().isNeedPackage() && !LoginManager.isAuthed()) {
            dialog.dismiss();
            dialog.sensitiveWordFilter = null;
            if (dialog.listener != null) {
                dialog.listener.onSuccess(name, idCard, age);
            }
            return;
        }

        // The loading dialog stays up until CertifyCallback dismisses it.
        dialog.loadingDialog.show();
        RealNameManager.requestCertification(name, idCard, new CertifyCallback(this, name, idCard));
    }
}
