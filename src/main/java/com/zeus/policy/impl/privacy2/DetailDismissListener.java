/*
 * Runs each time the detail dialog is dismissed. It clears the web view's navigation history,
 * steps back while any history remains and hides the back button, so the next load starts with no
 * back button showing.
 */
package com.zeus.policy.impl.privacy2;

import android.content.DialogInterface;
import android.view.View;

class DetailDismissListener implements DialogInterface.OnDismissListener {

    final PolicyDetailDialog owner;

    DetailDismissListener(PolicyDetailDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (owner.webView != null) {
            owner.webView.clearHistory();
            while (owner.webView.canGoBack()) {
                owner.webView.goBack();
            }
        }
        if (owner.backButton != null) {
            owner.backButton.setVisibility(View.GONE);
        }
    }
}
