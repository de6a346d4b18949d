/*
 * Ends polling with a failure, once: it checks and sets the shared stopped flag, closes and clears
 * the dialog, then passes the code and message it was built with to the callback.
 */
package com.prirara.pay.flow;

/**
 * The checks are used up without a paid answer: the dialog closes and the payment fails with the
 * last check's code.
 */
class PollFailureTask implements Runnable {

    final PollCallback poll;
    final int code;
    final String msg;

    PollFailureTask(PollCallback poll, int code, String msg) {
        this.poll = poll;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void run() {
        PollState state = poll.state;
        // Skips everything if success, failure or stop already ended this poll.
        if (state.stopped) {
            return;
        }
        state.stopped = true;
        if (state.dialog != null) {
            state.dialog.dismiss();
            state.dialog = null;
        }
        if (state.callback != null) {
            state.callback.onFailed(code, msg);
        }
    }
}
