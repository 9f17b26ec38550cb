/*
 * Asks the upload service for upload tokens and sends no parameters of its own. TokenResponse
 * holds one token string per upload kind, filled by Gson from keys named like its fields.
 */
package com.garritro.lib.api.qiniu;

import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.BaseResponseData;
import com.garritro.lib.api.v66.NewAPIBaseRequest;

/**
 * 获取七牛上传token（各上传类型各一个）
 */
public class QiniuTokenReq extends NewAPIBaseRequest<QiniuTokenReq.TokenResponse> {

    @Override
    public String getUrl() {
        return APIConfig.NEW_UPLOAD_BASE + "/qiniu/getUploadToken";
    }

    /**
     * Each getter returns null when the answer lacks that key, so callers check a token before
     * using it.
     */
    @SuppressWarnings("serial")
    public static class TokenResponse extends BaseResponseData {

        private String defaultImgToken;

        private String courseImgToken;

        private String lectureToken;

        private String shortVideoToken;

        private String ivybabyVideoCoverPic;

        public String getDefaultImgToken() {
            return defaultImgToken;
        }

        public String getCourseImgToken() {
            return courseImgToken;
        }

        public String getLectureToken() {
            return lectureToken;
        }

        public String getShortVideoToken() {
            return shortVideoToken;
        }

        public String getIvybabyVideoCoverPic() {
            return ivybabyVideoCoverPic;
        }
    }
}
