/*
 * Reads Android build properties, by reflection on the android.os.SystemProperties class, and
 * Build.MANUFACTURER to classify the device's vendor and OS build. getBuildVersion and getProperty
 * are the two reflective readers, and the public checks build on them. Each public check turns a
 * failed, null or empty reading into false instead of throwing. isHonorNewDevice combines
 * isHonorDevice and isHonorOldDevice, so it depends on both.
 */
package com.zeus.oaid.utils;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class DeviceInfoUtils {

    /**
     * Looks up the one-argument get(String) by reflection and returns the property text. If the
     * class, the method or the call fails, it returns the empty string it started with.
     */
    private static String getBuildVersion(String key) {
        String version = "";
        try {
            Class clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getDeclaredMethod("get", new Class[]{String.class});
            getMethod.setAccessible(true);
            // SystemProperties.get is static, so invoke ignores the Class object passed as its
            // receiver.
            String mVersion = (String) getMethod.invoke(clazz, new Object[]{key});
            version = mVersion;
        } catch (Throwable e) {
            try {
                e.printStackTrace();
            } catch (Throwable ex) {
                ex.printStackTrace();
                return version;
            }
        }
        return version;
    }

    /**
     * Uses the two-argument get(key, default) with the default "unknown", so an unset property
     * reads as "unknown" rather than empty. A null key or any reflection failure gives null, so
     * callers must treat null, empty and "unknown" as absent.
     */
    private static String getProperty(String str) {
        if (str == null) {
            return null;
        }
        try {
            Class cls = Class.forName("android.os.SystemProperties");
            Method method = cls.getDeclaredMethod("get", new Class[]{String.class, String.class});
            method.setAccessible(true);
            try {
                return (String) method.invoke(cls, new Object[]{str, "unknown"});
            } catch (Throwable e) {
                return null;
            }
        } catch (Throwable e) {
            return null;
        }
    }

    public static boolean isFreeMeOS() {
        try {
            String label = getProperty("ro.build.freeme.label");
            // A null from getProperty is caught by isEmpty. The "unknown" value for an unset
            // property fails the case-insensitive comparison, so both cases return false.
            if (TextUtils.isEmpty(label) || !label.equalsIgnoreCase("FREEMEOS")) {
                return false;
            }
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isHonorDevice() {
        try {
            String manufacturer = Build.MANUFACTURER;
            // Matches the manufacturer against one fixed name, ignoring case; a null manufacturer
            // counts as no match.
            if (manufacturer == null || !manufacturer.equalsIgnoreCase("HONOR")) {
                return false;
            }
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isHonorNewDevice() {
        try {
            // Returns true only when the manufacturer matches and the version property read by
            // isHonorOldDevice is empty, so this check and isHonorOldDevice never both return true
            // on one device.
            if (!isHonorDevice() || isHonorOldDevice()) {
                return false;
            }
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isHonorOldDevice() {
        String honorVersion = "";
        try {
            honorVersion = getBuildVersion("ro.build.version.emui");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Any non-empty value of the version property counts as true. getBuildVersion gives an
        // empty string on failure, which reads as false.
        if (TextUtils.isEmpty(honorVersion)) {
            return false;
        }
        return true;
    }

    public static boolean isHuaweiDevice() {
        try {
            String manufacturer = Build.MANUFACTURER;
            // Same test as isHonorDevice, against a different fixed name.
            if (manufacturer == null || !manufacturer.equalsIgnoreCase("huawei")) {
                return false;
            }
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isSSUIOS() {
        try {
            String ssuiOS = getProperty("ro.ssui.product");
            // Because getProperty supplies "unknown" for an unset property, that value, null and
            // empty all mean absent; any other value returns true.
            if (TextUtils.isEmpty(ssuiOS) || ssuiOS.equalsIgnoreCase("unknown")) {
                return false;
            }
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }
}
