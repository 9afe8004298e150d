/*
 * Owns the SQLite database that tracks crash log files and their upload state. CrashHandler
 * inserts a pending row per crash, UploadCrashLogService reads the pending rows with list() and
 * marks each uploaded with update(). The schema is version 1 and onUpgrade does nothing, so a
 * version change would keep the old table untouched.
 */
package com.white.commonlib.crash;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.provider.BaseColumns;

import com.white.commonlib.manager.LogManager;

import java.util.ArrayList;
import java.util.List;

public class MyDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "crash_log";

    /**
     * Table _crash: an autoincrement _id, crash_time and is_up_loaded as integers, and
     * log_file_path as text; onCreate runs it once when the database file is first made.
     */
    private final String SQL = "create table " + Column.TABLE_NAME + " (" + Column._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + Column.RECORD_CRASH_TIME + " INTEGER," + Column.RECORD_IS_UPLOADED + " INTEGER,"
            + Column.RECORD_FILE_PATH + " TEXT);";

    private Context mContext;

    public MyDbHelper(Context ctx) {
        super(ctx, DB_NAME, null, 1);
        mContext = ctx;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(SQL);
        LogManager.e("创建异常记录表");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    /**
     * Column names for the table; _ID comes from BaseColumns as "_id", which update, remove and
     * list rely on.
     */
    class Column implements BaseColumns {
        public static final String TABLE_NAME = "_crash";
        public static final String RECORD_IS_UPLOADED = "is_up_loaded";
        public static final String RECORD_FILE_PATH = "log_file_path";
        public static final String RECORD_CRASH_TIME = "crash_time";

        public Long id = null;
        public Long crash_time;
        public int isUploaded;
        public String logFilePath;
    }


    /**
     * Counts every row, uploaded or not, by querying only the id column.
     */
    public int getCount() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(Column.TABLE_NAME, new String[]{Column._ID}, null, null, null, null, null);
        int score = cursor.getCount();
        cursor.close();
        return score;
    }

    /**
     * Stores the current time rather than record.crash_time, and returns the new row id, or -1 if
     * the insert fails.
     */
    public long insert(CrashBean record) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(Column.RECORD_CRASH_TIME, System.currentTimeMillis());
        values.put(Column.RECORD_IS_UPLOADED, record.isUploaded);
        values.put(Column.RECORD_FILE_PATH, record.logFilePath);

        return db.insert(Column.TABLE_NAME, null, values);
    }

    /**
     * Changes only is_up_loaded on the row matching record.id; record.id must be set, as list()
     * sets it, or toString fails on null.
     */
    public void update(CrashBean record) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(Column.RECORD_IS_UPLOADED, record.isUploaded);

        db.update(Column.TABLE_NAME, values, Column._ID + "=?", new String[]{record.id.toString()});
    }

    /**
     * Returns only rows whose is_up_loaded equals "0", in query order, as new beans with all four
     * columns filled. An empty table or no pending rows gives an empty list, never null.
     */
    public List<CrashBean> list() {
        SQLiteDatabase db = getReadableDatabase();
        List<CrashBean> list = new ArrayList<>();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(Column.TABLE_NAME);
        String SQL = qb.buildQuery(null,
                Column.RECORD_IS_UPLOADED + "=?", null, null, null, null);

        Cursor cursor = db.rawQuery(SQL, new String[]{"0"});
        LogManager.e(Column.TABLE_NAME + " sql : " + SQL);


        if (cursor.moveToFirst()) {
            do {
                Long id = cursor.getLong(cursor.getColumnIndex(Column._ID));
                int isUpdata = cursor.getInt(cursor.getColumnIndex(Column.RECORD_IS_UPLOADED));
                String logFilePath = cursor.getString(cursor.getColumnIndex(Column.RECORD_FILE_PATH));
                long crashTime = cursor.getLong(cursor.getColumnIndex(Column.RECORD_CRASH_TIME));

                CrashBean sr = new CrashBean();
                sr.id = id;
                sr.isUploaded = isUpdata;
                sr.crash_time = crashTime;
                sr.logFilePath = logFilePath;
                list.add(sr);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Deletes by record.id, with the same need for a non-null id as update.
     */
    public void remove(CrashBean record) {
        SQLiteDatabase db = getWritableDatabase();

        db.delete(Column.TABLE_NAME, Column._ID + "=?", new String[]{record.id.toString()});
    }
}
