/*
 * Worker-side half of one cash-out: run marks CashOutManager busy and sends the prepared body, and
 * the same object then takes the server reply as its RequestCallback. Both reply paths lower the
 * busy flag first, then post a CashOutResultTask to the main thread, where code 0 selects
 * onSuccess.
 */
package com.zeus.cash.impl.cashout;

import com.zeus.cash.api.OnCashOutListener;
import com.zeus.cash.api.entity.CashOutInfo;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.net.response.ServerApi;
import com.zeus.log.api.LogUtils;

/**
 * Sends the cash-out request on a worker and takes the server's answer. The requesting flag is
 * held from the send until the answer; the result reaches the listener on the main thread.
 */
class CashOutRequestTask implements Runnable, RequestCallback {

    final OnCashOutListener listener;
    final CashOutInfo info;
    final String body;

    CashOutRequestTask(OnCashOutListener listener, CashOutInfo info, String body) {
        this.listener = listener;
        this.info = info;
        this.body = body;
    }

    @Override
    public void run() {
        // Raised before the send, so it is already true whenever onSuccess or onFailed can run and
        // lower it.
        CashOutManager.requesting = true;
        ServerApi.cashOut(body, this);
    }

    @Override
    public void onSuccess(String data) {
        LogUtils.d(CashOutManager.TAG, "[cash out success] " + data);
        CashOutManager.requesting = false;
        // a new order makes the cached history stale
        CashOutManager.cachedHistory = null;
        // Counts only successes: a day at 2 becomes 3; failures leave the count alone.
        CashOutManager.saveTodayCashOutCount(CashOutManager.getTodayCashOutCount() + 1);
        // Code 0 with a null msg is what CashOutResultTask reads as success.
        ZeusSDK.getInstance().runOnMainThread(new CashOutResultTask(listener, info, 0, null));
    }

    @Override
    public void onFailed(int code, String msg) {
        LogUtils.e(CashOutManager.TAG, "[cash out failed] code=" + code + ",msg=" + msg);
        CashOutManager.requesting = false;
        ZeusSDK.getInstance().runOnMainThread(new CashOutResultTask(listener, info, code, msg));
    }
}
