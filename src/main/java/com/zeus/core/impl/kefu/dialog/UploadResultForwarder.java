/*
 * Bridges the image upload outcome to the question submission. It carries the submission arguments
 * captured at construction and passes them on with or without the uploaded image URLs.
 */
package com.zeus.core.impl.kefu.dialog;

import java.util.List;

class UploadResultForwarder implements ImagePicker.UploadListener {

    final FeedbackSubmitter owner;
    final String ticketId;
    final String userId;
    final String fileName;
    final long timestamp;

    UploadResultForwarder(FeedbackSubmitter owner, String ticketId, String userId, String fileName, long timestamp) {
        this.owner = owner;
        this.ticketId = ticketId;
        this.userId = userId;
        this.fileName = fileName;
        this.timestamp = timestamp;
    }

    @Override
    public void onFailed(int code, String msg) {
        // A failed upload still submits the question, with a null image list in place of URLs.
        owner.owner.submitQuestion(this.ticketId, this.userId, this.fileName, this.timestamp, null);
    }

    @Override
    public void onSuccess(List<String> imageUrls) {
        owner.owner.submitQuestion(this.ticketId, this.userId, this.fileName, this.timestamp, imageUrls);
    }
}
