/*
 * Ends the dialog's submission once the certification request answers, and closes the loading
 * dialog in both outcomes.
 */
package com.zeus.realname.impl.certification;

import android.view.View;

import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.utils.ToastUtils;

class CertifyCallback implements Callback<Integer> {
    final ConfirmClickListener owner;
    final String name;
    final String idCard;

    CertifyCallback(ConfirmClickListener owner, String name, String idCard) {
        this.owner = owner;
        this.name = name;
        this.idCard = idCard;
    }

    @Override
    public void onSuccess(Integer age) {
        owner.dialog.loadingDialog.dismiss();
        owner.dialog.dismiss();
        owner.dialog.sensitiveWordFilter = null;
        if (owner.dialog.listener != null) {
            owner.dialog.listener.onSuccess(name, idCard, age);
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        owner.dialog.loadingDialog.dismiss();
        // Code -1 shows the tip and disables the confirm button, and SensitiveWordWatcher hides
        // the tip and re-enables the button on the next edit. Other codes only show a toast with
        // the server message.
        if (code == -1) {
            owner.dialog.tipsView.setVisibility(View.VISIBLE);
            owner.dialog.enterButton.setEnabled(false);
            return;
        }

        ToastUtils.showToast("实名认证失败：" + msg);
    }
}
