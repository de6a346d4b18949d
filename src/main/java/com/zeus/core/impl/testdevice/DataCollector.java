/*
 * Decides whether this device is a test device. requestTestDeviceInfo sends the device's Android
 * ID, OAID and IMEI to the server once. TestDeviceRequestCallback then caches the reply through
 * TestDeviceCacheWriter, and loadFromCache replays the cached value through TestDeviceCacheReader.
 * Both paths end in onInfoLoaded, which sets the flag that isTestDevice reads.
 */
package com.zeus.core.impl.testdevice;

import android.text.TextUtils;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.net.response.ServerApi;
import com.zeus.core.impl.utils.NetworkUtils;
import com.zeus.log.api.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作用：数据采集
 * <p>
 * 1.已请求过不再请求
 * 2.请求失败不缓存
 */
public class DataCollector {

    static final String TAG = "com.zeus.core.impl.a.d.c.d";

    private static boolean requested;
    private static boolean testDevice;

    static void onInfoLoaded(String msg) {
        applyTestDeviceFlag(msg);
    }

    private static synchronized void applyTestDeviceFlag(String msg) {
        // Only the exact string "1" marks a test device; null, empty or any other reply clears the
        // flag.
        if ("1".equals(msg)) {
            testDevice = true;
        } else {
            testDevice = false;
        }
        LogUtils.d(TAG, "[isTestDevice] " + testDevice);
    }

    public static boolean isTestDevice() {
        return testDevice;
    }

    /**
     * 放到子线程中执行
     */
    public static void loadFromCache() {
        ZeusSDK.getInstance().post(new TestDeviceCacheReader());
    }

    public static void requestTestDeviceInfo() {
        if (!NetworkUtils.isNetworkConnected(ZeusSDK.getInstance().getContext())) {
            return;
        }
        // The flag is set before the request is sent and is never reset, so a failed request is
        // not retried in this process; being offline returns earlier and does not use up the
        // attempt.
        if (requested) {
            return;
        }
        requested = true;
        String android_id = ZeusSDK.getInstance().getAID();
        String oaid = ZeusSDK.getInstance().getOID();
        String imei = ZeusSDK.getInstance().getIID();
        JSONObject root = new JSONObject();
        try {
            if (!TextUtils.isEmpty(android_id)) {
                root.put("androidId", android_id);
            }
            if (!TextUtils.isEmpty(oaid)) {
                root.put("oaid", oaid);
            }
            if (!TextUtils.isEmpty(imei)) {
                root.put("imei", imei);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = root.toString();
        LogUtils.d(TAG, "[load test device info] " + params);
        ServerApi.loadTestDeviceInfo(params, new TestDeviceRequestCallback());
    }
}
