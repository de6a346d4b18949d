package com.zeus.realname.api;

import com.zeus.realname.impl.certification.RealNameManager;

/**
 * Public entry of the real-name certification module for the game.
 */
public class ZeusRealNameCertification {

    private static final ZeusRealNameCertification INSTANCE = new ZeusRealNameCertification();

    private ZeusRealNameCertification() {
    }

    public static ZeusRealNameCertification getInstance() {
        return INSTANCE;
    }

    /**
     * Certified age of the player.
     */
    public int getAge() {
        return RealNameManager.getAge();
    }

    /**
     * With true, the certification dialog is no longer opened by itself after login (the login
     * flow reads RealNameManager.isVerified).
     */
    public void closeAutoShowRealNameCertification(boolean close) {
        RealNameManager.setVerified(close);
    }
}
