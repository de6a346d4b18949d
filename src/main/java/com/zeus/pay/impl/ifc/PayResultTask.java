/*
 * Carries one outcome to the game's listener. A non-null order means success; otherwise the cancel
 * flag chooses between cancel and failure.
 */
package com.zeus.pay.impl.ifc;

import com.zeus.pay.api.entity.PayOrderInfo;

/**
 * Gives the game its result on the main thread: the paid order, a cancel, or a failure.
 */
class PayResultTask implements Runnable {

    final ChannelPayFlow flow;
    final PayOrderInfo order;
    final boolean cancel;
    final int code;
    final String msg;

    PayResultTask(ChannelPayFlow flow, PayOrderInfo order, boolean cancel, int code, String msg) {
        this.flow = flow;
        this.order = order;
        this.cancel = cancel;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void run() {
        // A pay call without a listener ends silently; any order row already written is kept.
        if (flow.listener == null) {
            return;
        }
        if (order != null) {
            flow.listener.onPaySuccess(order);
        } else if (cancel) {
            flow.listener.onPayCancel();
        } else {
            flow.listener.onPayFailed(code, msg);
        }
    }
}
