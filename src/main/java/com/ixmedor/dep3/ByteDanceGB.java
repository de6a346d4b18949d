/*
 * Wraps GBCommonSDK's union service for login, logout and payment. Each asynchronous SDK result is
 * turned into a JSON string with Gson and handed to the IByteDanceGB callback stored by Setup. The
 * static onAppAttachBaseContext and onAppCreate hooks pass application startup events to the SDK,
 * and Setup then initialises it against the current activity. Login, logout and pay each fetch the
 * service and make their SDK call on the UI thread, and Setup has to run first because every
 * result is delivered through the stored callback.
 */
package com.ixmedor.dep3;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ttgame.tob.common.host.api.callback.InitCallback;
import com.bytedance.ttgame.tob.optional.union.api.IUnionService;
import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult;
import com.bytedance.ttgame.tob.optional.union.api.pay.IPayCallback;
import com.bytedance.ttgame.tob.optional.union.api.pay.PayInfo;
import com.bytedance.ttgame.tob.optional.union.api.pay.PayResult;
import com.google.gson.Gson;
import com.ixmedor.dep3.customactivity.ActivityLifeCycle;
import com.ixmedor.dep3.customactivity.CustomUnityPlayerActivity;

public class ByteDanceGB extends ActivityLifeCycle {
    /**
     * One serializer is shared by every result passed to the callback.
     */
    Gson gson = new Gson();
    /**
     * This field is assigned only in Setup and stays null until then.
     */
    IByteDanceGB callback;
    private static final String TAG = "GBSdk";

    public ByteDanceGB() {
        CustomUnityPlayerActivity.registerLifeCycleListener(this);
        Log.d(TAG, "ByteDanceGB init finish.");
    }

    public void Setup(String config, IByteDanceGB callback) {
        this.callback = callback;
        // A failed init is only shown as a toast and logged, and the callback is not told about
        // it.
        GBCommonSDK.init(this.getActivity(), new InitCallback() {
            //初始化成功的回调
            public void onSuccess() {
                Log.d(TAG, "onSuccess: ");
            }

            /**
             * 初始化失败的回调
             *
             * @param error   错误码
             * @param message 错误信息
             */
            public void onFailed(int error, String message) {
                Toast.makeText(getActivity(), "初始化失败: " + error + ", " + message, Toast.LENGTH_SHORT).show();
                Log.d(TAG, "onFailed: " + error + " " + message);
            }
        });
    }

    /**
     * This method is static and needs no instance or activity; it passes the given context
     * straight to GBCommonSDK.
     */
    public static void onAppAttachBaseContext(Context context) {
        Log.d(TAG, "attachBaseContext: --->");
        GBCommonSDK.attachBaseContext(context);
    }

    public static void onAppCreate(Context context) {
        Log.d(TAG, "onCreate: --->");
        GBCommonSDK.onCreate(context);
    }


    /**
     * The login state is queried synchronously on the calling thread, unlike login, logout and
     * pay, which post their work to the UI thread.
     */
    boolean isLogin() {
        IUnionService unionService = GBCommonSDK.getService(IUnionService.class);
        return unionService.isLogin();
    }

    void login() {
        getActivity().runOnUiThread(() -> {
            IUnionService unionService = GBCommonSDK.getService(IUnionService.class);
            unionService.login(getActivity(), new IAccountCallback<UserInfoResult>() {
                @Override
                public void onSuccess(UserInfoResult userInfoResult) {
                    // Success and failure both produce a loginCallback with the serialized result,
                    // so the receiver must inspect the JSON to tell them apart.
                    callback.loginCallback(gson.toJson(userInfoResult));
                }

                @Override
                public void onFailed(UserInfoResult userInfoResult) {
                    Toast.makeText(getActivity(), "登录失败，" + gson.toJson(userInfoResult), Toast.LENGTH_SHORT).show();
                    callback.loginCallback(gson.toJson(userInfoResult));
                }
            });

        });
    }

    void logout() {
        getActivity().runOnUiThread(() -> {
            IUnionService unionService = GBCommonSDK.getService(IUnionService.class);
            unionService.logout(getActivity(), new IAccountCallback<UserInfoResult>() {
                @Override
                public void onSuccess(UserInfoResult userInfoResult) {
                    Toast.makeText(getActivity(), userInfoResult != null ? userInfoResult.message : "Result is null", Toast.LENGTH_SHORT).show();
                    // A null result is sent as "{}", so the callback still receives a JSON object.
                    // The failure branch below does the same.
                    callback.logOutCallback(userInfoResult != null ? gson.toJson(userInfoResult) : "{}");
                }

                @Override
                public void onFailed(UserInfoResult userInfoResult) {
                    Toast.makeText(getActivity(), userInfoResult != null ? userInfoResult.message : "Result is null", Toast.LENGTH_SHORT).show();
                    callback.logOutCallback(userInfoResult != null ? gson.toJson(userInfoResult) : "{}");
                }
            });

        });
    }

    /**
     * price is passed on as an amount in cents, so 600 means 6.00. The PayInfo is filled on the
     * calling thread, and only the service lookup and pay call run on the UI thread.
     */
    public void realPay(String orderId,int price, String productId, String productName, String productDesc,String callBack,String extral, String uid) {
        PayInfo payInfo = new PayInfo();
        payInfo.setAmountInCent(price);
        payInfo.setCallbackUrl(callBack);
        payInfo.setCpOrderId(orderId);
        payInfo.setExtraInfo(extral);
        payInfo.setProductDesc(productDesc);
        payInfo.setProductId(productId);
        payInfo.setProductName(productName);
        payInfo.setSdkOpenId(uid);
        Log.d(TAG, "realPay: 开始支付" + productName + " " + price);
        getActivity().runOnUiThread(() -> {
            IUnionService unionService = GBCommonSDK.getService(IUnionService.class);
            unionService.pay(getActivity(), payInfo, new IPayCallback<PayResult>() {
                @Override
                public void onSuccess(PayResult payResult) {
                    callback.payCallback(gson.toJson(payResult));
                }

                @Override
                public void onFailed(PayResult payResult) {
                    // A failed payment goes to the same payCallback as a successful one, and the
                    // outcome can only be read from the serialized PayResult.
                    callback.payCallback(gson.toJson(payResult));
                }
            });

        });

    }

}
