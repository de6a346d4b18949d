package com.zeus.analytics.impl.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.zeus.analytics.impl.dispatch.db.entity.LaunchRecord;
import com.zeus.analytics.impl.dispatch.storage.AnalyticsStore;
import com.zeus.analytics.impl.ifc.AnalyticsChannel;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.utils.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Launch counting (total and per day), version-upgrade detection, the once-per-install activate
 * event, and the recharge totals.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchStatTest {

    private Application app;
    private AnalyticsManager manager;
    private RecordingAnalyticsService reyun;

    @Before
    public void setUp() throws InterruptedException {
        app = RuntimeEnvironment.getApplication();
        ZeusCache.getInstance().init(app);
        ZeusSDK.getInstance().init(app);
        manager = AnalyticsManager.getInstance();
        // the application's start has counted its own launch: begin from an empty store
        drainWorker();
        if (manager.database != null) {
            manager.database.close();
        }
        app.deleteDatabase("zeus_analytics.db");
        manager.database = new AnalyticsStore();
        manager.database.open(app);
        reyun = new RecordingAnalyticsService(AnalyticsChannel.REYUN);
        manager.services.clear();
        manager.services.add(reyun);
    }

    @After
    public void tearDown() {
        manager.database.close();
        manager.database = null;
        manager.services.clear();
        ZeusCache.getInstance().destroy();
    }

    /** Waits until every task posted to the SDK worker before this call has run. */
    private static void drainWorker() throws InterruptedException {
        final CountDownLatch latch = new CountDownLatch(1);
        ZeusSDK.getInstance().post(new Runnable() {
            @Override
            public void run() {
                latch.countDown();
            }
        });
        assertTrue(latch.await(5, TimeUnit.SECONDS));
    }

    private void setAppVersionCode(int versionCode) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .versionCode = versionCode;
    }

    @Test
    public void eachLaunchCountsInTotalAndToday() throws InterruptedException {
        new DailyLaunchStatTask(manager).run();
        new DailyLaunchStatTask(manager).run();
        new DailyLaunchStatTask(manager).run();
        drainWorker();

        assertEquals(3, manager.database.getLaunchRecord().getLaunchCount());
        String today = DateUtils.getDateStringOfYearMonthDay(DateUtils.getCurrentTimeMillis());
        assertEquals(3, manager.database.getDailyLaunchRecord(today).getLaunchCount());
        // activate goes out once per install, launch once per run with the total count
        assertEquals(List.of("activate", "launch false 1", "launch false 2", "launch false 3"),
                reyun.calls);
    }

    @Test
    public void aHigherVersionCodeMarksAnUpgrade() throws InterruptedException {
        setAppVersionCode(5);
        new DailyLaunchStatTask(manager).run();
        assertFalse(manager.enabled);
        assertEquals(5, manager.database.getLaunchRecord().getVersionCode());

        setAppVersionCode(6);
        new DailyLaunchStatTask(manager).run();
        assertTrue(manager.enabled);
        drainWorker();
        assertEquals("launch true 2", reyun.calls.get(reyun.calls.size() - 1));
    }

    @Test
    public void rechargesAddToLifetimeAndTodayTotals() {
        ZeusCache.getInstance().saveInt(ZeusSDK.KEY_PAY_AMOUNT, 600);
        manager.updatePayAmount(600);
        ZeusCache.getInstance().saveInt(ZeusSDK.KEY_PAY_AMOUNT, 1600);
        manager.updatePayAmount(1000);

        LaunchRecord record = manager.database.getLaunchRecord();
        assertEquals(2, record.getTotalRechargeCount());
        assertEquals(1600, record.getTotalRechargeMoney());
        String today = DateUtils.getDateStringOfYearMonthDay(DateUtils.getCurrentTimeMillis());
        assertEquals(2, manager.database.getDailyLaunchRecord(today).getTodayRechargeCount());
        assertEquals(1600, manager.database.getDailyLaunchRecord(today).getTodayRechargeMoney());
        assertEquals(List.of("custom event_11", "custom event_12", "custom event_12"), reyun.calls);
    }
}
