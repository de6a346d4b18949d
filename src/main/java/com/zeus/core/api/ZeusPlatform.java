/*
 * Singleton facade the game calls into; each method forwards to an SDK manager. init must come
 * first: it stores the game activity used by the float button, the intent helpers and Lifecycle,
 * and it creates the privacy answer listener that onCustomPolicyAgreed later consumes. QQ, dialer
 * and link intents all go through startIntent, which falls back to the application context when no
 * activity is stored.
 */
package com.zeus.core.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;

import com.zeus.account.impl.dialog.DragFloatButton;
import com.zeus.cdkey.api.OnUseCdKeyListener;
import com.zeus.cdkey.impl.use.CdKeyManager;
import com.zeus.core.api.base.OnGameExitListener;
import com.zeus.core.api.base.OnRewardCallback;
import com.zeus.core.api.base.OnZeusInitListener;
import com.zeus.core.impl.ActivityLifecycleManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.kefu.dialog.ImagePicker;
import com.zeus.core.impl.lifecycle.ApplicationProxy;
import com.zeus.core.impl.market.CommentRewardManager;
import com.zeus.indulgence.impl.limit.IndulgenceManager;
import com.zeus.log.api.LogUtils;
import com.zeus.policy.api.OnPrivacyPolicyListener;
import com.zeus.policy.impl.privacy.PrivacyPolicyManager;
import com.zeus.realname.api.OnRealNameCertificationListener;
import com.zeus.realname.impl.certification.RealNameManager;
import com.zeus.user.impl.account.AccountController;
import com.zeus.user.impl.channel.ChannelManager;
import com.zeus.user.impl.module.session.UserSessionManager;

/**
 * The platform SDK's entry for the game: start-up on the game activity (privacy consent), the
 * game activity's lifecycle (Lifecycle), exit, store, QQ and phone links, real-name
 * certification, cd-keys and the anti-addiction pay limits.
 */
public class ZeusPlatform {

    static final String TAG = "com.zeus.core.api.ZeusPlatform";

    /**
     * Created eagerly at class load, so getInstance never returns null and Lifecycle can read its
     * activity directly.
     */
    private static final ZeusPlatform instance = new ZeusPlatform();

    /**
     * Set only by init and never cleared, so it is null until init runs.
     */
    private Activity activity;
    /**
     * Pending privacy answer for the custom-policy path; onCustomPolicyAgreed takes it once and
     * sets the field back to null.
     */
    private OnPrivacyPolicyListener customPolicyListener;

    private ZeusPlatform() {
    }

    public static ZeusPlatform getInstance() {
        return instance;
    }

    /**
     * Keeps the game activity, then asks for privacy consent unless it was given before. On
     * consent the SDK parts that wait for it start (PrivacyPolicyManager.initAfterAgree), then the
     * game hears onPrivacyPolicyAccept. A refusal ends the app (PolicyChoiceHandler). When the
     * game shows its own policy (ZeusPrivacyPolicy.setIsCustomPolicy) and has no answer yet, no
     * dialog is shown here (nor later, if the game says so after init): the game reports the answer
     * through ZeusPrivacyPolicy.setAgreePolicy.
     */
    public void init(Activity activity, OnZeusInitListener listener) {
        this.activity = activity;
        // The init listener also serves as the account-switch listener, so the game hears
        // onSwitchUserAccount through the same object.
        AccountController.setSwitchUserListener(listener);
        LogUtils.d(TAG, "[init] " + activity);
        // Kept also for the SDK's dialog: the game may turn to its own policy screen after init.
        customPolicyListener = new PrivacyAcceptListener(listener);
        // With a custom policy and no stored consent, init returns here and shows no dialog. A
        // custom policy already agreed at an earlier launch falls through to checkPrivacyPolicy,
        // as the normal path does.
        if (PrivacyPolicyManager.isCustomPolicy() && !PrivacyPolicyManager.isAgreed()) {
            LogUtils.d(TAG, "[init] custom privacy policy, waiting for the game's answer");
            return;
        }
        PrivacyPolicyManager.checkPrivacyPolicy(activity, customPolicyListener);
    }

    /**
     * The game activity given to init, null before it.
     */
    public Activity getActivity() {
        return activity;
    }

    /**
     * The game's own policy screen was agreed to (ZeusPrivacyPolicy.setAgreePolicy(true)): init goes on
     * as after the SDK's dialog.
     */
    public void onCustomPolicyAgreed() {
        // The first call after init accepts through the pending listener, which also tells the
        // game. The field is cleared, so a repeated agreement does not notify the game again.
        if (customPolicyListener != null) {
            OnPrivacyPolicyListener pending = customPolicyListener;
            customPolicyListener = null;
            pending.onAccept();
        } else {
            // Without a pending listener (init not called yet, or the listener already used) only
            // the consent-gated start-up runs and no game callback fires.
            PrivacyPolicyManager.initAfterAgree();
        }
    }

