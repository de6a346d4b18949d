/*
 * Drives the anti-addiction bridge through a whole minor-then-adult session against a loopback
 * server and asserts the limits it reports. A proxy listener turns every callback into a string of
 * method name and first argument in events. await polls that list while idling the main looper, so
 * each step waits for its callback instead of sleeping a fixed time. The server is started in the
 * test and stopped in tearDown.
 */
package com.ixmedor.dep3;

import static com.zeus.realname.impl.certification.RealNameCertificationTest.idNumberOfAge;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.ixmedor.dep3.customactivity.CustomUnityPlayerActivity;
import com.zenratra.antiaddiction.R;
import com.zenratra.stub.anti.AntiAddictionServerStub;
import com.zeus.core.impl.login.LoginTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The anti-addiction SDK as the game uses it, against the loopback stand-in of its server: the
 * privacy dialog and its policy link, a too-short id and a wrong check digit refused, a minor
 * registered in the real-name dialog who plays (after a second Setup), pays and logs in again to
 * the limits the server computed, then an adult with no limits.
 */
@RunWith(RobolectricTestRunner.class)
public class ZenratraAntiaddictionTest {
    /**
     * Copy-on-write so that await can stream over the list while callbacks are being appended.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private AntiAddictionServerStub server;

    @After
    public void tearDown() {
        server.stop();
    }

    /** Waits for the nth event starting with prefix and returns it. */
    private String await(String prefix, int n) throws InterruptedException {
        // Up to 1500 rounds of idling plus a 10 ms sleep, about 15 s, before failing with every
        // event seen. n counts from 1, so await(p, 2) returns the second match.
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<String> seen = events.stream().filter(e -> e.startsWith(prefix)).toList();
            if (seen.size() >= n) {
                return seen.get(n - 1);
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no " + prefix + " #" + n + " in " + events);
    }

    @Test
    public void minorAndAdultGetTheLimitsTheServerComputed() throws Exception {
        server = AntiAddictionServerStub.startForThisJvm();
        Application app = RuntimeEnvironment.getApplication();
        // The server host is written into the app's metadata before anything is set up, so the
        // SDK's requests go to the loopback server.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("ZENRATRA_ANTI_HOST", server.getHost());
        // An online device with a Chinese SIM (the privacy dialog shows only in China).
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("cn");
        ActivityController<CustomUnityPlayerActivity> game =
                Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup();
        IListener listener = (IListener) Proxy.newProxyInstance(IListener.class.getClassLoader(),
                new Class<?>[]{IListener.class}, (proxy, method, args) -> {
                    // Events read as "loginSuccess <arg>"; a call with no arguments records only
                    // the method name.
                    events.add(method.getName() + (args != null ? " " + args[0] : ""));
                    return null;
                });

        ZenratraAntiaddiction anti = new ZenratraAntiaddiction();
        anti.Setup("biz-1", listener);
        await("checkSuccess true", 1);
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        // 《用户协议》 opens its https address in the browser.
        LoginTestSupport.tapLink(privacy, "tv_content");
        // The link tap is expected to start a VIEW intent, which Robolectric records instead of
        // opening.
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://anti.backend.example/user_privacy.html", view.getDataString());
        privacy.findViewById(R.id.agree_btn).performClick();
        Dialog realName = ShadowDialog.getLatestDialog();
        EditText name = realName.findViewById(R.id.name_et);
        EditText idCard = realName.findViewById(R.id.idCard_et);
        name.setText("张小明");
        // A ten-character id, expected to come back as loginError with errorCode=2.
        idCard.setText("1101012012");
        realName.findViewById(R.id.confim_btn).performClick();
        assertTrue(await("loginError", 1).contains("errorCode=2"));
        // The minor's id number with a wrong check digit is refused too.
        String minor = idNumberOfAge(12);
        // Replaces only the last character with one that surely differs: 0 becomes 1, and anything
        // else, X included, becomes 0.
        idCard.setText(minor.substring(0, 17) + (minor.charAt(17) == '0' ? '1' : '0'));
        realName.findViewById(R.id.confim_btn).performClick();
        assertTrue(await("loginError", 2).contains("errorCode=2"));

        // A minor of 12: 90 minutes a day, 50 yuan a pay, 200 a month.
        idCard.setText(minor);
        realName.findViewById(R.id.confim_btn).performClick();
        // The text after the prefix is the login argument, used later to log the same user in
        // again.
        String ai = await("loginSuccess", 1).substring("loginSuccess ".length());
        assertFalse(realName.isShowing());
        assertEquals(1, anti.getUserType());
        // 5400 is the 90 minutes in seconds, and 20000 is the monthly 200 in hundredths.
        assertEquals(5400, anti.maxTime());
        assertEquals(20000, anti.leftAmount());
        // The game sets up again (it logs in the registered user); 3 s of play count once (twice
        // would be reported as 3 + 6).
        anti.Setup("biz-1", listener);
        await("loginSuccess", 2);
        Thread.sleep(3000);
        anti.pay(3000);
        game.pause();
        game.resume();
        anti.login(0, ai);
        await("loginSuccess", 3);
        // 20000 - 3000 leaves 17000 for the month, while a single pay is still capped at 5000, so
        // 5000 passes and 5001 fails.
        assertEquals(17000, anti.leftAmount());
        assertTrue(anti.canPay(5000));
        assertFalse(anti.canPay(5001));
        int left = anti.leftTime();
        // At least 3 s have passed, so at most 5397 s may remain. Counting the play twice would
        // charge 3 + 6 = 9 s and give 5391, which the lower bound (more than 5392) rejects.
        assertTrue("left " + left, left <= 5400 - 3 && left > 5400 - 8);

        // The game logs out; an adult registers through the bridge and logs in: no limits.
        anti.logout();
        await("loginOut", 1);
        anti.register("李大伟", idNumberOfAge(36));
        // The adult's argument comes from the fourth loginSuccess, the first one after the minor's
        // three.
        String adult = await("loginSuccess", 4).substring("loginSuccess ".length());
        anti.login(0, adult);
        assertEquals("loginSuccess " + adult, await("loginSuccess", 5));
        assertEquals(0, anti.getUserType());
        assertTrue(anti.canPay(1_000_000));
        // No limits shows as user type 0, any amount allowed, and Integer.MAX_VALUE seconds left.
        assertEquals(Integer.MAX_VALUE, anti.leftTime());
    }
}
