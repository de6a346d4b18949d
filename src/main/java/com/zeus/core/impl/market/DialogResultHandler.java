package com.zeus.core.impl.market;

/* Receives the comment dialog choice and opens the market when requested. */
class DialogResultHandler implements DialogCallback {

    final ShowDialogTask owner;

    DialogResultHandler(ShowDialogTask task) {
        owner = task;
    }

    @Override
    public void onResult(boolean goComment) {
        // The dialog flag is cleared whether or not the market was opened, so the dialog can be
        // shown again.
        if (goComment) {
            owner.manager.gotoChannelMarket(owner.callback);
        }
        owner.manager.dialogShowing = false;
    }

}
