/*
 * Keeps the logged-in user's profile in two stored forms and keeps them in step. One form is the
 * base UserInfor kept by UserInforUtil. The other is a GgjLoginResponse (account, member and
 * menstrual data) stored as JSON in that UserInfor's GgjLoginData string. Every getter re-parses
 * that JSON and returns an empty or zero value when it is missing or unreadable. Each member
 * setter reads the member, changes one field and writes it back through setMember, which rebuilds
 * the UserInfor and rewrites the JSON via saveLoginResponse. Most paths cast the given Context to
 * BaseActivity, so callers must pass one.
 */
package com.garritro.gugujiang.biz.registerlogin.util;

import android.content.Context;

import com.garritro.gugujiang.api.registerlogin.GgjLogin;
import com.garritro.lib.api.user.Login;
import com.garritro.lib.ui.BaseActivity;
import com.garritro.lib.util.DateTimeUtil;
import com.garritro.lib.util.ProfileUtil;
import com.garritro.lib.util.UserInforUtil;
import com.google.gson.Gson;

public class GgjUserInforUtil extends UserInforUtil {

    /**
     * Returns 0 when the user has no stored UserInfor, no account, or unparsable login JSON,
     * because getAccount2 turns all of these into null.
     */
    public static long getAccountId(Context context, int user_id) {
        GgjLogin.Account account = getAccount2(context, user_id);
        return account != null ? account.getId() : 0;
    }

    /**
     * Passes 0 as the user id, so which stored user is read is decided by
     * UserInforUtil.getUserInforByUserId; yields 0 when no account is found.
     */
    public static long getCurrentAccountId(Context context) {
        GgjLogin.Account account = getAccount2(context, 0);
        return account != null ? account.getId() : 0;
    }

    /**
     * Setters of this shape do nothing when no member is stored for the current user id, so
     * calling them before a full member login is silently ignored.
     */
    public static void setProvince(Context context, String s) {
        GgjLogin.Member member = getMember2(context, ProfileUtil.getUserId(context));
        if(member != null) {
            member.setProvince(s);
            setMember(context, member);
        }
    }

    public static String getProvince(Context context) {
        GgjLogin.Member member = getMember2(context, ProfileUtil.getUserId(context));
        return member != null ? member.getProvince() : "";
    }

    public static void setCity(Context context, String s) {
        GgjLogin.Member member = getMember2(context, ProfileUtil.getUserId(context));
        if(member != null) {
            member.setCity(s);
            setMember(context, member);
        }
    }

    public static String getCity(Context context) {
        GgjLogin.Member member = getMember2(context, ProfileUtil.getUserId(context));
        return member != null ? member.getCity() : "";
    }

    public static void setDialCode(Context context, String s) {
        GgjLogin.Member member = getMember2(context, ProfileUtil.getUserId(context));
        if(member != null) {
            member.setDialCode(s);
            setMember(context, member);
        }
    }

    public static String getDialCode(Context context) {
        GgjLogin.Member member = getMember2(context, ProfileUtil.getUserId(context));
        return member != null ? member.getDialCode() : "";
    }

    /**
     * Besides updating the member JSON, this mirrors the number into the base class's mobile
     * field, so both stores agree.
     */
    public static void setMobile2(Context context, String s) {
        GgjLogin.Member member = getMember2(context, ProfileUtil.getUserId(context));
        if(member != null) {
            member.setMobile(s);
            setMember(context, member);
            setMobile((BaseActivity)context, s);
        }
    }

    public static String getMobile2(Context context) {
        GgjLogin.Member member = getMember2(context, ProfileUtil.getUserId(context));
        return member != null ? member.getMobile() : "";
    }

    /**
     * The long is kept as is on the member, while the base class receives it as a "yyyy-MM-dd"
     * string produced by DateTimeUtil.
     */
    public static void setBirthday2(Context context, long s) {
        GgjLogin.Member member = getMember2(context, ProfileUtil.getUserId(context));
        if(member != null) {
            member.setBirthday(s);
            setMember(context, member);
            setBabyBirthday((BaseActivity)context, DateTimeUtil.format("yyyy-MM-dd", s));
        }
    }

