/*
 * Request for a share picture keyed by nickname: the constructor stores the nickname, getUrl
 * returns a fixed path under the VIP base, and the response exposes one sharePicUrl string.
 */
package com.garritro.lib.api.vipuser;

import com.garritro.lib.api.APIBaseRequest;
import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.BaseResponseData;

/**
 * 根据昵称获取分享图
 */
public class MySharePic extends APIBaseRequest<MySharePic.MySharePicResponseData>{

    private String nickname;
    
    public MySharePic(String nickname){
        this.nickname = nickname;
    }
    
    @Override
    public String getUrl() {
        return APIConfig.VIP_BASE + "/v53/vipUser/mySharePic";
    }
    
    public class MySharePicResponseData extends BaseResponseData{
        private String sharePicUrl;

        public String getSharePicUrl() {
            return sharePicUrl;
        }
    }
}
