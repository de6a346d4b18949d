/*
 * Holds the shared state of one purchase and serves as both the pre-order callback and the
 * channel's pay listener. Work that touches the cache runs through ZeusSDK.post, and results for
 * the game go through runOnMainThread. Each step is a separate task that reads this object's
 * fields. The order is fixed: CreateOrderTask sets cacheModel before ChannelPayTask starts the
 * channel, so PaidOrderTask finds it.
 */
package com.zeus.pay.impl.ifc;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.log.api.LogUtils;
import com.zeus.pay.api.OnPayListener;
import com.zeus.pay.impl.ifc.entity.ChannelPayResult;
import com.zeus.pay.impl.ifc.entity.PayInfo;
import com.zeus.pay.impl.order.cache.PayOrderCacheModel;
import com.zeus.pay.impl.order2.ServerOrderInfo;

/**
 * One purchase after PayTask: pre-order answer from the server, then the channel's pay result.
 * The order row is written in the background (state 1 before paying, state 0 once paid and
 * waiting for reportOrderComplete); the game hears the result on the main thread. A cancelled or
 * failed payment keeps its row in state 1, so the restore query checks it with the server later.
 */
class ChannelPayFlow implements Callback<ServerOrderInfo>, OnChannelPayListener {

    final PayServiceAdapter service;
    final PayInfo payInfo;
    final OnPayListener listener;
    /**
     * Set by CreateOrderTask on the background thread and read later by PaidOrderTask; it stays
     * null if the pre-order failed.
     */
    PayOrderCacheModel cacheModel;

    ChannelPayFlow(PayServiceAdapter service, PayInfo payInfo, OnPayListener listener) {
        this.service = service;
        this.payInfo = payInfo;
        this.listener = listener;
    }

    @Override
    public void onSuccess(ServerOrderInfo serverOrderInfo) {
        // The server's answer is not used here; only a success moves the flow on.
        ZeusSDK.getInstance().post(new CreateOrderTask(this));
    }

    @Override
    public void onFailed(int code, String msg) {
        // A pre-order failure ends with code 12003, and the message text keeps the server's code
        // and message.
        ZeusSDK.getInstance().runOnMainThread(new PayResultTask(this, null, false, 12003,
                "msg=[下单失败] code=" + code + ",msg=" + msg));
    }

    @Override
    public void onPaySuccess(ChannelPayResult result) {
        LogUtils.d(PayServiceAdapter.TAG, "[channel pay success] " + result);
        ZeusSDK.getInstance().post(new PaidOrderTask(this, result));
    }

    @Override
    public void onPayCancel() {
        LogUtils.d(PayServiceAdapter.TAG, "[channel pay cancel] " + payInfo.getZeusOrderId());
        ZeusSDK.getInstance().runOnMainThread(new PayResultTask(this, null, true, 0, null));
    }

    @Override
    public void onPayFailed(int code, String msg) {
        LogUtils.w(PayServiceAdapter.TAG, "[channel pay failed] code=" + code + ",msg=" + msg);
        ZeusSDK.getInstance().runOnMainThread(new PayResultTask(this, null, false, code, msg));
    }
}
