/*
 * Entry point for cd-key redemption. showDialog posts a ShowDialogTask to the main thread unless a
 * dialog is already in use. useCdKey checks the code's format and then sends it to the server with
 * a UseCdKeyRequestCallback, which later runs UseSuccessTask or UseFailedTask. Each
 * package-private toast helper posts a Runnable to the main thread, so those tasks can call them.
 */
package com.zeus.cdkey.impl.use;

import android.app.Activity;
import android.text.TextUtils;

import com.zeus.cdkey.api.OnUseCdKeyListener;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.net.response.ServerApi;
import com.zeus.log.api.LogUtils;

/**
 * 兑换码管理器
 */
public class CdKeyManager {

    static final String TAG = "com.zeus.cdkey.impl.a.j";

    /**
     * Set by ShowDialogTask when the dialog is shown and cleared by UseCdKeyCallback when it
     * reports a result; while it is true, showDialog returns without doing anything.
     */
    static boolean using = false;

    static void showOpenAllToast() {
        postOpenAllToast();
    }

    public static void showDialog(Activity activity, OnUseCdKeyListener listener) {
        if (activity == null || using) {
            return;
        }
        ZeusSDK.getInstance().runOnMainThread(new ShowDialogTask(activity, listener));
    }

    /**
     * 显示修改toast
     */
    static void showModifiedToast(String value) {
        postModifiedToast(value);
    }

    /**
     * 使用兑换码
     *
     * @param cdKey    兑换码
     * @param callback 使用回调
     */
    public static void useCdKey(String cdKey, String productId, RequestCallback callback) {
        LogUtils.d(TAG, "[use cd key] " + cdKey);
        // && binds tighter than ||, so a code is rejected only when it is empty, or when it is not
        // 5 long, shorter than 12 and not starting with C. For example, ABC is rejected, while C12
        // and ABCDE pass.
        if (TextUtils.isEmpty(cdKey) || cdKey.length() != 5 && cdKey.length() < 12 && !cdKey.startsWith("C")) {
            LogUtils.e(TAG, "[use cd key failed] cd key format error");
            if (callback != null) {
                callback.onFailed(1104, "[use cd key failed] cd key format error");
            }
            return;
        }
        ServerApi.useRedeemCode(cdKey, productId, new UseCdKeyRequestCallback(callback, cdKey));
    }

    /**
     * 显示用户id
     */
    static void showTimeToast() {
        postTimeToast();
    }

    private static void postModifiedToast(String value) {
        ZeusSDK.getInstance().runOnMainThread(new ShowModifiedToastTask(value));
    }

    private static void postOpenAllToast() {
        ZeusSDK.getInstance().runOnMainThread(new ShowOpenAllToastTask());
    }

    static void showTestModeToast() {
        ZeusSDK.getInstance().runOnMainThread(new ShowTestModeToastTask());
    }

    private static void postTimeToast() {
        ZeusSDK.getInstance().runOnMainThread(new ShowTimeToastTask());
    }

}
