/*
 * Shows the player's withdrawable balance and one tappable entry per cash-out amount. Tapping an
 * entry opens a confirmation dialog through PanelItemClickListener, which reads this panel's
 * activity and balance fields. However the panel closes, by the close view or any other dismissal,
 * onDismiss runs and tells the finish listener once for that dismissal.
 */
package com.zeus.cash.impl.cashout.ui.panel.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zeus.cash.api.entity.CashOutItemInfo;
import com.zeus.cash.impl.cashout.ui.CashOutDialogHelper;
import com.zeus.cash.impl.ifc.ICashOutUIAdListener;
import com.zeus.core.impl.ui.dialog.BaseDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 提现面板：余额与提现档位，点选档位打开提现确认框。关闭时回调 onFinish。
 */
public class CashOutPanelDialog extends BaseDialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    /**
     * These fields are package-private so PanelItemClickListener can pass the activity and balance
     * on to the confirmation dialog.
     */
    final Activity activity;
    final int balance;
    private final ArrayList<CashOutItemInfo> items;
    final ICashOutUIAdListener adListener;
    private final CashOutDialogHelper.OnFinishListener finishListener;

    public CashOutPanelDialog(Activity activity, int balance, ArrayList<CashOutItemInfo> items,
                              ICashOutUIAdListener adListener, CashOutDialogHelper.OnFinishListener finishListener) {
        super(activity, true);
        this.activity = activity;
        this.balance = balance;
        this.items = items;
        this.adListener = adListener;
        this.finishListener = finishListener;
        // Registered in the constructor, not in onCreate, so the finish listener hears of a
        // dismissal whatever closes the dialog.
        setOnDismissListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and view ids are looked up by name in the host package at run time.
        // getIdentifier returns 0 for a missing name, so these resources must be packaged with the
        // game.
        View root = LayoutInflater.from(mContext).inflate(
                mContext.getResources().getIdentifier("zeus_dialog_cash_out_panel", "layout", mContext.getPackageName()), null, false);
        setContentView(root);
        DecimalFormat df = new DecimalFormat("0.00");
        TextView balanceView = root.findViewById(mContext.getResources().getIdentifier("zeus_cash_out_panel_balance", "id", mContext.getPackageName()));
        // The balance is in hundredths of a yuan, formatted with the 0.00 pattern: 1234 becomes
        // 12.34 and 5 becomes 0.05.
        balanceView.setText("可提现余额：" + df.format(balance / 100f) + "元");
        root.findViewById(mContext.getResources().getIdentifier("zeus_cash_out_panel_close", "id", mContext.getPackageName()))
                .setOnClickListener(this);
        LinearLayout itemContainer = root.findViewById(mContext.getResources().getIdentifier("zeus_cash_out_panel_items", "id", mContext.getPackageName()));
        int itemBackground = mContext.getResources().getIdentifier("zeus_cash_out_item_bg", "drawable", mContext.getPackageName());
        // 12 dp converted to pixels: at density 3.0 the padding is 36 px and each side margin is
        // 18 px.
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        // A null list leaves the item row empty, while the balance and the close view still show.
        if (items != null) {
            for (CashOutItemInfo item : items) {
                TextView itemView = new TextView(mContext);
                itemView.setText(df.format(item.getCash() / 100f) + "元");
                itemView.setGravity(Gravity.CENTER);
                itemView.setPadding(padding, padding, padding, padding);
                itemView.setBackgroundResource(itemBackground);
                // Width 0 with weight 1 gives every entry an equal share of the container's length
                // when the container lays out horizontally.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                params.setMargins(padding / 2, 0, padding / 2, 0);
                itemView.setOnClickListener(new PanelItemClickListener(this, item));
                itemContainer.addView(itemView, params);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Closing goes through dismiss, so onDismiss reports the finish.
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (finishListener != null) {
            finishListener.onFinish();
        }
    }
}
