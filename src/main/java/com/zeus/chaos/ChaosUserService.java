/*
 * User service adapter that starts MagicSDK with the app key at init. ChaosSDK initialization
 * waits until the privacy policy is agreed: it happens at once if consent was already given, and
 * otherwise later through onPrivacyPolicyAgree. Login is passed to the ChaosSDK singleton, which
 * holds it until that init has run. Auth success and destroy are forwarded to MagicSDK.
 */
package com.zeus.chaos;

import android.content.Context;

import com.prirara.pay.api.MagicSDK;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.AuthCallback;
import com.zeus.core.impl.base.PrivatePolicyCallback;
import com.zeus.core.impl.utils.StringUtils;
import com.zeus.user.impl.ifc.OnChannelLoginListener;
import com.zeus.user.impl.ifc.UserServiceAdapter;

public class ChaosUserService extends UserServiceAdapter
        implements AuthCallback, PrivatePolicyCallback {

    /**
     * The only method names isSupportMethod accepts; any other name is reported as unsupported.
     */
    private String[] supportedMethods = new String[]{
            "realNameCertification",
            "selfRealNameCertification",
            "openIndulgence",
            "userAuth",
            "switchAccount"
    };

    @Override
    public void init(Context applicationContext) {
        // For any channel other than "bdserving", the two permissions are removed through
        // ZeusSDK.removePermission. getChannelName must not return null here, or equals throws.
        if(!ZeusSDK.getInstance().getChannelName().equals("bdserving")){
            ZeusSDK.getInstance().removePermission("android.permission.WRITE_EXTERNAL_STORAGE");
            ZeusSDK.getInstance().removePermission("android.permission.READ_PHONE_STATE");
        }
        MagicSDK.init(applicationContext, ZeusSDK.getInstance().getAppKey());
        if (ZeusSDK.getInstance().isAgreePrivacyPolicy()) {
            onPrivacyPolicyAgree();
        }
    }

    @Override
    public void onPrivacyPolicyAgree() {
        ChaosSDK.getInstance().initChaosSDK();
    }

    @Override
    public void destroy() {
        MagicSDK.destroy();
    }

    @Override
    public void login(OnChannelLoginListener onLoginListener) {
        ChaosSDK.getInstance().login(onLoginListener);
    }

    @Override
    public boolean isSupportMethod(String method) {
        return StringUtils.contain(supportedMethods, method);
    }

    @Override
    public void onAuthSuccess() {
        MagicSDK.onAuthSuccess();
    }

}
