/*
 * Holds the activity it was built for and forwards every click to its queryPayStatus, with no
 * guard of its own.
 */
package com.prirara.pay.api.activity;

import android.view.View;

/**
 * "Finished paying" button of the QR screen: checks the order with the server.
 */
class QrFinishListener implements View.OnClickListener {

    final MagicQRPayActivity activity;

    QrFinishListener(MagicQRPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.queryPayStatus();
    }
}
