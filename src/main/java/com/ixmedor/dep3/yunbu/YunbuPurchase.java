/*
 * Runs purchases and restore queries through ZeusPay and reports the results to one
 * IYunbuPurchaseCallback, which SetupPurchase stores and which must be set first. Successful
 * payments go into purchaseOrder and queried orders into queryOrder, both keyed by order id.
 * reportPayOrderComplete later takes an order out of whichever map holds it and tells ZeusPay it
 * is finished. Orders reach the callback as JSON built by payOrderInfoToJson.
 */
package com.ixmedor.dep3.yunbu;

import android.util.Log;

import com.ixmedor.dep3.customactivity.CustomUnityPlayerActivity;
import com.zeus.pay.api.OnPayListener;
import com.zeus.pay.api.OnQueryPayOrderListener;
import com.zeus.pay.api.ZeusPay;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.api.entity.PayParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YunbuPurchase {
    private static final String TAG = "zeus-purchase";
    /**
     * Static, so every instance shares the callback set last by SetupPurchase; callbacks throw
     * NullPointerException if it was never set.
     */
    static IYunbuPurchaseCallback purchaseCallback;
    Map<String, PayOrderInfo> purchaseOrder = new HashMap<>();
    Map<String, PayOrderInfo> queryOrder = new HashMap<>();

    /**
     * Joins six fields as quoted strings without escaping; a null field appears as "null" in
     * quotes, for example "developerPayload":"null".
     */
    private String payOrderInfoToJson(PayOrderInfo payOrderInfo) {
        String jsonResp = "{";
        jsonResp += "\"orderId\":" + "\"" + payOrderInfo.getOrderId() + "\"" ;
        jsonResp += ", \"zeusOrderId\":" + "\"" + payOrderInfo.getZeusOrderId() + "\"" ;
        jsonResp += ", \"channelOrderId\":" + "\"" + payOrderInfo.getChannelOrderId() + "\"" ;
        jsonResp += ", \"productId\":" + "\"" + payOrderInfo.getProductId() + "\"";
        jsonResp += ", \"productName\":" + "\"" + payOrderInfo.getProductName() + "\"";
        jsonResp += ", \"developerPayload\":" + "\"" + payOrderInfo.getDeveloperPayload() + "\"";
        jsonResp += "}";
        return  jsonResp;
    }

    void SavePayInfo(PayOrderInfo info) {
        purchaseOrder.put(info.getOrderId(), info);
    }

    /**
     * Returns null when no successful payment stored this id, or when it was already removed by
     * reportPayOrderComplete.
     */
    PayOrderInfo GetPayInfo(String orderid) {
        if (purchaseOrder.containsKey(orderid)) {
            return purchaseOrder.get(orderid);
        }

        return null;
    }

    public void SetupPurchase(IYunbuPurchaseCallback callback) {
        purchaseCallback = callback;
    }

    /**
     * Price is in fen, so 600 means 6 yuan.
     */
    public void PayYunBu(int price, String productId, String productName, String productDesc, String productCategoy, String developerPayload, String orderId) {
        final PayParams params = new PayParams();
        //支付单位：分
        params.setPrice(price);
        //支付类型:人民币
        params.setUnit(PayParams.UNIT.RMB_FEN);
        //购买道具id
        params.setProductId(productId);
        //道具名称
        params.setProductName(productName);
        //道具描述
        params.setProductDesc(productDesc);
        //道具种类
        params.setProductCategory("break_ice");
        //开发者自己的订单
        params.setDeveloperPayload(developerPayload);

        params.setOrderId(orderId);
        ZeusPay.getInstance().pay(CustomUnityPlayerActivity.getActivity(), params, new OnPayListener() {
            @Override
            public void onPaySuccess(PayOrderInfo payOrderInfo) {
                String jsonResp = payOrderInfoToJson(payOrderInfo);
                Log.d(TAG, "pay onPaySuccess " + payOrderInfo.getProductName() + ":" + jsonResp + " " + Thread.currentThread().getName());
                Log.d(TAG, "pay onPaySuccess " + payOrderInfo.getProductName() + ":" + jsonResp + " " + Thread.currentThread().getName());
                purchaseOrder.put(payOrderInfo.getOrderId(), payOrderInfo);
                // Passes the literal "inapp" first, the order JSON second and an empty string
                // third.
                purchaseCallback.onPurchaseSuccess("inapp", jsonResp, "");
            }

            @Override
            public void onPayFailed(int code, String msg) {
                Log.e(TAG, "pay onPayFailed " + code + ":" + msg);
                purchaseCallback.onFail(msg, "inapp", code);
            }

            @Override
            public void onPayCancel() {
                Log.d(TAG, "pay onPayCancel " + params.getProductName());
                // A cancel goes through onFail with code 1 and an empty second argument, not
                // through a separate callback.
                purchaseCallback.onFail("inapp", "", 1);
            }
        });
    }

    /**
     * Queried orders come first: if an id is in both maps, the query copy is removed and reported
     * with isQuery true, while the purchase copy stays. Because reporting removes the entry, a
     * second call for the same id returns without reporting.
     */
    public void reportPayOrderComplete(String orderid) {
        PayOrderInfo payOrderInfo = null;
        boolean isQuery = false;
        if (queryOrder.containsKey(orderid)) {
            payOrderInfo = queryOrder.remove(orderid);
            isQuery = true;
        }
        else if (purchaseOrder.containsKey(orderid)){
            payOrderInfo = purchaseOrder.remove(orderid);
        }else {
            return;
        }

        // Covers an id that was stored with a null value.
        if (payOrderInfo == null) {
            return;
        }

        ZeusPay.getInstance().reportOrderComplete(payOrderInfo, isQuery);
    }

    public void queryPayOrderInfo() {
        ZeusPay.getInstance().queryPayOrderInfo(new OnQueryPayOrderListener() {
            @Override
            public void onQuerySuccess(List<PayOrderInfo> list) {
                // Each order is stored for a later completion report and sent to the callback one
                // at a time. An empty list skips the loop, so only onValidFinished fires.
                for (PayOrderInfo payOrderInfo : list) {
                    Log.d(TAG, "onQuerySuccess " + payOrderInfo.getProductId());
                    queryOrder.put(payOrderInfo.getOrderId(), payOrderInfo);
                    purchaseCallback.onQuerySuccess(payOrderInfoToJson(payOrderInfo));
                }

                Log.d(TAG, "onQueryFinish.");
                purchaseCallback.onValidFinished();
            }

            @Override
            public void onQueryFailed(int code, String msg) {
                Log.e(TAG, "onQueryFailed " + code + " " + msg);
                // A failure also ends with onValidFinished, so the caller gets a finish signal on
                // both paths; the code and message go only to the log.
                purchaseCallback.onValidFinished();
            }
        });
    }

}
