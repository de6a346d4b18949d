/*
 * Handles the compliance dialog's decline button: when ad info is present it reports a close event
 * for that position and request, and in every case it finishes the activity.
 */
package com.tencent.klevin.ads.view;

import android.view.View;

import com.tencent.klevin.base.report.AdReporter;
import com.tencent.klevin.protocol.sspservice.nano.Sspservice;

/**
 * The user declined: reports the close and closes the dialog without downloading.
 */
public class ComplianceCloseClickListener implements View.OnClickListener {
    private final ComplianceDialogActivity activity;

    public ComplianceCloseClickListener(ComplianceDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.adInfo != null) {
            Sspservice.Position position = new Sspservice.Position();
            // The report position describes one ad at the ad's posId.
            position.adCount = 1;
            position.posId = activity.adInfo.getPosId();
            AdReporter.reportAdEvent("Compliance", activity.adInfo.getRequestId(), "close", 0, "", "", 0, "", "success", position, 0);
        }
        // Runs even without adInfo, so the dialog always closes.
        activity.finish();
    }
}
