/*
 * Network callback for a register request. Either way it closes the dialog and drops its word
 * filter, then tells the dialog's listener, if one is set.
 */
package com.zeus.account.impl.dialog2;

import com.zeus.account.api.entity.AccountInfo;
import com.zeus.core.impl.base.net.Callback;

/**
 * Reports the register result like LoginCallback: the account id and password given at
 * construction are passed on.
 */
class RegisterCallback implements Callback<String> {

    final RegisterEnsureClickListener owner;
    final String accountId;
    final String password;

    RegisterCallback(RegisterEnsureClickListener o, String a, String p) {
        owner = o;
        accountId = a;
        password = p;
    }

    @Override
    public void onSuccess(String data) {
        owner.dialog.dismiss();
        // With the filter null, the account-field watcher stops rewriting text.
        owner.dialog.sensitiveWordFilter = null;
        AccountInfo account = new AccountInfo();
        account.setAccountId(accountId);
        account.setPassword(password);
        if (owner.dialog.listener != null) {
            owner.dialog.listener.onAccountRegisterSuccess(account);
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        owner.dialog.dismiss();
        owner.dialog.sensitiveWordFilter = null;
        if (owner.dialog.listener != null) {
            // Every failure is reported as 14002, whatever code the request gave; only msg is
            // passed on.
            owner.dialog.listener.onAccountRegisterFailed(14002, msg);
        }
    }

}
