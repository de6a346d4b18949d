/*
 * Stores two per-day integer counters and a user id in a CacheUtils store. Each daily counter's
 * key joins a base key with the date string captured by init, so a new day's value lands under a
 * new key once init runs again. Every method uses the static store, so init has to run before any
 * of them.
 */
package com.zenratra.antiaddiction.d;

import android.content.Context;

import com.zenratra.utils.CacheUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CacheHelper {
    private static CacheUtils cacheUtils;
    /**
     * This holds a date in yyyy-MM-dd form, fixed when init runs. The pay key then reads TODAY_PAY
     * followed by that date.
     */
    private static String mToday;
    private final static String TIME_KEY = "TODAY_PLAY_TIME";
    private final static String PAY_KEY = "TODAY_PAY";
    private final static String USERID_KEY = "zenratra_user_id";

    public static int getTodayFaileSubmitedMoney() {
        return cacheUtils.getInt(PAY_KEY + mToday);
    }

    public static int getTodayFaileSubmitedTime() {
        return cacheUtils.getInt(TIME_KEY + mToday);
    }

    public static String getUserId() {
        return cacheUtils.getString(USERID_KEY);
    }

    protected static void init(Context context) {
        // The store is opened with the application context rather than the passed context itself.
        cacheUtils = CacheUtils.get(context.getApplicationContext());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        mToday = sdf.format(new Date());
    }

    public static void removeUserId() {
        cacheUtils.remove(USERID_KEY);
    }

    public static void saveTodayFaileSubmitedMoney(int fail) {
        cacheUtils.putInt(PAY_KEY + mToday, fail);
    }

    public static void saveTodayFaileSubmitedTime(int fail) {
        cacheUtils.putInt(TIME_KEY + mToday, fail);
    }

    public static void saveUserId(String userId) {
        cacheUtils.put(USERID_KEY, userId);
    }

}
