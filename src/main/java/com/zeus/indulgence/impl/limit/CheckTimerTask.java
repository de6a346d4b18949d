/*
 * Timer callback that runs IndulgenceManager.isRestrictedNow only for its side effects.
 */
package com.zeus.indulgence.impl.limit;

import java.util.TimerTask;

/**
 * Periodic play-time check; the check itself posts the tip or the blocking notice.
 */
class CheckTimerTask extends TimerTask {

    @Override
    public void run() {
        IndulgenceManager.isRestrictedNow();
    }
}
