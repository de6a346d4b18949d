/*
 * Click handler for a failed login row: each click builds a new dialog from the captured messages,
 * attaches a LoginCallback, and shows it.
 */
package com.zeus.core.impl.debug.panel;

import android.view.View;

import com.zeus.core.impl.debug.dialog.DebugDialog;

import java.util.List;

class LoginClickListener implements View.OnClickListener {

    final DebugToolAdapter.ChildViewHolder holder;
    final List items;

    LoginClickListener(DebugToolAdapter.ChildViewHolder holder, List items) {
        this.holder = holder;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        DebugDialog debugDialog = new DebugDialog(holder.context, items, new LoginCallback(this));
        debugDialog.show();
    }
}
