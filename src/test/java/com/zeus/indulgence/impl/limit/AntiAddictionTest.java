/*
 * Checks the anti-addiction rules for minors through IndulgenceManager's static state and the
 * YunbuUtils bridge the game reads: pay limits by certified age, the pay gate with its notices,
 * and the play-time rules. setUp resets the static flags and loads two age bands, so each test
 * starts from the same limits. player() stores the certification flag and age that every limit is
 * derived from. Notices are found by polling the dialog host. One test runs the full login against
 * a GatewayStub to see the play-time notice ask for an exit.
 */
package com.zeus.indulgence.impl.limit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.ixmedor.dep3.yunbu.YunbuUtils;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.activity.ZeusDialogActivity;
import com.zeus.core.impl.lifecycle.ApplicationProxy;
import com.zeus.core.impl.login.LoginTestSupport;
import com.zeus.core.impl.utils.DateUtils;
import com.zeus.indulgence.api.ZeusIndulgence;
import com.zeus.indulgence.impl.dialog.IndulgenceDialog;
import com.zeus.policy.Screens;
import com.zeus.realname.impl.certification.RealNameCertificationTest;
import com.zeus.realname.impl.certification.RealNameDialog;
import com.zeus.realname.impl.certification.RealNameManager;

import com.zeus.stub.gateway.GatewayStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Anti-addiction limits of minors: the pay limits by age as the game reads them through the
 * bridge, the pay gate with its notice, and the play-time windows with their notices.
 */
@RunWith(RobolectricTestRunner.class)
public class AntiAddictionTest {

    /**
     * Two age bands: 8 to 15 may pay 50 per payment and 200 per month, 16 to 17 may pay 100 and
     * 400; the tests show that an age outside both bands gets 0.
     */
    private static final String PAY_RULES =
            "[{\"age\":\"8-15\",\"everyTime\":50,\"everyMonth\":200},"
                    + "{\"age\":\"16-17\",\"everyTime\":100,\"everyMonth\":400}]";

    private final YunbuUtils bridge = new YunbuUtils();
    /**
     * Collects exit requests; only the exit listener set in setUp adds to it.
     */
    private final List<String> heard = new ArrayList<>();
    private GatewayStub gateway;

    @Before
    public void setUp() throws Exception {
        // Clears static flags a previous test may have left set, so its notice or pay listener
        // cannot affect this test.
        Screens.setStatic(RealNameManager.class, "dialogShown", false);
        IndulgenceManager.popupShowing = false;
        IndulgenceManager.payListener = null;
        IndulgenceManager.setOpenSwitch(true);
        IndulgenceManager.loadAgePayRules(PAY_RULES);
        // Records the exit instead of ending the game, so a test can assert that a notice asked
        // for it.
        ApplicationProxy.setGameExitListener(() -> heard.add("exit"));
    }

    @After
    public void tearDown() {
        IndulgenceManager.resetTimers();
        ApplicationProxy.setGameExitListener(null);
        // an exit requested by a notice must not run after the test (it ends the process)
        ZeusSDK.getInstance().destroy();
        // Only thePayGateFollowsTheSwitches sets this property, and the gateway exists only if the
        // login test started it.
        System.clearProperty("zeus.yunbu");
        if (gateway != null) {
            gateway.stop();
        }
    }

    private static void player(boolean certified, int age) {
        RealNameManager.saveCertified(certified);
        RealNameManager.saveAge(age);
    }

    /** The notice that the SDK opens in the dialog host within the given time. */
    private static IndulgenceDialog notice(long withinMillis) throws InterruptedException {
        // One-element arrays let the lambda update the found host and the time counted so far.
        ZeusDialogActivity[] host = new ZeusDialogActivity[1];
        long[] waited = {0};
        // Each attempt calls Screens.runFor(100) and counts 100 ms; with withinMillis 1000 the
        // loop ends when a host appears or on the eleventh empty attempt, when the count reaches
        // 1100.
        Screens.await("the notice", () -> (host[0] = Screens.runFor(100)) != null || (waited[0] += 100) > withinMillis);
        assertNotNull("no notice", host[0]);
        // The latest dialog must be the notice itself, not another dialog in the host.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof IndulgenceDialog);
        return (IndulgenceDialog) dialog;
    }

    private static String text(Dialog dialog, String idName) {
        return ((TextView) Screens.view(dialog, idName)).getText().toString();
    }

