/*
 * Each IAnalyticsService returns one of these from getAnalyticsChannel to name where it reports.
 */
package com.zeus.analytics.impl.ifc;

/**
 * The analytics platform an {@link IAnalyticsService} plug-in reports to. ES is the platform the
 * init toast names "SDO".
 */
public enum AnalyticsChannel {
    ALIYUN,
    ES,
    REYUN,
    GRAVITYENGINE,
    UMENG
}
