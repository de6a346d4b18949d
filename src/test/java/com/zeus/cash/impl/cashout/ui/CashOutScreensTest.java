/*
 * Drives the cash-out UI end to end, the way the SDK shows it. startCashOutDialog only starts an
 * activity intent. The test therefore builds ZeusDialogActivity from that intent itself, then
 * clicks through the dialogs ShadowDialog reports. Dialogs are found by resource name through
 * view. The state listener writes each broadcast into events, so the whole order of states can be
 * checked with one string. setUp resets the static panel and throttle flags, and calls
 * CashOutManager.init to register the receiver that tearDown unregisters.
 */
package com.zeus.cash.impl.cashout.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zeus.cash.api.OnCashOutStateListener;
import com.zeus.cash.api.entity.CashOutItemInfo;
import com.zeus.cash.impl.cashout.CashOutManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.activity.ZeusDialogActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/**
 * Walks the cash-out screens as the SDK opens them (ZeusDialogActivity type 106): panel, item,
 * agreement, form, the state broadcasts of one request sent to the gateway stand-in, an item above
 * the balance, and closing the panel.
 */
@RunWith(RobolectricTestRunner.class)
public class CashOutScreensTest {

    private GatewayStub gateway;
    private Activity activity;
    /**
     * Filled by the state listener as "start:", "success:" or "failed:" tokens, each followed by a
     * space, so one request reads "start:30 success:30 ".
     */
    private final StringBuilder events = new StringBuilder();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // process-wide state: a panel or a request (10 s throttle) of an earlier test must not count
        CashOutDialogHelper.dialogShowing = false;
        java.lang.reflect.Field last = CashOutManager.class.getDeclaredField("lastRequestTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        gateway = GatewayStub.startForThisJvm();
        ZeusConfig.init(app);
        ZeusCache.getInstance().init(app);
        ZeusSDK.getInstance().init(app);
        AuthListenerManager.getInstance().init(app);
        HttpRequests.init(app);
        CashOutManager.init(app);
        CashOutDialogHelper.setStateListener(new OnCashOutStateListener() {
            @Override
            public void onCashOutRequestStart(CashOutItemInfo info, String orderId) {
                events.append("start:").append(info.getCash()).append(' ');
            }

            @Override
            public void onCashOutSuccess(CashOutItemInfo info, String orderId) {
                events.append("success:").append(info.getCash()).append(' ');
            }

            @Override
            public void onCashOutFailed(int code, String msg, CashOutItemInfo info, String orderId) {
                events.append("failed:").append(code).append(' ');
            }
        });
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        CashOutManager.unregisterReceiver();
        gateway.stop();
    }

    /**
     * Looks the id up by name at runtime from the app's resources. A name missing from the layout
     * gives id 0, and findViewById then returns null.
     */
    private View view(Dialog dialog, String id) {
        return dialog.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    @Test
    public void cashOutThroughTheScreens() throws Exception {
        ArrayList<CashOutItemInfo> items = new ArrayList<>();
        items.add(new CashOutItemInfo(30));
        items.add(new CashOutItemInfo(1000));
        CashOutDialogHelper.startCashOutDialog(500, items);
        // Robolectric records the start request but does not launch the activity, so the host is
        // built by hand from the recorded intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity host = Robolectric.buildActivity(ZeusDialogActivity.class, started).setup().get();
        Dialog panel = ShadowDialog.getLatestDialog();
        // The balance is given in hundredths: 500 is shown as 5.00.
        assertEquals("可提现余额：5.00元", ((TextView) view(panel, "zeus_cash_out_panel_balance")).getText().toString());
        LinearLayout itemViews = (LinearLayout) view(panel, "zeus_cash_out_panel_items");
        assertEquals(2, itemViews.getChildCount());

        // one panel at a time
        CashOutDialogHelper.showCashOutDialog(activity, 500, items);
        assertEquals(panel, ShadowDialog.getLatestDialog());

        // The first item, 30, is within the balance of 500. It opens the cash-out dialog with the
        // agreement dialog shown on top, so the cash-out dialog is second to last in the shown
        // list.
        itemViews.getChildAt(0).performClick();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof AlertDialog);
        Dialog cashOut = ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 2);
        // Withdraw stays disabled until the agreement is accepted. Accepting it also stores a
        // cached flag, checked two lines below.
        assertFalse(view(cashOut, "zeus_cash_out_withdraw").isEnabled());
        ((AlertDialog) agreement).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view(cashOut, "zeus_cash_out_withdraw").isEnabled());
        assertTrue(ZeusCache.getInstance().getBoolean("core_cash_out_agreement_state_cache"));

        view(cashOut, "zeus_cash_out_withdraw").performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        assertNotSame(cashOut, form);
        ((EditText) view(form, "zeus_cash_out_form_name")).setText("张三");
        ((EditText) view(form, "zeus_cash_out_form_account")).setText("pay@example.com");
        view(form, "zeus_cash_out_form_submit").performClick();

        // Waits up to 400 rounds of 25 ms for either final state. The string equality below also
        // fixes the order: start comes before success.
        for (int i = 0; i < 400 && events.indexOf("success") < 0 && events.indexOf("failed") < 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("start:30 success:30 ", events.toString());
        // the dialog closes 500 ms after the submit
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(cashOut.isShowing());

        // an item above the balance opens no form; the agreement is remembered
        itemViews.getChildAt(1).performClick();
        // Because the agreement was already accepted, the newest dialog is the cash-out dialog
        // itself, not another agreement dialog.
        Dialog tooMuch = ShadowDialog.getLatestDialog();
        view(tooMuch, "zeus_cash_out_withdraw").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Item 1000 is above the balance of 500. Withdraw only shows a toast, and no form dialog
        // opens on top.
        assertEquals(tooMuch, ShadowDialog.getLatestDialog());
        assertEquals("可提现金额不足，无法提现！", ShadowToast.getTextOfLatestToast());
        tooMuch.dismiss();

        // closing the panel ends the host screen, and the panel can be opened again
        view(panel, "zeus_cash_out_panel_close").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.isFinishing());
        // Closing the panel clears the one-panel flag, so this call builds a new panel instead of
        // being ignored as at the earlier second call.
        CashOutDialogHelper.showCashOutDialog(activity, 500, items);
        assertNotSame(panel, ShadowDialog.getLatestDialog());
    }
}
