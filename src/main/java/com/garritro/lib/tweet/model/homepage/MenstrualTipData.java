/*
 * Wraps a homepage response: a cycle tip, a list of recommended day tweets, a text string for
 * users who are not logged in, and a base path, all exposed only through getters. The nested
 * MenstrualTip stores its yes/no flags as ints and turns them into booleans by comparing with 1,
 * so 0, 2, -1 or any other value reads as false.
 */
package com.garritro.lib.tweet.model.homepage;

import com.garritro.lib.api.BaseResponseData;
import com.garritro.lib.tweet.model.DayTweetsInfo;

import java.util.List;

public class MenstrualTipData extends BaseResponseData {

    private MenstrualTip menstrualTipEntity;

    /**
     * Exposed as getTweetsList, so callers see this list under that name rather than the field
     * name.
     */
    private List<DayTweetsInfo> recommendVOList;

    private String nologinWarmwords;

    private String basePath;

    public String getBasePath() {
        return basePath;
    }

    public MenstrualTip getMenstrualTip() {
        return menstrualTipEntity;
    }

    public String getNologinWarmwords() {
        return nologinWarmwords;
    }

    public List<DayTweetsInfo> getTweetsList() {
        return recommendVOList;
    }

    public static class MenstrualTip {

        private String pregnancyChance;
        private String period;
        private String menstrualRemid;
        private String warmWords;
        /**
         * Int flag: only the exact value 1 counts as true in hasMenstrualSwitch; every other value
         * is false.
         */
        private int isHasMenstrualSwitch;
        private int isHasGoRecord;
        private int cycleDayNum;
        private long currentDate;
        private int menstrualSwitchStatus;
        private int isHasTimeDial;
        private long dialStartTime;


        /**
         * Returns true only when isHasTimeDial is exactly 1; a value of 2, for example, gives
         * false.
         */
        public boolean isHasTimeDial() {
            return isHasTimeDial == 1;
        }

        public long getDialStartTime() {
            return dialStartTime;
        }

        public String getPregnancyChance() {
            return pregnancyChance;
        }

        public long getCurrentDate() {
            return currentDate;
        }

        public String getPeriod() {
            return period;
        }

        public String getMenstrualRemid() {
            return menstrualRemid;
        }

        public String getWarmWords() {
            return warmWords;
        }

        public boolean hasMenstrualSwitch() {
            return isHasMenstrualSwitch == 1;
        }

        public boolean hasGoRecord() {
            return isHasGoRecord == 1;
        }

        public int getCycleDayNum() {
            return cycleDayNum;
        }

        /**
         * Reads menstrualSwitchStatus, a field separate from the one behind hasMenstrualSwitch, so
         * the two can disagree; only a status of exactly 1 counts as on.
         */
        public boolean isMenstrualSwitchOn() {
            return menstrualSwitchStatus == 1;
        }

    }
}
