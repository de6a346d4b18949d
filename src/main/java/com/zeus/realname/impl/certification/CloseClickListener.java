package com.zeus.realname.impl.certification;

import android.view.View;

/**
 * Close button: leaves the dialog as a cancelled certification.
 */
class CloseClickListener implements View.OnClickListener {
    final RealNameDialog dialog;

    CloseClickListener(RealNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onCancel();
        }
    }
}
