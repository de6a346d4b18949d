// Stand-in for the WindMill-style mediation SDK's WMAdFilter (package com.velrilio.sdk), which is not in the project:
// a ad filter built from condition groups.
package com.velrilio.sdk;

import java.util.List;

public class WMAdFilter {
    private final WMFilterConditions conditions = new WMFilterConditions();

    public WMAdFilter() {
    }

    public WMAdFilter in(String key, List<String> values) {
        conditions.add(key, "in", values);
        return this;
    }

    public WMAdFilter greaterThan(String key, String value) {
        conditions.add(key, ">", value);
        return this;
    }

    public WMAdFilter lessThan(String key, String value) {
        conditions.add(key, "<", value);
        return this;
    }

    public WMAdFilter greaterThanEqual(String key, String value) {
        conditions.add(key, ">=", value);
        return this;
    }

    public WMAdFilter lessThanEqual(String key, String value) {
        conditions.add(key, "<=", value);
        return this;
    }

    public WMAdFilter or() {
        conditions.or();
        return this;
    }

    public WMFilterConditions getConditions() {
        return conditions;
    }
}
