/*
 * Builds a phone-number login request together with the data types its response returns. The
 * constructor resolves an account id from the stored user id and keeps the mobile, dial code and
 * SMS code. GgjLoginResponse then holds a Member profile, an Account record, a MemberMenstrual
 * record and a user token. Only MemberMenstrual carries ORMLite annotations, which map it to the
 * member_menstrual table; Member and Account are plain Serializable holders. UnionLogin and
 * GetMemberById reuse these types.
 */
package com.garritro.gugujiang.api.registerlogin;

import android.content.Context;

import com.garritro.gugujiang.biz.registerlogin.util.GgjUserInforUtil;
import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.BaseResponseData;
import com.garritro.lib.api.v66.NewAPIBaseRequest;
import com.garritro.lib.util.ProfileUtil;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 手机号登录
 */
public class GgjLogin extends NewAPIBaseRequest<GgjLogin.GgjLoginResponse> {

    /**
     * The account id depends on ProfileUtil.getUserId. A positive id, such as 42, is passed to
     * GgjUserInforUtil.getAccountId, while 0 or a negative id falls back to getCurrentAccountId.
     * Either way the number is converted to a string before it is stored.
     */
    public GgjLogin(Context context, String mobile, String dialCode, String smsVerifyCode) {
        int ggjUid = ProfileUtil.getUserId(context);
        if (ggjUid > 0) {
            accoundId = String.valueOf(GgjUserInforUtil.getAccountId(context, ggjUid));
        } else {
            accoundId = String.valueOf(GgjUserInforUtil.getCurrentAccountId(context));
        }
        // The other three arguments are stored as given, with no null or format check in this
        // constructor.
        this.mobile = mobile;
        this.dialCode = dialCode;
        this.smsVerifyCode = smsVerifyCode;

    }

    /**
     * The loginByMobile path is appended to APIConfig.NEW_API_BASE, the same base that each
     * request class shown here uses.
     */
    @Override
    public String getUrl() {
        return APIConfig.NEW_API_BASE + "/userCenter/loginByMobile";
    }

    /**
     * ORMLite maps this static nested class to table member_menstrual, with each annotated field
     * as a column. No constructor is declared, so Java supplies the no-argument one ORMLite needs
     * to build rows.
     */
    @DatabaseTable(tableName = "member_menstrual")
    public static class MemberMenstrual implements Serializable {

        /**
         * There is no setter for this key; with generatedId, ORMLite fills it in when a row is
         * created.
         */
        @DatabaseField(generatedId = true)
        private long id;

        /**
         * canBeNull=false makes this column NOT NULL. Because it is a primitive long, it reads 0
         * rather than null if setUid is never called.
         */
        @DatabaseField(canBeNull = false)
        private long uid;

        /**
         * The remind statuses and day counts are ints that start at 0 when an object is built
         * before any setter runs.
         */
        @DatabaseField
        private int currentDayRemindStatus;

        @DatabaseField
        private int ovulationDayRemindStatus;

        @DatabaseField
        private int delayRemindDays;

        @DatabaseField
        private int menstrualDuration;

        @DatabaseField
        private long menstrualStart;

        @DatabaseField
        private String menstrualName;

        @DatabaseField
        private int remindTime;

        @DatabaseField
        private int menstrualWarningDays;

        @DatabaseField
        private int menstrualCycle;//月经间隔

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public long getMenstrualStart() {
            return menstrualStart;
        }

        public void setMenstrualStart(long menstrualStart) {
            this.menstrualStart = menstrualStart;
        }

        public void setOvulationDayRemindStatus(int ovulationDayRemindStatus) {
            this.ovulationDayRemindStatus = ovulationDayRemindStatus;
        }

        public int getOvulationDayRemindStatus() {
            return ovulationDayRemindStatus;
        }

        /**
         * Each setter stores its value as given with no range check, so a negative duration or
         * cycle is kept unchanged.
         */
        public void setMenstrualDuration(int menstrualDuration) {
            this.menstrualDuration = menstrualDuration;
        }

