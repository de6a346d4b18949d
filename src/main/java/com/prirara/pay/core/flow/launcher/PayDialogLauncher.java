/*
 * Keeps payment state in static fields, so only one payment can be in flight at a time. launch
 * stores the callback and clears the flags, and a successful handoff sets payStarted. A pause or
 * stop then turns this into returningFromPay, and the next resume starts a PollState whose answer
 * goes through LaunchPollCallback. Launch failures go straight to the callback through fail;
 * destroy drops the callback and stops polling.
 */
package com.prirara.pay.core.flow.launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.prirara.pay.api.activity.MagicPayActivity;
import com.prirara.pay.flow.PayCallback;
import com.prirara.pay.flow.PayParams;
import com.prirara.pay.flow.PollState;
import com.prirara.pay.log.Logger;
import com.prirara.pay.util.WechatUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands an ordered payment to the app that pays it, and checks the payment with the server when
 * the player comes back to the pay centre. WECHAT: the order data is the WeChat app-pay request
 * (appid, partnerid, prepayid, package, noncestr, timestamp, sign), sent through the WeChat
 * OpenSDK. Any other platform: the order data is a pay page address, opened with the app that
 * handles it. The app's own answer is not trusted; only the server's pay check makes the payment
 * succeed.
 */
public class PayDialogLauncher {

    private static final String TAG = "com.prirara.pay.core.flow.launcher.PayDialogLauncher";

    /**
     * Package-visible so LaunchPollCallback can take and clear it; it is null once an answer was
     * given or the activity was destroyed.
     */
    static PayCallback callback;
    private static boolean payStarted;
    /**
     * Set when the pay activity goes to the background after a handoff; resume acts only when it
     * is set, so an ordinary resume does not poll.
     */
    private static boolean returningFromPay;
    private static PollState pollState;

    public static void launch(Activity activity, String platform, String data, PayCallback payCallback) {
        // Set before any check so fail below can reach it; an earlier payment's callback is
        // replaced without being called.
        callback = payCallback;
        payStarted = false;
        returningFromPay = false;
        if ("WECHAT".equals(platform)) {
            if (!WechatUtils.isWechatInstalled(activity)) {
                // Error codes: -10201 means no WeChat app, -10202 means the WeChat request data
                // was bad or could not be sent, and -10203 means no pay address or no app for it.
                fail(-10201, "[wechat is not installed] ");
                return;
            }
            try {
                JSONObject json = new JSONObject(data);
                PayReq req = new PayReq();
                // optString yields "" for a missing key, so incomplete data is not caught here and
                // still builds a request.
                req.appId = json.optString("appid");
                req.partnerId = json.optString("partnerid");
                req.prepayId = json.optString("prepayid");
                req.packageValue = json.optString("package");
                req.nonceStr = json.optString("noncestr");
                req.timeStamp = json.optString("timestamp");
                req.sign = json.optString("sign");
                IWXAPI api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), req.appId);
                api.registerApp(req.appId);
                // payStarted is set only when the request was handed off; the payment result
                // itself comes from the later server check.
                if (api.sendReq(req)) {
                    payStarted = true;
                } else {
                    fail(-10202, "[wechat pay request not sent] ");
                }
            } catch (JSONException e) {
                fail(-10202, "[wechat pay data error] " + e.getMessage());
            }
        } else {
            if (TextUtils.isEmpty(data)) {
                fail(-10203, "[pay url is null] ");
                return;
            }
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data)));
                payStarted = true;
            } catch (ActivityNotFoundException e) {
                fail(-10203, "[no app can open the pay url] ");
            }
        }
    }

    private static void fail(int code, String msg) {
        // Takes and clears the callback before calling it, so a failure is reported once and
        // nothing later can answer the same payment.
        Logger.error(TAG, "[launch failed] code=" + code + ",msg=" + msg);
        PayCallback payCallback = callback;
        callback = null;
        if (payCallback != null) {
            payCallback.onFailed(code, msg);
        }
    }

    /**
     * Only logs; the result from the paying app is not used.
     */
    public static void onActivityResult(MagicPayActivity activity, int requestCode, int resultCode, Intent data) {
        Logger.log(TAG, "[onActivityResult] requestCode=" + requestCode + ",resultCode=" + resultCode);
    }

    public static void onActivityPause(MagicPayActivity activity) {
        if (payStarted) {
            returningFromPay = true;
        }
    }

    public static void onActivityStop(MagicPayActivity activity) {
        if (payStarted) {
            returningFromPay = true;
        }
    }

    /**
     * Back from the paying app: the order's pay check is polled.
     */
    public static void onActivityResume(MagicPayActivity activity) {
        if (!returningFromPay) {
            return;
        }
        // Both flags are cleared first so a further resume does not start another poll.
        returningFromPay = false;
        payStarted = false;
        PayParams params = activity.getIntent().getParcelableExtra("extra_pay_params");
        pollState = new PollState(params != null ? params.payUrl : null, new LaunchPollCallback());
        pollState.start(activity);
    }

    public static void onActivityDestroy(MagicPayActivity activity) {
        // Clearing the callback here means a late answer from the stopped poll reaches no one.
        callback = null;
        payStarted = false;
        returningFromPay = false;
        if (pollState != null) {
            pollState.stop(activity);
            pollState = null;
        }
    }
}
