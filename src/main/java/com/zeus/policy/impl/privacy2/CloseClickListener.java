/*
 * Close button handler for the detail dialog. Dismissing it also runs DetailDismissListener, which
 * resets the web view.
 */
package com.zeus.policy.impl.privacy2;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final PolicyDetailDialog owner;

    CloseClickListener(PolicyDetailDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
