/*
 * Starts the game through a stubbed gateway and a guest login, then drives UmengBridge as Unity
 * does and reads the results from the UmengInspectorManager messages in UnityPlayer.sentMessages.
 * The messages build up in one list across the phases, so each later assertion picks its entry by
 * index: the token first, then the link path and query, then the install parameters. The last
 * phase taps a notification through PushAgent and resolves the intent that was started, to check
 * that it leads to CustomUnityPlayerActivity.
 */
package com.ixmedor.dep3.umeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.ixmedor.dep3.customactivity.CustomUnityPlayerActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.unity3d.player.UnityPlayer;
import com.zeus.core.impl.login.LoginTestSupport;
import com.zeus.stub.gateway.GatewayStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Umeng as the game starts it: the manifest hook, Unity's init, then a deep link arriving as a new
 * intent and a notification tapped; results reach Unity's UmengInspectorManager.
 */
@RunWith(RobolectricTestRunner.class)
public class UmengBridgeTest {

    private static List<String> umengMessages() {
        List<String> out = new ArrayList<>();
        // Filters a copy of sentMessages down to this manager's calls, keeping their order.
        for (String m : new ArrayList<>(UnityPlayer.sentMessages)) {
            if (m.startsWith("UmengInspectorManager.")) {
                out.add(m);
            }
        }
        return out;
    }

    @Test
    public void initSendsPushTokenAndLinksReachUnity() throws Exception {
        GatewayStub gateway = GatewayStub.startForThisJvm();
        LoginTestSupport.launch();
        LoginTestSupport.acceptConsent();
        LoginTestSupport.guestLogin();
        UnityPlayer.sentMessages.clear();
        UmengBridge bridge = new UmengBridge();
        bridge.init("official", true, "qqKey", "qqSecret", "wxId", "wxSecret", "", "", "");
        // Registration runs on its own thread and answers on the main thread.
        List<String> sent = umengMessages();
        // Polls up to 500 times at 10 ms, about five seconds, idling the main looper on each pass
        // so the posted answer can run; the loop stops as soon as any message arrives.
        for (int i = 0; i < 500 && sent.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            sent = umengMessages();
        }
        assertEquals(1, sent.size());
        // The token must be at least 32 lower-case hex digits; the message itself is passed as the
        // failure text, so a mismatch shows what arrived.
        assertTrue(sent.get(0), sent.get(0).matches("UmengInspectorManager\\.ShowToken\\([0-9a-f]{32,}\\)"));

        // A VIEW intent with a deep link produces two messages: the path first, then the query
        // parameters printed as a map.
        bridge.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("badminton://game/room?id=7")));
        sent = umengMessages();
        assertEquals("UmengInspectorManager.GetLinkPath(path = /room)", sent.get(1));
        assertEquals("UmengInspectorManager.GetLinkPath({id=7})", sent.get(2));
        // The first start asks for the install parameters 2 s after init; none matched here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Index 3 comes after the token and the two link messages.
        assertEquals("UmengInspectorManager.GetInstallParams(没有匹配到新装参数)", umengMessages().get(3));

        // A notification tapped while the game runs brings the game's activity back.
        Application app = LoginTestSupport.game.getApplication();
        // An empty UMessage is enough for a tap; the result is read back as the next activity the
        // application started.
        PushAgent.getInstance(app).clickNotification(new UMessage());
        Intent click = shadowOf(app).getNextStartedActivity();
        // Resolving the intent, rather than reading a component, also accepts an implicit intent,
        // as long as it lands on the game activity.
        assertEquals(CustomUnityPlayerActivity.class.getName(),
                app.getPackageManager().resolveActivity(click, 0).activityInfo.name);
        gateway.stop();
    }
}
