/*
 * Opens a detail dialog for an analytics row that passed its check, listing the given messages
 * under a title made of the item's title plus a fixed suffix.
 */
package com.zeus.core.impl.debug.panel;

import android.view.View;

import com.zeus.core.impl.debug.dialog.DebugDialog;

import java.util.List;

class AnalyticsClickListener implements View.OnClickListener {

    final DebugToolAdapter.ChildViewHolder holder;
    final List items;
    final DebugItem item;

    AnalyticsClickListener(DebugToolAdapter.ChildViewHolder holder, List items, DebugItem item) {
        this.holder = holder;
        this.items = items;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        DebugDialog debugDialog = new DebugDialog(holder.context, items, item.title + "统计参数");
        debugDialog.show();
    }
}
