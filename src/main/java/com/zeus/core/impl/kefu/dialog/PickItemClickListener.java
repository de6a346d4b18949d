/*
 * Item-click handler for an AttachmentPicker's popup; it reads the picker's fields directly.
 */
package com.zeus.core.impl.kefu.dialog;

import android.view.View;
import android.widget.AdapterView;

/**
 * Shows the picked title in the anchor, passes the item on and closes the popup.
 */
class PickItemClickListener implements AdapterView.OnItemClickListener {

    final AttachmentPicker picker;

    PickItemClickListener(AttachmentPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is checked against items, so an index outside the list only closes the
        // popup and leaves the anchor text and the listener untouched.
        if (position >= 0 && position < picker.items.size()) {
            KefuItem item = picker.items.get(position);
            picker.anchor.setText(item.title);
            // With a null listener the anchor text is still updated.
            if (picker.listener != null) {
                picker.listener.onPicked(item);
            }
        }
        // Runs for every click, valid or not, so the popup always closes.
        picker.popupWindow.dismiss();
    }
}
