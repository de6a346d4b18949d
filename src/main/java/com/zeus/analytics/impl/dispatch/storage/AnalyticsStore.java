/*
 * Wraps one SQLiteOpenHelper and gives each record type a get, an insert and an update built from
 * a private *Values mapper, plus a first-in first-out queue for pay events. Every public method is
 * synchronized on the store, so the helper field and all database calls are serialized across
 * threads. Inserts use CONFLICT_REPLACE and act as upserts, while updates change only a row that
 * already exists and otherwise do nothing. Every get returns a new object built from the row, so
 * changing it touches the database only when it is passed back to insert or update.
 */
package com.zeus.analytics.impl.dispatch.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zeus.analytics.impl.dispatch.db.entity.DailyLaunchRecord;
import com.zeus.analytics.impl.dispatch.db.entity.LaunchRecord;
import com.zeus.analytics.impl.dispatch.db.entity.LevelRecord;
import com.zeus.analytics.impl.dispatch.db.entity.PayEventRecord;
import com.zeus.log.api.LogUtils;

/**
 * The local analytics database (SQLite): the single lifetime launch row, one row per day, one row
 * per level and the queue of pay events whose server check failed. Opened by AnalyticsManager.init
 * and closed by AnalyticsManager.close; between the two every method works on the open database,
 * before and after they do nothing (queries answer null).
 */
public class AnalyticsStore {

    private static final String TAG = "com.zeus.analytics.impl.dispatch.storage.AnalyticsStore";

    /**
     * File name and schema version given to SQLiteOpenHelper; onCreate runs only when this file
     * does not exist yet, so a device that already has the file keeps its tables unless onUpgrade
     * changes them after a version increase.
     */
    private static final String DB_NAME = "zeus_analytics.db";
    private static final int DB_VERSION = 1;

    private static final String TABLE_LAUNCH = "launch_record";
    private static final String TABLE_DAILY = "daily_launch_record";
    private static final String TABLE_LEVEL = "level_record";
    private static final String TABLE_PAY_EVENT = "pay_event_record";

    /**
     * The launch table holds one row under this id.
     */
    private static final String LAUNCH_ROW_ID = "1";

    /**
     * Its presence is the open state: open sets it, close clears it, and db() checks it on every
     * call.
     */
    private SQLiteOpenHelper helper;

    /**
     * Idempotent: a second call keeps the first helper and ignores the new context. The helper
     * gets the application context, so an Activity passed here is not retained.
     */
    public synchronized void open(Context context) {
        if (helper == null) {
            helper = new StoreOpenHelper(context.getApplicationContext());
        }
    }

    /**
     * Closes the helper's database and clears the field; calling it again does nothing, and a
     * later open builds a fresh helper.
     */
    public synchronized void close() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    /**
     * Not synchronized itself and called only from synchronized methods. The first call after open
     * creates or opens the file, running StoreOpenHelper.onCreate for a new file; later calls
     * return the already open database.
     */
    private SQLiteDatabase db() {
        return helper != null ? helper.getWritableDatabase() : null;
    }

    // ---------------------------------------------------------------- launch record (single row)

    public synchronized LaunchRecord getLaunchRecord() {
        // Reads row id 1 into a new LaunchRecord; null means the store is closed or no launch row
        // has been inserted yet, since onCreate creates the table empty.
        SQLiteDatabase db = db();
        if (db == null) {
            return null;
        }
        Cursor cursor = db.query(TABLE_LAUNCH, null, "id = ?", new String[]{LAUNCH_ROW_ID},
                null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            LaunchRecord record = new LaunchRecord();
            // These column names must match launchValues and onCreate; renaming one in a single
            // place makes getColumnIndexOrThrow throw IllegalArgumentException.
            record.setLaunchCount(cursor.getInt(cursor.getColumnIndexOrThrow("launch_count")));
            record.setFirstLaunchTime(cursor.getLong(cursor.getColumnIndexOrThrow("first_launch_time")));
            record.setVersionCode(cursor.getInt(cursor.getColumnIndexOrThrow("version_code")));
            record.setVersionName(cursor.getString(cursor.getColumnIndexOrThrow("version_name")));
            record.setChannelVersion(cursor.getString(cursor.getColumnIndexOrThrow("channel_version")));
            record.setPlayDuration(cursor.getLong(cursor.getColumnIndexOrThrow("play_duration")));
            record.setUserId(cursor.getString(cursor.getColumnIndexOrThrow("user_id")));
            record.setUserLevel(cursor.getInt(cursor.getColumnIndexOrThrow("user_level")));
            record.setUnlockLevel(cursor.getString(cursor.getColumnIndexOrThrow("unlock_level")));
            record.setTotalShowAdCount(cursor.getInt(cursor.getColumnIndexOrThrow("total_show_ad_count")));
            record.setTotalShowRewardAdCount(cursor.getInt(cursor.getColumnIndexOrThrow("total_show_reward_ad_count")));
            record.setTotalRechargeCount(cursor.getInt(cursor.getColumnIndexOrThrow("total_recharge_count")));
            record.setTotalRechargeMoney(cursor.getInt(cursor.getColumnIndexOrThrow("total_recharge_money")));
            record.setFirstPayTime(cursor.getLong(cursor.getColumnIndexOrThrow("first_pay_time")));
            return record;
        } finally {
            // Runs on every exit, including the early null return and any exception while reading
            // columns.
            cursor.close();
        }
    }

