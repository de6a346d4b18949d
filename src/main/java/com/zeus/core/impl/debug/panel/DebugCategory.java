/*
 * Groups debug items under one feature area and derives the group's display name from its type;
 * the adapter shows that name as the group header.
 */
package com.zeus.core.impl.debug.panel;

import java.util.List;

public class DebugCategory {

    public enum FeatureType {
        BASE,//基础功能模块
        ACCOUNT,//账号功能模块
        IAP,//支付功能模块
        REAL_NAME,//实名功能
        ANALYTICS;//统计模块
    }

    public String name;
    public FeatureType type;
    public List<DebugItem> items;
    public DebugCategory() {}

    /**
     * A type matched by no branch, including null, leaves name null, so the header shows blank
     * text.
     */
    public DebugCategory(FeatureType type, List<DebugItem> items) {
        if (type == FeatureType.BASE) {
            name = "基础功能";
        } else if (type == FeatureType.ACCOUNT) {
            name = "账号功能";
        } else if (type == FeatureType.IAP) {
            name = "支付功能";
        } else if (type == FeatureType.REAL_NAME) {
            name = "实名认证";
        } else if (type == FeatureType.ANALYTICS) {
            name = "统计模块";
        }
        this.type = type;
        this.items = items;
    }
}
