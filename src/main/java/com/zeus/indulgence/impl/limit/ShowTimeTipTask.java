/*
 * Runnable wrapper that passes the certification and allowed-play flags unchanged to
 * IndulgenceManager.buildTimeTip.
 */
package com.zeus.indulgence.impl.limit;

/**
 * Shows the play-time notice when the time check is enforced for this game.
 */
class ShowTimeTipTask implements Runnable {

    final boolean enforced;
    final boolean isCertification;
    final boolean isAllowedPlay;

    ShowTimeTipTask(boolean enforced, boolean isCertification, boolean isAllowedPlay) {
        this.enforced = enforced;
        this.isCertification = isCertification;
        this.isAllowedPlay = isAllowedPlay;
    }

    @Override
    public void run() {
        // When the check is not enforced, the task does nothing at all.
        if (enforced) {
            IndulgenceManager.buildTimeTip(isCertification, isAllowedPlay);
        }
    }
}
