/*
 * Serializable holder for an enabled flag, a title and a subtitle, each with a plain getter and
 * setter.
 */
package com.garritro.babyhealth.biz.photo.model;

import java.io.Serializable;

public class AdditionalInfo implements Serializable {

	private boolean enabled;
	private String title;
	private String subtitle;

	/**
	 * Sets only the flag and the title; the subtitle stays null until setSubtitle runs.
	 */
	public AdditionalInfo(boolean enabled, String title) {
		this.enabled = enabled;
		this.title = title;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
}
