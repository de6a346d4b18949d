/*
 * Click handler that opens the given AttachmentPicker; the same popup instance is shown on every
 * tap.
 */
package com.zeus.core.impl.kefu.dialog;

import android.view.View;

/**
 * Opens a picker popup when its TextView is tapped.
 */
class PickerClickListener implements View.OnClickListener {

    final AttachmentPicker picker;

    PickerClickListener(AttachmentPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        picker.show();
    }
}
