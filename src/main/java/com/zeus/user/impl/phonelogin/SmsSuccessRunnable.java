/*
 * Passes the result of a sent SMS code on to the owner's callback, read when this runs; a null
 * callback drops the result.
 */
package com.zeus.user.impl.phonelogin;

/**
 * Hands a sent SMS code result to the caller's callback on the main thread.
 */
class SmsSuccessRunnable implements Runnable {

    final SmsCodeCallback owner;
    final String result;

    SmsSuccessRunnable(SmsCodeCallback owner, String result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        if (owner.callback != null) {
            owner.callback.onSuccess(result);
        }
    }
}
