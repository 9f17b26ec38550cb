/*
 * Stores saved login accounts in a one-table SQLite database through ORMLite, with uid as the
 * lookup column. A single instance is created lazily through the holder class and reached with
 * getHelper(); one Dao is cached on first use and dropped on close. The writers addCurrentUser,
 * insert, delete, update, updateNickName and updateIcon each start a new thread and return at
 * once, so callers get no result or error and these writes may finish in any order. The readers
 * and updateWhenStatusChange run on the caller's thread. Every database error is caught and
 * printed, so a failure shows up as null or as a silent no-op.
 */
package com.garritro.lib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.garritro.babyhealth.biz.mine.AccountInfo;
import com.garritro.lib.api.user.Login;
import com.garritro.lib.sys.BaseApplication;
import com.garritro.lib.util.UserInforUtil;
import com.garritro.lib.util.Util;
import com.google.gson.Gson;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.util.List;

/**
 * 用户账号信息数据库操作封装类。
 *
 */
public class AccountDatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Renaming this file would open a new, empty account database.
     */
    private static final String DB_NAME = "accounts.db";

    /**
     * Raising this triggers onUpgrade, which drops every stored account.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Created lazily by getDao() and cleared by close(), so it stays null until first use.
     */
    private Dao<AccountInfo, Integer> mAccountDao;

    public AccountDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);
    }

    /**
     * 创建全部db表
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // A failure is only printed; without the table, later Dao calls fail and their errors
            // are swallowed the same way.
            TableUtils.createTable(connectionSource, AccountInfo.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * OnUpgrade 升级时 删除旧表并重建
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true argument tells ORMLite to ignore drop errors. Each upgrade loses all stored
            // accounts before the table is rebuilt.
            TableUtils.dropTable(connectionSource, AccountInfo.class, true);
            onCreate(database, connectionSource);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void close() {
        super.close();
        // Clearing the cache makes the next getDao() fetch a new Dao for the reopened connection.
        mAccountDao = null;
    }

    private Dao<AccountInfo, Integer> getDao() {
        // Returns null when the lookup fails, and every caller checks for that before use.
        if (mAccountDao == null) {
            try {
                mAccountDao = getDao(AccountInfo.class);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return mAccountDao;
    }

    public void addCurrentUser(final int uid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<AccountInfo> list = query();
                // The current user is added only when query() yields no rows, so once any account
                // is stored, later calls add nothing.
                if (Util.getCount(list) == 0) {
                    AccountInfo accountInfo = new AccountInfo(uid, "", "", 1,
                            UserInforUtil.getNickName(), UserInforUtil.getUserIcon());
                    if (UserInforUtil.getLoginRsp() != null) {
                        // The whole login response is kept as JSON text; updateWhenStatusChange
                        // later parses and rewrites it.
                        accountInfo.setLoginData(new Gson().toJson(UserInforUtil.getLoginRsp()));
                    }

                    Dao<AccountInfo, Integer> dao = getDao();
                    if (dao != null) {
                        try {
                            dao.createIfNotExists(accountInfo);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * 存入当前登录用户
     *
     * @param accountInfo
     */
    public void insert(final AccountInfo accountInfo) {
        // Performs an upsert by uid on a background thread. An existing row is passed to update(),
        // which changes only login_way and login_data, so its nick and icon stay as they were.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Dao<AccountInfo, Integer> dao = getDao();
                if (dao != null) {
                    try {

                        QueryBuilder<AccountInfo, Integer> queryBuilder = dao.queryBuilder();
                        queryBuilder.where().eq("uid", accountInfo.getUID());
                        List<AccountInfo> accountInfos = queryBuilder.query();

                        if (Util.getCount(accountInfos) > 0) {
                            // update() starts yet another thread, so this write can land after
                            // this thread has ended.
                            update(accountInfo);
                        } else {
                            dao.createIfNotExists(accountInfo);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }

    /**
     * 删除指定用户
     *
     * @param userId
     */
    public void delete(final int userId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Dao<AccountInfo, Integer> dao = getDao();
                if (dao != null) {
                    try {
                        DeleteBuilder<AccountInfo, Integer> deleteBuilder = dao.deleteBuilder();
                        // Deletes every row with this uid, not just the first.
                        deleteBuilder.where().eq("uid", userId);

                        deleteBuilder.delete();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Runs synchronously and returns the first row with this uid, or null when none matches or the
     * query fails.
     */
    public AccountInfo getAccountInfoByUserId(int userId) {
        AccountInfo accountInfo = null;
        Dao<AccountInfo, Integer> dao = getDao();
        if (dao != null) {
            try {
                QueryBuilder<AccountInfo, Integer> queryBuilder = dao.queryBuilder();
                queryBuilder.where().eq("uid", userId);

                List<AccountInfo> accountInfos = queryBuilder.query();
                if (Util.getCount(accountInfos) > 0) {
                    accountInfo = Util.getItem(accountInfos, 0);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return accountInfo;
    }

    /**
     * 更新
     *
     * @param accountInfo
     */
    public void update(final AccountInfo accountInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Dao<AccountInfo, Integer> dao = getDao();
                if (dao != null) {
                    try {
                        UpdateBuilder<AccountInfo, Integer> updateBuilder = dao.updateBuilder();
                        // Only login_way and login_data change, and only for rows with this uid;
                        // if no row matches, nothing changes.
                        updateBuilder.where().eq("uid", accountInfo.getUID());
                        updateBuilder.updateColumnValue("login_way", accountInfo.getLoginWay());
                        updateBuilder.updateColumnValue("login_data", accountInfo.getLoginData());

                        updateBuilder.update();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }

    /**
     * 单独更新昵称
     *
     * @param accountInfo
     */
    public void updateNickName(final AccountInfo accountInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Dao<AccountInfo, Integer> dao = getDao();
                if (dao != null) {
                    try {
                        UpdateBuilder<AccountInfo, Integer> updateBuilder = dao.updateBuilder();
                        updateBuilder.where().eq("uid", accountInfo.getUID());
                        // Only the nick column is written; the other columns of the row stay as
                        // they are.
                        updateBuilder.updateColumnValue("nick", accountInfo.getNick());

                        updateBuilder.update();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }

    public void updateIcon(final int uid, final String nick, final String nickIcon) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Dao<AccountInfo, Integer> dao = getDao();
                if (dao != null) {
                    try {
                        UpdateBuilder<AccountInfo, Integer> updateBuilder = dao.updateBuilder();
                        updateBuilder.where().eq("uid", uid);
                        // A null or empty argument leaves that column unchanged.
                        if (!TextUtils.isEmpty(nickIcon)) {
                            updateBuilder.updateColumnValue("icon", nickIcon);
                        }

                        if (!TextUtils.isEmpty(nick)) {
                            updateBuilder.updateColumnValue("nick", nick);
                        }

                        updateBuilder.update();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }

    /**
     * Returns every stored account, or null when the Dao is unavailable or the query fails.
     */
    public List<AccountInfo> query() {
        Dao<AccountInfo, Integer> dao = getDao();
        if (dao != null) {
            try {
                QueryBuilder<AccountInfo, Integer> queryBuilder = dao.queryBuilder();
                return queryBuilder.query();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * 状态发生变化后。更新数据库login 数据
     */
    public void updateWhenStatusChange(final int uid, final String nickName, final String babyName, final int isBirth,
                                       final String birthdayOrExpected) {
        // Runs synchronously: it parses the stored login JSON for this uid, edits the user inside
        // it, and writes the JSON back along with the nick column when a nickname is given.
        Dao<AccountInfo, Integer> dao = getDao();
        if (dao != null) {
            try {
                QueryBuilder<AccountInfo, Integer> queryBuilder = dao.queryBuilder();
                queryBuilder.where().eq("uid", uid);
                List<AccountInfo> accountInfos = queryBuilder.query();
                if (Util.getCount(accountInfos) > 0) {
                    AccountInfo accountInfo = accountInfos.get(0);
                    Login.LoginResponseData loginResponseData = new Gson().fromJson(accountInfo.getLoginData(),
                            Login.LoginResponseData.class);
                    // Gson yields null for empty stored JSON, and then nothing is written.
                    if (loginResponseData != null) {
                        UpdateBuilder<AccountInfo, Integer> updateBuilder = dao.updateBuilder();
                        if (!TextUtils.isEmpty(nickName)) {
                            loginResponseData.getUser().setUsNickname(nickName);
                            updateBuilder.updateColumnValue("nick", nickName);
                        }
                        // A non-empty babyName changes only the baby name, and isBirth and the
                        // date are ignored. Otherwise isBirth is stored, and the date goes to the
                        // birthday when isBirth is 0 or to the expected date when it is 1; any
                        // other value stores only the flag.
                        if (!TextUtils.isEmpty(babyName)) {
                            loginResponseData.getUser().setUsBabyname(babyName);
                        } else {
                            loginResponseData.getUser().setIsgestation(isBirth);
                            if (isBirth == 0) {
                                loginResponseData.getUser().setUsBirthday(birthdayOrExpected);
                            } else if (isBirth == 1) {
                                loginResponseData.getUser().setExpected_date(birthdayOrExpected);
                            }

                        }

                        // The rewrite is limited to rows with this uid.
                        updateBuilder.where().eq("uid", uid);
                        updateBuilder.updateColumnValue("login_data", new Gson().toJson(loginResponseData));

                        updateBuilder.update();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The JVM initializes this nested class on the first getHelper() call, so the single instance
     * is created lazily, once, and under class-initialization locking; it holds the application
     * context.
     */
    private static class AccountDatabaseHelperHolder {
        public static AccountDatabaseHelper sInstance = new AccountDatabaseHelper(BaseApplication.getAppContext()
                .getApplicationContext());
    }

    public static AccountDatabaseHelper getHelper() {
        return AccountDatabaseHelperHolder.sInstance;
    }

}
