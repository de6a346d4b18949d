/*
 * Contract for a payment backend: setup with an app key, two operations that answer only through
 * callbacks, and two lifecycle hooks.
 */
package com.prirara.pay.api;

import android.app.Activity;
import android.content.Context;

import com.prirara.pay.api.model.PayInfo;

/**
 * What MagicSDK forwards to its implementation.
 */
public interface IPay {

    void init(Context context, String appKey);

    void pay(Activity activity, PayInfo payInfo, MagicPayCallback callback);

    void queryOrderResult(PayInfo payInfo, MagicQueryOrderCallback callback);

    void onAuthSuccess();

    void destroy();
}