    @Test
    public void theGameReadsThePayLimitsOfAMinor() {
        // Age 10 falls in the 8-15 band: 50 per payment and 200 per month, none of it spent yet.
        player(true, 10);
        assertEquals(50, bridge.getMaxPayEveryTime());
        assertEquals(200f, bridge.getMaxPayAmountOfMonth(), 0f);
        assertEquals(200f, bridge.getPayBalanceOfMonth(), 0f);
        assertEquals(1, bridge.IsCanPayAntiAddiction(199));
        assertEquals(0, bridge.IsCanPayAntiAddiction(200));

        // After 120 + 60 = 180 is spent, the balance is 200 − 180 = 20, and the per-payment limit
        // drops from 50 to that 20; another 50 takes the month to 230, past 200, so nothing more
        // may be paid.
        IndulgenceManager.addPayAmount(120f);
        IndulgenceManager.addPayAmount(60f);
        assertEquals(180f, bridge.getPayAmountOfMonth(), 0.001f);
        assertEquals(20f, bridge.getPayBalanceOfMonth(), 0.001f);
        assertEquals(20, bridge.getMaxPayEveryTime());
        IndulgenceManager.addPayAmount(50f);
        assertEquals(0, bridge.getMaxPayEveryTime());
        assertEquals(0, bridge.IsCanPayAntiAddiction(1));
    }

    @Test
    public void payLimitsByAge() {
        player(true, 18);
        // A certified adult is unlimited, shown by −1 for the limits and for the check interval.
        assertEquals(-1f, IndulgenceManager.getMaxSinglePay(), 0f);
        assertEquals(-1f, IndulgenceManager.getRemainingMonthlyPay(), 0f);
        assertEquals(-1L, IndulgenceManager.getPayCheckInterval());
        assertTrue(bridge.isAdult());
        player(true, -1);
        assertEquals(-1f, IndulgenceManager.getMaxMonthlyPay(), 0f);
        // An uncertified player may pay nothing whatever the stored age, and the check interval is
        // one hour, 3 600 000 ms.
        player(false, 30);
        assertEquals(0f, IndulgenceManager.getMaxSinglePay(), 0f);
        assertEquals(60L * 60L * 1000L, IndulgenceManager.getPayCheckInterval());
        // Age 7 is below both bands, so its monthly limit is 0; ages 15 and 16 sit at the edges of
        // the two bands.
        player(true, 7);
        assertEquals(0f, IndulgenceManager.getMaxMonthlyPay(), 0f);
        player(true, 15);
        assertEquals(50f, IndulgenceManager.getMaxSinglePay(), 0f);
        player(true, 16);
        assertEquals(100f, IndulgenceManager.getMaxSinglePay(), 0f);
        assertEquals(400f, IndulgenceManager.getMaxMonthlyPay(), 0f);
        // a rule with bad age bounds is skipped
        IndulgenceManager.loadAgePayRules("[{\"age\":\"x-17\",\"everyTime\":50,\"everyMonth\":200}]");
        // With its only rule skipped, age 16 matches no band and gets 0, as age 7 did.
        assertEquals(0f, IndulgenceManager.getMaxMonthlyPay(), 0f);
    }

    @Test
    public void aPaymentOverTheLimitIsRefusedWithANotice() throws Exception {
        Screens.storage("indulgence_pay_switch", "true");
        player(true, 16);
        // At age 16 the single-payment limit is 100: exactly 100 passes, while 100.5 is refused
        // and opens a notice that names the 100元 limit.
        assertTrue(IndulgenceManager.checkPayAllowed(100f));
        assertFalse(IndulgenceManager.checkPayAllowed(100.5f));
        IndulgenceDialog dialog = notice(1000);
        assertTrue(text(dialog, "zeus_dialog_indulgence_content").contains("100元"));
        // Closing the notice clears popupShowing and must not request an exit.
        Screens.click(dialog, "zeus_dialog_indulgence_close");
        assertFalse(IndulgenceManager.popupShowing);
        assertTrue(heard.isEmpty());

        // not certified: refused, the notice leads to the certification
        player(false, 0);
        // An uncertified player is refused even 1; the notice's next button opens the
        // certification dialog once the host has run.
        assertFalse(IndulgenceManager.checkPayAllowed(1f));
        dialog = notice(1000);
        Screens.click(dialog, "zeus_dialog_indulgence_next");
        Screens.runFor(0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RealNameDialog);
    }

    @Test
    public void thePayGateFollowsTheSwitches() {
        player(true, 10);
        // Yunbu without the server switch: not enforced
        assertTrue(IndulgenceManager.checkPayAllowed(1000f));
        // With the property set to false, the same 1000 is refused, since age 10 allows only 50
        // per payment.
        System.setProperty("zeus.yunbu", "false");
        assertFalse(IndulgenceManager.checkPayAllowed(1000f));
        // the game turns the limits off
        ZeusIndulgence.getInstance().openIndulgenceLimit(false);
        assertTrue(IndulgenceManager.checkPayAllowed(1000f));
    }

