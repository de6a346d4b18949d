/*
 * Flips the dialog's agreement checkbox on each tap, persists the new value so later dialogs start
 * from it, then redraws.
 */
package com.zeus.cash.impl.cashout.ui.dialog;

import android.view.View;

import com.zeus.core.impl.cache.ZeusCache;

class AgreementToggleListener implements View.OnClickListener {
    final CashOutDialog dialog;

    AgreementToggleListener(CashOutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.agreementChecked = !dialog.agreementChecked;
        // Saved after the flip, so the cache always holds the state now shown.
        ZeusCache.getInstance().saveBoolean("core_cash_out_agreement_state_cache", dialog.agreementChecked);
        dialog.updateAgreementState();
    }
}
