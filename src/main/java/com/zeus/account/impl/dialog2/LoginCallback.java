/*
 * Reports the result of an account login request back to the dialog's listener. Both paths dismiss
 * the dialog and clear its sensitive-word filter before they notify, and both skip a null
 * listener.
 */
package com.zeus.account.impl.dialog2;

import com.zeus.account.api.entity.AccountInfo;
import com.zeus.core.impl.base.net.Callback;

class LoginCallback implements Callback<String> {

    final LoginEnsureClickListener owner;
    final String accountId;
    final String password;

    LoginCallback(LoginEnsureClickListener o, String a, String p) {
        owner = o;
        accountId = a;
        password = p;
    }

    /**
     * Builds the AccountInfo from the id and password captured when the request was sent. The
     * parameter of the same name is not used.
     */
    @Override
    public void onSuccess(String accountId) {
        owner.dialog.dismiss();
        owner.dialog.sensitiveWordFilter = null;
        AccountInfo account = new AccountInfo();
        account.setAccountId(this.accountId);
        account.setPassword(password);
        if (owner.dialog.listener != null) {
            owner.dialog.listener.onAccountLoginSuccess(account);
        }
    }

    /**
     * The listener always receives 14004 with the message text. The code argument is not passed
     * on.
     */
    @Override
    public void onFailed(int code, String msg) {
        owner.dialog.dismiss();
        owner.dialog.sensitiveWordFilter = null;
        if (owner.dialog.listener != null) {
            owner.dialog.listener.onAccountLoginFailed(14004, msg);
        }
    }

}
