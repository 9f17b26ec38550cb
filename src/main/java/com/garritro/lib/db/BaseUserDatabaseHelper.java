/*
 * Base class for a per-user SQLite database. The file is named after the logged-in user's id, so
 * each user gets a separate file, and the schema version comes from GgjUserDatabaseHelper. It
 * creates five tables on first open and hands out one cached ORMLite Dao per table, each fetched
 * on first request and cleared by close(). Upgrades only log the two versions and leave the
 * existing schema unchanged. Subclasses supply releaseHelper().
 */
package com.garritro.lib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.garritro.gugujiang.biz.db.GgjUserDatabaseHelper;
import com.garritro.lib.api.user.Login;
import com.garritro.lib.db.table.AlertBoxInfo;
import com.garritro.lib.db.table.FeedbackInfo;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.PushUtil;
import com.garritro.lib.util.UserInforUtil;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public abstract class BaseUserDatabaseHelper extends OrmLiteSqliteOpenHelper {

    private final static String TAG = "BaseUserDatabaseHelper";
    /**
     * 保存用户信息
     */
    private Dao<Login.LoginResponseData.UserInfor, Integer> mUserInforDao;

    private Dao<UserProfileTable, Integer> mUserProfileTable;

    private Dao<PushUtil.PushBean, Integer> mPushHistoryDao;

    private Dao<FeedbackInfo, Integer> mFeedbackInfoNewDao;

    // 保存悬浮球配置信息
    private Dao<AlertBoxInfo, Integer> mAlertBoxDao;

    public BaseUserDatabaseHelper(Context context) {
        // The user id is read once, at construction, so an instance keeps using the file of the
        // user who was logged in then.
        super(context, UserInforUtil.getUserId() + ".db", null, getDatabaseVersionCode());
    }

    /**
     * 创建全部db表
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // The first SQLException stops the remaining creations; for example, if the third table
        // fails, the last two are never created, while the earlier ones remain.
        try {
            TableUtils.createTable(connectionSource, Login.LoginResponseData.UserInfor.class);
            TableUtils.createTable(connectionSource, UserProfileTable.class);
            TableUtils.createTable(connectionSource, PushUtil.PushBean.class);
            TableUtils.createTable(connectionSource, FeedbackInfo.class);
            TableUtils.createTable(connectionSource, AlertBoxInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * OnUpgrade 升级时 仅记录新旧版本号
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // No schema change happens here, so a new column or table is not added to an existing
        // file.
        LogUtil.i(TAG, "onUpgrade oldVersion[" + oldVersion + "] newVersion[" + newVersion + "]");
    }

    /**
     * 释放数据库操作类资源
     */
    @Override
    public void close() {
        // Nulling the caches makes each getter fetch a new Dao after the helper is reopened.
        super.close();
        mUserInforDao = null;
        mUserProfileTable = null;
        mPushHistoryDao = null;
        mFeedbackInfoNewDao = null;
        mAlertBoxDao = null;
    }

    /**
     * 获取用户信息Dao
     *
     * @return
     */
    public Dao<Login.LoginResponseData.UserInfor, Integer> getUserInforDao() {
        // Each getter returns null when the Dao lookup fails; this one logs through LogUtil, while
        // the others print the stack trace.
        try {
            if (mUserInforDao == null) {
                mUserInforDao = getDao(Login.LoginResponseData.UserInfor.class);
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "getUserInforDao e[" + e + "]");
        }
        return mUserInforDao;
    }

    /**
     * 获取用户资料Dao
     *
     * @return
     */
    public Dao<UserProfileTable, Integer> getUserProfileDao() {
        try {
            if (mUserProfileTable == null) {
                mUserProfileTable = getDao(UserProfileTable.class);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return mUserProfileTable;
    }

    /**
     * 获取推送历史Dao
     *
     * @return
     */
    public Dao<PushUtil.PushBean, Integer> getPushHistoryDao() {
        try {
            if (mPushHistoryDao == null) {
                mPushHistoryDao = getDao(PushUtil.PushBean.class);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return mPushHistoryDao;
    }

    /**
     * 获取意见反馈Dao(新版)
     *
     * @return
     */
    public Dao<FeedbackInfo, Integer> getFeedbackNewDao() {
        try {
            if (mFeedbackInfoNewDao == null) {
                mFeedbackInfoNewDao = getDao(FeedbackInfo.class);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return mFeedbackInfoNewDao;
    }

    /**
     * 获取悬浮球配置信息Dao
     *
     * @return
     */
    public Dao<AlertBoxInfo, Integer> getAlertBoxDao() {
        try {
            if (mAlertBoxDao == null) {
                mAlertBoxDao = getDao(AlertBoxInfo.class);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return mAlertBoxDao;
    }

    public static int getDatabaseVersionCode() {

        // Static because the constructor calls it inside super(...), before any instance exists.
        return GgjUserDatabaseHelper.getDatabaseVersion();
    }

    /**
     * How a subclass's instance is released is left to that subclass.
     */
    public abstract void releaseHelper();
}
