/*
 * Handles taps on the agreement link by opening the cash-out protocol web page through
 * UnionPayCashOutManager, whatever state the dialog is in.
 */
package com.zeus.cash.impl.cashout.ui.dialog;

import android.view.View;

import com.zeus.cash.impl.cashout.ui.protocol.UnionPayCashOutManager;

class AgreementClickListener implements View.OnClickListener {
    final CashOutDialog dialog;

    AgreementClickListener(CashOutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        UnionPayCashOutManager.toProtocolWebPage();
    }
}
