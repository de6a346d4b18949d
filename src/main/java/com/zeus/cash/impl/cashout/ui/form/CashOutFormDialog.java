/*
 * Collects payee name and account in a form built from resources looked up by name, and hands
 * both, trimmed, to the OnFormSubmitListener when submit is tapped. One click handler serves
 * submit and close, and any view other than submit closes the form. The form does not close itself
 * on submit, so the listener decides what follows.
 */
package com.zeus.cash.impl.cashout.ui.form;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.zeus.core.impl.ui.dialog.BaseDialog;

/**
 * 提现信息填写（真实姓名、收款账号）
 */
public class CashOutFormDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Called with trimmed text, which can be empty; no checks happen before this call.
     */
    public interface OnFormSubmitListener {
        void onFormSubmit(String realName, String account);
    }

    private final OnFormSubmitListener listener;
    private EditText nameInput;
    private EditText accountInput;
    private View submitView;

    public CashOutFormDialog(Context context, OnFormSubmitListener listener) {
        super(context, true);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(mContext).inflate(
                mContext.getResources().getIdentifier("zeus_dialog_cash_out_form", "layout", mContext.getPackageName()), null, false);
        setContentView(root);
        nameInput = root.findViewById(mContext.getResources().getIdentifier("zeus_cash_out_form_name", "id", mContext.getPackageName()));
        accountInput = root.findViewById(mContext.getResources().getIdentifier("zeus_cash_out_form_account", "id", mContext.getPackageName()));
        submitView = root.findViewById(mContext.getResources().getIdentifier("zeus_cash_out_form_submit", "id", mContext.getPackageName()));
        submitView.setOnClickListener(this);
        root.findViewById(mContext.getResources().getIdentifier("zeus_cash_out_form_close", "id", mContext.getPackageName()))
                .setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Compared by identity with the stored submit view, so every other click source falls
        // through to dismiss.
        if (v == submitView) {
            if (listener != null) {
                // trim drops leading and trailing spaces, so ' abc ' arrives as 'abc' and an
                // all-space field arrives as an empty string.
                listener.onFormSubmit(nameInput.getText().toString().trim(), accountInput.getText().toString().trim());
            }
        } else {
            dismiss();
        }
    }
}
