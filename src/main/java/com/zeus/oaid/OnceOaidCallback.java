/*
 * Forwards at most one result to the wrapped callback: both methods go through one synchronized
 * flag, and only the first caller can set it.
 */
package com.zeus.oaid;

/**
 * Passes on the first result only; a late answer after the timeout, or a second one, is dropped.
 */
class OnceOaidCallback implements OnOaidCallback {

    final OnOaidCallback callback;
    private boolean done;

    OnceOaidCallback(OnOaidCallback callback) {
        this.callback = callback;
    }

    /**
     * Claims the single result under the object's lock, so a success and a timeout racing on two
     * threads cannot both pass.
     */
    private synchronized boolean finish() {
        if (done) {
            return false;
        }
        done = true;
        return true;
    }

    @Override
    public void onSuccess(String oaid) {
        // A null wrapped callback still marks the result as taken, so later calls are dropped too.
        if (finish() && callback != null) {
            callback.onSuccess(oaid);
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        if (finish() && callback != null) {
            callback.onFailed(code, msg);
        }
    }
}
