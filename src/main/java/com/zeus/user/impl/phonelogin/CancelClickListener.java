/*
 * Cancel button handler: closes the phone login dialog, then reports onCancel to its listener if
 * one is set.
 */
package com.zeus.user.impl.phonelogin;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final PhoneLoginDialog dialog;

    CancelClickListener(PhoneLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onCancel();
        }
    }
}
