/*
 * Gives static access to the user database helper supplied by GgjUserDatabaseUtil and uses it to
 * record which pushes and home alert boxes have already been seen. Each check method looks up the
 * record by its key, inserts it when no match is found, and returns whether it already existed.
 * When no helper is available, nothing is stored and false is returned. Errors are caught and
 * logged or printed, so callers never see an exception.
 */
package com.garritro.lib.db;

import android.content.Context;
import android.text.format.DateUtils;

import com.garritro.gugujiang.biz.db.GgjUserDatabaseUtil;
import com.garritro.lib.db.table.AlertBoxInfo;
import com.garritro.lib.util.DateTimeUtil;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.PushUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.List;

/**
 * 用户数据库工具类
 */
public class UserDatabaseUtil {

    private static final String TAG = UserDatabaseUtil.class.getSimpleName();

    /**
     * Asks for the helper twice and releases it only when one exists, so calling this with no open
     * database does nothing.
     */
    public static void releaseAllHelper() {
        if (getHelper() != null) {
            getHelper().releaseHelper();
        }
    }

    /**
     * The return type is inferred at the call site, so callers can assign the helper to their own
     * subtype without writing a cast.
     */
    public static <T extends BaseUserDatabaseHelper> T getHelper() {
        return GgjUserDatabaseUtil.getUserDatabaseHelper();
    }

    /**
     * Returns true when a push with the same t and id is already stored; otherwise it saves the
     * push and returns false, which lets a caller drop a repeated push.
     */
    public static <T extends BaseUserDatabaseHelper> boolean checkAndSavePushBean(Context context, PushUtil.PushBean pushBean) {
        boolean exists = false;
        try {
            T helper = getHelper();
            if (null != helper) {
                Dao<PushUtil.PushBean, Integer> dao = helper.getPushHistoryDao();
                QueryBuilder<PushUtil.PushBean, Integer> queryBuilder = dao.queryBuilder();
                Where<PushUtil.PushBean,Integer> where = queryBuilder.where();
                where.eq("t", pushBean.t);
                where.and();
                where.eq("id", pushBean.id);
                List<PushUtil.PushBean> list = queryBuilder.query();
                if (null != list && list.size() > 0) {
                    exists = true;
                } else {
                    dao.createOrUpdate(pushBean);
                }

                // Pruning runs on every call, whether or not the push was new, and deletes rows
                // whose local_ts is more than three days old; for example, with now at
                // 1,000,000,000 ms the cutoff is 1,000,000,000 − 259,200,000 = 740,800,000.
                DeleteBuilder<PushUtil.PushBean, Integer> deleteBuilder = dao.deleteBuilder();
                Where<PushUtil.PushBean,Integer> deleteWhere = deleteBuilder.where();
                deleteWhere.lt("local_ts",  DateTimeUtil.getCurrentTimestamp() - DateUtils.DAY_IN_MILLIS * 3);
                deleteBuilder.delete();
            }
        } catch (Throwable e) {
            // If a failure happens during pruning after a match was found, the method still
            // returns true, because exists was already set.
            LogUtil.e(TAG, "checkAndSavePushBean e[" + e + "]");
        }

        LogUtil.i(TAG, "checkAndSavePushBean result[" + exists + "]");
        return exists;
    }

    /**
     * Same check-then-insert as for pushes, keyed only by id and with no pruning, so stored alert
     * boxes are kept indefinitely.
     */
    public static <T extends BaseUserDatabaseHelper> boolean checkAndSaveHomeAlertBoxBean(Context context, AlertBoxInfo alertBoxInfo) {
        boolean exists = false;
        try {
            T helper = getHelper();
            if (null != helper) {
                Dao<AlertBoxInfo, Integer> dao = helper.getAlertBoxDao();
                QueryBuilder<AlertBoxInfo, Integer> queryBuilder = dao.queryBuilder();
                Where<AlertBoxInfo,Integer> where = queryBuilder.where();
                where.eq("id", alertBoxInfo.getId());
                List<AlertBoxInfo> list = queryBuilder.query();
                if (null != list && list.size() > 0) {
                    exists = true;
                } else {
                    dao.createOrUpdate(alertBoxInfo);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        LogUtil.i(TAG, "checkAndSaveHomeAlertBoxBean result[" + exists + "]");
        return exists;
    }
}
