/*
 * Drives the SDK's login flows under Robolectric through bridge.Login(), the same call the game
 * makes, and through the dialogs a player taps, while a local gateway stub answers the network
 * calls. Most tests begin with start(), which keeps the gateway and the bridge from
 * LoginTestSupport. The second-start and bind tests launch by hand instead, because they need
 * LoginTestSupport's own consent and guest steps. Outcomes are read from three places: the shared
 * heard list, where last() takes the newest answer; the latest toast; and the gateway's request
 * log. tearDown stops whatever gateway a test started.
 */
package com.zeus.user;

import static com.zeus.core.impl.login.LoginTestSupport.click;
import static com.zeus.core.impl.login.LoginTestSupport.game;
import static com.zeus.core.impl.login.LoginTestSupport.restart;
import static com.zeus.core.impl.login.LoginTestSupport.showing;
import static com.zeus.core.impl.login.LoginTestSupport.shown;
import static com.zeus.core.impl.login.LoginTestSupport.startGame;
import static com.zeus.core.impl.login.LoginTestSupport.submitPhone;
import static com.zeus.core.impl.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.ixmedor.dep3.customactivity.CustomApplication;
import com.ixmedor.dep3.yunbu.YunbuUtils;
import com.zeus.core.impl.login.LoginCache;
import com.zeus.core.impl.login.LoginManager;
import com.zeus.core.impl.login.LoginTestSupport;
import com.zeus.core.impl.service.login.entity.AuthType;
import com.zeus.policy.impl.privacy.PrivacyPolicyManager;
import com.zeus.stub.gateway.GatewayStub;
import com.zeus.user.impl.account.AccountController;
import com.zeus.user.impl.account.AccountDestroyDialog;
import com.zeus.user.impl.account.AccountSwitchDialog;
import com.zeus.user.impl.phonelogin.PhoneLoginDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The player's login jobs as the game reaches them: YunbuUtils.Login (ZeusUser), the phone login
 * screen, the user center's bind / switch / destroy rows, against the gateway stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ZeusUserLoginTest {

    /**
     * Set either by start() or directly by a test that launches by hand. It stays null if a test
     * fails before either happens, which is why tearDown checks it.
     */
    private GatewayStub gateway;
    /** What the game's C# hears: "onLogin <user id>" or "onLoginFailed <code>". */
    private final List<String> heard = LoginTestSupport.heard;
    /**
     * Read from LoginTestSupport only after startGame() returns, so it is null in tests that never
     * call start(). Those tests use LoginTestSupport.bridge instead.
     */
    private YunbuUtils bridge;
    /**
     * Read once when the test instance is built. The second-start test later swaps
     * RuntimeEnvironment.application, but this field still holds the first application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Assigns both fields that the helpers below rely on, so it must run before bridge or gateway
     * is used through them.
     */
    private void start() throws Exception {
        gateway = startGame();
        bridge = LoginTestSupport.bridge;
    }

    @After
    public void tearDown() {
        // gateway is still null when a test failed before any start, so there is nothing to stop.
        if (gateway != null) {
            gateway.stop();
        }
    }

    /**
     * Waits until some answer is in heard, then removes and returns the newest one. Removing it
     * means a later heard.isEmpty() check sees only new answers, and the next last() waits for a
     * fresh answer. If two answers are queued, the older one stays in the list.
     */
    private String last() {
        waitFor("an answer to the game", () -> !heard.isEmpty());
        return heard.remove(heard.size() - 1);
    }

    /** How often the game's init listener heard of a changed account. */
    private static long switched() {
        // Counts every captured log line under tag "zeus" whose text contains the change message.
        // Nothing here clears the log, so the count accumulates across a test: 1 after the first
        // switch, and still 1 if a second switch logs nothing.
        return ShadowLog.getLogsForTag("zeus").stream().filter(l -> l.msg.contains("用户信息变更")).count();
    }

    private void waitForToast(String text) {
        // Only the latest toast is compared, so a matching toast that was followed by another does
        // not count. Calling equals on the expected text also copes with a null latest toast.
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The game asks for the login; the player takes the guest button on the login screen. */
    private long guestLogin() {
        bridge.Login();
        PhoneLoginDialog dialog = showing(PhoneLoginDialog.class);
        click(dialog, "zeus_dialog_phone_login_guest");
        // The first guest tap, with the terms box unticked, must leave the dialog open. The box is
        // then ticked and the button tapped again.
        assertTrue("the terms must be ticked first", dialog.isShowing());
        click(dialog, "zeus_dialog_phone_login_checkbox");
        click(dialog, "zeus_dialog_phone_login_guest");
        // Strips the 8-character "onLogin " prefix and parses the rest, so "onLogin 42" gives 42.
        // A failure answer such as "onLoginFailed -4" leaves "ailed -4", and parseLong throws.
        return Long.parseLong(last().substring("onLogin ".length()));
    }

    @Test
    public void phoneLoginFromTheGameThenTheCachedSession() throws Exception {
        start();
        bridge.Login();
        PhoneLoginDialog dialog = showing(PhoneLoginDialog.class);
        // On a first login started by the game, the guest button is offered and the close button
        // is not.
        assertTrue(shown(dialog, "zeus_dialog_phone_login_guest"));
        assertFalse(shown(dialog, "zeus_dialog_phone_login_close"));

        // No code was sent to this number: refused, the screen stays for another try.
        submitPhone(dialog, gateway, "13800000001", "123456");
        // String.valueOf turns a missing toast into the text "null", so startsWith never meets a
        // null before any toast appears.
        waitFor("refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("登陆失败:"));
        assertTrue(dialog.isShowing());
        assertTrue(heard.isEmpty());

        submitPhone(dialog, gateway, "13800000001", null);
        String login = last();
        // Requires a positive id with no leading zero: "onLogin 1024" matches, while "onLogin 0"
        // and "onLoginFailed -4" do not.
        assertTrue(login, login.matches("onLogin [1-9]\\d*"));
        assertFalse(dialog.isShowing());
        assertEquals(AuthType.PHONE, LoginCache.getAuthType(app));
        // A phone login gives a dependable id, whereas the guest login in the second-start test
        // does not.
        assertTrue(LoginManager.isDependableUserId());
        assertEquals("13800000001", LoginManager.getLoginConfig().getPhoneNumber());

        // Asked again, the game gets the same session without a request.
        int requests = gateway.getRequestLog().size();
        bridge.Login();
        assertEquals(login, last());
        assertEquals(requests, gateway.getRequestLog().size());
    }

    @Test
    public void secondStartRefreshesTheStoredGuestSessionOrLogsInAgain() throws Exception {
        // Launches by hand rather than through start(), so the bridge field stays null and
        // LoginTestSupport.bridge is used throughout.
        gateway = GatewayStub.startForThisJvm();
        LoginTestSupport.launch();
        LoginTestSupport.acceptConsent();
        long guest = LoginTestSupport.guestLogin();
        // A guest login is stored with AuthType.AUTO.
        assertEquals(AuthType.AUTO, LoginCache.getAuthType(app));
        assertFalse(LoginManager.isDependableUserId());
        String token = LoginCache.getToken(app);
        // This refresh token is spent by the refresh below and written back later to stand for one
        // the gateway no longer takes.
        String usedRefreshToken = LoginCache.getRefreshToken(app);

        // Second start over the same stored data: the application is created again, then the
        // launcher; the cached session is renewed without a screen.
        CustomApplication again = new CustomApplication();
        // Attaching the first application's base context lets the new application read the same
        // stored login data as app.
        again.attachBaseContext(app.getBaseContext());
        // Made the current application before onCreate() runs, so it is already current while it
        // starts.
        RuntimeEnvironment.application = again;
        again.onCreate();
        LoginTestSupport.launch();
        LoginTestSupport.bridge.Login();
        assertEquals("onLogin " + guest, LoginTestSupport.nextHeard());
        // A changed token that matches the cached one, plus a /user/refresh request in the log,
        // shows the session was renewed rather than reused as is.
        assertNotEquals(token, LoginManager.getToken(app));
        assertEquals(LoginManager.getToken(app), LoginCache.getToken(app));
        assertTrue(gateway.getRequestLog().stream().anyMatch(r -> r.contains("/user/refresh")));

        // A refresh token the gateway no longer takes leads to the login screen.
        LoginCache.saveRefreshToken(app, usedRefreshToken);
        LoginTestSupport.launch();
        LoginTestSupport.bridge.Login();
        showing(PhoneLoginDialog.class);
        // While the login screen waits, the game has heard nothing.
        assertTrue(LoginTestSupport.heard.isEmpty());
    }

    @Test
    public void loginIsRefusedWithoutConsentOrNetwork() throws Exception {
        start();
        PrivacyPolicyManager.setAgreed(false);
        bridge.Login();
        // Without consent the game gets code -6, and no login screen is checked for.
        assertEquals("onLoginFailed -6", last());

        PrivacyPolicyManager.setAgreed(true);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the connectivity shadow reports no connection. With consent
        // back on, the answer becomes -4.
        shadowOf(cm).setActiveNetworkInfo(null);
        bridge.Login();
        assertEquals("onLoginFailed -4", last());
    }

    @Test
    public void bindGuestToPhoneFromTheUserCenter() throws Exception {
        gateway = GatewayStub.startForThisJvm();
        LoginTestSupport.launch();
        LoginTestSupport.acceptConsent();
        long guest = LoginTestSupport.guestLogin();
        click(LoginTestSupport.openSettings(), "zeus_dialog_settings_bind_account");
        PhoneLoginDialog dialog = showing(PhoneLoginDialog.class);
        // In bind mode the guest button is hidden.
        assertFalse(shown(dialog, "zeus_dialog_phone_login_guest"));
        submitPhone(dialog, gateway, "13800000003", null);
        // Binding is detected by the id becoming dependable rather than by an answer in heard.
        waitFor("bound", LoginManager::isDependableUserId);
        // Binding keeps the guest's user id; only the stored auth type changes to PHONE.
        assertEquals(guest, LoginManager.getUserId());
        assertEquals(AuthType.PHONE, LoginCache.getAuthType(app));
    }

    @Test
    public void switchAccountFromTheUserCenterReachesTheGame() throws Exception {
        start();
        long guest = guestLogin();

        // A guest is asked to confirm; the login screen is in switch mode.
        click(LoginTestSupport.openSettings(), "zeus_dialog_settings_account_switch");
        click(showing(AccountSwitchDialog.class), "zeus_dialog_account_switch_continue");
        PhoneLoginDialog dialog = showing(PhoneLoginDialog.class);
        // In switch mode the buttons are the reverse of a first login: the guest button is hidden
        // and a close button is offered.
        assertFalse(shown(dialog, "zeus_dialog_phone_login_guest"));
        assertTrue(shown(dialog, "zeus_dialog_phone_login_close"));
        submitPhone(dialog, gateway, "13800000002", null);
        waitForToast("账号切换成功");
        assertEquals(1, switched());
        assertNotEquals(guest, LoginManager.getUserId());

        // The same account again: nothing changed, the game hears nothing.
        click(LoginTestSupport.openSettings(), "zeus_dialog_settings_account_switch");
        // No AccountSwitchDialog is clicked this time, because the account is no longer a guest
        // and the flow goes straight to the login screen.
        submitPhone(showing(PhoneLoginDialog.class), gateway, "13800000002", null);
        waitForToast("账号未更换");
        // Still 1: switching to the same account added no change log line.
        assertEquals(1, switched());
    }

    @Test
    public void destroyAccountFromTheSettingsAfterTwoConfirmations() throws Exception {
        start();
        // Before any login, the destroy entry only shows the not-logged-in toast.
        AccountController.showAccountDestroy(game);
        waitForToast("账号未登录");

        bridge.Login();
        submitPhone(showing(PhoneLoginDialog.class), gateway, "13800000004", null);
        // Kept so the answer after the account is destroyed can be compared with it.
        String destroyed = last();
        click(LoginTestSupport.openSettings(), "zeus_dialog_settings_account_destroy");
        AccountDestroyDialog dialog = showing(AccountDestroyDialog.class);
        click(dialog, "zeus_dialog_account_destroy_continue");
        // The first continue leaves the dialog open and only swaps the tips text to the
        // second-confirmation wording.
        waitFor("second confirmation", () -> dialog.isShowing()
                && String.valueOf(((android.widget.TextView) dialog.findViewById(app.getResources().getIdentifier(
                "zeus_dialog_account_destroy_tips", "id", app.getPackageName()))).getText()).startsWith("再次确认，"));
        // No destroy request has been sent after a single confirmation.
        assertFalse(gateway.getRequestLog().stream().anyMatch(r -> r.contains("/user/destroy")));
        click(dialog, "zeus_dialog_account_destroy_continue");
        waitForToast("注销成功！");
        assertTrue(gateway.getRequestLog().stream().anyMatch(r -> r.contains("/user/destroy")));
        // The app starts again from its launcher; the same phone then logs in as a new user.
        waitFor("restart", () -> LoginTestSupport.started.stream().anyMatch(i ->
                (i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0));
        // A started intent carrying FLAG_ACTIVITY_CLEAR_TASK marks the restart, after which the
        // launcher is run again by hand.
        LoginTestSupport.launch();
        LoginTestSupport.bridge.Login();
        submitPhone(showing(PhoneLoginDialog.class), gateway, "13800000004", null);
        String again = last();
        assertTrue(again, again.startsWith("onLogin "));
        // Same phone number, different answer: the destroyed user's id is not handed out again.
        assertNotEquals(destroyed, again);
    }
}
