/*
 * When the LoadingDialog is dismissed, logs and clears the animation on loadingImage, undoing what
 * LoadingShowListener starts on show.
 */
package com.prirara.pay.dialog;

import android.content.DialogInterface;

import com.prirara.pay.log.Logger;

class LoadingDismissListener implements DialogInterface.OnDismissListener {
    final LoadingDialog dialog;

    LoadingDismissListener(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Logger.log(LoadingDialog.TAG, "[loading dismiss] ");
        this.dialog.loadingImage.clearAnimation();
    }
}
