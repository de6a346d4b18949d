/*
 * Adapts the YFAntiaddiction SDK for game code. Setup stores the product id and listener, enables
 * SDK debug logging, and initialises the SDK with an anonymous Listener. That Listener logs each
 * check and login event and forwards it to the stored IListener. The remaining methods pass
 * straight through to YFAntiaddiction's static API for login, registration, payment limits and
 * play-time limits. Because the listener is held in a static field, the most recent Setup call
 * decides where events from every init go.
 */
package com.ixmedor.dep3;

import android.util.Log;

import com.zenratra.antiaddiction.Listener;
import com.zenratra.antiaddiction.YFAntiaddiction;
import com.zenratra.antiaddiction.d.LogUtils;
import com.ixmedor.dep3.customactivity.ActivityLifeCycle;

public class ZenratraAntiaddiction extends ActivityLifeCycle {
    String bizId;
    /**
     * This field is static and shared by all instances. The anonymous Listener reads it when each
     * event arrives, not at Setup time, so a later Setup also redirects events from an earlier
     * init.
     */
    static IListener listener;
    private static final String TAG = "YF_ANTI";

    public ZenratraAntiaddiction() {
    }

    public void Setup(String product, IListener listener) {
        ZenratraAntiaddiction.listener = listener;
        this.bizId = product;
        Log.d(TAG, "Antiaddiction setup ." + product + " " + listener);
        // Debug logging is switched on before YFAntiaddiction.init on every Setup call.
        setDebug(true);
        YFAntiaddiction.init(this.getActivity(), product, new Listener() {

            @Override
            public void checkError(String arg0) {
                Log.d(TAG, "checkError setup ." + arg0 + " " + ZenratraAntiaddiction.listener);
                ZenratraAntiaddiction.listener.checkError(arg0);
                Log.d(TAG, "checkError setup done." + arg0);
            }

            @Override
            public void checkSuccess(boolean arg0) {
                Log.d(TAG, "checkSuccess setup ." + arg0 + " " + ZenratraAntiaddiction.listener);
                ZenratraAntiaddiction.listener.checkSuccess(arg0);
                Log.d(TAG, "checkSuccess setup done." + arg0);
            }

            @Override
            public void exit() {
                Log.d(TAG, "exit setup ." );
                ZenratraAntiaddiction.listener.exit();
            }

            @Override
            public void loginError(String arg0, int arg1) {
                Log.d(TAG, "loginError setup ." + arg0 + " " + ZenratraAntiaddiction.listener);
                ZenratraAntiaddiction.listener.loginError(arg0);
                Log.d(TAG, "loginError setup done." + arg0);
            }

            @Override
            public void loginOut() {
                Log.d(TAG, "loginOut setup . " + ZenratraAntiaddiction.listener);
                ZenratraAntiaddiction.listener.loginOut();
                Log.d(TAG, "loginOut setup done.");
            }

            @Override
            public void loginStatus(int status) {
                Log.d(TAG, "loginStatus setup ." + status  + " " + ZenratraAntiaddiction.listener);
                ZenratraAntiaddiction.listener.loginStatus(status);
                Log.d(TAG, "loginStatus setup done." + status);
            }

            @Override
            public void loginSuccess(String arg0) {

                Log.d(TAG, "loginSuccess setup ." + " " + ZenratraAntiaddiction.listener);
                ZenratraAntiaddiction.listener.loginSuccess(arg0);
                Log.d(TAG, "loginSuccess setup . done");
            }

            // The five privacy dialog events are accepted but not forwarded, since IListener has
            // no matching methods.
            @Override
            public void privacyDialogAgree() {

            }

            @Override
            public void privacyDialogClose() {

            }

            @Override
            public void privacyDialogDisagree() {

            }

            @Override
            public void privacyDialogShowError(String arg0, int arg1) {

            }

            @Override
            public void privacyDialogShoweRsult(boolean arg0) {

            }
        });
    }

    public void exitApp() {
        YFAntiaddiction.exitApp();
    }

    public void login(int flat, String token) {
        YFAntiaddiction.login(token);
    }

    public void logout() {
        Log.d(TAG, "logout ." );
        YFAntiaddiction.loginOut();
    }

    /**
     * The SDK call's outcome is not returned to the caller here. The same holds for
     * getLastTimeUserType and checkAbled.
     */
    public void isRegistered() {
        YFAntiaddiction.isRegistered();
    }

    public void getLastTimeUserType() {
        YFAntiaddiction.getLastTimeUserType();
    }

    public void register(String name, String IDCard) {
        Log.d(TAG, "register.");
        YFAntiaddiction.register(name, IDCard);
    }

    public boolean canPay(int price) {
        Log.d(TAG, "canPay .true");
        // The answer comes directly from the SDK. Calling pay with an amount is a separate step
        // that goes to YFAntiaddiction.pay.
        return YFAntiaddiction.canPay(price);
    }

    public void report(String gameId, String state) {

    }

    public void pay(int finalPrice) {
        YFAntiaddiction.pay(finalPrice);
    }

    /**
     * This getter and the ones below each write a fixed log line and return the SDK's value
     * unchanged.
     */
    public int leftAmount() {
        Log.d(TAG, "leftAmount .1000000000");
        return YFAntiaddiction.leftAmount();
    }

    public int leftTime() {
        Log.d(TAG, "leftTime .1000000000");
        return YFAntiaddiction.leftTime();
    }


    public int maxAmount() {
        Log.d(TAG, "maxAmount .1000000000");
        return YFAntiaddiction.maxAmount();
    }

    public int maxTime() {
        Log.d(TAG, "maxTime .1000000000");
        return YFAntiaddiction.maxTime();
    }


    public int signleAmount() {
        Log.d(TAG, "signleAmount .1000000000");
        return YFAntiaddiction.signleAmount();
    }

    public int getUserType() {
        Log.d(TAG, "getUserType .0");
        return YFAntiaddiction.getUserType();
    }

    public void checkAbled() {
        YFAntiaddiction.checkAbled();
    }

    public void setDebug(boolean debug) {
        LogUtils.setDebug(debug);
    }


}
