/*
 * Public payment entry point. init stores the app key and registers a receiver. pay validates a
 * PayInfo and hands it to PayManager through a PayPlatformCallback. queryOrderResult asks PayApi
 * for an order's status through a QueryOrderCallback. The app key is static, so every instance
 * shares the value set by the latest init, and pay refuses to run until init has supplied a
 * non-empty one. Static helpers forward Runnables to ZeusSDK so the callback classes in this
 * package can deliver results on the main thread.
 */
package com.prirara.pay.internal;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.prirara.pay.api.IPay;
import com.prirara.pay.api.MagicPayCallback;
import com.prirara.pay.api.MagicQueryOrderCallback;
import com.prirara.pay.api.model.PayInfo;
import com.prirara.pay.flow.PayManager;
import com.prirara.pay.request.PayApi;
import com.zeus.core.impl.ZeusSDK;

public class MagicPayUtil implements IPay {

    /**
     * Log tag shared with PayPlatformCallback.
     */
    static final String TAG = "com.prirara.pay.a.h";

    public static void runOnMainThread(Runnable action) {
        ZeusSDK.getInstance().runOnMainThread(action);
    }

    /**
     * Unlike execute(Runnable, long), this goes through ZeusSDK's post rather than
     * runOnMainThread.
     */
    public static void postDelayed(Runnable action, long delayMillis) {
        ZeusSDK.getInstance().post(action, delayMillis);
    }

    /**
     * Runs on the main thread: the pay flow's steps open screens and dialogs.
     */
    public static void execute(Runnable action) {
        ZeusSDK.getInstance().runOnMainThread(action);
    }

    public static void execute(Runnable action, long delayMillis) {
        ZeusSDK.getInstance().runOnMainThread(action, delayMillis);
    }

    /**
     * Set only by init and read by pay as its first check.
     */
    private static String appKey;

    public static String getAppKey() {
        return appKey;
    }

    private Context context;

    @Override
    public void init(Context context, String appKey) {
        this.context = context;
        MagicPayUtil.appKey = appKey;
        // Paired with unregisterReceiver2 in destroy, so destroy should follow init.
        PayManager.registerReceiver2(context);
    }

    @Override
    public void onAuthSuccess() {
        PayManager.refreshPayPlatforms();
    }

    @Override
    public void pay(final Activity activity, final PayInfo payInfo, final MagicPayCallback payCallback) {
        // The checks run in this order and stop at the first failure, reporting code -1 with a
        // bracketed message. These failures reach the callback directly on the caller's thread,
        // while the query failures below are posted. With a null callback, a failure is silent.
        if (TextUtils.isEmpty(appKey)) {
            if (payCallback != null) {
                payCallback.onFailed(payInfo, -1, "[appKey is null] ");
            }
            return;
        }
        if (activity == null || activity.isDestroyed()) {
            if (payCallback != null) {
                payCallback.onFailed(payInfo, -1, "[activity is null or is destroyed] ");
            }
            return;
        }
        if (payInfo == null) {
            if (payCallback != null) {
                payCallback.onFailed(payInfo, -1, "[PayInfo is null] ");
            }
            return;
        }
        if (TextUtils.isEmpty(payInfo.appKey)) {
            if (payCallback != null) {
                payCallback.onFailed(payInfo, -1, "[PayInfo.appKey is null] ");
            }
            return;
        }
        if (TextUtils.isEmpty(payInfo.channel)) {
            if (payCallback != null) {
                payCallback.onFailed(payInfo, -1, "[PayInfo.channel is null] ");
            }
            return;
        }
        if (TextUtils.isEmpty(payInfo.orderId)) {
            if (payCallback != null) {
                payCallback.onFailed(payInfo, -1, "[PayInfo.orderId is null] ");
            }
            return;
        }
        if (TextUtils.isEmpty(payInfo.productId)) {
            if (payCallback != null) {
                payCallback.onFailed(payInfo, -1, "[PayInfo.productId is null] ");
            }
            return;
        }
        if (TextUtils.isEmpty(payInfo.productName)) {
            if (payCallback != null) {
                payCallback.onFailed(payInfo, -1, "[PayInfo.productName is null] ");
            }
            return;
        }
        if (TextUtils.isEmpty(payInfo.productDesc)) {
            if (payCallback != null) {
                payCallback.onFailed(payInfo, -1, "[PayInfo.productDesc is null] ");
            }
            return;
        }
        // A zero or negative price is rejected; for example, price 0 fails here even when every
        // string field is set.
        if (payInfo.price <= 0) {
            if (payCallback != null) {
                payCallback.onFailed(payInfo, -1, "[PayInfo.price must > 0] ");
            }
            return;
        }
        if (TextUtils.isEmpty(payInfo.notifyUrl)) {
            if (payCallback != null) {
                payCallback.onFailed(payInfo, -1, "[PayInfo.notifyUrl is null] ");
            }
            return;
        }

        // Only a fully valid request reaches the platform lookup. The callback carries the
        // activity, request and caller callback until the list arrives.
        PayManager.getPayPlatforms(new PayPlatformCallback(this, activity, payInfo, payCallback));
    }

    @Override
    public void queryOrderResult(final PayInfo payInfo, final MagicQueryOrderCallback queryCallback) {
        // Both early failures are posted to the main thread, which is also where
        // QueryOrderCallback delivers its results.
        if(payInfo == null) {
            runOnMainThread(new QueryNullInfoTask(this, queryCallback, payInfo));
            return;
        }
        if(TextUtils.isEmpty(payInfo.orderId)) {
            runOnMainThread(new QueryNullOrderTask(this, queryCallback, payInfo));
            return;
        }

        PayApi.checkOrder(payInfo.orderId, new QueryOrderCallback(this, queryCallback, payInfo));
    }

    @Override
    public void destroy() {
        PayManager.unregisterReceiver2();
    }

    /**
     * Its users open the QR screen and hand poll results to dialogs and views, so it runs on the
     * main thread.
     */
    public static void post(Runnable runnable) {
        ZeusSDK.getInstance().runOnMainThread(runnable);
    }
}
