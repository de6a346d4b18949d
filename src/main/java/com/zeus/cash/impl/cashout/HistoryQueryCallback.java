/*
 * Sits between the fetch and the caller: on success it stores the list before posting, so a later
 * cached read gets that same list.
 */
package com.zeus.cash.impl.cashout;

import com.zeus.cash.api.OnQueryCashOutHistoryListener;
import com.zeus.cash.api.entity.CashOutOrderInfo;
import com.zeus.core.impl.ZeusSDK;

import java.util.List;

/**
 * Keeps a fetched history in CashOutManager.cachedHistory and hands the result to the caller on
 * the main thread.
 */
class HistoryQueryCallback implements OnQueryCashOutHistoryListener {

    final OnQueryCashOutHistoryListener listener;

    HistoryQueryCallback(OnQueryCashOutHistoryListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(List<CashOutOrderInfo> history) {
        // Stored even when empty; CashOutRequestTask clears it again after a successful
        // withdrawal.
        CashOutManager.cachedHistory = history;
        ZeusSDK.getInstance().runOnMainThread(new HistoryResultTask(listener, history, 0, null));
    }

    @Override
    public void onFailed(int code, String msg) {
        // A failure leaves any earlier cached list in place.
        ZeusSDK.getInstance().runOnMainThread(new HistoryResultTask(listener, null, code, msg));
    }
}