    /**
     * Writes the whole row under id 1 with CONFLICT_REPLACE: with no row it inserts, with a row it
     * replaces every column, so it serves both for the first launch and for overwriting.
     */
    public synchronized void insertLaunchRecord(LaunchRecord record) {
        SQLiteDatabase db = db();
        if (db == null || record == null) {
            return;
        }
        ContentValues values = launchValues(record);
        // The id goes in as the text "1"; the INTEGER PRIMARY KEY column stores it as the integer
        // 1, and the "id = ?" lookups with "1" compare equal through SQLite's type affinity.
        values.put("id", LAUNCH_ROW_ID);
        db.insertWithOnConflict(TABLE_LAUNCH, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Changes row id 1 only if it exists; before the first insertLaunchRecord it updates zero rows
     * and nothing is stored, so the first write must be an insert.
     */
    public synchronized void updateLaunchRecord(LaunchRecord record) {
        SQLiteDatabase db = db();
        if (db == null || record == null) {
            return;
        }
        db.update(TABLE_LAUNCH, launchValues(record), "id = ?", new String[]{LAUNCH_ROW_ID});
    }

    /**
     * Maps the fourteen stored fields to columns; a null String is written as SQL NULL, and every
     * value is put even when unchanged, so an update rewrites all columns.
     */
    private static ContentValues launchValues(LaunchRecord record) {
        ContentValues values = new ContentValues();
        values.put("launch_count", record.getLaunchCount());
        values.put("first_launch_time", record.getFirstLaunchTime());
        values.put("version_code", record.getVersionCode());
        values.put("version_name", record.getVersionName());
        values.put("channel_version", record.getChannelVersion());
        values.put("play_duration", record.getPlayDuration());
        values.put("user_id", record.getUserId());
        values.put("user_level", record.getUserLevel());
        values.put("unlock_level", record.getUnlockLevel());
        values.put("total_show_ad_count", record.getTotalShowAdCount());
        values.put("total_show_reward_ad_count", record.getTotalShowRewardAdCount());
        values.put("total_recharge_count", record.getTotalRechargeCount());
        values.put("total_recharge_money", record.getTotalRechargeMoney());
        values.put("first_pay_time", record.getFirstPayTime());
        return values;
    }

    // ---------------------------------------------------------------- daily record (per date)

    public synchronized DailyLaunchRecord getDailyLaunchRecord(String date) {
        SQLiteDatabase db = db();
        if (db == null || date == null) {
            return null;
        }
        Cursor cursor = db.query(TABLE_DAILY, null, "date = ?", new String[]{date},
                null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            DailyLaunchRecord record = new DailyLaunchRecord();
            record.setDate(cursor.getString(cursor.getColumnIndexOrThrow("date")));
            record.setLaunchCount(cursor.getInt(cursor.getColumnIndexOrThrow("launch_count")));
            record.setPlayDuration(cursor.getLong(cursor.getColumnIndexOrThrow("play_duration")));
            record.setTodayRechargeCount(cursor.getInt(cursor.getColumnIndexOrThrow("recharge_count")));
            record.setTodayRechargeMoney(cursor.getInt(cursor.getColumnIndexOrThrow("recharge_money")));
            record.setTodayShowRewardAdCount(cursor.getInt(cursor.getColumnIndexOrThrow("show_reward_ad_count")));
            return record;
        } finally {
            cursor.close();
        }
    }

    /**
     * Upsert by date: CONFLICT_REPLACE overwrites an existing row for the same date. A null date
     * is skipped because it is the primary key.
     */
    public synchronized void insertDailyLaunchRecord(DailyLaunchRecord record) {
        SQLiteDatabase db = db();
        if (db == null || record == null || record.getDate() == null) {
            return;
        }
        db.insertWithOnConflict(TABLE_DAILY, null, dailyValues(record), SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Rewrites every column of the row for the record's date, including the date itself with the
     * same value; with no such row nothing is written.
     */
    public synchronized void updateDailyLaunchRecord(DailyLaunchRecord record) {
        SQLiteDatabase db = db();
        if (db == null || record == null || record.getDate() == null) {
            return;
        }
        db.update(TABLE_DAILY, dailyValues(record), "date = ?", new String[]{record.getDate()});
    }

    private static ContentValues dailyValues(DailyLaunchRecord record) {
        ContentValues values = new ContentValues();
        values.put("date", record.getDate());
        values.put("launch_count", record.getLaunchCount());
        values.put("play_duration", record.getPlayDuration());
        values.put("recharge_count", record.getTodayRechargeCount());
        values.put("recharge_money", record.getTodayRechargeMoney());
        values.put("show_reward_ad_count", record.getTodayShowRewardAdCount());
        return values;
    }

    // ---------------------------------------------------------------- level record (per level id)

    public synchronized LevelRecord getLevelRecord(String levelId) {
        SQLiteDatabase db = db();
        if (db == null || levelId == null) {
            return null;
        }
        Cursor cursor = db.query(TABLE_LEVEL, null, "level_id = ?", new String[]{levelId},
                null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            LevelRecord record = new LevelRecord();
            record.setLevelId(cursor.getString(cursor.getColumnIndexOrThrow("level_id")));
            record.setLevelName(cursor.getString(cursor.getColumnIndexOrThrow("level_name")));
            record.setEnterCount(cursor.getInt(cursor.getColumnIndexOrThrow("enter_count")));
            record.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
            record.setStartTime(cursor.getLong(cursor.getColumnIndexOrThrow("start_time")));
            return record;
        } finally {
            cursor.close();
        }
    }

    /**
     * Upsert by level id: a second insert for the same id replaces the first row rather than
     * adding another.
     */
    public synchronized void insertLevelRecord(LevelRecord record) {
        SQLiteDatabase db = db();
        if (db == null || record == null || record.getLevelId() == null) {
            return;
        }
        db.insertWithOnConflict(TABLE_LEVEL, null, levelValues(record), SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Writes all five columns of the row matching levelId; with no such row nothing changes.
     */
    public synchronized void updateLevelRecord(LevelRecord record) {
        SQLiteDatabase db = db();
        if (db == null || record == null || record.getLevelId() == null) {
            return;
        }
        db.update(TABLE_LEVEL, levelValues(record), "level_id = ?", new String[]{record.getLevelId()});
    }

    private static ContentValues levelValues(LevelRecord record) {
        ContentValues values = new ContentValues();
        values.put("level_id", record.getLevelId());
        values.put("level_name", record.getLevelName());
        values.put("enter_count", record.getEnterCount());
        values.put("status", record.getStatus());
        values.put("start_time", record.getStartTime());
        return values;
    }

    // ---------------------------------------------------------------- pay event queue

    /**
     * Queues a record; a record without a create time gets the current time, and the record gets
     * its row id.
     */
    public synchronized void insert(PayEventRecord record) {
        SQLiteDatabase db = db();
        if (db == null || record == null) {
            return;
        }
        // Zero and negative times both count as unset.
        if (record.getCreateTime() <= 0) {
            record.setCreateTime(System.currentTimeMillis());
        }
        ContentValues values = new ContentValues();
        values.put("data", record.getData());
        values.put("status", record.getStatus());
        values.put("retry_count", record.getRetryCount());
        values.put("create_time", record.getCreateTime());
        long id = db.insert(TABLE_PAY_EVENT, null, values);
        if (id != -1) {
            record.setId(id);
        }
        LogUtils.d(TAG, "[insert pay event] " + record);
    }

    /**
     * The oldest queued record, or null when the queue is empty.
     */
    public synchronized PayEventRecord queryPayEvent() {
        // Orders by id and takes one row. AUTOINCREMENT ids only grow and are not reused after a
        // delete, so with rows 3 and 7 left this returns 3, and a record stays at the head,
        // returned by every call, until deletePayEvent removes it.
        SQLiteDatabase db = db();
        if (db == null) {
            return null;
        }
        Cursor cursor = db.query(TABLE_PAY_EVENT, null, null, null, null, null, "id ASC", "1");
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            PayEventRecord record = new PayEventRecord();
            record.setId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
            record.setData(cursor.getString(cursor.getColumnIndexOrThrow("data")));
            record.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
            record.setRetryCount(cursor.getInt(cursor.getColumnIndexOrThrow("retry_count")));
            record.setCreateTime(cursor.getLong(cursor.getColumnIndexOrThrow("create_time")));
            return record;
        } finally {
            cursor.close();
        }
    }

    /**
     * Rewrites data, status, retry_count and create_time of the row with the record's id; the id
     * itself never changes, and an id with no row updates nothing.
     */
    public synchronized void updatePayEvent(PayEventRecord record) {
        SQLiteDatabase db = db();
        if (db == null || record == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("data", record.getData());
        values.put("status", record.getStatus());
        values.put("retry_count", record.getRetryCount());
        values.put("create_time", record.getCreateTime());
        db.update(TABLE_PAY_EVENT, values, "id = ?", new String[]{String.valueOf(record.getId())});
    }

    /**
     * Removes the row with the record's id and logs the record; an id with no row deletes nothing
     * but is still logged.
     */
    public synchronized void deletePayEvent(PayEventRecord record) {
        SQLiteDatabase db = db();
        if (db == null || record == null) {
            return;
        }
        db.delete(TABLE_PAY_EVENT, "id = ?", new String[]{String.valueOf(record.getId())});
        LogUtils.d(TAG, "[delete pay event] " + record);
    }

    /**
     * Creates the four tables on first open and holds no state of its own.
     */
    private static class StoreOpenHelper extends SQLiteOpenHelper {

        StoreOpenHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        /**
         * Runs once, when the database file is created, and leaves every table empty, so the
         * launch row exists only after insertLaunchRecord. Every numeric column is NOT NULL
         * DEFAULT 0, though the mappers above always supply a value.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_LAUNCH + " ("
                    + "id INTEGER PRIMARY KEY, "
                    + "launch_count INTEGER NOT NULL DEFAULT 0, "
                    + "first_launch_time INTEGER NOT NULL DEFAULT 0, "
                    + "version_code INTEGER NOT NULL DEFAULT 0, "
                    + "version_name TEXT, "
                    + "channel_version TEXT, "
                    + "play_duration INTEGER NOT NULL DEFAULT 0, "
                    + "user_id TEXT, "
                    + "user_level INTEGER NOT NULL DEFAULT 0, "
                    + "unlock_level TEXT, "
                    + "total_show_ad_count INTEGER NOT NULL DEFAULT 0, "
                    + "total_show_reward_ad_count INTEGER NOT NULL DEFAULT 0, "
                    + "total_recharge_count INTEGER NOT NULL DEFAULT 0, "
                    + "total_recharge_money INTEGER NOT NULL DEFAULT 0, "
                    + "first_pay_time INTEGER NOT NULL DEFAULT 0)");
            db.execSQL("CREATE TABLE " + TABLE_DAILY + " ("
                    + "date TEXT PRIMARY KEY, "
                    + "launch_count INTEGER NOT NULL DEFAULT 0, "
                    + "play_duration INTEGER NOT NULL DEFAULT 0, "
                    + "recharge_count INTEGER NOT NULL DEFAULT 0, "
                    + "recharge_money INTEGER NOT NULL DEFAULT 0, "
                    + "show_reward_ad_count INTEGER NOT NULL DEFAULT 0)");
            db.execSQL("CREATE TABLE " + TABLE_LEVEL + " ("
                    + "level_id TEXT PRIMARY KEY, "
                    + "level_name TEXT, "
                    + "enter_count INTEGER NOT NULL DEFAULT 0, "
                    + "status INTEGER NOT NULL DEFAULT 0, "
                    + "start_time INTEGER NOT NULL DEFAULT 0)");
            // AUTOINCREMENT keeps ids strictly increasing across deletes, which the id order in
            // queryPayEvent relies on for first-in first-out.
            db.execSQL("CREATE TABLE " + TABLE_PAY_EVENT + " ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "data TEXT, "
                    + "status INTEGER NOT NULL DEFAULT 0, "
                    + "retry_count INTEGER NOT NULL DEFAULT 0, "
                    + "create_time INTEGER NOT NULL DEFAULT 0)");
        }

        /**
         * Called by SQLiteOpenHelper only when DB_VERSION exceeds the version recorded in the
         * file; it leaves the existing tables unchanged.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
