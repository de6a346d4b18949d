/*
 * Covers the version update at two levels. The first test runs the whole path against a
 * GatewayStub: launch, consent and guest login, the update screen, the confirm step, and the
 * mobile-data prompt, ending in an ACTION_VIEW intent for an APK. The other tests feed hand-built
 * answers straight into CheckUpdateCallback. They then read the next started activity to see
 * whether the update screen was requested.
 */
package com.zeus.core.impl.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.zeus.core.impl.login.LoginTestSupport.acceptConsent;
import static com.zeus.core.impl.login.LoginTestSupport.click;
import static com.zeus.core.impl.login.LoginTestSupport.guestLogin;
import static com.zeus.core.impl.login.LoginTestSupport.launch;
import static com.zeus.core.impl.login.LoginTestSupport.showing;
import static com.zeus.core.impl.login.LoginTestSupport.started;
import static com.zeus.core.impl.login.LoginTestSupport.view;
import static com.zeus.core.impl.login.LoginTestSupport.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.config.ZeusConfig;
import com.zeus.core.impl.ui.dialog.ZeusDefaultDialog;
import com.zeus.stub.gateway.GatewayStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The version update: the gateway's offer opens the update screen (ZeusDialogActivity type 105),
 * "立即更新" downloads the APK and hands it to the installer. Only a newer version of this same
 * package with a URL is offered, and "once" prompts only once.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateRulesTest {

    private Application app;
    private Activity activity;
    /**
     * The app's own version code. Offers are built relative to it, so current + 1 is always newer.
     */
    private int current;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ZeusConfig.init(app);
        ZeusCache.getInstance().init(app);
        ZeusSDK.getInstance().init(app);
        // The activity handed to CheckUpdateCallback in check.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        current = ZeusSDK.getInstance().getAppVersionCode();
    }

    @Test
    public void gatewayOfferIsShownDownloadedAndInstalled() throws Exception {
        GatewayStub gateway = GatewayStub.startForThisJvm();
        try {
            gateway.setLatestVersion(current + 1, "2.0", false);
            launch();
            acceptConsent();
            guestLogin();
            // after the login the SDK checks for an update and opens the update screen
            UpdateDialog update = showing(UpdateDialog.class);
            // The logged version request must end with versionCode=1. The newline marks the end of
            // the logged line, so a longer number would not match.
            assertTrue(gateway.getRequestLog().stream().anyMatch(r -> r.contains("&versionCode=1\n")));
            assertEquals("2.0", ((TextView) view(update, "zeus_dialog_update_version")).getText().toString());

            click(update, "zeus_dialog_update_sure");
            // on mobile data the player confirms the download first
            click(showing(ZeusDefaultDialog.class), "zeus_dialog_default_confirm");
            // Waits until some started intent is ACTION_VIEW. The last intent started must carry
            // the APK MIME type.
            waitFor("the installer", () -> started.stream().anyMatch(i -> Intent.ACTION_VIEW.equals(i.getAction())));
            assertEquals("application/vnd.android.package-archive", started.get(started.size() - 1).getType());
            assertFalse(update.isShowing());
        } finally {
            gateway.stop();
        }
    }

    /**
     * Builds the JSON of one offer. Only id, versionCode, pkgName and prompt vary between cases,
     * and url is always set.
     */
    private String answer(int id, int versionCode, String pkg, String prompt) {
        JSONObject data = new JSONObject();
        data.put("id", id);
        data.put("appKey", "key");
        data.put("channel", "test");
        data.put("pkgName", pkg);
        data.put("url", "https://cdn.example/game.apk");
        data.put("desc", "fixes");
        data.put("forceUpgrade", false);
        data.put("versionCode", versionCode);
        data.put("versionName", "2.0");
        data.put("sign", "");
        data.put("md5", "");
        data.put("length", 1024);
        data.put("prompt", prompt);
        data.put("effectTime", "");
        return data.toJSONString();
    }

    private Intent check(String answer) {
        new CheckUpdateCallback(activity).onSuccess(answer);
        // Lets the callback's main-thread work run before looking for a started activity.
        shadowOf(Looper.getMainLooper()).idle();
        // Removes the intent from Robolectric's queue, so each check sees only what its own answer
        // started, and null when nothing was started.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void onlyANewerVersionOfThisPackageIsOffered() {
        // A same version code gets no offer, and neither does a newer code for another package.
        assertNull(check(answer(1, current, app.getPackageName(), "")));
        assertNull(check(answer(2, current + 1, "com.other.game", "")));

        Intent intent = check(answer(3, current + 1, app.getPackageName(), ""));
        assertNotNull(intent);
        // 105 is the update screen's dialog type. The parsed offer travels as the
        // VERSION_UPDATE_INFO extra.
        assertEquals(105, intent.getIntExtra("DIALOG_TYPE", 0));
        UpdateInfo info = intent.getParcelableExtra("VERSION_UPDATE_INFO");
        assertEquals(current + 1, info.getVersionCode());
        assertEquals("https://cdn.example/game.apk", info.getDownloadUrl());
    }

    @Test
    public void oncePromptIsShownOnlyOnce() {
        assertNotNull(check(answer(4, current + 1, app.getPackageName(), "once")));
        // Repeating the same id with "once" starts nothing the second time.
        assertNull(check(answer(4, current + 1, app.getPackageName(), "once")));
        // a prompt without a frequency comes every time
        assertNotNull(check(answer(5, current + 1, app.getPackageName(), "")));
        assertNotNull(check(answer(5, current + 1, app.getPackageName(), "")));
    }
}
