/*
 * A request to APIConfig.ADD_COUP_SHARE that holds the id of the coup whose share count is added
 * to, with an empty reply.
 */
package com.garritro.lib.api.coup;

import com.garritro.lib.api.APIBaseRequest;
import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.APIEmptyResponseData;

public class AddShareNumberReq extends APIBaseRequest<APIEmptyResponseData> {
    private int coupId;

    public AddShareNumberReq(int coupId) {
        this.coupId = coupId;
    }

    @Override
    public String getUrl() {
        return APIConfig.ADD_COUP_SHARE;
    }
}
