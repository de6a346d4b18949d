/*
 * Main-thread task that reports a query whose PayInfo has an empty orderId as failure -1, handing
 * the same PayInfo back. Nothing happens when no callback was given.
 */
package com.prirara.pay.internal;

import com.prirara.pay.api.MagicQueryOrderCallback;
import com.prirara.pay.api.model.PayInfo;

class QueryNullOrderTask implements Runnable {
    final MagicPayUtil payImpl;
    final MagicQueryOrderCallback queryCallback;
    final PayInfo payInfo;


    QueryNullOrderTask(MagicPayUtil payImpl,
                       MagicQueryOrderCallback queryCallback, PayInfo payInfo) {
        this.payImpl = payImpl;
        this.queryCallback = queryCallback;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        if(queryCallback != null) {
            queryCallback.onFailed(payInfo, -1, "[PayInfo.orderId is null] ");
        }
    }
}
