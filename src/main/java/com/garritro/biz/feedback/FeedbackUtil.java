/*
 * Static helpers that read and write feedback messages through the ORMLite Dao held by the user
 * database helper. They also keep a shared list of open feedback activities. Each database method
 * logs and swallows any Throwable, and yields null or false, or does nothing, when the helper or
 * Dao is missing. loadLegacyFeedback reads the raw feedback table into FeedbackInfo objects,
 * turning numeric ids into strings.
 */
package com.garritro.biz.feedback;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garritro.lib.db.BaseUserDatabaseHelper;
import com.garritro.lib.db.UserDatabaseUtil;
import com.garritro.lib.db.table.FeedbackInfo;
import com.garritro.lib.ui.BaseActivity;
import com.garritro.lib.util.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @brief: 意见反馈数据处理工具类
 */
public class FeedbackUtil {

    private static final String TAG = FeedbackUtil.class.getSimpleName();

    /**
     * Shared by all feedback activities; the most recently pushed one sits at index 0 and none
     * appears twice.
     */
    private static List<BaseActivity> activityStack = new ArrayList<BaseActivity>();

    public static void pushActivity(BaseActivity feedbackBaseActivity) {
        if (!activityStack.contains(feedbackBaseActivity)) {
            activityStack.add(0, feedbackBaseActivity);
        }
    }

    public static void removeActivity(BaseActivity feedbackBaseActivity) {
        activityStack.remove(feedbackBaseActivity);
    }

    /**
     * False with no registered activity; otherwise true when the activity at index 0 reports
     * isPaused as false.
     */
    public static boolean isTopActivityFinishing() {
        if (activityStack.size() == 0) {
            return false;
        } else {
            return !activityStack.get(0).isPaused();
        }
    }

    public static <T extends BaseUserDatabaseHelper> List<FeedbackInfo> getFeedbackList(Context context, long startTimeStamp, boolean newer) {
        List<FeedbackInfo> list = null;
        try {
            LogUtil.i(TAG, "getFeedbackList ts[" + startTimeStamp + "]");
            BaseUserDatabaseHelper databaseHelper = UserDatabaseUtil.getHelper();
            if (databaseHelper != null) {
                Dao<FeedbackInfo, Integer> dao = databaseHelper.getFeedbackNewDao();
                if (dao != null) {
                    QueryBuilder<FeedbackInfo, Integer> queryBuilder = dao.queryBuilder();
                    // Ascending when reading newer rows and descending when reading older ones; a
                    // start of 0 adds no filter. With rows at 50, 80 and 120 and a start of 100,
                    // newer gives [120], and older gives [80, 50], which is reversed to [50, 80].
                    queryBuilder.orderBy("timeStamp", newer);
                    if (startTimeStamp != 0) {
                        Where<FeedbackInfo, Integer> where = queryBuilder.where();
                        if (newer) {
                            where.gt("timeStamp", startTimeStamp);
                        } else {
                            where.lt("timeStamp", startTimeStamp);
                        }
                    }
                    list = queryBuilder.query();
                    if (!newer) {
                        // Reversing puts older-than results back into ascending order, so callers
                        // always receive rows oldest first.
                        Collections.reverse(list);
                    }
                }
            }
        } catch (Throwable throwable) {
            LogUtil.e(TAG, "getFeedbackList e[" + throwable + "]");
        }
        // Null when the helper or Dao is missing or the query throws, so callers must treat null
        // as no rows.
        return list;
    }

    public static <T extends BaseUserDatabaseHelper> void saveMessage(Context context, FeedbackInfo messageBase, boolean replace) {
        if (messageBase != null) {
            try {
                LogUtil.i(TAG, "saveMessage message[" + messageBase + "]");
                BaseUserDatabaseHelper databaseHelper = UserDatabaseUtil.getHelper();
                if (databaseHelper != null) {
                    Dao<FeedbackInfo, Integer> dao = databaseHelper.getFeedbackNewDao();
                    if (dao != null) {
                        // With replace, a row with the same id is overwritten; without it, an
                        // existing row is left as is.
                        if (replace) {
                            dao.createOrUpdate(messageBase);
                        } else {
                            dao.createIfNotExists(messageBase);
                        }
                    }
                }
            } catch (Throwable throwable) {
                LogUtil.e(TAG, "saveMessage e[" + throwable + "]");
            }
        }
    }

