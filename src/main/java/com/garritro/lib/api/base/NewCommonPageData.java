/*
 * Paged response data that adds a has-next flag and a total count.
 */
package com.garritro.lib.api.base;

import com.garritro.lib.api.BaseResponseData;

/**
 * 通用总还有接口码，总条数信息
 */
@SuppressWarnings("serial")
public class NewCommonPageData extends BaseResponseData {

	private boolean hasNext;

	private int total;

	public boolean hasNext() {
		return hasNext;
	}

	public int getTotal() {
		return total;
	}

}
