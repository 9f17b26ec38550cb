/*
 * Event message carrying a single update flag fixed at construction.
 */
package com.garritro.gugujiang.biz.events;

public class CalendarReloadMsg {

	private boolean update;

	public CalendarReloadMsg(boolean update) {
		this.update = update;
	}


}
