/*
 * Wraps the caller's login listener. A failure is logged with its code and message and then
 * forwarded on the main thread. A success is posted as a LoginSuccessTask, so the merge, cache and
 * current-account update finish before the caller's onAccountLoginSuccess runs on the main thread.
 */
package com.zeus.account.impl.session;

import com.zeus.account.api.OnAccountLoginListener;
import com.zeus.account.api.entity.AccountInfo;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;

/**
 * 包装登录监听：统一打印失败日志{@link #onAccountLoginFailed(int, String)}，
 * 成功时先处理账户信息，最终在主线程回调{@link #delegate}。
 */
class LoginListenerWrapper implements OnAccountLoginListener {
    /** 外部传入的登录监听 **/
    final OnAccountLoginListener delegate;

    LoginListenerWrapper(OnAccountLoginListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onAccountLoginFailed(int code, String message) {
        LogUtils.e(AccountManager.TAG, "[onAccountLoginFailed] code=" + code + ",msg=" + message);
        // The log line runs right away on the calling thread; only the caller's callback moves to
        // the main thread.
        ZeusSDK.getInstance().runOnMainThread(new LoginFailureTask(this,code,message));
    }

    /**
     * 账户登录成功
     * <p>
     * 这里可以拦截一部分逻辑进行额外业务的处理，并不直接回调业务层
     * </p>
     */
    @Override
    public void onAccountLoginSuccess(AccountInfo accountInfo) {
        ZeusSDK.getInstance().post(new LoginSuccessTask(this,accountInfo));
    }

}
