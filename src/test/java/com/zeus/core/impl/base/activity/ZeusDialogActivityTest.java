/*
 * Checks how ZeusDialogActivity behaves for different DIALOG_TYPE values. In the first test,
 * ZeusPlatform.init on a first start records an intent for type 102. The test builds the host
 * activity from that intent, and accepting the consent dialog must finish the host, store the
 * consent and tell the init listener once. setUp clears the consent state, the custom policy flag
 * and the static policyShowing flag, so the consent dialog is due again in every test. Types with
 * nothing to show must finish the activity straight away.
 */
package com.zeus.core.impl.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.api.base.OnZeusInitListener;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.indulgence.impl.limit.IndulgenceManager;
import com.zeus.policy.impl.privacy.PrivacyPolicyManager;
import com.zeus.stub.gateway.GatewayStub;
import com.zeus.user.api.entity.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * ZeusDialogActivity hosts the SDK dialog named by DIALOG_TYPE and finishes when its flow ends:
 * here the privacy consent that ZeusPlatform.init asks for on the first start.
 */
@RunWith(RobolectricTestRunner.class)
public class ZeusDialogActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ZeusCache.getInstance().init(app);
        ZeusSDK.getInstance().init(app);
        // The consent flags and policyShowing are static, so consent given in one test would
        // otherwise skip the dialog in the next.
        PrivacyPolicyManager.setAgreed(false);
        PrivacyPolicyManager.setCustomPolicy(false);
        Field showing = PrivacyPolicyManager.class.getDeclaredField("policyShowing");
        showing.setAccessible(true);
        showing.set(null, false);
    }

    private static ZeusDialogActivity start(Intent intent) {
        return Robolectric.buildActivity(ZeusDialogActivity.class, intent).setup().get();
    }

    @Test
    public void firstStartAsksConsentInTheDialogActivity() {
        // Only this test needs the gateway, so it is started here and stopped in finally even if
        // an assertion fails.
        GatewayStub gateway = GatewayStub.startForThisJvm();
        try {
            Activity game = Robolectric.buildActivity(Activity.class).setup().get();
            final List<String> heard = new ArrayList<>();
            ZeusPlatform.getInstance().init(game, new OnZeusInitListener() {
                @Override
                public void onPrivacyPolicyAccept() {
                    heard.add("accept");
                }

                @Override
                public void onSwitchUserAccount(UserInfo userInfo) {
                    heard.add("switch");
                }
            });
            // Advances the main looper by one second, so the consent launch posted by init has run
            // before the next started activity is read.
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertNotNull(intent);
            assertEquals(102, intent.getIntExtra("DIALOG_TYPE", 0));

            ZeusDialogActivity host = start(intent);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            click(dialog, "zeus_dialog_privacy_policy_start");
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(host.isFinishing());
            assertTrue(PrivacyPolicyManager.isAgreed());
            // Only the accept callback fires. onSwitchUserAccount is not called during the consent
            // flow.
            assertEquals("[accept]", heard.toString());
            // The platform keeps the game's activity, not the dialog host, as its current
            // activity.
            assertEquals(game, ZeusPlatform.getInstance().getActivity());
        } finally {
            gateway.stop();
        }
    }

    @Test
    public void nothingToShowFinishesAtOnce() {
        // Without the extra, getIntExtra falls back to 0. The same intent is reused, and each
        // putExtra replaces the type for the next start.
        Intent intent = new Intent(app, ZeusDialogActivity.class);
        assertTrue(start(intent).isFinishing());
        intent.putExtra("DIALOG_TYPE", 103);
        assertTrue(start(intent).isFinishing());
        intent.putExtra("DIALOG_TYPE", 105);
        assertTrue(start(intent).isFinishing());
        // Clearing payListener leaves type 107 with nothing to show, so the host finishes at once.
        IndulgenceManager.payListener = null;
        intent.putExtra("DIALOG_TYPE", 107);
        assertTrue(start(intent).isFinishing());
    }

    private static void click(Dialog dialog, String idName) {
        int id = dialog.getContext().getResources().getIdentifier(idName, "id", dialog.getContext().getPackageName());
        dialog.findViewById(id).performClick();
    }
}
