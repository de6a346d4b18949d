package com.zeus.analytics.impl.dispatch.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zeus.analytics.impl.dispatch.db.entity.DailyLaunchRecord;
import com.zeus.analytics.impl.dispatch.db.entity.LaunchRecord;
import com.zeus.analytics.impl.dispatch.db.entity.LevelRecord;
import com.zeus.analytics.impl.dispatch.db.entity.PayEventRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsStoreTest {

    private AnalyticsStore store;

    @Before
    public void setUp() {
        store = new AnalyticsStore();
        store.open(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        store.close();
    }

    @Test
    public void launchRecordIsOneRowThatUpdatesInPlace() {
        assertNull(store.getLaunchRecord());

        LaunchRecord record = new LaunchRecord();
        record.setLaunchCount(1);
        record.setVersionCode(7);
        record.setUserId("u1");
        store.insertLaunchRecord(record);

        LaunchRecord read = store.getLaunchRecord();
        read.setLaunchCount(read.getLaunchCount() + 1);
        read.setTotalRechargeMoney(600);
        store.updateLaunchRecord(read);

        LaunchRecord again = store.getLaunchRecord();
        assertEquals(2, again.getLaunchCount());
        assertEquals(7, again.getVersionCode());
        assertEquals("u1", again.getUserId());
        assertEquals(600, again.getTotalRechargeMoney());
    }

    @Test
    public void dailyRecordsAreKeptPerDate() {
        DailyLaunchRecord day1 = new DailyLaunchRecord();
        day1.setDate("2024-01-01");
        day1.setLaunchCount(3);
        store.insertDailyLaunchRecord(day1);
        DailyLaunchRecord day2 = new DailyLaunchRecord();
        day2.setDate("2024-01-02");
        day2.setLaunchCount(1);
        day2.setTodayRechargeMoney(100);
        store.insertDailyLaunchRecord(day2);

        day1.setPlayDuration(5000L);
        store.updateDailyLaunchRecord(day1);

        assertEquals(3, store.getDailyLaunchRecord("2024-01-01").getLaunchCount());
        assertEquals(5000L, store.getDailyLaunchRecord("2024-01-01").getPlayDuration());
        assertEquals(100, store.getDailyLaunchRecord("2024-01-02").getTodayRechargeMoney());
        assertNull(store.getDailyLaunchRecord("2024-01-03"));
    }

    @Test
    public void levelRecordIsKeyedByLevelId() {
        LevelRecord level = new LevelRecord();
        level.setLevelId("L1");
        level.setLevelName("first");
        level.setEnterCount(1);
        level.setStartTime(1000L);
        store.insertLevelRecord(level);
        level.setStatus(-2);
        store.updateLevelRecord(level);

        LevelRecord read = store.getLevelRecord("L1");
        assertEquals("first", read.getLevelName());
        assertEquals(-2, read.getStatus());
        assertEquals(1000L, read.getStartTime());
        assertNull(store.getLevelRecord("L2"));
    }

    @Test
    public void payEventQueueGivesOldestFirstAndDropsDeleted() {
        PayEventRecord first = new PayEventRecord();
        first.setData("{\"payEvent\":\"a\"}");
        first.setStatus(1);
        store.insert(first);
        PayEventRecord second = new PayEventRecord();
        second.setData("{\"payEvent\":\"b\"}");
        store.insert(second);

        assertTrue(first.getCreateTime() > 0);
        PayEventRecord head = store.queryPayEvent();
        assertEquals(first.getData(), head.getData());
        assertEquals(1, head.getStatus());

        head.setRetryCount(4);
        store.updatePayEvent(head);
        assertEquals(4, store.queryPayEvent().getRetryCount());

        store.deletePayEvent(head);
        assertEquals(second.getData(), store.queryPayEvent().getData());
        store.deletePayEvent(store.queryPayEvent());
        assertNull(store.queryPayEvent());
    }

    @Test
    public void closedStoreAnswersNothing() {
        store.close();
        assertNull(store.getLaunchRecord());
        store.insertLaunchRecord(new LaunchRecord());
        store.open(RuntimeEnvironment.getApplication());
        assertNull(store.getLaunchRecord());
    }
}
