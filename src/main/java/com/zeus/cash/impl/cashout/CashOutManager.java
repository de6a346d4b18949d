/*
 * Validates a cash-out request, builds a signed JSON body and posts it as a background request
 * task. It also queries single orders and the cash-out history through ServerApi callbacks.
 * Failures found before any network call go straight to the caller's listener: synchronously in
 * cashOut, and through main-thread tasks in the queries. Static fields hold process-wide state:
 * the last accepted submission time for throttling, a busy flag, and a history list that, when
 * non-empty, answers history queries without a network call. init registers the UI helper's
 * broadcast receiver, which state listeners depend on.
 */
package com.zeus.cash.impl.cashout;

import android.content.Context;
import android.text.TextUtils;

import com.zeus.cash.api.OnCashOutListener;
import com.zeus.cash.api.OnQueryCashOutHistoryListener;
import com.zeus.cash.api.OnQueryCashOutOrderListener;
import com.zeus.cash.api.entity.CashOutInfo;
import com.zeus.cash.api.entity.CashOutOrderInfo;
import com.zeus.cash.impl.cashout.ui.CashOutDialogHelper;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.net.response.ServerApi;
import com.zeus.core.impl.support.DigestUtils;
import com.zeus.core.impl.utils.AppUtils;
import com.zeus.core.impl.utils.DateUtils;
import com.zeus.core.impl.utils.NetworkUtils;
import com.zeus.log.api.LogUtils;

