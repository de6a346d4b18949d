/*
 * Main-thread Runnable that passes the server's CheckOrderResult unchanged to the wrapped
 * callback. It skips the call when no callback was given.
 */
package com.zeus.pay.impl.order;

import com.zeus.pay.impl.ifc.entity.CheckOrderResult;

class CheckOrderSuccessNotifier implements Runnable {

    final CheckOrderCallbackWrapper owner;
    final CheckOrderResult result;

    CheckOrderSuccessNotifier(CheckOrderCallbackWrapper owner, CheckOrderResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        if (owner.callback != null) {
            owner.callback.onSuccess(result);
        }
    }
}
