/*
 * Helpers shared by the tests that bring the game up and act as the player. launch resets
 * per-process state, builds the manifest's launcher activity and wires a recording callback into
 * the bridge; startGame adds the gateway and the consent tap. waitFor is the one pump every helper
 * relies on: it advances the main looper in 100 ms steps, builds the SDK's login and dialog
 * activities as they are started, and records other started intents. All state is static, so it
 * must be reset through newProcess or launch before each game start.
 */
package com.zeus.core.impl.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmedor.dep3.customactivity.CustomUnityPlayerActivity;
import com.zeus.account.impl.dialog.DragFloatButton;
import com.ixmedor.dep3.yunbu.IYunBuCallback;
import com.ixmedor.dep3.yunbu.YunbuUtils;
import com.qq.e.comm.managers.GDTAdSdk;
import com.zeus.core.impl.base.activity.ZeusDialogActivity;
import com.zeus.core.impl.base.activity.ZeusPhoneLoginActivity;
import com.zeus.core.impl.publisher.PublisherInfo;
import com.zeus.core.impl.usercenter.SettingsDialog;
import com.zeus.core.impl.usercenter.UserCenterDialog;
import com.zeus.policy.Screens;
import com.zeus.policy.impl.privacy.PrivacyPolicyManager;
import com.zeus.policy.impl.privacy2.PolicyCheckDialog;
import com.zeus.stub.gateway.GatewayStub;
import com.zeus.user.impl.phonelogin.PhoneLoginDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Starts the game as it runs (gateway stand-in, the manifest's launcher, consent) and plays the
 * player's part on the SDK's screens.
 */
public class LoginTestSupport {

    /**
     * Set by launch to the launcher activity built last.
     */
    public static Activity game;
    /** Other activities the SDK started, in order. */
    public static final List<Intent> started = new ArrayList<>();

    /** The launch of a fresh process: the in-memory login state is gone, the cache stays. */
    public static void restart() {
        // Only fields of LoginManager and LoginHelper are cleared; stored login data is left
        // alone, so a later launch can still find it.
        LoginManager.setAuthed(false);
        LoginManager.loginInProgress = false;
        LoginManager.activityLoginStarted = false;
        LoginManager.authCallback = null;
        LoginManager.loginInfo = null;
        LoginManager.token = null;
        LoginManager.dependableUserId = false;
        LoginHelper.token = null;
    }

    /** The game's bridge of the last launch. */
    public static YunbuUtils bridge;
    /** What the game's C# hears through the bridge: "onLogin <user id>", "onLoginFailed <code>". */
    public static final List<String> heard = new CopyOnWriteArrayList<>();

    /**
     * Starts the program as StartGame does, over the data stored so far: the manifest's launcher
     * (its onActivityCreate hook inits the SDK), then the game's bridge with its callback. The
     * state a new process starts without is reset first.
     */
    public static Activity launch() throws Exception {
        newProcess();
        heard.clear();
        started.clear();
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the package manager, so the activity starts with the same
        // intent as from the home screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        game = Robolectric.buildActivity(CustomUnityPlayerActivity.class, launch).setup().get();
        bridge = new YunbuUtils();
        // Records only callback methods whose names start with on. For onLogin only the part after
        // the last underscore of the open id is kept, so "abc_123" is recorded as "onLogin 123".
        bridge.SetupCallback((IYunBuCallback) Proxy.newProxyInstance(IYunBuCallback.class.getClassLoader(),
                new Class<?>[]{IYunBuCallback.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onLogin")) {
                        String openId = (String) args[0];
                        heard.add("onLogin " + openId.substring(openId.lastIndexOf('_') + 1));
                    } else if (method.getName().startsWith("on")) {
                        // A method without arguments is recorded by name alone; otherwise only the
                        // first argument is appended.
                        heard.add(method.getName() + (args == null || args.length == 0 ? "" : " " + args[0]));
                    }
                    return null;
                }));
        return game;
    }

    /** The player agrees on the SDK's consent dialog of the first start. */
    public static void acceptConsent() {
        click(showing(PolicyCheckDialog.class), "zeus_dialog_privacy_policy_start");
    }

    /** The next answer the game heard. */
    public static String nextHeard() {
        // Removes and returns the oldest entry, so answers are read in the order the game heard
        // them.
        waitFor("an answer to the game", () -> !heard.isEmpty());
        return heard.remove(0);
    }

    /**
     * After consent the login screen opens by itself (offline game): the player ticks the terms and
     * plays as a guest; the game then asks for the login. Gives the user id the game heard.
     */
    public static long guestLogin() {
        PhoneLoginDialog dialog = showing(PhoneLoginDialog.class);
        click(dialog, "zeus_dialog_phone_login_checkbox");
        click(dialog, "zeus_dialog_phone_login_guest");
        // Waits until the guest login has finished before the bridge asks, so Login answers with
        // the new session.
        waitFor("guest login", LoginManager::isAuthed);
        bridge.Login();
        String login = nextHeard();
        assertTrue(login, login.startsWith("onLogin "));
        // The id is the suffix the proxy kept; a suffix that is not a number throws
        // NumberFormatException.
        return Long.parseLong(login.substring("onLogin ".length()));
    }

    /** The state that a new process of the program starts without (statics outlive a test here). */
    public static void newProcess() throws Exception {
        restart();
        // One-time init, consent and publisher flags are cleared so the next launch runs init,
        // consent and publisher loading again.
        Screens.setStatic(YunbuUtils.class, "inited", false);
        CustomUnityPlayerActivity.isAcceptPolicy = false;
        for (String flag : new String[]{"agreed", "initialized", "policyShowing"}) {
            Screens.setStatic(PrivacyPolicyManager.class, flag, false);
        }
        // A new empty list replaces listeners, dropping callbacks registered by earlier launches.
        Screens.setStatic(PrivacyPolicyManager.class, "listeners", new ArrayList<>());
        PrivacyPolicyManager.setCustomPolicy(false);
        for (String url : new String[]{"termsOfService", "privacyPolicy"}) {
            Screens.setStatic(PublisherInfo.class, url, null);
        }
        Screens.setStatic(PublisherInfo.class, "loaded", false);
        Screens.setStatic(DragFloatButton.class, "freeFloatButton", null);
        Screens.setStatic(DragFloatButton.class, "visible", false);
        Screens.setStatic(GDTAdSdk.class, "appId", null);
    }

    /**
     * Starts the program as StartGame does: the gateway stand-in, the launcher, the player's consent;
     * the login screen then opens by itself (offline game).
     */
    public static GatewayStub startGame() throws Exception {
        // Started before launch, so the SDK's first requests find the gateway listening.
        GatewayStub gateway = GatewayStub.startForThisJvm();
        launch();
        acceptConsent();
        return gateway;
    }

    /** Runs the main loop and the SDK's workers until the condition holds; opens the SDK's screens. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The condition is checked before any pass, so one that already holds returns at once
        // without running the loop.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // Each pass moves the main looper's clock by 100 ms, while the 20 s limit counts wall
            // time.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent next;
            // Started intents are drained in order: the phone-login activity is only built, the
            // dialog activity is built and recorded, and all others are only recorded in started.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                String name = next.getComponent() == null ? "" : next.getComponent().getClassName();
                if (ZeusPhoneLoginActivity.class.getName().equals(name)) {
                    Robolectric.buildActivity(ZeusPhoneLoginActivity.class, next).setup();
                } else {
                    if (ZeusDialogActivity.class.getName().equals(name)) {
                        Robolectric.buildActivity(ZeusDialogActivity.class, next).setup();
                    }
                    started.add(next);
                }
            }
            try {
                // The short sleep gives the SDK's worker threads time to run between passes.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The player taps the user center's floating button on the game activity's window. */
    public static UserCenterDialog openUserCenter() {
        // The floating button sits straight on the game window, not in a dialog, so it is found
        // through the shadow window manager as the first ImageView there.
        ShadowWindowManagerImpl windows = Shadow.extract(game.getSystemService(Context.WINDOW_SERVICE));
        waitFor("the floating button on the game's window",
                () -> windows.getViews().stream().anyMatch(v -> v instanceof ImageView));
        windows.getViews().stream().filter(v -> v instanceof ImageView).findFirst().get().performClick();
        return showing(UserCenterDialog.class);
    }

    /** From the user center, the player takes the settings link. */
    public static SettingsDialog openSettings() {
        UserCenterDialog userCenter = openUserCenter();
        tapLink(userCenter, "zeus_dialog_user_center_settings");
        // Taking the settings link must close the user center before the settings dialog shows.
        assertFalse(userCenter.isShowing());
        return showing(SettingsDialog.class);
    }

    /** Taps the first link of a TextView as LinkMovementMethod does, then runs the main loop. */
    public static void tapLink(Dialog dialog, String idName) {
        TextView text = (TextView) view(dialog, idName);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        ShadowLooper.idleMainLooper();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Dialog> T showing(Class<T> type) {
        // Waits until the newest dialog is of this type and showing; an older dialog of this type
        // still showing under a newer one does not count.
        waitFor(type.getSimpleName(), () -> type.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing());
        return (T) ShadowDialog.getLatestDialog();
    }

    public static View view(Dialog dialog, String idName) {
        // The id is resolved by name in the dialog's own package resources, and assertNotNull
        // reports the missing name.
        int id = dialog.getContext().getResources().getIdentifier(idName, "id", dialog.getContext().getPackageName());
        View view = dialog.findViewById(id);
        assertNotNull(idName, view);
        return view;
    }

    public static boolean shown(Dialog dialog, String idName) {
        return view(dialog, idName).isShown();
    }

    public static void click(Dialog dialog, String idName) {
        View view = view(dialog, idName);
        // Unlike view, this also fails when the view or a parent is hidden, so a tap the player
        // could not make is caught.
        assertTrue(idName + " is not shown", view.isShown());
        view.performClick();
    }

    /** On the phone login screen: ticks the terms, asks for the SMS code and enters the given one. */
    public static void submitPhone(Dialog dialog, GatewayStub gateway, String phone, String code) {
        ((EditText) view(dialog, "zeus_dialog_phone_login_number")).setText(phone);
        // A null code means the player asks for a code and reads it from the gateway; a given code
        // skips that request.
        if (code == null) {
            // Counting toasts first lets the wait ignore a "sent" toast left over from an earlier
            // request.
            int toasts = ShadowToast.shownToastCount();
            click(dialog, "zeus_dialog_phone_login_code_get");
            // The player reads the code once the dialog has said that it was sent.
            waitFor("sms code", () -> ShadowToast.shownToastCount() > toasts
                    && "验证码已发送".equals(ShadowToast.getTextOfLatestToast()) && gateway.getSmsCode(phone) != null);
            code = gateway.getSmsCode(phone);
        }
        ((EditText) view(dialog, "zeus_dialog_phone_login_code")).setText(code);
        // Clicked only when unticked, since a click toggles the box.
        if (!((CheckBox) view(dialog, "zeus_dialog_phone_login_checkbox")).isChecked()) {
            click(dialog, "zeus_dialog_phone_login_checkbox");
        }
        click(dialog, "zeus_dialog_phone_login_enter");
    }
}
