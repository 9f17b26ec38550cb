/*
 * Manages one shared ORMLite helper for the per-user database, which creates the MemberMenstrual
 * table when the database is first made and caches its DAO. getInstance returns the holder's
 * instance, building a new one from the application context if releaseHelper has closed and
 * cleared it. close also clears the cached DAO. getDatabaseVersion reports version 1.
 */
package com.garritro.gugujiang.biz.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.garritro.gugujiang.api.registerlogin.GgjLogin;
import com.garritro.lib.annotation.Insert;
import com.garritro.lib.db.BaseUserDatabaseHelper;
import com.garritro.lib.sys.BaseApplication;
import com.garritro.lib.util.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class GgjUserDatabaseHelper extends BaseUserDatabaseHelper {

	private static final String TAG = "GgjUserDatabaseHelper";

	private static final int DATABASE_VERSION = 1;

	private Dao<GgjLogin.MemberMenstrual, Integer> memberMenstrualDao = null;

	public GgjUserDatabaseHelper(Context context) {
		super(context);
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		super.onCreate(db, connectionSource);

		try {
			// A failure here is only printed, so onCreate still returns normally after the base
			// class's onCreate has run.
			TableUtils.createTable(connectionSource, GgjLogin.MemberMenstrual.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		// Only logs the two versions; no table is changed on upgrade.
		LogUtil.i(TAG, "onUpgrade oldVersion[" + oldVersion + "] newVersion[" + newVersion + "]");
	}

	@Override
	public void close() {
		super.close();
		// Clearing the cached DAO makes the next getMemberMenstrualDao call fetch a new one.
		memberMenstrualDao = null;
	}

	@Override
	public void releaseHelper() {
		try {
			// Acts on the shared holder instance, not necessarily this object; if that instance is
			// already null, the NullPointerException is caught and printed.
			GgjDatabaseHelperHolder.instance.close();
			GgjDatabaseHelperHolder.instance = null;
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public Dao<GgjLogin.MemberMenstrual, Integer> getMemberMenstrualDao() {
		try {
			if (memberMenstrualDao == null) {
				// If getDao throws, the error is logged and the field stays null, so the caller
				// gets null back.
				memberMenstrualDao = getDao(GgjLogin.MemberMenstrual.class);
			}
		} catch (Throwable e) {
			LogUtil.e(TAG, "mMemberMenstrualDao e[" + e + "]");
		}
		return memberMenstrualDao;
	}

	private static class GgjDatabaseHelperHolder {
		private static GgjUserDatabaseHelper instance = new GgjUserDatabaseHelper(BaseApplication.getAppContext()
				.getApplicationContext());
	}

	public static GgjUserDatabaseHelper getInstance() {
		// the holder's instance is cleared by releaseHelper(), so create it again on demand
		if (GgjDatabaseHelperHolder.instance == null) {
			GgjDatabaseHelperHolder.instance = new GgjUserDatabaseHelper(BaseApplication.getAppContext()
					.getApplicationContext());
		}
		return GgjDatabaseHelperHolder.instance;
	}

	@Insert(target = BaseUserDatabaseHelper.class, createIfAbsent = true)
	public static int getDatabaseVersion() {
		return DATABASE_VERSION;
	}
}
