/*
 * Click handler that shows a plain dialog with the captured message lines and no callback; the
 * adapter uses it for failed rows that have detail text.
 */
package com.zeus.core.impl.debug.panel;

import android.view.View;

import com.zeus.core.impl.debug.dialog.DebugDialog;

import java.util.List;

class MessageClickListener implements View.OnClickListener {

    final DebugToolAdapter.ChildViewHolder holder;
    final List items;

    MessageClickListener(DebugToolAdapter.ChildViewHolder holder, List items) {
        this.holder = holder;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        DebugDialog debugDialog = new DebugDialog(holder.context, items);
        debugDialog.show();
    }
}
