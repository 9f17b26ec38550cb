package com.garritro.gugujiang.biz.events;

/**
 * Event carrying an isInitial flag; unlike the other events here, it can be changed after
 * construction through setInitial.
 */
public class ThreeElementsInitialEvent {


	private boolean isInitial;

	public ThreeElementsInitialEvent(boolean isInitial) {
		this.isInitial = isInitial;
	}

	public boolean isInitial() {
		return isInitial;
	}

	public void setInitial(boolean initial) {
		isInitial = initial;
	}
}
