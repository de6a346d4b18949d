/*
 * Tests ShareManager's reward for sharing. share starts the system chooser with a send intent. The
 * test drives onPause and onResume through ZeusPlatform.Lifecycle and advances the main looper's
 * fake clock, and the callback counts rewards. ShareManager is a singleton registered with the
 * lifecycle manager, so setUp clears both before each test and registers a chooser activity with
 * the shadow package manager.
 */
package com.zeus.share.impl.sharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.api.base.OnRewardCallback;
import com.zeus.core.impl.ActivityLifecycleManager;
import com.zeus.core.impl.ZeusSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Sharing text through the system chooser: the reward follows only when the player stayed away
 * at least four seconds, and only once.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareRewardTest {

    private Application app;
    /**
     * Times onReward ran; each test runs on a new instance, so it starts at zero.
     */
    private int rewards;

    private final OnRewardCallback callback = new OnRewardCallback() {
        @Override
        public void onReward(String reward) {
            rewards++;
        }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ZeusSDK.getInstance().init(app);
        // ShareManager is a process-wide singleton that registers itself once with the lifecycle
        // manager: start from a fresh one whatever ran before
        ActivityLifecycleManager.getInstance().clear();
        // The private static instance is nulled so getInstance builds a new one that registers
        // with the freshly cleared manager.
        Field instance = ShareManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // the system's chooser activity
        ComponentName chooser = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chooser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_CHOOSER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // The ACTION_CHOOSER filter with the default category lets the chooser intent resolve to
        // this activity in the shadow package manager.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(chooser, filter);
    }

    private void idle(long millis) {
        // Advances the fake clock and runs the tasks that fall due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void shareAndComeBackGivesTheReward() {
        ShareManager.getInstance().share("Play badminton with me", callback);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        Intent send = started.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Play badminton with me", send.getStringExtra(Intent.EXTRA_TEXT));

        ZeusPlatform.Lifecycle.onPause();
        // 4100 ms away is over the 4 s minimum.
        idle(4100);
        ZeusPlatform.Lifecycle.onResume();
        idle(500);
        // The reward lands between 500 and 1100 ms after the resume: none at 500, one at 1100.
        assertEquals(0, rewards);
        idle(600);
        assertEquals(1, rewards);

        // a later pause and resume without a share gives nothing more
        ZeusPlatform.Lifecycle.onPause();
        idle(5000);
        ZeusPlatform.Lifecycle.onResume();
        idle(2000);
        assertEquals(1, rewards);
    }

    @Test
    public void quickReturnOrEmptyTextGivesNoReward() {
        ShareManager.getInstance().share("Play badminton with me", callback);
        ZeusPlatform.Lifecycle.onPause();
        // 2000 ms away is under the 4 s minimum, so nothing comes even 5000 ms after the resume.
        idle(2000);
        ZeusPlatform.Lifecycle.onResume();
        idle(5000);
        assertEquals(0, rewards);

        // Clears the chooser intent of the first share, so the null below reflects only the
        // empty-text share.
        shadowOf(app).clearNextStartedActivities();
        ShareManager.getInstance().share("", callback);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
