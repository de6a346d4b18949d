/*
 * When the LoadingDialog appears, logs and starts rotateAnimation on loadingImage;
 * LoadingDismissListener clears it, so the spin follows the dialog's visibility.
 */
package com.prirara.pay.dialog;

import android.content.DialogInterface;

import com.prirara.pay.log.Logger;

class LoadingShowListener implements DialogInterface.OnShowListener {
    final LoadingDialog dialog;

    LoadingShowListener(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        Logger.log(LoadingDialog.TAG, "[loading show] ");
        this.dialog.loadingImage.startAnimation(this.dialog.rotateAnimation);
    }
}
