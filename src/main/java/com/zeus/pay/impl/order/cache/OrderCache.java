package com.zeus.pay.impl.order.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zeus.log.api.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Local SQLite store of pay orders (PayOrderCacheModel) and of failed pay checks
 * (PayExceptionRecord). Opened at start-up and closed at exit; every method is synchronized, and
 * before init or after release the reads return null or an empty list and the writes do nothing.
 */
public class OrderCache {

    private static final String TAG = "com.zeus.pay.impl.order.cache.OrderCache";

    private static final String DB_NAME = "zeus_pay_order.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE_ORDER = "pay_order";
    private static final String TABLE_EXCEPTION = "pay_exception_record";

    private static final OrderCache instance = new OrderCache();

    private DbHelper helper;

    private OrderCache() {
    }

    public static OrderCache getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        if (helper == null && context != null) {
            helper = new DbHelper(context.getApplicationContext());
        }
    }

    public synchronized void release() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    // ---------------------------------------------------------------- pay orders

    public synchronized PayOrderCacheModel getByZeusOrderId(String zeusOrderId) {
        if (zeusOrderId == null) {
            return null;
        }
        return queryOrder("zeus_Order_Id = ?", new String[]{zeusOrderId});
    }

    /**
     * Same lookup as getByZeusOrderId.
     */
    public synchronized PayOrderCacheModel getCacheModel(String zeusOrderId) {
        return getByZeusOrderId(zeusOrderId);
    }

    /**
     * The oldest order in the given purchase state, or null.
     */
    public synchronized PayOrderCacheModel getByState(int purchaseState) {
        return queryOrder("purchase_state = ?", new String[]{String.valueOf(purchaseState)});
    }

    public synchronized void insert(PayOrderCacheModel model) {
        SQLiteDatabase db = writable();
        if (db == null || model == null) {
            return;
        }
        long id = db.insert(TABLE_ORDER, null, model.toContentValues());
        if (id != -1) {
            model.setId((int) id);
        }
        LogUtils.d(TAG, "[insert order] " + model);
    }

    public synchronized void update(PayOrderCacheModel model) {
        SQLiteDatabase db = writable();
        if (db == null || model == null) {
            return;
        }
        db.update(TABLE_ORDER, model.toContentValues(), "id = ?", new String[]{String.valueOf(model.getId())});
        LogUtils.d(TAG, "[update order] " + model);
    }

    public synchronized void delete(PayOrderCacheModel model) {
        SQLiteDatabase db = writable();
        if (db == null || model == null) {
            return;
        }
        db.delete(TABLE_ORDER, "id = ?", new String[]{String.valueOf(model.getId())});
        LogUtils.d(TAG, "[delete order] " + model);
    }

    private PayOrderCacheModel queryOrder(String selection, String[] args) {
        SQLiteDatabase db = readable();
        if (db == null) {
            return null;
        }
        Cursor cursor = db.query(TABLE_ORDER, null, selection, args, null, null, "id ASC", "1");
        try {
            if (cursor.moveToFirst()) {
                PayOrderCacheModel model = new PayOrderCacheModel();
                model.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                model.setPayScene(cursor.getString(cursor.getColumnIndexOrThrow("pay_scene")));
                model.setProductCategory(cursor.getString(cursor.getColumnIndexOrThrow("product_category")));
                model.setGameOrderId(cursor.getString(cursor.getColumnIndexOrThrow("game_order_id")));
                model.setZeusOrderId(cursor.getString(cursor.getColumnIndexOrThrow("zeus_Order_Id")));
                model.setChannelOrderId(cursor.getString(cursor.getColumnIndexOrThrow("channel_Order_Id")));
                model.setProductId(cursor.getString(cursor.getColumnIndexOrThrow("product_id")));
                model.setProductName(cursor.getString(cursor.getColumnIndexOrThrow("product_name")));
                model.setProductDesc(cursor.getString(cursor.getColumnIndexOrThrow("product_desc")));
                model.setDeveloperPayload(cursor.getString(cursor.getColumnIndexOrThrow("developer_payload")));
                model.setPrice(cursor.getInt(cursor.getColumnIndexOrThrow("price")));
                model.setPurchaseState(cursor.getInt(cursor.getColumnIndexOrThrow("purchase_state")));
                model.setTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("timestamp")));
                return model;
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    // ---------------------------------------------------------------- exception records

    public synchronized List<PayExceptionRecord> queryExceptionRecords() {
        return queryRecords(null, null);
    }

    public synchronized PayExceptionRecord queryByOrderId(String orderId) {
        if (orderId == null) {
            return null;
        }
        List<PayExceptionRecord> records = queryRecords("order_id = ?", new String[]{orderId});
        return records.isEmpty() ? null : records.get(0);
    }

    public synchronized void clearExceptionRecords() {
        SQLiteDatabase db = writable();
        if (db == null) {
            return;
        }
        db.delete(TABLE_EXCEPTION, null, null);
    }

    public synchronized void insert(PayExceptionRecord record) {
        SQLiteDatabase db = writable();
        if (db == null || record == null) {
            return;
        }
        long id = db.insert(TABLE_EXCEPTION, null, record.toContentValues());
        if (id != -1) {
            record.setId((int) id);
        }
    }

    public synchronized void update(PayExceptionRecord record) {
        SQLiteDatabase db = writable();
        if (db == null || record == null) {
            return;
        }
        db.update(TABLE_EXCEPTION, record.toContentValues(), "id = ?", new String[]{String.valueOf(record.getId())});
    }

    public synchronized void delete(PayExceptionRecord record) {
        SQLiteDatabase db = writable();
        if (db == null || record == null) {
            return;
        }
        db.delete(TABLE_EXCEPTION, "id = ?", new String[]{String.valueOf(record.getId())});
    }

    private List<PayExceptionRecord> queryRecords(String selection, String[] args) {
        List<PayExceptionRecord> records = new ArrayList<>();
        SQLiteDatabase db = readable();
        if (db == null) {
            return records;
        }
        Cursor cursor = db.query(TABLE_EXCEPTION, null, selection, args, null, null, "id ASC");
        try {
            while (cursor.moveToNext()) {
                PayExceptionRecord record = new PayExceptionRecord();
                record.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                record.setOrderId(cursor.getString(cursor.getColumnIndexOrThrow("order_id")));
                record.setProductId(cursor.getString(cursor.getColumnIndexOrThrow("product_id")));
                record.setProductName(cursor.getString(cursor.getColumnIndexOrThrow("product_name")));
                record.setPrice(cursor.getInt(cursor.getColumnIndexOrThrow("price")));
                record.setQueryCount(cursor.getInt(cursor.getColumnIndexOrThrow("query_count")));
                records.add(record);
            }
        } finally {
            cursor.close();
        }
        return records;
    }

    private SQLiteDatabase writable() {
        try {
            return helper != null ? helper.getWritableDatabase() : null;
        } catch (Exception e) {
            LogUtils.e(TAG, "[open db failed] " + e.getMessage());
            return null;
        }
    }

    private SQLiteDatabase readable() {
        try {
            return helper != null ? helper.getReadableDatabase() : null;
        } catch (Exception e) {
            LogUtils.e(TAG, "[open db failed] " + e.getMessage());
            return null;
        }
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_ORDER + " ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "pay_scene TEXT, "
                    + "product_category TEXT, "
                    + "game_order_id TEXT, "
                    + "zeus_Order_Id TEXT, "
                    + "channel_Order_Id TEXT, "
                    + "product_id TEXT, "
                    + "product_name TEXT, "
                    + "product_desc TEXT, "
                    + "developer_payload TEXT, "
                    + "price INTEGER, "
                    + "purchase_state INTEGER DEFAULT 1, "
                    + "timestamp INTEGER)");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_EXCEPTION + " ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "order_id TEXT, "
                    + "product_id TEXT, "
                    + "product_name TEXT, "
                    + "price INTEGER, "
                    + "query_count INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
