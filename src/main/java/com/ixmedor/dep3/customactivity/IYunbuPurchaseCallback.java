/*
 * Payment and order-query results that YunbuPurchase sends after a payment or an unfinished-order
 * query.
 */
package com.ixmedor.dep3.customactivity;

public interface IYunbuPurchaseCallback {
    void onFail(final String OrderID, final String productId, final int code);
    void onQuerySuccess(final String payInfo);
    void onQueryFailed(final int code, final String message);
    void onPurchaseSuccess(final String productId, final String payInfo, final String origJson);
    void onValidFinished();
}
