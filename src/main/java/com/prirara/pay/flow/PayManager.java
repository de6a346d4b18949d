/*
 * Static entry point for payments. Each of the three pay methods wraps the caller's PayCallback in
 * a different StringCallback and goes through payOnce. payOnce reuses a cached order response or
 * requests one from PayApi behind a non-cancelable loading dialog. The wrapper then hands the
 * response to the platform chooser, the pay dialog or the QR flow. Results are broadcast locally
 * on one action, and each sendPay* broadcast clears the order cache; registerReceiver2 must run
 * before startPayActivity for the caller's callback to be stored on the receiver.
 */
package com.prirara.pay.flow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.prirara.pay.api.model.PayInfo;
import com.prirara.pay.internal.MagicPayUtil;
import com.prirara.pay.callback.ListCallback;
import com.prirara.pay.callback.StringCallback;
import com.prirara.pay.dialog.LoadingDialog;
import com.prirara.pay.request.PayApi;
import com.prirara.pay.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PayManager {

    static final String TAG = "com.prirara.pay.a.c.m";
    /**
     * Order responses keyed by platform followed by order id; for example, platform "p1" with
     * order "1001" gives key "p11001". Filled by OrderCacheCallback on success and emptied by each
     * sendPay* call.
     */
    static Map<String, String> payCache = new HashMap<>();
    /**
     * Set only to a non-empty list by PayPlatformListCallback; getPayPlatforms hands out this same
     * list object, so a caller's changes change the cache.
     */
    static ArrayList<String> payPlatforms;// 存储支付方式
    static PayReceiver receiver;
    private static Context context;

    public static void pay(Activity activity, PayParams params, PayCallback callback) {
        if (params == null) {
            if (callback != null) {
                callback.onFailed(-10103, "[pay order failed] param is null.");
            }
            return;
        }
        payOnce(activity, params, new PayStartCallback(activity, callback));
    }

    public static void payAndCheck(Activity activity, PayParams params, PayCallback callback) {
        if (params == null) {
            if (callback != null) {
                callback.onFailed(-10103, "[pay order failed] param is null.");
            }
            return;
        }
        payOnce(activity, params, new OrderPayCallback(activity, params, callback));
    }

    public static void payVerified(Activity activity, PayParams params, PayCallback callback) {
        if (params == null) {
            if (callback != null) {
                callback.onFailed(-10103, "[pay order failed] param is null.");
            }
            return;
        }
        payOnce(activity, params, new VerifiedPayCallback(activity, params, callback));
    }

    /**
     * 下单，同一平台同一订单的下单结果会被缓存复用
     */
    private static void payOnce(Activity activity, PayParams params, StringCallback callback) {
        if (params == null) {
            if (callback != null) {
                callback.onFailed(-10103, "[pay order failed] param is null.");
            }
            return;
        }
        // Example: a second pay for the same platform and order before any result broadcast finds
        // the earlier response here and skips both the request and the dialog.
        String data = payCache.get(params.platform + params.orderId);
        // Null and empty both count as missing, so an empty cached response leads to a new
        // request.
        if (TextUtils.isEmpty(data)) {
            LoadingDialog dialog = new LoadingDialog(activity);
            dialog.setCancelable(false);
            dialog.show();// 拦截有效点击

            PayApi.payOrder(params.toOrderParams(), new OrderCacheCallback(dialog, params, callback));
        } else {
            Logger.info(TAG, "[already pay order success] " + data);
            if (callback != null) {
                callback.onSuccess(data);
            }
        }
    }

    /**
     * 启动支付中心界面
     */
    public static void startPayActivity(Activity activity, PayInfo payInfo, ArrayList<String> platforms, PayCallback callback) {
        MagicPayUtil.execute(new PayLaunchTask(callback, payInfo, activity, platforms));
    }

    /**
     * 注册监听
     */
    public static void registerReceiver2(Context context) {
        // Stored on every call, even when the receiver already exists; unregisterReceiver2 uses
        // whichever context came last.
        PayManager.context = context;
        // A second call while registered neither creates nor registers another receiver.
        if (PayManager.context != null && receiver == null) {
            receiver = new PayReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("magic_pay_callback_action");
            LocalBroadcastManager.getInstance(PayManager.context).registerReceiver(receiver, filter);
            Logger.info(TAG, "[pay receiver register] ");
        }
    }

    /**
     * 支付失败回调
     */
    public static void sendPayFailed(Context context, int code, String msg) {
        Intent broadIntent = new Intent();
        broadIntent.setAction("magic_pay_callback_action");
        broadIntent.putExtra("event_type", "pay_failed");
        broadIntent.putExtra("extra_code", code);
        broadIntent.putExtra("extra_msg", msg);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadIntent);
        // Clears every cached order, not just the one paid, so any later payOnce requests again;
        // the success and cancel broadcasts do the same.
        payCache.clear();
    }

    /**
     * 支付成功回调
     */
    public static void sendPaySuccess(Context context, String params) {
        Intent broadIntent = new Intent();
        broadIntent.setAction("magic_pay_callback_action");
        broadIntent.putExtra("event_type", "pay_success");
        broadIntent.putExtra("extra_content", params);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadIntent);
        payCache.clear();
    }

    /**
     * 支付关闭回调
     */
    public static void sendPayCancel(Context context) {
        Intent broadIntent = new Intent();
        broadIntent.setAction("magic_pay_callback_action");
        broadIntent.putExtra("event_type", "pay_cancel");
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadIntent);
        payCache.clear();
    }

    /**
     * 获取支付平台
     */
    public static void getPayPlatforms(ListCallback callback) {
        // Only a non-empty cached list is served directly; otherwise the list is requested and the
        // callback is answered from PayPlatformListCallback.
        if (payPlatforms != null && payPlatforms.size() > 0) {
            if (callback != null) {
                callback.onSuccess(payPlatforms);
            }
        } else {
            loadPayPlatforms(callback);
        }
    }

    /**
     * 刷新支付平台
     */
    public static void refreshPayPlatforms() {
        // With a null callback, the result only updates payPlatforms, and only when the new list
        // is non-empty; a failed or empty refresh keeps the old list.
        loadPayPlatforms(null);
    }

    /**
     * 加载可用支付平台
     *
     * @param callback 获取回调
     */
    private static void loadPayPlatforms(ListCallback callback) {
        PayApi.initPayPlatform(MagicPayUtil.getAppKey(), new PayPlatformListCallback(callback));
    }

    /**
     * 移除监听
     */
    public static void unregisterReceiver2() {
        if (context != null && receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            Logger.info(TAG, "[pay receiver unregister] ");
        }
        // Cleared even when nothing was unregistered, so a later registerReceiver2 creates a new
        // receiver.
        receiver = null;
    }
}
