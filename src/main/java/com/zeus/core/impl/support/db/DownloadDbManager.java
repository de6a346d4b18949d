/*
 * Keeps one shared SQLite connection through a singleton and maps rows of the three tables to and
 * from DownloadRecord, DownloadRecordDraft and AccountInfoModel. Every public method is
 * synchronized on the instance and first asks getDatabase for a writable database, so init must
 * run before anything is stored, and close ends all access until init runs again. Reads turn rows
 * into objects with readRecord or readDraft. Writes build ContentValues with recordValues or
 * draftValues, and inserts write the new row id back into the object passed in, which update and
 * delete later use as their key.
 */
package com.zeus.core.impl.support.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zeus.core.impl.common.db.model.AccountInfoModel;
import com.zeus.core.impl.support.db.entity.DownloadRecord;
import com.zeus.core.impl.support.db.entity.DownloadRecordDraft;
import com.zeus.log.api.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's local database: downloaded APK records, downloads put off until Wi-Fi, and the local
 * account records. Opened by init at start-up and closed at exit; before init or after close
 * every query finds nothing and every write is dropped.
 */
public class DownloadDbManager {

    static final String TAG = "com.zeus.core.impl.support.db.DownloadDbManager";

    /**
     * Created when the class loads; all callers share this one instance and its helper.
     */
    private static final DownloadDbManager instance = new DownloadDbManager();

    /**
     * Null before init and after close; getDatabase treats null as no database, so every method
     * then returns an empty list or null, or does nothing.
     */
    private DbOpenHelper helper;

    public static DownloadDbManager getInstance() {
        return instance;
    }

    /**
     * Creates the helper only once: a second call while open is ignored, and a null context leaves
     * the manager closed. The application context is kept, so the helper's context outlives any
     * single Activity.
     */
    public synchronized void init(Context context) {
        if (helper == null && context != null) {
            helper = new DbOpenHelper(context.getApplicationContext());
        }
    }

    /**
     * Closing the helper and dropping it lets a later init open the file again.
     */
    public synchronized void close() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    /**
     * Not synchronized itself; it is only called from the synchronized methods, which hold the
     * lock while the database is used. If opening fails, the error is logged and null is returned,
     * so callers treat a broken file the same as a closed manager.
     */
    private SQLiteDatabase getDatabase() {
        if (helper == null) {
            return null;
        }
        try {
            return helper.getWritableDatabase();
        } catch (Exception e) {
            LogUtils.e(TAG, "[open database failed] " + e.getMessage(), e);
            return null;
        }
    }

    //  下载记录 ------------------------------------------------------------------------------------------

