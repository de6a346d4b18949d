/*
 * Holds channel-specific reporting rules. reportEventsForChannels sends fixed REYUN/GRAVITYENGINE
 * events tied to play duration. reportAdShowCase, called by AdEventTask after each ad event, sends
 * event_13 for video shows and keeps show counters in ZeusCache. It uses them to send a one-time
 * event once a configured show pattern is met. Those counters, an upload flag and the cached
 * config string live in ZeusCache keys, so this state is shared between calls.
 */
package com.zeus.analytics.impl.dispatch;

import android.text.TextUtils;

import com.zeus.analytics.impl.ifc.AnalyticsChannel;
import com.zeus.analytics.impl.ifc.IAnalyticsService;
import com.zeus.analytics.impl.ifc.entity.AdEvent;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.log.api.LogUtils;

import java.util.List;

public class EventReporter {
    private final static String tag = "com.zeus.analytics.impl.a.L";

    /**
     Reyun、Gravityengine渠道：
     1.playDuration为1时，上报event_11
     2.随后上报event_12
     */
    public static void reportEventsForChannels(int launchCount, int playDuration, List<IAnalyticsService> services){
        // Services on other channels are skipped. With playDuration 1, each REYUN/GRAVITYENGINE
        // service gets event_11 then event_12; with any other value, only event_12.
        if (services != null && services.size() > 0) {
            for (IAnalyticsService service : services) {
                AnalyticsChannel channel = service.getAnalyticsChannel();
                if (channel == AnalyticsChannel.REYUN || channel == AnalyticsChannel.GRAVITYENGINE) {
                    if (playDuration == 1) {
                        service.customEvent("event_11");
                    }
                    service.customEvent("event_12");
                }
            }
        }
    }

