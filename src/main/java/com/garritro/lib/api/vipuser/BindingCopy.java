/*
 * Request for the binding text: getUrl joins the VIP base with a fixed path, and the response
 * carries a single text field.
 */
package com.garritro.lib.api.vipuser;

import com.garritro.lib.api.APIBaseRequest;
import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.BaseResponseData;

/**
 * 绑定文案
 */
public class BindingCopy extends APIBaseRequest<BindingCopy.BindingCopyResponseData> {

    @Override
    public String getUrl() {
        return APIConfig.VIP_BASE + "/v53/vipUser/bindingCopy";
    }

    public class BindingCopyResponseData extends BaseResponseData{
        private String text;

        public String getText() {
            return text;
        }
    }
}
