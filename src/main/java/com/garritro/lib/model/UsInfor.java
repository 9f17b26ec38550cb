/*
 * User profile and sign-in state. Several flags are stored as ints but read as booleans, and only
 * 1 counts as true.
 */
package com.garritro.lib.model;

public class UsInfor {
	
	/**
	 * Starts at 0, so the user reads as not signed until it is set.
	 */
	private int issign = 0;
	private int signday,addscore,score;
	private int isgestation;
	private String expected_date;
	private int level;
	private String birthday,babyname,unickname,uicon,backico;
	private float gestationHeight;
	private float gestationWeight;
	private int prematureOpen;	// 早产宝开关，0:关闭早产宝，1：打开早产宝
	
	/**
	 * Any value other than 1, including the default 0, reads as false.
	 */
	public boolean getPrematureOpen() {
		return prematureOpen == 1;
	}
	
	public void setPrematureOpen(int prematureOpen) {
		this.prematureOpen = prematureOpen;
	}
	
	public String getExpectedDate() {
		return expected_date;
	}
	
	/**
	 * Returns the raw isgestation int; nothing here maps it to named states.
	 */
	public int getStatus() {
		return isgestation;
	}
	
	public boolean getIssign() {
		return issign == 1;
	}
	
	public int getLevel() {
		return level;
	}
	public int getScore() {
		return score;
	}
	/**
	 * Writes 1 or 0, so getIssign reads back what was set.
	 */
	public void setIsSign(boolean isSign){
		this.issign = isSign ? 1 : 0;
	}
	public int getAddscore() {
		return addscore;
	}
	public int getSignday() {
		return signday;
	}
	public String getBirthday() {
		return birthday;
	}
	public String getBabyname() {
		return babyname;
	}
	public String getUnickname() {
		return unickname;
	}
	public String getUicon() {
		return uicon;
	}
	public String getBackico() {
		return backico;
	}
	
	public float getGestationHeight() {
		return gestationHeight;
	}
	
	public void setGestationHeight(float gestationHeight) {
		this.gestationHeight = gestationHeight;
	}
	
	public float getGestationWeight() {
		return gestationWeight;
	}

	public void setGestationWeight(float gestationWeight) {
		this.gestationWeight = gestationWeight;
	}
}
