package com.zeus.core.impl.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.api.base.ZeusApplication;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.INetRequestService;
import com.zeus.core.impl.component.auth.AuthListenerManager;
import com.zeus.core.impl.config.ZeusConfig;
import com.zeus.core.impl.net.response.HttpRequests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The manifest's application (a ZeusApplication) starts the SDK through ApplicationProxy: the
 * settings (asset, meta-data, then "zeus." system properties), the services of
 * zeus_service_config and the HTTP layer on top of them.
 */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @After
    public void tearDown() {
        System.clearProperty("zeus.channel_name");
    }

    @Test
    public void applicationStartsTheSdk() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ZeusApplication);
        assertSame(app, ApplicationProxy.getApplication());
        assertSame(app, ZeusSDK.getInstance().getContext());

        // asset zeus_config, with the manifest meta-data loaded beside it
        assertEquals("badminton_official", ZeusConfig.getAppKey());
        assertEquals("official", ZeusPlatform.getInstance().getChannelName());
        assertEquals("official", ZeusConfig.getMetaDataBundle().getString("android_cn_sub_channel_name"));
        System.setProperty("zeus.channel_name", "test_channel");
        assertEquals("test_channel", ZeusPlatform.getInstance().getChannelName());

        // the service registry and the HTTP layer that uses it
        assertTrue(AuthListenerManager.getInstance().getService("net_request_service") instanceof INetRequestService);
        assertTrue(AuthListenerManager.getInstance().getService("pay_service") != null);
        assertTrue(HttpRequests.resolveUrl("user_login").endsWith("/yunsdk/client/user/login"));
        assertEquals("", HttpRequests.resolveUrl("no_such_entry"));
    }
}
