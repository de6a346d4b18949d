/*
 * Connects the cash-out UI to the rest of the SDK through a local broadcast channel. One receiver
 * is registered for a single action, and the three send methods publish request-start, success and
 * failure events on that action, told apart by an event_type extra. The class also launches the
 * cash-out dialog, either as its own activity or as a panel over a given activity, and a static
 * flag prevents two panels at once. All state is static and process-wide, and setStateListener has
 * no effect until the receiver is registered.
 */
package com.zeus.cash.impl.cashout.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zeus.cash.api.OnCashOutStateListener;
import com.zeus.cash.api.entity.CashOutItemInfo;
import com.zeus.cash.impl.cashout.ui.panel.dialog.CashOutPanelDialog;
import com.zeus.cash.impl.cashout.CashOutManager;
import com.zeus.cash.impl.ifc.ICashOutUIAdListener;
import com.zeus.cash.impl.receiver.CashOutReceiver;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.activity.ZeusDialogActivity;
import com.zeus.log.api.LogUtils;

import java.util.ArrayList;

public class CashOutDialogHelper {

    public interface OnFinishListener {

        void onFinish();
    }

    private static final String TAG = CashOutManager.class.getName();
    /**
     * Set when a panel is shown and cleared only by DismissFinishListener when that panel
     * finishes.
     */
    static boolean dialogShowing = false;
    private static Context context;
    public static CashOutReceiver receiver;
    private static ICashOutUIAdListener adListener;

    public static void registerReceiver(Context context) {
        // The context is stored even when null or when a receiver already exists;
        // unregisterReceiver later uses whichever context was stored last.
        CashOutDialogHelper.context = context;
        // Registers at most once; repeat calls are ignored until unregisterReceiver clears the
        // receiver.
        if (context != null && receiver == null) {
            receiver = new CashOutReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("cash_out_callback_action");
            LocalBroadcastManager.getInstance(CashOutDialogHelper.context).registerReceiver(receiver, filter);
            LogUtils.d(TAG, "[cash out listener receiver register] ");
        }
    }

    public static void unregisterReceiver() {
        if (context != null && receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            LogUtils.d(TAG, "[cash out listener receiver unregister] ");
        }
        // Cleared unconditionally, so a later registerReceiver creates a fresh receiver even when
        // unregistering was skipped for lack of a context.
        receiver = null;
    }

    public static void setStateListener(OnCashOutStateListener listener) {
        // Silently ignored before registerReceiver, so the listener must be set after
        // CashOutManager.init.
        if (receiver != null) {
            receiver.setListener(listener);
        }
    }

    public static void setAdListener(ICashOutUIAdListener listener) {
        adListener = listener;
    }

    public static void startCashOutDialog(int balance, ArrayList<CashOutItemInfo> list) {
        Context context = ZeusSDK.getInstance().getContext();
        if (context != null) {
            Intent intent = new Intent();
            intent.setClass(context, ZeusDialogActivity.class);
            intent.putExtra("DIALOG_TYPE", 106);
            intent.putExtra("CASH_OUT_AMOUNT", balance);
            intent.putParcelableArrayListExtra("CASH_OUT_ITEM_LIST", list);
            // Required because the SDK context may not be an Activity, and starting an activity
            // from a non-activity context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Every event carries the item and the order id; failure events add the code and message
     * extras.
     */
    public static void sendFailedBroadcast(Context context, int errorCode, String errorMessage,
                                    CashOutItemInfo info, String orderId) {
        Intent cashOutBroadcast = new Intent();
        cashOutBroadcast.setAction("cash_out_callback_action");
        cashOutBroadcast.putExtra("event_type", "cash_out_failed");
        cashOutBroadcast.putExtra("extra_cash_out_info", info);
        cashOutBroadcast.putExtra("extra_cash_out_order_id", orderId);
        cashOutBroadcast.putExtra("extra_code", errorCode);
        cashOutBroadcast.putExtra("extra_msg", errorMessage);
        LocalBroadcastManager.getInstance(context).sendBroadcast(cashOutBroadcast);
    }

    public static void sendSuccessBroadcast(Context context, CashOutItemInfo info, String orderId) {
        Intent cashOutBroadcast = new Intent();
        cashOutBroadcast.setAction("cash_out_callback_action");
        cashOutBroadcast.putExtra("event_type", "cash_out_success");
        cashOutBroadcast.putExtra("extra_cash_out_info", info);
        cashOutBroadcast.putExtra("extra_cash_out_order_id", orderId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(cashOutBroadcast);
    }

    public static void sendRequestStartBroadcast(Context context, CashOutItemInfo info, String orderId) {
        Intent cashOutBroadcast = new Intent();
        cashOutBroadcast.setAction("cash_out_callback_action");
        cashOutBroadcast.putExtra("event_type", "cash_out_request_start");
        cashOutBroadcast.putExtra("extra_cash_out_info", info);
        cashOutBroadcast.putExtra("extra_cash_out_order_id", orderId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(cashOutBroadcast);
    }

    public static void showCashOutDialog(Activity activity, int balance, ArrayList<CashOutItemInfo> list) {
        showCashOutDialog(activity, balance, list, null);
    }

    public static void showCashOutDialog(Activity activity, int balance, ArrayList<CashOutItemInfo> list, OnFinishListener listener) {
        if (!dialogShowing) {
            dialogShowing = true;
            // The ad listener is read at show time, so a later setAdListener call does not reach a
            // panel that is already open.
            new CashOutPanelDialog(activity, balance, list, adListener, new DismissFinishListener(listener)).show();
        }
    }
}
