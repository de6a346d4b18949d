/*
 * Tests the store-review flow behind ZeusPlatform.gotoMarket. The intent started depends on the
 * zeus.channel_name property and on which store packages the shadow package manager reports as
 * installed; the reward depends on pause and resume calls measured on the main looper's clock.
 * install registers a package whose main activity answers view links of both store schemes, and
 * installed tracks them so tearDown can remove them. storeIntentFor sets the channel, opens the
 * store and takes the started intent, so each call consumes one.
 */
package com.zeus.core.impl.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.ixmedor.dep3.customactivity.CustomUnityPlayerActivity;
import com.ixmedor.dep3.yunbu.IYunBuCallback;
import com.ixmedor.dep3.yunbu.YunbuUtils;
import com.zeus.core.api.ZeusPlatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Store review reward as the game asks for it (YunbuUtils.gotoMarket): the channel's store page
 * opens, and the reward comes back when the player returns after staying away long enough.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreRewardTest {

    private Application app;
    private ShadowPackageManager packages;
    private final List<String> installed = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        packages = shadowOf(app.getPackageManager());
        // a return to the game ends any jump to the store left by another test
        ZeusPlatform.Lifecycle.onResume();
        idle(Duration.ofSeconds(2));
        shadowOf(app).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        // The channel property is JVM-wide, so it is cleared to keep it out of later tests.
        System.clearProperty("zeus.channel_name");
        // Iterates over a copy because uninstall removes entries from installed.
        for (String store : new ArrayList<>(installed)) {
            uninstall(store);
        }
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Installs a store app whose main activity opens the store links (market://, ...). */
    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        packages.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        filter.addDataScheme("migamecenter");
        packages.addIntentFilterForActivity(main, filter);
        installed.add(pkg);
    }

    private void uninstall(String pkg) {
        // The filter is cleared as well as the package, so the activity stops answering store
        // links.
        packages.clearIntentFilterForActivity(new ComponentName(pkg, pkg + ".Main"));
        packages.removePackage(pkg);
        installed.remove(pkg);
    }

    /** The intent that opening the store for this channel starts. */
    private Intent storeIntentFor(String channel) {
        System.setProperty("zeus.channel_name", channel);
        // A null callback is passed; only the started intent is examined here.
        ZeusPlatform.getInstance().gotoMarket(null);
        // getNextStartedActivity removes the intent it returns and gives null when nothing was
        // started.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void gameGetsRewardAfterVisitingTheStore() {
        ActivityController<CustomUnityPlayerActivity> game = Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup();
        List<String> heard = new ArrayList<>();
        YunbuUtils bridge = new YunbuUtils();
        bridge.SetupCallback((IYunBuCallback) Proxy.newProxyInstance(IYunBuCallback.class.getClassLoader(),
                new Class<?>[]{IYunBuCallback.class}, (proxy, method, args) -> {
                    heard.add(method.getName());
                    return null;
                }));
        // Drops intents started while the launcher activity was set up, so the next one taken is
        // the store's.
        shadowOf(app).clearNextStartedActivities();

        bridge.gotoMarket();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market", store.getScheme());

        // Pausing and stopping marks the player leaving; 7 s away earns the reward while 3 s in
        // the next test does not, so the required time lies between them.
        game.pause().stop();
        idle(Duration.ofSeconds(7));
        game.restart().resume();
        // 2 s more of looper time are run after the resume before the reward is checked.
        idle(Duration.ofSeconds(2));
        assertEquals(List.of("onGotoMarketReward"), heard);

        // a second return gives nothing more
        game.pause().resume();
        idle(Duration.ofSeconds(8));
        assertEquals(List.of("onGotoMarketReward"), heard);
    }

    @Test
    public void noRewardWhenThePlayerComesBackTooSoon() {
        List<String> rewards = new ArrayList<>();
        ZeusPlatform.getInstance().gotoMarket(rewards::add);
        ZeusPlatform.Lifecycle.onPause();
        idle(Duration.ofSeconds(3));
        ZeusPlatform.Lifecycle.onResume();
        idle(Duration.ofSeconds(10));
        assertEquals(List.of(), rewards);

        // staying in the game without leaving gives nothing either
        ZeusPlatform.getInstance().gotoMarket(rewards::add);
        // Without onPause between the request and the resume, waiting 10 s still gives no reward.
        idle(Duration.ofSeconds(10));
        ZeusPlatform.Lifecycle.onResume();
        idle(Duration.ofSeconds(2));
        assertEquals(List.of(), rewards);
    }

    @Test
    public void storeIsChosenByChannel() {
        String pkg = app.getPackageName();
        // The last-resort link is a market search by the app's label.
        String search = "market://search?q=" + app.getApplicationInfo().loadLabel(app.getPackageManager());

        // vivo: its own store, asked to open the review (comment) page
        install("com.bbk.appstore");
        // Only this channel's own store is installed, so its package is targeted directly with the
        // comment-page parameter added.
        Intent vivo = storeIntentFor("vivo");
        assertEquals("com.bbk.appstore", vivo.getPackage());
        assertEquals("market://details?id=" + pkg + "&th_name=need_comment", vivo.getDataString());

        // xiaomi: the game center wins over the market when it is installed
        install("com.xiaomi.market");
        install("com.xiaomi.gamecenter");
        // With both of this channel's packages installed, the game center package and its own link
        // scheme are chosen.
        Intent xiaomi = storeIntentFor("xiaomi");
        assertEquals("com.xiaomi.gamecenter", xiaomi.getPackage());
        assertEquals("migamecenter://details?pkgname=" + pkg, xiaomi.getDataString());

        // a channel without its own store: the first installed big store, by the fixed order
        Intent official = storeIntentFor("official");
        // With the stores from above still installed, the fixed order picks the first-checked
        // store and a plain details link without the comment parameter.
        assertEquals("com.bbk.appstore", official.getPackage());
        assertEquals("market://details?id=" + pkg, official.getDataString());

        // samsung: the Samsung store's own page, started from the SDK's (non-activity) context
        install("com.sec.android.app.samsungapps");
        // This channel's store is addressed by an explicit component and an http link instead of a
        // package and the market scheme.
        Intent samsung = storeIntentFor("samsung");
        assertEquals(new ComponentName("com.sec.android.app.samsungapps", "com.sec.android.app.samsungapps.Main"),
                samsung.getComponent());
        assertEquals("http://www.samsungapps.com/appquery/appDetail.as?appId=" + pkg, samsung.getDataString());

        // no known store: a search by the game's name, which any store app may answer (as on a
        // device, a link that no installed app opens fails)
        shadowOf(app).checkActivities(true);
        // checkActivities is on, so starting an intent that no installed activity answers throws;
        // the generic store app is therefore installed before the last two calls.
        for (String store : new ArrayList<>(installed)) {
            uninstall(store);
        }
        install("org.example.market");
        Intent none = storeIntentFor("official");
        // No package is set, so any app that answers the market scheme may open the search.
        assertNull(none.getPackage());
        assertEquals(search, none.getDataString());
        // a vivo build on a phone without the vivo store ends in the search as well
        assertEquals(search, storeIntentFor("vivo").getDataString());
    }
}
