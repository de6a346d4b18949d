/*
 * Main-thread task that reports a query made with a null PayInfo as failure -1. The payInfo it
 * passes back is therefore null, and the stored MagicPayUtil is not read.
 */
package com.prirara.pay.internal;

import com.prirara.pay.api.MagicQueryOrderCallback;
import com.prirara.pay.api.model.PayInfo;

class QueryNullInfoTask implements Runnable {
    final MagicPayUtil payImpl;
    final MagicQueryOrderCallback queryCallback;
    final PayInfo payInfo;

    QueryNullInfoTask(MagicPayUtil payImpl, MagicQueryOrderCallback callback, PayInfo payInfo) {
        this.payImpl = payImpl;
        this.queryCallback = callback;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        if(queryCallback != null) {
            queryCallback.onFailed(payInfo, -1, "[PayInfo is null] ");
        }
    }
}
