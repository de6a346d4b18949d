/*
 * Posted after a successful delete: closes the loading dialog shown by sendAccountDestroy and
 * shows a success toast.
 */
package com.zeus.user.impl.account;

import com.zeus.core.impl.utils.ToastUtils;

class DestroySuccessRunnable implements Runnable {

    final DestroyRequestCallback callback;

    DestroySuccessRunnable(DestroyRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.loadingDialog.dismiss();
        ToastUtils.showToast("注销成功！");
    }
}
