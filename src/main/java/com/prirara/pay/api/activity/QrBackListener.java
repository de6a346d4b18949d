/*
 * Click handler that reads the QR activity's package fields directly rather than calling a method
 * on it.
 */
package com.prirara.pay.api.activity;

import android.view.View;

/**
 * Back arrow of the QR screen: opens the exit dialog, like the back key, unless a manual check is
 * running.
 */
class QrBackListener implements View.OnClickListener {

    final MagicQRPayActivity activity;

    QrBackListener(MagicQRPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.backAllowed && activity.exitDialog != null) {
            // Dismissing first means a dialog already on screen is shown again rather than left as
            // it was.
            activity.exitDialog.dismiss();
            activity.exitDialog.show();
        }
    }
}
