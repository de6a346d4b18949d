/*
 * Shows a long toast, using the SDK context, saying test mode was entered.
 */
package com.zeus.cdkey.impl.use;

import android.widget.Toast;

import com.zeus.core.impl.ZeusSDK;

class ShowTestModeToastTask implements Runnable {

    @Override
    public void run() {
        Toast.makeText(ZeusSDK.getInstance().getContext(), "进入测试模式", Toast.LENGTH_LONG).show();
    }

}
