/*
 * Click handler for a failed ORDER_COMPLETE row: each click shows a new dialog listing one line
 * per uncompleted order, with a PayOrdersCallback attached.
 */
package com.zeus.core.impl.debug.panel;

import android.view.View;

import com.zeus.core.impl.debug.dialog.DebugDialog;

import java.util.List;

class PayOrdersClickListener implements View.OnClickListener {

    final DebugToolAdapter.ChildViewHolder holder;
    final List items;

    PayOrdersClickListener(DebugToolAdapter.ChildViewHolder holder, List items) {
        this.holder = holder;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        DebugDialog debugDialog = new DebugDialog(holder.context, items, new PayOrdersCallback(this));
        debugDialog.show();
    }
}
