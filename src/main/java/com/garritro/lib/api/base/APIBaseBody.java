/*
 * Extends BaseBody with a millisecond timestamp, taken from the clock or supplied by the caller.
 */
package com.garritro.lib.api.base;

/**
 * 接口请求实体类
 */
public class APIBaseBody extends BaseBody {
	private long currentDate;

	public APIBaseBody() {
		// Uses System.currentTimeMillis(), epoch milliseconds.
		this.currentDate = System.currentTimeMillis();
	}

	public APIBaseBody(long currentDate) {
		this.currentDate = currentDate;
		getUid();
	}

	public APIBaseBody(String params, long currentDate) {
		this.currentDate = currentDate;
	}

    public void setCurrentDate(long currentDate) {
        this.currentDate = currentDate;
    }
}
