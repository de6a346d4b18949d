/*
 * Each tap reports a contact-us click to analytics and then opens a new contact dialog on the
 * owning host's context.
 */
package com.zeus.core.impl.kefu.dialog;

import android.view.View;

import com.zeus.analytics.impl.dispatch.AnalyticsManager;
import com.zeus.core.impl.usercenter.ContactDialog;

class ContactUsClickListener implements View.OnClickListener {

    final KefuHost owner;

    ContactUsClickListener(KefuHost owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AnalyticsManager.getInstance().postRecordEvent("click_contact_us");
        ContactDialog contactDialog = new ContactDialog(owner.mContext);
        contactDialog.show();
    }
}
