/*
 * Adds the device IMEI to a caller's parameter map after checking the runtime permission, and
 * turns any refusal into a logged warning instead of an exception. The map is written only when a
 * non-empty value comes back, so callers can test for the key.
 */
package com.ixmedor.dep3.androidnative.imei;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ixmedor.dep3.androidnative.Logger;

import java.util.Map;

/**
 * Reads the device IMEI where the system still gives it (READ_PHONE_STATE granted; Android 10+
 * refuses it to ordinary apps).
 */
public class ImeiUtil {

    /**
     * Puts key "imei" into out when one was read; leaves out unchanged otherwise.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static void getImeiParameters(Map<String, String> out, Activity activity, Logger logger) {
        if (activity == null) {
            logger.warn("imei: no activity");
            return;
        }
        // Checked first so getImei is not called without the permission; the SecurityException
        // catch below still covers systems that refuse it even when the permission is granted.
        if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            logger.warn("imei: READ_PHONE_STATE not granted");
            return;
        }
        try {
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm != null ? tm.getImei() : null;
            if (!TextUtils.isEmpty(imei)) {
                out.put("imei", imei);
            }
        } catch (SecurityException e) {
            logger.warn("imei: %s", e.getMessage());
        }
    }
}
