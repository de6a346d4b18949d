/*
 * Wraps a single Play Billing client in a process-wide singleton that the game drives through
 * static setup calls and instance methods taking an activity. Each operation first checks the
 * connection through isReady, which reports onError and starts reconnecting when the client is not
 * ready. It then runs the asynchronous billing call and fans the result out to a snapshot of the
 * registered listeners. SKU lists set by setSkus feed the inventory queries, and purchase stores
 * the SKU type and code in fields that the shared purchasesUpdatedListener reads back when the
 * store reports the outcome.
 */
package com.ixmedor.dep3.googlepurchaseforunity;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * One Play Billing client for the game. Results go to the OnGoogleBillingListeners added per
 * activity (a later listener of the same activity replaces the earlier one). The "tag" handed to
 * query, purchase and recheck callbacks is the SKU type ("inapp"/"subs"); failures of consume and
 * acknowledge carry the purchase token.
 */
public class GoogleBillingUtil {
    private static final String TAG = "GoogleBillingUtil";

    /**
     * Says which operation an onError or onFail report belongs to.
     */
    public enum GoogleBillingListenerTag {
        QUERY,
        PURCHASE,
        SETUP,
        CONSUME,
        ACKNOWLEDGE_PURCHASE,
    }

    /**
     * Created eagerly, so getInstance never returns null; the billing client inside it is made
     * later by build.
     */
    private static final GoogleBillingUtil instance = new GoogleBillingUtil();
    /**
     * These start empty so the inventory queries have a list even when setSkus was never called.
     */
    private static String[] inAppSkus = new String[0];
    private static String[] subsSkus = new String[0];
    /**
     * Only gates the debug log lines written by log; billing behaviour does not depend on it.
     */
    private static boolean debug = false;

    /**
     * Guarded by its own monitor; callbacks iterate over copies made by listeners(), never over
     * this list.
     */
    private final List<OnGoogleBillingListener> listeners = new ArrayList<>();
    /**
     * Null until build runs; startConnection and isReady check it before any use.
     */
    private BillingClient billingClient;
    /** SKU type and caller's code of the purchase flow in progress. */
    private String purchaseSkuType = BillingClient.SkuType.INAPP;
    private String purchaseCode = "";

    private GoogleBillingUtil() {
    }

    public static GoogleBillingUtil getInstance() {
        return instance;
    }

    /**
     * A null list leaves that side as it was, so in-app and subscription SKUs can be set by
     * separate calls.
     */
    public static void setSkus(String[] inAppSkuArray, String[] subsSkuArray) {
        // Arrays are cloned so later changes to the caller's arrays do not alter the SKUs queried.
        if (inAppSkuArray != null) {
            inAppSkus = inAppSkuArray.clone();
        }
        if (subsSkuArray != null) {
            subsSkus = subsSkuArray.clone();
        }
    }

    public static void isDebug(boolean isDebug) {
        debug = isDebug;
    }

    private static void log(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }

    public GoogleBillingUtil addOnGoogleBillingListener(Activity activity, OnGoogleBillingListener listener) {
        // Listeners are keyed by the activity's class name, so instances of the same activity
        // class share one slot: adding from a recreated activity replaces the old listener.
        String tag = activity.getClass().getName();
        synchronized (listeners) {
            // Walks backwards so removing an entry does not shift the indexes still to be visited.
            for (int i = listeners.size() - 1; i >= 0; i--) {
                if (tag.equals(listeners.get(i).tag)) {
                    listeners.remove(i);
                }
            }
            listener.tag = tag;
            listeners.add(listener);
        }
        return this;
    }

    /**
     * Callbacks loop over this copy, so a listener that adds another listener during a callback
     * does not break the loop, and the lock is not held while listener code runs.
     */
    private List<OnGoogleBillingListener> listeners() {
        synchronized (listeners) {
            return new ArrayList<>(listeners);
        }
    }

    /**
     * Makes the billing client on first use and connects it.
     */
    public GoogleBillingUtil build(Activity activity) {
        // The client is created only when the field is still null inside the lock; later calls
        // skip creation and only reconnect.
        if (billingClient == null) {
            synchronized (this) {
                if (billingClient == null) {
                    billingClient = BillingClient.newBuilder(activity)
                            .setListener(purchasesUpdatedListener)
                            .enablePendingPurchases()
                            .build();
                }
            }
        }
        // Runs on every build call, so build also serves to reconnect; when the client is already
        // ready it does nothing further.
        startConnection(activity);
        return this;
    }

