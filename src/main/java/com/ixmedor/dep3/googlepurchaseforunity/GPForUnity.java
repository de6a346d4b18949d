/*
 * Connects a Unity game to Google Play Billing. The game calls the public methods, which pass the
 * stored Activity to a shared GoogleBillingUtil. Billing results come back through the inner
 * listener, which logs them and forwards them to the IPurchaseCallback as JSON strings and plain
 * values. Init must run first, because it builds the utility that every other method uses. Connect
 * then starts the service connection.
 */
package com.ixmedor.dep3.googlepurchaseforunity;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.List;
import java.util.Locale;

public class GPForUnity {
    static String logTag = "IAP";
    Activity activity;

    public void SetSkus(String skusStr) {
        // Splitting "a;b;c" gives three SKUs. split drops trailing empty entries, so "a;b;" gives
        // two, and an empty string gives one empty SKU. The subscription list argument is passed
        // as null.
        String[] skus = skusStr.split(";");
        GoogleBillingUtil.setSkus(skus, null);
    }

    public void SetSubSkus(String skusStr) {
        String[] subSkus = skusStr.split(";");
        GoogleBillingUtil.setSkus(null, subSkus);
    }

    public void Init(Activity act, IPurchaseCallback callback) {
        this.activity = act;
        GoogleBillingUtil.isDebug(true);
        callbackToUnity = callback;
        // callbackToUnity is set before the utility is built, so the listener already has a
        // target. The listener is an inner instance, so it reads this object's activity and
        // callbackToUnity fields when events arrive.
        googleBillingUtil = GoogleBillingUtil.getInstance().addOnGoogleBillingListener(activity, new OnGoogleBillingListenerImpl()).build(activity);
        Log.d(logTag, "init finished.-->" + googleBillingUtil);
    }

    /**
     * 开始连接Google服务器
     */
    public void Connect() {
        // If this is called before Init, it logs and returns without connecting.
        if (googleBillingUtil == null) {
            Log.d(logTag, "googleBillingUtil.--> null");
            return;
        }
        Log.d(logTag, "googleBillingUtil.--> start " + activity);
        synchronized (googleBillingUtil) {
            googleBillingUtil.startConnection(activity);
        }
    }

    /**
     * 购买商品
     * 注意检查purchase返回的purchaseToken,purchase为JSON字符串，用于消耗等操作不用自己储存
     */
    public void Purchase(String skuInApp, int type) {
        googleBillingUtil.purchaseInApp(activity, skuInApp, type);
    }

    /**
     * 购买订阅属性的商品，可升级和降级
     */
    public void Subscriptions(String skuSubs) {
        googleBillingUtil.purchaseSubs(activity, skuSubs);
    }


    /**
     * 查询历史购买记录，会刷新所有商品状态
     */
    public void queryPurchasesInApp() {
        googleBillingUtil.queryPurchasesInApp(activity);
    }

    /**
     * 查询所有非订阅商品的信息
     */
    public void queryInventoryInApp() {
        googleBillingUtil.queryInventoryInApp(activity);
    }

    /**
     * 查询所有订阅商品的信息
     */
    public void queryInventorySubs() {
        googleBillingUtil.queryInventorySubs(activity);
    }

    /**
     * 检测订阅状态
     */
    public void checkSubs() {
        Log.d(logTag, "start check subs.");

        // The count is only logged and never sent to Unity. -1 means the query failed, 0 means
        // there is no active subscription, and any positive number is the count of active ones.
        int size = googleBillingUtil.getPurchasesSizeSubs(activity);
        if (size != -1) {
            if (size != 0) {
                log("有效订阅数:" + size + "(具备有效订阅)");
            } else {
                log("有效订阅数:0(无有效订阅)");
            }
        } else {
            log("有效订阅数:-1(查询失败)");
        }
    }

    /**
     * 确认内购商品，一次
     */
    public void AcKnowledge(String purchaseToken) {
        googleBillingUtil.acknowledgePurchase(activity, purchaseToken);
    }

    /**
     * 消耗类的商品，可单次购买多次，最后消耗掉
     */
    public void Consume(String strFromUnity) {
        googleBillingUtil.consumeAsync(activity, strFromUnity);
    }

    private void log(String logStr) {
        Log.d(logTag, logStr);
    }

    IPurchaseCallback callbackToUnity;

    GoogleBillingUtil googleBillingUtil;

    public class OnGoogleBillingListenerImpl extends OnGoogleBillingListener {


        @Override
        public void onSetupSuccess(boolean isSubscriptionSupport) {
            // Setup success is posted to the UI thread. The other callbacks reach Unity on
            // whatever thread the utility calls them from.
            activity.runOnUiThread(() -> callbackToUnity.onSetupSuccess());
        }

