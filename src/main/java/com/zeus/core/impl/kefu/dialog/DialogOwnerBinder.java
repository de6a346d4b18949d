/*
 * Stores the category picked in AttachmentPicker on the KefuHost, where FeedbackSubmitter later
 * requires it and reads its code.
 */
package com.zeus.core.impl.kefu.dialog;

class DialogOwnerBinder implements AttachmentPicker.PickListener {
    final KefuHost owner;

    DialogOwnerBinder(KefuHost owner) {
        this.owner = owner;
    }

    @Override
    public void onPicked(KefuItem item) {
        this.owner.selectedCategory = item;
    }
}
