package com.garritro.gugujiang.biz.events;

/**
 * Event carrying the menstrual switch state; isOn returns the value passed in.
 */
public class MenstrualSwitchEventMsg {

	private boolean isOn;

	public MenstrualSwitchEventMsg(boolean isOn) {
		this.isOn = isOn;
	}

	public boolean isOn() {
		return isOn;
	}
}
