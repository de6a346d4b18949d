/*
 * Closing the success dialog ends the QR page through finishWithResult with 0 and 0, the same pair
 * the automatic check sends on success.
 */
package com.prirara.pay.api.activity;

import com.prirara.pay.dialog.SuccessDialog;
import com.prirara.pay.qr.retry.QrPayManager;

class QrCloseListener implements SuccessDialog.CloseListener {

    final MagicQRPayActivity activity;

    QrCloseListener(MagicQRPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        QrPayManager.finishWithResult(activity, activity.payParams, 0, 0);
    }
}
