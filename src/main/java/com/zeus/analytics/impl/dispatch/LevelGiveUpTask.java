/*
 * Records a given-up attempt at a level. If the level's record is still in the started state
 * (status 0, set by LevelStartTask), it is marked -2 and saved, and the time since the start goes
 * to every analytics service. A missing record, or one already closed by finish, fail or give-up,
 * is only logged, so each start allows one outcome. Without a database nothing happens.
 */
package com.zeus.analytics.impl.dispatch;

import com.zeus.analytics.impl.dispatch.db.entity.LevelRecord;
import com.zeus.analytics.impl.ifc.IAnalyticsService;
import com.zeus.core.impl.utils.DateUtils;
import com.zeus.log.api.LogUtils;

class LevelGiveUpTask implements Runnable {
    LevelGiveUpTask(AnalyticsManager manager, String levelId) {
        owner = manager;
        this.levelId = levelId;
    }

    @Override
    public void run() {
        if (owner.database != null) {
            LevelRecord levelRecord = owner.database.getLevelRecord(levelId);
            boolean foundLevel = false;
            if (levelRecord != null) {
                final String levelName = levelRecord.getLevelName();
                final int enterCount = levelRecord.getEnterCount();
                final int levelStatus = levelRecord.getStatus();
                if (levelStatus == 0) {
                    foundLevel = true;
                    final long currentTime = DateUtils.getCurrentTimeMillis();
                    final long startTime = levelRecord.getStartTime();

                    // This is the gap between now and the start time stored by LevelStartTask:
                    // start 10000 and now 25000 give 15000. A negative gap from a clock change is
                    // clamped to 0.
                    long duration = currentTime - startTime;
                    if (duration < 0) {
                        duration = 0;
                    }
                    // The record is saved before services are notified, so a second give-up for
                    // the same attempt finds status -2 and is rejected.
                    levelRecord.setStatus(-2);
                    owner.database.updateLevelRecord(levelRecord);

                    if (owner.services != null && owner.services.size() > 0) {
                        for (IAnalyticsService service : owner.services) {
                            service.onLevelGiveUp(levelId, levelName, enterCount, duration);
                        }
                    }
                }
            }
            if (!foundLevel) {
                LogUtils.w(AnalyticsManager.TAG, "[关卡放弃事件，未找到关卡开始事件，请先调用关卡开始事件] " + levelId);
            }
        }
    }

    final AnalyticsManager owner;
    final String levelId;
}
