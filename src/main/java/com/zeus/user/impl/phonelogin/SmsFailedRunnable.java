/*
 * Reports an SMS code failure with the fixed code 201, keeping only the message. The callback is
 * read at run time and skipped when null.
 */
package com.zeus.user.impl.phonelogin;

/**
 * Hands an SMS code failure to the caller's callback on the main thread, with the same code 201
 * that PhoneLoginApi uses for its own failures.
 */
class SmsFailedRunnable implements Runnable {

    final SmsCodeCallback owner;
    final String message;

    SmsFailedRunnable(SmsCodeCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        if (owner.callback != null) {
            owner.callback.onFailed(201, message);
        }
    }
}
