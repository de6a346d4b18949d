package com.ixmedor.dep3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.ixmedor.dep3.customactivity.CustomUnityPlayerActivity;
import com.sun.net.httpserver.HttpServer;
import com.zenratra.antiaddiction.d.URLConfigs;
import com.zenratra.antiaddiction.p.AntiAddiction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The anti-addiction timing rule as the game uses it: a minor logged in with 2 s of play left is
 * limited in pay and play time and told to exit when the time is up. The server is a small
 * loopback stand-in answering the SDK's protobuf endpoints.
 */
@RunWith(RobolectricTestRunner.class)
public class ZenratraAntiaddictionTest {
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String action = exchange.getRequestURI().getPath().substring(1);
            exchange.getRequestBody().readAllBytes();
            byte[] body;
            if (action.equals("login")) {
                body = AntiAddiction.UserRegisterResponse.newBuilder().setCode(0).setStatus(1).setUserType(1)
                        .setMaxAmount(20000).setSignleAmount(5000).setLeftAmount(20000)
                        .setMaxTime(5400).setLeftTime(2).setAi("ai-7").setPi("pi-7").build().toByteArray();
            } else {
                body = AntiAddiction.SwitchResponse.newBuilder().setCode(0).build().toByteArray();
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        URLConfigs.setHost("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    private static void waitFor(List<String> events, String event) throws InterruptedException {
        for (int i = 0; i < 800 && !events.contains(event); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void minorIsLimitedAndToldToExitWhenTimeIsUp() throws Exception {
        startServer();
        // The device is online: its active network has internet.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup();
        List<String> events = new CopyOnWriteArrayList<>();
        IListener listener = (IListener) Proxy.newProxyInstance(IListener.class.getClassLoader(),
                new Class<?>[]{IListener.class}, (proxy, method, args) -> {
                    events.add(method.getName() + (args != null ? " " + args[0] : ""));
                    return null;
                });
        ZenratraAntiaddiction anti = new ZenratraAntiaddiction();
        anti.Setup("biz-1", listener);
        waitFor(events, "checkSuccess true");
        anti.login(0, "token-1");
        waitFor(events, "loginSuccess ai-7");

        assertTrue(events.toString(), events.contains("loginStatus 1"));
        assertEquals(1, anti.getUserType());
        assertEquals(5000, anti.signleAmount());
        assertTrue(anti.canPay(4000));
        assertFalse(anti.canPay(6000));
        assertTrue(anti.leftTime() <= 2);
        assertFalse(events.contains("exit"));

        waitFor(events, "exit");
        assertTrue(events.toString(), events.contains("exit"));
    }
}
