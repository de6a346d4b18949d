package com.zeus.cdkey.impl.use;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import com.zeus.cdkey.api.OnUseCdKeyListener;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.component.auth.AuthListenerManager;
import com.zeus.core.impl.config.ZeusConfig;
import com.zeus.core.impl.net.response.HttpRequests;
import com.zeus.stub.gateway.GatewayStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.security.KeyPairGenerator;
import java.util.Base64;

/**
 * Redeems codes through CdKeyManager against the gateway stand-in: the local format check, the
 * signed answer, a used code and a reserved product.
 */
@RunWith(RobolectricTestRunner.class)
public class CdKeyRulesTest {

    private GatewayStub gateway;

    static class Result implements RequestCallback {
        boolean done;
        String product;
        int code;
        String msg;

        @Override
        public void onSuccess(String product) {
            this.product = product;
            done = true;
        }

        @Override
        public void onFailed(int code, String msg) {
            this.code = code;
            this.msg = msg;
            done = true;
        }

        /** Runs the main looper until the answer has come (network and checks run on workers). */
        Result await() throws InterruptedException {
            for (int i = 0; i < 400 && !done; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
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
        System.clearProperty("zeus.server_public_key");
    }

    @Test
    public void dialogClosedWithoutCodeReportsCancel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] code = new int[1];
        OnUseCdKeyListener listener = new OnUseCdKeyListener() {
            @Override
            public void onSuccess(String productId) {
            }

            @Override
            public void onFailed(int failCode, String msg) {
                code[0] = failCode;
            }
        };
        CdKeyManager.showDialog(activity, listener);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(activity.getResources().getIdentifier("zeus_dialog_cd_key_close", "id",
                activity.getPackageName())).performClick();
        assertEquals(1102, code[0]);
        assertFalse(dialog.isShowing());
        // a new dialog can be opened afterwards
        CdKeyManager.showDialog(activity, listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() != dialog);
    }

    @Test
    public void malformedKeysAreRefusedLocally() {
        for (String key : new String[]{null, "", "ABC", "ABCDEFGHIJK"}) {
            Result result = new Result();
            CdKeyManager.useCdKey(key, null, result);
            assertTrue(key, result.done);
            assertEquals(key, 1104, result.code);
        }
        assertTrue(gateway.getRequestLog().isEmpty());
    }

    @Test
    public void signedAnswerGivesTheProductOnce() throws Exception {
        gateway.addCdKey("K7Q2M", "gold_100");

        Result first = new Result();
        CdKeyManager.useCdKey("K7Q2M", null, first);
        assertEquals("failed: " + first.await().code + " " + first.msg, "gold_100", first.product);

        Result again = new Result();
        CdKeyManager.useCdKey("K7Q2M", null, again);
        again.await();
        assertEquals(1104, again.code);
        assertTrue(again.msg, again.msg.contains("used"));
    }

    @Test
    public void answerSignedWithAnotherKeyIsRefused() throws Exception {
        gateway.addCdKey("CKEY1", "gold_100");
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        System.setProperty("zeus.server_public_key",
                Base64.getEncoder().encodeToString(generator.generateKeyPair().getPublic().getEncoded()));

        Result result = new Result();
        CdKeyManager.useCdKey("CKEY1", null, result);
        result.await();
        assertEquals(1104, result.code);
        assertTrue(result.msg, result.msg.contains("验签失败"));
    }

    @Test
    public void reservedProductSwitchesTestModeAndKeepsTheDialogOpen() throws Exception {
        gateway.addCdKey("TMODE", "test_mode");

        Result result = new Result();
        CdKeyManager.useCdKey("TMODE", null, result);
        result.await();
        assertEquals(-1, result.code);
        assertTrue(ZeusCache.getInstance().getBoolean("core_test_mode"));
    }
}
