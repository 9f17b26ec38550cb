/*
 * Supplies the app-specific data for a debug activity opened through ARouter: a fixed table of
 * endpoint rows and a build-time string. Both come from protected overrides of the inherited base
 * activity, which calls them; the shown code does nothing beyond returning these two values. The
 * table lives in one instance field that is built when the activity object is constructed. So each
 * new activity instance gets its own new row objects, while every call on one instance sees the
 * same array. Nothing here reads or writes storage, and the two hooks need no particular call
 * order.
 */
package com.garritro.gugujiang.biz.setting;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garritro.biz.setting.BaseTestSwitchActivity;
import com.garritro.gugujiang.BuildConfig;

/**
 * ARouter registers the activity under this path, so other modules can open it by the path string,
 * for example by building a route with "/debug/testswitch" and navigating, with no compile-time
 * reference to this class. The path must match exactly, including the leading slash and the first
 * segment, because ARouter takes the first segment as the route group. Changing the path breaks
 * every caller that still uses the old string.
 */
@Route(path = "/debug/testswitch")
public class GugujiangTestSwitchActivity extends BaseTestSwitchActivity {

    /**
     * Each row is built from a free-form label (some end in a colon, some do not), a short key,
     * and an array of candidate addresses. All 28 keys are distinct, and every row carries exactly
     * six addresses. In most rows the positions line up by host pattern: position 0 has no
     * environment prefix, 1 and 2 are the test host over http then https, 3 and 4 the dev host
     * likewise, and 5 the pre host. Keep six entries in that order when adding a row, so that one
     * index means the same kind of host in every row. Values ending in "=" are prefixes that need
     * a value appended.
     */
    private TestSwitchIpItemInfo[] ipItems = {
            new TestSwitchIpItemInfo("new_api:", "new_api_base", new String[]{
                    "https://appapi2.kidsapp.example/yxy-ggj-gateway/api/json",
                    "http://testappapi2.kidsapp.example/yxy-ggj-gateway/api/json",
                    "https://testappapi2.kidsapp.example/yxy-ggj-gateway/api/json",
                    "http://devappapi2.kidsapp.example/yxy-ggj-gateway/api/json",
                    "https://devappapi2.kidsapp.example/yxy-ggj-gateway/api/json",
                    "https://preappapi2.kidsapp.example/yxy-ggj-gateway/api/json"}),
            new TestSwitchIpItemInfo("new_push:", "new_push_base", new String[]{
                    "https://appapi2.kidsapp.example/yxy-push-gateway/api/json",
                    "http://testappapi2.kidsapp.example/yxy-push-gateway/api/json",
                    "https://testappapi2.kidsapp.example/yxy-push-gateway/api/json",
                    "http://devappapi2.kidsapp.example/yxy-push-gateway/api/json",
                    "https://devappapi2.kidsapp.example/yxy-push-gateway/api/json",
                    "https://preappapi2.kidsapp.example/yxy-push-gateway/api/json"}),
            new TestSwitchIpItemInfo("new_upload:", "new_upload_base", new String[]{
                    "https://appapi2.kidsapp.example/yxy-upload-api/api/json",
                    "http://testappapi2.kidsapp.example/yxy-upload-api/api/json",
                    "https://testappapi2.kidsapp.example/yxy-upload-api/api/json",
                    "http://devappapi2.kidsapp.example/yxy-upload-api/api/json",
                    "https://devappapi2.kidsapp.example/yxy-upload-api/api/json",
                    "https://preappapi2.kidsapp.example/yxy-upload-api/api/json"}),
            new TestSwitchIpItemInfo("ymall_url:", "ymall_url", new String[]{
                    "https://webapp2.parenting.example/yxy-view/appview/goodsMall",
                    "http://testwebapp2.parenting.example/yxy-view/appview/goodsMall",
                    "https://testwebapp2.parenting.example/yxy-view/appview/goodsMall",
                    "http://devwebapp2.parenting.example/yxy-view/appview/goodsMall",
                    "https://devwebapp2.parenting.example/yxy-view/appview/goodsMall",
                    "https://prewebapp2.parenting.example/yxy-view/appview/goodsMall"}),
            new TestSwitchIpItemInfo("goods_detail:", "goods_detail", new String[]{
                    "https://webapp2.parenting.example/yxy-view/appview/goodsDetail?goodsId=",
                    "http://testwebapp2.parenting.example/yxy-view/appview/goodsDetail?goodsId=",
                    "https://testwebapp2.parenting.example/yxy-view/appview/goodsDetail?goodsId=",
                    "http://devwebapp2.parenting.example/yxy-view/appview/goodsDetail?goodsId=",
                    "https://devwebapp2.parenting.example/yxy-view/appview/goodsDetail?goodsId=",
                    "https://prewebapp2.parenting.example/yxy-view/appview/goodsDetail?goodsId="}),
            new TestSwitchIpItemInfo("会员专区api", "vipzone_base", new String[]{
                    "https://webapp2.parenting.example/yxy-view/appview",
                    "http://testwebapp2.parenting.example/yxy-view/appview",
                    "https://testwebapp2.parenting.example/yxy-view/appview",
                    "http://devwebapp2.parenting.example/yxy-view/appview",
                    "https://devwebapp2.parenting.example/yxy-view/appview",
                    "https://prewebapp2.parenting.example/yxy-view/appview"}),
            new TestSwitchIpItemInfo("谢谢啦医生api", "thanks_doctor_base", new String[]{
                    "https://weixin.parenting.example/yxy-view/appview",
                    "http://testweixin.parenting.example/yxy-view/appview",
                    "https://testweixin.parenting.example/yxy-view/appview",
                    "http://devweixin.parenting.example/yxy-view/appview",
                    "https://devweixin.parenting.example/yxy-view/appview",
                    "https://preweixin.parenting.example/yxy-view/appview"}),
            new TestSwitchIpItemInfo("api:", "net_base", new String[]{
                    "https://api2.parenting.example",
                    "http://testapi2.parenting.example",
                    "https://testapi2.parenting.example",
                    "http://devapi2.parenting.example",
                    "https://devapi2.parenting.example",
                    "https://preapi2.parenting.example"}),
            new TestSwitchIpItemInfo("咨询api:", "im_base", new String[]{
                    "https://imapi2.parenting.example",
                    "http://testimapi2.parenting.example",
                    "https://testimapi2.parenting.example",
                    "http://devimapi2.parenting.example",
                    "https://devimapi2.parenting.example",
                    "https://preimapi2.parenting.example"}),
            new TestSwitchIpItemInfo("课程api:", "course_base", new String[]{
                    "https://courseapi2.parenting.example",
                    "http://testcourseapi2.parenting.example",
                    "https://testcourseapi2.parenting.example",
                    "http://devcourseapi2.parenting.example",
                    "https://devcourseapi2.parenting.example",
                    "https://precourseapi2.parenting.example"}),
            new TestSwitchIpItemInfo("个人api:", "user_info_base", new String[]{
                    "https://userapi2.parenting.example",
                    "http://testuserapi2.parenting.example",
                    "https://testuserapi2.parenting.example",
                    "http://devuserapi2.parenting.example",
                    "https://devuserapi2.parenting.example",
                    "https://preuserapi2.parenting.example"}),
            new TestSwitchIpItemInfo("推送api:", "push_base", new String[]{
                    "https://tk2.parenting.example",
                    "http://testtk2.parenting.example",
                    "https://testtk2.parenting.example",
                    "http://devtk2.parenting.example",
                    "https://devtk2.parenting.example",
                    "https://pretk2.parenting.example"}),
            new TestSwitchIpItemInfo("测评api:", "evaluation_base", new String[]{
                    "https://ass2.parenting.example",
                    "http://testass2.parenting.example",
                    "https://testass2.parenting.example",
                    "http://devass2.parenting.example",
                    "https://devass2.parenting.example",
                    "https://preass2.parenting.example"}),
            new TestSwitchIpItemInfo("妙招api:", "coup_base", new String[]{
                    "https://kn2.parenting.example",
                    "http://testkn2.parenting.example",
                    "https://testkn2.parenting.example",
                    "http://devkn2.parenting.example",
                    "https://devkn2.parenting.example",
                    "https://prekn2.parenting.example"}),
            new TestSwitchIpItemInfo("加入粉丝群api:", "fans_base", new String[]{
                    "https://webapp2.parenting.example/yxy-view/appview/fansking",
                    "http://testwebapp2.parenting.example/yxy-view/appview/fansking",
                    "https://testwebapp2.parenting.example/yxy-view/appview/fansking",
                    "http://devwebapp2.parenting.example/yxy-view/appview/fansking",
                    "https://devwebapp2.parenting.example/yxy-view/appview/fansking",
                    "https://prewebapp2.parenting.example/yxy-view/appview/fansking"}),
            new TestSwitchIpItemInfo("关注api:", "sns_base", new String[]{
                    "https://sns2.parenting.example",
                    "http://testsns2.parenting.example",
                    "https://testsns2.parenting.example",
                    "http://devsns2.parenting.example",
                    "https://devsns2.parenting.example",
                    "https://presns2.parenting.example"}),
            new TestSwitchIpItemInfo("会员api:", "vip_base", new String[]{
                    "https://memberapi2.parenting.example",
                    "http://testmemberapi2.parenting.example",
                    "https://testmemberapi2.parenting.example",
                    "http://devmemberapi2.parenting.example",
                    "https://devmemberapi2.parenting.example",
                    "https://prememberapi2.parenting.example"}),
            new TestSwitchIpItemInfo("反馈api:", "feedback_base", new String[]{
                    "https://feedback2.parenting.example",
                    "http://testfeedback2.parenting.example",
                    "https://testfeedback2.parenting.example",
                    "http://devfeedback2.parenting.example",
                    "https://devfeedback2.parenting.example",
                    "https://prefeedback2.parenting.example"}),
            new TestSwitchIpItemInfo("讲座api:", "lecture_base", new String[]{
                    "https://lectureapi2.parenting.example",
                    "http://testlectureapi2.parenting.example",
                    "https://testlectureapi2.parenting.example",
                    "http://devlectureapi2.parenting.example",
                    "https://devlectureapi2.parenting.example",
                    "https://prelectureapi2.parenting.example"}),
            new TestSwitchIpItemInfo("IM服务", "webim_base", new String[]{
                    "wss://chat2.parenting.example",
                    "ws://testchat2.parenting.example",
                    "wss://testchat2.parenting.example",
                    "ws://devchat2.parenting.example",
                    "wss://devchat2.parenting.example",
                    "wss://prechat2.parenting.example"}),
            new TestSwitchIpItemInfo("日志API", "log_base", new String[]{
                    "https://log2.parenting.example",
                    "http://testlog2.parenting.example",
                    "https://testlog2.parenting.example",
                    "http://devlog2.parenting.example",
                    "https://devlog2.parenting.example",
                    "https://prelog2.parenting.example"}),
            new TestSwitchIpItemInfo("异常反馈", "net_collect", new String[]{
                    "http://203.0.113.10:30827",
                    "http://192.168.0.24:7108",
                    "http://192.168.0.24:7108",
                    "http://192.168.0.24:7108",
                    "http://192.168.0.24:7108",
                    "http://203.0.113.20:30837"}),
            new TestSwitchIpItemInfo("食谱", "recipe", new String[]{
                    "https://api2.parenting.example/yxy_recipes",
                    "http://testapi2.parenting.example/yxy_recipes",
                    "https://testapi2.parenting.example/yxy_recipes",
                    "http://devapi2.parenting.example/yxy_recipes",
                    "https://devapi2.parenting.example/yxy_recipes",
                    "https://preapi2.parenting.example/yxy_recipes"}),

            new TestSwitchIpItemInfo("百洋url", "mall_url_base", new String[] {
                    "https://m.baiyangwang.com/wapspecial/special/2017/06/102/yxy-relay.html",
                    "http://m.baiyangwang.com/wapspecial/special/2017/06/102/yxy-relay.html",
                    "https://m.baiyangwang.com/wapspecial/special/2017/06/102/yxy-relay.html",
                    "http://m.baiyangwang.com/wapspecial/special/2017/06/102/yxy-relay.html",
                    "https://m.baiyangwang.com/wapspecial/special/2017/06/102/yxy-relay.html",
                    "https://m.baiyangwang.com/wapspecial/special/2017/06/102/yxy-relay.html"}),

            new TestSwitchIpItemInfo("讲座分享图片二维码url", "snapshoot_lecture_base", new String[] {
                    "http://weixin.parenting.example/partner/proPackage/vipDetail?info=",
                    "http://testweixin.parenting.example/partner/proPackage/vipDetail?info=",
                    "https://testweixin.parenting.example/partner/proPackage/vipDetail?info=",
                    "http://devweixin.parenting.example/prepartner/proPackage/vipDetail?info=",
                    "https://devweixin.parenting.example/prepartner/proPackage/vipDetail?info=",
                    "http://preweixin.parenting.example/partner/proPackage/vipDetail?info="}),

            new TestSwitchIpItemInfo("请客听回调url", "audio_invite_base", new String[] {
                    "https://weixin.parenting.example/wxvip",
                    "http://testweixin.parenting.example/wxvip",
                    "https://testweixin.parenting.example/wxvip",
                    "http://devweixin.parenting.example/wxvip",
                    "https://devweixin.parenting.example/wxvip",
                    "https://preweixin.parenting.example/wxvip"}),

            new TestSwitchIpItemInfo("孕期项目url", "pregnancy_base", new String[] {
                    "https://gest2.parenting.example",
                    "http://testgest2.parenting.example",
                    "https://testgest2.parenting.example",
                    "http://devgest2.parenting.example",
                    "https://devgest2.parenting.example",
                    "https://pregest2.parenting.example"}),
            new TestSwitchIpItemInfo("weixin_base_url", "weixin_base", new String[]{
                    "https://weixin.parenting.example",
                    "http://testweixin.parenting.example",
                    "https://testweixin.parenting.example",
                    "http://devweixin.parenting.example",
                    "https://devweixin.parenting.example",
                    "https://preweixin.parenting.example"})

    };

    /**
     * Hook the base class calls to obtain the row table. The array is returned as is, so the row
     * order is the order of the literal above, and the length is whatever the literal holds, 28 at
     * present. An empty literal would give a zero-length array, not null.
     */
    @Override
    protected TestSwitchIpItemInfo[] getIpItems() {
        // Hands back the field reference itself, not a copy. Any caller that replaces an element
        // changes what later calls on this same activity instance return. The field is not final,
        // so reassigning it inside this class would also change the result of every later call.
        return ipItems;
    }

    /**
     * Returns text, not a visibility flag. The value the base class receives is the build time
     * recorded in the generated build configuration, so the screen can show which build is
     * installed without any runtime lookup.
     */
    @Override
    protected String updateMaskVisibility() {
        // BuildConfig is imported from this app's own package, so the value is the one generated
        // for this application module rather than for the module that holds the base class.
        // BUILD_TIME is a custom build field, not one of the standard generated ones. Whatever its
        // declared type, toString turns it into the String handed back. The call would throw
        // NullPointerException if the field held null.
        return BuildConfig.BUILD_TIME.toString();
    }
}
