/*
 * Drives the account register and login dialogs end to end against the gateway that startGame
 * returns. Each listener callback is written as one string into heard. next() takes those strings
 * off in the order they arrived, so each assertion matches exactly one callback. Registration is
 * tried first with two different passwords and then with matching ones. Login is then tried with a
 * wrong and a right password. At the end the test checks the session's current account and the
 * real-name state.
 */
package com.zeus.account;

import static com.zeus.core.impl.login.LoginTestSupport.click;
import static com.zeus.core.impl.login.LoginTestSupport.game;
import static com.zeus.core.impl.login.LoginTestSupport.showing;
import static com.zeus.core.impl.login.LoginTestSupport.startGame;
import static com.zeus.core.impl.login.LoginTestSupport.view;
import static com.zeus.core.impl.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.EditText;

import com.zeus.account.api.OnAccountLoginListener;
import com.zeus.account.api.OnAccountRegisterListener;
import com.zeus.account.api.entity.AccountInfo;
import com.zeus.account.impl.dialog2.LoginDialog;
import com.zeus.account.impl.dialog2.RegisterDialog;
import com.zeus.account.impl.session.AccountManager;
import com.zeus.realname.impl.certification.RealNameManager;
import com.zeus.stub.gateway.GatewayStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The account/password screens: register an account, then log in with it; a wrong password is
 * refused with 14004.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountPasswordLoginTest {

    /**
     * Assigned inside the test by startGame; tearDown stops it after each run.
     */
    private GatewayStub gateway;
    /**
     * Both the register and login listeners append here, and next() removes from the front, so the
     * list works as a FIFO queue of callbacks.
     */
    private final List<String> heard = new ArrayList<>();

    @After
    public void tearDown() {
        gateway.stop();
    }

    /**
     * Blocks through waitFor until a callback has been recorded, then removes and returns the
     * oldest one, so a later call sees the following callback.
     */
    private String next() {
        waitFor("an answer", () -> !heard.isEmpty());
        return heard.remove(0);
    }

    /**
     * Finds the field by its resource id name through view and replaces its whole text, so typing
     * into a field again overwrites the old value.
     */
    private static void type(Dialog dialog, String idName, String text) {
        ((EditText) view(dialog, idName)).setText(text);
    }

    /**
     * Opens a new login dialog with its own listener on every call, fills the fixed id and the
     * given password, and presses confirm; the outcome arrives later in heard.
     */
    private void login(String password) {
        AccountManager.showLoginDialog(game, new OnAccountLoginListener() {
            @Override
            public void onAccountLoginSuccess(AccountInfo info) {
                heard.add("login " + info.getAccountId());
            }

            @Override
            public void onAccountLoginFailed(int code, String msg) {
                heard.add("failed " + code);
            }
        });
        LoginDialog dialog = showing(LoginDialog.class);
        type(dialog, "zeus_dialog_account_login_id", "玩家_7");
        type(dialog, "zeus_dialog_account_login_password", password);
        click(dialog, "zeus_dialog_account_login_ensure");
    }

    @Test
    public void registerThenLogin() throws Exception {
        gateway = startGame();
        AccountManager.showRegisterDialog(game, new OnAccountRegisterListener() {
            @Override
            public void onAccountRegisterSuccess(AccountInfo info) {
                heard.add("registered " + info.getAccountId());
            }

            @Override
            public void onAccountRegisterFailed(int code, String msg) {
                heard.add("failed " + code);
            }
        });
        RegisterDialog register = showing(RegisterDialog.class);
        type(register, "zeus_dialog_account_register_id", "玩家_7");
        type(register, "zeus_dialog_account_register_password", "secret_1");
        type(register, "zeus_dialog_account_register_password2", "secret_2");
        click(register, "zeus_dialog_account_register_ensure");
        // The condition is already true, so this call only passes through waitFor before heard is
        // counted.
        waitFor("main loop", () -> true);
        assertEquals("passwords differ: nothing is sent", 0, heard.size());
        // Only the confirm field is retyped; the id and first password keep the text entered
        // above.
        type(register, "zeus_dialog_account_register_password2", "secret_1");
        click(register, "zeus_dialog_account_register_ensure");
        assertEquals("registered 玩家_7", next());

        // Each attempt shows its own dialog, because login() calls showLoginDialog again every
        // time.
        login("secret_9");
        assertEquals("failed 14004", next());
        login("secret_1");
        assertEquals("login 玩家_7", next());
        // After the successful login, the session's current account carries the same id the
        // listener reported.
        assertEquals("玩家_7", AccountManager.getCurrentAccount().getAccountId());
        // A number in the chosen name is no certified age.
        assertFalse(RealNameManager.isCertified());
        assertEquals(0, RealNameManager.getAge());
    }
}
