/*
 * Builds links carrying the signed-in user's fans number, uid and a signature read from
 * UserInforUtil; the signature is the MD5 of uid, an underscore and the fans number. getFansLink
 * adds baby and location details to APIConfig.FANS_BASE, getHospitalLink appends the signed trio
 * to a given link, and getFansCode builds a QR-page link on APIConfig.VIP_BASE. The methods share
 * no state, and each reads current user values on every call.
 */
package com.garritro.lib.util;

import android.net.Uri;
import android.text.TextUtils;

import com.garritro.lib.api.APIConfig;
import com.garritro.lib.sys.BaseApplication;

import java.net.URLEncoder;
import java.util.Set;

public class FansLinkUtil {

    /**
     * 获取粉丝参数链接，带上粉丝号、宝宝信息、省市、是否怀孕、uid及签名
     * <p>
     * sign = MD5(uid + "_" + fansNo)
     *
     * @return String result fans link
     * @see APIConfig#FANS_BASE
     */
    public static String getFansLink() {
        String fansNo = UserInforUtil.getFansNo();
        String babyBirthday = UserInforUtil.getBabyBirthday();
        String province = UserInforUtil.getUserProvince();
        String city = UserInforUtil.getUserCity();
        String babyName = UserInforUtil.getBabyName();
        // isBoy is checked first: a boy gives 1, otherwise a girl gives 2, and neither gives 0.
        int babyGender = UserInforUtil.isBoy() ? 1 : UserInforUtil.isGirl() ? 2 : 0;
        String uid = UserInforUtil.getUserId() + "";
        // The hash uses fresh raw reads, not the blank-substituted values below; e.g. uid 42 with
        // fans number F1 hashes the text 42_F1.
        String sign = Util.getMD5Str(UserInforUtil.getUserId() + "_" + UserInforUtil.getFansNo());

        // Null or empty values become empty text, so these parameters never carry the word null.
        if (TextUtils.isEmpty(fansNo)) {
            fansNo = "";
        }
        if (TextUtils.isEmpty(babyBirthday)) {
            babyBirthday = "";
        }
        if (TextUtils.isEmpty(province)) {
            province = "";
        }
        if (TextUtils.isEmpty(city)) {
            city = "";
        }
        if (TextUtils.isEmpty(babyName)) {
            babyName = "";
        }
        if (TextUtils.isEmpty(uid)) {
            uid = "";
        }
        if (TextUtils.isEmpty(sign)) {
            sign = "";
        }

        StringBuilder sb = new StringBuilder();
        // Only birthday, province, city and nickname pass through URLEncoder.encode, which uses
        // the platform default charset and turns a space into +. The fans number, uid and sign are
        // appended unencoded.
        sb.append(APIConfig.FANS_BASE).append("?")
                .append("fansNo=").append(fansNo)
                .append("&babyBirthday=").append(URLEncoder.encode(babyBirthday))
                .append("&province=").append(URLEncoder.encode(province))
                .append("&city=").append(URLEncoder.encode(city))
                .append("&isPregnancy=").append(ProfileUtil.isPregnant(BaseApplication.getAppContext()))
                .append("&babyNickname=").append(URLEncoder.encode(babyName))
                .append("&babyGender=").append(babyGender)
                .append("&uid=").append(uid)
                .append("&sign=").append(sign);
        return sb.toString();
    }


    /**
     * 在医院链接后追加粉丝号、uid及签名
     * <p>
     * sign = MD5(uid + "_" + fansNo)
     *
     * @return String result hospital link
     */
    public static String getHospitalLink(String hospitalUri) {

        String fansNo = UserInforUtil.getFansNo();
        String uid = UserInforUtil.getUserId() + "";
        String sign = Util.getMD5Str(UserInforUtil.getUserId() + "_" + UserInforUtil.getFansNo());

        if (TextUtils.isEmpty(fansNo)) {
            fansNo = "";
        }
        if (TextUtils.isEmpty(uid)) {
            uid = "";
        }
        if (TextUtils.isEmpty(sign)) {
            sign = "";
        }


        // Picks the separator from whether the link already has query parameters. A link ending in
        // ?a=1 gets &fansNo=…, while one with no query gets ?fansNo=…. All three values are
        // appended unencoded.
        Set<String> setList = Uri.parse(hospitalUri).getQueryParameterNames();
        if (setList != null && setList.size() > 0) {
            hospitalUri += "&fansNo=" + fansNo + "&uid=" + uid + "&sign=" + sign;
        } else {
            hospitalUri += "?fansNo=" + fansNo + "&uid=" + uid + "&sign=" + sign;
        }
        return hospitalUri;
    }

    /**
     * 获取用户二维码页链接
     *
     * @return String result fans code link
     * @see APIConfig#VIP_BASE
     */
    public static String getFansCode() {
        String fansNo = UserInforUtil.getFansNo();
        String uid = UserInforUtil.getUserId() + "";
        if (TextUtils.isEmpty(fansNo)) {
            fansNo = "";
        }
        if (TextUtils.isEmpty(uid)) {
            uid = "";
        }
        // This parameter is spelled fansno in lower case, and no sign is added.
        return APIConfig.VIP_BASE + "/vipUser/ewm?fansno=" + fansNo + "&uid=" + uid;
    }
}
