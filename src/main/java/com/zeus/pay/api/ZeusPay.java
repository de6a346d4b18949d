/*
 * Singleton facade for games: pay, the restore query and the completion report each pass their
 * arguments unchanged to the PayManager singleton, which holds the logic.
 */
package com.zeus.pay.api;

import android.app.Activity;

import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.api.entity.PayParams;
import com.zeus.pay.impl.order.PayManager;

/**
 * Public pay API of the platform; every call is handed to the pay manager.
 */
public class ZeusPay {

    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static final ZeusPay instance = new ZeusPay();

    private ZeusPay() {
    }

    public static ZeusPay getInstance() {
        return instance;
    }

    /**
     * Buys one product; the result reaches the listener on the main thread.
     */
    public void pay(Activity activity, PayParams params, OnPayListener listener) {
        // Arguments are not checked here; null handling is left to the pay manager.
        PayManager.getInstance().pay(activity, params, listener);
    }

    /**
     * Lists paid orders that were not reported complete (for example after a crash during pay).
     */
    public void queryPayOrderInfo(OnQueryPayOrderListener listener) {
        PayManager.getInstance().queryPayOrderInfo(listener);
    }

    /**
     * Marks an order as delivered to the player; isReComplete is true for an order that came from
     * queryPayOrderInfo.
     */
    public void reportOrderComplete(PayOrderInfo payOrderInfo, boolean isReComplete) {
        PayManager.getInstance().reportOrderComplete(payOrderInfo, isReComplete);
    }
}
