/*
 * Opens the "city" database at version 1 through the project's SQLiteAssetHelper and offers thin
 * wrappers for executing SQL, inserting rows and running raw queries. Every wrapper goes through
 * getDatabase, which opens a writable handle on first use and opens a new one whenever the cached
 * handle is closed, so a call made after close simply reopens.
 */
package com.garritro.babyhealth.biz.mine.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garritro.lib.db.SQLiteAssetHelper;

public class LocationDbAdapter extends SQLiteAssetHelper {

    private static final String LOG_TAG = "LocationDbAdapter";
    private static final String DATABASE_NAME = "city";
    private static final int DATABASE_VERSION = 1;

    private SQLiteDatabase database;

    public LocationDbAdapter(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public void execSql(String sql){
        getDatabase().execSQL(sql);
    }

    public void execSqlWithArgs(String sql, Object[] args) {
        getDatabase().execSQL(sql, args);
    }

    public long insertRow(String table, String nullColumnHack, ContentValues values){
        return getDatabase().insert(table, nullColumnHack, values);
    }

    public Cursor rawQuery2(String sql, String[] selectionArgs) {
        return getDatabase().rawQuery(sql, selectionArgs);
    }

    /**
     * Only the cached handle is closed. The field keeps the closed instance, and getDatabase
     * detects it later through isOpen.
     */
    @Override
    public void close() {
        if (database != null) {
            database.close();
        }
    }

    private void openDatabase() {
        // use the writable version of the database
        database = super.getWritableDatabase();
    }

    /**
     * Synchronized so that two callers cannot both see a null or closed handle and each open one.
     */
    public synchronized SQLiteDatabase getDatabase() {
        if (database==null|| !database.isOpen()) {
            openDatabase();
        }
        return database;
    }
}
