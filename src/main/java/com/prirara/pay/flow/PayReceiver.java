/*
 * Turns the pay centre's result broadcast into a PayCallback call: setCallback registers the
 * running payment, and onReceive matches the event type and clears the field before calling, so
 * the same payment is never answered twice.
 */
package com.prirara.pay.flow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prirara.pay.log.Logger;

/**
 * Receives the pay centre's result broadcast ("magic_pay_callback_action") and hands it to the
 * callback of the payment that is running; each payment is answered once.
 */
public class PayReceiver extends BroadcastReceiver {

    private PayCallback callback;

    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !"magic_pay_callback_action".equals(intent.getAction())) {
            return;
        }
        String eventType = intent.getStringExtra("event_type");
        Logger.info(PayManager.TAG, "[pay result] " + eventType);
        // The local copy lets the field be cleared before the call while the call still reaches
        // this payment.
        PayCallback payCallback = callback;
        if (payCallback == null) {
            return;
        }
        // An unknown event type leaves the callback registered for a later result.
        if ("pay_success".equals(eventType)) {
            callback = null;
            payCallback.onSuccess(intent.getStringExtra("extra_content"));
        } else if ("pay_failed".equals(eventType)) {
            callback = null;
            // A missing extra_code arrives as -1.
            payCallback.onFailed(intent.getIntExtra("extra_code", -1), intent.getStringExtra("extra_msg"));
        } else if ("pay_cancel".equals(eventType)) {
            callback = null;
            payCallback.onCancel();
        }
    }
}
