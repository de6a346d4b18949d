/*
 * Receives PayApi's order-check result for one query and reposts it to the main thread as a
 * QuerySuccessTask or QueryFailedTask. Those tasks read the callback and request from this object.
 */
package com.prirara.pay.internal;

import com.prirara.pay.api.MagicQueryOrderCallback;
import com.prirara.pay.api.model.PayInfo;
import com.prirara.pay.callback.StringCallback;

class QueryOrderCallback implements StringCallback {
    final MagicPayUtil payImpl;
    final MagicQueryOrderCallback queryCallback;
    final PayInfo payInfo;

    QueryOrderCallback(MagicPayUtil payImpl,
                       MagicQueryOrderCallback queryCallback, PayInfo payInfo) {
        this.payImpl = payImpl;
        this.queryCallback = queryCallback;
        this.payInfo = payInfo;
    }

    @Override
    public void onSuccess(String orderId) {
        // The orderId string is not forwarded; on success the caller's original PayInfo is
        // reported.
        MagicPayUtil.runOnMainThread(new QuerySuccessTask(this));
    }

    @Override
    public void onFailed(int errorCode, String msg) {
        MagicPayUtil.runOnMainThread(new QueryFailedTask(QueryOrderCallback.this, errorCode, msg));
    }
}
