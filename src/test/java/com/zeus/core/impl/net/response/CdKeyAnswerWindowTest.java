/*
 * Checks that CdKeyUseCallback accepts a correctly signed cd-key answer only when its timestamp is
 * close to the current time. setUp makes a fresh RSA key pair for each test and puts the public
 * key in the zeus.server_public_key system property, which tearDown clears. check signs a fixed
 * code and product with the private key and feeds the answer straight into the callback. The test
 * then compares answers nine and eleven minutes away from now, on both sides.
 */
package com.zeus.core.impl.net.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.config.ZeusConfig;
import com.zeus.core.impl.support.SignUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The cd-key answer check of CdKeyUseCallback: a correctly signed answer passes only while its
 * timestamp lies within ten minutes of now.
 */
@RunWith(RobolectricTestRunner.class)
public class CdKeyAnswerWindowTest {

    private KeyPair keys;

    /**
     * Either callback counts the latch down once, so await returns on whichever answer comes
     * first, and the fields show which one it was.
     */
    static class Result implements RequestCallback {
        final CountDownLatch done = new CountDownLatch(1);
        String product;
        int code;
        String msg;

        @Override
        public void onSuccess(String product) {
            this.product = product;
            done.countDown();
        }

        @Override
        public void onFailed(int code, String msg) {
            this.code = code;
            this.msg = msg;
            done.countDown();
        }
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ZeusConfig.init(app);
        ZeusSDK.getInstance().init(app);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keys = generator.generateKeyPair();
        // Base64 of the public key's standard encoding, under the property name that tearDown
        // clears again.
        System.setProperty("zeus.server_public_key", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
    }

    @After
    public void tearDown() {
        System.clearProperty("zeus.server_public_key");
    }

    private Result check(long timestamp) throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put("code", "K7Q2M");
        data.put("product", "gold_100");
        // The signature covers the data fields plus the timestamp, while the answer carries the
        // timestamp beside the data JSON. This binds a valid signature to the exact timestamp
        // under test.
        Map<String, String> signed = new HashMap<>(data);
        signed.put("timestamp", String.valueOf(timestamp));
        Signature signature = Signature.getInstance("SHA1WithRSA");
        signature.initSign(keys.getPrivate());
        signature.update(SignUtils.buildQueryString(signed).getBytes(StandardCharsets.UTF_8));
        JSONObject answer = new JSONObject();
        answer.put("code", 1);
        answer.put("msg", "ok");
        answer.put("data", JSON.toJSONString(data));
        answer.put("timestamp", String.valueOf(timestamp));
        answer.put("sign", Base64.getEncoder().encodeToString(signature.sign()));

        Result result = new Result();
        new CdKeyUseCallback(result).onSuccess(answer.toJSONString());
        // Fails the test instead of hanging when neither callback runs within ten seconds.
        assertTrue("no answer in time", result.done.await(10, TimeUnit.SECONDS));
        return result;
    }

    @Test
    public void signedAnswerCountsOnlyWithinTenMinutes() throws Exception {
        long now = System.currentTimeMillis();
        // Nine minutes is 540000 ms, inside the 600000 ms window in either direction, so both
        // answers yield the product.
        assertEquals("gold_100", check(now - 9 * 60 * 1000L).product);
        assertEquals("gold_100", check(now + 9 * 60 * 1000L).product);

        // Eleven minutes, 660000 ms, lies outside the window. The signature is still valid, so the
        // refusal with 1102 and its message comes from the time check alone.
        Result old = check(now - 11 * 60 * 1000L);
        assertEquals(1102, old.code);
        assertEquals("验证失败", old.msg);
        assertEquals(1102, check(now + 11 * 60 * 1000L).code);
    }
}
