/*
 * Receives the server reply for one order query, parses it with fastjson into a CashOutOrderInfo
 * and posts an OrderQueryResultTask to the main thread. Failures take the same route with null
 * order info. The queried order id is kept so that a failure can still name it.
 */
package com.zeus.cash.impl.cashout;

import com.alibaba.fastjson.JSON;
import com.zeus.cash.api.OnQueryCashOutOrderListener;
import com.zeus.cash.api.entity.CashOutOrderInfo;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.log.api.LogUtils;

/**
 * Parses the data of zeus_cash_out_order_query and hands the order to the listener on the main
 * thread.
 */
class OrderQueryCallback implements RequestCallback {

    final OnQueryCashOutOrderListener listener;
    final String orderId;

    OrderQueryCallback(OnQueryCashOutOrderListener listener, String orderId) {
        this.listener = listener;
        this.orderId = orderId;
    }

    @Override
    public void onSuccess(String data) {
        CashOutOrderInfo orderInfo;
        try {
            orderInfo = JSON.parseObject(data, CashOutOrderInfo.class);
        } catch (Exception e) {
            LogUtils.e(CashOutManager.TAG, "[query cash out order] parse error", e);
            // A parse error becomes failure -3 and goes through onFailed, so it too reaches the
            // listener on the main thread.
            onFailed(-3, e.getMessage());
            return;
        }
        ZeusSDK.getInstance().runOnMainThread(new OrderQueryResultTask(listener, orderInfo, 0, null, orderId));
    }

    @Override
    public void onFailed(int code, String msg) {
        ZeusSDK.getInstance().runOnMainThread(new OrderQueryResultTask(listener, null, code, msg, orderId));
    }
}
