/*
 * Holds the static state for real-name certification and the entry points around it. certify
 * either answers at once from the stored player age, asks the server for a stored result, or
 * queues the listener and posts LaunchCertificationTask to the main thread. requestCertification
 * sends a name and ID card for checking, and the save and get methods read and write results under
 * fixed ZeusCache keys. reportCertification sends online and offline status reports, and while a
 * reward listener waits a Timer runs RewardCheckTask every 2000 ms.
 */
package com.zeus.realname.impl.certification;

import android.app.Activity;
import android.text.TextUtils;

import com.zeus.analytics.impl.dispatch.AnalyticsManager;
import com.zeus.core.impl.ActivityLifecycleManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.net.response.ServerApi;
import com.zeus.core.impl.utils.DeviceUtils;
import com.zeus.core.impl.utils.NumberUtils;
import com.zeus.log.api.LogUtils;
import com.zeus.realname.api.OnRealNameCertificationListener;
import com.zeus.realname.api.OnRealNameCertificationRewardListener;
import com.zeus.user.impl.channel.ChannelManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RealNameManager {
    static final String TAG = "com.zeus.realname.impl.a.F";
    private static boolean customRealName;
    private static boolean verified;

    static boolean dialogShown;
    /**
     * Set by queryCertificationResult and requestCertification before each request and read by
     * their callbacks when they save the ai code, so the callbacks store whatever value is current
     * when a response arrives.
     */
    static String aiCode;
    static boolean pending;

    private static TimerTask pollTask;
    private static Timer pollTimer;
    static OnRealNameCertificationRewardListener rewardListener;
    /**
     * addListener keeps this free of null and duplicate entries.
     */
    static List<OnRealNameCertificationListener> listeners = new ArrayList<>(1);
    /**
     * Flipped by reportCertification after each report it sends.
     */
    static boolean offline = false;

    public interface CertificationEndCallback {
        void onCertificationEnd();
    }

    /**
     * A null or already present listener is not added, but LaunchCertificationTask is still posted
     * on every call.
     */
    public static void addListener(OnRealNameCertificationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }

        ZeusSDK.getInstance().runOnMainThread(new LaunchCertificationTask());
    }

    /**
     * The cached ai code is reused, otherwise a new one is generated. Hyphens are removed before
     * sending, so a code like ab-cd becomes abcd. Without any code, the listener gets -1 at once
     * on the calling thread.
     */
    public static void queryCertificationResult(OnRealNameCertificationListener listener) {
        aiCode = ZeusCache.getInstance().getString("real_name_certification_ai");
        if (TextUtils.isEmpty(aiCode)) {
            aiCode = AiCodeProvider.generate();
        }

        if (!TextUtils.isEmpty(aiCode)) {
            aiCode = aiCode.replace("-", "");
            LogUtils.d(TAG, "[realNameCertificationResultQuery] ai=" + aiCode);
            ServerApi.queryRealNameCertification(aiCode, new CertificationQueryCallback(listener));
        } else {
            LogUtils.e(TAG, "[realNameCertificationResultQuery onFailed] ai is null.");
            if (listener != null) {
                listener.onCertificationFailed(-1);
            }
        }
    }

    public static void showDialog(Activity activity, final CertificationEndCallback endCallback) {
        new RealNameDialog(activity).setListener(new CertificationResultHandler(endCallback)).show();
        // Set only here; nothing in this class resets it.
        dialogShown = true;
    }

    public static void certify(OnRealNameCertificationListener listener, boolean isLogin) {
        // The show event is recorded on every call, including when the user is already certified.
        reportShow();
        handleCertification(new CertificationHolder(listener), isLogin);
    }

    /**
     * There are three cases. With isLogin, the listener is queued through addListener whatever the
     * certified state. Without isLogin and not certified per ZeusSDK, the server is queried.
     * Otherwise the listener gets getPlayerAge at once.
     */
    private static void handleCertification(OnRealNameCertificationListener listener, boolean isLogin) {
        if (!ZeusSDK.getInstance().isRealNameCertification() || isLogin) {
            if (!isLogin) {
                queryCertificationResult(new ForwardingCertificationListener(listener));
                return;
            } else {
                addListener(listener);
                return;
            }
        }

        int age = ZeusSDK.getInstance().getPlayerAge();
        LogUtils.d(TAG, "[already real name certification] " + age);
        if (listener != null) {
            listener.onCertificationSuccess(age);
        }
    }

    public static void reportCancel() {
        AnalyticsManager.getInstance().postRecordEvent("real_name_certification_cancel");
    }

    public static void reportSuccess() {
        AnalyticsManager.getInstance().postRecordEvent("real_name_certification_success");
    }

    public static void reportFailed() {
        AnalyticsManager.getInstance().postRecordEvent("real_name_certification_failed");
    }

    public static void reportCertification(CertificationStatus status) {
        // Online and offline reports alternate: offline is set once an ONLINE report has gone out,
        // so only OFFLINE passes then, and the other way round.
        if (offline && status == CertificationStatus.ONLINE || !offline && status == CertificationStatus.OFFLINE) {
            return;
        }

        if (!ChannelManager.getInstance().isFeatureEnabled("selfRealNameCertification")) {
            return;
        }

        // Only an empty plat or Nppa leads to a report; plat is the value
        // CertificationRequestCallback stored.
        String plat = ZeusCache.getInstance().getString("real_name_certification_plat");
        if (TextUtils.isEmpty(plat) || plat.equals("Nppa")) {
            LogUtils.d(TAG, "[realNameCertificationReport] " + status);
            String ai = AiCodeProvider.getReportCode();

            String pi = ZeusCache.getInstance().getString("real_name_certification_pi");
            if (!TextUtils.isEmpty(pi)) {
                // The second argument is 1 for ONLINE and 0 for OFFLINE, and the third is 0 when
                // certified and 2 otherwise. Without a cached pi nothing is sent and offline keeps
                // its value, so the same status is tried again next time. Example: with offline
                // false, an OFFLINE call is dropped above; an ONLINE call is sent and sets offline
                // to true, and the next ONLINE call is dropped.
                ServerApi.reportRealName(ai, status == CertificationStatus.ONLINE ? 1 : 0, isCertified() ? 0 : 2,
                        DeviceUtils.getDeviceId(ZeusSDK.getInstance().getContext()), pi, new ReportCallback());
                offline = status == CertificationStatus.ONLINE;
            }
        }
    }

    public static void reportShow() {
        AnalyticsManager.getInstance().postRecordEvent("real_name_certification_show");
    }

    public static void registerRewardListener(OnRealNameCertificationRewardListener listener) {
        if (listener != null) {
            // 是否领取奖励
            boolean isRewarded = ZeusCache.getInstance().getBoolean("real_name_certification_reward");
            // Registered only when the channel needs real name and the reward has not been taken.
            // A new listener replaces the old one and restarts the polling.
            if (ChannelManager.getInstance().isNeedRealName() && !isRewarded) {
                rewardListener = listener;
                startTimer();
            }
        }
    }

    /**
     * Held in memory only, unlike the certified flag, which is kept in ZeusCache.
     */
    public static void setVerified(boolean verified) {
        RealNameManager.verified = verified;
    }

    public static void setCustomRealName(boolean customRealName) {
        LogUtils.d(TAG, "[setIsCustomRealName] " + customRealName);
        RealNameManager.customRealName = customRealName;
    }

    public static void saveName(String name) {
        if (!TextUtils.isEmpty(name)) {
            ZeusCache.getInstance().saveString("real_name_certification_name", name);
        }
    }

    public static void saveIdCard(String idCard) {
        // An ID card that fails IdCardValidator is ignored without any signal to the caller.
        if (!TextUtils.isEmpty(idCard) && IdCardValidator.isValidIdCard(idCard)) {
            ZeusCache.getInstance().saveString("real_name_certification_id_card", idCard);
        }
    }

    public static void saveBirthday(String birthday) {
        // A value that NumberUtils.isNumber rejects is dropped, and nothing reports it.
        if (!TextUtils.isEmpty(birthday) && NumberUtils.isNumber(birthday)) {
            ZeusCache.getInstance().saveString("real_name_certification_birthday", birthday);
        }
    }

    /**
     * Age, gender and the certified flag use core_ keys; the other values use
     * real_name_certification_ keys.
     */
    public static void saveAge(int age) {
        ZeusCache.getInstance().saveInt("core_player_age", age);
    }

    public static void saveGender(int gender) {
        ZeusCache.getInstance().saveInt("core_player_gender", gender);
    }

    public static void saveCertified(boolean certified) {
        ZeusCache.getInstance().saveBoolean("core_real_name_certification", certified);
    }

    /**
     * Every path reaches the callback through runOnMainThread: InvalidInputNotifier for an empty
     * name or ID, NotConfiguredNotifier when no ai code is available, and the notifiers of
     * CertificationRequestCallback after the server answers.
     */
    public static void requestCertification(String name, String idCard, Callback<Integer> callback) {
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(idCard)) {
            aiCode = ZeusCache.getInstance().getString("real_name_certification_ai");
            if (TextUtils.isEmpty(aiCode)) {
                aiCode = AiCodeProvider.generate();
            }

            if (!TextUtils.isEmpty(aiCode)) {
                aiCode = aiCode.replace("-", "");
                LogUtils.d(TAG, "[realNameCertification] ai=" + aiCode);
                AnalyticsManager.getInstance().postRecordEvent("real_name_certification_request");
                ServerApi.verifyRealName(aiCode, name, idCard, new CertificationRequestCallback(idCard, callback));
                return;
            }

            LogUtils.e(TAG, "[realNameCertification onFailed] ai is null.");
            ZeusSDK.getInstance().runOnMainThread(new NotConfiguredNotifier(callback));
            return;
        }

        LogUtils.e(TAG, "[realNameCertification onFailed] name or id is null.");
        ZeusSDK.getInstance().runOnMainThread(new InvalidInputNotifier(callback));
    }

    public static String getBirthday() {
        return ZeusCache.getInstance().getString("real_name_certification_birthday");
    }

    public static String getIdCard() {
        return ZeusCache.getInstance().getString("real_name_certification_id_card");
    }

    public static int getAge() {
        int age = ZeusCache.getInstance().getInt("core_player_age");
        LogUtils.d(TAG, "[age] " + age);
        return age;
    }

    public static int getGender() {
        int gender = ZeusCache.getInstance().getInt("core_player_gender");
        LogUtils.d(TAG, "[gender] " + gender);
        return gender;
    }

    public static void registerLifecycleListener() {
        ActivityLifecycleManager.getInstance().addActivityLifecycleListener(new LifecycleListener());
    }

    public static boolean isAdult() {
        int age = getAge();
        // 18 is the adult threshold, so a stored age of 17 gives false and 18 gives true.
        boolean isAdult = age >= 18;
        LogUtils.d(TAG, "[isAdult] " + isAdult);
        return isAdult;
    }

    public static boolean isVerified() {
        return verified;
    }

    public static boolean isCustomRealName() {
        LogUtils.d(TAG, "[isCustomRealName]" + customRealName);
        return customRealName;
    }

    public static boolean isCertified() {
        boolean hasCertified = ZeusCache.getInstance().getBoolean("core_real_name_certification");
        LogUtils.d(TAG, "[isRealNameCertification] " + hasCertified);
        return hasCertified;
    }

    static void stopTimer() {
        cancelTimers();
    }

    /**
     * Both are set to null so that startTimer creates new ones.
     */
    private static void cancelTimers() {
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }

        if (pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }
    }

    /**
     * A cancelled Timer cannot schedule again and a TimerTask can be scheduled only once, so both
     * are cancelled and recreated each time, and the null checks below always pass. The task runs
     * at once and then every 2000 ms on the Timer's own thread, not the main thread.
     */
    private static void startTimer() {
        cancelTimers();
        if (pollTimer == null) {
            pollTimer = new Timer();
        }

        if (pollTask == null) {
            pollTask = new RewardCheckTask();
        }

        pollTimer.schedule(pollTask, 0L, 2000L);
    }
}
