/*
 * Starts an order query on the main thread. It rejects an empty order id, shows the loading dialog
 * only when asked and an activity is alive, then resets the attempt count to 0 and sends the first
 * query.
 */
package com.zeus.pay.impl.order3;

import android.app.Activity;
import android.text.TextUtils;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.pay.impl.dialog.PayResultConfirmDialog;

class ShowLoadingTask implements Runnable {
    final PayOrderResultTask owner;
    final boolean showLoading;

    ShowLoadingTask(PayOrderResultTask owner, boolean showLoading) {
        this.owner = owner;
        this.showLoading = showLoading;
    }

    @Override
    public void run() {
        // An empty id fails with code -1 without sending a request or clearing the callback.
        if (TextUtils.isEmpty(owner.orderId)) {
            if (owner.callback != null) {
                owner.callback.onFailed(-1, "orderId is null");
            }
            return;
        }
        Activity activity = ZeusPlatform.getInstance().getActivity();
        if (showLoading && activity != null && !activity.isDestroyed()) {
            owner.loadingDialog = new PayResultConfirmDialog(activity);
            owner.loadingDialog.show();
        }
        owner.queryCount = 0;
        owner.queryOrder(owner.orderId, owner.payParams);
    }
}
