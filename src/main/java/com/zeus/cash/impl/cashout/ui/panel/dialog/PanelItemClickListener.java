/*
 * Click handler for one amount entry on the cash-out panel; it opens a confirmation dialog for
 * that entry with the panel's activity and balance.
 */
package com.zeus.cash.impl.cashout.ui.panel.dialog;

import android.view.View;

import com.zeus.cash.api.entity.CashOutItemInfo;
import com.zeus.cash.impl.cashout.ui.dialog.CashOutDialog;

class PanelItemClickListener implements View.OnClickListener {

    final CashOutPanelDialog panel;
    final CashOutItemInfo item;

    PanelItemClickListener(CashOutPanelDialog panel, CashOutItemInfo item) {
        this.panel = panel;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The panel stays open beneath the new dialog.
        new CashOutDialog(panel.activity, panel.balance, item).show();
    }
}
