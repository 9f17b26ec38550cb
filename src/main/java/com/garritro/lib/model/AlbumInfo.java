/*
 * Album name and count, with a photo list attached later through setList; getList is null until
 * then, and getCountStr renders the count as text, so 12 gives "12".
 */
package com.garritro.lib.model;

import com.garritro.babyhealth.biz.photo.model.PosPhotoBean;

import java.util.List;

public class AlbumInfo {
	private String name;
	private int count;
	/** 缓存显示的图片 */
	private List<PosPhotoBean> list;

	public AlbumInfo(String name, int count) {
		this.name = name;
		this.count = count;
	}

	public String getName() {
		return name;
	}

	public String getCountStr() {
		return String.valueOf(count);
	}

	public void setList(List<PosPhotoBean> list) {
		this.list = list;
	}

	public List<PosPhotoBean> getList() {
		return list;
	}

}
