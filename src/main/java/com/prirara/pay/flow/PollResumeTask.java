/*
 * Runnable scheduled by PollCallback after its delay; it requests the next poll with the same
 * state and url.
 */
package com.prirara.pay.flow;

class PollResumeTask implements Runnable {

    final PollCallback poll;

    PollResumeTask(PollCallback poll) {
        this.poll = poll;
    }

    @Override
    public void run() {
        PollState.requestPoll(poll.state, poll.url);
    }

}
