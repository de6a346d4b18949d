package com.zeus.analytics.impl.dispatch;

import android.content.Context;

import com.zeus.analytics.api.entity.PropsInfo;
import com.zeus.analytics.impl.ifc.AnalyticsChannel;
import com.zeus.analytics.impl.ifc.IAnalyticsService;
import com.zeus.analytics.impl.ifc.entity.AdEvent;
import com.zeus.analytics.impl.ifc.entity.ErrorEvent;
import com.zeus.analytics.impl.ifc.entity.LoginEvent;
import com.zeus.analytics.impl.ifc.entity.PayEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Test channel: writes each call it gets as one line (from any thread), so a test can check what a
 * channel was sent.
 */
class RecordingAnalyticsService implements IAnalyticsService {

    final AnalyticsChannel channel;
    final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    RecordingAnalyticsService(AnalyticsChannel channel) {
        this.channel = channel;
    }

    @Override
    public void init(Context context) {
        calls.add("init(context)");
    }

    @Override
    public void destroy() {
        calls.add("destroy");
    }

    @Override
    public AnalyticsChannel getAnalyticsChannel() {
        return channel;
    }

    @Override
    public void init() {
        calls.add("init");
    }

    @Override
    public void adEvent(AdEvent event) {
        calls.add("ad " + event.getAdType() + " " + event.getAdEvent());
    }

    @Override
    public void payEvent(PayEvent event) {
        calls.add("pay " + event.getPayEvent() + " " + event.getPrice());
    }

    @Override
    public void loginEvent(LoginEvent event) {
        calls.add("login " + event.getEvent() + " " + event.getUserId());
    }

    @Override
    public void errorEvent(ErrorEvent event) {
        calls.add("error " + event.getInfo());
    }

    @Override
    public void customEvent(String eventId) {
        calls.add("custom " + eventId);
    }

    @Override
    public void customEvent(String eventId, Map<String, String> params) {
        calls.add("custom " + eventId + " " + params);
    }

    @Override
    public void customEventObject(String eventId, Map<String, Object> params) {
        calls.add("customObject " + eventId + " " + params);
    }

    @Override
    public void customEventValue(String eventId, Map<String, String> params, int value) {
        calls.add("customValue " + eventId + " " + params + " " + value);
    }

    @Override
    public void keyEvent(String eventId) {
        calls.add("key " + eventId);
    }

    @Override
    public void sdkEvent(String eventId) {
        calls.add("sdk " + eventId);
    }

    @Override
    public void extraEvent(String eventId, String key, String value, String extra) {
        calls.add("extra " + eventId + " " + key + " " + value + " " + extra);
    }

    @Override
    public void downloadEvent(String event, String appKey) {
        calls.add("download " + event + " " + appKey);
    }

    @Override
    public void activateEvent(long firstLaunchTime) {
        calls.add("activate");
    }

    @Override
    public void launchEvent(boolean flag, int launchCount) {
        calls.add("launch " + flag + " " + launchCount);
    }

    @Override
    public void onLevelStart(String levelId, String levelName, int enterCount) {
        calls.add("levelStart " + levelId + " " + levelName + " " + enterCount);
    }

    @Override
    public void onLevelFinish(String levelId, String levelName, int enterCount, long duration) {
        calls.add("levelFinish " + levelId + " " + enterCount);
    }

    @Override
    public void onLevelFailed(String levelId, String levelName, int enterCount, long duration) {
        calls.add("levelFailed " + levelId + " " + enterCount);
    }

    @Override
    public void onLevelGiveUp(String levelId, String levelName, int enterCount, long duration) {
        calls.add("levelGiveUp " + levelId + " " + enterCount);
    }

    @Override
    public void onUnlockLevel(String level) {
        calls.add("unlock " + level);
    }

    @Override
    public void onUserLv(int level) {
        calls.add("userLv " + level);
    }

    @Override
    public void propsConsume(String userId, String actionType, List<PropsInfo> props) {
        calls.add("propsConsume " + userId + " " + actionType + " " + props.size());
    }

    @Override
    public void propsGet(String userId, String actionType, List<PropsInfo> props) {
        calls.add("propsGet " + userId + " " + actionType + " " + props.size());
    }
}
