/*
 * Runnable that, when run, asks RealNameManager to report the ONLINE certification status, on
 * whatever thread executes it.
 */
package com.zeus.core.impl.report;

import com.zeus.realname.impl.certification.CertificationStatus;
import com.zeus.realname.impl.certification.RealNameManager;

class OnlineReportTask implements Runnable {

    @Override
    public void run() {
        RealNameManager.reportCertification(CertificationStatus.ONLINE);
    }
}
