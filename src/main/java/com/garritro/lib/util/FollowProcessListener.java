/*
 * Callback that receives a user's follow state and whether the request succeeded.
 */
package com.garritro.lib.util;

public interface FollowProcessListener {
    void updateFollowStatus(int uid, boolean isFollow, boolean requestSuccess);
}
