package com.zeus.core.impl.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.activity.ZeusDialogActivity;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.component.auth.AuthListenerManager;
import com.zeus.core.impl.config.ZeusConfig;
import com.zeus.core.impl.net.response.HttpRequests;
import com.zeus.core.impl.support.db.DownloadDbManager;
import com.zeus.download.impl.apk.ApkFileDownloader;
import com.zeus.download.impl.apkdownload.ApkDownloadManager;
import com.zeus.stub.gateway.GatewayStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;

/**
 * The version update: the gateway's offer opens the update screen (ZeusDialogActivity type 105),
 * "立即更新" downloads the APK and hands it to the installer. Only a newer version of this same
 * package with a URL is offered, and "once" prompts only once.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateRulesTest {

    private Application app;
    private Activity activity;
    private int current;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ZeusConfig.init(app);
        ZeusCache.getInstance().init(app);
        ZeusSDK.getInstance().init(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        current = ZeusSDK.getInstance().getAppVersionCode();
    }

    private static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            if (condition.call()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        throw new AssertionError("condition not met in time");
    }

    private View click(Dialog dialog, String id) {
        View view = dialog.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName()));
        view.performClick();
        return view;
    }

    @Test
    public void gatewayOfferIsShownDownloadedAndInstalled() throws Exception {
        final byte[] apk = new byte[64 * 1024];
        HttpServer cdn = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        cdn.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        cdn.start();
        GatewayStub gateway = GatewayStub.startForThisJvm();
        try {
            AuthListenerManager.getInstance().init(app);
            HttpRequests.init(app);
            DownloadDbManager.getInstance().init(app);
            ApkFileDownloader.init(app, false);
            // FileProvider keeps the folders of the first test's app for the whole process
            java.lang.reflect.Field paths = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            paths.setAccessible(true);
            ((java.util.Map<?, ?>) paths.get(null)).clear();
            // the download manager keeps the context of its first use for the whole process
            ApkDownloadManager.init(app);
            gateway.setLatestVersion(current + 1, "2.0",
                    "http://localhost:" + cdn.getAddress().getPort() + "/game-2.0.apk", false);

            UpdateManager.checkUpdate(activity);
            final Intent[] started = new Intent[1];
            idleUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
            assertEquals(105, started[0].getIntExtra("DIALOG_TYPE", 0));
            Activity host = Robolectric.buildActivity(ZeusDialogActivity.class, started[0]).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog update = ShadowDialog.getLatestDialog();
            assertTrue(update instanceof UpdateDialog);
            assertEquals("2.0", ((TextView) update.findViewById(app.getResources().getIdentifier(
                    "zeus_dialog_update_version", "id", app.getPackageName()))).getText().toString());

            click(update, "zeus_dialog_update_sure");
            shadowOf(Looper.getMainLooper()).idle();
            // on mobile data the player confirms the download first
            click(ShadowDialog.getLatestDialog(), "zeus_dialog_default_confirm");

            final Intent[] install = new Intent[1];
            idleUntil(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
                return (install[0] = shadowOf(app).getNextStartedActivity()) != null;
            });
            assertEquals(Intent.ACTION_VIEW, install[0].getAction());
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            assertFalse(update.isShowing());
            assertTrue(host.isFinishing());
        } finally {
            gateway.stop();
            cdn.stop(0);
        }
    }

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
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void onlyANewerVersionOfThisPackageIsOffered() {
        assertNull(check(answer(1, current, app.getPackageName(), "")));
        assertNull(check(answer(2, current + 1, "com.other.game", "")));

        Intent intent = check(answer(3, current + 1, app.getPackageName(), ""));
        assertNotNull(intent);
        assertEquals(105, intent.getIntExtra("DIALOG_TYPE", 0));
        UpdateInfo info = intent.getParcelableExtra("VERSION_UPDATE_INFO");
        assertEquals(current + 1, info.getVersionCode());
        assertEquals("https://cdn.example/game.apk", info.getDownloadUrl());
    }

    @Test
    public void oncePromptIsShownOnlyOnce() {
        assertNotNull(check(answer(4, current + 1, app.getPackageName(), "once")));
        assertNull(check(answer(4, current + 1, app.getPackageName(), "once")));
        // a prompt without a frequency comes every time
        assertNotNull(check(answer(5, current + 1, app.getPackageName(), "")));
        assertNotNull(check(answer(5, current + 1, app.getPackageName(), "")));
    }
}
