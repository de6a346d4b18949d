/*
 * Answers MagicQRPayActivity.queryPayStatus. Both outcomes hide the loading dialog and unlock the
 * finish button and back key. Success shows the success dialog, whose close ends the page; failure
 * shows a toast and restarts the automatic check.
 */
package com.prirara.pay.api.activity;

import android.widget.Toast;

import com.prirara.pay.qr.retry.QrPayManager;

class QrPollCallback implements QrPayManager.PayResultCallback {


    final MagicQRPayActivity activity;

    QrPollCallback(MagicQRPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s) {
        if (activity.checkDialog != null && activity.checkDialog.isShowing()) {
            activity.checkDialog.dismiss();
        }
        if (activity.resultDialog != null && !activity.resultDialog.isShowing()) {
            activity.resultDialog.show();
        }
        activity.finishButton.setClickable(true);
        activity.backAllowed = true;
    }

    @Override
    public void onFailed(int errorCode, String errorMessage) {
        activity.finishButton.setClickable(true);
        activity.backAllowed = true;
        if (activity.checkDialog != null && activity.checkDialog.isShowing()) {
            activity.checkDialog.dismiss();
        }
        Toast.makeText(activity, "支付未完成，请先支付哦。", Toast.LENGTH_LONG).show();
        // Restarts the check that initViews began, with a new QrPayResultListener for the same
        // order id.
        QrPayManager.startPayCheck(activity.payParams.orderId, activity.new QrPayResultListener());
    }
}
