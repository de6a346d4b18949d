/*
 * Reads two stored config strings by key and passes them to IndulgenceManager, which does the
 * parsing and handles any missing value.
 */
package com.zeus.indulgence.impl.limit;

import com.zeus.core.impl.storage.ZeusStorageManager;

/**
 * Loads the play-time and pay rules from the server configuration.
 */
class RefreshStateTask implements Runnable {

    @Override
    public void run() {
        IndulgenceManager.loadTimeRules(ZeusStorageManager.getInstance().getString("indulgence_time_config"));
        IndulgenceManager.loadAgePayRules(ZeusStorageManager.getInstance().getString("indulgence_age_pay_config"));
    }
}
