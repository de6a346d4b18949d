/*
 * Adapts the channel plugin's query callbacks for the game's OnQueryPayOrderListener, and keeps it
 * with the PayManager for the tasks it creates. A failure is posted as a QueryOrderTask that tries
 * cached orders. A null or empty result list goes to QueryEmptyTask through runOnMainThread, and
 * any other list is posted to ChannelResultTask for filtering and reporting.
 */
package com.zeus.pay.impl.order;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;
import com.zeus.pay.api.OnQueryPayOrderListener;
import com.zeus.pay.impl.ifc.OnQueryPayOrderInfoListener;
import com.zeus.pay.impl.ifc.entity.ChannelPayResult;

import java.util.List;

class QueryResultListener implements OnQueryPayOrderInfoListener {

    final PayManager manager;
    final OnQueryPayOrderListener listener;

    QueryResultListener(PayManager manager, OnQueryPayOrderListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onQueryFailed(int errorCode, String message) {
        LogUtils.w(PayManager.tag, "[onQueryFailed] code=" + errorCode + ",msg=" + message);
        // The failure is not passed on yet; the game hears of it only if no cached order can be
        // checked.
        ZeusSDK.getInstance().post(new QueryOrderTask(this, errorCode, message));
    }

    @Override
    public void onQuerySuccess(List<ChannelPayResult> results) {
        LogUtils.d(PayManager.tag, "[onQuerySuccess] " + results);
        if (results == null || results.size() <=0) {
            ZeusSDK.getInstance().runOnMainThread(new QueryEmptyTask(this));
            return;
        }
        ZeusSDK.getInstance().post(new ChannelResultTask(this, results));
    }
}
