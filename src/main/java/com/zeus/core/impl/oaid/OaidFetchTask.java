/*
 * Runs on the background thread started by OaidManager.init. If another source has already set the
 * OAID, it only notifies; otherwise it asks OaidHelper and leaves the answer to OaidFetchCallback.
 */
package com.zeus.core.impl.oaid;

import android.content.Context;
import android.text.TextUtils;

import com.zeus.oaid.OaidHelper;

class OaidFetchTask implements Runnable {

    final Context context;

    OaidFetchTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(OaidManager.oaid)) {
            OaidHelper helper = new OaidHelper();
            helper.getOaid(context, new OaidFetchCallback(this));
        } else {
            OaidManager.notifyOaid(OaidManager.oaid);
        }
    }
}
