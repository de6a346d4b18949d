/*
 * Shows the same delete dialog again after the first confirm, so its confirmed flag stays set.
 */
package com.zeus.user.impl.account;

class DestroyRetryRunnable implements Runnable {

    final DestroyContinueClickListener listener;

    DestroyRetryRunnable(DestroyContinueClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.dialog.show();
    }
}
