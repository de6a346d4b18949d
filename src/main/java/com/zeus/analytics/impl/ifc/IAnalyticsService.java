/*
 * One method per event kind, so every registered channel receives the same calls with the same
 * arguments; adding an event kind means adding a method here and implementing it in every channel.
 * Events carry either entity objects such as PayEvent and AdEvent, or plain ids, maps and
 * counters.
 */
package com.zeus.analytics.impl.ifc;

import com.zeus.analytics.api.entity.PropsInfo;
import com.zeus.analytics.impl.ifc.entity.AdEvent;
import com.zeus.analytics.impl.ifc.entity.ErrorEvent;
import com.zeus.analytics.impl.ifc.entity.LoginEvent;
import com.zeus.analytics.impl.ifc.entity.PayEvent;
import com.zeus.core.impl.base.IService;

import java.util.List;
import java.util.Map;

/**
 * An analytics channel plug-in, registered in the asset zeus_service_config under a key that
 * contains "analytics_service". AnalyticsManager collects every one of them at init and hands each
 * event to all of them on the SDK worker thread.
 */
public interface IAnalyticsService extends IService {

    /**
     * Tells the manager which platform the plug-in serves; the manager uses it for the
     * ALIYUN-first init order.
     */
    AnalyticsChannel getAnalyticsChannel();

    /**
     * Called by AnalyticsManager.init once the channel list is built, ALIYUN first.
     */
    void init();

    void adEvent(AdEvent event);

    void payEvent(PayEvent event);

    void loginEvent(LoginEvent event);

    void errorEvent(ErrorEvent event);

    /**
     * The custom event variants differ only in payload: none, String values, Object values, or
     * String values plus an int value.
     */
    void customEvent(String eventId);

    void customEvent(String eventId, Map<String, String> params);

    void customEventObject(String eventId, Map<String, Object> params);

    void customEventValue(String eventId, Map<String, String> params, int value);

    void keyEvent(String eventId);

    void sdkEvent(String eventId);

    void extraEvent(String eventId, String key, String value, String extra);

    void downloadEvent(String event, String appKey);

    /**
     * Sent once per install.
     *
     * @param firstLaunchTime first launch time in ms
     */
    void activateEvent(long firstLaunchTime);

    void launchEvent(boolean flag, int launchCount);

    void onLevelStart(String levelId, String levelName, int enterCount);

    void onLevelFinish(String levelId, String levelName, int enterCount, long duration);

    void onLevelFailed(String levelId, String levelName, int enterCount, long duration);

    void onLevelGiveUp(String levelId, String levelName, int enterCount, long duration);

    void onUnlockLevel(String level);

    void onUserLv(int level);

    void propsConsume(String userId, String actionType, List<PropsInfo> props);

    void propsGet(String userId, String actionType, List<PropsInfo> props);
}
