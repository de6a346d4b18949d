/*
 * Starts an image download for url when run. If HttpRequests.netService is present, it hands the
 * request to loadImage with a forwarder that later reaches callback on the main thread. Otherwise
 * it fails at once with -1 on the running thread and logs the error.
 */
package com.zeus.core.impl.net.response;

import com.zeus.core.impl.base.net.Callback;
import com.zeus.log.api.LogUtils;

class ImageLoadTask implements Runnable {

    final String url;
    final Callback callback;

    ImageLoadTask(String url, Callback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (null != HttpRequests.netService) {
            HttpRequests.netService.loadImage(this.url, new ImageLoadForwarder(this));
        } else {
            if (null != this.callback) this.callback.onFailed(-1, "not found net service");
            LogUtils.e(HttpRequests.TAG, "[send request error] not found net service!");
        }
    }
}