    /**
     * Returns 0L, not the empty string used by the String getters, when no member is stored.
     */
    public static long getBirthday(Context context) {
        GgjLogin.Member member = getMember2(context, ProfileUtil.getUserId(context));
        return member != null ? member.getBirthday() : 0L;
    }

    public static void setRealName(Context context, String s) {
        GgjLogin.Member member = getMember2(context, ProfileUtil.getUserId(context));
        if(member != null) {
            member.setRealName(s);
            setMember(context, member);
        }
    }

    public static String getRealName(Context context) {
        GgjLogin.Member member = getMember2(context, ProfileUtil.getUserId(context));
        return member != null ? member.getRealName() : "";
    }

    /**
     * Mirrors the value into the base class's sex field after setMember has rewritten the JSON.
     */
    public static void setSex2(Context context, int s) {
        GgjLogin.Member member = getMember2(context, ProfileUtil.getUserId(context));
        if(member != null) {
            member.setSex(s);
            setMember(context, member);
            setSex((BaseActivity)context, s);
        }
    }

    public static int getSex2(Context context) {
        GgjLogin.Member member = getMember2(context, ProfileUtil.getUserId(context));
        return member != null ? member.getSex() : 0;
    }

    public static void setIco(Context context, String s) {
        GgjLogin.Member member = getMember2(context, ProfileUtil.getUserId(context));
        if(member != null) {
            member.setIco(s);
            setMember(context, member);
            setUserIcon((BaseActivity)context, s);
        }
    }

    public static String getIco(Context context) {
        GgjLogin.Member member = getMember2(context, ProfileUtil.getUserId(context));
        return member != null ? member.getIco() : "";
    }

    public static void setNickName2(Context context, String s) {
        GgjLogin.Member member = getMember2(context, ProfileUtil.getUserId(context));
        if(member != null) {
            member.setNickName(s);
            setMember(context, member);
            setNickName((BaseActivity)context, s);
        }
    }

    public static String getNickName2(Context context) {
        GgjLogin.Member member = getMember2(context, ProfileUtil.getUserId(context));
        return member != null ? member.getNickName() : "";
    }

    /**
     * Only the account part of the parsed response is replaced; nothing is stored if no cached
     * response can be parsed.
     */
    public static void setAccount(Context context, GgjLogin.Account s) {
        GgjLogin.GgjLoginResponse rsp = getCachedGgjLoginResponse();
        if(rsp != null) {
            rsp.setAccount(s);
            saveLoginResponse(context, rsp);
        }
    }

    /**
     * Updates both stores for the member: first the base UserInfor, then the member inside the
     * JSON.
     */
    public static void setMember(Context context, GgjLogin.Member s) {
        // buildUserInfor copies the current user's GgjLoginData into the new UserInfor before it
        // replaces the old one, so the JSON read on the next step survives the swap.
        getLoginRsp().setUser(toUserInfor(context, s));

        // At this point the cached response is parsed from the UserInfor that was just installed,
        // so the JSON it holds still has the old member; it is replaced next and written back.
        GgjLogin.GgjLoginResponse rsp = getCachedGgjLoginResponse();
        if(rsp != null) {
            rsp.setMember(s);
            saveLoginResponse(context, rsp);
        }
    }

    public static void setMemberMenstrual(Context context, GgjLogin.MemberMenstrual s) {
        GgjLogin.GgjLoginResponse rsp = getCachedGgjLoginResponse();
        if(rsp != null) {
            rsp.setMemberMenstrual(s);
            saveLoginResponse(context, rsp);
        }
    }

    /**
     * Serializes the whole response with Gson into the current user's GgjLoginData and then
     * persists the entire LoginResponseData through the base class.
     */
    public static void saveLoginResponse(Context context, GgjLogin.GgjLoginResponse rsp) {
        Login.LoginResponseData yyRsp = getLoginRsp();
        yyRsp.getUser().setGgjLoginData(new Gson().toJson(rsp));
        setLoginResponseData((BaseActivity)context, yyRsp);
    }

    /**
     * Replaces the current UserInfor in memory and then persists the whole login response,
     * including whatever GgjLoginData the new UserInfor carries.
     */
    public static void saveUserInfor(Context context, Login.LoginResponseData.UserInfor ui) {
        getLoginRsp().setUser(ui);
        setLoginResponseData((BaseActivity)context, getLoginRsp());
    }

