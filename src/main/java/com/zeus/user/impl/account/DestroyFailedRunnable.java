/*
 * Posted when the delete request fails: dismisses the loading dialog and shows a failure toast;
 * the server's code and message are not shown.
 */
package com.zeus.user.impl.account;

import com.zeus.core.impl.utils.ToastUtils;

class DestroyFailedRunnable implements Runnable {

    final DestroyRequestCallback callback;

    DestroyFailedRunnable(DestroyRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.loadingDialog.dismiss();
        ToastUtils.showToast("注销失败！");
    }
}