    public void runOnMainThread(Runnable task) {
        ZeusSDK.getInstance().runOnMainThread(task);
    }

    public String getChannelName() {
        return ZeusSDK.getInstance().getChannelName();
    }

    /**
     * The listener hears onGameExit first; the SDK then tears down and ends the process
     * (ApplicationProxy.exitApp).
     */
    public void exitGame(OnGameExitListener listener) {
        // The float button is hidden before the exit starts, so it is not left over the game
        // activity.
        DragFloatButton.hide(activity);
        // Stored before exitApp, because exitApp is the step that tells the listener.
        ApplicationProxy.setGameExitListener(listener);
        ApplicationProxy.exitApp();
    }

    /**
     * Opens the channel's app store page; the callback gets the reward when the player comes back.
     */
    public void gotoMarket(OnRewardCallback callback) {
        CommentRewardManager.getInstance().gotoChannelMarket(callback);
    }

    /**
     * Opens QQ on the join page of the group with this key; false when QQ cannot be opened.
     */
    public boolean joinQQGroup(String key) {
        // The key is appended raw after the already percent-encoded group URL, so it must contain
        // only URL-safe characters.
        return startView("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D"
                + key);
    }

    /**
     * Opens a QQ chat with this QQ number; false when QQ cannot be opened.
     */
    public boolean skipQQChat(String qq) {
        return startView("mqqwpa://im/chat?chat_type=wpa&uin=" + qq);
    }

    /**
     * Opens the dialer with the number filled in; the player places the call.
     */
    public void callPhone(String phone) {
        // ACTION_DIAL only fills in the dialer, so no call permission is needed; the result of
        // startIntent is ignored.
        startIntent(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    private boolean startView(String uri) {
        return startIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    private boolean startIntent(Intent intent) {
        // Prefers the game activity. Before init the application context from ZeusSDK is used, and
        // before ZeusSDK.init there is no context at all, so false is returned.
        Context context = activity != null ? activity : ZeusSDK.getInstance().getContext();
        if (context == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            // Android requires a new-task flag when an activity is started from a non-activity
            // context and throws otherwise.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            LogUtils.w(TAG, "[start activity failed] " + intent.getData());
            return false;
        }
    }

    public void realNameCertification(OnRealNameCertificationListener listener) {
        ChannelManager.getInstance().startRealNameCertification(listener, false);
    }

    /**
     * Redeems a cd-key; channelToken goes to the server with it.
     */
    public void useCdKey(String key, String channelToken, OnUseCdKeyListener listener) {
        CdKeyManager.useCdKey(key, channelToken, new CdKeyRequestCallback(listener));
    }

    public boolean isAdult() {
        return RealNameManager.isAdult();
    }

    /**
     * The anti-addiction limits and totals come straight from IndulgenceManager, and their units
     * follow that manager.
     */
    public float getMaxPayAmountOfMonth() {
        return IndulgenceManager.getMaxMonthlyPay();
    }

    public float getMaxPayEveryTime() {
        return IndulgenceManager.getMaxSinglePay();
    }

    public float getPayAmountOfMonth() {
        return IndulgenceManager.getMonthPayAmount();
    }

    public float getPayBalanceOfMonth() {
        return IndulgenceManager.getRemainingMonthlyPay();
    }

    /**
     * The game activity's callbacks, passed on by the game: the lifecycle steps go to the SDK's
     * activity listeners (ActivityLifecycleManager), activity and permission results to the
     * feedback screenshot picker.
     */
    public static class Lifecycle {

        public static void onStart() {
            ActivityLifecycleManager.getInstance().onStart();
        }

        public static void onRestart() {
            ActivityLifecycleManager.getInstance().onRestart();
        }

        public static void onResume() {
            ActivityLifecycleManager.getInstance().onResume();
            // The float button is shown on every resume, but only while a user is logged in; it is
            // hidden again on every pause.
            if (UserSessionManager.isLoggedIn()) {
                DragFloatButton.show(instance.activity);
            }
        }

        public static void onPause() {
            ActivityLifecycleManager.getInstance().onPause();
            DragFloatButton.hide(instance.activity);
        }

        public static void onStop() {
            ActivityLifecycleManager.getInstance().onStop();
        }

        public static void onDestroy() {
            ActivityLifecycleManager.getInstance().onDestroy();
        }

        public static void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Every activity and permission result is handed to the screenshot picker; no other
            // SDK part receives it here.
            ImagePicker.handleActivityResult(requestCode, resultCode, data);
        }

        public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            ImagePicker.handlePermissionResult(requestCode, permissions, grantResults);
        }

        public static void onNewIntent(Intent intent) {
            // Only logged; no SDK part reacts to a new intent or to a configuration change.
            LogUtils.d(TAG, "[onNewIntent] " + intent);
        }

        public static void onConfigurationChanged(Configuration newConfig) {
            LogUtils.d(TAG, "[onConfigurationChanged] " + newConfig);
        }
    }
}
