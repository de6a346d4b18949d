// Stand-in for the outside analytics SDKs the platform's analytics plug-ins hand events to (Aliyun statistics as
// "analytics_service_aliyun", SDO/ES as "analytics_service_es" in zeus_service_config; not in the project).
// It records and logs each event it gets with its data, and sends nothing anywhere.
package com.zeus.analytics.plugin;

import android.content.Context;

import com.zeus.analytics.api.entity.PropsInfo;
import com.zeus.analytics.impl.ifc.AnalyticsChannel;
import com.zeus.analytics.impl.ifc.IAnalyticsService;
import com.zeus.analytics.impl.ifc.entity.AdEvent;
import com.zeus.analytics.impl.ifc.entity.ErrorEvent;
import com.zeus.analytics.impl.ifc.entity.LoginEvent;
import com.zeus.analytics.impl.ifc.entity.PayEvent;
import com.zeus.log.api.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class StandInAnalyticsService implements IAnalyticsService {
    private static final String TAG = StandInAnalyticsService.class.getName();

    /** Each event received, one line each, in order (written from the SDK worker thread). */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    private final AnalyticsChannel channel;

    public StandInAnalyticsService() {
        this(AnalyticsChannel.ALIYUN);
    }

    public StandInAnalyticsService(AnalyticsChannel channel) {
        this.channel = channel;
    }

    /** The SDO statistics channel. */
    public static class Es extends StandInAnalyticsService {
        public Es() {
            super(AnalyticsChannel.ES);
        }
    }

    private void record(String call) {
        calls.add(call);
        LogUtils.d(TAG, "[" + channel + "] " + call);
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void destroy() {
    }

    @Override
    public AnalyticsChannel getAnalyticsChannel() {
        return channel;
    }

    @Override
    public void init() {
        LogUtils.d(TAG, "[" + channel + "] init");
    }

    @Override
    public void adEvent(AdEvent event) {
        record("ad " + event.getAdType() + " " + event.getAdEvent() + " " + event.getEcpm());
    }

    @Override
    public void payEvent(PayEvent event) {
        record("pay " + event.getPayEvent() + " " + event.getPrice());
    }

    @Override
    public void loginEvent(LoginEvent event) {
        record("login " + event.getEvent() + " " + event.getUserId());
    }

    @Override
    public void errorEvent(ErrorEvent event) {
        record("error " + event.getInfo());
    }

    @Override
    public void customEvent(String eventId) {
        record("custom " + eventId);
    }

    @Override
    public void customEvent(String eventId, Map<String, String> params) {
        record("custom " + eventId + " " + params);
    }

    @Override
    public void customEventObject(String eventId, Map<String, Object> params) {
        record("customObject " + eventId + " " + params);
    }

    @Override
    public void customEventValue(String eventId, Map<String, String> params, int value) {
        record("customValue " + eventId + " " + params + " " + value);
    }

    @Override
    public void keyEvent(String eventId) {
        record("key " + eventId);
    }

    @Override
    public void sdkEvent(String eventId) {
        record("sdk " + eventId);
    }

    @Override
    public void extraEvent(String eventId, String key, String value, String extra) {
        record("extra " + eventId + " " + key + " " + value + " " + extra);
    }

    @Override
    public void downloadEvent(String event, String appKey) {
        record("download " + event + " " + appKey);
    }

    @Override
    public void activateEvent(long firstLaunchTime) {
        record("activate");
    }

    @Override
    public void launchEvent(boolean flag, int launchCount) {
        record("launch " + flag + " " + launchCount);
    }

    @Override
    public void onLevelStart(String levelId, String levelName, int enterCount) {
        record("levelStart " + levelId + " " + levelName + " " + enterCount);
    }

    @Override
    public void onLevelFinish(String levelId, String levelName, int enterCount, long duration) {
        record("levelFinish " + levelId + " " + enterCount);
    }

    @Override
    public void onLevelFailed(String levelId, String levelName, int enterCount, long duration) {
        record("levelFailed " + levelId + " " + enterCount);
    }

    @Override
    public void onLevelGiveUp(String levelId, String levelName, int enterCount, long duration) {
        record("levelGiveUp " + levelId + " " + enterCount);
    }

    @Override
    public void onUnlockLevel(String level) {
        record("unlock " + level);
    }

    @Override
    public void onUserLv(int level) {
        record("userLv " + level);
    }

    @Override
    public void propsConsume(String userId, String actionType, List<PropsInfo> props) {
        record("propsConsume " + userId + " " + actionType + " " + props.size());
    }

    @Override
    public void propsGet(String userId, String actionType, List<PropsInfo> props) {
        record("propsGet " + userId + " " + actionType + " " + props.size());
    }
}
