/*
 * Opens an attempt at a level. It creates or updates the level's record with an incremented enter
 * count, status 0 and the current time as start, then tells every analytics service. Status 0 is
 * what the finish, fail and give-up tasks require, so a new start re-arms them even if the
 * previous attempt never closed.
 */
package com.zeus.analytics.impl.dispatch;

import android.text.TextUtils;

import com.zeus.analytics.impl.dispatch.db.entity.LevelRecord;
import com.zeus.analytics.impl.ifc.IAnalyticsService;
import com.zeus.core.impl.utils.DateUtils;

class LevelStartTask implements Runnable {
    LevelStartTask(AnalyticsManager manager, String levelId, String levelName) {
        owner = manager;
        this.levelId = levelId;
        this.levelName = levelName;
    }

    @Override
    public void run() {
        if (owner.database != null) {
            // The first start of a level id gets enter count 1. Each later start adds one to the
            // stored count, e.g. 3 becomes 4, and services receive that new count.
            int enterCount = 1;
            LevelRecord levelRecord = owner.database.getLevelRecord(levelId);

            if (levelRecord == null) {
                levelRecord = new LevelRecord();
                levelRecord.setLevelId(levelId);
                // A null or empty name is stored as "", but services are passed the levelName
                // argument exactly as given.
                levelRecord.setLevelName(!TextUtils.isEmpty(levelName) ? levelName : "");
                levelRecord.setEnterCount(enterCount);
                levelRecord.setStatus(0);
                levelRecord.setStartTime(DateUtils.getCurrentTimeMillis());
                owner.database.insertLevelRecord(levelRecord);
            } else {
                enterCount = levelRecord.getEnterCount() + 1;
                levelRecord.setLevelId(levelId);
                levelRecord.setLevelName(!TextUtils.isEmpty(levelName) ? levelName : "");
                levelRecord.setEnterCount(enterCount);
                levelRecord.setStatus(0);
                levelRecord.setStartTime(DateUtils.getCurrentTimeMillis());
                owner.database.updateLevelRecord(levelRecord);
            }
            if (owner.services != null && owner.services.size() > 0) {
                for (IAnalyticsService service : owner.services) {
                    service.onLevelStart(levelId, levelName, enterCount);
                }
            }
        }
    }

    final AnalyticsManager owner;
    final String levelId;
    final String levelName;
}
