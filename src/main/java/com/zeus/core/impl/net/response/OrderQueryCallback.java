/*
 * Handles an order query response and delivers CheckOrderResult objects to a CheckOrderCallback.
 * Code 1 with a "data" object is read as a set of order fields. When all required fields are
 * present, they are checked against the server signature and then timed by OrderVerifyTask; when
 * some are missing, they are accepted or rejected according to the strict-check setting. Other
 * codes fail with -2 and the server message, and a null body or a parse error fails with -3.
 */
package com.zeus.core.impl.net.response;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.CheckOrderCallback;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.config.ZeusConfig;
import com.zeus.core.impl.support.SignUtils;
import com.zeus.core.impl.utils.NumberUtils;
import com.zeus.log.api.LogUtils;
import com.zeus.pay.impl.ifc.entity.CheckOrderResult;

import java.util.HashMap;
import java.util.Map;

class OrderQueryCallback implements RequestCallback {

    /**
     * OrderVerifyTask also reports its result through this field.
     */
    final CheckOrderCallback callback;

    OrderQueryCallback(CheckOrderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        try {
            LogUtils.d(ServerApi.TAG, "[queryOrderResult response] " + result);
            if (result != null) {
                JSONObject respJo = JSON.parseObject(result);
                int code = respJo.getIntValue("code");
                String msg = respJo.getString("msg");
                // getJSONObject returns null when "data" is missing, which sends the response to
                // the -2 branch even when code is 1.
                JSONObject data = respJo.getJSONObject("data");
                if (1 == code && data != null) {
                    // All fields are read as strings, even those noted as numeric, so the signed
                    // content uses the exact text the server sent.
                    String orderId = data.getString("orderId"); // string
                    String orderTime = data.getString("orderTime"); // long
                    String payAmount = data.getString("payAmount"); // int
                    // Taken from the server's "productId" key; it is not among the fields that
                    // must be non-empty below.
                    String payChId = data.getString("productId"); // string
                    String timestamp = data.getString("timestamp"); // long
                    String sign = data.getString("sign"); // string
                    // Any missing field other than productId skips signature verification
                    // altogether.
                    if (TextUtils.isEmpty(orderId)
                            || TextUtils.isEmpty(orderTime)
                            || TextUtils.isEmpty(payAmount)
                            || TextUtils.isEmpty(timestamp)
                            || TextUtils.isEmpty(sign)) {
                        // With strict checking off, the partial data is passed on as success
                        // without verification, with the numbers parsed by NumberUtils from
                        // whatever text is present. With it on, the response fails with 12005.
                        if (!ZeusConfig.isOrderCheckStrict()) {
                            CheckOrderResult checkOrderResult = new CheckOrderResult();
                            checkOrderResult.setOrderId(orderId);
                            checkOrderResult.setOrderTime(NumberUtils.parseLong(orderTime));
                            checkOrderResult.setPayAmount(NumberUtils.parseInt(payAmount));
                            checkOrderResult.setProductId(payChId);
                            checkOrderResult.setTimestamp(NumberUtils.parseLong(timestamp));
                            checkOrderResult.setSign(sign);
                            if (this.callback != null) this.callback.onSuccess(checkOrderResult);
                        } else {
                            if (this.callback != null) {
                                this.callback.onFailed(12005, "data prams error");
                            }
                        }
                        return;
                    }
                    // The sign field is left out of the signed content; the other five fields form
                    // the query string that is verified.
                    Map<String, String> params = new HashMap<>();
                    params.put("orderId", orderId);
                    params.put("orderTime", orderTime);
                    params.put("payAmount", payAmount);
                    params.put("productId", payChId);
                    params.put("timestamp", timestamp);
                    String content = SignUtils.buildQueryString(params);
                    // The signature is checked against the configured server public key, and a
                    // mismatch fails with 12005 before any timestamp check.
                    if (!SignUtils.verifySignature(content, sign, ZeusConfig.getServerPublicKey())) { // verify failed.
                        if (this.callback != null) {
                            this.callback.onFailed(12005, "data verify failed");
                        }
                    } else {
                        // The timestamp freshness check runs later in OrderVerifyTask, posted
                        // through the SDK instance, and that task reports back through this
                        // object's callback.
                        ZeusSDK.getInstance().post(new OrderVerifyTask(this, timestamp, orderId,
                                orderTime, payAmount, payChId, sign));
                    }
                } else {
                    if (this.callback != null) {
                        this.callback.onFailed(-2, msg);
                    }
                }
            } else {
                if (this.callback != null) {
                    this.callback.onFailed(-3, "response is null.");
                }
            }
        } catch (Exception e) {
            // Any exception, such as a body that is not an object or malformed data, ends as -3
            // "data error.".
            LogUtils.e(ServerApi.TAG, "JSONException", e);
            if (this.callback != null) {
                this.callback.onFailed(-3, "data error.");
            }
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        if (this.callback != null) {
            this.callback.onFailed(code, msg);
        }
    }
}
