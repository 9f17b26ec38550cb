package com.garritro.gugujiang.biz.events;

/**
 * Event carrying a user icon string, stored as given with no null check.
 */
public class UpdateUserIconEvent {

	private String userIcon;

	public UpdateUserIconEvent(String userIcon) {
		this.userIcon = userIcon;
	}

	public String getUserIcon() {
		return userIcon;
	}
}
