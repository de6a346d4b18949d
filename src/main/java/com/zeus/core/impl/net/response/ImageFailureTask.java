/*
 * Delivers a failed image load to the caller: run() reads the callback through the forwarder's
 * ImageLoadTask and, when one is set, passes it the stored code and message.
 */
package com.zeus.core.impl.net.response;

import com.zeus.core.impl.base.net.Callback;

class ImageFailureTask implements Runnable {

    final ImageLoadForwarder forwarder;
    final int code;
    final String message;

    ImageFailureTask(ImageLoadForwarder forwarder, int code, String message) {
        this.forwarder = forwarder;
        this.code = code;
        this.message = message;

    }

    @Override
    public void run() {
        Callback callback = this.forwarder.loadTask.callback;
        if (null != callback) callback.onFailed(this.code, this.message);
    }
}
