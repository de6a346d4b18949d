/*
 * Main-thread step for a finished image load: run() fetches the callback from the forwarder's
 * ImageLoadTask and, if it is non-null, hands it the loaded bitmap.
 */
package com.zeus.core.impl.net.response;

import android.graphics.Bitmap;

import com.zeus.core.impl.base.net.Callback;

class ImageSuccessTask implements Runnable {

    final ImageLoadForwarder forwarder;
    final Bitmap bitmap;

    ImageSuccessTask(ImageLoadForwarder forwarder, Bitmap bitmap) {
        this.forwarder = forwarder;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        Callback callback = this.forwarder.loadTask.callback;
        if (null != callback) callback.onSuccess(this.bitmap);
    }
}
