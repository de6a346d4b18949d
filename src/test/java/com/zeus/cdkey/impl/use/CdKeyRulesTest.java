/*
 * Covers cd-key redemption through three entry points: the game bridge YunbuUtils, the input
 * dialog CdKeyManager.showDialog, and the direct call CdKeyManager.useCdKey. Listener answers are
 * collected as strings in results. RequestCallback answers are forwarded into the same list, so
 * every path is checked the same way. Network answers arrive through the main looper, and
 * idleUntil turns it. Two pieces of static state are reset around each test: the
 * CdKeyManager.using flag, and the server key system property that one test sets.
 */
package com.zeus.cdkey.impl.use;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.ixmedor.dep3.yunbu.IYunBuCallback;
import com.ixmedor.dep3.yunbu.YunbuUtils;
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

import java.lang.reflect.Proxy;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Redeeming cd-keys against the gateway stand-in: from the game through the bridge, in the input
 * dialog, the local format check and a wrongly signed answer.
 */
@RunWith(RobolectricTestRunner.class)
public class CdKeyRulesTest {

    private GatewayStub gateway;

    /** What reaches a listener, as "success:<product>" or "failed:<code>:<msg>". */
    private final List<String> results = new ArrayList<>();

    /**
     * Records answers as strings so a whole sequence can be compared with a single assertEquals on
     * the list's toString.
     */
    private final OnUseCdKeyListener listener = new OnUseCdKeyListener() {
        @Override
        public void onSuccess(String productId) {
            results.add("success:" + productId);
        }

        @Override
        public void onFailed(int code, String msg) {
            results.add("failed:" + code + ":" + msg);
        }
    };

    /**
     * Adapts the callback type taken by useCdKey onto the listener, so direct calls add to results
     * too.
     */
    private final RequestCallback callback = new RequestCallback() {
        @Override
        public void onSuccess(String productId) {
            listener.onSuccess(productId);
        }

        @Override
        public void onFailed(int code, String msg) {
            listener.onFailed(code, msg);
        }
    };

    /** Runs the main looper until the condition holds (network and checks run on workers). */
    private static void idleUntil(Callable<Boolean> condition) throws Exception {
        // Gives up after 400 rounds of 25 ms, about 10 s, and then fails through the final
        // assertion.
        for (int i = 0; i < 400 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("no answer in time", condition.call());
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
        // process-wide "a dialog is open" flag: a dialog of an earlier test must not block this one
        CdKeyManager.using = false;
    }

    @After
    public void tearDown() {
        gateway.stop();
        // Clears the key set by answerSignedWithAnotherKeyIsRefused, so later tests go back to the
        // normal verification key.
        System.clearProperty("zeus.server_public_key");
    }

    @Test
    public void gameRedeemsACodeOnceThroughTheBridge() throws Exception {
        gateway.addCdKey("K7Q2M", "gold_100");
        final List<String> game = new ArrayList<>();
        YunbuUtils bridge = new YunbuUtils();
        // The proxy records every callback method name with its arguments, for example
        // "onCdKeySuccess[gold_100]". Any unexpected callback therefore shows up in the list.
        bridge.SetupCallback((IYunBuCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IYunBuCallback.class},
                (proxy, method, args) -> game.add(method.getName() + Arrays.toString(args))));

        bridge.useCdKey("K7Q2M", "role7");
        idleUntil(() -> !game.isEmpty());
        assertEquals("[onCdKeySuccess[gold_100]]", game.toString());
        // The second argument of useCdKey is sent to the server as the extra parameter.
        assertTrue(gateway.getRequestLog().toString().contains("extra=role7"));

        game.clear();
        // Redeeming the same key again reaches the server, and its refusal comes back as code 1104
        // with a message about the key being used.
        bridge.useCdKey("K7Q2M", "role7");
        idleUntil(() -> !game.isEmpty());
        assertTrue(game.toString(), game.get(0).startsWith("onCdKeyFailed[1104, "));
        assertTrue(game.toString(), game.get(0).contains("used"));
    }

    @Test
    public void dialogRedeemsTheTypedCode() throws Exception {
        gateway.addCdKey("TMODE", "test_mode");
        gateway.addCdKey("K7Q2M", "gold_100");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CdKeyManager.showDialog(activity, listener);
        shadowOf(Looper.getMainLooper()).idle();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = (EditText) view(dialog, "zeus_dialog_cd_key_input");

        // a reserved product switches test mode on; the dialog stays open and the game hears nothing
        input.setText("TMODE");
        view(dialog, "zeus_dialog_cd_key_commit").performClick();
        // Waits on the cached test-mode flag rather than on results, because this product is
        // handled inside the SDK and does not reach the listener.
        idleUntil(() -> ZeusCache.getInstance().getBoolean("core_test_mode"));
        // One more idle lets any follow-up work posted on the main looper run, before checking
        // that the dialog is still open.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertTrue(results.isEmpty());

        input.setText("K7Q2M");
        view(dialog, "zeus_dialog_cd_key_commit").performClick();
        idleUntil(() -> !results.isEmpty());
        assertEquals("[success:gold_100]", results.toString());
        assertFalse(dialog.isShowing());

        // one dialog at a time; closing it without a code is a cancel
        CdKeyManager.showDialog(activity, listener);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, second);
        // The using flag is still set by the second dialog, so this call opens nothing and the
        // latest dialog stays the same.
        CdKeyManager.showDialog(activity, listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(second, ShadowDialog.getLatestDialog());
        view(second, "zeus_dialog_cd_key_close").performClick();
        // Index 1 because index 0 already holds the earlier success. The close button answers at
        // once with 1102.
        assertEquals("failed:1102:取消兑换", results.get(1));
        assertFalse(second.isShowing());
    }

    private static View view(Dialog dialog, String id) {
        return dialog.findViewById(dialog.getContext().getResources().getIdentifier(id, "id",
                dialog.getContext().getPackageName()));
    }

    @Test
    public void malformedKeysAreRefusedLocally() {
        // Null and keys of 0, 3 and 11 characters are all refused, while the five-character keys
        // in the other tests are sent. Each refusal arrives synchronously, as the size check right
        // after the call shows without any idling.
        for (String key : new String[]{null, "", "ABC", "ABCDEFGHIJK"}) {
            results.clear();
            CdKeyManager.useCdKey(key, null, callback);
            assertEquals(key, 1, results.size());
            assertTrue(key, results.get(0).startsWith("failed:1104:"));
        }
        // No request was logged, so the format check runs before any network call.
        assertTrue(gateway.getRequestLog().isEmpty());
    }

    @Test
    public void answerSignedWithAnotherKeyIsRefused() throws Exception {
        gateway.addCdKey("CKEY1", "gold_100");
        // Sets a freshly generated public key, so the gateway's signature can never match it. The
        // answer is then turned into a 1104 failure with the signature-check message instead of a
        // success.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        System.setProperty("zeus.server_public_key",
                Base64.getEncoder().encodeToString(generator.generateKeyPair().getPublic().getEncoded()));

        CdKeyManager.useCdKey("CKEY1", null, callback);
        idleUntil(() -> !results.isEmpty());
        assertTrue(results.get(0), results.get(0).startsWith("failed:1104:"));
        assertTrue(results.get(0), results.get(0).contains("验签失败"));
    }
}
