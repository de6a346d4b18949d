/*
 * Handles the network tip's negative button: it only finishes the activity and starts no download.
 */
package com.tencent.klevin.ads.view;

import android.view.View;

/**
 * Cancels the download that was waiting for Wi-Fi.
 */
public class NetworkTipNegativeClickListener implements View.OnClickListener {
    private final NetworkTipActivity activity;

    public NetworkTipNegativeClickListener(NetworkTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
