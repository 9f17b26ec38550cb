/*
 * Keeps the logged-in user's login response in one static cache and serves null-safe getters over
 * it that fall back to 0, -1, false or an empty string. Each setter edits the cached user in place
 * and then calls saveOrUpdateUserInfor. That method records the user id in ProfileUtil, upserts
 * the row through the activity's ORMLite user DAO, stores the whole response through ProfileUtil,
 * and pushes id, token, birthday, nickname, icon, expected date and premature flag into
 * BaseRequestData. init must run before the getters return anything but their defaults, and clear
 * empties the cache.
 */
package com.garritro.lib.util;

import android.content.Context;

import com.garritro.lib.api.BaseRequestData;
import com.garritro.lib.api.user.Login;
import com.garritro.lib.db.AccountDatabaseHelper;
import com.garritro.lib.db.BaseUserDatabaseHelper;
import com.garritro.lib.model.UsInfor;
import com.garritro.lib.ui.BaseActivity;
import com.j256.ormlite.dao.Dao;

import java.util.List;

/**
 * 用户登录信息帮助类
 * 
 */
public class UserInforUtil {
	/**
	 * The one cached response that every getter reads and every setter mutates in place; while it
	 * is null, every getter returns its default and every setter does nothing.
	 */
	private static Login.LoginResponseData sLoginResponseData;

	public static boolean sIsBirthDayChanged;

	public static boolean sBirthChanged;
	public static boolean sWeekChaned;

	/**
	 * Reloads the cache from ProfileUtil; the context argument is not used.
	 */
	public static void init(Context context) {
		sLoginResponseData = ProfileUtil.getLoginResponseInfor();
	}

	/**
	 * Drops only the in-memory cache and leaves the database row and ProfileUtil's stored copy
	 * untouched; the statistics calls run after the reset.
	 */
	public static void clear(Context context) {
		sLoginResponseData = null;
		StatisticsUtil.initUserInfo(context);
		StatisticsUtil.setHomeAbTest();
	}

	/**
	 * 设置登录信息
	 * 
	 * @param activity
	 * @param loginResponseData 登录信息
	 */
	public static void setLoginResponseData(BaseActivity activity, Login.LoginResponseData loginResponseData) {
		// The cache is replaced before saving because saveOrUpdateUserInfor reads
		// sLoginResponseData for the token and for the copy it stores; a null response, or one
		// without a user, replaces the cache but saves nothing.
		sLoginResponseData = loginResponseData;

		// 存入数据库
		if (sLoginResponseData != null && sLoginResponseData.getUser() != null) {
			saveOrUpdateUserInfor(activity, sLoginResponseData.getUser());
		}
	}

