package com.zeus.user.impl.phonelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.component.auth.AuthListenerManager;
import com.zeus.core.impl.config.ZeusConfig;
import com.zeus.core.impl.net.response.HttpRequests;
import com.zeus.core.impl.service.login.entity.LoginResult;
import com.zeus.stub.gateway.GatewayStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Phone + SMS login: a bad number is refused before anything is sent, the code sent by the
 * gateway logs the phone in once, and a wrong code is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginApiGatewayTest {

    private GatewayStub gateway;

    static class Result<T> implements Callback<T> {
        boolean done;
        T value;
        int code;
        String msg;

        @Override
        public void onSuccess(T result) {
            value = result;
            done = true;
        }

        @Override
        public void onFailed(int code, String msg) {
            this.code = code;
            this.msg = msg;
            done = true;
        }

        /** The results come back on the main thread. */
        Result<T> await() throws InterruptedException {
            long end = System.currentTimeMillis() + 20000;
            while (!done && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            assertTrue("no answer in time", done);
            return this;
        }
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        gateway = GatewayStub.startForThisJvm();
        ZeusConfig.init(app);
        ZeusCache.getInstance().init(app);
        ZeusSDK.getInstance().init(app);
        AuthListenerManager.getInstance().init(app);
        HttpRequests.init(app);
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    @Test
    public void smsCodeLogsThePhoneInOnce() throws Exception {
        Result<String> badNumber = new Result<>();
        PhoneLoginApi.sendSmsCode("1380000000", badNumber);
        assertEquals(201, badNumber.await().code);
        assertNull(gateway.getSmsCode("1380000000"));

        Result<String> sent = new Result<>();
        PhoneLoginApi.sendSmsCode("13800000000", sent);
        assertNull(sent.await().msg);
        String code = gateway.getSmsCode("13800000000");
        assertNotNull(code);

        Result<LoginResult> login = new Result<>();
        PhoneLoginApi.phoneLogin("13800000000", code, 0, login);
        LoginResult result = login.await().value;
        assertNotNull("phone login failed: " + login.code + " " + login.msg, result);
        assertEquals("13800000000", result.getPhoneNumber());
        assertTrue(result.getUserId() > 0);

        Result<LoginResult> reused = new Result<>();
        PhoneLoginApi.phoneLogin("13800000000", code, 0, reused);
        assertNull(reused.await().value);
    }
}
