/*
 * Click handler that requests another poll with the holder's existing state and url, without
 * touching the poll count.
 */
package com.prirara.pay.flow;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final PollViewHolder holder;

    CancelClickListener(PollViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        PollState.requestPoll(holder.poll.state, holder.poll.url);
    }
}
