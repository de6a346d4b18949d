/*
 * Reads the device's country code from telephony and saves it in the shared CacheUtils store,
 * doing nothing when that store has not been created yet.
 */
package com.zenratra.antiaddiction.d;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zenratra.utils.CacheUtils;

import java.util.Locale;

public class AntiAddictionUtils {

    /**
     * Stores the device's country (SIM, else network; lower case, e.g. "cn") under "_geo_cty",
     * which showPrivacy reads. Needs the cache made by RequestHelper.init; keeps the old value
     * when no country is known.
     */
    public static void getGeo() {
        CacheUtils cacheUtils = CacheUtils.current();
        if (cacheUtils == null) {
            LogUtils.d("getGeo: cache not ready");
            return;
        }
        // getSystemService can return null, so tm is checked; with no telephony service, country
        // stays null and nothing is written.
        TelephonyManager tm = (TelephonyManager) cacheUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String country = null;
        if (tm != null) {
            country = tm.getSimCountryIso();
            if (TextUtils.isEmpty(country)) {
                country = tm.getNetworkCountryIso();
            }
        }
        LogUtils.d("getGeo: " + country);
        if (!TextUtils.isEmpty(country)) {
            // Locale.ROOT keeps lower-casing independent of the device language, so "CN" is stored
            // as "cn" on any locale.
            cacheUtils.putString("_geo_cty", country.toLowerCase(Locale.ROOT));
        }
    }
}
