/*
 * Runs on the main thread to end an order query successfully. It closes and drops the loading
 * dialog, then hands the result to the caller's callback and nulls it, so a later result task
 * finds no callback.
 */
package com.zeus.pay.impl.order3;

import com.zeus.pay.impl.ifc.entity.CheckOrderResult;

class OnSuccessTask implements Runnable {
    final OrderQueryCallback owner;
    final CheckOrderResult result;

    OnSuccessTask(OrderQueryCallback owner, CheckOrderResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        if (owner.owner.loadingDialog != null) {
            owner.owner.loadingDialog.dismiss();
            owner.owner.loadingDialog.cancel();
            owner.owner.loadingDialog = null;
        }
        if (owner.owner.callback != null) {
            owner.owner.callback.onSuccess(result);
            owner.owner.callback = null;
        }
    }
}
