/*
 * Confirm action of the QR page's exit dialog. It closes the dialog if it exists, then ends the
 * page through QrPayManager.finishWithResult with -1 and -103, the pair this page uses when the
 * user leaves.
 */
package com.prirara.pay.api.activity;

import android.view.View;

import com.prirara.pay.dialog.ExitDialog;
import com.prirara.pay.qr.retry.QrPayManager;

class QrCancelListener implements ExitDialog.ConfirmListener {

    final MagicQRPayActivity activity;

    QrCancelListener(MagicQRPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(View v) {
        if (activity.exitDialog != null) {
            activity.exitDialog.dismiss();
            activity.exitDialog.cancel();
        }
        QrPayManager.finishWithResult(activity, activity.payParams, -1, -103);
    }
}
