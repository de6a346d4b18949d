/*
 * Binds a modal ListPopupWindow to a TextView anchor. Its adapter and its item-click listener are
 * both given this object's list, so the position the popup reports indexes straight into items.
 */
package com.zeus.core.impl.kefu.dialog;

import android.content.Context;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * Popup list under a TextView; a picked item's title is written into that TextView and the item
 * is handed to the listener.
 */
public class AttachmentPicker {

    final ListPopupWindow popupWindow;
    final TextView anchor;
    final List<KefuItem> items;
    final PickListener listener;

    public AttachmentPicker(Context context, TextView anchor, List<KefuItem> items, PickListener listener) {
        this.anchor = anchor;
        this.items = items;
        this.listener = listener;
        popupWindow = new ListPopupWindow(context);
        popupWindow.setAnchorView(anchor);
        // Modal: the popup takes input focus while it is shown.
        popupWindow.setModal(true);
        popupWindow.setAdapter(new KefuPopupAdapter(context, popupWindow, items));
        // The listener reads anchor, items, listener and popupWindow from this instance, all of
        // which are assigned above.
        popupWindow.setOnItemClickListener(new PickItemClickListener(this));
    }

    public void show() {
        // Every call shows the same popup and adapter; nothing is rebuilt.
        popupWindow.show();
    }

    public interface PickListener {
        void onPicked(KefuItem item);
    }
}
