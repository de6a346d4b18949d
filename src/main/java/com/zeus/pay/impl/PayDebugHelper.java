/*
 * Static, synchronized store for a debug panel. Failed pay checks go to a message list, and paid
 * orders stay in an insertion-ordered map until the game completes them or the developer confirms.
 * The getters return copies, so the panel can read them without holding the lock.
 */
package com.zeus.pay.impl;

import com.zeus.log.api.LogUtils;
import com.zeus.pay.api.entity.PayOrderInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects, for the integration debug panel, the pay-parameter errors of this run and the paid
 * orders whose reportOrderComplete has not been called yet.
 */
public class PayDebugHelper {

    private static final String TAG = "com.zeus.pay.impl.PayDebugHelper";

    /**
     * Grows for the whole process until handlePayCheckConfirm clears it; duplicate messages are
     * kept.
     */
    private static final List<String> payCheckMessages = new ArrayList<>();

    /**
     * Keeps orders in the order they were paid; logging the same key again replaces the value but
     * keeps its first position.
     */
    private static final Map<String, PayOrderInfo> uncompletedOrders = new LinkedHashMap<>();

    /**
     * A pay request that failed its checks.
     */
    public static synchronized void log(String msg) {
        LogUtils.w(TAG, msg);
        payCheckMessages.add(msg);
    }

    /**
     * A paid order handed to the game; it stays listed until onOrderComplete.
     */
    public static synchronized void log(PayOrderInfo payOrderInfo) {
        if (payOrderInfo == null) {
            return;
        }
        LogUtils.d(TAG, "[paid, waiting for reportOrderComplete] " + payOrderInfo);
        // The key joins zeusOrderId and orderId, so a null id becomes the text "null", for example
        // "null_G7".
        uncompletedOrders.put(key(payOrderInfo), payOrderInfo);
    }

    public static synchronized void onOrderComplete(PayOrderInfo payOrderInfo) {
        if (payOrderInfo == null) {
            return;
        }
        uncompletedOrders.remove(key(payOrderInfo));
    }

    public static synchronized List getPayCheckMessages() {
        // The copy is taken under the lock, so later logs do not change the returned list.
        return new ArrayList<>(payCheckMessages);
    }

    public static synchronized Map<String, PayOrderInfo> getUncompletedOrders() {
        return new LinkedHashMap<>(uncompletedOrders);
    }

    /**
     * The developer has read the pay-check messages: they are cleared.
     */
    public static synchronized void handlePayCheckConfirm() {
        payCheckMessages.clear();
    }

    /**
     * The developer has read the uncompleted-order list: it is cleared.
     */
    public static synchronized void handleOrderCheckConfirm() {
        uncompletedOrders.clear();
    }

    private static String key(PayOrderInfo payOrderInfo) {
        return payOrderInfo.getZeusOrderId() + "_" + payOrderInfo.getOrderId();
    }
}
