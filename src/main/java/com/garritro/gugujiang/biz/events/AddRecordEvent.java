/*
 * Carries one MenstrualCycleInfo as an event payload, stored as given and read back through
 * getInfo.
 */
package com.garritro.gugujiang.biz.events;

import com.garritro.gugujiang.biz.record.model.MenstrualCycleInfo;

public class AddRecordEvent {

	private MenstrualCycleInfo info;

	public AddRecordEvent(MenstrualCycleInfo info) {
		this.info = info;
	}

	public MenstrualCycleInfo getInfo() {
		return info;
	}
}
