package com.garritro.lib.comment.api;

import com.garritro.lib.api.APIBaseResponse;
import com.garritro.lib.comment.model.CommentDetailRspData;
import com.garritro.lib.comment.model.CommentIdBody;
import com.garritro.lib.comment.model.CommentsRspData;
import com.garritro.lib.comment.model.CommonMsgRspData;
import com.garritro.lib.comment.model.GetCommentsBody;
import com.garritro.lib.comment.model.GetLikeListBody;
import com.garritro.lib.comment.model.LikeBody;
import com.garritro.lib.comment.model.LikeListRspData;
import com.garritro.lib.comment.model.LikeRspData;
import com.garritro.lib.comment.model.ReplyCommentBody;
import com.garritro.lib.comment.model.ReplyToMeBody;
import com.garritro.lib.comment.model.ReplyToMeRspData;
import com.garritro.lib.comment.model.ReportBody;
import com.garritro.lib.comment.model.SendCommentBody;
import com.garritro.lib.comment.model.SendCommentRsp;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * api接口
 */

public interface APIService {


    // 获取评论列表
    @POST("comment/getComments")
    Call<APIBaseResponse<CommentsRspData>> getComments(@Body GetCommentsBody body);

    // 获取分对话评论列表
    @POST("comment/getShareComments")
    Call<APIBaseResponse<CommentsRspData>> getShareComments(@Body GetCommentsBody body);

    //发表一级评论
    @POST(value = "comment/writeComment")
    Call<APIBaseResponse<SendCommentRsp>> writeComment(@Body SendCommentBody body);

    //回复评论
    @POST(value = "comment/replyComment")
    Call<APIBaseResponse<SendCommentRsp>> replyComment(@Body ReplyCommentBody body);

    // 赞
    @POST(value = "comment/doLikeComment")
    Call<APIBaseResponse<LikeRspData>> doLikeComment(@Body LikeBody body);

    // 取消赞
    @POST(value = "comment/cancelLikedComment")
    Call<APIBaseResponse<LikeRspData>> cancelLikedComment(@Body LikeBody body);

    // 赞列表
    @POST(value = "comment/getLikedList")
    Call<APIBaseResponse<LikeListRspData>> getLikedList(@Body GetLikeListBody body);

    // 删除评论
    @POST(value = "comment/deleteComment")
    Call<APIBaseResponse<CommonMsgRspData>> deleteComment(@Body CommentIdBody body);

    // 举报评论
    @POST(value = "comment/reportComment")
    Call<APIBaseResponse<CommonMsgRspData>> reportComment(@Body ReportBody body);

    //查询评论详情
    @POST(value = "comment/getCommentDetail")
    Call<APIBaseResponse<CommentDetailRspData>> getCommentDetail(@Body CommentIdBody body);

    // 查询与我相关的评论列表
    @POST(value = "comment/getReplyToMeComments")
    Call<APIBaseResponse<ReplyToMeRspData>> getReplyToMeComments(@Body ReplyToMeBody body);
}
