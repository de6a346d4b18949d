/*
 * Receives the result of PayManager's pay-platform lookup for one pay call, and keeps that call's
 * activity, request and callback until the answer arrives.
 */
package com.prirara.pay.internal;

import android.app.Activity;

import com.prirara.pay.api.MagicPayCallback;
import com.prirara.pay.api.model.PayInfo;
import com.prirara.pay.callback.ListCallback;
import com.prirara.pay.flow.PayCallbackWrapper;
import com.prirara.pay.flow.PayManager;
import com.prirara.pay.log.Logger;

import java.util.ArrayList;

class PayPlatformCallback implements ListCallback {
    final MagicPayUtil payImpl;

    final Activity activity;
    final PayInfo payInfo;
    final MagicPayCallback payCallback;

    PayPlatformCallback(MagicPayUtil payImpl, Activity activity, PayInfo payInfo, MagicPayCallback payCallback) {
        this.payImpl = payImpl;
        this.activity = activity;
        this.payInfo = payInfo;
        this.payCallback = payCallback;
    }

    @Override
    public void onSuccess(ArrayList<String> list) {
        Logger.log(MagicPayUtil.TAG, "[get pay platform success,continue pay] " + list);
        // The returned platform list goes to the pay activity. The caller's callback is wrapped in
        // PayCallbackWrapper together with the request.
        PayManager.startPayActivity(activity, payInfo, list, new PayCallbackWrapper(payInfo, payCallback));
    }

    @Override
    public void onFailed(int errorCode, String errorMessage) {
        Logger.log(MagicPayUtil.TAG, "[get pay platform failed] code=" + errorCode + ",msg=" + errorMessage);
        // A failure is posted to the main thread as a PayFailedTask rather than reported directly.
        MagicPayUtil.runOnMainThread(new PayFailedTask(this, errorCode, errorMessage));
    }
}
