/*
 * Click handler that opens the URL given at construction through ZeusUtils.openURL.
 */
package com.zeus.core.impl.usercenter;

import android.view.View;

import com.zeus.core.impl.utils.ZeusUtils;

class OpenUrlClickListener implements View.OnClickListener {

    final SettingsDialog settings;
    /**
     * Read once when the listener is built and passed unchanged to openURL on every click.
     */
    final String url;

    OpenUrlClickListener(SettingsDialog settings, String url) {
        this.settings = settings;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        ZeusUtils.openURL(url);
    }
}
