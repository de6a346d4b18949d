/*
 * Runnable, handed to MagicPayUtil.execute by PayManager.startPayActivity, that opens the pay
 * center activity with the order details and the allowed platforms. The caller's callback is given
 * to the shared PayReceiver before the activity starts, so the results that PayManager.sendPay*
 * broadcast reach a receiver already holding it.
 */
package com.prirara.pay.flow;

import android.app.Activity;
import android.content.Intent;

import com.prirara.pay.api.activity.MagicPayActivity;
import com.prirara.pay.api.model.PayInfo;

import java.util.ArrayList;

final class PayLaunchTask implements Runnable {

    final PayCallback callback;
    final PayInfo payInfo;
    final Activity activity;
    final ArrayList platforms;

    PayLaunchTask(PayCallback callback, PayInfo payInfo, Activity activity, ArrayList platforms) {
        this.callback = callback;
        this.payInfo = payInfo;
        this.activity = activity;
        this.platforms = platforms;
    }

    @Override
    public void run() {
        // With no registered receiver (registerReceiver2 not yet called, or after
        // unregisterReceiver2), the callback is not stored anywhere.
        if (PayManager.receiver != null) {
            PayManager.receiver.setCallback(callback);
        }
        PayParams params = new PayParams(payInfo);
        Intent i = new Intent(activity, MagicPayActivity.class);
        i.putExtra("extra_pay_params", params);
        i.putStringArrayListExtra("extra_pay_platform", platforms);
        activity.startActivity(i);
    }
}
