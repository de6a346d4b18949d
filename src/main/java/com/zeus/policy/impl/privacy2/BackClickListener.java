/*
 * Back button handler for the policy detail dialog that moves its web view back one page, but only
 * when it has history.
 */
package com.zeus.policy.impl.privacy2;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final PolicyDetailDialog owner;

    BackClickListener(PolicyDetailDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.webView != null && owner.webView.canGoBack()) {
            owner.webView.goBack();
        }
    }
}
