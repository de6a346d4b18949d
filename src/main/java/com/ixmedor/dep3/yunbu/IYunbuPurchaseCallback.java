/*
 * Receives YunbuPurchase results: payment success or failure, each restored order from a query,
 * and onValidFinished once a query ends.
 */
package com.ixmedor.dep3.yunbu;

public interface IYunbuPurchaseCallback {
    void onPurchaseSuccess(String packageName, String purchaseState, String signatureAlgorithm);
    void onFail(String reason, String purchaseData, int responseCode);
    void onValidFinished();
    void onQueryFailed(int code, String message);
    void onQuerySuccess(String orderList);
}
