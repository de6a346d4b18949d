/*
 * Click handler for a failed PAY row: each click builds a new dialog from the pay check messages
 * captured at bind time and attaches a PayCacheClearCallback.
 */
package com.zeus.core.impl.debug.panel;

import android.view.View;

import com.zeus.core.impl.debug.dialog.DebugDialog;

import java.util.List;

class PayCacheClearClickListener implements View.OnClickListener {

    final DebugToolAdapter.ChildViewHolder holder;
    final List items;

    PayCacheClearClickListener(DebugToolAdapter.ChildViewHolder holder, List items) {
        this.holder = holder;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        DebugDialog debugDialog = new DebugDialog(holder.context, items, new PayCacheClearCallback(this));
        debugDialog.show();
    }
}
