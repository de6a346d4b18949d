/*
 * Handles the agree button of the agreement box: it marks the dialog accepted, saves that in
 * ZeusCache so later dialogs open accepted, then refreshes the checkbox and withdraw button, which
 * must come after the field is set.
 */
package com.zeus.cash.impl.cashout.ui.dialog;

import android.content.DialogInterface;

import com.zeus.core.impl.cache.ZeusCache;

class AgreementAcceptListener implements DialogInterface.OnClickListener {
    final CashOutDialog dialog;

    AgreementAcceptListener(CashOutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface agreementDialog, int which) {
        dialog.agreementChecked = true;
        ZeusCache.getInstance().saveBoolean("core_cash_out_agreement_state_cache", true);
        dialog.updateAgreementState();
    }
}
