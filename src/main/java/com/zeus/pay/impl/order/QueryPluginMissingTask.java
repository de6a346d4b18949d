/*
 * Reports error 12002, saying the channel pay plugin is null, to the game's query listener;
 * nothing happens when that listener is null.
 */
package com.zeus.pay.impl.order;

import com.zeus.pay.api.OnQueryPayOrderListener;

class QueryPluginMissingTask implements Runnable {

    final PayManager manager;
    final OnQueryPayOrderListener listener;

    QueryPluginMissingTask(PayManager manager, OnQueryPayOrderListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onQueryFailed(12002, "channel pay plugin is null.");
        }
    }
}