    /**
     * Looks up the stored UserInfor for the given user id rather than the current login response,
     * and returns null when none exists.
     */
    public static GgjLogin.GgjLoginResponse getGgjLoginResponse(Context context, int user_id) {
        Login.LoginResponseData.UserInfor ui = UserInforUtil.getUserInforByUserId((BaseActivity)context, user_id);
        if(ui != null) {
            // Gson returns null for a null JSON string, so a UserInfor without GgjLoginData also
            // yields null here.
            return new Gson().fromJson(ui.getGgjLoginData(), GgjLogin.GgjLoginResponse.class);
        }
        return null;
    }

    /**
     * A null response from getGgjLoginResponse makes the chained call throw; the catch turns that,
     * and any JSON parse error, into a null result.
     */
    public static GgjLogin.Account getAccount2(Context context, int user_id) {
        try {
            return getGgjLoginResponse(context, user_id).getAccount();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    public static GgjLogin.Member getMember2(Context context, int user_id) {
        try {
            return getGgjLoginResponse(context, user_id).getMember();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    public static GgjLogin.MemberMenstrual getMemberMenstrual2(Context context, int user_id) {
        try {
            return getGgjLoginResponse(context, user_id).getMemberMenstrual();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * True only when the cached response has an account but no member, for example right after an
     * account-only login that has not yet returned member data.
     */
    public static boolean isAccountOnlyLogin() {
        GgjLogin.GgjLoginResponse rsp = getCachedGgjLoginResponse();
        if(rsp != null && rsp.getAccount() != null && rsp.getMember() == null) {
            return true;
        }
        return false;
    }

    /**
     * Reads from the in-memory login response returned by getLoginRsp instead of a per-user
     * lookup. A missing user or malformed JSON throws inside the try, so either case ends as null.
     */
    public static GgjLogin.GgjLoginResponse getCachedGgjLoginResponse() {
        try {
            Login.LoginResponseData yyRsp = getLoginRsp();
            if (yyRsp == null) {
                return null;
            }
            String responseData = yyRsp.getUser().getGgjLoginData();
            return new Gson().fromJson(responseData, GgjLogin.GgjLoginResponse.class);
        } catch(Throwable ex) {
            ex.printStackTrace();
        }

        return null;
    }

    public static Login.LoginResponseData.UserInfor toUserInfor(Context context, GgjLogin.Member member) {
        return buildUserInfor(member, ProfileUtil.getUserId(context), ProfileUtil.getUserNumber((BaseActivity)context));
    }

    /**
     * Maps member fields onto a fresh UserInfor. Password and baby name are blanked, and the
     * mobile number comes from the phone argument, not from the member.
     */
    public static Login.LoginResponseData.UserInfor buildUserInfor(GgjLogin.Member member, int user_id, String phone) {
        Login.LoginResponseData.UserInfor ui = new Login.LoginResponseData.UserInfor();
        ui.setUsId(user_id);
        ui.setUsPwd("");
        ui.setUsBabyname("");
        ui.setUsBirthdayLong(member.getBirthday());
        ui.setUsNickname(member.getNickName());
        ui.setUsSex(member.getSex());
        ui.setUsIco(member.getIco());
        ui.setUs_city(member.getCity());
        ui.setUs_province(member.getProvince());
        ui.setUsLevel(member.getLevel());
        ui.setUsMobile(phone);
        // Carries the existing GgjLoginData over; without this, replacing the user would drop the
        // stored account, member and menstrual JSON.
        if(getLoginRsp() != null && getLoginRsp().getUser() != null) {
            ui.setGgjLoginData(getLoginRsp().getUser().getGgjLoginData());
        }
        return ui;
    }

    // Account id while only the account is known, otherwise the user id
    public static String getLoginKey(Context context){
        // For example, with account id 42 and no member cached this returns "42"; if the account
        // lookup fails in that state, getCurrentAccountId gives 0 and the key is "0".
        return isAccountOnlyLogin() ? String.valueOf(getCurrentAccountId(context)) : String.valueOf(getUserId());
    }
}
