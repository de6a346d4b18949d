/*
 * Wraps the caller's finish callback for a cash-out panel, running it when present and then
 * clearing the flag that blocks a second panel.
 */
package com.zeus.cash.impl.cashout.ui;

class DismissFinishListener implements CashOutDialogHelper.OnFinishListener {
    final CashOutDialogHelper.OnFinishListener delegate;

    DismissFinishListener(CashOutDialogHelper.OnFinishListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onFinish() {
        if (delegate != null) {
            delegate.onFinish();
        }
        CashOutDialogHelper.dialogShowing = false;
    }
}
