/*
 * Pick listener for the contact-type popup; it writes the picked item into
 * KefuHost.selectedContact, whose code submitQuestion sends as contactType.
 */
package com.zeus.core.impl.kefu.dialog;

/**
 * Stores the picked contact type as the host's selected contact, which submit requires.
 */
class ContactTypeBinder implements AttachmentPicker.PickListener {
    final KefuHost owner;

    ContactTypeBinder(KefuHost owner) {
        this.owner = owner;
    }

    @Override
    public void onPicked(KefuItem item) {
        this.owner.selectedContact = item;
    }
}
