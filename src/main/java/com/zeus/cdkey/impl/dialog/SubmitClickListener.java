/*
 * Reads the entered code and shows a toast when it is empty. Otherwise it starts
 * CdKeyManager.useCdKey with no product id, unless a request is already running.
 */
package com.zeus.cdkey.impl.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zeus.cdkey.impl.use.CdKeyManager;
import com.zeus.log.api.LogUtils;

class SubmitClickListener implements View.OnClickListener {

    final CdKeyDialog dialog;

    SubmitClickListener(CdKeyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String cdKey = dialog.input.getText().toString();
        if (TextUtils.isEmpty(cdKey)) {
            Toast.makeText(v.getContext(), "请输入兑换码", Toast.LENGTH_LONG).show();
            return;
        }
        LogUtils.d(CdKeyDialog.TAG, "[input cd key] " + cdKey);
        // Only SubmitCallback clears submitting, so repeated taps during a request are ignored.
        if (!dialog.submitting) {
            dialog.submitting = true;
            CdKeyManager.useCdKey(cdKey, null, new SubmitCallback(this));
        }
    }

}
