/*
 * Serializable image record. Only the URL and key have setters, so img_Id and type are read-only
 * here and start at 0.
 */
package com.garritro.lib.model;

import java.io.Serializable;

public class ImageInfor implements Serializable{
	private int img_Id;
	private String imgUrl,imgkey;
	private int type;
	
	public int getImg_Id() {
		return img_Id;
	}
	
	public String getImgUrl() {
		return imgUrl;
	}
	
	public String getImgkey() {
		return imgkey;
	}
	
	public int getType() {
		return type;
	}
	public void setImgkey(String imgkey) {
		this.imgkey = imgkey;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
