/*
 * Builds the request for the ad list endpoint and describes its reply. A GetAdList is created with
 * a module name, and optionally a query string and query type, and its URL is NEW_API_BASE
 * followed by /ad/getAdList. The reply holds a list of AdInfo, which extends Banner so an ad can
 * stand in for a banner: its banner getters return the ad's cover, sort, title and content.
 */
package com.garritro.lib.api.commercial;

import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.BaseResponseData;
import com.garritro.lib.api.bbanner.GetBannerRequest;
import com.garritro.lib.api.v66.NewAPIBaseRequest;
import com.garritro.lib.api.v66.SkipModel;

import java.util.List;

/**
 * 获取商业化广告列表
 */
public class GetAdList extends NewAPIBaseRequest<GetAdList.GetAdListResponseData> {

    /**
     * Module name values for the constructor's moduleName; MODULE_NAME_INDEX_SHOP_MORE is the
     * audio banner name with a _more suffix.
     */
    public static final String MODULE_NAME_INDEX_DAY_HOT = "index_dayhot";

    public static final String MODULE_NAME_INDEX_AUDIO_BANNER = "index_audio_banner";

    public static final String MODULE_NAME_INDEX_SHOP_MORE = "index_audio_banner_more";

    public static final String MODULE_NAME_DISCOVER = "discover_same_age";

    public static final String MODULE_NAME_KNOWLEDGE = "knowledge_hotcoup";

    public static final String MODULE_NAME_LECTURE = "lecture_im";

    public static final String INDEX = "index";

    public static final String DISCOVER = "discover";

    public static final String SEARCH = "search";

    public static final String KNOWLEDGE = "knowledge";

    /**
     * Value for queryType when asking for lecture ads.
     */
    public static final int QUERY_TYPE_LECTURE = 99;

    private String queryString;

    private int queryType;

    /**
     * 模块名称
     */
    private String moduleName;

    /**
     * Leaves queryString null and queryType 0, so no lecture or search query is set.
     */
    public GetAdList(String moduleName) {
        this.moduleName = moduleName;
    }

    public GetAdList(String moduleName, String queryString, int queryType) {
        this.moduleName = moduleName;
        this.queryString = queryString;
        this.queryType = queryType;
    }

    @Override
    public String getUrl() {
        // The path is appended to NEW_API_BASE, so changing that base moves this request with it.
        return APIConfig.NEW_API_BASE + "/ad/getAdList";
    }

    public class GetAdListResponseData extends BaseResponseData {

        private List<AdInfo> adInfoList;

        public List<AdInfo> getAdInfoList() {
            return adInfoList;
        }
    }

    /**
     * Because it is a Banner, code that renders banners can take an AdInfo, and the overrides
     * below decide which ad field each banner getter shows.
     */
    public static class AdInfo extends GetBannerRequest.Banner {

        private SkipModel targetLink;

        private String moduleName;

        private int sort;

        private String sn;

        private String coverUrl;

        private String title;

        private String content;

        private String adTypeName;

        public AdInfo(String adTypeName) {
            super(adTypeName);
        }

        public String getAdTypeName() {
            return adTypeName;
        }

        public SkipModel getTargetLink() {
            return targetLink;
        }

        public String getModuleName() {
            return moduleName;
        }

        /**
         * getIndex and getBannerSort both return sort, so changing one changes both.
         */
        public int getIndex() {
            return sort;
        }

        public String getSn() {
            return sn;
        }

        public String getCoverPic() {
            return coverUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        /**
         * The banner image is the ad cover, the same value that getCoverPic returns.
         */
        @Override
        public String getBannerImg() {
            return coverUrl;
        }

        @Override
        public int getBannerSort() {
            return sort;
        }

        @Override
        public String getBn_title() {
            return title;
        }

        /**
         * Banner type is not taken from any ad field; it is Banner's own value, returned
         * unchanged.
         */
        @Override
        public int getBannerType() {
            return super.getBannerType();
        }

        @Override
        public String getBannerContent() {
            return content;
        }
    }
}
