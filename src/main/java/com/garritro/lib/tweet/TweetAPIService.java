/*
 * Declares the Retrofit endpoints for the tweet feature. Each method POSTs its request object as
 * the body to a path relative to the base URL of the Retrofit instance that creates it. Each
 * returns a Call whose data is wrapped in APIBaseResponse with a payload type specific to that
 * endpoint. Nothing is sent until the Call is executed or enqueued, which the activities do
 * through RetrofitAPIRequest.request.
 */
package com.garritro.lib.tweet;

import com.garritro.lib.api.APIBaseResponse;
import com.garritro.lib.api.base.APIBaseBody;
import com.garritro.lib.tweet.model.PathBody;
import com.garritro.lib.tweet.model.PathRspData;
import com.garritro.lib.tweet.model.TweetDetail;
import com.garritro.lib.tweet.model.TweetDetailBody;
import com.garritro.lib.tweet.model.TweetPastData;
import com.garritro.lib.tweet.model.TweetPastListBody;
import com.garritro.lib.tweet.model.homepage.MenstrualTipData;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Has no state of its own; the implementation comes from Retrofit.create in TweetRetrofit.
 */
public interface TweetAPIService {
    @POST("homePage/getHomePage")
    Call<APIBaseResponse<MenstrualTipData>> fetchHomePage(@Body APIBaseBody body);

    @POST("path/getPath")
    Call<APIBaseResponse<PathRspData>> fetchPath(@Body PathBody body);

    @POST("tweet/getTweetInfo")
    Call<APIBaseResponse<TweetDetail>> fetchTweetDetail(@Body TweetDetailBody body);

    @POST("recommend/getPastRecommendList")
    Call<APIBaseResponse<TweetPastData>> fetchPastList(@Body TweetPastListBody body);
}
