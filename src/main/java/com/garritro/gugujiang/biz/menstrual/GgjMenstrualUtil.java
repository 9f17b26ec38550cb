/*
 * Keeps the logged-in user's menstrual settings (cycle, duration, start, reminders, custom name)
 * in a local ORMLite table, with rows matched on uid, and syncs them with the server. Each paired
 * get/set method goes through getCurrentMemberMenstrual, which scans the table for the current
 * user id. Writes go through updateMemberMenstrual, which runs on the caller's thread, while
 * saveMemberMenstrual inserts or updates on an io thread. initMenstrual fills the table from the
 * server when the local record is incomplete. showCalibrationDialog lets the user accept a cycle
 * or duration the server suggests and then refreshes the screens.
 */
package com.garritro.gugujiang.biz.menstrual;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.garritro.gugujiang.R;
import com.garritro.gugujiang.api.GGJRetrofit;
import com.garritro.gugujiang.api.menstruation.CalibrateMenstrualVariableBody;
import com.garritro.gugujiang.api.menstruation.GetMemberMenstrualByMemberId;
import com.garritro.gugujiang.api.menstruation.MenstrualSwitchRspData;
import com.garritro.gugujiang.api.registerlogin.GgjLogin.MemberMenstrual;
import com.garritro.gugujiang.biz.db.GgjUserDatabaseHelper;
import com.garritro.gugujiang.biz.events.CalendarReloadMsg;
import com.garritro.gugujiang.biz.events.HomeRefreshEvent;
import com.garritro.gugujiang.biz.registerlogin.RegisterLoginActivity;
import com.garritro.gugujiang.util.GugujiangDialogUtil;
import com.garritro.lib.api.APIBase;
import com.garritro.lib.api.base.RetrofitAPIRequest;
import com.garritro.lib.eventbus.EventBusUtil;
import com.garritro.lib.sys.BaseApplication;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.ProfileUtil;
import com.garritro.lib.util.Util;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.List;

public class GgjMenstrualUtil {

    public final static String TAG = "GgjMenstrualUtil";

    /**
     * The text that applyCustomName replaces, and that getMenstrualName returns when no custom
     * name is stored.
     */
    private static final String DEFAULT_MENSTRUAL_NAME = "姨妈";

