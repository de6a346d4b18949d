/*
 * Tests the privacy-consent flow end to end. Each test starts the SDK through ZeusPlatform.init,
 * the bridge or LoginTestSupport, lets Screens run the main loop and open the dialog host, then
 * taps views by id name. It checks dialog state, the bridge's answer, the stored agreement flag
 * and the heard list. heard collects, in order, the accept callback of recorder and the exit
 * requests of the game-exit listener, so each test can assert exactly which of the two happened.
 * tearDown undoes the listener, the SDK, the system property and the gateway that single tests set
 * up.
 */
package com.zeus.policy.impl.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ixmedor.dep3.customactivity.CustomUnityPlayerActivity;
import com.ixmedor.dep3.yunbu.YunbuUtils;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.api.base.OnZeusInitListener;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.activity.ZeusDialogActivity;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.lifecycle.ApplicationProxy;
import com.zeus.core.impl.login.LoginTestSupport;
import com.zeus.policy.Screens;
import com.zeus.policy.impl.privacy2.PolicyCheckDialog;
import com.zeus.policy.impl.privacy2.PolicyDetailDialog;
import com.zeus.stub.gateway.GatewayStub;
import com.zeus.user.api.entity.UserInfo;
import com.zeus.user.impl.phonelogin.PhoneLoginDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Privacy consent at the first start: ZeusPlatform.init (from the bridge) opens the consent dialog
 * in the dialog host; agreeing lets the game in, refusing ends it; the links open the pages.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyConsentTest {

    /**
     * Ordered events of one test: "accept" from recorder, "exit" from the exit listener; an empty
     * list means neither happened.
     */
    private final List<String> heard = new ArrayList<>();
    private GatewayStub gateway;

    @Before
    public void setUp() throws Exception {
        LoginTestSupport.newProcess();
        ApplicationProxy.setGameExitListener(() -> heard.add("exit"));
    }

    @After
    public void tearDown() {
        // Cleared so exits in later tests of the same JVM do not land in this instance's list.
        ApplicationProxy.setGameExitListener(null);
        // the exit that a refusal requested must not run after the test (it ends the process)
        ZeusSDK.getInstance().destroy();
        // Undoes the property one test sets, so later tests see it unset.
        System.clearProperty("zeus.yunbu");
        // gateway is null unless the test itself started it.
        if (gateway != null) {
            gateway.stop();
        }
    }

    private OnZeusInitListener recorder() {
        return new OnZeusInitListener() {
            @Override
            public void onPrivacyPolicyAccept() {
                heard.add("accept");
            }

            @Override
            public void onSwitchUserAccount(UserInfo userInfo) {
            }
        };
    }

    /** The consent dialog that ZeusPlatform.init opens in the dialog host, 1 s later. */
    private PolicyCheckDialog consentDialog(Activity game) {
        ZeusPlatform.getInstance().init(game, recorder());
        ZeusDialogActivity host = Screens.runFor(1000);
        assertNotNull("no dialog host started", host);
        // The latest dialog is the one shown by the host just built; the cast below relies on the
        // instanceof assertion before it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PolicyCheckDialog);
        assertTrue(dialog.isShowing());
        return (PolicyCheckDialog) dialog;
    }

    @Test
    public void agreeingAtFirstStartLetsTheGameIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent of the app's own package goes to CustomUnityPlayerActivity; no init
        // with recorder is made here, so heard stays empty through the first start.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(CustomUnityPlayerActivity.class, launch).setup();
        YunbuUtils bridge = new YunbuUtils();

        ZeusDialogActivity host = Screens.runFor(1000);
        assertNotNull("no consent dialog at first start", host);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PolicyCheckDialog);
        assertFalse(bridge.getPolicyAccept());

        // Yunbu: the box is hidden and ticked, the start button agrees
        Screens.click(dialog, "zeus_dialog_privacy_policy_start");
        // After the tap the dialog is gone, the host is finishing, and both the bridge and the
        // cached flag record the agreement.
        assertFalse(dialog.isShowing());
        assertTrue(host.isFinishing());
        assertTrue(bridge.getPolicyAccept());
        assertTrue(ZeusCache.getInstance().getBoolean("core_privacy_policy_is_agree"));

        // the next start answers at once, without a dialog
        ZeusPlatform.getInstance().init(Screens.gameActivity(), recorder());
        // The second init answers during the call itself: heard holds a single "accept" before any
        // looper run, and it comes from this init since the first start never used recorder.
        assertEquals(List.of("accept"), heard);
        // A further second of fake time starts no host, so no dialog follows the stored agreement.
        assertNull(Screens.runFor(1000));
    }

    @Test
    public void outsideYunbuTheBoxMustBeTickedAndRefusingEndsTheGame() {
        // With this property set, tapping start without ticking leaves the dialog up and shows a
        // toast, as the next lines check.
        System.setProperty("zeus.yunbu", "false");
        PolicyCheckDialog dialog = consentDialog(Screens.gameActivity());

        Screens.click(dialog, "zeus_dialog_privacy_policy_start");
        assertTrue(dialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("勾选"));

        // reject asks first; going back keeps the consent dialog
        Screens.click(dialog, "zeus_dialog_privacy_policy_cancel");
        // The exit check opened by the cancel tap is now the latest dialog; its cancel returns to
        // the consent dialog with nothing recorded.
        Dialog check = ShadowDialog.getLatestDialog();
        Screens.click(check, "zeus_dialog_exit_check_cancel");
        assertTrue(dialog.isShowing());
        assertTrue(heard.isEmpty());

        // A second refusal, confirmed this time, closes the consent dialog and records only
        // "exit", never "accept", and the agreement stays unset.
        Screens.click(dialog, "zeus_dialog_privacy_policy_cancel");
        Screens.click(ShadowDialog.getLatestDialog(), "zeus_dialog_exit_check_confirm");
        assertFalse(dialog.isShowing());
        assertEquals(List.of("exit"), heard);
        assertFalse(PrivacyPolicyManager.isAgreed());
    }

    @Test
    public void yunbuRefusesOnTheThirdTap() {
        // The property is unset here, so the Yunbu flow runs: the first two cancel taps only show
        // a toast and keep the dialog, and heard stays empty.
        PolicyCheckDialog dialog = consentDialog(Screens.gameActivity());
        Screens.click(dialog, "zeus_dialog_privacy_policy_cancel");
        Screens.click(dialog, "zeus_dialog_privacy_policy_cancel");
        assertEquals("需同意才能进入游戏", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(heard.isEmpty());

        // The third tap closes the dialog and records the exit at once, with no exit check dialog
        // to confirm.
        Screens.click(dialog, "zeus_dialog_privacy_policy_cancel");
        assertFalse(dialog.isShowing());
        assertEquals(List.of("exit"), heard);
    }

    @Test
    public void linksOpenTheShippedPolicyPages() throws Exception {
        // Started before launch; tearDown stops it.
        gateway = GatewayStub.startForThisJvm();
        LoginTestSupport.launch();
        PolicyCheckDialog dialog = LoginTestSupport.showing(PolicyCheckDialog.class);
        // The user-agreement link sits in the content text and the privacy-policy link in the tips
        // text; each tap opens a detail dialog that assertPage checks and closes.
        tapLink((TextView) Screens.view(dialog, "zeus_dialog_privacy_policy_content"), "zeus_privacy_policy_user");
        assertPage("file:///android_asset/zeus_user_protocol.html");
        tapLink((TextView) Screens.view(dialog, "zeus_dialog_privacy_policy_tips"), "zeus_privacy_policy");
        assertPage("file:///android_asset/zeus_privacy_policy.html");
        // Closing the detail dialogs leaves the consent dialog showing underneath.
        assertTrue(dialog.isShowing());

        // the same links on the login screen that follows the consent
        Screens.click(dialog, "zeus_dialog_privacy_policy_start");
        // Agreeing moves on to PhoneLoginDialog, whose tips text carries both links again.
        TextView tips = (TextView) Screens.view(LoginTestSupport.showing(PhoneLoginDialog.class), "zeus_dialog_phone_login_tips");
        tapLink(tips, "zeus_privacy_policy_user");
        assertPage("file:///android_asset/zeus_user_protocol.html");
        tapLink(tips, "zeus_privacy_policy");
        assertPage("file:///android_asset/zeus_privacy_policy.html");
    }

    /** The detail dialog that a link opened shows the page at the given address. */
    private static void assertPage(String url) {
        // The link's detail dialog is the latest one; the close tap at the end dismisses it, so
        // the next link tap starts from the dialog beneath.
        PolicyDetailDialog detail = (PolicyDetailDialog) ShadowDialog.getLatestDialog();
        assertTrue(detail.isShowing());
        WebView web = (WebView) Screens.view(detail, "zeus_privacy_policy_details_web");
        assertTrue(web.isShown());
        // getLastLoadedUrl is the address the WebView was told to load, compared with the asset
        // page.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        Screens.click(detail, "zeus_privacy_policy_details_close");
    }

    @Test
    public void aConfigWithoutPolicyCountsAsAgreed() throws Exception {
        // Set before init so the switch is in place when init runs.
        Screens.storage("privacy_policy_show", "false");
        ZeusPlatform.getInstance().init(Screens.gameActivity(), recorder());
        // The accept arrives during init with no dialog, and the agreement flag is stored just as
        // after a tap.
        assertEquals(List.of("accept"), heard);
        assertTrue(ZeusCache.getInstance().getBoolean("core_privacy_policy_is_agree"));
        assertNull(Screens.runFor(1000));
    }

    @Test
    public void theGamesOwnPolicyScreenRightAfterTheStartGivesTheAnswer() throws Exception {
        LoginTestSupport.launch();
        // The game reports its own policy screen before the delay the consent dialog waits for;
        // two seconds of fake time then pass without any host starting.
        YunbuUtils.closePolicy();
        assertNull("no consent host after the game's call", Screens.runFor(2000));
        gameAgrees();
    }

    @Test
    public void theGamesOwnPolicyScreenAfterTheStartGivesTheAnswer() throws Exception {
        LoginTestSupport.launch();
        PolicyCheckDialog sdkDialog = LoginTestSupport.showing(PolicyCheckDialog.class);
        YunbuUtils.closePolicy();
        // Here the SDK dialog was already showing, and the game's call dismisses it.
        assertFalse(sdkDialog.isShowing());
        // the game activity comes back to the front
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(LoginTestSupport.game);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(LoginTestSupport.game);
        // Pausing and resuming the game activity must not bring the consent host back.
        assertNull("no consent host after the game's call", Screens.runFor(2000));
        gameAgrees();
    }

    /** The game's own screen agrees (twice): the accept runs once and the login goes on. */
    private static void gameAgrees() {
        YunbuUtils.setAgreePolicy(true);
        assertTrue(LoginTestSupport.bridge.getPolicyAccept());
        assertTrue(PrivacyPolicyManager.isAgreed());
        YunbuUtils.setAgreePolicy(true);
        // Agree is called twice; a count of 1 for the accept log line shows the second call did
        // nothing.
        assertEquals("the game's accept runs once", 1,
                ShadowLog.getLogsForTag("zeus").stream().filter(l -> l.msg.contains("同意隐私协议")).count());
        // The login then goes on to PhoneLoginDialog.
        LoginTestSupport.showing(PhoneLoginDialog.class);
    }

    /** Taps the link on the text of the given string resource. */
    private static void tapLink(TextView view, String stringName) {
        // Resolves the string resource by name and finds its first occurrence in the view's text;
        // the cast to Spanned fails if the view holds plain text.
        String linkText = view.getResources().getString(view.getResources().getIdentifier(stringName, "string", view.getContext().getPackageName()));
        Spanned text = (Spanned) view.getText();
        int at = text.toString().indexOf(linkText);
        assertTrue(stringName + " is not in the text", at >= 0);
        // Exactly one ClickableSpan must cover that range; for a link text at index 10 of length
        // 6, spans over 10 to 16 are queried. onClick is called directly, without a touch event.
        ClickableSpan[] spans = text.getSpans(at, at + linkText.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        spans[0].onClick(view);
    }
}
