/*
 * Keeps a process-wide city code in a static field, filled lazily from local cache, by an outside
 * caller, or from a server request.
 */
package com.zeus.core.impl.location;

import android.text.TextUtils;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.net.response.ServerApi;
import com.zeus.core.impl.utils.NetworkUtils;
import com.zeus.core.impl.utils.NumberUtils;
import com.zeus.log.api.LogUtils;

public class LocationCityManager {

    static final String TAG = "com.zeus.core.impl.a.c.b.b";

    static String cityCode;
    private static LocationInfo cachedInfo;

    /**
     * Looks first at the in-memory code, then at the code inside the cached location JSON, then at
     * the separately cached city code string. A value found this way stays in memory, so later
     * calls skip the cache, and null is returned when all three are empty.
     */
    public static String getCityCode() {
        if (TextUtils.isEmpty(cityCode)) {
            LocationInfo locationInfo = loadCachedLocation();
            final String codeInfo = locationInfo != null ? locationInfo.getCode() : null;
            String finalCode = TextUtils.isEmpty(codeInfo) ? ZeusCache.getInstance().getString("core_location_city_code") : codeInfo;
            if (!TextUtils.isEmpty(finalCode)) {
                cityCode = finalCode;
            }
        }
        return cityCode;
    }

    //外部设置城市码
    public static void setCityCode(String code) {
        LogUtils.d(TAG, "[current city code] " + code);
        // Only a non-empty numeric string of at least four characters replaces the code; for
        // example "110" is ignored because of its length.
        if (!TextUtils.isEmpty(code) && code.length() >= 4 && NumberUtils.isNumber(code)) {
            cityCode = code;
        }
    }

    public static void refreshCityCode() {
        if (!NetworkUtils.isNetworkAvailable(ZeusSDK.getInstance().getContext())) return;
        // The answer arrives asynchronously through CityCodeCallback, which updates both the cache
        // and cityCode.
        fetchCityCodeRemote();
    }

    private static void fetchCityCodeRemote() {
        ServerApi.loadCityCode(new CityCodeCallback());
    }

    private static LocationInfo loadCachedLocation() {
        if (cachedInfo == null) {
            String cached = ZeusCache.getInstance().getString("core_location_info");
            if (!TextUtils.isEmpty(cached)) {
                // If parsing fails, cachedInfo stays null, so the next call reads and parses the
                // cache again.
                cachedInfo = LocationInfo.parse(cached);
            }
        }
        return cachedInfo;
    }
}
