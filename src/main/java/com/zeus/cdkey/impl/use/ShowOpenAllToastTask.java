/*
 * Shows a long toast, using the SDK context, saying all switches were turned on.
 */
package com.zeus.cdkey.impl.use;

import android.widget.Toast;

import com.zeus.core.impl.ZeusSDK;

class ShowOpenAllToastTask implements Runnable {

    @Override
    public void run() {
        Toast.makeText(ZeusSDK.getInstance().getContext(), "打开所有开关", Toast.LENGTH_LONG).show();
    }

}
