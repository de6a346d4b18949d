/*
 * Forwards a popup row click to ListPopupWindow.performItemClick, so the popup's own item listener
 * handles the given position. A null popup makes the click do nothing.
 */
package com.zeus.core.impl.kefu.dialog;

import android.view.View;

import android.widget.ListPopupWindow;

class PopupItemClickListener implements View.OnClickListener {

    final KefuPopupAdapter.PopupItemHolder holder;
    final ListPopupWindow popupWindow;
    final int position;

    PopupItemClickListener(KefuPopupAdapter.PopupItemHolder holder, ListPopupWindow popupWindow, int position) {
        this.holder = holder;
        this.popupWindow = popupWindow;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (popupWindow != null) {
            popupWindow.performItemClick(position);
        }
    }
}
