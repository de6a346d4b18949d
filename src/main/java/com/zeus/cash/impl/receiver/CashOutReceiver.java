/*
 * Turns cash-out broadcasts into calls on one OnCashOutStateListener. Only intents with action
 * cash_out_callback_action are handled. The event_type extra chooses success, request start or
 * failure, and each call passes the item info and order id read from the extras. Any other event
 * type is logged and then dropped. When no listener has been set, every event is only logged.
 */
package com.zeus.cash.impl.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zeus.cash.api.OnCashOutStateListener;
import com.zeus.cash.api.entity.CashOutItemInfo;
import com.zeus.log.api.LogUtils;

/**
 * 提现流程广播接收器
 */
public final class CashOutReceiver extends BroadcastReceiver {

    private static final String TAG = "com.zeus.cash.impl.a.a.e.a";

    /**
     * Set through setListener and may stay null, in which case events are only logged.
     */
    private OnCashOutStateListener listener;

    public void setListener(OnCashOutStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String event = intent.getStringExtra("event_type");
        if ("cash_out_callback_action".equals(action)) {
            CashOutItemInfo info = intent.getParcelableExtra("extra_cash_out_info");
            String cashOutOrderId = intent.getStringExtra("extra_cash_out_order_id");

            LogUtils.d(TAG, "[cash out onReceive event] " + event);
            LogUtils.d(TAG, "[cash out onReceive info] " + info);
            LogUtils.d(TAG, "[cash out onReceive order] " + cashOutOrderId);

            if ("cash_out_success".equals(event)) {
                if (this.listener != null) {
                    this.listener.onCashOutSuccess(info, cashOutOrderId);
                }
            } else if ("cash_out_request_start".equals(event)) {
                if (this.listener != null) {
                    this.listener.onCashOutRequestStart(info, cashOutOrderId);
                }
            } else if ("cash_out_failed".equals(event)) {
                // A missing extra_code is reported to the listener as -1.
                int code = intent.getIntExtra("extra_code", -1);
                String msg = intent.getStringExtra("extra_msg");
                LogUtils.d(TAG, "[cash out onReceive code] " + code);
                LogUtils.d(TAG, "[cash out onReceive msg] " + msg);
                if (this.listener != null) {
                    this.listener.onCashOutFailed(code, msg, info, cashOutOrderId);
                }
            }
        }
    }

}
