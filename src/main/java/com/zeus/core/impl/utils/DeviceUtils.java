/*
 * Reads device identifiers and the maker name for reports. getDeviceId prefers the phone's IMEI
 * and falls back to the Android id, and both methods return "" rather than null.
 */
package com.zeus.core.impl.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class DeviceUtils {

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        // A null context gives "" instead of an exception, as does a null id from the system.
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The IMEI when the phone-state permission is granted and the system gives it, else the
     * Android id.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    @SuppressWarnings("deprecation")
    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        String imei = null;
        // The permission is checked first so the telephony call is made only when it can be
        // allowed.
        if (PermissionUtils.hasPermission(context, "android.permission.READ_PHONE_STATE")) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    imei = tm.getDeviceId();
                }
            } catch (Exception e) {
                // not allowed on newer systems
            }
        }
        // Empty or null IMEI, a denied permission or an exception all end in the Android id.
        return TextUtils.isEmpty(imei) ? getAndroidId(context) : imei;
    }

    public static String getManufacture() {
        // Taken from the build properties; no context or permission is needed.
        return Build.MANUFACTURER;
    }
}
