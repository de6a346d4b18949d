/*
 * Dismisses the debug dialog and passes IndulgenceManager.setPayListener an IndulgenceInfo for a
 * player without real-name certification. Unlike the certified variants, it shows the real-name
 * button, uses the not-certified time-section text and adds the real-name tips string. It stays
 * cancelable with the close button hidden.
 */
package com.zeus.account.impl.dialog;

import android.view.View;

import com.zeus.indulgence.impl.limit.IndulgenceInfo;
import com.zeus.indulgence.impl.limit.IndulgenceManager;

//深度防沉迷登录时间合规性提示框展示(未实名认证)
class IndulgenceNoticeClick implements View.OnClickListener {
    private final DebugIndulgenceDialog owner;

    IndulgenceNoticeClick(DebugIndulgenceDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
        IndulgenceInfo info = new IndulgenceInfo();
        info.setShowRealNameButton(true);
        info.setShowCloseButton(false);
        info.setCancelable(true);
        info.setNoticeUrl("https://cdn.docs-host.example/publishers/docs/zeus_indulgence_notice.html");
        info.setSecondNoticeUrl("https://cdn.docs-host.example/publishers/docs/zeus_indulgence_notice2.html");
        info.setContent(owner.mContext.getResources().getString(owner.mContext.getResources().getIdentifier("zeus_indulgence_time_section_content_not_certification", "string", owner.mContext.getPackageName())));
        info.setTips(owner.mContext.getResources().getString(owner.mContext.getResources().getIdentifier("zeus_indulgence_real_name_tips", "string", owner.mContext.getPackageName())));
        IndulgenceManager.setPayListener(info);
    }
}
