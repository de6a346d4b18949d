/*
 * Links the dialog's listener to the caller's listener. Each result first clears
 * CdKeyManager.using so another dialog can be opened, then forwards the same code and message or
 * product id to the listener given to showDialog, if there is one.
 */
package com.zeus.cdkey.impl.use;

import com.zeus.cdkey.api.OnUseCdKeyListener;

class UseCdKeyCallback implements OnUseCdKeyListener {

    final ShowDialogTask dialogTask;

    UseCdKeyCallback(ShowDialogTask dialogTask) {
        this.dialogTask = dialogTask;
    }

    @Override
    public void onFailed(int code, String msg) {
        CdKeyManager.using = false;
        if (dialogTask.listener != null) {
            dialogTask.listener.onFailed(code, msg);
        }
    }

    @Override
    public void onSuccess(String productId) {
        CdKeyManager.using = false;
        if (dialogTask.listener != null) {
            dialogTask.listener.onSuccess(productId);
        }
    }

}
