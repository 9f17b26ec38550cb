package com.garritro.lib.api.vipuser;

import java.io.Serializable;

/**
 * Holds the state of a VIP button: a type code, a dialog message, a warning view taken from
 * GetPayBtn's response, and text, link and flag fields. The constructor sets only the type and
 * message; showMsg and vipWarnInfo have setters, and the rest have getters only, so in this class
 * they stay 0 or null.
 */
public class VipButtonInfo implements Serializable {

    /**
     * 当前vip按钮类别
     */
    private int vipButtonType;

    /**
     * 是否在实验组
     */
    private int vipPayExchangeSwitch;

    private int abtest;

    /**
     * 购买按钮提示信息
     */
    private String vipButtonCase;

    /**
     * 购买按钮对应的视图展示信息
     */
    private GetPayBtn.GetPayBtnResponseData.VipWarnInfo vipWarnInfo;

    /**
     * vip按钮对应的链接
     */
    private String vipUrl;

    /**
     * 弹框显示的信息
     */
    private String showMsg;


    public VipButtonInfo(int vipButtonType,String showMsg) {
        this.vipButtonType = vipButtonType;
        this.showMsg = showMsg;
    }

    public int getVipButtonType() {
        return vipButtonType;
    }

    /**
     * Shares its name with GetPayBtn's response field, but nothing here copies the value across.
     */
    public int getVipPayExchangeSwitch() {
        return vipPayExchangeSwitch;
    }

    public String getVipButtonCase() {
        return vipButtonCase;
    }

    public GetPayBtn.GetPayBtnResponseData.VipWarnInfo getVipWarnInfo() {
        return vipWarnInfo;
    }

    public void setVipWarnInfo(GetPayBtn.GetPayBtnResponseData.VipWarnInfo vipWarnInfo) {
        this.vipWarnInfo = vipWarnInfo;
    }

    public String getShowMsg() {
        return showMsg;
    }

    public void setShowMsg(String showMsg) {
        this.showMsg = showMsg;
    }

    public int getAbtest() {
        return abtest;
    }

    public String getVipUrl() {
        return vipUrl;
    }
}
