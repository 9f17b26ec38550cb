/*
 * Reply from the switch, calibration and next-cycle-start endpoints, whose entity tells how the
 * server handled the request. calibrationType takes one of the TYPE_ constants here. Types 1 and 2
 * mean a calibration, decrease or increase, by calibrationDays. Type 3 means the switch cannot be
 * changed. Types 4 and 5 mean a start-date change and an abnormal period state, with old and new
 * start dates carried alongside.
 */
package com.garritro.gugujiang.api.menstruation;

import com.garritro.lib.api.BaseResponseData;

/**
 * 打开生理期-接口
 * 响应类
 */
public class MenstrualSwitchRspData extends BaseResponseData {

    /**
     * 无特殊处理
     */
    public static final int TYPE_CALIBRATION_NONE = 0;
    /**
     * 减小
     */
    public static final int TYPE_CALIBRATION_M = 1;

    /**
     * 增加
     */
    public static final int TYPE_CALIBRATION_N = 2;
    /**
     * 不能开关
     */
    public static final int TYPE_SWITCH_CANNOT_CLOSE = 3;
    /**
     * 修改开始时间
     * */
    public static final int TYPE_MODIFY_START_TIME = 4;
    /**
     * 经期状态异常
     */
    public static final int TYPE_MENSTRUAL_STATUS_EXCEPTION = 5;

    public class Switch {
        /**
         * 校准类型，见 TYPE_ 常量
         */
        private int calibrationType;
        /**
         * 校准天数
         */
        private int calibrationDays;

        private long oldStartDate;

        private long newStartDate;

        private long newMenstrualStartDate;

        public int getCalibrationType() {
            return calibrationType;
        }

        public void setCalibrationType(int calibrationType) {
            this.calibrationType = calibrationType;
        }

        /**
         * True only for types 1 and 2; for example, type 3 gives false here and true from
         * canNotSwitch, and types 0, 4 and 5 give false from both.
         */
        public boolean getIsCalibration() {
            return calibrationType == TYPE_CALIBRATION_M || calibrationType == TYPE_CALIBRATION_N;
        }

        public boolean canNotSwitch() {
            return calibrationType == TYPE_SWITCH_CANNOT_CLOSE;
        }

        public int getCalibrationDays() {
            return calibrationDays;
        }

        public void setCalibrationDays(int calibrationDays) {
            this.calibrationDays = calibrationDays;
        }

        public long getOldStartDate() {
            return oldStartDate;
        }

        public long getNewStartDate() {
            return newStartDate;
        }

        public long getNewMenstrualStartDate() {
            return newMenstrualStartDate;
        }

    }

    /**
     * 开关校准类型实体
     */
    private Switch entity;

    public Switch getEntity() {
        return entity;
    }

    public void setEntity(Switch entity) {
        this.entity = entity;
    }

}
