// Stand-in for the Play Store side of Play Billing (no such class in the real library). It holds the products the
// store sells and the purchases this user owns, in memory. The catalogue starts empty and nothing is ever paid:
// a purchase flow ends "user canceled" unless a test's own call to payNextPurchase says the user pays for that SKU.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class PlayStoreStandIn {
    private static final Map<String, SkuDetails> CATALOGUE = new LinkedHashMap<>();
    private static final Map<String, JSONObject> OWNED = new LinkedHashMap<>();
    private static final Set<String> PAY_NEXT = new HashSet<>();
    private static int orderCount;

    /** Puts a product on sale (type BillingClient.SkuType.INAPP or SUBS, price as shown, e.g. "$0.99"). */
    public static synchronized void addProduct(String sku, String type, String price) {
        try {
            CATALOGUE.put(sku, new SkuDetails(new JSONObject().put("productId", sku).put("type", type)
                    .put("price", price).put("title", sku).toString()));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The next purchase flow for this SKU is paid by the user. */
    public static synchronized void payNextPurchase(String sku) {
        PAY_NEXT.add(sku);
    }

    /** Empties the catalogue and forgets every purchase. */
    public static synchronized void reset() {
        CATALOGUE.clear();
        OWNED.clear();
        PAY_NEXT.clear();
    }

    static synchronized List<SkuDetails> details(List<String> skus, String type) {
        List<SkuDetails> out = new ArrayList<>();
        for (String sku : skus) {
            SkuDetails d = CATALOGUE.get(sku);
            if (d != null && d.getType().equals(type)) {
                out.add(d);
            }
        }
        return out;
    }

    /** Runs one purchase flow; answers a response code and, when paid, the new purchase. */
    static synchronized Object[] purchase(String packageName, SkuDetails details) throws JSONException {
        String sku = details.getSku();
        if (!CATALOGUE.containsKey(sku)) {
            return new Object[]{BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, null};
        }
        for (JSONObject o : OWNED.values()) {
            if (o.getString("productId").equals(sku)) {
                return new Object[]{BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED, null};
            }
        }
        if (!PAY_NEXT.remove(sku)) {
            return new Object[]{BillingClient.BillingResponseCode.USER_CANCELED, null};
        }
        orderCount++;
        JSONObject json = new JSONObject()
                .put("orderId", "GPA.STANDIN-" + orderCount)
                .put("packageName", packageName)
                .put("productId", sku)
                .put("type", details.getType())
                .put("purchaseTime", System.currentTimeMillis())
                .put("purchaseState", 0)
                .put("purchaseToken", UUID.randomUUID().toString())
                .put("acknowledged", false);
        OWNED.put(json.getString("purchaseToken"), json);
        return new Object[]{BillingClient.BillingResponseCode.OK, purchaseOf(json)};
    }

    static synchronized List<Purchase> owned(String type) throws JSONException {
        List<Purchase> out = new ArrayList<>();
        for (JSONObject o : OWNED.values()) {
            if (o.getString("type").equals(type)) {
                out.add(purchaseOf(o));
            }
        }
        return out;
    }

    static synchronized int consume(String token) {
        JSONObject o = token != null ? OWNED.get(token) : null;
        if (o == null || !o.optString("type").equals(BillingClient.SkuType.INAPP)) {
            return BillingClient.BillingResponseCode.ITEM_NOT_OWNED;
        }
        OWNED.remove(token);
        return BillingClient.BillingResponseCode.OK;
    }

    static synchronized int acknowledge(String token) throws JSONException {
        JSONObject o = token != null ? OWNED.get(token) : null;
        if (o == null) {
            return BillingClient.BillingResponseCode.ITEM_NOT_OWNED;
        }
        o.put("acknowledged", true);
        return BillingClient.BillingResponseCode.OK;
    }

    /** Purchases carry no store signature: there is no store key here. */
    private static Purchase purchaseOf(JSONObject json) throws JSONException {
        return new Purchase(json.toString(), "");
    }
}
