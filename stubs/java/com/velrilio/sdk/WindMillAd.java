// Stand-in for the WindMill-style mediation SDK's WindMillAd singleton (package com.velrilio.sdk), which is not
// in the project. It keeps the waterfall filters by filter id.
package com.velrilio.sdk;

import java.util.HashMap;
import java.util.Map;

public class WindMillAd {
    private static final WindMillAd INSTANCE = new WindMillAd();
    private final Map<String, WMWaterfallFilter> filters = new HashMap<>();

    public static WindMillAd sharedAds() {
        return INSTANCE;
    }

    public synchronized void addFilter(WMWaterfallFilter filter) {
        filters.put(filter.getFilterId(), filter);
    }

    public synchronized WMWaterfallFilter getFilter(String filterId) {
        return filters.get(filterId);
    }
}
