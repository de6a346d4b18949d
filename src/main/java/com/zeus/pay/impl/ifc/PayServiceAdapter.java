/*
 * Subclasses implement only the PayInfo pay and getPayPlatform. The game-facing pay creates a
 * platform order id from the app and channel ids, pairs it with the parameters, and submits the
 * pre-order with a new ChannelPayFlow as the callback. The rest of the purchase continues in that
 * flow's tasks.
 */
package com.zeus.pay.impl.ifc;

import android.content.Context;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;
import com.zeus.pay.api.OnPayListener;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.api.entity.PayParams;
import com.zeus.pay.impl.ifc.entity.PayInfo;
import com.zeus.pay.impl.order2.OrderIdGenerator;
import com.zeus.pay.impl.order2.OrderSubmitter;

/**
 * Base of the channel pay plug-ins. A plug-in only pays one PayInfo; this class does the steps
 * around it for the pay manager: a platform order id, the pre-order at the server, the local
 * order row, and turning the channel result into the game's result (see ChannelPayFlow).
 */
public abstract class PayServiceAdapter implements IPayService {

    static final String TAG = "com.zeus.pay.impl.ifc.PayServiceAdapter";

    /**
     * Empty lifecycle hooks; a plug-in overrides them only if it needs setup or cleanup.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void destroy() {
    }

    /**
     * Reports no optional methods by default.
     */
    public boolean isSupportMethod(String method) {
        return false;
    }

    /**
     * Pays one order through the channel; the result goes to the listener exactly once.
     */
    public abstract void pay(PayInfo payInfo, OnChannelPayListener listener);

    @Override
    public void pay(PayParams payParams, OnPayListener listener) {
        String zeusOrderId = OrderIdGenerator.generateOrderId(ZeusSDK.getInstance().getAppId(),
                ZeusSDK.getInstance().getChannelId());
        PayInfo payInfo = new PayInfo(zeusOrderId, payParams);
        LogUtils.d(TAG, "[pay] " + payInfo);
        // A fresh flow is made for each call, so concurrent purchases keep separate state.
        OrderSubmitter.submitOrder(payInfo, new ChannelPayFlow(this, payInfo, listener));
    }

    /**
     * A channel that cannot list its paid orders answers with a failure; the pay manager then
     * checks its cached orders with the server.
     */
    @Override
    public void queryPayOrderInfo(OnQueryPayOrderInfoListener listener) {
        if (listener != null) {
            listener.onQueryFailed(-1, "[" + getPayPlatform() + "] query pay order info not supported");
        }
    }

    @Override
    public void reportOrderComplete(PayOrderInfo payOrderInfo, boolean isReComplete) {
        // Only logs by default; a channel that must consume orders overrides this.
        LogUtils.d(TAG, "[reportOrderComplete] isReComplete=" + isReComplete + ", " + payOrderInfo);
    }
}
