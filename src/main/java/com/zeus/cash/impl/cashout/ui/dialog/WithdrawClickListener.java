/*
 * Starts a withdrawal from the dialog: with no item selected or a balance below the item's cash it
 * shows a toast, otherwise it opens the confirm dialog.
 */
package com.zeus.cash.impl.cashout.ui.dialog;

import android.view.View;

import com.zeus.core.impl.utils.ToastUtils;

class WithdrawClickListener implements View.OnClickListener {

    final CashOutDialog dialog;

    WithdrawClickListener(CashOutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // For example, a balance of 50 with an item of 100 is refused, while 100 against 100
        // proceeds.
        if (dialog.cashOutItem == null || dialog.balance < dialog.cashOutItem.getCash()) {
            ToastUtils.showToast("可提现金额不足，无法提现！");
        } else {
            if (dialog.confirmDialog != null && !dialog.confirmDialog.isShowing()) {
                dialog.confirmDialog.show();
            }
        }
    }
}
