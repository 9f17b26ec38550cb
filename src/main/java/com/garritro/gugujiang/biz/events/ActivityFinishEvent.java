package com.garritro.gugujiang.biz.events;

/**
 * Asks the main screen to finish, e.g. when the user leaves from the login screen.
 */
public class ActivityFinishEvent {

	private boolean finish;

	public ActivityFinishEvent(boolean finish) {
		this.finish = finish;
	}
}
