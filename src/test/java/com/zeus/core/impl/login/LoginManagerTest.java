package com.zeus.core.impl.login;

import static com.zeus.core.impl.login.LoginTestSupport.click;
import static com.zeus.core.impl.login.LoginTestSupport.showing;
import static com.zeus.core.impl.login.LoginTestSupport.startGame;
import static com.zeus.core.impl.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.service.login.entity.AuthType;
import com.zeus.realname.impl.certification.RealNameManager;
import com.zeus.stub.gateway.GatewayStub;
import com.zeus.user.api.entity.UserInfo;
import com.zeus.user.impl.ifc.entity.ChannelUserInfo;
import com.zeus.user.impl.login.callback.AccountManager;
import com.zeus.user.impl.phonelogin.PhoneLoginDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * LoginManager's own entries: the automatic login at start, the channel account login, logout,
 * and the real-name gate after a login.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    private GatewayStub gateway;
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<>();

    private final Callback<UserInfo> callback = new Callback<UserInfo>() {
        @Override
        public void onSuccess(UserInfo info) {
            results.add(info.getUserId() + " " + info.getChannelUserId());
        }

        @Override
        public void onFailed(int code, String msg) {
            results.add("failed " + code);
        }
    };

    @Before
    public void setUp() throws Exception {
        Field shown = RealNameManager.class.getDeclaredField("dialogShown");
        shown.setAccessible(true);
        shown.setBoolean(null, false);
        AccountManager.setCustomLogin(false);
        gateway = startGame();
        RealNameManager.setVerified(true);
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    private String next() {
        waitFor("a result", () -> !results.isEmpty());
        return results.remove(0);
    }

    /**
     * The automatic login of an offline game shows the login screen; the game asks for a login
     * meanwhile and gets the answer when the player plays as a guest. (Waiting for the answer, not
     * only isAuthed: authed is set on the worker before the answer is posted to the main thread.)
     */
    private void autoGuestLogin() {
        LoginManager.tryDefaultAuthOnStart();
        PhoneLoginDialog dialog = showing(PhoneLoginDialog.class);
        LoginManager.authenticateDefault(callback);
        click(dialog, "zeus_dialog_phone_login_checkbox");
        click(dialog, "zeus_dialog_phone_login_guest");
        String guest = next();
        assertTrue(LoginManager.isAuthed());
        assertEquals(LoginManager.getUserId() + " ", guest);
    }

    @Test
    public void automaticLoginAtStartAndRealNameGate() {
        LoginTestSupport.restart();
        AccountManager.setCustomLogin(true);
        LoginManager.tryDefaultAuthOnStart();
        waitFor("main loop", () -> true);
        assertFalse("a game with its own login and no session waits", LoginManager.loginInProgress);

        AccountManager.setCustomLogin(false);
        RealNameManager.setVerified(false);
        autoGuestLogin();
        assertEquals(AuthType.AUTO, LoginCache.getAuthType(app));
        // Not certified: the real-name dialog activity is started for the login.
        waitFor("real-name dialog", () -> LoginTestSupport.started.stream()
                .anyMatch(i -> i.getIntExtra("DIALOG_TYPE", 0) == 104));

        // The game turned the real-name prompt off (official channel): the update check follows.
        LoginTestSupport.started.clear();
        RealNameManager.setVerified(true);
        LoginManager.thirdPartyLogin(new ChannelUserInfo("wx", "wx-user-2", "Wu", null), callback);
        next();
        waitFor("update check", () -> gateway.getRequestLog().stream().anyMatch(r -> r.contains("/version/check")));
        assertFalse(LoginTestSupport.started.stream().anyMatch(i -> i.getIntExtra("DIALOG_TYPE", 0) == 104));
    }

    @Test
    public void channelAccountLoginThenLogout() {
        autoGuestLogin();
        long guest = LoginManager.getUserId();
        LoginManager.thirdPartyLogin(new ChannelUserInfo("wx", "wx-user-1", "Wei", null), callback);
        String third = next();
        assertTrue(third, third.endsWith(" wx-user-1"));
        assertNotEquals(String.valueOf(guest), third.split(" ")[0]);
        assertTrue(LoginManager.isDependableUserId());
        assertEquals("Wei", LoginManager.getUserName());
        assertEquals(AuthType.THIRD, LoginCache.getAuthType(app));

        AccountManager.logout(() -> results.add("logout"));
        assertEquals("logout", next());
        assertFalse(LoginManager.isAuthed());
        assertNull(LoginCache.getLoginResult(app));

        // The chaos channel offers no guest login: the game asking for one is told so.
        LoginManager.authenticateAsGuest(callback);
        assertEquals("failed 303", next());
    }
}
