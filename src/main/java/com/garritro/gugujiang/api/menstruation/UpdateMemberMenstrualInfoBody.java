/*
 * Builds the request body for updating a member's menstrual settings. The constructor copies
 * start, cycle and duration from an existing MemberMenstrual and marks the card as created.
 * setProperty then overwrites single fields from string key/value pairs and returns the same
 * object, so calls can be chained.
 */
package com.garritro.gugujiang.api.menstruation;

import android.text.TextUtils;

import com.garritro.gugujiang.api.registerlogin.GgjLogin;
import com.garritro.lib.api.base.APIBaseBody;

public class UpdateMemberMenstrualInfoBody extends APIBaseBody {
    // 上个生理期开始时间
    private long menstrualStart = -1;

    // 周期长
    private int menstrualCycle = -1;

    // 经期长
    private int menstrualDuration = -1;

    // 名称
    private String menstrualName;

    // 是否建卡,0、未建，1、已建
    private int isInit;

    private int menstrualWarningDays = -1;

    private int currentDayRemindStatus = -1;

    private int delayRemindDays = -1;

    private int ovulationDayRemindStatus = -1;

    private int remindTime = -1;


    public UpdateMemberMenstrualInfoBody() {
    }

    /**
     * With null data nothing changes: isInit stays 0 and the three period fields keep -1.
     */
    public UpdateMemberMenstrualInfoBody(GgjLogin.MemberMenstrual data) {
        if (data != null) {
            isInit = 1;
            menstrualCycle = data.getMenstrualCycle();
            menstrualDuration = data.getMenstrualDuration();
            menstrualStart = data.getMenstrualStart();
        }
    }


    /**
     * Empty keys or values and unknown keys leave the body untouched. A non-numeric value for any
     * key other than rename throws NumberFormatException. Example: setProperty("cycle", "28") sets
     * menstrualCycle to 28 and returns this for the next call.
     */
    public UpdateMemberMenstrualInfoBody setProperty(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return this;
        }

        switch (key) {
            case "start_time":
                menstrualStart = Long.parseLong(value);
                break;
            case "cycle":
                menstrualCycle = Integer.parseInt(value);
                break;
            case "duration":
                menstrualDuration = Integer.parseInt(value);
                break;
            case "rename":
                menstrualName = value;
                break;
            case "remind_time":
                remindTime = Integer.parseInt(value);
                break;
            case "remind_late":
                delayRemindDays = Integer.parseInt(value);
                break;
            case "warning":
                menstrualWarningDays = Integer.parseInt(value);
                break;
            case "remind_that_day":
                currentDayRemindStatus = Integer.parseInt(value);
                break;
            case "remind_ovulation_day":
                ovulationDayRemindStatus = Integer.parseInt(value);
                break;
        }

        return this;
    }

}