    public synchronized List<DownloadRecord> getAllRecords() {
        List<DownloadRecord> records = new ArrayList<>();
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return records;
        }
        // Ordering by _id returns records oldest first, because AUTOINCREMENT ids only grow.
        Cursor cursor = db.query(DbOpenHelper.TABLE_RECORD, null, null, null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                records.add(readRecord(cursor));
            }
        } finally {
            cursor.close();
        }
        return records;
    }

    public synchronized DownloadRecord queryRecord(String packageName, String downloadUrl) {
        SQLiteDatabase db = getDatabase();
        if (db == null || packageName == null || downloadUrl == null) {
            return null;
        }
        // If several rows share the package and URL, "_id DESC" with a limit of 1 picks the newest
        // one.
        Cursor cursor = db.query(DbOpenHelper.TABLE_RECORD, null, "package_name=? AND download_url=?",
                new String[]{packageName, downloadUrl}, null, null, "_id DESC", "1");
        try {
            return cursor.moveToFirst() ? readRecord(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    public synchronized void insertRecord(DownloadRecord record) {
        SQLiteDatabase db = getDatabase();
        if (db == null || record == null) {
            return;
        }
        // The creation time is stamped here, so any value the caller set is overwritten.
        // recordValues leaves create_time out, which is why it is added separately and why
        // updateRecord keeps the original time.
        record.setCreateTime(System.currentTimeMillis());
        ContentValues values = recordValues(record);
        values.put("create_time", record.getCreateTime());
        // db.insert returns the new row id, or -1 when the insert fails; the id is stored back
        // into the record so updateRecord and deleteRecord can find the row.
        record.setId(db.insert(DbOpenHelper.TABLE_RECORD, null, values));
    }

    public synchronized void updateRecord(DownloadRecord record) {
        SQLiteDatabase db = getDatabase();
        if (db == null || record == null) {
            return;
        }
        // Matches by the id that insertRecord or a query put into the record. A record never
        // inserted still has id 0, and since AUTOINCREMENT ids start at 1 it changes no row.
        db.update(DbOpenHelper.TABLE_RECORD, recordValues(record), "_id=?",
                new String[]{String.valueOf(record.getId())});
    }

    public synchronized void deleteRecord(DownloadRecord record) {
        SQLiteDatabase db = getDatabase();
        if (db == null || record == null) {
            return;
        }
        db.delete(DbOpenHelper.TABLE_RECORD, "_id=?", new String[]{String.valueOf(record.getId())});
    }

    /**
     * Shared by insert and update. It omits _id, so SQLite assigns it, and create_time, so updates
     * never change it.
     */
    private static ContentValues recordValues(DownloadRecord record) {
        ContentValues values = new ContentValues();
        values.put("app_name", record.getAppName());
        values.put("package_name", record.getPackageName());
        values.put("download_url", record.getDownloadUrl());
        values.put("task_id", record.getTaskId());
        values.put("file_path", record.getFilePath());
        values.put("file_size", record.getFileSize());
        return values;
    }

    /**
     * Looks columns up by name with getColumnIndexOrThrow, so a column missing from the query
     * throws rather than a wrong column being read.
     */
    private static DownloadRecord readRecord(Cursor cursor) {
        DownloadRecord record = new DownloadRecord();
        record.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
        record.setAppName(cursor.getString(cursor.getColumnIndexOrThrow("app_name")));
        record.setPackageName(cursor.getString(cursor.getColumnIndexOrThrow("package_name")));
        record.setDownloadUrl(cursor.getString(cursor.getColumnIndexOrThrow("download_url")));
        record.setTaskId(cursor.getInt(cursor.getColumnIndexOrThrow("task_id")));
        record.setFilePath(cursor.getString(cursor.getColumnIndexOrThrow("file_path")));
        record.setFileSize(cursor.getLong(cursor.getColumnIndexOrThrow("file_size")));
        record.setCreateTime(cursor.getLong(cursor.getColumnIndexOrThrow("create_time")));
        return record;
    }

    //  待下载记录 ----------------------------------------------------------------------------------------

    public synchronized List<DownloadRecordDraft> getAllDrafts() {
        List<DownloadRecordDraft> drafts = new ArrayList<>();
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return drafts;
        }
        Cursor cursor = db.query(DbOpenHelper.TABLE_DRAFT, null, null, null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                drafts.add(readDraft(cursor));
            }
        } finally {
            cursor.close();
        }
        return drafts;
    }

    /**
     * Mirrors queryRecord: both keys must be non-null, and only the newest matching draft is
     * returned.
     */
    public synchronized DownloadRecordDraft queryDraft(String packageName, String downloadUrl) {
        SQLiteDatabase db = getDatabase();
        if (db == null || packageName == null || downloadUrl == null) {
            return null;
        }
        Cursor cursor = db.query(DbOpenHelper.TABLE_DRAFT, null, "package_name=? AND download_url=?",
                new String[]{packageName, downloadUrl}, null, null, "_id DESC", "1");
        try {
            return cursor.moveToFirst() ? readDraft(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    private static DownloadRecordDraft readDraft(Cursor cursor) {
        DownloadRecordDraft draft = new DownloadRecordDraft();
        draft.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
        draft.setAppKey(cursor.getString(cursor.getColumnIndexOrThrow("app_key")));
        draft.setAppName(cursor.getString(cursor.getColumnIndexOrThrow("app_name")));
        draft.setPackageName(cursor.getString(cursor.getColumnIndexOrThrow("package_name")));
        draft.setDownloadUrl(cursor.getString(cursor.getColumnIndexOrThrow("download_url")));
        draft.setIconUrl(cursor.getString(cursor.getColumnIndexOrThrow("icon_url")));
        draft.setMd5(cursor.getString(cursor.getColumnIndexOrThrow("md5")));
        // The icon comes back as the bytes draftValues wrote into the BLOB column, or null if none
        // was stored.
        draft.setIcon(cursor.getBlob(cursor.getColumnIndexOrThrow("icon")));
        return draft;
    }

    public synchronized void insertDraft(DownloadRecordDraft draft) {
        SQLiteDatabase db = getDatabase();
        if (db == null || draft == null) {
            return;
        }
        // As in insertRecord, the new row id, or -1 on failure, becomes the draft's id, which is
        // the key updateDraft matches on.
        draft.setId(db.insert(DbOpenHelper.TABLE_DRAFT, null, draftValues(draft)));
    }

    public synchronized void updateDraft(DownloadRecordDraft draft) {
        SQLiteDatabase db = getDatabase();
        if (db == null || draft == null) {
            return;
        }
        db.update(DbOpenHelper.TABLE_DRAFT, draftValues(draft), "_id=?",
                new String[]{String.valueOf(draft.getId())});
    }

    private static ContentValues draftValues(DownloadRecordDraft draft) {
        ContentValues values = new ContentValues();
        values.put("app_key", draft.getAppKey());
        values.put("app_name", draft.getAppName());
        values.put("package_name", draft.getPackageName());
        values.put("download_url", draft.getDownloadUrl());
        values.put("icon_url", draft.getIconUrl());
        values.put("md5", draft.getMd5());
        values.put("icon", draft.getIcon());
        return values;
    }

    //  账户记录 ------------------------------------------------------------------------------------------

    public synchronized AccountInfoModel queryByAccountId(String accountId) {
        SQLiteDatabase db = getDatabase();
        if (db == null || accountId == null) {
            return null;
        }
        // account_id is UNIQUE, so at most one row can match; the limit only stops the scan early.
        Cursor cursor = db.query(DbOpenHelper.TABLE_ACCOUNT, null, "account_id=?",
                new String[]{accountId}, null, null, null, "1");
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            AccountInfoModel model = new AccountInfoModel();
            model.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
            model.setAccountId(cursor.getString(cursor.getColumnIndexOrThrow("account_id")));
            // real_name is stored as INTEGER 1 or 0 by insert and turned back into a boolean here;
            // any non-zero value reads as true.
            model.setRealName(cursor.getInt(cursor.getColumnIndexOrThrow("real_name")) != 0);
            model.setIdCard(cursor.getString(cursor.getColumnIndexOrThrow("id_card")));
            model.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            return model;
        } finally {
            cursor.close();
        }
    }

    /**
     * An account already recorded is replaced, so each account id is held once.
     */
    public synchronized void insert(AccountInfoModel model) {
        SQLiteDatabase db = getDatabase();
        if (db == null || model == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("account_id", model.getAccountId());
        values.put("real_name", model.isRealName() ? 1 : 0);
        values.put("id_card", model.getIdCard());
        values.put("name", model.getName());
        // CONFLICT_REPLACE deletes the old row with the same account_id and inserts a new one, so
        // the returned id is a fresh _id rather than the old row's. That id, or -1 on failure, is
        // stored in the model.
        model.setId(db.insertWithOnConflict(DbOpenHelper.TABLE_ACCOUNT, null, values, SQLiteDatabase.CONFLICT_REPLACE));
    }
}
