package com.zeus.core.impl.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.config.ZeusConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The update check's answer handling: only a newer version of this same package with a URL opens
 * the update screen (ZeusDialogActivity type 105), and "once" prompts only once.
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
