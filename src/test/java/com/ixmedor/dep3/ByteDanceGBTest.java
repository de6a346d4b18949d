/*
 * Checks that the bridge, with no account or pay service present, fails both login and payment and
 * reports each as JSON through its callback.
 */
package com.ixmedor.dep3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixmedor.dep3.customactivity.CustomUnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * ByteDance GB union login and pay as Unity calls them; with no account or pay service the SDK
 * stand-in refuses both and the JSON results reach the callback.
 */
@RunWith(RobolectricTestRunner.class)
public class ByteDanceGBTest {

    @Test
    public void loginFailsAndPaymentStaysUnpaid() {
        Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup();
        List<String> results = new ArrayList<>();
        IByteDanceGB callback = new IByteDanceGB() {
            @Override
            public void realNameVerifyCallback(String json) {
                results.add("realName " + json);
            }

            @Override
            public void payCallback(String json) {
                results.add("pay " + json);
            }

            @Override
            public void logOutCallback(String json) {
                results.add("logout " + json);
            }

            @Override
            public void loginCallback(String json) {
                results.add("login " + json);
            }
        };
        ByteDanceGB gb = new ByteDanceGB();
        gb.Setup("{}", callback);
        gb.login();
        gb.realPay("order-1", 600, "coins", "Coins", "100 coins", "https://cp.example/cb", "", "uid-1");
        // Idles the main looper so that callbacks queued on it run before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly two results are expected: login, then pay, in call order, each with a negative
        // code, and no real-name or logout callback. The pay result must still echo the order id
        // it was given.
        assertEquals(2, results.size());
        assertTrue(results.get(0).startsWith("login {\"code\":-"));
        assertTrue(results.get(1).startsWith("pay {\"code\":-") && results.get(1).contains("\"cpOrderId\":\"order-1\""));
    }
}
