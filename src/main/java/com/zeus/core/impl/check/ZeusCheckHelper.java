/*
 * Holds only the callback that the permission-request flow calls when it ends.
 */
package com.zeus.core.impl.check;

/**
 * Checks run after the permission request of ZeusSDK.requestPermission.
 */
public class ZeusCheckHelper {

    /**
     * Called once the permission request has ended, whatever its result.
     */
    public interface Listener {
        void check();
    }
}
