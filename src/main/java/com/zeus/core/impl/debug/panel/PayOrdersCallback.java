/*
 * Confirm callback for the uncompleted-orders dialog; run() forwards to the pay debug helper's
 * order check confirm handler.
 */
package com.zeus.core.impl.debug.panel;

import com.zeus.core.impl.debug.dialog.DebugDialog;
import com.zeus.pay.impl.PayDebugHelper;

class PayOrdersCallback implements DebugDialog.DialogCallback {

    final PayOrdersClickListener owner;

    PayOrdersCallback(PayOrdersClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PayDebugHelper.handleOrderCheckConfirm();
    }
}
