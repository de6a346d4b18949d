/*
 * Turns screenshots into uploaded URLs one at a time through ImagePicker's static helpers and
 * reports exactly once to the listener. uploadFile returns each URL directly, so run() blocks
 * until every upload is done. The listener is called on whatever thread runs this task.
 */
package com.zeus.core.impl.kefu.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.zeus.core.impl.net.response.HttpRequests;
import com.zeus.log.api.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Saves each screenshot as a JPEG and uploads it; all URLs go to onSuccess, the first failure
 * stops the run and goes to onFailed.
 */
class UploadImagesTask implements Runnable {

    final List<ScreenshotInfo> screenshots;
    final Context context;
    final ImagePicker.UploadListener listener;

    UploadImagesTask(List<ScreenshotInfo> screenshots, Context context, ImagePicker.UploadListener listener) {
        this.screenshots = screenshots;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        String uploadUrl = HttpRequests.resolveUrl("zeus_upload_question_image");
        // With no upload endpoint configured, it fails with -1 before writing any file.
        if (TextUtils.isEmpty(uploadUrl)) {
            if (listener != null) {
                listener.onFailed(-1, "url is null.");
            }
            return;
        }
        List<String> imageUrls = new ArrayList<>();
        for (ScreenshotInfo screenshot : screenshots) {
            File file = ImagePicker.saveBitmapToFile(context, screenshot);
            String url = ImagePicker.uploadFile(uploadUrl, file);
            // The temporary file is deleted right after its upload attempt, whether the upload
            // worked or not.
            if (file != null) {
                file.delete();
            }
            // An empty URL is a failure with -2 that stops the loop and drops the URLs already
            // gathered. For example, with three screenshots and the second one failing, one upload
            // went through and onSuccess is never called.
            if (TextUtils.isEmpty(url)) {
                LogUtils.e(ImagePicker.TAG, "[upload image failed] " + screenshot);
                if (listener != null) {
                    listener.onFailed(-2, "upload image failed.");
                }
                return;
            }
            imageUrls.add(url);
        }
        if (listener != null) {
            // On success the list holds one URL per screenshot in list order; an empty screenshot
            // list gives an empty list.
            listener.onSuccess(imageUrls);
        }
    }
}
