/*
 * Dismisses the debug dialog and passes IndulgenceManager.setPayListener an IndulgenceInfo holding
 * the certified time-section text, both notice URLs, a fixed title and the tips string. It matches
 * IndulgenceCertifiedClick except that it is not cancelable and it sets a title and tips. Both the
 * real-name and close buttons stay hidden.
 */
package com.zeus.account.impl.dialog;

import android.view.View;

import com.zeus.indulgence.impl.limit.IndulgenceInfo;
import com.zeus.indulgence.impl.limit.IndulgenceManager;

//纳入防沉迷提示框展示
class IndulgenceCertifiedTipsClick implements View.OnClickListener {
    private final DebugIndulgenceDialog owner;

    IndulgenceCertifiedTipsClick(DebugIndulgenceDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
        IndulgenceInfo info = new IndulgenceInfo();
        info.setShowRealNameButton(false);
        info.setShowCloseButton(false);
        info.setCancelable(false);
        info.setNoticeUrl("https://cdn.docs-host.example/publishers/docs/zeus_indulgence_notice.html");
        info.setSecondNoticeUrl("https://cdn.docs-host.example/publishers/docs/zeus_indulgence_notice2.html");
        info.setContent(owner.mContext.getResources().getString(owner.mContext.getResources().getIdentifier("zeus_indulgence_time_section_content_certification", "string", owner.mContext.getPackageName())));
        info.setTitle("纳入防沉迷系统提示");
        info.setTips(owner.mContext.getResources().getString(owner.mContext.getResources().getIdentifier("zeus_indulgence_tips", "string", owner.mContext.getPackageName())));
        IndulgenceManager.setPayListener(info);
    }
}
