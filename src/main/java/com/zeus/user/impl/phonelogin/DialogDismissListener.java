/*
 * Dismiss handler for the phone login dialog that stops its countdown.
 */
package com.zeus.user.impl.phonelogin;

import android.content.DialogInterface;

import com.zeus.log.api.LogUtils;

class DialogDismissListener implements DialogInterface.OnDismissListener {

    final PhoneLoginDialog dialog;

    DialogDismissListener(PhoneLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        LogUtils.d(PhoneLoginDialog.TAG, "[PhoneLoginDialog onDismiss] ");
        // Removing every pending callback and message keeps a running countdown from updating the
        // code button after the dialog has closed.
        dialog.countdownHandler.removeCallbacksAndMessages(null);
    }
}
