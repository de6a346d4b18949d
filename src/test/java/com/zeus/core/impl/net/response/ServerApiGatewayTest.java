/*
 * Drives ServerApi calls end to end against a GatewayStub started for this JVM, and reads the
 * stub's request log to see what actually went out. Each test arranges server state on the stub
 * (an unpaid then paid order, a city code, expired sessions), makes a call with a latch-backed
 * Result, and waits up to twenty seconds. The cases cover the failure codes -1, -2, -4 and 401, a
 * retry on the backup host after an unresolved host name, and a single token refresh followed by a
 * resend.
 */
package com.zeus.core.impl.net.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.base.net.CheckOrderCallback;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.component.auth.AuthListenerManager;
import com.zeus.core.impl.config.ZeusConfig;
import com.zeus.core.impl.login.LoginManager;
import com.zeus.core.impl.net.crypto.DataEncryptor;
import com.zeus.core.impl.service.login.entity.LoginResult;
import com.zeus.pay.impl.ifc.entity.CheckOrderResult;
import com.zeus.stub.gateway.GatewayStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * Sends real ServerApi requests through HttpRequests and the registered HTTP service
 * (net_request_service of zeus_service_config) to the gateway stand-in over TLS.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerApiGatewayTest {

    private GatewayStub gateway;

    /** Result of one asynchronous call. */
    static class Result<T> implements Callback<T>, RequestCallback, CheckOrderCallback {
        final CountDownLatch done = new CountDownLatch(1);
        Object value;
        int code;
        String msg;

        @SuppressWarnings("unchecked")
        public void onSuccess(Object result) {
            value = result;
            done.countDown();
        }

        @Override
        public void onSuccess(String result) {
            onSuccess((Object) result);
        }

        @Override
        public void onSuccess(CheckOrderResult result) {
            onSuccess((Object) result);
        }

        @Override
        public void onFailed(int code, String msg) {
            this.code = code;
            this.msg = msg;
            done.countDown();
        }

        /**
         * Returns this so a test can chain the wait with the read of value.
         */
        Result<T> await() throws InterruptedException {
            assertTrue("no answer in time", done.await(20, TimeUnit.SECONDS));
            return this;
        }
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Started before the SDK and HttpRequests are initialised, and stopped in tearDown.
        gateway = GatewayStub.startForThisJvm();
        ZeusConfig.init(app);
        ZeusCache.getInstance().init(app);
        ZeusSDK.getInstance().init(app);
        AuthListenerManager.getInstance().init(app);
        HttpRequests.init(app);
    }

    @After
    public void tearDown() {
        // Only the backup-host test sets this, so clearing it keeps later tests from falling back
        // to it.
        System.clearProperty("zeus.backup_host");
        gateway.stop();
    }

    /**
     * Builds the checksum for an automatic login: the auth type, the configured app key and the
     * device id as JSON, encrypted by DataEncryptor.
     */
    private String loginChecksum(String deviceId) {
        JSONObject data = new JSONObject();
        data.put("authType", "AUTO");
        data.put("appKey", ZeusConfig.getAppKey());
        data.put("deviceId", deviceId);
        return DataEncryptor.encrypt(data.toJSONString());
    }

    @Test
    public void payCheckIsUnpaidUntilTheOrderIsPaid() throws Exception {
        Result<Void> unpaid = new Result<>();
        ServerApi.checkPayResult("order-1", "coin_60", unpaid);
        unpaid.await();
        // An unpaid order arrives as a failure with code -2, not as a success with an empty
        // result.
        assertNull(unpaid.value);
        assertEquals(-2, unpaid.code);

        // From here on the stub reports order-1 as paid for coin_60 with amount 600, and the same
        // query succeeds with those values.
        gateway.markPaid("order-1", "coin_60", 600);
        Result<Void> paid = new Result<>();
        ServerApi.checkPayResult("order-1", "coin_60", paid);
        CheckOrderResult result = (CheckOrderResult) paid.await().value;
        assertNotNull("signed pay check refused: " + paid.code + " " + paid.msg, result);
        assertEquals("order-1", result.getOrderId());
        assertEquals(600, result.getPayAmount());
        assertEquals("coin_60", result.getProductId());
    }

    @Test
    public void failedAnswerAndNoNetwork() throws Exception {
        // The gateway knows no city yet: a failed answer.
        Result<Void> noCity = new Result<>();
        ServerApi.loadCityCode(noCity);
        noCity.await();
        assertNull(noCity.value);
        // With no city code on the stub, the answer is a failure with code -1.
        assertEquals(-1, noCity.code);

        gateway.setCityCode("110100");
        Result<Void> city = new Result<>();
        ServerApi.loadCityCode(city);
        assertEquals("110100", city.await().value);

        // Without a network nothing is sent.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the call fails locally with -4. The request-log size taken before
        // the call must be unchanged afterwards, which shows nothing reached the stub.
        shadowOf(cm).setActiveNetworkInfo(null);
        int sent = gateway.getRequestLog().size();
        Result<Void> offline = new Result<>();
        ServerApi.loadCityCode(offline);
        offline.await();
        assertEquals(-4, offline.code);
        assertEquals(sent, gateway.getRequestLog().size());
    }

    @Test
    public void unknownHostIsRetriedOnTheBackupHost() throws Exception {
        gateway.setCityCode("310100");
        // "0x7f.1" is no host name the JVM resolves (it is refused without a DNS query)
        System.setProperty("zeus.host", "0x7f.1:" + gateway.getPort());
        Result<Void> noBackup = new Result<>();
        ServerApi.loadCityCode(noBackup);
        noBackup.await();
        // Without a backup host, the resolve failure is passed back with the exception name in its
        // message.
        assertTrue(noBackup.msg, noBackup.msg.contains("UnknownHostException"));

        System.setProperty("zeus.backup_host", "127.0.0.1");
        Result<Void> city = new Result<>();
        ServerApi.loadCityCode(city);
        assertEquals("got " + city.code + " " + city.msg, "310100", city.await().value);
        // Exactly one request reached the stub across both calls. The first call never connected,
        // and the second got through only by way of the backup host.
        assertEquals(1, gateway.getRequestLog().size());
    }

    @Test
    public void expiredTokenIsRefreshedOnceAndTheRequestSentAgain() throws Exception {
        Result<LoginResult> first = new Result<>();
        ServerApi.userLogin(loginChecksum("device-C"), (Callback) first);
        LoginResult login = (LoginResult) first.await().value;
        // Stores the login so later calls carry its token. oldToken is kept to show that the
        // refresh replaced it.
        LoginManager.applyLoginConfig(login, false);
        String oldToken = login.getToken();

        // Expires the session but still lets a refresh succeed. The refused-refresh case further
        // down passes true instead.
        gateway.expireSessions(false);
        int before = gateway.getRequestLog().size();
        Result<JSONObject> portrait = new Result<>();
        ServerApi.loadUserPortrait((Callback) portrait);
        JSONObject data = (JSONObject) portrait.await().value;
        assertNotNull("portrait failed: " + portrait.code + " " + portrait.msg, data);
        assertEquals((long) login.getUserId(), data.getLongValue("userId"));
        assertNotEquals(oldToken, LoginManager.getToken(RuntimeEnvironment.getApplication()));
        // Expected order: the refused portrait request, one refresh with the refresh token in its
        // query, then the same portrait request sent again. Other SDK traffic is filtered out.
        List<String> log = sessionRequestsSince(before);
        assertEquals(log.toString(), 3, log.size());
        assertTrue(log.get(0).startsWith("GET /yunsdk/client/user/portrait"));
        assertTrue(log.get(1).startsWith("POST /yunsdk/client/user/refresh?refreshToken="));
        assertTrue(log.get(2).startsWith("GET /yunsdk/client/user/portrait"));

        // When the refresh is refused too, the request fails with its own 401 and is not sent again.
        gateway.expireSessions(true);
        int sent = gateway.getRequestLog().size();
        Result<JSONObject> refused = new Result<>();
        ServerApi.loadUserPortrait((Callback) refused);
        refused.await();
        assertEquals(401, refused.code);
        // Only two session requests are sent here, the portrait and the refused refresh, and there
        // is no resend.
        assertEquals(2, sessionRequestsSince(sent).size());
    }

    /** The portrait and refresh requests sent since then (the SDK's workers may send others meanwhile). */
    private List<String> sessionRequestsSince(int from) {
        // Starts at the given index, so only requests logged after that size was read are counted.
        List<String> log = gateway.getRequestLog();
        return log.subList(from, log.size()).stream()
                .filter(r -> r.contains("/user/portrait") || r.contains("/user/refresh")).collect(Collectors.toList());
    }

    /**
     * Local wrapper, because assertNull is not among this file's static imports.
     */
    private static void assertNull(Object value) {
        org.junit.Assert.assertNull(value);
    }
}
