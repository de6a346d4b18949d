/*
 * Main-thread Runnable used by uploadPayOrderInfo when the order text is null or empty. It fails
 * the callback with code -1, which keeps this case apart from the -2 of a failed upload.
 */
package com.zeus.pay.impl.order;

import com.zeus.core.impl.base.net.RequestCallback;

class OrderInfoNullNotifier implements Runnable {

    final PayManager manager;
    final RequestCallback callback;

    OrderInfoNullNotifier(PayManager manager, RequestCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onFailed(-1, "[uploadPayOrderInfo failed] order info is null");
        }
    }
}
