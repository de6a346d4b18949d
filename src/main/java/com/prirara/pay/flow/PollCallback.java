/*
 * Handles each poll response for one PollState and url: success runs PollSuccessTask regardless of
 * the body, and a failure is routed by the state's poll count.
 */
package com.prirara.pay.flow;

import com.prirara.pay.internal.MagicPayUtil;
import com.prirara.pay.callback.StringCallback;

class PollCallback implements StringCallback {

    final PollState state;
    final String url;

    PollCallback(PollState state, String url) {
        this.state = state;
        this.url = url;
    }

    @Override
    public void onSuccess(String data) {
        MagicPayUtil.execute(new PollSuccessTask(this));
    }

    @Override
    public void onFailed(int code, String msg) {
        // Checked first, so a count of exactly 4 runs a PollViewHolder instead of retrying; any
        // other count below 10 retries after state.getDelay(), and 10 or more ends in
        // PollFailureTask.
        if (state.pollCount == 4) {
            MagicPayUtil.execute(new PollViewHolder(this));
        } else if (state.pollCount >= 10) {
            MagicPayUtil.execute(new PollFailureTask(this, code, msg));
        } else {
            // retry after a delay
            MagicPayUtil.execute(new PollResumeTask(this), state.getDelay());
        }
    }

}