import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CashOutManager {

    final static String TAG = "com.zeus.cash.impl.a.t";
    /**
     * Read by cashOut; while true, every new submission fails with code 13004.
     */
    static boolean requesting;
    /**
     * Wall-clock time of the last submission that passed every check; 0 means none yet, which
     * disables the throttle.
     */
    private static long lastRequestTime;
    /**
     * Shared history; queryCashOutHistory answers from it only when it has at least one entry, so
     * both null and empty fall through to the network.
     */
    static List<CashOutOrderInfo> cachedHistory;

    public static void init(Context context) {
        CashOutDialogHelper.registerReceiver(context);
    }

    /**
     * 提现
     * @param info 提现结构体
     * @param listener 提现回调
     */
    public static void cashOut(CashOutInfo info, OnCashOutListener listener) {
        // Checks run in a fixed order and stop at the first failure, each reporting a code and
        // message together with the original info; a null listener makes the failure silent.
        if (info == null) {
            if (listener != null) {
                listener.onFailed(13001, "提现信息不能为空", info);
            }
            return;
        }
        String payeeAccount = info.getAccount();
        // The account may contain only ASCII letters, digits, underscore, @, dot and hyphen, so an
        // e-mail address or a phone number passes but a space does not.
        if (TextUtils.isEmpty(payeeAccount) || !Pattern.compile("[0-9a-zA-Z_\\@\\.\\-]+").matcher(payeeAccount).matches()) {
            if (listener != null) {
                listener.onFailed(13001, "提现账号错误", info);
            }
            return;
        }
        String payeeName = info.getRealName();
        // The real name must consist solely of CJK ideographs (basic, extension A and
        // compatibility blocks) or the middle dot; any Latin letter fails.
        if (TextUtils.isEmpty(payeeName) || !Pattern.compile("[\\u4E00-\\u9FFF\\u3400-\\u4DBF\\uF900-\\uFAFF\\·]+").matcher(payeeName).matches()) {
            if (listener != null) {
                listener.onFailed(13001, "账号真实姓名错误", info);
            }
            return;
        }
        String orderId = info.getOrderId();
        if (TextUtils.isEmpty(orderId) || !orderId.matches("[0-9a-zA-Z_]+")) {
            if (listener != null) {
                listener.onFailed(13002, "提现订单id错误", info);
            }
            return;
        }
        int amount = info.getCash();
        // Amounts below 10 are rejected with 13003; the dialog code divides this value by 100 for
        // display.
        if (amount < 10) {
            if (listener != null) {
                listener.onFailed(13003, "提现金额错误", info);
            }
            return;
        }
        String reason = info.getReason();
        if (TextUtils.isEmpty(reason)) {
            if (listener != null) {
                listener.onFailed(13001, "提现理由错误", info);
            }
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(ZeusSDK.getInstance().getContext())) {
            if (listener != null) {
                listener.onFailed(-4, "网络异常", info);
            }
            return;
        }
        // at most one request every 10 seconds
        if (lastRequestTime > 0 && System.currentTimeMillis() - lastRequestTime <= 10 * 1000) {
            if (listener != null) {
                listener.onFailed(13004, "提现调用太频繁，请稍后重试...", info);
            }
            return;
        }
        if (requesting) {
            if (listener != null) {
                listener.onFailed(13004, "正在发起提现请求，请稍后重试...", info);
            }
            return;
        }
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("payeeAccount", payeeAccount);
            requestBody.put("payeeName", payeeName);
            requestBody.put("type", 1);
            requestBody.put("amount", amount);
            requestBody.put("title", AppUtils.getAppName(ZeusSDK.getInstance().getContext()) + "-红包提现");
            requestBody.put("desc", reason);
            String iid = ZeusSDK.getInstance().getIID();
            // A missing IID is sent as an empty string because org.json's put with a null value
            // would drop the key entirely.
            requestBody.put("imei", TextUtils.isEmpty(iid) ? "" : iid);
            requestBody.put("androidId", ZeusSDK.getInstance().getAID());
            requestBody.put("cpBizNo", orderId);
            requestBody.put("appKey", ZeusSDK.getInstance().getAppKey());
            requestBody.put("channel", ZeusSDK.getInstance().getChannelName());

            // The sign is the lowercase SHA-1 hex of orderId followed by the lowercased app
            // signature string, which ties the order id to this app.
            String signToken = DigestUtils.sha1(orderId + AppUtils.getSign(ZeusSDK.getInstance().getContext()).toLowerCase()).toLowerCase();
            requestBody.put("sign", signToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = requestBody.toString();
        LogUtils.d(TAG, "[cash out req info] " + body);
        // Stamped before posting, so the throttle covers this request while it is still in flight;
        // the outcome arrives through CashOutRequestTask.
        lastRequestTime = System.currentTimeMillis();
        ZeusSDK.getInstance().post(new CashOutRequestTask(listener, info, body));
    }

    /**
     * 查询提现订单
     * @param orderId 提现订单id
     * @param listener 提现订单查询回调
     */
    public static void queryCashOutOrder(final String orderId, final OnQueryCashOutOrderListener listener) {
        // Uses the same id rule as cashOut. Errors are posted to the main thread, so the listener
        // is called asynchronously even on invalid input.
        if (TextUtils.isEmpty(orderId) || !orderId.matches("[0-9a-zA-Z_]+")) {
            ZeusSDK.getInstance().runOnMainThread(new InvalidOrderIdTask(listener, orderId));
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(ZeusSDK.getInstance().getContext())) {
            ZeusSDK.getInstance().runOnMainThread(new NoNetworkOrderTask(listener, orderId));
            return;
        }
        ServerApi.queryCashOutOrder(orderId, new OrderQueryCallback(listener, orderId));
    }

    /**
     * 查询提现历史
     * @param listener 查询回调
     */
    public static void queryCashOutHistory(final OnQueryCashOutHistoryListener listener) {
        if (cachedHistory != null && cachedHistory.size() > 0) {
            ZeusSDK.getInstance().runOnMainThread(new CachedHistoryTask(listener));
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(ZeusSDK.getInstance().getContext())) {
            ZeusSDK.getInstance().runOnMainThread(new NoNetworkHistoryTask(listener));
            return;
        }
        // The listener is wrapped twice: in HistoryQueryCallback here, then in
        // HistoryFetchCallback inside fetchCashOutHistory.
        fetchCashOutHistory(new HistoryQueryCallback(listener));
    }

    /**
     * Always goes to the server and skips both the cache and the network check; package access
     * lets other classes in this package refresh the history directly.
     */
    static void fetchCashOutHistory(final OnQueryCashOutHistoryListener listener) {
        ServerApi.loadCashOutHistory(new HistoryFetchCallback(listener));
    }

    public static void saveTodayCashOutCount(int count) {
        // The key embeds today's date, so the count starts over each day simply because a new key
        // is read; earlier days' entries stay in the cache.
        String cacheKey = "core_cash_out_times_cache_" + DateUtils.getDateOfYearMonthDay(System.currentTimeMillis());
        ZeusCache.getInstance().saveInt(cacheKey, count);
    }

    public static int getTodayCashOutCount() {
        String cacheKey = "core_cash_out_times_cache_" + DateUtils.getDateOfYearMonthDay(System.currentTimeMillis());
        return ZeusCache.getInstance().getInt(cacheKey);
    }

    public static void unregisterReceiver() {
        CashOutDialogHelper.unregisterReceiver();
    }
}
