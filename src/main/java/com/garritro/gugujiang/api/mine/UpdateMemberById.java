/*
 * Builds a request that carries a new ico value, nickname and birthday for a member. The
 * constructor fixes all three, and the response returns a code, a message and an ico string.
 */
package com.garritro.gugujiang.api.mine;

import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.BaseResponseData;
import com.garritro.lib.api.v66.NewAPIBaseRequest;

/**
 * 修改用户信息
 */
public class UpdateMemberById extends NewAPIBaseRequest<UpdateMemberById.UpdateMemberByIdResponse> {
    @Override
    public String getUrl() {
        return APIConfig.NEW_API_BASE + "/userCenter/updateMemberById";
    }

    /**
     * The three request fields are private and have no setters, so they are set only here and each
     * change needs a new instance.
     */
    public UpdateMemberById(String ico, String nickName, long birthDay) {
        this.ico = ico;
        this.nickName = nickName;
        this.birthDay = birthDay;
    }

    public class UpdateMemberByIdResponse extends BaseResponseData {

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public String getIco() {
            return ico;
        }

        private int code;

        private String message;

        private String ico;
    }

    private String ico;

    private String nickName;

    private long birthDay;
}
