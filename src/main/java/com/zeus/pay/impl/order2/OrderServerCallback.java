/*
 * Adapts the raw network RequestCallback to a typed Callback. On success it wraps the response
 * text, together with the zeus order ID passed at construction, in a ServerOrderInfo. On failure
 * it logs and forwards the code and message unchanged; a null callback only gets logging.
 */
package com.zeus.pay.impl.order2;

import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.log.api.LogUtils;

class OrderServerCallback implements RequestCallback {

    final String zeusOrderId;
    final Callback callback;

    OrderServerCallback(String orderId, Callback callback){
        this.zeusOrderId = orderId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String data) {
        ServerOrderInfo orderInfo = new ServerOrderInfo(zeusOrderId, data);
        LogUtils.d(OrderSubmitter.logTag, "[order to server success] " + orderInfo);
        if(callback != null){
            callback.onSuccess(orderInfo);
        }
    }

    @Override
    public void onFailed(int code, String message) {
        String msg = "[向服务器下单失败] code=" + code + ",msg=" + message;
        LogUtils.w(OrderSubmitter.logTag, msg);
        if(callback != null){
            callback.onFailed(code, message);
        }
    }
}
