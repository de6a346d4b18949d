/*
 * Launches CustomUnityPlayerActivity from the package's launch intent, which carries a deep-link
 * URI. It then checks the static state the launch leaves behind: the application held by
 * ApplicationProxy, the open link, and the current activity as seen by both the activity class and
 * UnityPlayer. It also checks that lifecycle calls reach an ActivityLifeCycle that is only
 * constructed and never passed anywhere, so constructing it alone must register it.
 */
package com.ixmedor.dep3.customactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.net.Uri;


import com.unity3d.player.UnityPlayer;
import com.zeus.core.impl.lifecycle.ApplicationProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomUnityPlayerActivityTest {

    @Test
    public void launchKeepsOpenLinkAndForwardsLifecycle() {
        List<String> seen = new ArrayList<>();
        new ActivityLifeCycle() {
            @Override
            public void onResume() {
                seen.add("resume");
            }

            @Override
            public void onPause() {
                seen.add("pause");
            }
        };
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.torsadex.badminton.official");
        // The resolved launch intent gets the link as its data, and GetOpenlink must return it
        // unchanged.
        launch.setData(Uri.parse("badminton://open?room=7"));
        ActivityController<CustomUnityPlayerActivity> controller =
                Robolectric.buildActivity(CustomUnityPlayerActivity.class, launch).setup();

        // the manifest's application started the SDK before the launcher
        assertSame(RuntimeEnvironment.getApplication(), ApplicationProxy.getApplication());
        assertEquals("badminton://open?room=7", CustomUnityPlayerActivity.GetOpenlink());
        assertSame(controller.get(), CustomUnityPlayerActivity.getActivity());
        assertSame(controller.get(), UnityPlayer.currentActivity);
        // setup() has already run resume, so pausing makes the recorded order resume, then pause.
        controller.pause();
        assertEquals(List.of("resume", "pause"), seen);
    }
}
