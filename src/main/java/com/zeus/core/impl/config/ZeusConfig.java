/*
 * Holds three static snapshots: merged settings, endpoint paths and the raw meta-data Bundle. init
 * replaces each snapshot with a new object and never edits one in place. Every typed getter goes
 * through value(), which looks in order at the "zeus."-prefixed system property, then the store,
 * and turns a missing entry into "". Overrides are read on each call, so they work even before
 * init has run.
 */
package com.zeus.core.impl.config;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zeus.core.impl.utils.FileUtils;
import com.zeus.log.api.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's static settings, loaded once at start-up:
 * - asset zeus_config: "key=value" settings (app key, channel, gateway host, switches ...), with
 *   the application meta-data on top (a meta-data entry of the same name wins);
 * - asset zeus_entry_config: the URL path of each server endpoint key.
 * Each setting read through this class can be replaced for a run by the JVM system property
 * "zeus." + key (e.g. zeus.host), which is how a test points the SDK at a local gateway.
 */
public class ZeusConfig {

    private static final String TAG = "com.zeus.core.impl.config.ZeusConfig";

    /**
     * Built from null until init runs; init then assigns a new ParamStore rather than changing
     * this one.
     */
    private static ParamStore params = new ParamStore(null);
    private static ParamStore entries = new ParamStore(null);
    private static Bundle metaData = new Bundle();

    public static synchronized void init(Application application) {
        // Copies the asset values into a mutable HashMap so the meta-data entries can be laid over
        // them; a meta-data key that matches an asset key overwrites the asset value.
        Map<String, String> values = new HashMap<>(FileUtils.parseAssetsKeyValueConfigFile(application, "zeus_config"));
        metaData = loadMetaData(application);
        for (String key : metaData.keySet()) {
            Object value = metaData.get(key);
            // A null meta-data value is skipped, so it never erases an asset value. Other values,
            // such as ints and booleans, are stored as their String.valueOf text; a boolean true
            // becomes "true", which getBoolean then accepts.
            if (value != null) {
                values.put(key, String.valueOf(value));
            }
        }
        params = new ParamStore(values);
        // Endpoint paths come only from their own asset; meta-data is not merged into them.
        entries = new ParamStore(FileUtils.parseAssetsKeyValueConfigFile(application, "zeus_entry_config"));
        // getHost already applies any system-property override, so the logged host can differ from
        // the loaded one.
        LogUtils.d(TAG, "[init] " + values.size() + " settings, host=" + getHost());
    }

    /**
     * Returns the manifest meta-data, or an empty Bundle when the app declares none or the lookup
     * throws, so init can always iterate keySet.
     */
    private static Bundle loadMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return info.metaData;
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "[load meta-data] " + e.getMessage());
        }
        return new Bundle();
    }

    /**
     * The settings as loaded (asset zeus_config plus meta-data), without system-property overrides.
     */
    public static synchronized ParamStore getParams() {
        return params;
    }

    public static synchronized Bundle getMetaDataBundle() {
        return metaData;
    }

    private static synchronized String value(ParamStore store, String key) {
        String override = System.getProperty("zeus." + key);
        if (override != null) {
            return override;
        }
        String value = store.getString(key);
        return value == null ? "" : value;
    }

    /**
     * A setting as text, "" when absent.
     */
    public static String getString(String key) {
        return value(params, key);
    }

    public static boolean getBoolean(String key) {
        // Matches "true" in any letter case; anything else, including "" for a missing key, "1" or
        // "yes", gives false.
        return "true".equalsIgnoreCase(getString(key));
    }

    /**
     * Host (and optional port) of the SDK gateway, e.g. "sdk.example.com" or "127.0.0.1:8443".
     */
    public static String getHost() {
        return getString("host");
    }

    /**
     * URL path (or full URL) of a server endpoint, "" when the endpoint is not configured.
     */
    public static String getEntry(String key) {
        // Uses the same "zeus." override as the settings, so a system property named after an
        // endpoint key also replaces that endpoint's path.
        return value(entries, key);
    }

    public static String getAppKey() {
        return getString("app_key");
    }

    public static String getPayPlatform() {
        return getString("pay_platform");
    }

    public static String getPublishChannel() {
        return getString("publish_channel");
    }

    /**
     * Base64 X.509 RSA public key that verifies the gateway's signed answers.
     */
    public static String getServerPublicKey() {
        return getString("server_public_key");
    }

    public static String getMjbAppKey() {
        return getString("mjb_app_key");
    }

    public static boolean isMjbNewAccount() {
        return getBoolean("mjb_new_account");
    }

    public static boolean isNoVersionGame() {
        return getBoolean("no_version_game");
    }

    public static boolean isOrderCheckStrict() {
        return getBoolean("order_check_strict");
    }

    public static boolean isDebugMode() {
        return getBoolean("debug_mode");
    }
}
