/*
 * Fails a history query at once with code -4 and a fixed network-error text; a null listener gets
 * nothing.
 */
package com.zeus.cash.impl.cashout;

import com.zeus.cash.api.OnQueryCashOutHistoryListener;

class NoNetworkHistoryTask implements Runnable {

    final OnQueryCashOutHistoryListener listener;

    NoNetworkHistoryTask(OnQueryCashOutHistoryListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onFailed(-4, "网络异常");
        }
    }
}
