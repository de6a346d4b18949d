/*
 * Eager singleton that exposes the anti-addiction switch to the game and forwards it straight to
 * IndulgenceManager.
 */
package com.zeus.indulgence.api;

import com.zeus.indulgence.impl.limit.IndulgenceManager;

/**
 * Public entry of the anti-addiction module for the game.
 */
public class ZeusIndulgence {

    private static final ZeusIndulgence INSTANCE = new ZeusIndulgence();

    private ZeusIndulgence() {
    }

    public static ZeusIndulgence getInstance() {
        return INSTANCE;
    }

    /**
     * Turns the play-time and pay limits on or off for this game. Turning them on needs a channel
     * with real-name checks; the choice is kept for later launches.
     */
    public void openIndulgenceLimit(boolean open) {
        // Any channel check and the keeping of the choice happen inside setOpenSwitch, not here.
        IndulgenceManager.setOpenSwitch(open);
    }
}
