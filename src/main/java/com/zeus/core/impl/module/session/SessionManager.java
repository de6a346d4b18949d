/*
 * Keeps three values in ZeusCache under fixed keys. addPayAmount updates all of them inside the
 * class lock, so concurrent calls through this class do not lose an increment.
 */
package com.zeus.core.impl.module.session;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.log.api.LogUtils;

/**
 * Pay totals of the player: the amount paid in the current login session, and the device's
 * lifetime amount and first pay time that ZeusSDK.getPayAmount / getFirstPayTime read.
 * Amounts are in fen.
 */
public class SessionManager {

    private static final String TAG = "com.zeus.core.impl.module.session.SessionManager";
    private static final String KEY_SESSION_PAY_AMOUNT = "zeus_session_pay_amount";

    /**
     * Starts a new session (after a login): the session amount goes back to 0.
     */
    public static synchronized void clearSession() {
        ZeusCache.getInstance().saveInt(KEY_SESSION_PAY_AMOUNT, 0);
    }

    public static synchronized void addPayAmount(int amount) {
        ZeusCache cache = ZeusCache.getInstance();
        // The first pay time is written only while it is unset (0 or below), so later pays keep
        // the earliest time.
        if (cache.getLong(ZeusSDK.KEY_FIRST_PAY_TIME) <= 0) {
            cache.saveLong(ZeusSDK.KEY_FIRST_PAY_TIME, System.currentTimeMillis());
        }
        // Each call adds the amount to both totals. For example, 600 then 300 gives 900 in each,
        // until clearSession sets the session total back to 0.
        cache.saveInt(ZeusSDK.KEY_PAY_AMOUNT, cache.getInt(ZeusSDK.KEY_PAY_AMOUNT) + amount);
        cache.saveInt(KEY_SESSION_PAY_AMOUNT, cache.getInt(KEY_SESSION_PAY_AMOUNT) + amount);
        LogUtils.d(TAG, "[addPayAmount] " + amount + ", total=" + cache.getInt(ZeusSDK.KEY_PAY_AMOUNT));
    }
}
