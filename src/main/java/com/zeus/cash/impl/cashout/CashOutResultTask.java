/*
 * Main-thread delivery step that turns a code into one of the two listener calls.
 */
package com.zeus.cash.impl.cashout;

import com.zeus.cash.api.OnCashOutListener;
import com.zeus.cash.api.entity.CashOutInfo;

/**
 * Hands the cash-out result to the listener; code 0 means success.
 */
class CashOutResultTask implements Runnable {

    final OnCashOutListener listener;
    final CashOutInfo info;
    final int code;
    final String msg;

    CashOutResultTask(OnCashOutListener listener, CashOutInfo info, int code, String msg) {
        this.listener = listener;
        this.info = info;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void run() {
        // With no listener the result is dropped without error.
        if (listener == null) {
            return;
        }
        // Any nonzero code, positive or negative, goes to onFailed together with msg and the
        // original info.
        if (code == 0) {
            listener.onSuccess(info);
        } else {
            listener.onFailed(code, msg, info);
        }
    }
}
