/*
 * Bridges Zeus payments to the game. Init stores the activity and SetupPurchase stores the
 * callback; both must come before PayYunBu or queryPayOrderInfo, because their listeners use them.
 * Paid orders go into purchaseOrder and queried unfinished orders into queryOrder, both keyed by
 * order id. reportPayOrderComplete removes an order from its map and reports it to the SDK. Order
 * details reach the callback as a JSON string.
 */
package com.ixmedor.dep3.customactivity;

import android.app.Activity;
import android.util.Log;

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
    private static Activity activity;
    static IYunbuPurchaseCallback purchaseCallback;

    /**
     * Both maps belong to the instance, while activity and the callback are static and shared.
     */
    Map<String, PayOrderInfo> purchaseOrder = new HashMap<>();
    Map<String, PayOrderInfo> queryOrder = new HashMap<>();

    /**
     * Builds the JSON by string concatenation, with every field quoted as text. Example: order id
     * A1 gives {"orderId":"A1", ...}, and a null getter result appears as "null".
     */
    private String payOrderInfoToJson(PayOrderInfo orderInfo){
        return "{\"orderId\":\"" + orderInfo.getOrderId() +
        "\", \"zeusOrderId\":\"" + orderInfo.getZeusOrderId() +
                "\", \"channelOrderId\":\"" + orderInfo.getChannelOrderId() +
                "\", \"productId\":\"" + orderInfo.getProductId() +
                "\", \"productName\":\"" + orderInfo.getProductName() +
                "\", \"developerPayload\":\"" + orderInfo.getDeveloperPayload() +"\"}";
    }

    /**
     * Returns null when the id was never stored.
     */
    PayOrderInfo GetPayInfo(String OrderId) {
        PayOrderInfo ret = null;
        if (purchaseOrder.containsKey(OrderId)) {
            ret = purchaseOrder.get(OrderId);
        }
        return ret;
    }

    public void Init(Activity activity){
        YunbuPurchase.activity = activity;
    }

    /**
     * Any exception thrown by the SDK call propagates to the caller; results otherwise arrive
     * later through the listener.
     */
    public void PayYunBu(int price,
                         String goodsid,
                         final String goodsname,
                         String goodsDesc,
                         String goodsCategory,
                         final String payload,
                         String role){
        // 下单
        PayParams params = new PayParams();
        params.setPrice(price);  // 商品价格，单位为分人民币。1元即为：100
        params.setUnit(PayParams.UNIT.RMB_FEN);  // 单位
        params.setProductId(goodsid);  // 自定义的商品id
        params.setProductName(goodsname);  // 自定义的商品名
        params.setProductDesc(goodsDesc);  // 自定义的商品描述
        params.setProductCategory("break_ice");  // 固定的商品类型
        params.setDeveloperPayload(payload);  // 自定义的透传参数，可以为空。
        params.setOrderId(role); // 商户订单号
        // Exactly one of cancel, failure or success is expected per payment; each path calls
        // purchaseCallback, so SetupPurchase must have run.
        ZeusPay.getInstance().pay(activity, params, new OnPayListener() {
            @Override
            public void onPayCancel() {
                Log.d(TAG, "pay onPayCancel " + params.getProductName());
                // A cancel is reported as failure code 1.
                purchaseCallback.onFail("inapp", "", 1);
            }
            @Override
            public void onPayFailed(int code, String msg) {
                Log.e(TAG, "pay onPayFailed " + code + ":" + msg);
                purchaseCallback.onFail(msg, "inapp", code);
            }
            @Override
            public void onPaySuccess(PayOrderInfo info) {
                String jsonOrderInfo = payOrderInfoToJson(info);
                Log.d(TAG, "pay onPaySuccess " + info.getProductName() + ":" + jsonOrderInfo +
                        " " + Thread.currentThread().getName());
                Log.d(TAG, "pay onPaySuccess " + info.getProductName() + ":" + jsonOrderInfo +
                        " " + Thread.currentThread().getName());

                // Keeps the paid order so that reportPayOrderComplete can find it later by the
                // orderId inside the JSON.
                purchaseOrder.put(info.getOrderId(), info);

                purchaseCallback.onPurchaseSuccess("inapp", jsonOrderInfo, "");
            }
        });
    }

    /**
     * Puts an order into the same map the success path uses; an entry with the same order id is
     * overwritten.
     */
    void SavePayInfo(PayOrderInfo payOrderInfo){
        purchaseOrder.put(payOrderInfo.getOrderId(), payOrderInfo);
    }

    /**
     * Writes the static field, so the most recent callback serves every instance.
     */
    public void SetupPurchase(IYunbuPurchaseCallback callback){
        this.purchaseCallback = callback;
    }

    /**
     * Each returned order is stored and sent to onQuerySuccess one by one. onValidFinished fires
     * once, after the loop or on failure, so the caller can treat it as the end of the query; an
     * empty list yields only onValidFinished.
     */
    public void queryPayOrderInfo(){
        ZeusPay.getInstance().queryPayOrderInfo(new OnQueryPayOrderListener() {
            @Override
            public void onQuerySuccess(List<PayOrderInfo> list) {
                for (PayOrderInfo order : list) {
                    Log.d(TAG, "onQuerySuccess " + order.getProductId());
                    queryOrder.put(order.getOrderId(), order);
                    purchaseCallback.onQuerySuccess(payOrderInfoToJson(order));
                }
                Log.d(TAG, "onQueryFinish.");
                purchaseCallback.onValidFinished();
            }

            @Override
            public void onQueryFailed(int code, String msg) {
                Log.e(TAG, "onQueryFailed " + code + " " + msg);
                purchaseCallback.onValidFinished();
            }
        });
    }

    /**
     * queryOrder is checked first, so an id held in both maps removes only the query entry. The
     * flag tells the SDK which source the order came from. An unknown id, or a second call with
     * the same id, returns without reporting anything.
     */
    public void reportPayOrderComplete(String OrderId){
        PayOrderInfo order = null;
        boolean isQueryOrder = false;
        if (queryOrder.containsKey(OrderId)){
            order = queryOrder.remove(OrderId);
            isQueryOrder =true;
        }
        else if (purchaseOrder.containsKey(OrderId)){
            order = purchaseOrder.remove(OrderId);
        }
        if (order == null) {
            return;
        }
        ZeusPay.getInstance().reportOrderComplete(order, isQueryOrder);
    }
}
