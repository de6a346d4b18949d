/*
 * Dismisses the debug dialog and passes IndulgenceManager.setPayListener an IndulgenceInfo with
 * the certified time-section text, both notice URLs, the minor notice title and a remaining-time
 * tip. It is cancelable and shows neither the real-name nor the close button.
 */
package com.zeus.account.impl.dialog;

import android.view.View;

import com.zeus.indulgence.impl.limit.IndulgenceInfo;
import com.zeus.indulgence.impl.limit.IndulgenceManager;

//未成年人防沉迷提示剩余时间
class MinorRemainderTipsClick implements View.OnClickListener {
    private final DebugIndulgenceDialog owner;

    MinorRemainderTipsClick(DebugIndulgenceDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
        IndulgenceInfo info = new IndulgenceInfo();
        info.setShowRealNameButton(false);
        info.setShowCloseButton(false);
        info.setCancelable(true);
        info.setNoticeUrl("https://cdn.docs-host.example/publishers/docs/zeus_indulgence_notice.html");
        info.setSecondNoticeUrl("https://cdn.docs-host.example/publishers/docs/zeus_indulgence_notice2.html");
        info.setContent(owner.mContext.getResources().getString(owner.mContext.getResources().getIdentifier("zeus_indulgence_time_section_content_certification", "string", owner.mContext.getPackageName())));
        info.setTitle("未成年人防沉迷提示");
        // The tips resource is formatted with 0 as its only argument, so the tip shows zero
        // remaining time. The resource's placeholder must accept an int, or String.format throws.
        info.setTips(String.format(owner.mContext.getResources().getString(owner.mContext.getResources().getIdentifier("zeus_indulgence_remainder_time_tips", "string", owner.mContext.getPackageName())), 0));
        IndulgenceManager.setPayListener(info);
    }
}
