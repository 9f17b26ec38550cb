/*
 * Takes a snapshot of profile values in onCreate: user status, due date, baby birthday, user id,
 * province, city and the getBabyYunyu string. Each check on resume or on becoming visible compares
 * those values with the current ones, updates the snapshot and reports which items changed through
 * StatusChangeListener. Until onCreate has run, and while no listener is set, every check returns
 * false and changes nothing. checkDayChangeStatus compares only the calendar day and shares
 * mCurrentTs with the full check.
 */
package com.garritro.lib.util;

import android.content.Context;

/**
 * 在视图包含静态状态初始化时，保存的可能改变的宝宝信息
 */
public class StatusChangeHelper {
    
    private final static String TAG = "StatusChangeHelper";
    
    private Context mContext;
    
    /**
     * Set only by onCreate. Both check methods return false while it is still false.
     */
    private boolean mIsViewCreated = false;
    
    /**
     * -1 means no status has been captured yet. The first checkStatus stores the current status
     * without reporting a baby state change.
     */
    private int mStatus = -1;
    
    /**
     * Moves forward only when the calendar day differs, so a new day is reported once, by
     * whichever check method sees it first.
     */
    private long mCurrentTs = 0;
    
    /**
     * 预产期时间戳
     */
    private long mPregnancyTs = 0;
    
    private long mBirthdayTs = 0;
    
    private int mUserId = 0;
    
    private String mProvince = null;
    
    private String mCity = null;

    /**
     * 用户孕周
     */
    private String week;

    private StatusChangeListener mStatusChangeListener;
    
    public StatusChangeHelper(Context context) {
        mContext = context;
    }
    
    public void onCreate() {
        mIsViewCreated = true;
        mCurrentTs = System.currentTimeMillis();
        mPregnancyTs = ProfileUtil.getPreBirthday();
        mBirthdayTs = UserInforUtil.getBabyBirthdayTimestamp();
        mUserId = UserInforUtil.getUserId();
        mProvince = UserInforUtil.getUserProvince();
        mCity = UserInforUtil.getUserCity();
        week = ProfileUtil.getBabyYunyu();
    }
    
    public boolean onResume() {
        LogUtil.i(TAG, "onResume");
        return checkStatus();
    }
    
    /**
     * Only becoming shown triggers a check. Hiding returns false and leaves the snapshot
     * untouched.
     */
    public boolean onHiddenChanged(boolean hidden) {
        LogUtil.i(TAG, "onHiddenChanged hidden[" + hidden + "]");
        if (!hidden) {
            return checkStatus();
        } else {
            return false;
        }
    }
    
    public boolean setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil.i(TAG, "setUserVisibleHint isVisibleToUser[" + isVisibleToUser + "]");
        if (isVisibleToUser) {
            return checkStatus();
        } else {
            return false;
        }
    }

    public void setStatusChangeListener(StatusChangeListener statusChangeListener) {
        this.mStatusChangeListener = statusChangeListener;
    }
    
    /**
     * Every detected change is written back into the snapshot before the listener is called, so
     * the same change is never reported twice. Returns true if the baby state, birthday, user, day
     * or location changed.
     */
    private boolean checkStatus() {
        if (mStatusChangeListener == null || !mIsViewCreated) {
            return false;
        }
        
        int status = ProfileUtil.getUserStatus(mContext);
        boolean babyStateChange = false;
        boolean birthdayChange = false;
        
        boolean weekChange = false;

        boolean userChange = false;
        
        boolean dayChange = false;
        
        boolean locationChange = false;
        
        // A status change reloads both dates and forces birthdayChange. This skips the date
        // comparison below, which would otherwise compare against stale dates.
        if (mStatus == -1) {
            mStatus = status;
        } else {
            if (mStatus != status) {
                babyStateChange = true;
                birthdayChange = true;
                mStatus = status;
                mPregnancyTs = ProfileUtil.getPreBirthday();
                mBirthdayTs = UserInforUtil.getBabyBirthdayTimestamp();
            }
        }
        
        // Compares only the date that applies to the current state: the due date when pregnant,
        // the baby birthday otherwise. The comparison is by day, so a stored 08:00 and a new 20:00
        // on the same day count as unchanged.
        if (!babyStateChange) {
            if (ProfileUtil.isPregnant(mContext)) {
                long preBirthday = ProfileUtil.getPreBirthday();
                if (!DateTimeUtil.isSameDay(mPregnancyTs, preBirthday)) {
                    mPregnancyTs = preBirthday;
                    birthdayChange = true;
                }
            } else {
                long bt = UserInforUtil.getBabyBirthdayTimestamp();
                if (!DateTimeUtil.isSameDay(mBirthdayTs, bt)) {
                    mBirthdayTs = bt;
                    birthdayChange = true;
                }
            }
        }
        
        int userId = UserInforUtil.getUserId();
        if (mUserId != userId) {
            mUserId = userId;
            userChange = true;
        }

        long currentTimeMillis = System.currentTimeMillis();
        if (!DateTimeUtil.isSameDay(mCurrentTs, currentTimeMillis)) {
            mCurrentTs = currentTimeMillis;
            dayChange = true;
        }
        
        String province = UserInforUtil.getUserProvince();
        String city = UserInforUtil.getUserCity();
        // A difference in either province or city replaces both and sets locationChange.
        if (!Util.stringEquals(mProvince, province) || !Util.stringEquals(mCity, city)) {
            mProvince = province;
            mCity = city;
            locationChange = true;
        }
        String checkWeek = ProfileUtil.getBabyYunyu();
        if(!checkWeek.equals(week)){
            week = checkWeek;
            weekChange = true;
        }
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onStatusChange(babyStateChange, birthdayChange, userChange, dayChange, locationChange,weekChange);
        }
        
        LogUtil.i(TAG, "checkStatus babyStateChange[" + babyStateChange + "] birthdayChange[" + birthdayChange
                + "] userChange[" + userChange + "] dayChange[" + dayChange + "] locationChange[" + locationChange + "]");

        return babyStateChange || birthdayChange || userChange || dayChange || locationChange;
    }
    
    /**
     * Checks only the day and does not call the listener, although a listener must still be set.
     * It updates the shared mCurrentTs, so a new day seen here is not reported again by the next
     * checkStatus.
     */
    public boolean checkDayChangeStatus() {
        if (mStatusChangeListener == null || !mIsViewCreated) {
            return false;
        }
        
        long currentTimeMillis = System.currentTimeMillis();
        if (!DateTimeUtil.isSameDay(mCurrentTs, currentTimeMillis)) {
            mCurrentTs = currentTimeMillis;
            return true;
        }
        
        return false;
    }

    public interface StatusChangeListener {
        /**
         * 状态改变时返回更改的项
         * 
         * @param babyStateChanged
         *            宝宝状态改变
         * @param birthdayChanged
         *            宝宝生日改变
         * @param userChanged
         *            用户改变
         * @param dayChanged
         *            一天有改变
         * @param locationChanged
         *            位置信息改变
         * @param weekChanged
         *            孕周改变
         */
        void onStatusChange(boolean babyStateChanged, boolean birthdayChanged, boolean userChanged, boolean dayChanged, boolean locationChanged,boolean weekChanged);
    }
}
