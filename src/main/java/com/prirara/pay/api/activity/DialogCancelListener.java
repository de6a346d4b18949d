/*
 * Confirm action of the payment page's exit dialog. It closes the dialog if it exists, reports a
 * payment cancel through PayManager with the application context, then finishes the activity, so
 * the whole payment is abandoned.
 */
package com.prirara.pay.api.activity;

import android.view.View;

import com.prirara.pay.dialog.ExitDialog;
import com.prirara.pay.flow.PayManager;

/**
 * 监听退出对话框取消支付
 */
class DialogCancelListener implements ExitDialog.ConfirmListener {
    final MagicPayActivity activity;

    DialogCancelListener(MagicPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(View v) {
        if (activity.dialog != null) {
            activity.dialog.dismiss();
            activity.dialog.cancel();
        }
        PayManager.sendPayCancel(activity.getApplicationContext());
        activity.finish();
    }
}
