/*
 * Holds one alert box definition stored in the homealertbox table under its string id, and answers
 * whether the box falls in its show window and which page it targets.
 */
package com.garritro.lib.db.table;

import com.garritro.lib.util.DateTimeUtil;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "homealertbox")
public class AlertBoxInfo{

    /**
     * The only persisted column. UserDatabaseUtil looks boxes up by this id to tell whether one
     * was already seen.
     */
    @DatabaseField(id = true)
    private String id;

    private String name;
    private String title;
    private String buttonmsg;
    private String content;
    private String img;
    private int type;
    private String tourl;
    // 会员页弹框 1，home页弹框0
    private int displayLocation;
    private long starttime;
    private long endtime;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getTourl() {
        return tourl;
    }

    public int getType() {
        return type;
    }

    /**
     * The window is inclusive at both ends; for example, with starttime 100 and endtime 200, a
     * current time of 200 is in time. When both are 0, the box counts as in time at any moment.
     */
    public boolean isInTime(){
        long currentTime = DateTimeUtil.getCurrentTimestamp();
        if((starttime <= currentTime &&  currentTime <= endtime) || (0 == starttime && 0 == endtime)){
            return true;
        }
        return false;
    }

    public String getButtonmsg() {
        return buttonmsg;
    }

    public String getContent() {
        return content;
    }

    /**
     * Because displayLocation defaults to 0, a box with no location set is shown on the home page.
     */
    public boolean isShowHomePage() {
        return displayLocation == 0;
    }

    public boolean isShowVipPage() {
        return displayLocation == 1;
    }
}
