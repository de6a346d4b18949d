/*
 * Confirm callback for the pay-check dialog; run() forwards to the pay debug helper's pay check
 * confirm handler.
 */
package com.zeus.core.impl.debug.panel;

import com.zeus.core.impl.debug.dialog.DebugDialog;
import com.zeus.pay.impl.PayDebugHelper;

class PayCacheClearCallback implements DebugDialog.DialogCallback {

    final PayCacheClearClickListener owner;

    PayCacheClearCallback(PayCacheClearClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PayDebugHelper.handlePayCheckConfirm();
    }
}
