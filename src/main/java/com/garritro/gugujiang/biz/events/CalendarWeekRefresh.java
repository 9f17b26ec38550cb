/*
 * Event payload wrapping an AllMenstrualInfo, fixed at construction and read back through getInfo.
 */
package com.garritro.gugujiang.biz.events;

import com.garritro.gugujiang.biz.record.model.AllMenstrualInfo;

public class CalendarWeekRefresh {

	private AllMenstrualInfo info;

	public CalendarWeekRefresh(AllMenstrualInfo info) {
		this.info = info;
	}

	public AllMenstrualInfo getInfo() {
		return info;
	}
}
