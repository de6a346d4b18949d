// Stand-in for Umeng's game analytics com.umeng.analytics.game.UMGameAgent; not the real SDK. It keeps the
// session state (signed-in player, level, foreground) and logs every event instead of sending it.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

public class UMGameAgent {
    private static final String TAG = "UMGameAgent";

    private static String playerId;
    private static int playerLevel;
    private static boolean resumed;

    private static void event(String line) {
        Log.d(TAG, line + (playerId != null ? " player=" + playerId : ""));
    }

    public static void onResume(Context context) {
        resumed = true;
        event("onResume");
    }

    public static void onPause(Context context) {
        resumed = false;
        event("onPause");
    }

    public static void onProfileSignIn(String id) {
        playerId = id;
        event("signIn");
    }

    public static void onProfileSignOff() {
        event("signOff");
        playerId = null;
    }

    public static void onKillProcess(Context context) {
        event("killProcess resumed=" + resumed);
        resumed = false;
    }

    public static void exchange(double money, String currencyType, double virtualAmount, int channel, String orderId) {
        event("exchange " + money + " " + currencyType + " -> " + virtualAmount + " channel=" + channel + " order=" + orderId);
    }

    public static void startLevel(String level) {
        event("startLevel " + level);
    }

    public static void finishLevel(String level) {
        event("finishLevel " + level);
    }

    public static void failLevel(String level) {
        event("failLevel " + level);
    }

    public static void pay(double money, String item, int number, double price, int source) {
        event("pay " + money + " item=" + item + " x" + number + " @" + price + " source=" + source);
    }

    public static void buy(String item, int number, double price) {
        event("buy " + item + " x" + number + " @" + price);
    }

    public static void use(String item, int number, double price) {
        event("use " + item + " x" + number + " @" + price);
    }

    public static void setPlayerLevel(int level) {
        playerLevel = level;
        event("level " + playerLevel);
    }

    public static void bonus(String item, int number, double price, int trigger) {
        event("bonus " + item + " x" + number + " @" + price + " trigger=" + trigger);
    }
}
