/*
 * Owns the statistics database: a holder class builds one shared instance lazily, onCreate makes
 * both tables on first open, and onUpgrade drops and recreates them.
 */
package com.garritro.lib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.garritro.lib.sys.BaseApplication;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

/**
 * 统计数据库：statistics 为缓存的统计记录，statistics_update 为待上报的记录。
 */
public class StatisticsDatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DB_NAME = "statistics.db";

    /**
     * Raising this runs onUpgrade, which drops both tables and the records in them.
     */
    private static final int DATABASE_VERSION = 1;

    public StatisticsDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // An error in either createTable call is only printed, so the open goes on even if a table
        // is missing.
        try {
            TableUtils.createTable(connectionSource, StatisticsTable.class);
            TableUtils.createTable(connectionSource, StatisticsUpdateTable.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true argument ignores errors, so dropping a table that does not exist does not
            // stop the rebuild.
            TableUtils.dropTable(connectionSource, StatisticsTable.class, true);
            TableUtils.dropTable(connectionSource, StatisticsUpdateTable.class, true);
            onCreate(database, connectionSource);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The holder class is initialised on the first getHelper call, which makes creation lazy and
     * done once; BaseApplication.getAppContext must already return a context by then.
     */
    private static class StatisticsDatabaseHelperHolder {
        public static StatisticsDatabaseHelper sInstance = new StatisticsDatabaseHelper(BaseApplication.getAppContext()
                .getApplicationContext());
    }

    public static StatisticsDatabaseHelper getHelper() {
        return StatisticsDatabaseHelperHolder.sInstance;
    }
}
