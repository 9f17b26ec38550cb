/*
 * Maps one row of the accounts table through ORMLite annotations, holding a user's uid, account
 * name, login way, nickname, icon and login data. ORMLite generates the row id. The convenience
 * constructor fills every other column except login data, and it stores an empty password whatever
 * value is passed in.
 */
package com.garritro.babyhealth.biz.mine;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 这个数据模型类，和DB里accounts表中的数据项一一对应
 */
@DatabaseTable(tableName = "accounts")
public class AccountInfo {

    /**
     * @note ormlite内部的自增id
     */
    @DatabaseField(generatedId = true)
    private int _id;

    /**
     * This is separate from the generated _id. The caller supplies it, and the annotation puts no
     * uniqueness constraint on it.
     */
    @DatabaseField(canBeNull = false)
    private int uid;
    @DatabaseField(canBeNull = false)
    private String account;
    @DatabaseField(canBeNull = true)
    private String psw;
    @DatabaseField(canBeNull = false)
    private int login_way;
    @DatabaseField(canBeNull = false)
    private String nick;
    @DatabaseField(canBeNull = true)
    private String icon;
    /**
     * The column is declared non-null, but neither constructor sets it, so setLoginData must be
     * called before the object is written.
     */
    @DatabaseField(canBeNull = false)
    private String login_data;

    /**
     * @note 传入的psw不保存，密码一律置空
     */
    public AccountInfo(int uid, String account, String psw, int login_way, String nick, String icon) {
        this.uid = uid;
        this.account = account;
        this.psw = "";
        this.login_way = login_way;
        this.nick = nick;
        this.icon = icon;
    }

    /**
     * @note 构造函数(ormlite强制要求)
     */
    public AccountInfo() {
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getUID() {
        return uid;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    public String getPsw() {
        return psw;
    }

    public void setLoginWay(int login_way) {
        this.login_way = login_way;
    }

    public int getLoginWay() {
        return login_way;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getNick() {
        return nick;
    }

    public String getIcon() {
        return icon;
    }

    public void setLoginData(String login_data) {
        this.login_data = login_data;
    }

    public String getLoginData() {
        return login_data;
    }

}
