/*
 * Click handler that sets the poll count to 10 and then requests one more poll for the holder's
 * state and url.
 */
package com.prirara.pay.flow;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final PollViewHolder holder;

    ConfirmClickListener(PollViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // With the count at 10 or more, a failed poll in PollCallback goes to PollFailureTask
        // instead of a delayed retry.
        holder.poll.state.pollCount = 10;
        PollState.requestPoll(holder.poll.state, holder.poll.url);
    }

}
