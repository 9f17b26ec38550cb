/*
 * Hands out one shared comment API client, built from the base Retrofit instance when the nested
 * holder class first loads.
 */
package com.garritro.lib.comment.api;

import com.garritro.lib.api.base.RetrofitBase;

/**
 * retrofit单例，避免多次创建示例
 */

public class CommentRetrofit {

    public static APIService getAPIService() {
        return CommentAPIServiceHolder.service;
    }

    private static class CommentAPIServiceHolder {
        private static APIService service = RetrofitBase.getRetrofit().create(APIService.class);
    }
}
