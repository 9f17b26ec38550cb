/*
 * Declares the Retrofit endpoints for the menstrual-cycle features and a few shared ones: report
 * types, the start-up popup and its do-not-ask flag. Each method is a POST whose argument is
 * serialized as the request body and whose reply is wrapped in APIBaseResponse around a typed data
 * class. GGJRetrofit builds the one shared implementation from RetrofitBase. Endpoints with
 * parameters take a dedicated body class, while the rest take APIBaseBody or BaseBody.
 */
package com.garritro.gugujiang.api;

import com.garritro.biz.bottommenu.GetReportTypeRspData;
import com.garritro.gugujiang.api.menstruation.AppStartPopupBody;
import com.garritro.gugujiang.api.menstruation.AppStartPopupRspData;
import com.garritro.gugujiang.api.menstruation.CalibrateMenstrualVariableBody;
import com.garritro.gugujiang.api.menstruation.FeedbackVersionRspData;
import com.garritro.gugujiang.api.menstruation.MenstrualFeedbackRspData;
import com.garritro.gugujiang.api.menstruation.MenstrualFormulaRspData;
import com.garritro.gugujiang.api.menstruation.MenstrualListBody;
import com.garritro.gugujiang.api.menstruation.MenstrualListRspData;
import com.garritro.gugujiang.api.menstruation.MenstrualSwitchBody;
import com.garritro.gugujiang.api.menstruation.MenstrualSwitchRspData;
import com.garritro.gugujiang.api.menstruation.RecordMenstrualBody;
import com.garritro.gugujiang.api.menstruation.RecordOptionListRspData;
import com.garritro.gugujiang.api.menstruation.RecordRspData;
import com.garritro.gugujiang.api.menstruation.UpdateMemberMenstrualInfoBody;
import com.garritro.gugujiang.api.menstruation.UpdateMemberMenstrualInfoRspData;
import com.garritro.gugujiang.api.menstruation.UpdateNextCycleStartBody;
import com.garritro.lib.api.APIBaseResponse;
import com.garritro.lib.api.APIEmptyResponseData;
import com.garritro.lib.api.BaseResponseData;
import com.garritro.lib.api.base.APIBaseBody;
import com.garritro.lib.api.base.BaseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 服务类
 */
public interface APIService {
    /**
     * App启动(生理期)弹框数据
     */
    @POST("popup/getAppStartPopup")
    Call<APIBaseResponse<AppStartPopupRspData>> getAppStartPopupData(@Body AppStartPopupBody body);

    /**
     * 获取举报类型
     */
    @POST("sysConfig/getReportType")
    Call<APIBaseResponse<GetReportTypeRspData>> getReportType(@Body APIBaseBody body);

    /**
     * 设置弹框不再询问
     */
    @POST("popup/forbidAskStatus")
    Call<APIBaseResponse<BaseResponseData>> forbidAskStatus(@Body APIBaseBody body);


    /**
     * 获取指定时间段的生理期列表数据
     */
    @POST("menstrualRecord/getMemberMenstrualList")
    Call<APIBaseResponse<MenstrualListRspData>> getMemberMenstrualList(@Body MenstrualListBody body);

    /**
     * 获取生理周期和排卵日计算公式
     */
    @POST("menstrualRecord/getMemberMenstrualformula")
    Call<APIBaseResponse<MenstrualFormulaRspData>> getMemberMenstrualformula(@Body APIBaseBody body);

    /**
     * 操作生理期开关
     */
    @POST("menstrualRecord/operateMenstrualSwitch")
    Call<APIBaseResponse<MenstrualSwitchRspData>> sendOperateMenstrualSwitchData(@Body MenstrualSwitchBody body);

    /**
     * 生理期校准数据接口
     */
    @POST("menstrualRecord/calibrateMenstrualVariable")
    Call<APIBaseResponse<MenstrualSwitchRspData>> calibrateMenstrualVariable(@Body CalibrateMenstrualVariableBody body);

    /**
     * 获取生理期日记记录选项列表
     */
    @POST("menstrualRecord/getMenstrualInfoOptionList")
    Call<APIBaseResponse<RecordOptionListRspData>> getMenstrualInfoOptionList(@Body BaseBody body);

    /**
     * 保存生理期日记接口
     */
    @POST("menstrualRecord/recordMenstrualInfo")
    Call<APIBaseResponse<APIEmptyResponseData>> recordMenstrualInfo(@Body RecordMenstrualBody body);

    /**
     * 获取生理期提示语列表
     */
    @POST("menstrualRecord/getMenstrualFeedbackList")
    Call<APIBaseResponse<MenstrualFeedbackRspData>> getMenstrualFeedbackList(@Body BaseBody body);

    /**
     * 获取生理期提示语版本
     */
    @POST("menstrualRecord/getMenstrualDataSetVersion")
    Call<APIBaseResponse<FeedbackVersionRspData>> getMenstrualDataSetVersion(@Body BaseBody body);

    /**
     * 获取生理期日记
     */
    @POST("menstrualRecord/getMemberMenstrualInfo")
    Call<APIBaseResponse<RecordRspData>> getMemberMenstrualInfo(@Body APIBaseBody body);

    /**
     * 更新下个周期开始日期
     */
    @POST("menstrualRecord/updateNextCycleStartDate")
    Call<APIBaseResponse<MenstrualSwitchRspData>> updateNextCycleStartDate(@Body UpdateNextCycleStartBody body);

    /**
     * Unlike the others, this endpoint posts to the userCenter path rather than popup, sysConfig
     * or menstrualRecord, and it returns UpdateMemberMenstrualInfoRspData. Like every method here,
     * it returns a Retrofit Call that sends nothing until it is executed or enqueued. The relative
     * path is resolved against the base URL of the Retrofit instance that creates this interface.
     */
    @POST("userCenter/updateMemberMenstrualInfoByMemberId")
    Call<APIBaseResponse<UpdateMemberMenstrualInfoRspData>> updateMemberMenstrualInfo(@Body UpdateMemberMenstrualInfoBody body);
}
