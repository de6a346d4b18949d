/*
 * Exercises the analytics manager singleton through the program's entry points and its public post
 * methods. Each test checks what every recording channel logged in its calls list, and what the
 * store keeps in its launch, daily, level and pay-event records. The manager does its work on the
 * SDK worker, so tests call drainWorker or await before they assert. setUp swaps in a freshly
 * opened store, clears the event filters and the config-loaded flag, and installs two channels.
 * Pay tests start the gateway so orders can be confirmed; tearDown stops it and clears the notify
 * property.
 */
package com.zeus.analytics.impl.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.ixmedor.dep3.yunbu.IYunbuAdCallback;
import com.ixmedor.dep3.yunbu.IYunbuPurchaseCallback;
import com.ixmedor.dep3.yunbu.YunbuAd;
import com.ixmedor.dep3.yunbu.YunbuPurchase;
import com.prirara.pay.api.activity.MagicPayActivity;
import com.prirara.pay.api.activity.MagicQRPayActivity;
import com.zeus.analytics.api.entity.PropsInfo;
import com.zeus.analytics.impl.dispatch.db.entity.DailyLaunchRecord;
import com.zeus.analytics.impl.dispatch.db.entity.LaunchRecord;
import com.zeus.analytics.impl.dispatch.db.entity.LevelRecord;
import com.zeus.analytics.impl.dispatch.db.entity.PayEventRecord;
import com.zeus.analytics.impl.dispatch.storage.AnalyticsStore;
import com.zeus.analytics.impl.ifc.AnalyticsChannel;
import com.zeus.analytics.impl.ifc.entity.AdEvent;
import com.zeus.analytics.impl.ifc.entity.PayEvent;
import com.zeus.analytics.plugin.StandInAnalyticsService;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.login.LoginManager;
import com.zeus.core.impl.login.LoginTestSupport;
import com.zeus.core.impl.testdevice.DataCollector;
import com.zeus.core.impl.utils.DateUtils;
import com.zeus.pay.api.entity.PayParams;
import com.zeus.pay.impl.ifc.ChannelPayAnalytics;
import com.zeus.pay.impl.ifc.entity.PayInfo;
import com.zeus.policy.Screens;
import com.zeus.stub.gateway.GatewayStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * The analytics jobs through the calls the program makes (app start, LoginManager, the pay code's
 * ChannelPayAnalytics, the manager's public post methods), then the rules they rest on. The game's
 * own start meets the shipped channels (the analytics stand-in as ALIYUN and ES); the other tests
 * put two channels of the stand-in (ALIYUN, REYUN) in their place.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsDispatchTest {

    private Application app;
    /**
     * Replaced in the first test, after the application's start builds a new singleton.
     */
    private AnalyticsManager manager;
    private StandInAnalyticsService aliyun;
    private StandInAnalyticsService reyun;
    /**
     * Stays null unless a test starts the gateway, which is why tearDown checks it before stopping
     * it.
     */
    private GatewayStub gateway;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        manager = AnalyticsManager.getInstance();
        // The manager is a singleton kept across tests: let the start's own tasks finish, then give
        // it an empty store of this test's app, fresh filters and the recording channels.
        DataCollector.loadFromCache();
        // Drains first, so that tasks already queued by the app start and by the cache load run
        // before the store is closed and replaced.
        drainWorker();
        manager.close();
        // Deleting the database file makes the new store open empty, so launch counts, records and
        // queued pay events in each test start from nothing.
        app.deleteDatabase("zeus_analytics.db");
        manager.database = new AnalyticsStore();
        manager.database.open(app);
        // Without a filter and with the config flag cleared, every custom event reaches both
        // channels until a test loads a server filter.
        manager.eventFilters = null;
        manager.configLoaded = false;
        aliyun = new StandInAnalyticsService(AnalyticsChannel.ALIYUN);
        reyun = new StandInAnalyticsService(AnalyticsChannel.REYUN);
        // The list is refilled in place, aliyun first, so both channels hear the same posts.
        manager.services.clear();
        manager.services.add(aliyun);
        manager.services.add(reyun);
    }

    @After
    public void tearDown() throws Exception {
        // Drains before the channels are removed, so late work from the test still finishes first.
        drainWorker();
        manager.services.clear();
        if (gateway != null) {
            gateway.stop();
        }
        // Only the first test sets this property; clearing it keeps it from carrying into later
        // tests.
        System.clearProperty("zeus.notify_url");
    }

    /** Waits until the SDK worker has run what was posted so far and what that posted in turn. */
    private static void drainWorker() throws InterruptedException {
        for (int i = 0; i < 2; i++) {
            final CountDownLatch latch = new CountDownLatch(1);
            ZeusSDK.getInstance().post(latch::countDown);
            // Fails after 10 s instead of hanging if the worker never reaches the latch.
            assertTrue(latch.await(10, TimeUnit.SECONDS));
        }
    }

    /** Runs the main loop (the pay check waits 2 s on it) and the worker until the condition holds. */
    private static void await(Callable<Boolean> condition) throws Exception {
        // At most 300 rounds, each advancing the main looper by 500 ms and sleeping 10 ms; the 2 s
        // pay wait therefore elapses after four rounds.
        for (int i = 0; i < 300 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue("condition not met in time", condition.call());
        // Once the condition holds, the drain also lets the follow-on store updates finish.
        drainWorker();
    }

    /**
     * For example, payInfo("Z1", 600) gives the game order "game-Z1"; "Z1" is the id that
     * gateway.markPaid must match.
     */
    private static PayInfo payInfo(String zeusOrderId, int price) {
        PayParams params = new PayParams();
        params.setProductId("gold");
        params.setProductName("Gold");
        params.setOrderId("game-" + zeusOrderId);
        params.setPrice(price);
        return new PayInfo(zeusOrderId, params);
    }

    /**
     * Forms the date key with the same DateUtils calls and clock that the daily record is looked
     * up by.
     */
    private String today() {
        return DateUtils.getDateStringOfYearMonthDay(DateUtils.getCurrentTimeMillis());
    }

    @Test
    public void theGamesLoginPayAndRewardedAdReachTheShippedChannels() throws Exception {
        gateway = GatewayStub.startForThisJvm();
        gateway.addProduct("1001", "coins", 6);
        // Sends payment notifications to the test gateway's host.
        System.setProperty("zeus.notify_url", "https://" + gateway.getHost() + "/notify");
        // a new process: the application's start makes the manager again, with the shipped channels
        Screens.setStatic(AnalyticsManager.class, "instance", null);
        app.onCreate();
        manager = AnalyticsManager.getInstance();
        // Drops what the channels logged during start-up, so the lists hold only what this test
        // triggers.
        manager.services.forEach(s -> ((StandInAnalyticsService) s).calls.clear());
        LoginTestSupport.launch();
        LoginTestSupport.acceptConsent();
        long user = LoginTestSupport.guestLogin();
        // None of the three warnings about unintegrated analytics platforms may have been shown.
        for (String missing : new String[]{"[阿里云统计][SDO统计]", "[阿里云统计]", "[SDO统计]"}) {
            assertFalse(ShadowToast.showedToast("检测到未集成已下统计平台：" + missing));
        }

        YunbuPurchase purchase = new YunbuPurchase();
        purchase.SetupPurchase(game(IYunbuPurchaseCallback.class));
        purchase.PayYunBu(600, "1001", "coins", "coins", "c", "payload", "G1");
        // The pay centre is built from the intent that PayYunBu started.
        ActivityController<MagicPayActivity> centre = Robolectric.buildActivity(MagicPayActivity.class,
                started(MagicPayActivity.class)).setup();
        // Picking the QR option and confirming starts the QR activity, whose intent started()
        // waits for.
        click(centre.get(), "magic_pay_item_wechat_qr");
        click(centre.get(), "magic_pay_now");
        Intent qrStart = started(MagicQRPayActivity.class);
        centre.pause().stop();
        ActivityController<MagicQRPayActivity> qr = Robolectric.buildActivity(MagicQRPayActivity.class, qrStart)
                .setup();
        // The purchase created exactly one order on the gateway, so the first key is that order.
        gateway.markPaid(gateway.getOrders().keySet().iterator().next(), "1001", 600);
        // the QR screen's own poll finds the order paid and closes
        LoginTestSupport.waitFor("paid", qr.get()::isFinishing);
        // Hands the QR screen's result back to the centre, as the framework would, and resumes it
        // so it reports to the game.
        shadowOf(centre.get()).receiveResult(qrStart, shadowOf(qr.get()).getResultCode(),
                shadowOf(qr.get()).getResultIntent());
        centre.restart().resume();
        assertEquals("onPurchaseSuccess", LoginTestSupport.nextHeard());

        YunbuAd ad = new YunbuAd();
        ad.InitRewardVideoAds("rv_main", game(IYunbuAdCallback.class));
        ad.LoadRvAds();
        LoginTestSupport.waitFor("ad ready", ad::IsRvAdsReady);
        assertTrue(ad.ShowRvAds());
        // The user id comes from the guest login; the ad events carry an ecpm of 0.0.
        List<String> heard = List.of("login login_success " + user, "pay channel_pay_success 600",
                "ad video show_ad 0.0", "ad video reward_ad 0.0");
        // Each channel must have logged all four events in any order and among other calls.
        LoginTestSupport.waitFor("events", () -> manager.services.stream()
                .allMatch(s -> ((StandInAnalyticsService) s).calls.containsAll(heard)));
        drainWorker();
        // The one shown rewarded video counts once both as a shown ad and as a shown reward ad.
        assertEquals(1, manager.database.getLaunchRecord().getTotalShowAdCount());
        assertEquals(1, manager.database.getLaunchRecord().getTotalShowRewardAdCount());
    }

    /** A callback of the game: what it hears goes to LoginTestSupport.heard. */
    private static <T> T game(Class<T> type) {
        // The handler records only the method name and returns null from every call.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            LoginTestSupport.heard.add(m.getName());
            return null;
        }));
    }

    /**
     * Waits until an intent targeting the class has been started, then returns the first such
     * intent.
     */
    private static Intent started(Class<? extends Activity> type) {
        LoginTestSupport.waitFor(type.getSimpleName(), () -> LoginTestSupport.started.stream()
                .anyMatch(i -> i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())));
        return LoginTestSupport.started.stream().filter(i -> type.getName().equals(i.getComponent().getClassName()))
                .findFirst().get();
    }

    /**
     * Resolves the view id by name in the activity's package, then idles the main looper so the
     * work posted by the click runs.
     */
    private static void click(Activity activity, String idName) {
        activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()))
                .performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void appStartCountsALaunchAndActivatesOnce() throws Exception {
        app.onCreate();
        drainWorker();
        app.onCreate();
        drainWorker();

        assertEquals(2, manager.database.getLaunchRecord().getLaunchCount());
        assertEquals(2, manager.database.getDailyLaunchRecord(today()).getLaunchCount());
        // "activate" comes only once; each launch then carries its running count, 1 and then 2.
        assertEquals(List.of("activate", "launch false 1", "launch false 2"), reyun.calls);
    }

    @Test
    public void guestLoginPostsLoginEventsAndKeepsTheUserId() throws Exception {
        gateway = GatewayStub.startForThisJvm();
        LoginManager.loginAsGuest();
        // The wait ends on login_success, which is the last of the three login events.
        await(() -> reyun.calls.stream().anyMatch(c -> c.startsWith("login login_success")));

        String user = String.valueOf(LoginManager.getLoginUserId());
        List<String> logins = reyun.calls.stream().filter(c -> c.startsWith("login "))
                .collect(Collectors.toList());
        // Order matters: auto_login with an empty id, then auto_login_success with getUserId, then
        // login_success with getLoginUserId.
        assertEquals(Arrays.asList("login auto_login ", "login auto_login_success " + LoginManager.getUserId(),
                "login login_success " + user), logins);
        // The launch record keeps the logged-in user id.
        assertEquals(user, manager.database.getLaunchRecord().getUserId());
    }

    @Test
    public void channelPaySuccessIsReportedOnlyOnceTheServerConfirmsIt() throws Exception {
        gateway = GatewayStub.startForThisJvm();
        // any other pay event goes out at once, with a timestamp
        PayEvent call = new PayEvent();
        call.setPayEvent("game_call_pay");
        call.setPrice(600);
        ChannelPayAnalytics.analytics(call);
        drainWorker();
        // The timestamp is set on the same PayEvent object that was passed in.
        assertTrue(call.getTimestamp() > 0);
        assertEquals(List.of("pay game_call_pay 600"), aliyun.calls);

        // Both orders are marked paid before they are reported, so the server check passes for
        // each one.
        gateway.markPaid("Z1", "gold", 600);
        gateway.markPaid("Z2", "gold", 1000);
        ChannelPayAnalytics.payAnalytics("chaos", "channel_pay_success", payInfo("Z1", 600), null);
        // Awaiting each report before the next keeps the order of the channel lists fixed.
        await(() -> aliyun.calls.size() == 2);
        ChannelPayAnalytics.payAnalytics("chaos", "channel_pay_success", payInfo("Z2", 1000), null);
        await(() -> aliyun.calls.size() == 3);

        assertEquals(List.of("pay game_call_pay 600", "pay channel_pay_success 600",
                "pay channel_pay_success 1000"), aliyun.calls);
        // Reyun gets the first-recharge event once, then a recharge event per pay
        assertEquals(List.of("pay game_call_pay 600", "custom event_11", "custom event_12",
                "pay channel_pay_success 600", "custom event_12", "pay channel_pay_success 1000"), reyun.calls);
        LaunchRecord record = manager.database.getLaunchRecord();
        // 600 + 1000 gives 1600 for both the total and today's figures.
        assertEquals(2, record.getTotalRechargeCount());
        assertEquals(1600, record.getTotalRechargeMoney());
        assertTrue(record.getFirstPayTime() > 0);
        DailyLaunchRecord daily = manager.database.getDailyLaunchRecord(today());
        assertEquals(2, daily.getTodayRechargeCount());
        assertEquals(1600, daily.getTodayRechargeMoney());
        // Confirmed pays leave nothing queued for a recheck.
        assertNull(manager.database.queryPayEvent());
    }

    @Test
    public void unconfirmedPayIsQueuedAndReportedWhenTheTimerFindsItPaid() throws Exception {
        gateway = GatewayStub.startForThisJvm();
        // Z3 is never marked paid here, so the server check fails.
        ChannelPayAnalytics.payAnalytics("chaos", "channel_pay_success", payInfo("Z3", 600), null);
        await(() -> manager.database.queryPayEvent() != null);

        // Only the failure event is reported at first; the original event is kept in the store as
        // JSON.
        assertEquals(List.of("pay zeus_check_failed 600"), aliyun.calls);
        PayEventRecord record = manager.database.queryPayEvent();
        PayEvent stored = JSON.parseObject(record.getData(), PayEvent.class);
        assertEquals("channel_pay_success", stored.getPayEvent());
        assertEquals("Z3", stored.getZeusOrderId());

        // the 30 s timer tick re-checks the oldest record: still unpaid counts a retry
        new PayEventCheckTimerTask(manager).run();
        // The record stays queued with its retry count raised from 0 to 1.
        await(() -> manager.database.queryPayEvent().getRetryCount() == 1);

        gateway.markPaid("Z3", "gold", 600);
        new PayEventCheckTimerTask(manager).run();
        // Once Z3 is paid, the recheck removes the record and reports the original event.
        await(() -> manager.database.queryPayEvent() == null);
        await(() -> aliyun.calls.size() == 2);
        assertEquals("pay channel_pay_success 600", aliyun.calls.get(1));
        // The recharge is counted only when the paid event is finally reported.
        assertEquals(1, manager.database.getLaunchRecord().getTotalRechargeCount());
    }

    @Test
    public void payRecheckRetriesTenTimesWithinADayThenDrops() {
        PayEventCheckTask checkTask = new PayEventCheckTask(new PayEventCheckTimerTask(manager));
        PayEventRecord record = new PayEventRecord();
        record.setData("{}");
        manager.database.insert(record);
        PayEventRecord head = manager.database.queryPayEvent();

        // The third argument is the count before this failure: failing at 9 stores 10 and keeps
        // the record, while failing at 10 removes it.
        new PayEventCheckCallback(checkTask, head, 9).onFailed(-4, "");
        assertEquals(10, manager.database.queryPayEvent().getRetryCount());
        new PayEventCheckCallback(checkTask, manager.database.queryPayEvent(), 10).onFailed(-4, "");
        assertNull(manager.database.queryPayEvent());

        PayEventRecord old = new PayEventRecord();
        old.setData("{}");
        // 86,400,000 ms is one day; one more second makes the record older than a day, so even a
        // first failure removes it.
        old.setCreateTime(System.currentTimeMillis() - 86400000L - 1000L);
        manager.database.insert(old);
        new PayEventCheckCallback(checkTask, manager.database.queryPayEvent(), 0).onFailed(-4, "");
        assertNull(manager.database.queryPayEvent());
    }

    @Test
    public void gameAndSdkEventsReachEveryChannel() throws Exception {
        manager.postCustomEvent("boss_kill");
        manager.postCustomEventWithParams("shop", Collections.singletonMap("item", "gold"));
        manager.postCustomEventWithValue("shop", Collections.singletonMap("item", "gem"), 3);
        manager.postKeyEvent("tutorial_done");
        manager.postPropsConsume("u1", "use", List.of(new PropsInfo()));
        manager.postPropsObtain("u1", "buy", List.of(new PropsInfo(), new PropsInfo()));
        manager.postCount(7);
        manager.postSceneEvent("castle");
        manager.postRecordEvent("show_settings");
        manager.postEventWithParams("cd_key_failed", "K1", "used", null);
        manager.postActionEvent("app1");
        manager.postSimpleEvent("app1");
        // ids that break the rules are dropped before they are posted
        manager.postCustomEvent("bad id!");
        manager.postKeyEvent("");
        manager.postPropsConsume("u1", "use", Collections.emptyList());
        manager.postCount(0);
        drainWorker();

        // Calls follow the post order, because the worker runs the posts one after another.
        assertEquals(List.of("custom boss_kill", "custom shop {item=gold}", "customValue shop {item=gem} 3",
                "key tutorial_done", "propsConsume u1 use 1", "propsGet u1 buy 2", "userLv 7",
                "unlock castle", "sdk show_settings", "extra cd_key_failed K1 used null",
                "download start_download app1", "download download_finish app1"), reyun.calls);
        assertEquals(reyun.calls, aliyun.calls);
        assertEquals(7, manager.database.getLaunchRecord().getUserLevel());
        // The scene name from postSceneEvent is stored as the unlock level.
        assertEquals("castle", manager.database.getLaunchRecord().getUnlockLevel());
    }

    @Test
    public void serverEventFilterHoldsBackOnlyAliyun() throws Exception {
        // Posted before any filter is loaded, so it reaches aliyun without filtering.
        manager.postCustomEvent("before_config");
        drainWorker();
        gateway = GatewayStub.startForThisJvm();
        // The config is a comma-separated list of patterns in which '*' marks a wildcard.
        gateway.setCustomEventConfig("level_up,*boss*,shop*buy,*_end,ad_*,*");
        manager.loadCustomEventConfig();
        // Loading runs in the background; await returns once the filters have been set.
        await(() -> manager.eventFilters != null);

        for (String id : new String[]{"level_up", "kill_boss_3", "shop_gold_buy", "game_end", "ad_click",
                "level_down", "shop_gold_sell"}) {
            manager.postCustomEvent(id);
        }
        drainWorker();
        // level_down and shop_gold_sell are held back from aliyun, even though the list ends with
        // a lone "*".
        assertEquals(List.of("custom before_config", "custom level_up", "custom kill_boss_3",
                "custom shop_gold_buy", "custom game_end", "custom ad_click"), aliyun.calls);
        // Reyun hears all eight: one before the config and seven after.
        assertEquals(8, reyun.calls.size());
    }

    @Test
    public void shownAdsAreCountedAndTheThirdHighEcpmVideoFiresTheCaseEvent() throws Exception {
        for (int i = 0; i < 4; i++) {
            AdEvent event = new AdEvent();
            event.setAdType("video");
            event.setAdEvent("show_ad");
            event.setEcpm(150f);
            manager.postAdEvent(event);
        }
        AdEvent banner = new AdEvent();
        banner.setAdType("banner");
        banner.setAdEvent("show_ad");
        manager.postAdEvent(banner);
        // A blank event is posted as well; the counts below show that it is not counted as a shown
        // ad.
        manager.postAdEvent(new AdEvent());
        drainWorker();

        assertEquals(4, Collections.frequency(reyun.calls, "custom event_13"));
        assertEquals(1, Collections.frequency(reyun.calls, "custom event_10"));
        // Index 6 fixes where the once-only event falls in reyun's list.
        assertEquals(6, reyun.calls.indexOf("custom event_10"));
        assertEquals(1, Collections.frequency(aliyun.calls, "custom value_c_20_3_100"));
        assertEquals(6, aliyun.calls.size());
        LaunchRecord record = manager.database.getLaunchRecord();
        // Four videos plus the banner make 5 shown ads; only the four videos count as rewarded.
        assertEquals(5, record.getTotalShowAdCount());
        assertEquals(4, record.getTotalShowRewardAdCount());
        assertEquals(4, manager.database.getDailyLaunchRecord(today()).getTodayShowRewardAdCount());
    }

    @Test
    public void levelEndsOnlyARunningAttemptAndCountsEntries() throws Exception {
        manager.postLevelStart("L1", "first");
        manager.postLevelComplete("L1");
        manager.postLevelFail("L1"); // a second end of the same attempt changes nothing
        manager.postLevelStart("L1", "first");
        manager.postLevelAbandon("L1");
        manager.postLevelStart("L1", "first");
        manager.postLevelFail("L1");
        manager.postLevelComplete("L9"); // an end without a start is only logged
        manager.postLevelStart("", "none");
        drainWorker();

        LevelRecord record = manager.database.getLevelRecord("L1");
        // The last attempt failed, and -1 is the status that the failure leaves.
        assertEquals(-1, record.getStatus());
        // Each start counts an entry, so the three starts give 3 whatever their ends were.
        assertEquals(3, record.getEnterCount());
        assertNull(manager.database.getLevelRecord("L9"));
        // Each event carries the attempt number; the repeated end and the L9 end add nothing to
        // the list.
        assertEquals(List.of("levelStart L1 first 1", "levelFinish L1 1",
                "levelStart L1 first 2", "levelGiveUp L1 2",
                "levelStart L1 first 3", "levelFailed L1 3"), reyun.calls);
    }

    @Test
    public void aHigherVersionCodeMarksAnUpgrade() throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 5;
        // The first flush stores version 5 and reports a launch that is not an upgrade.
        manager.flush();
        drainWorker();
        assertEquals(5, manager.database.getLaunchRecord().getVersionCode());
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 6;
        // Raising the version to 6 and flushing again reports "launch true 2", marking the
        // upgrade.
        manager.flush();
        drainWorker();
        assertEquals(List.of("activate", "launch false 1", "launch true 2"), reyun.calls);
    }
}
