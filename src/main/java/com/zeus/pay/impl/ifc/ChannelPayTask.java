/*
 * Runs the channel's pay with the flow as the listener, so channel results reach ChannelPayFlow.
 */
package com.zeus.pay.impl.ifc;

/**
 * Calls the channel plug-in's pay on the main thread; its result comes back to the flow.
 */
class ChannelPayTask implements Runnable {

    final ChannelPayFlow flow;

    ChannelPayTask(ChannelPayFlow flow) {
        this.flow = flow;
    }

    @Override
    public void run() {
        flow.service.pay(flow.payInfo, flow);
    }
}