        public int getMenstrualDuration() {
            return menstrualDuration;
        }

        public void setMenstrualName(String menstrualName) {
            this.menstrualName = menstrualName;
        }

        public String getMenstrualName() {
            return menstrualName;
        }

        public void setRemindTime(int remindTime) {
            this.remindTime = remindTime;
        }

        public int getRemindTime() {
            return remindTime;
        }

        public void setMenstrualWarningDays(int menstrualWarningDays) {
            this.menstrualWarningDays = menstrualWarningDays;
        }

        public int getMenstrualWarningDays() {
            return menstrualWarningDays;
        }

        public void setMenstrualCycle(int menstrualCycle) {
            this.menstrualCycle = menstrualCycle;
        }

        public int getMenstrualCycle() {
            return menstrualCycle;
        }

        public void setDelayRemindDays(int delayRemindDays) {
            this.delayRemindDays = delayRemindDays;
        }

        public int getDelayRemindDays() {
            return delayRemindDays;
        }

        public void setCurrentDayRemindStatus(int currentDayRemindStatus) {
            this.currentDayRemindStatus = currentDayRemindStatus;
        }

        public int getCurrentDayRemindStatus() {
            return currentDayRemindStatus;
        }
    }


    /**
     * This is a non-static inner class, so each instance is tied to an enclosing GgjLogin. Its
     * four fields are null until filled, and the getters return them with no defaults.
     */
    public class GgjLoginResponse extends BaseResponseData implements Serializable {

        public Member getMember() {
            return member;
        }

        public void setMember(Member member) {
            this.member = member;
        }

        public Account getAccount() {
            return account;
        }

        public void setAccount(Account account) {
            this.account = account;
        }

        public String getUserToken() {
            return userToken;
        }

        public void setUserToken(String userToken) {
            this.userToken = userToken;
        }

        public MemberMenstrual getMemberMenstrual() {
            return memberMenstrual;
        }

        public void setMemberMenstrual(MemberMenstrual memberMenstrual) {
            this.memberMenstrual = memberMenstrual;
        }

        /**
         * UnionLogin also returns this type, so changing these fields changes what both login
         * requests expose.
         */
        private Member member;

        private Account account;

        private MemberMenstrual memberMenstrual;

        private String userToken;
    }

    /**
     * This Serializable profile holder is also what GetMemberById's response exposes. Like the
     * other inner classes here, it is non-static and belongs to a GgjLogin instance.
     */
    public class Member implements Serializable {

        /**
         * isRegister is stored as an int but exposed as a boolean; only the value 1 gives true, so
         * 0, 2 or -1 all read as false.
         */
        public boolean getIsRegister() {
            return isRegister == 1;
        }

        public void setBirthday(long birthday) {
            this.birthday = birthday;
        }

