/*
 * Builds a third-party login request that reuses GgjLogin's response type, so its result has the
 * same member, account, menstrual record and token fields as a phone login.
 */
package com.garritro.gugujiang.api.registerlogin;

import android.text.TextUtils;

import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.APIUtils;
import com.garritro.lib.api.v66.NewAPIBaseRequest;

/**
 * 第三方登录
 */
public class UnionLogin extends NewAPIBaseRequest<GgjLogin.GgjLoginResponse> {

    @Override
    public String getUrl() {
        return APIConfig.NEW_API_BASE + "/userCenter/unionLogin";
    }

    /**
     * This constructor falls back to a UUID for mainPartnerId when the MAC address is null or
     * empty, since TextUtils.isEmpty is true in both cases. Nickname, head image and sex are left
     * at null or 0.
     */
    public UnionLogin(int type) {
        this.type = type;
        String macAddress = APIUtils.getMACAddress();
        mainPartnerId = TextUtils.isEmpty(macAddress) ? APIUtils.getUUID() : macAddress;
    }

    public UnionLogin(String mainPartnerId, int type, String partnerNickName, String partnerHeadImgUrl, int partnerSex) {
        this.mainPartnerId = mainPartnerId;
        this.type = type;
        this.partnerNickName = partnerNickName;
        this.partnerHeadImgUrl = partnerHeadImgUrl;
        this.partnerSex = partnerSex;
    }

    private int type;
    private int partnerSex;
    private String partnerNickName;
    private String mainPartnerId;
    /**
     * Neither constructor assigns this field, so it stays null.
     */
    private String secondPartnerId;
    private String partnerHeadImgUrl;
}
