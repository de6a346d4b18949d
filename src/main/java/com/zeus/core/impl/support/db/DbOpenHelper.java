/*
 * Defines the SQLite schema behind DownloadDbManager: one file holding three tables, for download
 * records, deferred downloads and accounts. SQLiteOpenHelper calls onCreate only when the file
 * does not exist yet, on the first getWritableDatabase call.
 */
package com.zeus.core.impl.support.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the tables of DownloadDbManager's database.
 */
class DbOpenHelper extends SQLiteOpenHelper {

    static final String DB_NAME = "zeus_download.db";
    /**
     * The version given to SQLiteOpenHelper; onUpgrade runs only when this is raised above the
     * version stored in an existing file.
     */
    static final int DB_VERSION = 1;

    static final String TABLE_RECORD = "download_record";
    static final String TABLE_DRAFT = "download_draft";
    static final String TABLE_ACCOUNT = "account_info";

    DbOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_RECORD + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "app_name TEXT, package_name TEXT, download_url TEXT, task_id INTEGER, "
                + "file_path TEXT, file_size INTEGER, create_time INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_DRAFT + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "app_key TEXT, app_name TEXT, package_name TEXT, download_url TEXT, "
                + "icon_url TEXT, md5 TEXT, icon BLOB)");
        // The UNIQUE constraint on account_id is what lets DownloadDbManager.insert replace the
        // existing row for an account instead of adding a second one.
        db.execSQL("CREATE TABLE " + TABLE_ACCOUNT + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "account_id TEXT UNIQUE, real_name INTEGER, id_card TEXT, name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
