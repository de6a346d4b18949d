package com.zeus.policy.api;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.base.activity.ZeusDialogActivity;
import com.zeus.policy.impl.privacy.PrivacyPolicyManager;

/**
 * Public entry of the privacy policy module for the game.
 */
public class ZeusPrivacyPolicy {

    private static final ZeusPrivacyPolicy INSTANCE = new ZeusPrivacyPolicy();

    private ZeusPrivacyPolicy() {
    }

    public static ZeusPrivacyPolicy getInstance() {
        return INSTANCE;
    }

    /**
     * The game shows its own privacy policy: the SDK's dialog is not opened, and closed if it shows.
     */
    public void setIsCustomPolicy(boolean custom) {
        PrivacyPolicyManager.setCustomPolicy(custom);
        if (custom) {
            ZeusDialogActivity.closePrivacyPolicy();
        }
    }

    /**
     * Stores the user's answer given in the game's own policy screen. An agreement takes the accept
     * path of the SDK's dialog: the game's waiting listener and the SDK parts that wait for consent
     * (only once per process).
     */
    public void setAgreePolicy(boolean agree) {
        PrivacyPolicyManager.setAgreed(agree);
        if (agree) {
            ZeusPlatform.getInstance().onCustomPolicyAgreed();
        }
    }

    /**
     * Shows the SDK's privacy policy dialog on the game activity unless the user already agreed.
     */
    public void showPrivacyPolicyEvent() {
        PrivacyPolicyManager.checkPrivacyPolicy(ZeusPlatform.getInstance().getActivity(), null);
    }
}
