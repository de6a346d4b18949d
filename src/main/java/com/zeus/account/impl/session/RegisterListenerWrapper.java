/*
 * Wraps the caller's registration listener the same way the login wrapper does. A failure is
 * logged and forwarded on the main thread; a success is first handed to RegisterSuccessTask.
 */
package com.zeus.account.impl.session;

import com.zeus.account.api.OnAccountRegisterListener;
import com.zeus.account.api.entity.AccountInfo;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;

class RegisterListenerWrapper implements OnAccountRegisterListener {
    /** 外部传入的注册监听 **/
    final OnAccountRegisterListener delegate;

    RegisterListenerWrapper(OnAccountRegisterListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onAccountRegisterFailed(int code, String message) {
        LogUtils.e(AccountManager.TAG, "[onAccountRegisterFailed] code=" + code + ",msg=" + message);
        ZeusSDK.getInstance().runOnMainThread(new RegisterFailureTask(this,code,message));
    }

    @Override
    public void onAccountRegisterSuccess(AccountInfo accountInfo) {
        // Posted instead of run directly, so the merge and cache work in RegisterSuccessTask
        // finish before the caller is told.
        ZeusSDK.getInstance().post(new RegisterSuccessTask(this,accountInfo));
    }

}
