package com.zeus.policy.impl.privacy;

/**
 * Settings of the privacy policy dialog.
 */
public class PrivacyInfo {

    private boolean cancelable;

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    @Override
    public String toString() {
        return "PrivacyInfo{" +
                "cancelable=" + cancelable +
                '}';
    }
}
