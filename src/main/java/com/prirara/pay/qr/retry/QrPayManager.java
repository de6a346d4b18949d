/*
 * Drives QR-code payment in two parts. startPay stores the PayCallback and posts StartPayTask,
 * which opens MagicQRPayActivity for request 10002; a later pause or stop then sets
 * returningFromPay. onActivityResult needs that flag before it reports a failure or starts a
 * PollState task that reports through QrPayCallback. Separately, a shared Timer and PollTask
 * repeat PayApi.checkOrder calls: schedulePolling replaces any earlier round, and startPayCheck
 * chains rounds through RetryCallback, LongRetryCallback and FinalRetryCallback.
 */
package com.prirara.pay.qr.retry;

import android.app.Activity;
import android.content.Intent;

import com.prirara.pay.api.activity.MagicPayActivity;
import com.prirara.pay.api.activity.MagicQRPayActivity;
import com.prirara.pay.internal.MagicPayUtil;
import com.prirara.pay.callback.Callback;
import com.prirara.pay.flow.PayCallback;
import com.prirara.pay.flow.PayParams;
import com.prirara.pay.flow.PollState;
import com.prirara.pay.request.PayApi;
import com.prirara.pay.log.Logger;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 扫码支付结果处
 */
public class QrPayManager {
    /**
     * Tag
     */
    private static final String TAG = "com.prirara.pay.a.c.c.l";

    private static String payUrl;
    /**
     * 是否已开启支付
     */
    private static boolean payStarted;

    /**
     * 是否从支付返回
     */
    static boolean returningFromPay;

    /**
     * 支付回调接口
     */
    static PayCallback callback;


    /**
     * 扫码支付任务
     */
    private static PollState payTask;

    /**
     * 定时器
     */
    private static Timer timer;

    /**
     * 定时器任务
     */
    private static TimerTask timerTask;

    /**
     * Packs the code, message and params under the extra keys that onActivityResult reads back;
     * finishWithResult always passes an empty message.
     */
    private static Intent buildResultIntent(int code, String message, PayParams payParams) {
        Intent intent = new Intent();
        intent.putExtra("QR_PAY_RESULT_CODE", code);
        intent.putExtra("QR_PAY_RESULT_MSG", message);
        intent.putExtra("extra_qr_pay_params", payParams);
        return intent;
    }

    public static void finishWithResult(Activity activity, PayParams payParams, int activityResult, int resultCode) {
        if (null != activity) {
            activity.setResult(activityResult, buildResultIntent(resultCode, "", payParams));
            activity.finish();
        }
    }


    /**
     * 开启扫码支付
     */
    public static void startPay(final Activity activity, final PayParams payParams, final String content, final PayCallback payCallback) {
        QrPayManager.callback = payCallback;
        QrPayManager.payStarted = false;
        MagicPayUtil.post(new StartPayTask(activity, payParams, content, payCallback));
    }

    private static void runQrPayTask(Activity activity, String url) {
        payTask = new PollState(url, new QrPayCallback());
        payTask.start(activity);
    }

    /**
     * The callback is cleared so that later results from QrPayCallback or onActivityResult are
     * dropped, and then the running pay task is stopped and released.
     */
    public static void onActivityDestroy(MagicPayActivity magicPayActivity) {
        Logger.log(TAG, "[onDestroy] ");
        QrPayManager.callback = null;
        if (null != payTask) {
            payTask.stop(magicPayActivity);
            payTask = null;
        }
    }

