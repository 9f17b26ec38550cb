/*
 * Supplies the shared GgjUserDatabaseHelper singleton as the user database helper, cast unchecked
 * to whatever helper subtype the caller expects.
 */
package com.garritro.gugujiang.biz.db;

import com.garritro.lib.annotation.Insert;
import com.garritro.lib.db.BaseUserDatabaseHelper;
import com.garritro.lib.db.UserDatabaseUtil;

public class GgjUserDatabaseUtil {

	@Insert(target = UserDatabaseUtil.class, createIfAbsent = true)
	public static <T extends BaseUserDatabaseHelper> T getUserDatabaseHelper() {
		return (T) GgjUserDatabaseHelper.getInstance();
	}

}
