/*
 * Builds the withdraw confirmation screen from a layout and ids looked up by name at runtime, and
 * wires each control to a small listener class that reaches back into this dialog's
 * package-private fields. Those fields are shared state: agreementChecked drives the checkbox and
 * the withdraw button, while confirmDialog, loadingDialog and agreementDialog are created once in
 * onCreate and used by the listeners. The stored agreement choice decides on opening whether the
 * agreement box appears.
 */
package com.zeus.cash.impl.cashout.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zeus.cash.api.entity.CashOutItemInfo;
import com.zeus.cash.impl.cashout.ui.form.CashOutFormDialog;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.ui.dialog.BaseDialog;
import com.zeus.core.impl.ui.dialog.LoadingDialog;

import java.text.DecimalFormat;

/**
 * 提现确认框：档位金额、余额、提现协议勾选与提现按钮。未同意协议时先弹出协议框，提现按钮只在同意后可点。
 */
public class CashOutDialog extends BaseDialog {

    /**
     * Read by updateAgreementState; after changing it, call that method so the checkbox and
     * withdraw button match.
     */
    boolean agreementChecked;
    Dialog agreementDialog;
    CashOutFormDialog confirmDialog;
    Dialog loadingDialog;
    final CashOutItemInfo cashOutItem;
    /**
     * Balance in fen, fixed at construction; nothing in this class checks the tier against it.
     */
    final int balance;
    final CashOutResultListener cashOutListener;
    private ImageView agreementView;
    private View withdrawView;

    public CashOutDialog(Context context, int balance, CashOutItemInfo cashOutItem) {
        super(context, true);
        this.balance = balance;
        this.cashOutItem = cashOutItem;
        // Built from the application context so the result listener does not hold this dialog's
        // context; its toast and broadcast can come after the dialog has closed.
        this.cashOutListener = new CashOutResultListener(context.getApplicationContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view ids are resolved by name with getIdentifier, so a renamed or missing
        // resource gives id 0 and a crash here at runtime rather than a build error.
        View root = LayoutInflater.from(mContext).inflate(
                mContext.getResources().getIdentifier("zeus_dialog_cash_out", "layout", mContext.getPackageName()), null, false);
        setContentView(root);
        // Always two decimals: 150 fen shows as 1.50元, 5 fen as 0.05元.
        DecimalFormat df = new DecimalFormat("0.00");
        TextView amountView = root.findViewById(mContext.getResources().getIdentifier("zeus_cash_out_amount", "id", mContext.getPackageName()));
        // Divides by 100f so the fen value becomes yuan with a fraction; integer division would
        // turn 150 into 1.
        amountView.setText(df.format(cashOutItem.getCash() / 100f) + "元");
        TextView balanceView = root.findViewById(mContext.getResources().getIdentifier("zeus_cash_out_balance", "id", mContext.getPackageName()));
        balanceView.setText("可提现余额：" + df.format(balance / 100f) + "元");
        root.findViewById(mContext.getResources().getIdentifier("zeus_cash_out_close", "id", mContext.getPackageName()))
                .setOnClickListener(new CloseClickListener(this));
        agreementView = root.findViewById(mContext.getResources().getIdentifier("zeus_cash_out_agreement_check", "id", mContext.getPackageName()));
        agreementView.setOnClickListener(new AgreementToggleListener(this));
        root.findViewById(mContext.getResources().getIdentifier("zeus_cash_out_agreement_link", "id", mContext.getPackageName()))
                .setOnClickListener(new AgreementClickListener(this));
        root.findViewById(mContext.getResources().getIdentifier("zeus_cash_out_rule", "id", mContext.getPackageName()))
                .setOnClickListener(new ReopenDialogClickListener(this));
        withdrawView = root.findViewById(mContext.getResources().getIdentifier("zeus_cash_out_withdraw", "id", mContext.getPackageName()));
        withdrawView.setOnClickListener(new WithdrawClickListener(this));

        // The three helper dialogs are created up front, before any click can need them; the
        // listeners use these fields directly.
        confirmDialog = new CashOutFormDialog(mContext, new CashOutConfirmListener(this));
        loadingDialog = new LoadingDialog(mContext, "提现申请中...");
        agreementDialog = new AlertDialog.Builder(mContext)
                .setTitle("提现协议")
                .setMessage("提现前请阅读并同意《提现协议》。提现金额将转入您填写的实名收款账号。")
                .setPositiveButton("同意", new AgreementAcceptListener(this))
                .setNegativeButton("取消", null)
                .create();

        // Loaded before updateAgreementState so the checkbox and withdraw button open in the saved
        // state.
        agreementChecked = ZeusCache.getInstance().getBoolean("core_cash_out_agreement_state_cache");
        updateAgreementState();
        // A user who has not accepted yet sees the agreement box at once; agreeing enables
        // withdraw, cancelling leaves the button disabled.
        if (!agreementChecked) {
            agreementDialog.show();
        }
    }

    /**
     * Needs onCreate to have run, since both views are null until then; selected shows the check
     * mark, enabled gates the withdraw click.
     */
    void updateAgreementState() {
        agreementView.setSelected(agreementChecked);
        withdrawView.setEnabled(agreementChecked);
    }
}
