/*
 * Turns the raw reply text into a list of CashOutOrderInfo with fastjson and passes it, or the
 * failure, straight to the listener on whatever thread the reply arrives on.
 */
package com.zeus.cash.impl.cashout;

import com.alibaba.fastjson.JSON;
import com.zeus.cash.api.OnQueryCashOutHistoryListener;
import com.zeus.cash.api.entity.CashOutOrderInfo;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.log.api.LogUtils;

import java.util.List;

/**
 * Parses the order list of zeus_cash_out_history.
 */
class HistoryFetchCallback implements RequestCallback {

    final OnQueryCashOutHistoryListener listener;

    HistoryFetchCallback(OnQueryCashOutHistoryListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String data) {
        List<CashOutOrderInfo> history;
        try {
            history = JSON.parseArray(data, CashOutOrderInfo.class);
        } catch (Exception e) {
            LogUtils.e(CashOutManager.TAG, "[query cash out history] parse error", e);
            // Parse errors reuse onFailed with code -3 and the exception text, so the listener
            // sees them like a server failure.
            onFailed(-3, e.getMessage());
            return;
        }
        // With a null listener, a list that parsed fine is simply dropped.
        if (listener != null) {
            listener.onSuccess(history);
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        if (listener != null) {
            listener.onFailed(code, msg);
        }
    }
}
