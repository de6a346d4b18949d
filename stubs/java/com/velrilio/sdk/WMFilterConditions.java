// Part of the WindMill-style SDK stand-in (package com.velrilio.sdk; not the real SDK): the condition groups a
// waterfall or ad filter is built from. Conditions in one group must all hold; or() starts the next group.
package com.velrilio.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WMFilterConditions {
    private final List<List<String>> groups = new ArrayList<>();

    WMFilterConditions() {
        groups.add(new ArrayList<>());
    }

    void add(String key, String operator, Object value) {
        groups.get(groups.size() - 1).add(key + " " + operator + " " + value);
    }

    void or() {
        groups.add(new ArrayList<>());
    }

    public List<List<String>> getGroups() {
        return Collections.unmodifiableList(groups);
    }

    @Override
    public String toString() {
        return groups.toString();
    }
}
