/*
 * Holds the string constants for analytics reporting: two event names, one for the calendar page
 * and one for the single-day record, and label strings grouped by screen and written in Chinese.
 * In the label text, those ending in pv name page views, those ending in 点击 name clicks, and those
 * containing 成功 name completed actions. All are plain compile-time strings with no logic.
 */
package com.garritro.gugujiang.biz.events;

public class GgjEventConstants {

	/**
	 * 月经页面信息
	 */
	public static final String EVENT_CALENDAR = "calendar";
	/**
	 * 月经单日记录
	 */
	public static final String EVENT_RECORD = "oneday_record";

	/**
	 * 月历
	 */
	public static final String LABEL_CALENDAR_LOGIN = "去登录点击";
	/**
	 * Separate labels for taps on today, on future dates and on past dates, plus the calendar
	 * page-view label.
	 */
	public static final String LABEL_CALENDAR_NOW = "当前日期点击";
	public static final String LABEL_CALENDAR_PV = "月历pv";
	public static final String LABEL_CALENDAR_FUTURE = "未来日期点击";
	public static final String LABEL_CALENDAR_BACK = "过去日期点击";

	/**
	 * 首页姨妈弹窗
	 */
	public static final String LABEL_HOME_POPUP_SWITCH_ON_SUCCESS = "弹窗姨妈成功开启";
	/**
	 * 首页
	 */
	public static final String LABEL_HOME_PV = "首页pv";
	/**
	 * Popup 1 and popup 2 each get their own switch-on label, so the two home popups can be
	 * counted apart.
	 */
	public static final String LABEL_HOME_POPUP1_ON = "弹窗1姨妈开关-on";
	public static final String LABEL_HOME_POPUP2_ON = "弹窗2姨妈开关-on";

	/**
	 * 个人中心
	 */
	public static final String LABEL_USER_HOME_PV = "个人中心pv";
	public static final String LABEL_USER_HOME_UPDATE_NICKNAME_SUCCESS = "修改昵称成功";
	public static final String LABEL_USER_HOME_UPDATE_ICON_SUCCESS = "修改头像成功";
	public static final String LABEL_USER_HOME_UPDATE_BIRTHDAY_SUCCESS = "修改生日成功";
	public static final String LABEL_USER_HOME_REMIND_CURRENTDAY_ON_SUCCESS = "开启经期当天提醒成功";
	public static final String LABEL_USER_HOME_REMIND_CURRENTDAY_OFF_SUCCESS = "关闭经期当天提醒成功";
	public static final String LABEL_USER_HOME_OVULATION_ON_SUCCESS = "开启排卵期提醒成功";
	public static final String LABEL_USER_HOME_OVULATION_OFF_SUCCESS = "关闭排卵期提醒成功";
	public static final String LABEL_USER_HOME_MENSTRUAL_NAME_SUCCESS = "修改月经专用词成功";
	/**
	 * Same text as LABEL_CALENDAR_LOGIN, so the label string alone does not show which screen the
	 * login tap came from.
	 */
	public static final String LABEL_USER_HOME_LOGIN_CLICK = "去登录点击";
	public static final String LABEL_USER_HOME_MY_SESSAGE_PV = "我的消息pv";

	/**
	 * 首页姨妈开关
	 */

	public static final String LABEL_HOME_MENSTRUAL_SWITCH_OFF_CLICK = "姨妈开关点击-off";
	/**
	 * These four home switch labels hold exactly the same strings as the LABEL_RECORD_SWITCH_*
	 * constants below; only the constant names tell the home and record screens apart.
	 */
	public static final String LABEL_HOME_MENSTRUAL_SWITCH_OFF_SUCCESS = "姨妈开关成功关闭";
	public static final String LABEL_HOME_MENSTRUAL_SWITCH_ON_CLICK = "姨妈开关点击-on";
	public static final String LABEL_HOME_MENSTRUAL_SWITCH_ON_SUCCESS = "姨妈开关成功开启";

	/**
	 * 月经单日信息
	 */
	public static final String LABEL_RECORD_TIP_TOAST = "健康贴士弹出次数";
	/**
	 * Counts of switching to a past or a future day inside the single-day record.
	 */
	public static final String LABEL_RECORD_SWITCH_PAST = "切换过去日期次数";
	public static final String LABEL_RECORD_SWITCH_FUTURE = "切换未来日期次数";

	public static final String LABEL_RECORD_VIEW_TIP = "查看健康贴士按钮点击";
	public static final String LABEL_RECORD_TO_TODAY = "回今天按钮点击";
	public static final String LABEL_RECORD_SWITCH_ON = "姨妈开关点击-on";
	public static final String LABEL_RECORD_SWITCH_OFF = "姨妈开关点击-off";

	public static final String LABEL_RECORD_SWITCH_ON_SUCCESS = "姨妈开关成功开启";
	public static final String LABEL_RECORD_SWITCH_OFF_SUCCESS = "姨妈开关成功关闭";
	public static final String LABEL_RECORD_PV = "单日记录详情pv";

	/**
	 * 用户登录注册
	 */
	public static final String LABEL_LOGIN_REGISTER_PV = "注册登录页pv";
	public static final String LABEL_LOGIN_NEW_USER_PV = "新用户进入pv";
	public static final String LABEL_LOGIN_GUEST_CLICK = "注册游客模式进入点击";
	public static final String LABEL_LOGIN_MOBILE_INPUT_CLICK = "手机号输入框点击";
	public static final String LABEL_LOGIN_VERIFYCODE_INPUT_CLICK = "验证码输入框点击";
	public static final String LABEL_LOGIN_VERIFYCODE_CLICK = "获取验证码点击";
	public static final String LABEL_LOGIN_REVERIFYCODE_CLICK = "重新获取验证码点击";
	public static final String LABEL_LOGIN_CONFIRM_CLICK = "完成按钮点击";
	/**
	 * Registration and login have separate success labels but share this single failure label.
	 */
	public static final String LABEL_LOGIN_REGISTER_SUCCESS_COUNT = "注册成功数";
	public static final String LABEL_LOGIN_LOGIN_SUCCESS_COUNT = "登录成功数";
	public static final String LABEL_LOGIN_FAILED_COUNT = "注册登录失败数";


	/**
	 * 新用户初始化
	 */

	public static final String LABEL_LOGIN_INITIAL_CYCLE_CLICK = "初始化周期天数点击";
	/**
	 * One label for each initial field, namely cycle length in days, period duration and latest
	 * period start date, plus one for the confirm button.
	 */
	public static final String LABEL_LOGIN_INITIAL_DURATION_CLICK = "初始化经期时长点击";
	public static final String LABEL_LOGIN_INITIAL_STARTTIME_CLICK = "初始化最新一次经期开始日点击";
	public static final String LABEL_LOGIN_INITIAL_CONFIRM_CLICK = "初始化完成按钮点击";
}