        public long getBirthday() {
            return birthday;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getSex() {
            return sex;
        }

        public void setImToken(String imToken) {
            this.imToken = imToken;
        }

        public String getImToken() {
            return imToken;
        }

        public void setQnIco(String qnIco) {
            this.qnIco = qnIco;
        }

        public String getQnIco() {
            return qnIco;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }

        public void setIco(String ico) {
            this.ico = ico;
        }

        public String getIco() {
            return ico;
        }

        public void setDialCode(String dialCode) {
            this.dialCode = dialCode;
        }

        public String getDialCode() {
            return dialCode;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCity() {
            return city;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getCountry() {
            return country;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getId() {
            return id;
        }

        /**
         * This setter takes an int while the field and getter use long, so the value is widened.
         * Values above 2147483647 fit in the field but cannot be passed through this setter.
         */
        public void setCreateAt(int createAt) {
            this.createAt = createAt;
        }

        public long getCreateAt() {
            return createAt;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getLevel() {
            return level;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        /**
         * This is the only getter in Member that replaces null: a null nickName comes back as an
         * empty string, so an empty name and a missing one look the same to callers.
         */
        public String getNickName() {
            return nickName == null ? "" : nickName;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getProvince() {
            return province;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public int getGrade() {
            return grade;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getRealName() {
            return realName;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getSignature() {
            return signature;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getMobile() {
            return mobile;
        }

        private long id;
        private long createAt;
        private String dialCode;
        private String signature;
        private int grade;
        private int isRegister;
        private int sex;
        private long birthday;
        private int level;
        private String mobile;
        private String nickName;
        private String ico;
        private String realName;
        private String city;
        private String province;
        private String country;
        private String imToken;
        private String qnIco;
        private String tag;
    }

    /**
     * This Serializable account record is a non-static inner class like Member. Its type,
     * mainPartnerId, secondPartnerId, partnerNickName, partnerHeadImgUrl and partnerSex fields
     * share names with the fields UnionLogin holds.
     */
    public class Account implements Serializable {

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        public void setMainPartnerId(String mainPartnerId) {
            this.mainPartnerId = mainPartnerId;
        }

        public String getMainPartnerId() {
            return mainPartnerId;
        }

        public void setDialCode(String dialCode) {
            this.dialCode = dialCode;
        }

        public String getDialCode() {
            return dialCode;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setPartnerSex(int partnerSex) {
            this.partnerSex = partnerSex;
        }

        public int getPartnerSex() {
            return partnerSex;
        }

        public void setUtoken(String utoken) {
            this.utoken = utoken;
        }

        public String getUtoken() {
            return utoken;
        }

        public void setPartnerHeadImgUrl(String partnerHeadImgUrl) {
            this.partnerHeadImgUrl = partnerHeadImgUrl;
        }

        public String getPartnerHeadImgUrl() {
            return partnerHeadImgUrl;
        }

        public void setRegisterIp(String registerIp) {
            this.registerIp = registerIp;
        }

        public String getRegisterIp() {
            return registerIp;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getId() {
            return id;
        }

        public void setSecondPartnerId(String secondPartnerId) {
            this.secondPartnerId = secondPartnerId;
        }

        public String getSecondPartnerId() {
            return secondPartnerId;
        }

        /**
         * Unlike Member.setCreateAt, this setter takes a long, so it can set the field's full
         * range.
         */
        public void setCreateAt(long createAt) {
            this.createAt = createAt;
        }

        public long getCreateAt() {
            return createAt;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public String getPwd() {
            return pwd;
        }

        public void setLastDeviceNo(String lastDeviceNo) {
            this.lastDeviceNo = lastDeviceNo;
        }

        public String getLastDeviceNo() {
            return lastDeviceNo;
        }

        /**
         * memberId and id are distinct fields, and nothing in this class links memberId to a
         * Member's id.
         */
        public void setMemberId(long memberId) {
            this.memberId = memberId;
        }

        public long getMemberId() {
            return memberId;
        }

        public void setPartnerNickName(String partnerNickName) {
            this.partnerNickName = partnerNickName;
        }

        public String getPartnerNickName() {
            return partnerNickName;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getChannel() {
            return channel;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getMobile() {
            return mobile;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public String getLoginName() {
            return loginName;
        }

        /**
         * status and type are plain ints with no named constants in this class, so their allowed
         * values are not defined here.
         */
        private int status;

        private long id;
        private long createAt;
        private long memberId;
        /// <summary>
        /// 注册手机号
        /// </summary>
        private String mobile;
        private String channel;
        private String loginName;
        private String pwd;
        private String utoken;
        private int type;
        private int partnerSex;
        private String partnerNickName;
        private String mainPartnerId;
        private String secondPartnerId;
        private String partnerHeadImgUrl;
        private String registerIp;
        private String dialCode;
        private String lastDeviceNo;
    }

    /**
     * Set only in the constructor and never null, since String.valueOf always returns a string.
     */
    private String accoundId;
    private String mobile;//登录手机号码
    private String dialCode;//手机号区号
    private String smsVerifyCode;//短信验证码
}