    @Test
    public void aCertifiedMinorLoggedInOutsideThePlayTimeMustLeave() throws Exception {
        // Play is allowed only on yesterday's date, so the login happens outside the play time;
        // the stored 8-15 rule (30 per payment) takes over from the one loaded in setUp.
        Screens.storage("indulgence_time_switch", "true");
        long now = DateUtils.getCurrentTimeMillis();
        int yesterday = DateUtils.getDateOfYearMonthDay(now - 24L * 60L * 60L * 1000L);
        Screens.storage("indulgence_time_config", "[{\"type\":\"dayrange\",\"days\":\"" + yesterday + "-" + yesterday + "\"}]");
        Screens.storage("indulgence_age_pay_config", "[{\"age\":\"8-15\",\"everyTime\":30,\"everyMonth\":100}]");
        gateway = GatewayStub.startForThisJvm();
        LoginTestSupport.launch();
        LoginTestSupport.acceptConsent();
        LoginTestSupport.guestLogin();
        YunbuUtils game = LoginTestSupport.bridge;
        // the guest is told to certify first; the notice leads to the certification
        Screens.click(LoginTestSupport.showing(IndulgenceDialog.class), "zeus_dialog_indulgence_next");
        RealNameDialog certification = LoginTestSupport.showing(RealNameDialog.class);
        ((EditText) Screens.view(certification, "zeus_dialog_certification_name")).setText("张三");
        ((EditText) Screens.view(certification, "zeus_dialog_certification_id")).setText(RealNameCertificationTest.idNumberOfAge(12));
        Screens.click(certification, "zeus_dialog_certification_enter");

        // the session's limits: the rules of the configuration, then the play-time notice
        LoginTestSupport.waitFor("the rules", () -> game.getMaxPayEveryTime() == 30);
        IndulgenceDialog dialog = LoginTestSupport.showing(IndulgenceDialog.class);
        // A dialog start with DIALOG_TYPE 107 must be among the recorded starts, and the notice
        // shows no close button, so the only way on is next, which asks for the exit.
        assertTrue(LoginTestSupport.started.stream().anyMatch(i -> i.getIntExtra("DIALOG_TYPE", 0) == 107));
        assertFalse(Screens.view(dialog, "zeus_dialog_indulgence_close").isShown());
        Screens.click(dialog, "zeus_dialog_indulgence_next");
        assertEquals(List.of("exit"), heard);
    }

    @Test
    public void playTimeWindows() {
        player(true, 12);
        long now = DateUtils.getCurrentTimeMillis();
        int today = DateUtils.getDateOfYearMonthDay(now);
        int yesterday = DateUtils.getDateOfYearMonthDay(now - 24L * 60L * 60L * 1000L);
        String week = String.valueOf(DateUtils.getWeek(now));
        // Each loadTimeRules call replaces the rules; here isRestrictedNow gives true whenever a
        // rule covers the current moment.
        IndulgenceManager.loadTimeRules("[{\"type\":\"dayrange\",\"days\":\"" + today + "-" + today + "\"}]");
        assertTrue(IndulgenceManager.isRestrictedNow());
        // Removing today's digit from 1234567 leaves the other six weekdays, e.g. 124567 when
        // getWeek gives 3, so no rule covers today.
        IndulgenceManager.loadTimeRules("[{\"type\":\"weekdays\",\"days\":\"" + "1234567".replace(week, "") + "\"}]");
        assertFalse(IndulgenceManager.isRestrictedNow());
        // today, but a window that is already over; then the second rule matches
        IndulgenceManager.loadTimeRules("[{\"type\":\"weekdays\",\"days\":\"" + week + "\",\"time\":\"00:00-00:00\"}]");
        assertFalse(IndulgenceManager.isRestrictedNow());
        IndulgenceManager.loadTimeRules("[{\"type\":\"dayrange\",\"days\":\"" + yesterday + "-" + yesterday + "\"},"
                + "{\"type\":\"weekdays\",\"days\":\"" + week + "\"}]");
        assertTrue(IndulgenceManager.isRestrictedNow());
        // adults are not limited
        player(true, 30);
        IndulgenceManager.loadTimeRules("[{\"type\":\"dayrange\",\"days\":\"" + yesterday + "-" + yesterday + "\"}]");
        assertTrue(IndulgenceManager.isRestrictedNow());
    }
}
