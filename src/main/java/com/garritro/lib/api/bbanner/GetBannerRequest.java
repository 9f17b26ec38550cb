/*
 * Holds one carousel item that Gson fills from server JSON. The field names must match the bn_*
 * keys, while the getters use other names.
 */
package com.garritro.lib.api.bbanner;

/**
 * 轮播图数据。广告（GetAdList.AdInfo）继承 Banner，以便在同一个轮播中显示。
 */
public class GetBannerRequest {

    /**
     * bn_type 决定点击后打开什么，bn_content 为其参数（多为编号）
     */
    public static class Banner {

        private int bn_id;

        private String bn_title;

        private String bn_img;

        private String bn_content;

        private int bn_type;

        private int bn_sort;

        /**
         * Sets only the title; id, type and sort stay 0, and image and content stay null.
         */
        public Banner(String title) {
            this.bn_title = title;
        }

        public int getBannerId() {
            return bn_id;
        }

        public String getBn_title() {
            return bn_title;
        }

        public String getBannerImg() {
            return bn_img;
        }

        public String getBannerContent() {
            return bn_content;
        }

        public int getBannerType() {
            return bn_type;
        }

        public int getBannerSort() {
            return bn_sort;
        }
    }
}
