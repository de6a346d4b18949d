/*
 * Timer callback for IndulgenceManager's ticker; it reads shared static state and does nothing
 * while the ticker is off or no listener is set.
 */
package com.zeus.indulgence.impl.limit;

import java.util.TimerTask;

/**
 * Passes the current time to the tick listener while the ticker is on.
 */
class TickTimerTask extends TimerTask {

    @Override
    public void run() {
        // Read once into a local, so a listener cleared after the check is never called as null.
        IndulgenceManager.TickListener listener = IndulgenceManager.tickListener;
        if (IndulgenceManager.tickerEnabled && listener != null) {
            listener.onTick(IndulgenceManager.getNowMillis());
        }
    }
}
