/*
 * Sends a payment order to the server. It requires a login token, builds a string parameter map
 * from the PayInfo and SDK state, signs it, serializes it to JSON and hands it to ServerApi with
 * an OrderServerCallback. One pay platform gets a JSON extension and an altered notify URL; the
 * others pass the developer payload as the extension. Each local failure reports code -2 through
 * the callback.
 */
package com.zeus.pay.impl.order2;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.login.LoginManager;
import com.zeus.core.impl.net.response.ServerApi;
import com.zeus.core.impl.support.SignUtils;
import com.zeus.log.api.LogUtils;
import com.zeus.pay.impl.order.PayManager;
import com.zeus.pay.impl.ifc.entity.PayInfo;

import java.util.HashMap;
import java.util.Map;

/***
 * 请求游戏服务器，进行下单控制
 */
public class OrderSubmitter {

    static final String logTag = "com.zeus.pay.impl.a.b.d";

    /**
     * 向服务器下单
     *
     * @param payInfo  支付信息
     * @param callback 回调函数
     */
    public static void submitOrder(PayInfo payInfo, Callback<ServerOrderInfo> callback) {
        // Without a token nothing is sent; the callback, when present, gets -2 and submitOrder
        // returns at once.
        if (TextUtils.isEmpty(LoginManager.getToken(ZeusSDK.getInstance().getContext()))) {
            String message = "[向服务器下单失败] token is null";
            LogUtils.e(logTag, message);
            if (callback != null) {
                callback.onFailed(-2, message);
            }
            return;
        }

        String orderID = payInfo.getZeusOrderId();
        Map<String, String> params = new HashMap();
        int channelId = ZeusSDK.getInstance().getChannelId();
        String channelID = channelId + "";
        params.put("channelID", channelID);
        params.put("orderID", orderID);
        params.put("devOrderID", payInfo.getPayParams().getOrderId());
        params.put("productID", payInfo.getPayParams().getProductId());
        params.put("productName", payInfo.getPayParams().getProductName());
        params.put("productDesc", payInfo.getPayParams().getProductDesc());
        params.put("money", payInfo.getPayParams().getPrice() + "");
        String notify = ZeusSDK.getInstance().getNotifyUrl();
        // The platform name is compared without regard to case. This branch packs role and order
        // details, with fixed level, server and currency values, into a JSON extension string.
        if ("kuaishou".equalsIgnoreCase(PayManager.getInstance().getPayPlatform2())) {
            JSONObject extension = new JSONObject();
            String ks_channel_id = ZeusCache.getInstance().getString("ks_channel_id");
            extension.put("channelId", ks_channel_id);
            extension.put("gameId", ZeusSDK.getInstance().getChannelUserId());
            extension.put("roleId", ZeusSDK.getInstance().getAppUserId() + "");
            extension.put("roleName", ZeusSDK.getInstance().getUserName());
            extension.put("roleLevel", "1");
            extension.put("serverId", "1");
            extension.put("serverName", "1");
            extension.put("currencyType", "CNY");
            JSONObject orderInfo = new JSONObject();
            orderInfo.put("developerPayload", payInfo.getPayParams().getDeveloperPayload());
            orderInfo.put("zeusOrderId", payInfo.getZeusOrderId());
            extension.put("developerPayload", orderInfo);
            params.put("extension", extension.toJSONString());
            // The notify URL is forced to https and its "://z." host prefix is swapped for
            // "://pi."; replace changes every "http" in the string, not only the scheme.
            if (!notify.startsWith("https")) {
                notify = notify.replace("http", "https");
            }
            notify = notify.replace("://z.", "://pi.");
        } else {
            params.put("extension", payInfo.getPayParams().getDeveloperPayload());
        }
        params.put("notifyUrl", notify);
        // signType and notifyUrl are put before signing, so the signature covers them along with
        // every other parameter; sign itself is added afterwards and is not part of its own input.
        params.put("signType", "md5");
        String sign = SignUtils.generateSign(params);
        // An empty or null sign aborts with -2 rather than sending unsigned data; otherwise the
        // sign is lower-cased before being added.
        if (!TextUtils.isEmpty(sign)) {
            sign = sign.toLowerCase();
            LogUtils.d(logTag, "[order to server sign params] " + sign);
            params.put("sign", sign);
            String dataString = ((JSONObject) JSON.toJSON(params)).toString();
            LogUtils.d(logTag, "[order to server params] " + dataString);
            // The outcome reaches callback through OrderServerCallback, which ties the response to
            // orderID.
            ServerApi.submitPaymentOrder(dataString, new OrderServerCallback(orderID, callback));
        } else {
            String message = "[向服务器下单失败] sign is null";
            LogUtils.e(logTag, message);
            if (callback != null) {
                callback.onFailed(-2, message);
            }
        }
    }
}
