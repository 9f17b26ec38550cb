/*
 * Holds the shared request data singleton and reads the user id from it.
 */
package com.garritro.lib.api.base;

import com.garritro.lib.api.BaseRequestData;

/**
 * 接口请求实体类
 *
 */
public class BaseBody {

	private BaseRequestData appDevice;

	public int getUid() {
		return appDevice.getUserId();
	}

    public BaseBody(){
        // Fetched once per construction, so getUid reads whatever user id the singleton holds at
        // call time.
        appDevice = BaseRequestData.getInstance();
    }

	public BaseRequestData getAppDevice() {
		return appDevice;
	}
}
