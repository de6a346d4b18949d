/*
 * Last step of an order query, run after the signature has passed. It accepts the order only if
 * the server timestamp lies within two minutes of the current time. It then builds a
 * CheckOrderResult from the already verified string fields and reports it through the owning
 * OrderQueryCallback's callback; otherwise it fails with 12005.
 */
package com.zeus.core.impl.net.response;

import com.zeus.core.impl.utils.DateUtils;
import com.zeus.core.impl.utils.NumberUtils;
import com.zeus.pay.impl.ifc.entity.CheckOrderResult;

class OrderVerifyTask implements Runnable {

    final OrderQueryCallback owner;
    final String timestamp;
    final String orderId;
    final String orderTime;
    final String payAmount;
    final String productId;
    final String sign;

    OrderVerifyTask(OrderQueryCallback owner,
                    String timestamp,
                    String orderId,
                    String orderTime,
                    String payAmount,
                    String productId,
                    String sign) {
        this.owner = owner;
        this.timestamp = timestamp;
        this.orderId = orderId;
        this.orderTime = orderTime;
        this.payAmount = payAmount;
        this.productId = productId;
        this.sign = sign;
    }

    @Override
    public void run() {
        long ts = NumberUtils.parseLong(timestamp);
        long curTs = DateUtils.getCurrentTimeMillis();
        // The window is 2 * 60 * 1000 = 120000 ms in either direction. For example, a timestamp
        // 90000 ms old passes, while one 150000 ms old, or the same amount in the future, fails.
        if (Math.abs(curTs - ts) <= 2 * 60 * 1000) {
            CheckOrderResult result = new CheckOrderResult();
            result.setOrderId(orderId);
            result.setOrderTime(NumberUtils.parseLong(orderTime));
            result.setPayAmount(NumberUtils.parseInt(payAmount));
            result.setProductId(productId);
            // Stores the parsed value, the same one compared above.
            result.setTimestamp(ts);
            result.setSign(sign);

            if (owner.callback != null) {
                owner.callback.onSuccess(result);
            }
        } else if (owner.callback != null) {
            owner.callback.onFailed(12005, "verify failed");
        }
    }
}
