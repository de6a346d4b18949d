/*
 * Runs RefreshStateTask inline on the same thread, so the check that follows sees the rules just
 * loaded.
 */
package com.zeus.indulgence.impl.limit;

/**
 * Reloads the rules and checks the play time at once (after login or a certification).
 */
class RefreshTask implements Runnable {

    @Override
    public void run() {
        new RefreshStateTask().run();
        IndulgenceManager.isRestrictedNow();
    }
}
