/*
 * Defines the shared columns of a statistics row for ORMLite: because it is abstract and has no
 * @DatabaseTable, it is never a table itself, and a concrete subclass such as StatisticsTable
 * inherits every annotated field as a column. Callers fill a row through the setters; apart from
 * the key, each column holds exactly what was last set.
 */
package com.garritro.lib.db;

import com.j256.ormlite.field.DatabaseField;

/**
 * 统计记录的列：起止时间、事件参数 p1–p6，以及记录时的用户、版本、地区、网络等信息。
 */
public abstract class StatisticsAbstractTable {

    /**
     * ORMLite has the database assign this key on insert and writes it back into the object; with
     * no getter or setter, code here can neither read nor set it.
     */
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * The setters store any value; nothing checks that endtime is not before starttime.
     */
    @DatabaseField
    private long starttime;

    @DatabaseField
    private long endtime;

    /**
     * p1 to p6 are free strings; any that is never set is stored as null.
     */
    @DatabaseField
    private String p1;

    @DatabaseField
    private String p2;

    @DatabaseField
    private String p3;

    @DatabaseField
    private String p4;

    @DatabaseField
    private String p5;

    @DatabaseField
    private String p6;

    /**
     * Int columns such as userid, eventType, sex, userStatus and logType default to 0, so a row
     * saved without setting them records 0 rather than an empty value.
     */
    @DatabaseField
    private int userid;

    /**
     * Kept as a string, so comparisons on it are textual, not numeric.
     */
    @DatabaseField
    private String curClientVersion;

    @DatabaseField
    private String city;

    @DatabaseField
    private String province;

    @DatabaseField
    private int eventType;

    @DatabaseField
    private String netType;

    @DatabaseField
    private int sex;

    @DatabaseField
    private int userStatus;

    @DatabaseField
    private int logType;

    public long getStarttime() {
        return starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public String getP1() {
        return p1;
    }

    public void setP1(String p1) {
        this.p1 = p1;
    }

    public String getP2() {
        return p2;
    }

    public void setP2(String p2) {
        this.p2 = p2;
    }

    public String getP3() {
        return p3;
    }

    public void setP3(String p3) {
        this.p3 = p3;
    }

    public String getP4() {
        return p4;
    }

    public void setP4(String p4) {
        this.p4 = p4;
    }

    public String getP5() {
        return p5;
    }

    public void setP5(String p5) {
        this.p5 = p5;
    }

    public String getP6() {
        return p6;
    }

    public void setP6(String p6) {
        this.p6 = p6;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getCurClientVersion() {
        return curClientVersion;
    }

    public void setCurClientVersion(String curClientVersion) {
        this.curClientVersion = curClientVersion;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public int getLogType() {
        return logType;
    }

    public void setLogType(int logType) {
        this.logType = logType;
    }
}
