/*
 * Carries one order between the pay screens: the constructor copies PayInfo and derives payUrl,
 * platform starts null and is filled in through its public field, toOrderParams turns the fields
 * into the JSON order body, and the Parcel methods let the object pass through intents.
 */
package com.prirara.pay.flow;

import android.os.Parcel;
import android.os.Parcelable;

import com.prirara.pay.request.RequestHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The order as it travels between the pay screens: the PayInfo fields, the platform the player
 * chose, and payUrl, the order's pay-check address that is polled after the player comes back
 * from paying.
 */
public class PayParams implements Parcelable {

    String appKey;
    String channel;
    public String orderId;
    String devOrderId;
    String productId;
    public String productName;
    String productDesc;
    /**
     * Price as an int copied straight from PayInfo; no unit conversion happens here.
     */
    public int price;
    String extra;
    String notifyUrl;
    public String platform;
    public String payUrl;

    public PayParams(com.prirara.pay.api.model.PayInfo payInfo) {
        appKey = payInfo.appKey;
        channel = payInfo.channel;
        orderId = payInfo.orderId;
        devOrderId = payInfo.devOrderId;
        productId = payInfo.productId;
        productName = payInfo.productName;
        productDesc = payInfo.productDesc;
        price = payInfo.price;
        extra = payInfo.extra;
        notifyUrl = payInfo.notifyUrl;
        // fixUrl turns the relative check path into a full address; if it, appKey or orderId is
        // null, payUrl stays null.
        String checkUrl = RequestHelper.fixUrl("/api/client/v1/direct/chaos/check");
        try {
            if (checkUrl != null && appKey != null && orderId != null) {
                // Both query values are URL-encoded as UTF-8 so reserved characters survive; e.g.
                // appKey k1 and orderId a b&c give ?appKey=k1&orderId=a+b%26c after the check
                // address.
                payUrl = checkUrl + "?appKey=" + URLEncoder.encode(appKey, "UTF-8")
                        + "&orderId=" + URLEncoder.encode(orderId, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            // Java guarantees the UTF-8 charset, so this branch leaves payUrl null only in theory.
            e.printStackTrace();
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding a field means changing
     * both in step.
     */
    protected PayParams(Parcel in) {
        appKey = in.readString();
        channel = in.readString();
        orderId = in.readString();
        devOrderId = in.readString();
        productId = in.readString();
        productName = in.readString();
        productDesc = in.readString();
        price = in.readInt();
        extra = in.readString();
        notifyUrl = in.readString();
        platform = in.readString();
        payUrl = in.readString();
    }

    /**
     * Body of the unifiedOrder request.
     */
    public String toOrderParams() {
        // payUrl is not sent, and org.json drops a key whose value is null, so an unset platform
        // or extra is simply absent from the body.
        try {
            JSONObject json = new JSONObject();
            json.put("appKey", appKey);
            json.put("channel", channel);
            json.put("orderId", orderId);
            json.put("devOrderId", devOrderId);
            json.put("productId", productId);
            json.put("productName", productName);
            json.put("productDesc", productDesc);
            json.put("price", price);
            json.put("extra", extra);
            json.put("notifyUrl", notifyUrl);
            json.put("platform", platform);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appKey);
        dest.writeString(channel);
        dest.writeString(orderId);
        dest.writeString(devOrderId);
        dest.writeString(productId);
        dest.writeString(productName);
        dest.writeString(productDesc);
        dest.writeInt(price);
        dest.writeString(extra);
        dest.writeString(notifyUrl);
        dest.writeString(platform);
        dest.writeString(payUrl);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    public static final Creator<PayParams> CREATOR = new Creator<PayParams>() {
        @Override
        public PayParams createFromParcel(Parcel in) {
            return new PayParams(in);
        }

        @Override
        public PayParams[] newArray(int size) {
            return new PayParams[size];
        }
    };

}
