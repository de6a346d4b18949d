/*
 * Polls for an order's payment result up to a capped number of times, with an optional loading
 * dialog. startQuery hands off to ShowLoadingTask on the main thread. queryOrder sends each
 * request with an OrderQueryCallback, and the callback, retry and result tasks share this object's
 * fields.
 */
package com.zeus.pay.impl.order3;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.CheckOrderCallback;
import com.zeus.log.api.LogUtils;
import com.zeus.pay.impl.order.PayManager;
import com.zeus.pay.impl.dialog.PayResultConfirmDialog;

public class PayOrderResultTask {
    private static final String TAG = "com.zeus.pay.impl.a.d.f";

    PayResultConfirmDialog loadingDialog;
    CheckOrderCallback callback;
    String orderId;
    String payParams;
    int maxQueryCount;
    int queryCount;


    public PayOrderResultTask(String orderId, String payParams, int maxQueryCount, CheckOrderCallback callback) {
        this.orderId = orderId;
        this.payParams = payParams;
        // Clamped to 1..10: 0 becomes 1, 15 becomes 10, 5 stays 5.
        this.maxQueryCount = maxQueryCount <= 10 ? Math.max(maxQueryCount, 1) : 10;
        this.callback = callback;
    }

    /**
     * Keyed by the number of attempts already made, so waits grow from 1000 ms to 3000 ms; 0 or
     * more than 10 falls back to 1000.
     */
    final long getRetryDelay() {
        switch (queryCount) {
            case 2:
            case 3:
                return 1500;
            case 4:
            case 5:
            case 6:
                return 2000;
            case 7:
            case 8:
            case 9:
            case 10:
                return 3000;
            case 1:
            default:
                return 1000;
        }
    }

    final void queryOrder(String orderId, String extraInfo) {
        // Counted before the request, so the reply's handler sees the number of attempts including
        // this one.
        ++queryCount;
        LogUtils.d(TAG, "[PayOrderResultTask] orderId=" + orderId + ", queryCount=" + queryCount);
        PayManager.getInstance().queryOrderResult(orderId, extraInfo, new OrderQueryCallback(this, orderId, extraInfo));
    }

    public void startQuery(boolean showLoading) {
        ZeusSDK.getInstance().runOnMainThread(new ShowLoadingTask(this, showLoading));
    }
}