    /**
     广告展示时：
     1.视频广告展示，向Reyun、Gravityengine渠道上报event_13
     2.按配置(类型_展示上限_ecpm次数下限_ecpm阈值)判断是否上报一次event_10或value_配置
     a、b、c只统计视频广告，d、e、f只统计插屏广告
     a、d要求launchCount为1
     b、e要求isToday为true
     c、f不限
     */
    public static void reportAdShowCase(AdEvent adEvent, boolean isToday, int launchCount, List<IAnalyticsService> services){
        // Only shows of type exactly "video" or containing "interstitial" pass this check; other
        // events return without touching any counter.
        if (adEvent != null && !TextUtils.isEmpty(adEvent.getAdType()) && !TextUtils.isEmpty(adEvent.getAdEvent())
                && (adEvent.getAdType().equals("video") || adEvent.getAdType().contains("interstitial"))
                && "show_ad".equalsIgnoreCase(adEvent.getAdEvent())) { // 不同条件下特定事件的上报

            if (adEvent.getAdType().equals("video")) { // 上报一次event_13
                if (services != null && services.size() > 0) {
                    for (IAnalyticsService service : services) {
                        AnalyticsChannel channel = service.getAnalyticsChannel();
                        if (channel == AnalyticsChannel.REYUN || channel == AnalyticsChannel.GRAVITYENGINE) {
                            service.customEvent("event_13");
                        }
                    }
                }
            }

            // Once the upload flag is set, later calls skip everything below and only send
            // event_13.
            if (!ZeusCache.getInstance().getBoolean("ExtraAdsAnalytics_upload")) { // 如果multivalue事件未上报过，继续
                // Storage is read only while the cache holds no config. After that, changes to the
                // stored "event_10" value are not picked up. A stored value with fewer than four
                // underscore parts falls back to the default.
                String analytics_case = ZeusCache.getInstance().getString("ExtraAdsAnalytics_analytics_case");
                if (TextUtils.isEmpty(analytics_case)) {
                    analytics_case = ZeusStorageManager.getInstance().getString("event_10"); // 从存储中读取配置字符串
                    if (TextUtils.isEmpty(analytics_case) || analytics_case.split("_").length < 4) {
                        analytics_case = "c_20_3_100"; // 配置默认值
                    }
                    ZeusCache.getInstance().saveString("ExtraAdsAnalytics_analytics_case", analytics_case); // 缓存配置字符串
                }
                LogUtils.d(tag, "[analytics_case] " + analytics_case);

                String[] strings = analytics_case.split("_"); // 类型_展示上限_ecpm次数下限_ecpm阈值
                String string0 = strings[0];
                String string1 = strings[1];
                String string2 = strings[2];
                String string3 = strings[3];

                int total_show = 0;
                int ecpm_total_show = 0;
                String adType = adEvent.getAdType();
                float ecpm = adEvent.getEcpm();
                // Counters move only when the ad type matches the config letter. If it does not,
                // both locals stay 0 and no report can follow.
                if (((string0.equals("a") || string0.equals("b") || string0.equals("c")) && adType.equals("video")) ||
                        ((string0.equals("d") || string0.equals("e") || string0.equals("f")) && adType.contains("interstitial"))) { // 广告类型与配置类型匹配
                    // 1.广告展示次数（须大于0且不超过展示上限）
                    total_show = ZeusCache.getInstance().getInt("ExtraAdsAnalytics_total_show") + 1; // [total_show] + 1
                    ZeusCache.getInstance().saveInt("ExtraAdsAnalytics_total_show", total_show);

                    // 2.ecpm达到指定阈值的广告展示次数（须大于0且不少于ecpm次数下限）
                    if (ecpm >= Integer.parseInt(string3)) {
                        ecpm_total_show = ZeusCache.getInstance().getInt("ExtraAdsAnalytics_ecpm_total_show") + 1; // [ecpm_total_show] + 1
                        ZeusCache.getInstance().saveInt("ExtraAdsAnalytics_ecpm_total_show", ecpm_total_show);
                    }
                }

                LogUtils.d(tag, "[total_show] " + total_show);
                LogUtils.d(tag, "[ecpm_total_show] " + ecpm_total_show);
                // Example with the default c_20_3_100: the third video show with eCPM of at least
                // 100 makes ecpm_total_show 3. If total_show is at most 20, case c fires
                // unconditionally. From the 21st counted show on, total_show exceeds the limit and
                // nothing is reported.
                if (total_show > 0 && ecpm_total_show > 0 && total_show <= Integer.parseInt(string1) &&
                        ecpm_total_show >= Integer.parseInt(string2) && // 条件1，2成立
                        (((string0.equals("a") || string0.equals("d")) && launchCount == 1) || // a,d
                                ((string0.equals("b") || string0.equals("e")) && isToday) || // b,e
                                (string0.equals("c") || string0.equals("f")))) { // c,f

                    // The flag is set per matching service. If no REYUN, GRAVITYENGINE, ALIYUN or
                    // UMENG service is registered, it stays false. ALIYUN and UMENG receive the
                    // whole config in the event name, e.g. "value_c_20_3_100".
                    if (services != null && services.size() > 0) { // 上报multivalue事件
                        for (IAnalyticsService service : services) {
                            AnalyticsChannel channel = service.getAnalyticsChannel();
                            if (channel == AnalyticsChannel.REYUN || channel == AnalyticsChannel.GRAVITYENGINE) {
                                service.customEvent("event_10");
                                ZeusCache.getInstance().saveBoolean("ExtraAdsAnalytics_upload", true); // 事件是否上报标志(上报过则不再上报)
                            } else if(channel == AnalyticsChannel.ALIYUN || channel == AnalyticsChannel.UMENG){
                                service.customEvent("value_" + analytics_case);
                                ZeusCache.getInstance().saveBoolean("ExtraAdsAnalytics_upload", true); // 事件是否上报标志(上报过则不再上报)
                            }
                        }
                    }
                }
            }
        }
    }
}
