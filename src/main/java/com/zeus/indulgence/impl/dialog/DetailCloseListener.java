/*
 * Closes the policy detail dialog when its close view is tapped; no callback is involved.
 */
package com.zeus.indulgence.impl.dialog;

import android.view.View;

class DetailCloseListener implements View.OnClickListener {

    final PolicyDetailDialog dialog;

    DetailCloseListener(PolicyDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
