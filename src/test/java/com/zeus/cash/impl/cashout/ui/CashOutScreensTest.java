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
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zeus.cash.api.OnCashOutStateListener;
import com.zeus.cash.api.entity.CashOutItemInfo;
import com.zeus.cash.impl.cashout.CashOutManager;
import com.zeus.core.impl.ZeusSDK;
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

import java.time.Duration;
import java.util.ArrayList;

/**
 * Walks the cash-out screens: panel, item, agreement, form, and the state broadcasts of one
 * request sent to the gateway stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CashOutScreensTest {

    private GatewayStub gateway;
    private Activity activity;
    private final StringBuilder events = new StringBuilder();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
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

    private View view(Dialog dialog, String id) {
        return dialog.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    @Test
    public void cashOutThroughTheScreens() throws Exception {
        ArrayList<CashOutItemInfo> items = new ArrayList<>();
        items.add(new CashOutItemInfo(30));
        items.add(new CashOutItemInfo(1000));
        CashOutDialogHelper.showCashOutDialog(activity, 500, items);
        Dialog panel = ShadowDialog.getLatestDialog();
        assertEquals("可提现余额：5.00元", ((TextView) view(panel, "zeus_cash_out_panel_balance")).getText().toString());
        LinearLayout itemViews = (LinearLayout) view(panel, "zeus_cash_out_panel_items");
        assertEquals(2, itemViews.getChildCount());

        // one panel at a time
        CashOutDialogHelper.showCashOutDialog(activity, 500, items);
        assertEquals(panel, ShadowDialog.getLatestDialog());

        itemViews.getChildAt(0).performClick();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof AlertDialog);
        Dialog cashOut = ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 2);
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

        for (int i = 0; i < 400 && events.indexOf("success") < 0 && events.indexOf("failed") < 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("start:30 success:30 ", events.toString());
        // the dialog closes 500 ms after the submit
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(cashOut.isShowing());

        panel.dismiss();
        CashOutDialogHelper.showCashOutDialog(activity, 500, items);
        assertNotSame(panel, ShadowDialog.getLatestDialog());
    }
}
