package com.garritro.gugujiang.biz.events;

import com.garritro.lib.util.TimerPickerUtil;

/**
 * Event wrapping a TimerPickerUtil.ChoosedDateInfo, fixed at construction and returned as the same
 * reference by getChoosedDateInfo.
 */
public class TimerPickerEvent {

	private TimerPickerUtil.ChoosedDateInfo choosedDateInfo;

	public TimerPickerEvent(TimerPickerUtil.ChoosedDateInfo choosedDateInfo) {
		this.choosedDateInfo = choosedDateInfo;
	}

	public TimerPickerUtil.ChoosedDateInfo getChoosedDateInfo() {
		return choosedDateInfo;
	}
}
