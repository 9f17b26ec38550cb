/*
 * Groups the shapes of saved login data. CacheResponseData wraps LoginResponseData under "data",
 * and LoginResponseData holds the user, the sub-user, the token and a baby month. UserInfor is
 * also an ORMLite row of the user_infor table: each annotated field is a column and usId is the id
 * column. SubUserInfor is a plain JSON model. Gson and ORMLite both read and write the fields
 * directly, so the field names are part of the stored format. Renaming a field stops saved data
 * from loading into it.
 */
package com.garritro.lib.api.user;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 登录数据：本地保存的登录信息（ProfileUtil、账号库）和用户表（BaseUserDatabaseHelper）的模型。
 * 本应用的登录接口是 GgjLogin / UnionLogin，其返回整体存在 UserInfor.ggjLoginData 中。
 */
public class Login {

    /**
     * ProfileUtil 读取保存的登录信息时的外层：{"data": LoginResponseData}
     */
    public static class CacheResponseData {

        /**
         * Null when the saved JSON has no "data" key.
         */
        private LoginResponseData data;

        public LoginResponseData getData() {
            return data;
        }
    }

    public static class LoginResponseData {

        /**
         * Filled from the "user" key; null when saved data lacks it.
         */
        private UserInfor user;

        /**
         * Filled from the "userSub" key; null when absent.
         */
        private SubUserInfor userSub;

        private String token;

        /**
         * Defaults to 0 when the key is absent.
         */
        private int babyMonth;

        public UserInfor getUser() {
            return user;
        }

        public void setUser(UserInfor user) {
            this.user = user;
        }

