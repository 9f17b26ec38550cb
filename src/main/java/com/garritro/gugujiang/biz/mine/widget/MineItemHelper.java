/*
 * Turns the tag string that MineItemView puts on each row into one flat index from 0 to 15 across
 * all sections of the profile page. The tag holds a string-array resource id and a row position
 * joined by File.separator. The section id picks a group and the position picks an entry inside
 * it. The result is stored in a static field shared by every caller, so an unknown section or
 * position returns whatever an earlier call resolved, or -1 before any call has matched.
 */
package com.garritro.gugujiang.biz.mine.widget;

import com.garritro.gugujiang.R;

import java.io.File;

public class MineItemHelper {
    /**
     * Flat indices run on across sections in this order: message info 0–1, recommend 2–3, user
     * info 4–7, period 8–10, remind 11–14, time 15.
     */
    public static final int msgInfoFirst = 0;
    public static final int msgInfoSecond = 1;
    public static final int recommendFirst = 2;
    public static final int recommendSecond = 3;
    public static final int userInfoFirst = 4;
    public static final int userInfoSecond = 5;
    public static final int userInfoThird = 6;
    public static final int userInfoFourth = 7;
    public static final int periodFirst = 8;
    public static final int periodSecond = 9;
    public static final int periodThird = 10;
    public static final int remindFirst = 11;
    public static final int remindSecond = 12;
    public static final int remindThird = 13;
    public static final int remindFourth = 14;
    public static final int timeSetting = 15;
    /**
     * Static, so the value carries over between calls and between views; it stays -1 until some
     * tag first matches.
     */
    private static int lastItemIndex = -1;

    /**
     * The argument must be a String; any other type throws ClassCastException. Example: a tag of
     * "<mine_user_period id>/2" selects the period group and position 2, so the method returns
     * periodThird, which is 10.
     */
    public static int resolveItemIndex(Object mineItem) {
        // Splits on File.separator, matching how MineItemView.setItemView builds the tag. A tag
        // without the separator yields one element, and reading index 1 then throws. Parts that
        // are not numbers throw NumberFormatException.
        String[] menuIndex = ((String) mineItem).split(File.separator);
        int itemTag = Integer.valueOf(menuIndex[0]);
        int itemIndex = Integer.valueOf(menuIndex[1]);
        switch (itemTag) {
            case R.array.mine_item_msg_infor:
                switch (itemIndex) {
                    case 0:
                        lastItemIndex = msgInfoFirst;
                        break;
                    case 1:
                        lastItemIndex = msgInfoSecond;
                        break;
                    default:
                        break;
                }
                break;
            case R.array.mine_item_recommend_infor:
                switch (itemIndex) {
                    case 0:
                        lastItemIndex = recommendFirst;
                        break;
                    case 1:
                        lastItemIndex = recommendSecond;
                        break;
                    default:
                        break;
                }
                break;
            case R.array.mine_user_infor:
                switch (itemIndex) {
                    case 0:
                        lastItemIndex = userInfoFirst;
                        break;
                    case 1:
                        lastItemIndex = userInfoSecond;
                        break;
                    case 2:
                        lastItemIndex = userInfoThird;
                        break;
                    case 3:
                        lastItemIndex = userInfoFourth;
                        break;
                    default:
                        break;
                }
                break;
            case R.array.mine_user_period:
                switch (itemIndex) {
                    case 0:
                        lastItemIndex = periodFirst;
                        break;
                    case 1:
                        lastItemIndex = periodSecond;
                        break;
                    case 2:
                        lastItemIndex = periodThird;
                        break;
                    default:
                        break;
                }
                break;
            case R.array.mine_user_remind:
                switch (itemIndex) {
                    case 0:
                        lastItemIndex = remindFirst;
                        break;
                    case 1:
                        lastItemIndex = remindSecond;
                        break;
                    case 2:
                        lastItemIndex = remindThird;
                        break;
                    case 3:
                        lastItemIndex = remindFourth;
                        break;
                    default:
                        break;
                }
                break;
            case R.array.mine_user_time:
                switch (itemIndex) {
                    case 0:
                        lastItemIndex = timeSetting;
                        break;
                    default:
                        break;
                }
                break;
            // An unknown section id leaves lastItemIndex unchanged, so the method returns the
            // previous result.
            default:
                break;
        }
        return lastItemIndex;
    }
}
