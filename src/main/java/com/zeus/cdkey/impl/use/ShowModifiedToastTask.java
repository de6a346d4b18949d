/*
 * Shows a long toast confirming a change, with the given value appended to the message.
 */
package com.zeus.cdkey.impl.use;

import android.widget.Toast;

import com.zeus.core.impl.ZeusSDK;

class ShowModifiedToastTask implements Runnable {

    final String value;

    ShowModifiedToastTask(String value) {
        this.value = value;
    }

    @Override
    public void run() {
        Toast.makeText(ZeusSDK.getInstance().getContext(), "修改成功：" + value, Toast.LENGTH_LONG).show();
    }

}
