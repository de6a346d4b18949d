// Stand-in for the TradPlus SDK's com.tradplus.ads.pushcenter.utils.RequestUtils; not the real SDK.
package com.tradplus.ads.pushcenter.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Names of ad networks by their TradPlus network id, as reported in events.
 */
public class RequestUtils {
    private static final RequestUtils INSTANCE = new RequestUtils();
    private final Map<String, String> customAs = new HashMap<>();

    private RequestUtils() {
        customAs.put("21", "Sigmob");
    }

    public static RequestUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The network name for the id; the id itself when it is not known.
     */
    public String getCustomAs(String networkId) {
        String name = customAs.get(networkId);
        return name != null ? name : networkId;
    }
}