        public SubUserInfor getUserSub() {
            return userSub;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public int getBabyMonth() {
            return babyMonth;
        }

        /**
         * 用户表的一行，usId 为主键
         */
        @DatabaseTable(tableName = "user_infor")
        public static class UserInfor {

            /**
             * The id column, used by ORMLite's id-based lookups and updates, so it must be unique
             * for each stored user.
             */
            @DatabaseField(id = true)
            private int usId;

            @DatabaseField
            private String usPwd;

            @DatabaseField
            private String usMobile;

            @DatabaseField
            private String usNickname;

            @DatabaseField
            private String usIco;

            @DatabaseField
            private int usSex;

            @DatabaseField
            private String usBirthday;

            /**
             * Numeric form of the birthday, kept beside the text form. The two have separate
             * setters, so they differ if only one of them is updated.
             */
            @DatabaseField
            private long usBirthdaylong;

            @DatabaseField
            private String usBabyname;

            @DatabaseField
            private int usLevel;

            @DatabaseField
            private int usStatus;

            /**
             * Defaults to 0 when neither the JSON nor the row supplies it.
             */
            @DatabaseField
            private int isgestation;

            /**
             * Text date as received. No parsing happens here, so callers that need a time convert
             * it themselves.
             */
            @DatabaseField
            private String expected_date;

            /**
             * 1 开启
             */
            @DatabaseField
            private int prematureOpen;

            @DatabaseField
            private String usFansno;

            @DatabaseField
            private String us_city;

            @DatabaseField
            private String us_province;

            /**
             * 本应用登录接口返回的 JSON（GgjLogin.GgjLoginResponse）
             */
            @DatabaseField(dataType = DataType.LONG_STRING)
            private String ggjLoginData;

            public int getUsId() {
                return usId;
            }

            public void setUsId(int usId) {
                this.usId = usId;
            }

            public String getUsPwd() {
                return usPwd;
            }

            public void setUsPwd(String usPwd) {
                this.usPwd = usPwd;
            }

            public String getUsMobile() {
                return usMobile;
            }

            public void setUsMobile(String usMobile) {
                this.usMobile = usMobile;
            }

            public String getUsNickname() {
                return usNickname;
            }

            public void setUsNickname(String usNickname) {
                this.usNickname = usNickname;
            }

            public String getUsIco() {
                return usIco;
            }

            public void setUsIco(String usIco) {
                this.usIco = usIco;
            }

            public int getUsSex() {
                return usSex;
            }

            public void setUsSex(int usSex) {
                this.usSex = usSex;
            }

            public String getUsBirthday() {
                return usBirthday;
            }

            public void setUsBirthday(String usBirthday) {
                this.usBirthday = usBirthday;
            }

            public long getUsBirthdaylong() {
                return usBirthdaylong;
            }

            /**
             * The setter's capital L differs from the getter's spelling. ORMLite and Gson use the
             * field itself, so storage is unaffected.
             */
            public void setUsBirthdayLong(long usBirthdaylong) {
                this.usBirthdaylong = usBirthdaylong;
            }

            public String getUsBabyname() {
                return usBabyname;
            }

            public void setUsBabyname(String usBabyname) {
                this.usBabyname = usBabyname;
            }

            /**
             * Only a setter is present; the level is still stored as a column.
             */
            public void setUsLevel(int usLevel) {
                this.usLevel = usLevel;
            }

            /**
             * Only a getter is present; the value comes from JSON or from the database row.
             */
            public int getUsStatus() {
                return usStatus;
            }

            public int getIsgestation() {
                return isgestation;
            }

            public void setIsgestation(int isgestation) {
                this.isgestation = isgestation;
            }

            public String getExpected_date() {
                return expected_date;
            }

            public void setExpected_date(String expected_date) {
                this.expected_date = expected_date;
            }

            /**
             * Converts the stored int to a flag: 1 gives true, and 0 or any other value gives
             * false.
             */
            public boolean getPrematureOpen() {
                return prematureOpen == 1;
            }

            /**
             * Takes the raw int, so callers store 1 to turn the flag on.
             */
            public void setPrematureOpen(int prematureOpen) {
                this.prematureOpen = prematureOpen;
            }

            public String getUsFansno() {
                return usFansno;
            }

            public void setUsFansno(String usFansno) {
                this.usFansno = usFansno;
            }

            public String getUs_city() {
                return us_city;
            }

            public void setUs_city(String us_city) {
                this.us_city = us_city;
            }

            public String getUs_province() {
                return us_province;
            }

            public void setUs_province(String us_province) {
                this.us_province = us_province;
            }

            /**
             * Holds a whole JSON document. Its column uses LONG_STRING, so the text is not limited
             * to ORMLite's default string width.
             */
            public String getGgjLoginData() {
                return ggjLoginData;
            }

            public void setGgjLoginData(String ggjLoginData) {
                this.ggjLoginData = ggjLoginData;
            }
        }
    }

    /**
     * 子用户（签到、等级）信息
     */
    public static class SubUserInfor {

        /**
         * Filled from the JSON independently of UserInfor.usId; nothing here keeps the two equal.
         */
        private int usId;

        /**
         * The setters let the client update the sign-in count and time locally without a new
         * answer.
         */
        private int signDays;

        private String signTime;

        /**
         * Level id and level name are separate fields, so updating one leaves the other as it was.
         */
        private int usbLevelid;

        private String usbLevelname;

        /**
         * Defaults to 0 when the key is absent.
         */
        private int usbScore;

        public int getUsId() {
            return usId;
        }

        public int getSignDays() {
            return signDays;
        }

        public void setSignDays(int signDays) {
            this.signDays = signDays;
        }

        public String getSignTime() {
            return signTime;
        }

        public void setSignTime(String signTime) {
            this.signTime = signTime;
        }

        public int getUsbLevelid() {
            return usbLevelid;
        }

        public void setUsbLevelid(int usbLevelid) {
            this.usbLevelid = usbLevelid;
        }

        public String getUsbLevelname() {
            return usbLevelname;
        }

        public void setUsbLevelname(String usbLevelname) {
            this.usbLevelname = usbLevelname;
        }

        public int getUsbScore() {
            return usbScore;
        }

        public void setUsbScore(int usbScore) {
            this.usbScore = usbScore;
        }
    }
}
