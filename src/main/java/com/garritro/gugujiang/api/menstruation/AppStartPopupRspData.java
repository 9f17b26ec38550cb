/*
 * Reply data for the start-up popup. It holds a 0/1 flag saying whether a popup exists and an
 * entity with the title, menstrual tip, do-not-ask text and a list of links. Each link pairs a
 * title with a SkipModel target. getHasPopup turns the flag into a boolean, and the entity is read
 * separately through getAppStartPopup.
 */
package com.garritro.gugujiang.api.menstruation;

import com.garritro.lib.api.BaseResponseData;
import com.garritro.lib.api.v66.SkipModel;

import java.util.List;

/**
 * App启动(生理期)弹框数据
 * 响应体
 */
public class AppStartPopupRspData extends BaseResponseData {

    private AppStartPopupData entity;

    /**
     * 是否有弹框 0：无；1：有
     */
    private int isHasPopup;

    /**
     * Both nested types are non-static inner classes, so building one outside deserialization
     * needs an enclosing reply instance.
     */
    public class AppStartPopupData {
        private long dialStartTime;
        /**
         * 不再询问引导语
         */
        private String doNotAskAgainTip;
        /**
         * 列表
         */
        private List<Link> links;
        /**
         * 生理期提示
         */
        private String menstrualTip;
        /**
         * 标题
         */
        private String title;

        public List<Link> getLinks() {
            return links;
        }

        public String getTitle() {
            return title;
        }

        public String getMenstrualTip() {
            return menstrualTip;
        }

        public String getDoNotAskAgainTip() {
            return doNotAskAgainTip;
        }

    }

    public class Link {
        private SkipModel skipModel;
        private String title;

        public SkipModel getSkipModel() {
            return skipModel;
        }

        public String getTitle() {
            return title;
        }

    }

    public AppStartPopupData getAppStartPopup() {
        return entity;
    }

    /**
     * Only the value 1 counts as true; 0, or any other number in the reply, gives false.
     */
    public boolean getHasPopup() {
        return isHasPopup == 1;
    }
}
