/*
 * Ends polling with success, once: it sets the shared stopped flag, closes and clears the dialog,
 * and passes the polled url, not the server reply, to the callback's onSuccess.
 */
package com.prirara.pay.flow;

/**
 * The server answered paid: the dialog closes and the payment succeeds.
 */
class PollSuccessTask implements Runnable {

    final PollCallback poll;

    PollSuccessTask(PollCallback poll) {
        this.poll = poll;
    }

    @Override
    public void run() {
        PollState state = poll.state;
        if (state.stopped) {
            return;
        }
        state.stopped = true;
        if (state.dialog != null) {
            state.dialog.dismiss();
            state.dialog = null;
        }
        if (state.callback != null) {
            state.callback.onSuccess(poll.url);
        }
    }
}
