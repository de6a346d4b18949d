package com.zeus.realname.impl.certification;

/**
 * Hands a failed certification request to the request's callback on the main thread.
 */
class FailureNotifier implements Runnable {

    final CertificationRequestCallback owner;
    final int code;
    final String msg;

    FailureNotifier(CertificationRequestCallback owner, int code, String msg) {
        this.owner = owner;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void run() {
        if (owner.callback != null) {
            owner.callback.onFailed(code, msg);
        }
    }
}
