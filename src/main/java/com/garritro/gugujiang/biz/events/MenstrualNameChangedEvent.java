package com.garritro.gugujiang.biz.events;

/**
 * The period's display name was changed and saved.
 */
public class MenstrualNameChangedEvent {

	private boolean changed;

	private String name;

	public boolean isChanged() {
		return changed;
	}

	public void setChanged(boolean changed) {
		this.changed = changed;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
