/*
 * Switches the polling dialog to its result prompt, wiring its finish and cancel buttons to
 * listeners that receive this holder and, through it, the poll's state.
 */
package com.prirara.pay.flow;

/**
 * After 4 unpaid answers the dialog asks the player: "finish" makes one last check, "cancel"
 * goes on checking.
 */
class PollViewHolder implements Runnable {

    final PollCallback poll;

    PollViewHolder(PollCallback poll) {
        this.poll = poll;
    }

    @Override
    public void run() {
        PollState state = poll.state;
        // There is nothing to show once polling has ended or the dialog has been closed.
        if (state.stopped || state.dialog == null) {
            return;
        }
        state.dialog.setFinishClickListener(new ConfirmClickListener(this));
        state.dialog.setCancelClickListener(new CancelClickListener(this));
        state.dialog.showResult();
    }
}
