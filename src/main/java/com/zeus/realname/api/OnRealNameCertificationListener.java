package com.zeus.realname.api;

/**
 * Result of a real-name certification.
 */
public interface OnRealNameCertificationListener {

    /**
     * @param age the certified player's age
     */
    void onCertificationSuccess(int age);

    /**
     * @param code -1 failed, -3 cancelled by the user
     */
    void onCertificationFailed(int code);
}
