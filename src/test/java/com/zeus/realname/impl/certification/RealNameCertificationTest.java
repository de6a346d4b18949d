/*
 * Tests real-name certification through the bridge against GatewayStub. The bridge call asks the
 * gateway, whose answers come back on the main loop. Tests therefore poll with Screens.await until
 * the dialog host opens, fill the fields, tap, and wait again for GameCallback to record the
 * answer in heard. RealNameManager keeps static listeners and a shown flag across tests of one
 * JVM, so setUp resets them before installing the callback. Each test gets a fresh gateway that
 * tearDown stops, and its request log shows which calls were made and that a stored answer made
 * none.
 */
package com.zeus.realname.impl.certification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.ixmedor.dep3.yunbu.IYunBuCallback;
import com.ixmedor.dep3.yunbu.YunbuUtils;
import com.zeus.core.impl.base.activity.ZeusDialogActivity;
import com.zeus.policy.Screens;
import com.zeus.stub.gateway.GatewayStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Real-name certification asked by the game through the bridge: the server is asked first, then
 * the dialog takes name and ID number and the gateway verifies them; a certified player is
 * answered at once; closing the dialog is a cancel.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameCertificationTest {

    private GatewayStub gateway;
    private final List<String> heard = new ArrayList<>();
    private final YunbuUtils bridge = new YunbuUtils();
    /**
     * Set inside the await condition of certificationDialog, so it holds the opened host for the
     * finishing checks.
     */
    private ZeusDialogActivity host;

    @Before
    public void setUp() {
        gateway = GatewayStub.startForThisJvm();
        // Reset because they are static and outlive a single test in the same JVM.
        RealNameManager.listeners.clear();
        RealNameManager.dialogShown = false;
        // Ties the bridge of this test instance to this instance's heard list.
        bridge.SetupCallback(new GameCallback());
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    /**
     * A valid ID number of someone who turned the given age today. Its check character is a digit,
     * as the ID field takes a whole number set at once only when it is all digits.
     */
    public static String idNumberOfAge(int age) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -age);
        String birthday = new SimpleDateFormat("yyyyMMdd", Locale.US).format(c.getTime());
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        // The sequence fills three digits, so first17 has 6 + 8 + 3 = 17 characters. If 123 gives
        // remainder 2 and check X, then 124 adds 2 through the last weight, giving remainder 4 and
        // check 8, so the loop ends by 124.
        for (int sequence = 123; ; sequence++) {
            String first17 = "110105" + birthday + sequence;
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (first17.charAt(i) - '0') * weights[i];
            }
            char check = "10X98765432".charAt(sum % 11);
            if (check != 'X') {
                return first17 + check;
            }
        }
    }

    private Dialog certificationDialog() throws InterruptedException {
        bridge.updateRealNameCertification();
        // runFor(0) does not move the clock; each poll drains started activities until the host
        // appears.
        Screens.await("the certification dialog", () -> (host = Screens.runFor(0)) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RealNameDialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private boolean sent(String request) {
        // Request log entries are matched by their start, the method and path.
        return gateway.getRequestLog().stream().anyMatch(r -> r.startsWith(request));
    }

    @Test
    public void theGameAsksAndThePlayerCertifies() throws Exception {
        Dialog dialog = certificationDialog();
        assertTrue(sent("GET /zeus/realname/query"));
        ((EditText) Screens.view(dialog, "zeus_dialog_certification_name")).setText("张三");
        ((EditText) Screens.view(dialog, "zeus_dialog_certification_id")).setText(idNumberOfAge(12));
        Screens.click(dialog, "zeus_dialog_certification_enter");
        // The verify answer also comes back through the main loop, hence a second wait.
        Screens.await("the answer", () -> !heard.isEmpty());

        // The age from the ID number reaches the game: 12, which is not adult.
        assertEquals(List.of("success 12"), heard);
        assertFalse(dialog.isShowing());
        assertTrue(host.isFinishing());
        assertEquals(12, bridge.getAge());
        assertFalse(bridge.isAdult());
        assertTrue(sent("POST /zeus/realname/verify"));

        // asked again: answered at once from the stored result
        long requests = gateway.getRequestLog().stream().filter(r -> r.contains("/zeus/realname/")).count();
        bridge.updateRealNameCertification();
        // The second answer arrives during the call, with no host and no further request.
        assertEquals(List.of("success 12", "success 12"), heard);
        assertNull(Screens.runFor(0));
        assertEquals(requests, gateway.getRequestLog().stream().filter(r -> r.contains("/zeus/realname/")).count());
    }

    @Test
    public void closingTheDialogIsACancel() throws Exception {
        // Put before asking, so the switch is in place when the dialog opens.
        Screens.storage("real_name_certification_skip", "true");
        Dialog dialog = certificationDialog();
        Screens.click(dialog, "zeus_dialog_certification_close");
        Screens.await("the answer", () -> !heard.isEmpty());

        // Closing answers failed, shows a toast, finishes the host and leaves the player
        // uncertified.
        assertEquals(List.of("failed"), heard);
        assertEquals("下次记得实名认证哦~", ShadowToast.getTextOfLatestToast());
        assertTrue(host.isFinishing());
        assertFalse(RealNameManager.isCertified());
    }

    /** What the game's C# side hears through the bridge. */
    private class GameCallback implements IYunBuCallback {
        @Override public void onRealNameSuccess(int age) { heard.add("success " + age); }
        @Override public void onRealNameFailed() { heard.add("failed"); }
        @Override public void onLoginFailed(int code, String s) { }
        @Override public void onLogin(String openid, String token, String username) { }
        @Override public void onExit() { }
        @Override public void onGotoMarketReward(String market) { }
        @Override public void onQQChatSuccess() { }
        @Override public void onQQChatFailed() { }
        @Override public void onQQGroupSuccess() { }
        @Override public void onQQGroupFailed() { }
        @Override public void onCdKeySuccess(String successMsg) { }
        @Override public void onCdKeyFailed(int status, String errMsg) { }
    }
}
