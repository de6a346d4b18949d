package com.zeus.core.impl.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.component.auth.AuthListenerManager;
import com.zeus.core.impl.config.ZeusConfig;
import com.zeus.core.impl.net.response.HttpRequests;
import com.zeus.core.impl.service.login.entity.AuthType;
import com.zeus.core.impl.service.login.entity.LoginResult;
import com.zeus.stub.gateway.GatewayStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Guest and channel login through LoginHelper to the gateway stand-in: the same device keeps its
 * guest account, a channel account is another one, and the reply's tokens, auth type and login
 * data are cached.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginHelperGatewayTest {

    private GatewayStub gateway;
    private Application app;

    static class Result implements Callback<LoginResult> {
        final CountDownLatch done = new CountDownLatch(1);
        LoginResult value;
        int code;
        String msg;

        @Override
        public void onSuccess(LoginResult result) {
            value = result;
            done.countDown();
        }

        @Override
        public void onFailed(int code, String msg) {
            this.code = code;
            this.msg = msg;
            done.countDown();
        }

        LoginResult await() throws InterruptedException {
            assertTrue("no answer in time", done.await(20, TimeUnit.SECONDS));
            assertNotNull("login failed: " + code + " " + msg, value);
            return value;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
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
    public void guestLoginKeepsTheDeviceAccountAndCachesTheSession() throws Exception {
        Result first = new Result();
        LoginHelper.guestLogin(app, first);
        LoginResult guest = first.await();
        assertTrue(guest.getUserId() > 0);
        assertEquals(guest.getToken(), LoginCache.getToken(app));
        assertEquals(guest.getToken(), LoginHelper.getCachedToken(app));
        assertEquals(guest.getRefreshToken(), LoginCache.getRefreshToken(app));
        assertEquals(AuthType.AUTO, LoginCache.getAuthType(app));
        assertNotNull(LoginCache.getDefaultLoginData(app).getDeviceId());

        Result again = new Result();
        LoginHelper.guestLogin(app, again);
        assertEquals(guest.getUserId(), again.await().getUserId());
    }

    @Test
    public void channelLoginIsAnotherAccount() throws Exception {
        Result guest = new Result();
        LoginHelper.guestLogin(app, guest);
        long guestUserId = guest.await().getUserId();
        Result channel = new Result();
        LoginHelper.channelLogin(app, "wx-user-1", "Wei", null, channel);
        LoginResult third = channel.await();
        assertNotEquals(guestUserId, (long) third.getUserId());
        assertEquals("wx-user-1", third.getAccount().getChannelUserId());
        assertEquals("Wei", third.getUserName());
        assertEquals(AuthType.THIRD, LoginCache.getAuthType(app));
        assertEquals(AuthType.THIRD, LoginCache.getThirdLoginData(app).getAuthType());
    }
}