    /**
     * Returns true when the client is connected already; otherwise starts connecting, and the
     * listeners get onSetupSuccess or onFail(SETUP).
     */
    public boolean startConnection(Activity activity) {
        if (billingClient == null) {
            log("startConnection before build");
            return false;
        }
        if (billingClient.isReady()) {
            return true;
        }
        // The return value below does not wait for this; the setup outcome reaches callers only
        // through the listeners.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                log("setup finished: " + billingResult.getResponseCode());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Computed once per setup so every listener receives the same
                    // subscription-support flag.
                    boolean subs = isSubscriptionSupport();
                    for (OnGoogleBillingListener l : listeners()) {
                        l.onSetupSuccess(subs);
                    }
                } else {
                    for (OnGoogleBillingListener l : listeners()) {
                        l.onFail(GoogleBillingListenerTag.SETUP, "setup", billingResult.getResponseCode(), false);
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                log("service disconnected");
                for (OnGoogleBillingListener l : listeners()) {
                    l.onBillingServiceDisconnected();
                }
            }
        });
        return false;
    }

    /**
     * Guard used by every operation. When the client is not connected, it tells each listener
     * onError with the operation's tag, starts a reconnect, and returns false so the caller drops
     * the request; nothing here retries it.
     */
    private boolean isReady(Activity activity, GoogleBillingListenerTag tag) {
        if (billingClient != null && billingClient.isReady()) {
            return true;
        }
        log("not connected: " + tag);
        for (OnGoogleBillingListener l : listeners()) {
            l.onError(tag, false);
        }
        startConnection(activity);
        return false;
    }

    /**
     * Asks the client only when it is ready; a missing or disconnected client counts as no
     * subscription support.
     */
    private boolean isSubscriptionSupport() {
        return billingClient != null && billingClient.isReady()
                && billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode()
                == BillingClient.BillingResponseCode.OK;
    }

    /**
     * Shared by all purchases of this client. It cannot tell which call started a flow, so it
     * labels results with the purchaseSkuType and purchaseCode stored by the last purchase to
     * launch.
     */
    private final PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            boolean subs = isSubscriptionSupport();
            // A list with several purchases produces one onPurchaseSuccess per purchase for every
            // listener, all with the same type and code; an OK result with a null list is reported
            // as a failure.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (Purchase purchase : purchases) {
                    log("purchased " + purchase.getSku() + " state " + purchase.getPurchaseState());
                    for (OnGoogleBillingListener l : listeners()) {
                        l.onPurchaseSuccess(purchaseSkuType, purchase, purchaseCode, subs);
                    }
                }
            } else {
                log("purchase failed: " + billingResult.getResponseCode());
                for (OnGoogleBillingListener l : listeners()) {
                    l.onFail(GoogleBillingListenerTag.PURCHASE, purchaseSkuType, billingResult.getResponseCode(), subs);
                }
            }
        }
    };

    /**
     * The code is handed back unchanged with the purchase in onPurchaseSuccess.
     */
    public void purchaseInApp(Activity activity, String sku, int code) {
        purchase(activity, sku, BillingClient.SkuType.INAPP, String.valueOf(code));
    }

    public void purchaseSubs(Activity activity, String sku) {
        // Subscriptions carry an empty code, so onPurchaseSuccess for them gets "".
        purchase(activity, sku, BillingClient.SkuType.SUBS, "");
    }

    private void purchase(final Activity activity, final String sku, final String skuType, final String code) {
        if (!isReady(activity, GoogleBillingListenerTag.PURCHASE)) {
            return;
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(sku)).setType(skuType).build();
        // The SKU details are fetched first because launchBillingFlow needs a SkuDetails object,
        // not just the SKU string.
        billingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
            int responseCode = billingResult.getResponseCode();
            SkuDetails details = null;
            // When the store answers OK but without the requested SKU, the response becomes
            // ITEM_UNAVAILABLE; when several entries match, the last one is kept.
            if (responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                for (SkuDetails d : skuDetailsList) {
                    if (d.getSku().equals(sku)) {
                        details = d;
                    }
                }
                if (details == null) {
                    responseCode = BillingClient.BillingResponseCode.ITEM_UNAVAILABLE;
                }
            }
            if (details != null) {
                // Stored just before launching the flow so purchasesUpdatedListener can label the
                // outcome with this call's type and code.
                purchaseSkuType = skuType;
                purchaseCode = code;
                responseCode = billingClient.launchBillingFlow(activity,
                        BillingFlowParams.newBuilder().setSkuDetails(details).build()).getResponseCode();
            }
            // Covers three cases: the query failed, the SKU was missing from its result, or the
            // flow did not launch. All of them end in onFail(PURCHASE) with the SKU type as tag.
            if (responseCode != BillingClient.BillingResponseCode.OK) {
                log("purchase " + sku + " failed: " + responseCode);
                for (OnGoogleBillingListener l : listeners()) {
                    l.onFail(GoogleBillingListenerTag.PURCHASE, skuType, responseCode, isSubscriptionSupport());
                }
            }
        });
    }

    public void queryInventoryInApp(Activity activity) {
        queryInventory(activity, BillingClient.SkuType.INAPP, inAppSkus);
    }

    public void queryInventorySubs(Activity activity) {
        queryInventory(activity, BillingClient.SkuType.SUBS, subsSkus);
    }

    private void queryInventory(Activity activity, final String skuType, String[] skus) {
        if (!isReady(activity, GoogleBillingListenerTag.QUERY)) {
            return;
        }
        // The whole configured list goes in one request, and listeners get the full details list
        // in onQuerySuccess.
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Arrays.asList(skus)).setType(skuType).build();
        billingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
            boolean subs = isSubscriptionSupport();
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                for (OnGoogleBillingListener l : listeners()) {
                    l.onQuerySuccess(skuType, skuDetailsList, subs);
                }
            } else {
                for (OnGoogleBillingListener l : listeners()) {
                    l.onFail(GoogleBillingListenerTag.QUERY, skuType, billingResult.getResponseCode(), subs);
                }
            }
        });
    }

    /**
     * Every in-app purchase the store still holds (not consumed) is offered to the listeners
     * through onRecheck; a listener answering true has dealt with it, and it is then consumed.
     */
    public void queryPurchasesInApp(Activity activity) {
        if (!isReady(activity, GoogleBillingListenerTag.QUERY)) {
            return;
        }
        String skuType = BillingClient.SkuType.INAPP;
        // queryPurchases returns its result directly, so the recheck listeners run on the calling
        // thread before this method returns.
        Purchase.PurchasesResult result = billingClient.queryPurchases(skuType);
        boolean subs = isSubscriptionSupport();
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || result.getPurchasesList() == null) {
            for (OnGoogleBillingListener l : listeners()) {
                l.onFail(GoogleBillingListenerTag.QUERY, skuType, result.getResponseCode(), subs);
            }
            return;
        }
        for (Purchase purchase : result.getPurchasesList()) {
            // Pending and other non-purchased states are skipped; only completed purchases are
            // offered and possibly consumed.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            boolean handled = false;
            for (OnGoogleBillingListener l : listeners()) {
                // The non-short-circuit |= asks every listener even after one has answered true,
                // and one true is enough to consume.
                handled |= l.onRecheck(skuType, purchase, subs);
            }
            if (handled) {
                // Consuming removes the purchase from the store's list, so it is not offered again
                // on the next recheck.
                consumeAsync(activity, purchase.getPurchaseToken());
            }
        }
    }

    /**
     * Counts the valid (purchased) subscriptions the store holds; -1 when the query fails. Each
     * subscription goes to onValidSubs with "true" or "false" for whether it is valid.
     */
    public int getPurchasesSizeSubs(Activity activity) {
        if (!isReady(activity, GoogleBillingListenerTag.QUERY)) {
            return -1;
        }
        String skuType = BillingClient.SkuType.SUBS;
        Purchase.PurchasesResult result = billingClient.queryPurchases(skuType);
        // A failed query returns -1 without telling the listeners, unlike the other queries.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || result.getPurchasesList() == null) {
            return -1;
        }
        boolean subs = isSubscriptionSupport();
        // Example: three subscriptions, two PURCHASED and one PENDING, produce onValidSubs calls
        // with "true", "true" and "false", then one onValidSubsFinished, and a return value of 2.
        int valid = 0;
        for (Purchase purchase : result.getPurchasesList()) {
            boolean isValid = purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED;
            if (isValid) {
                valid++;
            }
            for (OnGoogleBillingListener l : listeners()) {
                l.onValidSubs(purchase, String.valueOf(isValid), subs);
            }
        }
        for (OnGoogleBillingListener l : listeners()) {
            l.onValidSubsFinished(skuType);
        }
        return valid;
    }

    public void acknowledgePurchase(Activity activity, final String purchaseToken) {
        if (!isReady(activity, GoogleBillingListenerTag.ACKNOWLEDGE_PURCHASE)) {
            return;
        }
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
        // Each listener gets either the success call or the failure call; the failure carries the
        // token the request was made with.
        billingClient.acknowledgePurchase(params, billingResult -> {
            boolean subs = isSubscriptionSupport();
            for (OnGoogleBillingListener l : listeners()) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    l.onAcknowledgePurchaseSuccess(subs);
                } else {
                    l.onFail(GoogleBillingListenerTag.ACKNOWLEDGE_PURCHASE, purchaseToken, billingResult.getResponseCode(), subs);
                }
            }
        });
    }

    public void consumeAsync(Activity activity, final String purchaseToken) {
        if (!isReady(activity, GoogleBillingListenerTag.CONSUME)) {
            return;
        }
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
        // On success the token comes from the callback; on failure it is the token passed in.
        billingClient.consumeAsync(params, (billingResult, token) -> {
            boolean subs = isSubscriptionSupport();
            for (OnGoogleBillingListener l : listeners()) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    l.onConsumeSuccess(token, subs);
                } else {
                    l.onFail(GoogleBillingListenerTag.CONSUME, purchaseToken, billingResult.getResponseCode(), subs);
                }
            }
        });
    }
}
