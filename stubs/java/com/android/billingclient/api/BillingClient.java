// Stand-in for Play Billing 3.x's com.android.billingclient.api.BillingClient; not the real library. It talks to
// the in-memory PlayStoreStandIn instead of the Play Store app. Answers of asynchronous calls come on the main
// thread, as the library's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class FeatureType {
        public static final String SUBSCRIPTIONS = "subscriptions";
    }

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing here, and build() never checks for it. Play Billing 3.x's build() throws
         * when pending purchases were not enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(context, listener);
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final PurchasesUpdatedListener purchasesListener;
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context.getApplicationContext();
        this.purchasesListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    private static BillingResult result(int code) {
        return new BillingResult(code, code == BillingResponseCode.OK ? "" : "response code " + code);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Always succeeds on the main thread and never calls onBillingServiceDisconnected. Play
     * Billing can fail setup and calls that method when its connection to the Play service is
     * lost.
     */
    public void startConnection(BillingClientStateListener listener) {
        handler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK));
        });
    }

    public void endConnection() {
        ready = false;
    }

    public BillingResult isFeatureSupported(String feature) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        return result(FeatureType.SUBSCRIPTIONS.equals(feature) ? BillingResponseCode.OK
                : BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        handler.post(() -> {
            if (!ready) {
                listener.onSkuDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), null);
                return;
            }
            listener.onSkuDetailsResponse(result(BillingResponseCode.OK), PlayStoreStandIn.details(params.skus, params.skuType));
        });
    }

    /**
     * The activity is ignored and no purchase screen appears. Play Billing opens the Play Store's
     * purchase flow over that activity.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        if (params.skuDetails == null) {
            return result(BillingResponseCode.DEVELOPER_ERROR);
        }
        handler.post(() -> {
            try {
                Object[] answer = PlayStoreStandIn.purchase(context.getPackageName(), params.skuDetails);
                List<Purchase> purchases = answer[1] != null ? Collections.singletonList((Purchase) answer[1]) : null;
                purchasesListener.onPurchasesUpdated(result((Integer) answer[0]), purchases);
            } catch (JSONException e) {
                purchasesListener.onPurchasesUpdated(result(BillingResponseCode.ERROR), null);
            }
        });
        return result(BillingResponseCode.OK);
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(result(BillingResponseCode.SERVICE_DISCONNECTED), null);
        }
        try {
            return new Purchase.PurchasesResult(result(BillingResponseCode.OK), PlayStoreStandIn.owned(skuType));
        } catch (JSONException e) {
            return new Purchase.PurchasesResult(result(BillingResponseCode.ERROR), new ArrayList<>());
        }
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        handler.post(() -> listener.onConsumeResponse(result(ready ? PlayStoreStandIn.consume(params.purchaseToken)
                : BillingResponseCode.SERVICE_DISCONNECTED), params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        handler.post(() -> {
            int code = BillingResponseCode.SERVICE_DISCONNECTED;
            if (ready) {
                try {
                    code = PlayStoreStandIn.acknowledge(params.purchaseToken);
                } catch (JSONException e) {
                    code = BillingResponseCode.ERROR;
                }
            }
            listener.onAcknowledgePurchaseResponse(result(code));
        });
    }
}