    /**
     * Makes sure the current user has a complete record (cycle, start and duration all above 0)
     * and reports the result through listener. When no user is logged in (uid 0 or less), it does
     * nothing and calls no callback.
     */
    public static void initMenstrual(final Activity activity, final RegisterLoginActivity.OnMenstrualInitialListener listener) {
        if (ProfileUtil.getUserId(activity) > 0) {
            MemberMenstrual memberMenstrual = GgjMenstrualUtil.getMemberMenstrualByUid(ProfileUtil.getUserId(activity));
            // All three values must be positive. A row with cycle 28 and start set but duration 0
            // counts as incomplete and leads to the server fetch.
            if (memberMenstrual != null
                    && (memberMenstrual.getMenstrualCycle() > 0
                    && memberMenstrual.getMenstrualStart() > 0
                    && memberMenstrual.getMenstrualDuration() > 0)) {
                LogUtil.d(TAG, "memberMenstrual duration[" + memberMenstrual.getMenstrualDuration() +
                        "] cycle[" + memberMenstrual.getMenstrualCycle() + "] start[" +
                        memberMenstrual.getMenstrualStart() + "]");
                if (listener != null) {
                    listener.onInitialSuccess();
                }
            } else {
                LogUtil.d(TAG, "local memberMenstrual null");
                // There is no complete local row, so the server is asked for the member's record.
                // The result arrives asynchronously through the listener below.
                new GetMemberMenstrualByMemberId().request(activity, new APIBase.ResponseListener() {
                    @Override
                    public void onSuccess(Object data, String tips, String showTips, String showAction, boolean ok) {
                        handleMemberMenstrualResponse((GetMemberMenstrualByMemberId.GetMemberMenstrualReponse)data, tips, showTips, showAction, ok);
                    }

                    public void handleMemberMenstrualResponse(GetMemberMenstrualByMemberId.GetMemberMenstrualReponse response, String tips, String showTips, String showAction, boolean ok) {
                        // A rejected or empty response returns without calling the listener, so
                        // the caller hears neither success nor failure.
                        if (!ok || response == null) {
                            return;
                        }
                        if (response.getMemberMenstrual() != null) {
                            MemberMenstrual remoteMenstrual = response.getMemberMenstrual();
                            if (remoteMenstrual.getMenstrualDuration() > 0
                                    && remoteMenstrual.getMenstrualCycle() > 0
                                    && remoteMenstrual.getMenstrualStart() > 0) {
                                // The server record gets the local user id before it is saved, so
                                // later uid lookups find it. Saving runs on an io thread, so
                                // onInitialSuccess may fire before the row is written.
                                remoteMenstrual.setUid(ProfileUtil.getUserId(activity));
                                GgjMenstrualUtil.saveMemberMenstrual(remoteMenstrual);
                                if (listener != null) {
                                    listener.onInitialSuccess();
                                }
                            } else {
                                // The server values are incomplete, so a dialog asks the user for
                                // cycle, start and duration and takes over the listener.
                                GugujiangDialogUtil.showThreeElementsOfMenstrualDialog(activity, listener);
                            }
                        } else {
                            // A response with no record at all takes the same dialog path.
                            GugujiangDialogUtil.showThreeElementsOfMenstrualDialog(activity, listener);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        // Only the request's onFailure path reports onInitialFailed.
                        if (listener != null) {
                            listener.onInitialFailed();
                        }
                    }
                });
            }
        }
    }

    /**
     * Offers to set the cycle or period duration to the number of days the server suggests.
     * Nothing is shown when calibration is null or its flag is off. If the user confirms, the
     * change is sent to the server. When onSuccess fires, the change is written to the local row
     * and announced to the calendar and home screens.
     */
    public static void showCalibrationDialog(final Activity activity, MenstrualSwitchRspData.Switch calibration) {
        if (calibration == null || !calibration.getIsCalibration()) {
            return;
        }

        final int days = calibration.getCalibrationDays();
        final int type = calibration.getCalibrationType();

        // Uses the cycle title when type equals CALIBRATE_TYPE_CYCLE and the duration title
        // otherwise, formatted with days; for example, 30 for a suggested 30-day cycle.
        GugujiangDialogUtil.showCustomAlertDialog(activity, activity.getString(R.string.calibrate_menstrual_content), false,
                Util.getFormatString(activity.getString(type == MenstrualConstants.CALIBRATE_TYPE_CYCLE ? R.string.calibrate_menstrual_cycle_title:
                        R.string.calibrate_menstrual_duration_title), days),
                activity.getString(R.string.cancel1), new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        // Reports the click to the GrowingIO agent before dismissing.
                        VdsAgent.onClick(this, v);
                        GugujiangDialogUtil.cancelDialog(v);
                    }
                },
                activity.getString(R.string.update),
                new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(final View v) {
                        // Reports the click to the GrowingIO agent. The dialog then closes before
                        // the request starts, so it does not stay open during the call.
                        VdsAgent.onClick(this, v);
                        GugujiangDialogUtil.cancelDialog(v);
                        RetrofitAPIRequest.request(activity,
                                GGJRetrofit.getAPIService().calibrateMenstrualVariable(new CalibrateMenstrualVariableBody(type, days)),

                                new APIBase.ResponseListener() {
                                    @Override
                                    public void onSuccess(Object data, String tips, String showTips, String showAction, boolean ok) {
                                        handleCalibrationResponse((MenstrualSwitchRspData)data, tips, showTips, showAction, ok);
                                    }

                                    // Applies the calibration to the current user's row whenever
                                    // onSuccess fires. The response body and the ok flag are not
                                    // read, and with no local row nothing changes.
                                    public void handleCalibrationResponse(MenstrualSwitchRspData response, String tips, String showTips, String showAction, boolean ok) {
                                        MemberMenstrual memberMenstrual = GgjMenstrualUtil.getCurrentMemberMenstrual();
                                        if (memberMenstrual == null) {
                                            return;
                                        }
                                        // CALIBRATE_TYPE_CYCLE sets the cycle and type 2 sets the
                                        // duration. Any other type returns before the write and
                                        // before the events. For example, type 1 with days 30
                                        // stores a cycle of 30.
                                        switch (type) {
                                            case MenstrualConstants.CALIBRATE_TYPE_CYCLE:
                                                memberMenstrual.setMenstrualCycle(days);
                                                break;
                                            case 2:
                                                memberMenstrual.setMenstrualDuration(days);
                                                break;
                                            default:
                                                return;
                                        }
                                        // The update runs on this thread, so the row already holds
                                        // the new value when the reload events reach their
                                        // subscribers.
                                        GgjMenstrualUtil.updateMemberMenstrual(memberMenstrual);
                                        EventBusUtil.post(new CalendarReloadMsg(true));
                                        EventBusUtil.post(new HomeRefreshEvent(true));
                                    }

                                    // On failure the local row stays as it was.
                                    @Override
                                    public void onFailure(int errorCode, String errorMsg) {
                                    }
                                });
                    }
                });
    }


    /**
     * 将原名称自定义为姨妈名称
     */
    public static String applyCustomName(String originName) {
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(originName)) {
            return originName;
        }
        String menstrualName = GgjMenstrualUtil.getMenstrualName();
        if (TextUtils.isEmpty(menstrualName)) {
            return originName;
        }
        // Every occurrence of the default name is replaced; with the custom name "period", "姨妈来了"
        // becomes "period来了". When no custom name is stored, getMenstrualName returns the default,
        // so the text stays the same.
        if (originName.contains(DEFAULT_MENSTRUAL_NAME)) {
            return originName.replace(DEFAULT_MENSTRUAL_NAME, menstrualName);
        }
        return originName;
    }

    /**
     * Every get/set pair below follows the same pattern. The getter reads the current user's row
     * and returns 0 when there is none. The setter changes one field and writes the row back at
     * once. When no row exists, the setter does nothing, so it never creates one.
     */
    public static int getCurrentDayRemindStatus() {
        MemberMenstrual memberMenstrual = getCurrentMemberMenstrual();
        if (memberMenstrual != null) {
            return memberMenstrual.getCurrentDayRemindStatus();
        }
        return 0;
    }

    public static void setCurrentDayRemindStatus(int remindStatus) {
        MemberMenstrual memberMenstrual = getCurrentMemberMenstrual();
        if (memberMenstrual != null) {
            memberMenstrual.setCurrentDayRemindStatus(remindStatus);
            updateMemberMenstrual(memberMenstrual);
        }
    }

    /**
     * Returns the stored reminder time as is, with no conversion.
     */
    public static int getRemindTime() {
        MemberMenstrual memberMenstrual = getCurrentMemberMenstrual();
        if (memberMenstrual != null) {
            return memberMenstrual.getRemindTime();
        }
        return 0;
    }

    public static void setRemindTime(int time) {
        MemberMenstrual memberMenstrual = getCurrentMemberMenstrual();
        if (memberMenstrual != null) {
            memberMenstrual.setRemindTime(time);
            updateMemberMenstrual(memberMenstrual);
        }
    }

    public static int getOvulationDayRemindStatus() {
        MemberMenstrual memberMenstrual = getCurrentMemberMenstrual();
        if (memberMenstrual != null) {
            return memberMenstrual.getOvulationDayRemindStatus();
        }
        return 0;
    }

    public static void setOvulationDayRemindStatus(int remindStatus) {
        MemberMenstrual memberMenstrual = getCurrentMemberMenstrual();
        if (memberMenstrual != null) {
            memberMenstrual.setOvulationDayRemindStatus(remindStatus);
            updateMemberMenstrual(memberMenstrual);
        }
    }

    public static int getDelayRemindDays() {
        MemberMenstrual memberMenstrual = getCurrentMemberMenstrual();
        if (memberMenstrual != null) {
            return memberMenstrual.getDelayRemindDays();
        }
        return 0;
    }

    /**
     * No range check is applied here.
     */
    public static void setDelayRemindDays(int delayRemindDays) {
        MemberMenstrual memberMenstrual = getCurrentMemberMenstrual();
        if (memberMenstrual != null) {
            memberMenstrual.setDelayRemindDays(delayRemindDays);
            updateMemberMenstrual(memberMenstrual);
        }
    }

    public static int getMenstrualWarningDays() {
        MemberMenstrual memberMenstrual = getCurrentMemberMenstrual();
        if (memberMenstrual != null) {
            return memberMenstrual.getMenstrualWarningDays();
        }
        return 0;
    }

    /**
     * No range check is applied here.
     */
    public static void setMenstrualWarningDays(int menstrualWarningDays) {
        MemberMenstrual memberMenstrual = getCurrentMemberMenstrual();
        if (memberMenstrual != null) {
            memberMenstrual.setMenstrualWarningDays(menstrualWarningDays);
            updateMemberMenstrual(memberMenstrual);
        }
    }

    /**
     * Falls back to the default when there is no row or the stored name is null or empty, so
     * callers never get an empty name.
     */
    public static String getMenstrualName() {
        MemberMenstrual memberMenstrual = getCurrentMemberMenstrual();
        if (memberMenstrual != null && !TextUtils.isEmpty(memberMenstrual.getMenstrualName())) {
            return memberMenstrual.getMenstrualName();
        }
        return DEFAULT_MENSTRUAL_NAME;
    }

    /**
     * Storing an empty name makes getMenstrualName return the default again.
     */
    public static void setMenstrualName(String menstrualName) {
        MemberMenstrual memberMenstrual = getCurrentMemberMenstrual();
        if (memberMenstrual != null) {
            memberMenstrual.setMenstrualName(menstrualName);
            updateMemberMenstrual(memberMenstrual);
        }
    }

    /**
     * 获得姨妈开始时间
     */
    public static long getMenstrualStart() {
        MemberMenstrual memberMenstrual = getCurrentMemberMenstrual();
        if (memberMenstrual != null) {
            return memberMenstrual.getMenstrualStart();
        }
        return 0;
    }

    /**
     * The value is stored as given. A start of 0 makes initMenstrual treat the record as
     * incomplete.
     */
    public static void setMenstrualStart(long menstrualStart) {
        MemberMenstrual memberMenstrual = getCurrentMemberMenstrual();
        if (memberMenstrual != null) {
            memberMenstrual.setMenstrualStart(menstrualStart);
            updateMemberMenstrual(memberMenstrual);
        }
    }

    public static int getMenstrualDuration() {
        MemberMenstrual memberMenstrual = getCurrentMemberMenstrual();
        if (memberMenstrual != null) {
            return memberMenstrual.getMenstrualDuration();
        }
        return 0;
    }

    /**
     * A duration of 0 or less also counts as incomplete in initMenstrual. No range check is
     * applied.
     */
    public static void setMenstrualDuration(int duration) {
        MemberMenstrual memberMenstrual = getCurrentMemberMenstrual();
        if (memberMenstrual != null) {
            memberMenstrual.setMenstrualDuration(duration);
            updateMemberMenstrual(memberMenstrual);
        }
    }

    public static int getMenstrualCycle() {
        MemberMenstrual memberMenstrual = getCurrentMemberMenstrual();
        if (memberMenstrual != null) {
            return memberMenstrual.getMenstrualCycle();
        }
        return 0;
    }

    /**
     * No check against MIN_CYCLE_DAYS and MAX_CYCLE_DAYS is applied, and a cycle of 0 or less
     * counts as incomplete in initMenstrual.
     */
    public static void setMenstrualCycle(int cycle) {
        MemberMenstrual memberMenstrual = getCurrentMemberMenstrual();
        if (memberMenstrual != null) {
            memberMenstrual.setMenstrualCycle(cycle);
            updateMemberMenstrual(memberMenstrual);
        }
    }


    /**
     * Inserts the record, or updates the row with the same uid, on an io thread. The call returns
     * at once, and the lock covers only the scheduling, not the database work. SQL errors are
     * printed and dropped.
     */
    public static synchronized void saveMemberMenstrual(final MemberMenstrual memberMenstrual) {
        Observable.create(new ObservableOnSubscribe<MemberMenstrual>() {
            @Override
            public void subscribe(ObservableEmitter<MemberMenstrual> e) {
                Dao<MemberMenstrual, Integer> memberMenstrualDao = getMenstrualDao();
                if (memberMenstrualDao != null) {
                    try {
                        QueryBuilder<MemberMenstrual, Integer> queryBuilder = memberMenstrualDao.queryBuilder();
                        queryBuilder.where().eq("uid", memberMenstrual.getUid());
                        List<MemberMenstrual> memberMenstruals = queryBuilder.query();
                        // A row with this uid already exists, so its columns are overwritten
                        // instead of adding a second row.
                        if (Util.getCount(memberMenstruals) > 0) {
                            updateMemberMenstrual(memberMenstrual);
                        } else {
                            // There is no row for this uid yet, so the record is inserted.
                            memberMenstrualDao.createIfNotExists(memberMenstrual);
                        }
                    } catch (SQLException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    public static synchronized void updateMemberMenstrual(final MemberMenstrual memberMenstrual) {
        // Written on the caller's thread, so a setter that reads the row next sees this write.
        Observable.create(new ObservableOnSubscribe<MemberMenstrual>() {
            @Override
            public void subscribe(ObservableEmitter<MemberMenstrual> e) {
                Dao<MemberMenstrual, Integer> memberMenstrualDao = getMenstrualDao();
                if (memberMenstrualDao != null) {
                    UpdateBuilder<MemberMenstrual, Integer> updateBuilder = memberMenstrualDao.updateBuilder();
                    try {
                        // Only fields declared on the record's own class are read, not inherited
                        // ones. Primitive fields are boxed and never null, so a 0 is written like
                        // any other value.
                        Field[] fields = memberMenstrual.getClass().getDeclaredFields();
                        if (fields != null && fields.length > 0) {
                            for (Field field : fields) {
                                field.setAccessible(true);
                                if (!field.getName().equals("id") && field.isAnnotationPresent(DatabaseField.class)
                                        && field.get(memberMenstrual) != null) {
                                    updateBuilder.updateColumnValue(field.getName(), field.get(memberMenstrual));
                                }
                            }
                            // When the uid is 0 or less, update() is never called, so nothing is
                            // written.
                            if (memberMenstrual.getUid() > 0) {
                                updateBuilder.where().eq("uid", memberMenstrual.getUid());
                                updateBuilder.update();
                            }
                        }
                    } catch (Throwable throwable) {
                        // Any error, including a reflection failure, is printed and the write is
                        // dropped.
                        throwable.printStackTrace();
                    }
                }
            }
        }).subscribeOn(Schedulers.trampoline()).subscribe();
    }

    /**
     * Reads every row and returns the first one whose uid equals the given uid. Returns null for a
     * uid of 0 or less, when there is no DAO, when nothing matches, or on any query error.
     */
    public static MemberMenstrual getMemberMenstrualByUid(long uid) {
        if (uid <= 0) {
            return null;
        }
        Dao<MemberMenstrual, Integer> memberMenstrualDao = getMenstrualDao();
        if (memberMenstrualDao != null) {
            try {
                List<MemberMenstrual> memberMenstrueals = memberMenstrualDao.queryBuilder().query();
                if (Util.getCount(memberMenstrueals) > 0) {
                    for (MemberMenstrual memberMenstrual : memberMenstrueals) {
                        if (uid == memberMenstrual.getUid()) {
                            return memberMenstrual;
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * 获得当前生理期数据
     */
    public static MemberMenstrual getCurrentMemberMenstrual() {
        // The logged-in user id comes from the application context. 0 or less means no user, so
        // null is returned.
        int uid = ProfileUtil.getUserId(BaseApplication.getAppContext());
        if (uid <= 0) {
            return null;
        }
        Dao<MemberMenstrual, Integer> memberMenstrualDao = getMenstrualDao();
        if (memberMenstrualDao != null) {
            try {
                // The same whole-table scan as getMemberMenstrualByUid; the first matching row
                // wins.
                List<MemberMenstrual> memberMenstrueals = memberMenstrualDao.queryBuilder().query();
                if (Util.getCount(memberMenstrueals) > 0) {
                    for (MemberMenstrual memberMenstrual : memberMenstrueals) {
                        if (uid == memberMenstrual.getUid()) {
                            return memberMenstrual;
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Deletes by primary key id, not uid. Returns true only when exactly one row was removed, and
     * false when nothing matched, there is no DAO, or an SQL error occurs.
     */
    public static synchronized boolean deleteMemberMenstrual(int id) {
        Dao<MemberMenstrual, Integer> memberMenstrualDao = getMenstrualDao();
        if (memberMenstrualDao != null) {
            try {
                DeleteBuilder<MemberMenstrual, Integer> deleteBuilder = memberMenstrualDao.deleteBuilder();
                deleteBuilder.where().eq("id", id);
                return deleteBuilder.delete() == 1;
            } catch (SQLException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Takes the DAO from the database helper singleton, or returns null when the helper is absent.
     * Every caller in this class checks for null before using it.
     */
    public synchronized static Dao<MemberMenstrual, Integer> getMenstrualDao() {
        GgjUserDatabaseHelper helper = GgjUserDatabaseHelper.getInstance();
        if (helper != null) {
            return helper.getMemberMenstrualDao();
        }
        return null;
    }
}
