/*
 * Dismisses the tips dialog and then calls the listener's onCancel, if one is set, so the caller
 * can return to number entry.
 */
package com.zeus.user.impl.phonelogin;

import android.view.View;

/**
 * "Retry": closes the tips so that another number can be entered.
 */
class TipsRetryClickListener implements View.OnClickListener {

    final PhoneLoginTipsDialog dialog;

    TipsRetryClickListener(PhoneLoginTipsDialog dialog) {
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
