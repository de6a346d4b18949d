/*
 * Cancel action of the QR exit dialog: keeps the user on the page and restarts the payment check
 * for the same order id with a new QrPayResultListener.
 */
package com.prirara.pay.api.activity;

import android.view.View;

import com.prirara.pay.dialog.ExitDialog;
import com.prirara.pay.qr.retry.QrPayManager;

class QrRetryListener implements ExitDialog.CancelListener {

    final MagicQRPayActivity activity;

    QrRetryListener(MagicQRPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(View v) {
        QrPayManager.startPayCheck(activity.payParams.orderId, activity.new QrPayResultListener());
    }
}
