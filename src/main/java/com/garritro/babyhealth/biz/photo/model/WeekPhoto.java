/*
 * Serializable grouping of PosPhotoBean items under an int week number, with a checked flag that
 * starts false; week and list are set only in the constructor, and getPhotos returns that same
 * list.
 */
package com.garritro.babyhealth.biz.photo.model;

import java.io.Serializable;
import java.util.ArrayList;

public class WeekPhoto implements Serializable {

    private int week;
    private ArrayList<PosPhotoBean> photos;
    private boolean checked;

    public WeekPhoto(int week, ArrayList<PosPhotoBean> photos) {
        this.week = week;
        this.photos = photos;
    }

    public int getWeek() {
        return week;
    }

    public ArrayList<PosPhotoBean> getPhotos() {
        return photos;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
