// Stand-in for the WindMill-style mediation SDK's WMWaterfallFilter (package com.velrilio.sdk), which is not in the project:
// a waterfall filter registered under an id built from condition groups.
package com.velrilio.sdk;

import java.util.List;

public class WMWaterfallFilter {
    private final WMFilterConditions conditions = new WMFilterConditions();

    private final String filterId;

    public WMWaterfallFilter(String filterId) {
        this.filterId = filterId;
    }

    public String getFilterId() {
        return filterId;
    }

    public WMWaterfallFilter in(String key, List<String> values) {
        conditions.add(key, "in", values);
        return this;
    }

    public WMWaterfallFilter greaterThan(String key, String value) {
        conditions.add(key, ">", value);
        return this;
    }

    public WMWaterfallFilter lessThan(String key, String value) {
        conditions.add(key, "<", value);
        return this;
    }

    public WMWaterfallFilter greaterThanEqual(String key, String value) {
        conditions.add(key, ">=", value);
        return this;
    }

    public WMWaterfallFilter lessThanEqual(String key, String value) {
        conditions.add(key, "<=", value);
        return this;
    }

    public WMWaterfallFilter or() {
        conditions.or();
        return this;
    }

    public WMFilterConditions getConditions() {
        return conditions;
    }
}