	/**
	 * 插入或者更新一条用户信息
	 * 
	 * @param activity
	 * @param user
	 */
	private static void saveOrUpdateUserInfor(BaseActivity activity, Login.LoginResponseData.UserInfor user) {
		// Without an activity nothing at all is written: not the user id, the database row, the
		// ProfileUtil copy or the request data.
		if (activity == null || user == null) {
			return;
		}

		ProfileUtil.setUserId(user.getUsId());

		activity.onCustomLayoutReady();
		BaseUserDatabaseHelper helper = activity.getUserDatabaseHelper();
		if (helper != null) {
			Dao<Login.LoginResponseData.UserInfor, Integer> dao = helper.getUserInforDao();
			if (dao != null) {
				// A failed upsert is only printed and the steps below still run, so ProfileUtil
				// and BaseRequestData can end up holding values the database lacks.
				try {
					dao.createOrUpdate(user);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}

		// The whole cached response, including sub user and token, is stored here even when user
		// is a different object, such as the row passed in by updatePassword.
		if (sLoginResponseData != null) {
			ProfileUtil.saveLoginResponseInfor(sLoginResponseData);
		}

		// The token comes from the cache while every other field comes from user; with no cache,
		// an empty token is sent.
		BaseRequestData.getInstance().setUserInfor(user.getUsId(), sLoginResponseData == null ? "" : sLoginResponseData.getToken(),
				user.getUsBirthday(), user.getUsNickname(), user.getUsIco(),
				user.getExpected_date(), user.getPrematureOpen());
		StatisticsUtil.initUserInfo(activity);
	}

	/**
	 * 更新当前用户的签到信息
	 *
	 * @param activity
	 * @param subUser
	 */
	public static void setSignInfo(BaseActivity activity, Login.SubUserInfor subUser) {
		// Needs a cached response; if the main user exists, its level is copied from the sub
		// user's level id and saved through the database path.
		if (subUser == null || sLoginResponseData == null) {
			return;
		}

		if (sLoginResponseData.getUser() != null) {
			sLoginResponseData.getUser().setUsLevel(subUser.getUsbLevelid());
			saveOrUpdateUserInfor(activity, sLoginResponseData.getUser());
		}
		if (sLoginResponseData.getUserSub() != null) {
			Login.SubUserInfor tmpSubUser = sLoginResponseData.getUserSub();
			// The sign fields are merged only when the ids match, so a cached sub user with id 5
			// and an incoming one with id 7 leaves the sign days unchanged.
			if (tmpSubUser.getUsId() == subUser.getUsId()) {
				tmpSubUser.setSignDays(subUser.getSignDays());
				tmpSubUser.setSignTime(subUser.getSignTime());
				tmpSubUser.setUsbLevelid(subUser.getUsbLevelid());
				tmpSubUser.setUsbLevelname(subUser.getUsbLevelname());
				tmpSubUser.setUsbScore(subUser.getUsbScore());
			}
		}

		// This second save is needed because the one inside saveOrUpdateUserInfor ran before the
		// sub-user fields were merged; it also runs when neither branch ran.
		ProfileUtil.saveLoginResponseInfor(sLoginResponseData);
	}

	/**
	 * 更新新首页的用户信息
	 * 
	 * @param activity
	 * @param subUser
	 */
	public static void updateHomeUsInfor(BaseActivity activity, UsInfor subUser) {
		// Copies the home-page profile into both the main user and the sub user, then stores the
		// response again so the sub-user changes, which are not in the database row, are kept.
		if (sLoginResponseData == null || subUser == null) {
			return;
		}

		// 主用户信息
		Login.LoginResponseData.UserInfor user = sLoginResponseData.getUser();
		if (user != null) {
			user.setUsLevel(subUser.getLevel());
			user.setUsNickname(subUser.getUnickname());
			user.setUsBabyname(subUser.getBabyname());
			// The date is the birthday when status is 0 and the expected date otherwise; the
			// status is then stored as isgestation.
			if (subUser.getStatus() == 0) {
				user.setUsBirthday(subUser.getBirthday());
				user.setExpected_date(user.getExpected_date());
			} else {
				user.setExpected_date(subUser.getBirthday());
			}
			user.setUsIco(subUser.getUicon());
			user.setIsgestation(subUser.getStatus());

			user.setPrematureOpen(user.getPrematureOpen() ? 1 : 0);
			// This save runs before the sub-user fields below change; the ProfileUtil save at the
			// end picks those up.
			saveOrUpdateUserInfor(activity, sLoginResponseData.getUser());
		}

		// 子用户信息
		Login.SubUserInfor tmpSubUser = sLoginResponseData.getUserSub();
		if (tmpSubUser != null) {
			tmpSubUser.setUsbLevelid(subUser.getLevel());
			tmpSubUser.setUsbScore(subUser.getScore());
			tmpSubUser.setSignDays(subUser.getSignday());
		}

		ProfileUtil.saveLoginResponseInfor(sLoginResponseData);
	}

	/**
	 * 通过userId查找对应的userInfor对象
	 * 
	 * @param activity
	 * @param userId
	 * @return userInfor对象
	 */
	public static Login.LoginResponseData.UserInfor getUserInforByUserId(BaseActivity activity, int userId) {
		// Reads the database rather than the cache, so it can return users other than the
		// logged-in one; it returns null when the activity, helper or DAO is missing, the id is
		// unknown or the query throws.
		Login.LoginResponseData.UserInfor user = null;
		if (activity != null) {
			activity.onCustomLayoutReady();
			if (activity.getUserDatabaseHelper() != null) {
				Dao<Login.LoginResponseData.UserInfor, Integer> dao = activity.getUserDatabaseHelper().getUserInforDao();
				if (dao != null) {
					try {
						user = dao.queryForId(userId);
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}
		}

		return user;
	}

	/**
	 * 更新用户密码
	 * 
	 * @param activity
	 * @param mobile
	 * @param pwd
	 */
	public static void updatePassword(BaseActivity activity, String mobile, String pwd) {
		// Only the first row whose usMobile column equals mobile gets the new password; when no
		// row matches, nothing happens.
		if (activity != null) {
			activity.onCustomLayoutReady();
			if (activity.getUserDatabaseHelper() != null) {
				Dao<Login.LoginResponseData.UserInfor, Integer> dao = activity.getUserDatabaseHelper().getUserInforDao();
				if (dao != null) {
					try {
						List<Login.LoginResponseData.UserInfor> userList = dao.queryForEq("usMobile", mobile);
						if (userList != null && userList.size() > 0) {
							userList.get(0).setUsPwd(pwd);

							// Saving through the shared path also sets ProfileUtil's user id and
							// the request data to this row's user, even when it is not the cached
							// login user.
							saveOrUpdateUserInfor(activity, userList.get(0));
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * 获取宝宝月份
	 * 
	 * @return
	 */
	public static int getBabyMonth() {
		if (sLoginResponseData == null) {
			return 0;
		}

		return sLoginResponseData.getBabyMonth();
	}

	/**
	 * 判断是否是自己
	 *
	 * @param usId
	 * @return
	 */
	public static boolean isSelf(int usId) {
		return sLoginResponseData != null && sLoginResponseData.getUser() != null
				&& sLoginResponseData.getUser().getUsId() == usId;
	}

	/**
	 * 1、男<br>
	 * 2、女<br>
	 * 
	 * @return
	 */
	public static int getSex() {
		return sLoginResponseData != null && sLoginResponseData.getUser() != null ? sLoginResponseData.getUser().getUsSex() : 0;
	}

	public static int getUsStatus() {
		return sLoginResponseData != null && sLoginResponseData.getUser() != null ? sLoginResponseData.getUser().getUsStatus() : 0;

	}

	/**
	 * Returns -1 rather than 0 when there is no user, because 0 is a real status:
	 * updateHomeUsInfor stores it when the date is a birthday.
	 */
	public static int getIsGestation(){
		return sLoginResponseData != null && sLoginResponseData.getUser() != null ? sLoginResponseData.getUser().getIsgestation() : -1;

	}

	/**
	 * 设置宝宝性别
	 *
	 * @param activity
	 * @param sex
	 */
	public static void setSex(BaseActivity activity, int sex) {
		// As with the other setters, nothing happens without a cached user, and the activity must
		// be non-null for the database, ProfileUtil and request-data updates to run.
		if (sLoginResponseData != null && sLoginResponseData.getUser() != null) {
			sLoginResponseData.getUser().setUsSex(sex);
			saveOrUpdateUserInfor(activity, sLoginResponseData.getUser());
		}
	}

	public static long getBabyBirthdayTimestamp() {
		return sLoginResponseData != null && sLoginResponseData.getUser() != null ? sLoginResponseData.getUser().getUsBirthdaylong() : 0;
	}

	public static String getExpectedDate() {
		return sLoginResponseData != null && sLoginResponseData.getUser() != null && sLoginResponseData.getUser().getExpected_date() != null
				? sLoginResponseData.getUser().getExpected_date() : "";
	}

	public static long getExpectedDateTimestamp() {
		return DateTimeUtil.getTimestamp(getExpectedDate());
	}

	/**
	 * The request data, and the account table while ProfileUtil reports status 1, are updated even
	 * when no user is cached; setBabyBirthday does the same with status 0.
	 */
	public static void setExpectedDate(BaseActivity activity, String expectedDate) {
		BaseRequestData.getInstance().setExpectedDate(expectedDate);
		if (ProfileUtil.getUserStatus(activity) == 1) {
			AccountDatabaseHelper.getHelper().updateWhenStatusChange(ProfileUtil.getUserId(activity), null, null, 1, expectedDate);
		}
		if (sLoginResponseData != null && sLoginResponseData.getUser() != null) {
			sLoginResponseData.getUser().setExpected_date(expectedDate);
			saveOrUpdateUserInfor(activity, sLoginResponseData.getUser());
		}
	}

	public static boolean getPrematureOpen() {
		return sLoginResponseData != null && sLoginResponseData.getUser() != null ? sLoginResponseData.getUser().getPrematureOpen() : false;
	}

	public static void setPrematureOpen(BaseActivity activity, boolean prematureOpen) {
		if (sLoginResponseData != null && sLoginResponseData.getUser() != null) {
			sLoginResponseData.getUser().setPrematureOpen(prematureOpen ? 1 : 0);
			saveOrUpdateUserInfor(activity, sLoginResponseData.getUser());
		}
	}

	public static String getBabyBirthday() {
		return sLoginResponseData != null && sLoginResponseData.getUser() != null && sLoginResponseData.getUser().getUsBirthday() != null
				? sLoginResponseData.getUser().getUsBirthday() : "";
	}

	public static void setBabyBirthday(BaseActivity activity, String birthday) {
		BaseRequestData.getInstance().setBirthday(birthday);
		if (ProfileUtil.getUserStatus(activity) == 0) {
			AccountDatabaseHelper.getHelper().updateWhenStatusChange(ProfileUtil.getUserId(activity), null, null, 0, birthday);
		}
		if (sLoginResponseData != null && sLoginResponseData.getUser() != null) {
			sLoginResponseData.getUser().setUsBirthday(birthday);
			saveOrUpdateUserInfor(activity, sLoginResponseData.getUser());
		}
	}

	/**
	 * Only the ProfileUtil copy is rewritten; this method does not pass the token to
	 * BaseRequestData, which happens on the next saveOrUpdateUserInfor.
	 */
	public static void updateToken(String token) {
		if (sLoginResponseData != null) {
			sLoginResponseData.setToken(token);
			ProfileUtil.saveLoginResponseInfor(sLoginResponseData);
		}
	}

	/**
	 * Returns 0 when no user is loaded, which getMemberId turns into the string "0".
	 */
	public static int getUserId() {
		return sLoginResponseData != null && sLoginResponseData.getUser() != null ? sLoginResponseData.getUser().getUsId() : 0;
	}

	public static String getMemberId() {
		return String.valueOf(getUserId());
	}

	/**
	 * The level and the score are read from the sub-user record, unlike the user getters around
	 * them.
	 */
	public static int getLevelrId() {
		return sLoginResponseData != null && sLoginResponseData.getUserSub() != null ? sLoginResponseData.getUserSub().getUsbLevelid() : 0;
	}

	public static int getScore() {
		return sLoginResponseData != null && sLoginResponseData.getUserSub() != null ? sLoginResponseData.getUserSub().getUsbScore() : 0;
	}

	public static String getFansNo() {
		return sLoginResponseData != null && sLoginResponseData.getUser() != null && sLoginResponseData.getUser().getUsFansno() != null
				? sLoginResponseData.getUser().getUsFansno() : "";
	}

	public static void setFansNo(BaseActivity activity, String fansNo) {
		if (sLoginResponseData != null && sLoginResponseData.getUser() != null) {
			sLoginResponseData.getUser().setUsFansno(fansNo);
			saveOrUpdateUserInfor(activity, sLoginResponseData.getUser());
		}
	}

	/**
	 * Returns an empty string when the user is missing, even if a token is cached.
	 */
	public static String getToken() {
		return sLoginResponseData != null && sLoginResponseData.getUser() != null && sLoginResponseData.getToken() != null
				? sLoginResponseData.getToken() : "";
	}

	/**
	 * 获取登录用户的昵称,默认为空
	 *
	 */
	public static String getNickName() {
		return sLoginResponseData != null && sLoginResponseData.getUser() != null && sLoginResponseData.getUser().getUsNickname() != null
				? sLoginResponseData.getUser().getUsNickname() : "";
	}

	public static void setNickName(BaseActivity activity, String nickName) {
		if (sLoginResponseData != null && sLoginResponseData.getUser() != null) {
			sLoginResponseData.getUser().setUsNickname(nickName);
			saveOrUpdateUserInfor(activity, sLoginResponseData.getUser());
		}
	}

	public static String getBabyName() {
		return sLoginResponseData != null && sLoginResponseData.getUser() != null && sLoginResponseData.getUser().getUsBabyname() != null
				? sLoginResponseData.getUser().getUsBabyname() : "";
	}

	public static void setBabyName(BaseActivity activity, String babyName) {
		if (sLoginResponseData != null && sLoginResponseData.getUser() != null) {
			sLoginResponseData.getUser().setUsBabyname(babyName);
			saveOrUpdateUserInfor(activity, sLoginResponseData.getUser());
		}
	}

	public static String getMobile() {
		return sLoginResponseData != null && sLoginResponseData.getUser() != null && sLoginResponseData.getUser().getUsMobile() != null
				? sLoginResponseData.getUser().getUsMobile() : "";
	}

	public static void setMobile(BaseActivity activity, String mobile) {
		if (sLoginResponseData != null && sLoginResponseData.getUser() != null) {
			sLoginResponseData.getUser().setUsMobile(mobile);
			saveOrUpdateUserInfor(activity, sLoginResponseData.getUser());
		}
	}

	public static String getPasswords() {
		return sLoginResponseData != null && sLoginResponseData.getUser() != null && sLoginResponseData.getUser().getUsPwd() != null
				? sLoginResponseData.getUser().getUsPwd() : "";
	}

	public static String getUserIcon() {
		return sLoginResponseData != null && sLoginResponseData.getUser() != null && sLoginResponseData.getUser().getUsIco() != null
				? sLoginResponseData.getUser().getUsIco() : "";
	}

	public static void setUserIcon(BaseActivity activity, String userIcon) {
		if (sLoginResponseData != null && sLoginResponseData.getUser() != null) {
			sLoginResponseData.getUser().setUsIco(userIcon);
			saveOrUpdateUserInfor(activity, sLoginResponseData.getUser());
		}
	}

	/**
	 * isBoy and isGirl both return true when no user is loaded; with a user, sex 1 is a boy and
	 * sex 2 a girl, so sex 0 makes both false.
	 */
	public static boolean isBoy() {
		return sLoginResponseData == null || sLoginResponseData.getUser() == null
				|| 1 == sLoginResponseData.getUser().getUsSex();
	}

	public static boolean isGirl() {
		return sLoginResponseData == null || sLoginResponseData.getUser() == null
				|| 2 == sLoginResponseData.getUser().getUsSex();
	}

	/**
	 * 获取省份
	 * 
	 * @return
	 */
	public static String getUserProvince() {
		String province = sLoginResponseData != null && sLoginResponseData.getUser() != null && sLoginResponseData.getUser().getUs_province() != null
				? sLoginResponseData.getUser().getUs_province() : "";

		return province;
	}

	/**
	 * 获取城市
	 * 
	 * @return
	 */
	public static String getUserCity() {
		String city = sLoginResponseData != null && sLoginResponseData.getUser() != null && sLoginResponseData.getUser().getUs_city() != null
				? sLoginResponseData.getUser().getUs_city() : "";

		return city;
	}

	/**
	 * 设置省份和城市
	 * 
	 * @param activity
	 * @param province
	 * @param city
	 */
	public static void setUserLocation(BaseActivity activity, String province, String city) {
		if (sLoginResponseData != null && sLoginResponseData.getUser() != null) {
			sLoginResponseData.getUser().setUs_province(province);
			sLoginResponseData.getUser().setUs_city(city);

			saveOrUpdateUserInfor(activity, sLoginResponseData.getUser());
		}
	}

	/**
	 * Returns the live cached object, so changes a caller makes to it are not persisted until some
	 * setter saves.
	 */
	public static Login.LoginResponseData getLoginRsp() {
		return sLoginResponseData;
	}
}
