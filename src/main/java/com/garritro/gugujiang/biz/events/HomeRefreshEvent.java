package com.garritro.gugujiang.biz.events;

/**
 * Event carrying one refresh flag, fixed at construction and read through isRefresh.
 */
public class HomeRefreshEvent {

	private boolean refresh;

	public HomeRefreshEvent(boolean refresh) {
		this.refresh = refresh;
	}

	public boolean isRefresh() {
		return refresh;
	}
}