        @Override
        public void onQuerySuccess(String tag, List<SkuDetails> skuDetailsList, boolean isSubscriptionSupport) {
            // When subscriptions are not supported, the query result is dropped, and Unity gets no
            // onQuerySuccess for it.
            if (!isSubscriptionSupport) {
                return;
            }
            // results keeps the full JSON of each SkuDetails in list order. The buffer only builds
            // a log: a count header, then one "sku , price" line per item, with no newline after
            // the last item.
            String[] results = new String[skuDetailsList.size()];
            StringBuffer buffer = new StringBuffer();
            buffer.append("查询商品信息成功(" + tag + "):" + skuDetailsList.size() + "\n");
            for (int i = 0; i < skuDetailsList.size(); i++) {
                SkuDetails skuDetails = skuDetailsList.get(i);
                String str = String.format(Locale.getDefault(), "%s , %s", skuDetails.getSku(), skuDetails.getPrice());
                Log.d("IAP", str);
                buffer.append(str);
                results[i] = skuDetails.getOriginalJson();
                if (i != skuDetailsList.size() - 1) {
                    buffer.append("\n");
                }
            }
            log(buffer.toString());
            callbackToUnity.onQuerySuccess(tag, results);
        }

        @Override
        public void onPurchaseSuccess(String tag, Purchase purchase, String code, boolean isSubscriptionSupport) {
            StringBuffer buffer = new StringBuffer();
            // Completed and pending purchases are forwarded through the same call. The state only
            // changes the log label, so Unity has to read the state from the JSON.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                buffer.append("购买成功:");
            } else {
                buffer.append("暂未支付:");
            }
            buffer.append(String.format(Locale.getDefault(), "%s \n", purchase.getSku()));
            buffer.append(purchase.getOriginalJson());
            Log.d("IAP", buffer.toString());
            log(buffer.toString());
            callbackToUnity.onPurchaseSuccess(tag, purchase.getOriginalJson(), code);
        }

        @Override
        public void onConsumeSuccess(String purchaseTokenString, boolean isSubscriptionSupport) {
            log("消耗商品成功:" + purchaseTokenString);
            callbackToUnity.onConsumeSuccess(purchaseTokenString);
        }

        @Override
        public void onAcknowledgePurchaseSuccess(boolean isSubscriptionSupport) {
            log("确认购买商品成功");
            // The acknowledge event carries no data from the utility, so Unity receives an empty
            // string.
            callbackToUnity.onAcknowledgePurchaseSuccess("");

        }

        @Override
        public boolean onRecheck(String orderId, Purchase purchase, boolean isSubscriptionSupport) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("检测到未处理的订单" + orderId + ":" + purchase.getSku() + ":" + getPurchaseStateTxt(purchase.getPurchaseState()));
            log(buffer.toString());
            // Unity's boolean answer goes back to the utility unchanged. Only the JSON and the
            // signature are sent, not the Purchase object.
            return callbackToUnity.onRecheck(orderId, purchase.getOriginalJson(), purchase.getSignature());
        }

        /**
         * Gives the numbers 0 to 2 the Purchase.PurchaseState names, so 2 gives PENDING. Any other
         * value gets a generic unknown-state label.
         */
        private String getPurchaseStateTxt(int purchaseState) {
            String purchaseStateTxt;
            switch (purchaseState) {
                case 0:
                    purchaseStateTxt = "UNSPECIFIED_STATE";
                    break;
                case 1:
                    purchaseStateTxt = "PURCHASED";
                    break;
                case 2:
                    purchaseStateTxt = "PENDING";
                    break;
                default:
                    purchaseStateTxt = "未知状态";
            }
            return purchaseStateTxt;
        }

        @Override
        public void onValidSubs(Purchase purchase, String tag, boolean isSubscriptionSupport) {
            Log.d("IAP", "onValidSubs " + purchase.getOriginalJson());
            callbackToUnity.onValidSubs(purchase.getOriginalJson(), tag);
        }

        @Override
        public void onValidSubsFinished(String tag) {
            Log.d("IAP", "onValidSubsFinished ");
            callbackToUnity.onValidSubsFinished(tag);
        }

        @Override
        public void onError(GoogleBillingUtil.GoogleBillingListenerTag tag, boolean isSubscriptionSupport) {
            log("发生错误:tag=" + tag);
            // The tag reaches Unity as its toString text. onFail also passes its second tag string
            // and the response code through unchanged.
            callbackToUnity.onError(tag.toString());
        }

        @Override
        public void onFail(GoogleBillingUtil.GoogleBillingListenerTag tag, String onFailTag, int responseCode, boolean isSubscriptionSupport) {
            log("操作失败:tag=" + tag + ",responseCode=" + responseCode);
            callbackToUnity.onFail(tag.toString(), onFailTag, responseCode);
        }

        @Override
        public void onBillingServiceDisconnected() {
            log("服务断开");
            callbackToUnity.onBillingServiceDisconnected();
        }
    }
}
