/*
 * WeChat login button handler: requires the agreement checkbox, shows the loading dialog, records
 * an analytics event and starts the channel login.
 */
package com.zeus.user.impl.phonelogin;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.zeus.analytics.impl.dispatch.AnalyticsManager;
import com.zeus.log.api.LogUtils;
import com.zeus.user.impl.channel.ChannelManager;

class WxLoginClickListener implements View.OnClickListener {

    final PhoneLoginDialog dialog;
    final CheckBox checkBox;

    WxLoginClickListener(PhoneLoginDialog dialog, CheckBox checkBox) {
        this.dialog = dialog;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view) {
        // Without agreement the login never starts and no event is recorded.
        if (!checkBox.isChecked()) {
            Toast.makeText(dialog.mContext, "阅读并同意底部相关协议，即可登录游戏", Toast.LENGTH_LONG).show();
            return;
        }
        // The loading dialog is closed again by WxLoginListener in both outcomes.
        dialog.loadingDialog.show();
        LogUtils.d(PhoneLoginDialog.TAG, "[start wx login] ");
        AnalyticsManager.getInstance().postRecordEvent("wx_login");
        ChannelManager.getInstance().login(new WxLoginListener(this));
    }
}
