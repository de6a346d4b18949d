package com.ixmedor.dep3.umeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.ixmedor.dep3.customactivity.CustomUnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Umeng as the game starts it: the manifest hook, Unity's init, then a deep link arriving as a new
 * intent; results reach Unity's UmengInspectorManager.
 */
@RunWith(RobolectricTestRunner.class)
public class UmengBridgeTest {

    private static List<String> umengMessages() {
        List<String> out = new ArrayList<>();
        for (String m : new ArrayList<>(UnityPlayer.sentMessages)) {
            if (m.startsWith("UmengInspectorManager.")) {
                out.add(m);
            }
        }
        return out;
    }

    @Test
    public void initSendsPushTokenAndLinksReachUnity() throws InterruptedException {
        UnityPlayer.sentMessages.clear();
        CustomUnityPlayerActivity activity = Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup().get();
        UmengBridge.onActivityCreate(activity, null);
        UmengBridge bridge = new UmengBridge();
        bridge.init("official", true, "qqKey", "qqSecret", "wxId", "wxSecret", "", "", "");
        // Registration runs on its own thread and answers on the main thread.
        List<String> sent = umengMessages();
        for (int i = 0; i < 500 && sent.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            sent = umengMessages();
        }
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), sent.get(0).matches("UmengInspectorManager\\.ShowToken\\([0-9a-f]{32,}\\)"));

        bridge.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("badminton://game/room?id=7")));
        sent = umengMessages();
        assertEquals("UmengInspectorManager.GetLinkPath(path = /room)", sent.get(1));
        assertEquals("UmengInspectorManager.GetLinkPath({id=7})", sent.get(2));
    }
}
