/*
 * A request that follows or unfollows the user followUid, with an empty reply.
 */
package com.garritro.lib.api.follow;

import com.garritro.lib.api.APIBaseRequest;
import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.APIEmptyResponseData;
import com.garritro.lib.api.OmittedAnnotation;

/**
 * 关注/取消关注用户
 */
public class FollowRequest extends APIBaseRequest<APIEmptyResponseData> {

    private int followUid;

    @OmittedAnnotation
    private boolean mIsFollow;

    public FollowRequest(int followUid, boolean isFollow) {
        this.followUid = followUid;
        mIsFollow = isFollow;
    }

    @Override
    public String getUrl() {
        // The flag picks the endpoint: true gives FOLLOW_USER and false gives UNFOLLOW_USER.
        return mIsFollow ? APIConfig.FOLLOW_USER : APIConfig.UNFOLLOW_USER;
    }

}
