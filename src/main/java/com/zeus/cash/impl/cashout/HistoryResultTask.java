/*
 * Runs on the main thread and picks onSuccess or onFailed by code.
 */
package com.zeus.cash.impl.cashout;

import com.zeus.cash.api.OnQueryCashOutHistoryListener;
import com.zeus.cash.api.entity.CashOutOrderInfo;

import java.util.List;

/**
 * Hands a history query result to the listener; code 0 means success.
 */
class HistoryResultTask implements Runnable {

    final OnQueryCashOutHistoryListener listener;
    final List<CashOutOrderInfo> history;
    final int code;
    final String msg;

    HistoryResultTask(OnQueryCashOutHistoryListener listener, List<CashOutOrderInfo> history, int code, String msg) {
        this.listener = listener;
        this.history = history;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void run() {
        // No listener, nothing to deliver.
        if (listener == null) {
            return;
        }
        // Success passes history as given, which may be empty; failure passes only code and msg,
        // since history is null on that path.
        if (code == 0) {
            listener.onSuccess(history);
        } else {
            listener.onFailed(code, msg);
        }
    }
}
