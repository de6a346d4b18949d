/*
 * Runs when an in-SDK APK download completes. For an optional update it closes the update dialog
 * and passes completion on to the dialog's own end listener.
 */
package com.zeus.core.impl.update;

import android.content.DialogInterface;

class DownloadEndCallback implements UpdateManager.UpdateEndListener {
    final UpdateClickListener clickHandler;
    final DialogInterface dialog;

    DownloadEndCallback(UpdateClickListener clickHandler, DialogInterface dialog) {
        this.clickHandler = clickHandler;
        this.dialog = dialog;
    }

    @Override
    public void OnUpdateEnd() {
        // 非强制更新
        if (!clickHandler.updateDialog.forceUpgrade) {
            dialog.dismiss();
            dialog.cancel();
            if (clickHandler.updateDialog.endListener != null) {
                clickHandler.updateDialog.endListener.OnUpdateEnd();
            }
        }
    }
}
