/*
 * Fails the lookup with code -3 through the once-only wrapper, so any later real answer is
 * dropped.
 */
package com.zeus.oaid;

class OaidTimeoutTask implements Runnable {

    final OnceOaidCallback callback;

    OaidTimeoutTask(OnceOaidCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onFailed(-3, "oaid service timeout");
    }
}
