/*
 * Replays CashOutManager.cachedHistory to the listener as a success without any request; the list
 * is read when run executes, not when the task is built.
 */
package com.zeus.cash.impl.cashout;

import com.zeus.cash.api.OnQueryCashOutHistoryListener;

class CachedHistoryTask implements Runnable {

    final OnQueryCashOutHistoryListener listener;

    CachedHistoryTask(OnQueryCashOutHistoryListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onSuccess(CashOutManager.cachedHistory);
        }
    }
}
