package com.zeus.analytics.impl.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.zeus.analytics.impl.dispatch.db.entity.LevelRecord;
import com.zeus.analytics.impl.dispatch.db.entity.PayEventRecord;
import com.zeus.analytics.impl.dispatch.storage.AnalyticsStore;
import com.zeus.analytics.impl.ifc.AnalyticsChannel;
import com.zeus.analytics.impl.ifc.entity.PayEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * Rules of the analytics dispatcher's jobs, run on the tasks directly (as the SDK worker would).
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsDispatchTest {

    private AnalyticsManager manager;
    private RecordingAnalyticsService aliyun;
    private RecordingAnalyticsService reyun;

    @Before
    public void setUp() {
        manager = AnalyticsManager.getInstance();
        manager.database = new AnalyticsStore();
        manager.database.open(RuntimeEnvironment.getApplication());
        manager.eventFilters = null;
        aliyun = new RecordingAnalyticsService(AnalyticsChannel.ALIYUN);
        reyun = new RecordingAnalyticsService(AnalyticsChannel.REYUN);
        manager.services.clear();
        manager.services.add(aliyun);
        manager.services.add(reyun);
    }

    @After
    public void tearDown() {
        manager.database.close();
        manager.database = null;
        manager.services.clear();
        manager.eventFilters = null;
    }

    @Test
    public void eventFilterAcceptsExactIdAndStarPatterns() {
        manager.eventFilters = Arrays.asList("level_up", "*boss*", "shop*buy", "*_end", "ad_*", "*");
        assertTrue(manager.matchesEventFilter("level_up"));
        assertTrue(manager.matchesEventFilter("kill_boss_3"));
        assertTrue(manager.matchesEventFilter("shop_gold_buy"));
        assertTrue(manager.matchesEventFilter("game_end"));
        assertTrue(manager.matchesEventFilter("ad_click"));
        assertFalse(manager.matchesEventFilter("level_down"));
        assertFalse(manager.matchesEventFilter("shop_gold_sell"));
    }

    @Test
    public void onlyAliyunIsHeldBackByTheFilter() {
        new CustomEventTask(manager, "anything").run();
        assertEquals(List.of("custom anything"), aliyun.calls);

        manager.eventFilters = Arrays.asList("allowed*");
        new CustomEventTask(manager, "other").run();
        new CustomEventTask(manager, "allowed_1").run();
        assertEquals(List.of("custom anything", "custom allowed_1"), aliyun.calls);
        assertEquals(List.of("custom anything", "custom other", "custom allowed_1"), reyun.calls);
    }

    @Test
    public void levelEndsOnlyARunningAttemptAndCountsEntries() {
        new LevelStartTask(manager, "L1", "first").run();
        new LevelFinishTask(manager, "L1").run();
        // a second end for the same start changes nothing
        new LevelFailTask(manager, "L1").run();
        assertEquals(1, manager.database.getLevelRecord("L1").getStatus());

        new LevelStartTask(manager, "L1", "first").run();
        new LevelGiveUpTask(manager, "L1").run();
        LevelRecord record = manager.database.getLevelRecord("L1");
        assertEquals(-2, record.getStatus());
        assertEquals(2, record.getEnterCount());

        new LevelStartTask(manager, "L1", "first").run();
        new LevelFailTask(manager, "L1").run();
        assertEquals(-1, manager.database.getLevelRecord("L1").getStatus());

        // an end without a start is only logged
        new LevelFinishTask(manager, "L9").run();
        assertNull(manager.database.getLevelRecord("L9"));

        assertEquals(List.of("levelStart L1 first 1", "levelFinish L1 1",
                "levelStart L1 first 2", "levelGiveUp L1 2",
                "levelStart L1 first 3", "levelFailed L1 3"), reyun.calls);
    }

    @Test
    public void payEventOtherThanChannelSuccessGoesOutAtOnceWithATimestamp() {
        PayEvent event = new PayEvent();
        event.setPayEvent("game_call_pay");
        event.setPrice(600);
        new PayEventTask(manager, event).run();

        assertTrue(event.getTimestamp() > 0);
        assertEquals(List.of("pay game_call_pay 600"), aliyun.calls);
        assertEquals(List.of("pay game_call_pay 600"), reyun.calls);
    }

    @Test
    public void failedCheckQueuesTheOriginalEventAndReportsCheckFailed() {
        PayEvent event = new PayEvent();
        event.setPayEvent("channel_pay_success");
        event.setZeusOrderId("Z1");
        event.setPrice(600);
        PayEventTask task = new PayEventTask(manager, event);

        new CheckFailedPayTask(new PayCheckCallback(task)).run();

        PayEventRecord record = manager.database.queryPayEvent();
        assertEquals(1, record.getStatus());
        PayEvent stored = JSON.parseObject(record.getData(), PayEvent.class);
        assertEquals("channel_pay_success", stored.getPayEvent());
        assertEquals("Z1", stored.getZeusOrderId());
        assertEquals(600, stored.getPrice());
        assertEquals(List.of("pay zeus_check_failed 600"), reyun.calls);
    }

    @Test
    public void payRecheckRetriesTenTimesWithinADayThenDrops() {
        PayEventCheckTask checkTask = new PayEventCheckTask(new PayEventCheckTimerTask(manager));
        PayEventRecord record = new PayEventRecord();
        record.setData("{}");
        record.setStatus(1);
        manager.database.insert(record);

        PayEventRecord head = manager.database.queryPayEvent();
        new PayEventCheckCallback(checkTask, head, head.getRetryCount()).onFailed(-4, "");
        assertEquals(1, manager.database.queryPayEvent().getRetryCount());

        head = manager.database.queryPayEvent();
        head.setRetryCount(9);
        manager.database.updatePayEvent(head);
        new PayEventCheckCallback(checkTask, head, 9).onFailed(-4, "");
        assertEquals(10, manager.database.queryPayEvent().getRetryCount());

        head = manager.database.queryPayEvent();
        new PayEventCheckCallback(checkTask, head, 10).onFailed(-4, "");
        assertNull(manager.database.queryPayEvent());
    }

    @Test
    public void payRecheckDropsARecordOlderThanADayAndOneThatPassed() {
        PayEventCheckTask checkTask = new PayEventCheckTask(new PayEventCheckTimerTask(manager));
        PayEventRecord old = new PayEventRecord();
        old.setData("{}");
        old.setCreateTime(System.currentTimeMillis() - 86400000L - 1000L);
        manager.database.insert(old);
        PayEventRecord head = manager.database.queryPayEvent();
        new PayEventCheckCallback(checkTask, head, 0).onFailed(-4, "");
        assertNull(manager.database.queryPayEvent());

        PayEventRecord fresh = new PayEventRecord();
        fresh.setData("{}");
        manager.database.insert(fresh);
        head = manager.database.queryPayEvent();
        new PayEventCheckCallback(checkTask, head, 0).onSuccess(null);
        assertNull(manager.database.queryPayEvent());
    }

    @Test
    public void firstRechargeSendsEvent11ThenEvent12ToReyunOnly() {
        EventReporter.reportEventsForChannels(600, 1, manager.services);
        EventReporter.reportEventsForChannels(600, 2, manager.services);
        assertEquals(List.of("custom event_11", "custom event_12", "custom event_12"), reyun.calls);
        assertTrue(aliyun.calls.isEmpty());
    }
}