    public static void onActivityResult(MagicPayActivity magicPayActivity, int requestCode, int resultCode, Intent intent) {
        Logger.log(TAG, "[onActivityResult] requestCode=" + requestCode + ",resultCode=" + resultCode + ",intent=" + intent);
        // Only request 10002 counts, and only while returningFromPay has been set by a pause or
        // stop after launch.
        if (!returningFromPay || 10002 != requestCode) {
            return;
        }

        if (null != intent) {
            // 得到支付参数
            PayParams parseMap = intent.getParcelableExtra("extra_qr_pay_params");
            String url = parseMap.payUrl;
            int errorCode;

            // 是否支付失败或成功，执行轮询
            switch (resultCode) {
                // -1 is RESULT_OK. Codes -100, -101 and -102 end the flow: for example, -101 calls
                // onFailed(-101, errorMsg) and nulls url. Any other code polls the payUrl from the
                // returned params.
                case -1:
                    errorCode = intent.getIntExtra("QR_PAY_RESULT_CODE", -1);
                    String errorMsg = intent.getStringExtra("QR_PAY_RESULT_MSG");
                    switch (errorCode) {
                        case -101:
                        case -102:
                        case -100:
                            url = null;
                            if (null != callback) {
                                callback.onFailed(errorCode, errorMsg);
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case 0:
                    // 返回后继续查询支付结果
                    break;
                // Any other result code is reported as -2, and no polling follows.
                default:
                    if (null != callback) {
                        callback.onFailed(-2, "[pay result unknown] ");
                    }
                    url = null;
                    break;
            }

            if (null != url) {
                runQrPayTask(magicPayActivity, url);
            }
        } else {
            // Without an intent there are no returned params, so the URL saved by StartPayTask is
            // polled instead.
            runQrPayTask(magicPayActivity, payUrl);
        }
    }

    static void cancelPolling() {
        cancelTimers();
    }

    public interface PayResultCallback extends Callback<String> {
    }

    /**
     * Short round with 3 retries: ticks at 0, 2000 and 4000 ms call checkOrder, and the tick at
     * 6000 ms reports -111 unless a reply has already stopped polling.
     */
    public static void queryPayResult(String qrContent, PayResultCallback callback) {
        schedulePolling(qrContent, 3, 0, 2000, new PostingCallback(callback));
    }

    static void schedulePolling(String qrContent, int retryCount, long delay, long period, PayResultCallback callback) {
        // Cancelling nulls both fields, so a fresh Timer and PollTask are always built; a
        // cancelled Timer or TimerTask cannot be scheduled again.
        cancelTimers();
        if (null == timer) {
            timer = new Timer();
        }

        if (null == timerTask) {
            timerTask = new PollTask(qrContent, retryCount, callback);
        }
        timer.schedule(timerTask, delay, period);
    }

    /**
     * Checks run at 3000, 8000, 13000, 18000 and 23000 ms. When this round fails, RetryCallback
     * starts the next, slower one.
     */
    public static void startPayCheck(String qrContent, PayResultCallback payResultCallback) {
        Logger.log(TAG, "[start new task] ");
        schedulePolling(qrContent, 5, 3000, 5000, new RetryCallback(payResultCallback, qrContent));
    }

    public static void onActivityPause(MagicPayActivity magicPayActivity) {
        Logger.log(TAG, "[onPause] ");
        // A launched pay screen hides the host, so a pause or stop after launch means the next
        // onActivityResult is processed.
        if (payStarted) {
            returningFromPay = true;
        }
    }

    public static void onActivityStop(MagicPayActivity magicPayActivity) {
        Logger.log(TAG, "[onStop] ");
        if (payStarted) {
            returningFromPay = true;
        }
    }

    public static void resetPolling() {
        cancelTimers();
    }

    public static void onActivityResume(MagicPayActivity magicPayActivity) {
        Logger.log(TAG, "[onResume] ");
    }

    /**
     * 取消定时器
     */
    private static void cancelTimers() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }


    /**
     * Each tick that sends a check uses up one retry. A count of 3 therefore sends three checks,
     * and the fourth tick gives up with -111.
     */
    static class PollTask extends TimerTask {
        private String qrContent;
        int remainingRetries;
        PayResultCallback callback;

        PollTask(String qrContent, int retryCount, PayResultCallback callback) {
            this.qrContent = qrContent;
            this.remainingRetries = retryCount;
            this.callback = callback;
        }

        @Override
        public void run() {
            if (this.remainingRetries <= 0) {
                // Polling is stopped before reporting because a retry stage's onFailed calls
                // schedulePolling; stopping afterwards would cancel that new round.
                QrPayManager.cancelPolling();
                if (null != this.callback) {
                    this.callback.onFailed(-111, "[check qr code pay failed] ");
                }
            } else {
                --this.remainingRetries;
                PayApi.checkOrder(qrContent, new PollResultCallback(this));
            }
        }
    }


    // 内部类 ------------------------------------------------------------------------------------
    private static class StartPayTask implements Runnable {

        Activity activity;
        PayParams params;
        String content;
        PayCallback callback;

        StartPayTask(Activity activity, PayParams payParams, String content, PayCallback callback) {
            this.activity = activity;
            this.params = payParams;
            this.content = content;
            this.callback = callback;
        }

        @Override
        public void run() {
            // This is set only when the pay screen actually launches, so later pause or stop
            // callbacks count as a return from pay. payUrl is kept for a result that arrives
            // without an intent.
            QrPayManager.payStarted = true;
            QrPayManager.returningFromPay = false;
            QrPayManager.payUrl = params.payUrl;
            Intent intent = new Intent(activity, MagicQRPayActivity.class);
            intent.putExtra("extra_qr_pay_params", params);
            intent.putExtra("extra_qr_pay_content", content);
            activity.startActivityForResult(intent, 10002);
        }
    }

}
