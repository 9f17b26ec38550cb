/*
 * Gives out one shared TweetAPIService, created lazily from RetrofitBase's Retrofit instance.
 */
package com.garritro.lib.tweet;

import com.garritro.lib.api.base.RetrofitBase;

public class TweetRetrofit {

    /**
     * The holder class is first initialised on the first getTweetAPIService call, so create runs
     * once then, and the JVM's class-initialisation locking covers concurrent first calls.
     */
    private static class TweetAPIServiceHolder {
        private static TweetAPIService service = RetrofitBase.getRetrofit().create(TweetAPIService.class);
    }

    public static TweetAPIService getTweetAPIService() {
        return TweetAPIServiceHolder.service;
    }

}
