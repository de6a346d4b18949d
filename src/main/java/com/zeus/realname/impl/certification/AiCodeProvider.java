package com.zeus.realname.impl.certification;

import java.util.UUID;

/**
 * Makes the codes that identify the player to the certification server.
 */
class AiCodeProvider {

    /**
     * Session code of this process, sent with every report so that its online and offline reports
     * belong together.
     */
    private static String reportCode;

    /**
     * A new certification code for a player that has none stored yet.
     */
    static String generate() {
        return UUID.randomUUID().toString();
    }

    static synchronized String getReportCode() {
        if (reportCode == null) {
            reportCode = UUID.randomUUID().toString();
        }
        return reportCode;
    }
}
