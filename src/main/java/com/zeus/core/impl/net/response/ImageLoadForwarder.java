/*
 * Receives image-load results from the net service and reposts each one to the main thread through
 * ZeusSDK. A bitmap is wrapped in ImageSuccessTask and an error in ImageFailureTask, and both
 * reach the originating ImageLoadTask's callback.
 */
package com.zeus.core.impl.net.response;

import android.graphics.Bitmap;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.LoadImageListener;

class ImageLoadForwarder implements LoadImageListener {

    final ImageLoadTask loadTask;

    ImageLoadForwarder(ImageLoadTask task) {
        this.loadTask = task;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        ZeusSDK.getInstance().runOnMainThread(new ImageSuccessTask(this, bitmap));
    }

    @Override
    public void onFailed(int code, String message) {
        ZeusSDK.getInstance().runOnMainThread(new ImageFailureTask(this, code, message));
    }
}
