/*
 * Single callback the game implements to run its own cleanup on exit.
 */
package com.zeus.core.api.base;

/**
 * Told when the game is about to quit, before the SDK tears itself down.
 */
public interface OnGameExitListener {

    void onGameExit();
}