    public static <T extends BaseUserDatabaseHelper> boolean saveMessages(Context context, List<FeedbackInfo> messageBases, boolean replace) {
        boolean result = false;
        try {
            // A null or empty list, or a missing helper or Dao, still returns true. Only an
            // exception gives false, and rows written before it stay written.
            if (messageBases != null && messageBases.size() > 0) {
                LogUtil.i(TAG, "saveMessage message[" + messageBases + "]");
                BaseUserDatabaseHelper databaseHelper = UserDatabaseUtil.getHelper();
                if (databaseHelper != null) {
                    Dao<FeedbackInfo, Integer> dao = databaseHelper.getFeedbackNewDao();
                    if (dao != null) {
                        for (FeedbackInfo messageBase : messageBases) {
                            if (replace) {
                                dao.createOrUpdate(messageBase);
                            } else {
                                dao.createIfNotExists(messageBase);
                            }
                        }
                    }
                }
            }
            result = true;
        } catch (Throwable throwable) {
            LogUtil.e(TAG, "saveMessage e[" + throwable + "]");
        }
        return result;
    }

    public static <T extends BaseUserDatabaseHelper> boolean clearMessages(Context context) {
        boolean result = false;
        try {
            LogUtil.i(TAG, "clearMessages");
            BaseUserDatabaseHelper databaseHelper = UserDatabaseUtil.getHelper();
            if (databaseHelper != null) {
                Dao<FeedbackInfo, Integer> dao = databaseHelper.getFeedbackNewDao();
                if (dao != null) {
                    // A delete builder with no where clause removes every row in the table.
                    dao.deleteBuilder().delete();
                }
            }
            result = true;
        } catch (Throwable throwable) {
            LogUtil.e(TAG, "clearMessages e[" + throwable + "]");
        }
        return result;
    }

    public static List<FeedbackInfo> loadLegacyFeedback() {
        List<FeedbackInfo> feedbackList = new ArrayList<FeedbackInfo>();
        try {
            Cursor cursor = null;
            BaseUserDatabaseHelper userDatabaseHelper = UserDatabaseUtil.getHelper();

            if (userDatabaseHelper != null) {
                SQLiteDatabase database = userDatabaseHelper.getReadableDatabase();

                if (database != null) {
                    // Reads every row; each numeric id column is stored in FeedbackInfo as its
                    // decimal string, as with id 42 becoming "42".
                    cursor = database.rawQuery("select * from feedback", null);
                    // The loop runs getCount times, moving forward one row after building each
                    // object.
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        for (int i = 0; i < cursor.getCount(); i++) {

                            int id = cursor.getInt(cursor.getColumnIndex("id"));
                            String content = cursor.getString(cursor.getColumnIndex("content"));
                            String createTime = cursor.getString(cursor.getColumnIndex("createTime"));
                            int sendType = cursor.getInt(cursor.getColumnIndex("sendType"));
                            int sendUid = cursor.getInt(cursor.getColumnIndex("sendUid"));
                            long timeStamp = cursor.getLong(cursor.getColumnIndex("timeStamp"));
                            int toUid = cursor.getInt(cursor.getColumnIndex("toUid"));
                            int type = cursor.getInt(cursor.getColumnIndex("type"));
                            int uid = cursor.getInt(cursor.getColumnIndex("uid"));
                            FeedbackInfo feedbackInfo = new FeedbackInfo();

                            feedbackInfo.setId(String.valueOf(id));
                            feedbackInfo.setContent(content);
                            feedbackInfo.setCreateTime(createTime);
                            feedbackInfo.setSendUid(String.valueOf(sendUid));
                            feedbackInfo.setSendType(sendType);
                            feedbackInfo.setTimeStamp(timeStamp);
                            feedbackInfo.setToUid(String.valueOf(toUid));
                            feedbackInfo.setType(type);
                            feedbackInfo.setUid(String.valueOf(uid));

                            feedbackList.add(feedbackInfo);

                            cursor.moveToNext();
                        }
                    }
                }
            }
            cursor.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // An empty list when nothing is read; if an error occurs partway, the rows built before it
        // are still returned.
        return feedbackList;
    }


}
