/*
 * Wraps ARouter navigation for the app. Most methods build a Postcard for a fixed route path,
 * attach extras under the keys the target page reads, and call navigation() in one of three ways:
 * plainly, through a context with a callback, or through an Activity for a result. The
 * build...Intent methods do not navigate: they pack a route path and Bundle into a RouterJumpInfo,
 * or build a uri string, and hand it to SchemeFilterActivity. jumpToIntent later replays a
 * RouterJumpInfo as a navigation. Shared state is only static: APP_SCHEME and APP_HOST are read
 * from properties at class load and joined into SCHEME_HOST, the prefix for the scheme uris built
 * by openPath, openScheme, buildBundleIntent and openIntentRoute. init must run before the
 * navigating methods, since they all go through ARouter.getInstance(); where a method catches
 * Throwable a failed jump is only printed, and elsewhere it reaches the caller.
 */
package com.garritro.lib.router;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garritro.biz.floatcontroller.FloatControllerServiceUtil;
import com.garritro.babyhealth.biz.photo.model.AdditionalInfo;
import com.garritro.babyhealth.biz.photo.model.PosPhotoBean;
import com.garritro.babyhealth.biz.share.model.ShareContent;
import com.garritro.babyhealth.biz.share.model.SharePlatform;
import com.garritro.biz.home.HomeUtil;
import com.garritro.biz.pay.PayActivity;
import com.garritro.lib.R;
import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.BaseRequestData;
import com.garritro.lib.api.collectioncase.IsBeginAsk;
import com.garritro.lib.api.comment.CommentListResponseData;
import com.garritro.lib.api.coup.FindCoupPageByKidRequest;
import com.garritro.lib.api.v66.SkipModel;
import com.garritro.lib.model.ImageInfor;
import com.garritro.lib.model.StartImgResponseData;
import com.garritro.lib.permission.PermissionUtil;
import com.garritro.lib.ui.BaseFragment;
import com.garritro.lib.ui.activity.SchemeFilterActivity;
import com.garritro.lib.ui.fragment.WebViewFragment;
import com.garritro.lib.util.ButtonClickUtil;
import com.garritro.lib.util.DialogUtil;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.ShareUtil;
import com.garritro.lib.util.TokenUtil;
import com.garritro.lib.util.Util;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 路由通信类.
 *
 */
public class RouterUtil {

	/**
	 * Log tag for the LogUtil.i calls in openUriWithContext, jumpToIntent and the intent builders
	 * that log the id they were given.
	 */
	private static final String TAG = "RouterUtil";

	/**
	 * TYPE_ONE, TYPE_ONE_ALT and TYPE_ONE_LATE all hold 1, and TYPE_TWO, TYPE_TWO_ALT and
	 * TYPE_TWO_LATE all hold 2, so a comparison against one member of such a group also matches
	 * the others.
	 */
	public static final int TYPE_ONE = 1;

	public static final int TYPE_ONE_ALT = 1;

	public static final int TYPE_TWO = 2;

	public static final int TYPE_THREE = 3;

	public static final int TYPE_TWO_ALT = 2;

	/**
	 * NO_VALUE is -1, the same number openKnowledgeDetailFullRequest treats as "set no flags";
	 * that method compares against the literal -1, so changing this constant does not change its
	 * behaviour.
	 */
	public static final int NO_VALUE = -1;

	public static final int VALUE_ZERO = 0;

	public static final int TYPE_ONE_LATE = 1;

	public static final int TYPE_TWO_LATE = 2;

	public static final int TYPE_THREE_LATE = 3;

	public static final int TYPE_FOUR = 4;

	/**
	 * VALUE_THOUSAND is 1000; VALUE_ZERO and VALUE_ZERO_ALT are both 0, and TYPE_FOUR and
	 * TYPE_FOUR_ALT are both 4, so each pair is interchangeable in comparisons.
	 */
	public static final int VALUE_THOUSAND = 1000;

	public static final int TYPE_FOUR_ALT = 4;

	public static final int VALUE_ZERO_ALT = 0;

	/**
	 * App 跳转schema
	 */
	public static final String APP_SCHEME = Util.getPropertyValue("appscheme");
	/**
	 * App 跳转host
	 */
	public static final String APP_HOST = Util.getPropertyValue("apphost");
	/**
	 * App 通用跳转schema
	 */
	public static final String SCHEME_HOST = APP_SCHEME + APP_HOST;

	/**
	 * 路由初始化
	 *
	 * @param app
	 */
	public static void init(Application app) {
		// ARouter expects openLog and openDebug before init, so the debug switches are set first.
		// Any Throwable from init is printed and dropped, so a failed init only shows up later,
		// when the other methods reach ARouter.getInstance(). Methods with a try block then print
		// that failure, and the rest throw it.
		try {
			if (isRouterDebugEnabled()) {
				ARouter.openLog();
				ARouter.openDebug();
			}
			ARouter.init(app);
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * Debug mode is on only when the "router_debug" property equals "true" ignoring case, so
	 * "TRUE" enables it. A missing property, or text such as "yes", leaves it off; the literal is
	 * on the left so a null property cannot throw.
	 */
	private static boolean isRouterDebugEnabled() {
		return "true".equalsIgnoreCase(Util.getPropertyValue("router_debug"));
	}

	/**
	 * 数据注入
	 *
	 * @param thiz
	 */
	public static void inject(Object thiz) {
		// Asks ARouter to fill the target's injected fields from its arguments. Any failure,
		// including a call before init, is printed and ignored, and the fields keep their
		// defaults.
		try {
			ARouter.getInstance().inject(thiz);
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * Build a postcard for the given path
	 *
	 * @param path Path of route
	 * @return
	 */
	public static Postcard buildPostcard(String path) {
		// Nothing is caught here. Callers that wrap this in try/catch fail silently, while the
		// many methods below that call it without a try block let ARouter exceptions reach their
		// own caller.
		return ARouter.getInstance().build(path);
	}

	/**
	 * Build a postcard for the given uri
	 *
	 * @param uri
	 * @return
	 */
	private static Postcard buildPostcardFromUri(Uri uri) {
		// Same as buildPostcard, except that ARouter takes the route from the uri instead of from
		// a path string.
		return ARouter.getInstance().build(uri);
	}

	private static Object navigateToObject(String path) {
		// Returns null whenever building the route or its navigation() call throws.
		Object obj = null;
		try {
			obj = buildPostcard(path).navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
		return obj;
	}

	/**
	 * 打开Uri
	 *
	 * @param uri Uri
	 * @return
	 */
	public static Object openUri(Uri uri) {
		// The null context selects the branch in openUriWithContext that calls plain navigation()
		// with no callback, so the false finish flag passed here has no effect.
		return openUriWithContext(null, uri, false);
	}

	/**
	 *
	 * @param context
	 * @param uri
	 * @param needFinishBefore
	 * @return
	 */
	public static Object openUriWithContext(Context context, Uri uri, boolean needFinishBefore) {
		// With a null context, the postcard's navigation() result is returned and no callback is attached.
		// With a context, a NeedFinishBeforePageCallback carrying needFinishBefore is attached.
		// Nothing is caught, so a failure throws to the caller.
		Postcard postcard = buildPostcardFromUri(uri);
		// Logs the context, uri and finish flag before navigating, so each uri jump made through
		// this method can be traced in the log.
		LogUtil.i(TAG, "open context[" + context + "] uri[" + uri + "] isNeedFinish[" + needFinishBefore + "]");
		if (context == null) {
			return postcard.navigation();
		} else {
			return postcard.navigation(context, new NeedFinishBeforePageCallback(context, needFinishBefore));
		}
	}

	/**
	 * Prefixing with "" turns a missing extra into the four-letter text "null" rather than a null
	 * reference, so callers must compare against that text. Only a throw, such as from a null thiz
	 * or a null intent, yields the empty string.
	 */
	public static String getExtraFromIntent(Activity thiz) {
		try {
			return "" + thiz.getIntent().getStringExtra("NTeRQWvye18AkPd6G");
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * path is only the route part: for "/coup/detail" the uri becomes SCHEME_HOST +
	 * "/coup/detail", which ARouter resolves. Exceptions propagate because openUriWithContext
	 * catches nothing.
	 */
	public static Object openPath(Context context, String path, boolean needFinishBefore){
		return openUriWithContext(context, Uri.parse(SCHEME_HOST+path), needFinishBefore);
	}

	/**
	 * 通过路径打开Schema
	 * @param path
	 */
	public static Object openScheme(String path){
		// Goes through the null-context branch, so the result of navigation() is returned and no
		// finish callback is attached. handleSkipModelList opens each route of its list through
		// here.
		return openUri(Uri.parse(SCHEME_HOST+path));
	}

	/**
	 * 生成Scheme意图
	 * @param path
	 * @return
	 */
	public static Intent buildSchemeIntent(Context context, String path){
		// Nothing navigates here. The intent from SchemeFilterActivity.buildUriIntent takes effect
		// only when the caller starts it.
		return SchemeFilterActivity.buildUriIntent(context, SCHEME_HOST+path);
	}

	/**
	 * 打开举报详情
	 *
	 * @param type          举报类型
	 * @param accusationID  评论ID
	 * @param accusationUID 举报UID
	 */
	public static void openAccusationDetail(int type, int accusationID, int accusationUID) {
		// Passes null content, which openAccusationDetailWithContent treats as "no content extra"
		// rather than as an empty string.
		openAccusationDetailWithContent(type, accusationID, accusationUID, null);
	}

	public static void openAccusationDetailWithContent(int type, int accusationID, int accusationUID, String content) {
		try {
			Postcard postcard = buildPostcard("/accusation/detail")
					.withInt("type", type)
					.withInt("id", accusationID)
					.withInt("uid", accusationUID);
			// Only null is filtered: an empty string is still sent under "content", while null
			// leaves the key absent for the target page.
			if (content!=null) {
				postcard.withString("content", content);
			}
			postcard.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * 跳转到记录-分析页面
	 */
	public static void openAnalysisMain() {
		try {
			buildPostcard("/analysis/main")
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * 跳转到记录-孕期分析页面
	 */
	public static void openPregnancyAnalysisMain() {
		try {
			buildPostcard("/analysis/pregnancymain")
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * 跳转到记录-分析-详情页面
	 */
	public static void openAnalysisDetail(int type) {
		try {
			buildPostcard("/analysis/detail")
					.withInt("type", type)
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * 跳转到记录-分析-详情页面-图表
	 */
	public static void openAnalysisChart(int type) {
		// Both display options default to false. openAnalysisChartWithOptions always writes both
		// booleans, so the chart page receives explicit false values, not missing keys.
		openAnalysisChartWithOptions(type, false, false);
	}

	public static void openAnalysisChartWithOptions(int type, boolean landscape, boolean shownormalagedata) {
		try {
			buildPostcard("/analysis/chart")
					.withInt("type", type)
					.withBoolean("landscape", landscape)
					.withBoolean("shownormalagedata", shownormalagedata)
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * 跳转到记录-分析-详情页面-图表-列表
	 */
	public static void openChartWithList(int type) {
		try {
			buildPostcard("/analysis/chart_with_list")
					.withInt("type", type)
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * 跳转到记录-分析-详情页面-帮助
	 */
	public static void openAnalysisHelp(Context context, int type) {
		try {
			// Navigating through the context with a callback, instead of plain navigation(), is
			// what gives the lost-route branch below a place to run. The only extra is the int
			// under "type".
			buildPostcard("/analysis/help")
					.withInt("type", type)
					.navigation(context, new NavigationCallback() {
						@Override
						public void onFound(Postcard postcard) {
						}

						// Of the four callbacks, only this one acts. It passes postcard.getExtras() to
						// inject, and any failure there is swallowed inside the callback itself.
						@Override
						public void onLost(Postcard postcard) {
							try {
								inject(postcard.getExtras());
							} catch (Throwable throwable) {
								throwable.printStackTrace();
							}
						}

						@Override
						public void onArrival(Postcard postcard) {
						}

						@Override
						public void onInterrupt(Postcard postcard) {
						}
					});
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * 跳转到记录-分析-日记录详情页面
	 */
	public static void openDayRecord(int type, String date) {
		try {
			buildPostcard("/analysis/dayrecord")
					.withInt("type", type)
					.withString("date", date)
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * 跳转到咨询页面
	 */
	public static void activateConsult() {
		try {
			buildPostcard("/consult/activate")
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * 跳转咨询会话评价界面
	 */
	public static void openConsultAppraise(String doctorUid, boolean isMessageTip) {
		try {
			// isMessageTip travels under the key "isappraised", so the appraise page reads the
			// flag by that key, not by the parameter's name.
			buildPostcard("/consult/appraise")
					.withString("id", doctorUid)
					.withBoolean("isappraised", isMessageTip)
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * 跳转到咨询-补充宝宝信息页面
	 */
	public static void openConsultBabyInfo() {
		try {
			buildPostcard("/consult/babyinfo")
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * 跳转到咨询-专家卡页面
	 */
	public static void openConsultCard() {
		try {
			buildPostcard("/consult/card")
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * 跳转到咨询-病例详情页面
	 */
	public static void openConsultCaseDetail(int doctorCase) {
		try {
			buildPostcard("/consult/case_detail")
					.withInt("id", doctorCase)
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * Mirrors openChatWithInfo's extras in a Bundle wrapped in a RouterJumpInfo for
	 * "/consult/chat", so jumpToIntent can later replay it. chattype is fixed at 2 and consultinfo
	 * is put only when non-null; title, content, photos and message have no counterpart here.
	 */
	public static Intent buildChatIntent(Context context, String doctorUid, Serializable consultInfo) {
		Bundle bundle = new Bundle();
		bundle.putInt("chattype", 2);
		bundle.putString("id", doctorUid);
		if (consultInfo != null) {
			bundle.putSerializable("consultinfo", consultInfo);
		}
		return SchemeFilterActivity.buildJumpInfoIntent(context, new RouterJumpInfo("/consult/chat", bundle));
	}

	/**
	 * 跳转到咨询对话页
	 */
	public static void openChat(Context context, String doctorUid, Serializable consultInfo, boolean remove) {
		// Passes null for title, content, photos and message. Whether any page opens depends on
		// consultInfo and remove, as decided in openChatOrDialog.
		openChatOrDialog(context, doctorUid, consultInfo, null, null, null, null, remove);
	}

	public static void openChatOrDialog(Context context, String doctorUid, Serializable consultInfo, String title, String content, ArrayList<PosPhotoBean> selectedPhotos, String message, boolean remove) {
		// Navigation happens only when consultInfo is non-null and remove is false. For example,
		// openChat with remove true, or with a null consultInfo, goes to ignoreChatArgs, whose
		// body is empty, so no page opens and no loading dialog is dismissed.
		if (consultInfo != null && !remove) {
			openChatWithInfo(context, doctorUid, consultInfo, title, content, selectedPhotos, message);
		} else {
			ignoreChatArgs(context, doctorUid, consultInfo, title, content, selectedPhotos, message);
		}
	}

	/**
	 * Optional extras follow two rules: consultinfo, title, content and photos are added when
	 * non-null, but message only when non-empty. So an empty title is still sent, while an empty
	 * message is not.
	 */
	public static void openChatWithInfo(Context context, String doctorUid, Serializable consultInfo, String title, String content, ArrayList<PosPhotoBean> selectedPhotos, String message) {
		try {
			Postcard postcard = buildPostcard("/consult/chat")
					.withInt("chattype", 2)
					.withString("id", doctorUid);
			if (consultInfo != null) {
				postcard.withSerializable("consultinfo", consultInfo);
			}
			if (title != null) {
				postcard.withString("title", title);
			}
			if (content != null) {
				postcard.withString("content", content);
			}
			if (selectedPhotos != null) {
				// ArrayList is Serializable, so the cast holds for any non-null list, and the
				// photos travel as one serialized list under "imagelist".
				postcard.withSerializable("imagelist", (Serializable) selectedPhotos);
			}
			if (!TextUtils.isEmpty(message)) {
				postcard.withString("message", message);
			}
			postcard.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
		// Runs after the try block, so the loading dialog is dismissed whether navigation
		// succeeded or threw.
		DialogUtil.dismissLoadingDialog(context);
	}

	/**
	 * context is an Activity because the menu is started for a result under requestCode;
	 * chatMessageType is the only extra, and failures are printed.
	 */
	public static void openChatMenu(Activity context, int requestCode, int chatMessageType) {
		try {
			buildPostcard("/consult/chat_menu")
					.withInt("chat_message_type", chatMessageType)
					.navigation(context, requestCode);
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * 跳转咨询创建界面
	 */
	public static void openCreateConsult() {
		// With null member info, openCreateConsultWithMember leaves the "memberinfo" extra off,
		// and the create page opens with no extras.
		openCreateConsultWithMember((IsBeginAsk.MemberInfo) null);
	}

	/**
	 * 跳转咨询创建界面
	 */
	public static void openCreateConsultWithMember(IsBeginAsk.MemberInfo memberInfo) {
		try {
			Postcard postcard = buildPostcard("/consult/create");
			if (memberInfo != null) {
				postcard.withSerializable("memberinfo", memberInfo);
			}
			postcard.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * 跳转我的咨询列表页面
	 */
	public static void openMyConsult() {
		try {
			buildPostcard("/consult/my")
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * 跳转课程-全部课程页面
	 */
	public static void openAllCourses() {
		try {
			buildPostcard("/course/all")
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * 跳转课程-详细页面
	 */
	public static void openCourseDetail(int courseId, String refer) {
		try {
			// refer is attached even when null, so the detail page always sees the "refer" key.
			buildPostcard("/course/detail")
					.withInt("id", courseId)
					.withString("refer", refer)
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * Unlike openPath, the path is APP_SCHEME plus a fixed segment, without APP_HOST. For courseId
	 * 42 and refer "home", the string is APP_SCHEME + "babyhealth/course/detail?id=42&refer=home".
	 */
	public static Intent buildCourseDetailIntent(Context context, int courseId, String refer) {
		Uri.Builder builder = new Uri.Builder();
		builder.encodedPath(APP_SCHEME + "babyhealth/course/detail");
		builder.appendQueryParameter("id", courseId + "");
		// An empty or null refer is still appended as an empty value, so the "refer" key is always
		// present in the uri, e.g. ending in "?id=42&refer=".
		if (!TextUtils.isEmpty(refer)) {
			builder.appendQueryParameter("refer", refer);
		} else {
			builder.appendQueryParameter("refer", "");
		}
		return SchemeFilterActivity.buildUriIntent(context, builder.toString());
	}

	/**
	 * 跳转课程-章节详细页面
	 */
	public static void openChapterDetail(Serializable chapterInfo, Serializable courseInfo) {
		try {
			// Both serializables are attached as given, null included, so the target must cope
			// with a missing chapter or course object.
			buildPostcard("/course/chapter/detail")
					.withSerializable("chapterinfo", chapterInfo)
					.withSerializable("courseinfo", courseInfo)
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * 跳转课程-章节考试结果
	 *
	 * @param taskResult
	 */
	public static void openChapterTaskResult(boolean isPass, String taskResult, Serializable taskQuestionList, Serializable chapterInfo, Serializable courseInfo) {
		// redo defaults to false, so the result page is told this run is not a redo.
		openChapterTaskResultRedo(isPass, taskResult, taskQuestionList, chapterInfo, courseInfo, false);
	}

	public static void openChapterTaskResultRedo(boolean isPass, String taskResult, Serializable taskQuestionList, Serializable chapterInfo, Serializable courseInfo, boolean redo) {
		try {
			// isPass goes under "ispass", and redo under "task_for_redo"; the question list and
			// both info objects travel as serializables.
			buildPostcard("/course/chapter/task/result")
					.withBoolean("ispass", isPass)
					.withString("task_result", taskResult)
					.withSerializable("task_question_list", taskQuestionList)
					.withSerializable("chapterinfo", chapterInfo)
					.withSerializable("courseinfo", courseInfo)
					.withBoolean("task_for_redo", redo)
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * 跳转课程-章节考试-重做
	 */
	public static void openChapterRetest(int chapterId, Serializable taskQuestionList, Serializable courseInfo, Serializable chapterInfo) {
		try {
			// chapterId goes under "id". The question list and both info objects use the same keys
			// as the task result page, so the two pages can pass them along unchanged.
			buildPostcard("/course/chapter/task/retest")
					.withInt("id", chapterId)
					.withSerializable("task_question_list", taskQuestionList)
					.withSerializable("chapterinfo", chapterInfo)
					.withSerializable("courseinfo", courseInfo)
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * 跳转课程-课程笔记完成页面
	 */
	public static void openCourseNoteList(int courseId) {
		try {
			buildPostcard("/course/note/completelist")
					.withInt("id", courseId)
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * 跳转课程-退出课程页面
	 */
	public static void openCourseQuit(int courseId, int lastFinishChapterId) {
		try {
			// lastFinishChapterId goes under "lastfinishchapterid" next to the course id under
			// "id".
			buildPostcard("/course/quit")
					.withInt("id", courseId)
					.withInt("lastfinishchapterid", lastFinishChapterId)
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * 跳转日常详情列表页面
	 * @param title
	 */
	public static void openDailyList(String title) {
		try {
			buildPostcard("/daily/list")
					.withString("title", title)
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * 跳转反馈聊天页面
	 */
	public static void openFeedbackChat() {
		try {
			buildPostcard("/feedback/chat")
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	public static Intent buildFeedbackChatIntent(Context context) {
		Uri.Builder builder = new Uri.Builder();
		// Built from APP_SCHEME and a fixed segment with no query, the same prefix style as
		// buildCourseDetailIntent rather than SCHEME_HOST.
		builder.encodedPath(APP_SCHEME + "babyhealth/feedback/chat");
		return SchemeFilterActivity.buildUriIntent(context, builder.toString());
	}

	/**
	 * 跳转待产包页面
	 */
	public static void openPredeliveryPackage() {
		try {
			buildPostcard("/predeliverypackage/main")
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * 跳转孕宝宝变化页面
	 */
	public static void openPregnantBabyChange() {
		try {
			buildPostcard("/pregnantbabychange/main")
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * 跳转孕妈变化页面
	 */
	public static void openPregnantMotherChange(boolean favorShow) {
		try {
			// favorShow is delivered under the key "isclicktag".
			buildPostcard("/pregnantmotherchange/main")
					.withBoolean("isclicktag", favorShow)
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * 跳转设置页面
	 */
	public static void openSettingDefault() {
		// Passes a null refer, which openSettingMain attaches as a null string extra rather than
		// leaving it out.
		openSettingMain(null);
	}

	/**
	 * 跳转设置页面
	 */
	public static void openSettingMain(String refer) {
		try {
			buildPostcard("/setting/main")
					.withString("refer", refer)
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * 跳转设置-皮肤设置页面
	 */
	public static void openSettingSkin() {
		try {
			buildPostcard("/setting/skin")
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * 打开WebView
	 *
	 * @param title title标题
	 * @param url   网址
	 */
	public static void openWeb(String title, String url) {
		try {
			buildPostcard("/web/open")
					.withString("title", title)
					.withString("url", url)
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * 生成Web意图
	 *
	 * @param title
	 * @param url
	 * @return
	 */
	public static Intent buildWebIntent(Context context, String title, String url) {
		// The extras come from WebViewFragment.createArgs instead of keys written here, so a key
		// change in createArgs changes this intent but not openWeb, which writes "title" and "url"
		// itself.
		Bundle bundle = WebViewFragment.createArgs(title, url);
		return SchemeFilterActivity.buildJumpInfoIntent(context, new RouterJumpInfo("/web/open", bundle));
	}

	/**
	 * 通过路由获取Fragment
	 *
	 * @param path
	 * @return
	 */
	public static BaseFragment getFragmentByPath(String path) {
		// The cast assumes the route yields a BaseFragment. A route to any other type throws
		// ClassCastException, which is caught, so the method returns null, just as it does for any
		// routing failure.
		try {
			return (BaseFragment) buildPostcard(path)
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
		return null;
	}

	/**
	 * 通过路由获取Fragment
	 *
	 * @param uri
	 * @return
	 */
	public static BaseFragment getFragmentByUri(Uri uri) {
		// Same contract as getFragmentByPath, null on any failure, but ARouter takes the route
		// from the uri.
		try {
			Postcard postcard = buildPostcardFromUri(uri);
			return (BaseFragment) postcard.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
		return null;
	}

	/**
	 * 代理跳转页
	 *
	 * @param uri
	 */
	public static void openSkipModel(String uri) {
		// Uses the key "uri", while openSkipModelDefault sends to the same route under
		// "skipmodel"; the page receives whichever key its caller chose.
		try {
			buildPostcard("/skip_model/skip")
					.withString("uri", uri)
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * weex跳转
	 *
	 * @param url
	 */
	public static void openWeex(String url) {
		try {
			buildPostcard("/weex/open")
					.withString("url", url)
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * RN跳转
	 */
	public static void openReact(String moduleName, String url) {
		try {
			// moduleName goes under the lower-case key "modulename", next to "url".
			buildPostcard("/react/open")
					.withString("modulename", moduleName)
					.withString("url", url)
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * 跳转会员购买
	 */
	public static void openVipBuy() {
		// APIConfig.VIP_MARK is passed explicitly here, the same default openVipBuyUrl falls back
		// to for an empty url.
		openVipBuyUrl(APIConfig.VIP_MARK);
	}

	public static void openVipBuyUrl(String url) {
		try {
			// An empty or null url is replaced by APIConfig.VIP_MARK before the query check, so
			// the suffix is always added to a real address.
			if (TextUtils.isEmpty(url)) {
				url = APIConfig.VIP_MARK;
			}
			// The separator depends on existing query parameters: "page?a=1" becomes
			// "page?a=1&isnative=1", and "page" becomes "page?isnative=1". On a non-hierarchical
			// uri getQueryParameterNames throws UnsupportedOperationException; the catch below
			// swallows it, so no page opens.
			Set<String> set = Uri.parse(url).getQueryParameterNames();
			if (set != null && set.size() > 0) {
				url = url + "&isnative=1";
			} else {
				url = url + "?isnative=1";
			}

			// The title is a fixed label, and the url carries the isnative flag added above.
			buildPostcard("/vip/buy")
					.withString("title", "成为会员")
					.withString("url", url)
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * Applies the same VIP_MARK fallback and isnative suffix as openVipBuyUrl, but decides by
	 * getQuery. The result goes through WebViewFragment.createArgs into a RouterJumpInfo for
	 * "/vip/buy".
	 */
	public static Intent buildVipBuyIntent(Context context, String url) {
		if (TextUtils.isEmpty(url)) {
			url = APIConfig.VIP_MARK;
		}
		// The suffix is joined with '&' when the url already holds a query and with '?' otherwise.
		String separator = TextUtils.isEmpty(Uri.parse(url).getQuery()) ? "?" : "&";
		Bundle bundle = WebViewFragment.createArgs("成为会员", url + separator + "isnative=1");
		return SchemeFilterActivity.buildJumpInfoIntent(context, new RouterJumpInfo("/vip/buy", bundle));
	}

	/**
	 * 跳转激活码
	 */
	public static void openActivateCode() {
		try {
			buildPostcard("/vip/activatecode")
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * A null Bundle in the RouterJumpInfo makes jumpToIntent take its openPath branch, opening the
	 * route through a SCHEME_HOST uri instead of a postcard with extras.
	 */
	public static Intent buildActivateCodeIntent(Context context) {
		return SchemeFilterActivity.buildJumpInfoIntent(context, new RouterJumpInfo("/vip/activatecode", null));
	}

	/**
	 * 跳转主页
	 */
	public static void openHome(Context context) {
		// Opens with index 0, subindex 0 and no vip-zone tag, through openHomeIndex and then
		// openHomeWithTag.
		openHomeIndex(context, 0, 0);
	}

	/**
	 * The callback's finish flag is true exactly when HomeUtil.hasHomeActivity returns false for
	 * this context. addRecord is the only extra.
	 */
	public static void openHomeRecord(Context context, boolean addRecord) {
		try {
			buildPostcard("/home/main")
					.withBoolean("addrecord", addRecord)
					.navigation(context, new NeedFinishBeforePageCallback(context, !HomeUtil.hasHomeActivity(context)));
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}

	}

	public static void openHomeIndex(Context context, int position, int courseId) {
		openHomeWithTag(context, position, courseId, null);
	}

	/**
	 * courseId is sent under "subindex" and vipZone under "select_vip_zone_tag", null included.
	 * The finish flag follows the same hasHomeActivity rule as openHomeRecord.
	 */
	public static void openHomeWithTag(Context context, int position, int courseId, String vipZone) {
		try {
			buildPostcard("/home/main")
					.withInt("index", position)
					.withInt("subindex", courseId)
					.withString("select_vip_zone_tag", vipZone)
					.navigation(context, new NeedFinishBeforePageCallback(context, !HomeUtil.hasHomeActivity(context)));
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * Same extras as openHomeWithTag, but the caller's callback replaces
	 * NeedFinishBeforePageCallback, so no finish decision is made here.
	 */
	public static void openHomeWithCallback(Context context, int position, int courseId, String vipZone, NavigationCallback callback) {
		try {
			buildPostcard("/home/main")
					.withInt("index", position)
					.withInt("subindex", courseId)
					.withString("select_vip_zone_tag", vipZone)
					.navigation(context, callback);
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * Carries only index and subindex, with no vip-zone tag. When jumpToIntent replays it, the
	 * finish flag is whatever that caller passes, not the hasHomeActivity rule.
	 */
	public static Intent buildHomeIntent(Context context, int position, int courseId) {
		Bundle bundle = new Bundle();
		bundle.putInt("index", position);
		bundle.putInt("subindex", courseId);
		return SchemeFilterActivity.buildJumpInfoIntent(context, new RouterJumpInfo("/home/main", bundle));
	}

	/**
	 * 跳转签到详情
	 */
	public static void openSignDetailFromType(String fromType) {
		try {
			buildPostcard("/ymall/sign_detail")
					.withString("fromtype", fromType)
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}

	}

	/**
	 * The uri string has no scheme prefix: for signId 12 it is "/ymall/sign_detail?id=12", a bare
	 * route path plus query.
	 */
	public static Intent buildSignDetailIntent(Context context, int signId) {
		LogUtil.i(TAG, "getSignActivityUri id[" + signId + "]");
		Uri.Builder builder = new Uri.Builder();
		builder.encodedPath("/ymall/sign_detail");
		builder.appendQueryParameter("id", signId + "");
		return SchemeFilterActivity.buildUriIntent(context, builder.toString());
	}

	/**
	 * 跳转任务详情
	 */
	public static void openTaskDetail(int taskId, ArrayList<Integer> taskIdList, int taskStartFlag) {
		// taskStartFlag travels under "count". The Serializable cast holds for any ArrayList, and
		// a null list is attached as null.
		try {
			buildPostcard("/home/task_detail")
					.withInt("id", taskId)
					.withSerializable("list", (Serializable) taskIdList)
					.withInt("count", taskStartFlag)
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * 跳转会员专区
	 */
	public static void openVipZone(int index) {
		// Passes an empty tag, so the zone page always receives a "tag" string extra, even if it
		// is blank.
		openVipZoneWithTag(index, "");
	}

	/**
	 * 跳转会员专区
	 */
	public static void openVipZoneWithTag(int index, String vipZoneTag) {
		try {
			buildPostcard("/vip/vipzone")
					.withInt("index", index)
					.withString("tag", vipZoneTag)
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	public static Intent buildVipZoneIntent(Context context, int index) {
		// Passes a null tag, which buildVipZoneIntentWithTag leaves out of the bundle.
		return buildVipZoneIntentWithTag(context, index, null);
	}

	public static Intent buildVipZoneIntentWithTag(Context context, int index, String tag) {
		Bundle bundle = new Bundle();
		bundle.putInt("index", index);
		// Unlike openVipZoneWithTag, an empty or null tag is left out rather than sent as an empty
		// string.
		if (!TextUtils.isEmpty(tag)) {
			bundle.putString("tag", tag);
		}
		return SchemeFilterActivity.buildJumpInfoIntent(context, new RouterJumpInfo("/vip/vipzone", bundle));
	}

	/**
	 * 打开会员搜索
	 */
	public static void openVipSearch() {
		// Search type 0 with an empty keyword.
		openVipSearchWithType(0, "");
	}

	/**
	 * 打开会员搜索
	 *
	 * @param searchType
	 */
	public static void openVipSearchWithType(int searchType, String keyword) {
		try {
			buildPostcard("/vip/search")
					.withInt("searchtype", searchType)
					.withString("keyword", keyword)
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * Returns a configured fragment instead of opening a page. null comes back on any failure,
	 * including a route whose target is not a BaseFragment.
	 */
	public static BaseFragment getVipZoneFragment(String title, int selectedId, boolean inVipZoneActivity) {

		try {
			return (BaseFragment) buildPostcard("/vip/vipzonefragment")
					.withString("title", title)
					.withInt("select_vip_zone_id", selectedId)
					.withBoolean("in_vipzoneactivity", inVipZoneActivity)
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
		return null;
	}

	/**
	 * 时间选择
	 */
	public static void openSoundTimeSelect() {
		try {
			buildPostcard("/onesecond/onesecond_sound_time_select")
					.navigation();

		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	public static void openPhotoSelectOnsecond(final Activity context, String recordDateTime, int type) {
		try {
			// The selector opens only when READ_EXTERNAL_STORAGE is granted. Otherwise a dialog
			// offers to cancel or to go to the app settings, and nothing opens.
			if (PermissionUtil.isPermissionGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
				// type is used as the request code, so the selection returns to context's
				// onActivityResult under that code.
				buildPostcard("/photo/onesecondselect")
						.withString("recordDate", recordDateTime)
						.navigation(context, type);
			} else {
				//当没有权限时弹出提示窗口
				DialogUtil.showCustomAlertDialog(context,
						context.getString(R.string.permission_album_msg),
						"权限",
						"取消",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								DialogUtil.cancelDialog(v);
							}
						},
						"去设置",
							new View.OnClickListener() {
								// This button opens the app's settings screen.
								@Override
								public void onClick(View v) {
									// The fast-double-click guard keeps the settings screen from
									// opening twice.
									if (!ButtonClickUtil.isFastDoubleClick((v))) {
										DialogUtil.cancelDialog(v);
										// The app details screen lets the user grant the permission.
										Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
												Uri.fromParts("package", context.getPackageName(), null));
										context.startActivity(intent);
									}
								}
							});
			}
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * 跳入有赞加载指定网址
	 *
	 * @param title
	 * @param url
	 */
	public static void openYouzanLoad(Context context, String title, String url, String goodsId, int requestCode) {
		// No try block: a context that is not an Activity throws ClassCastException at the cast,
		// and routing errors also reach the caller. goodsId is sent under "goodsOrder".
		buildPostcard("/youzan/load")
				.withString("title", title)
				.withString("url", url)
				.withString("goodsOrder", goodsId)
				.navigation((Activity) context, requestCode);
	}

	/**
	 * Carries only title and url; the goodsOrder extra and request code of openYouzanLoad have no
	 * counterpart in the replayed jump.
	 */
	public static Intent buildYouzanIntent(Context context, String title, String url) {
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("url", url);
		return SchemeFilterActivity.buildJumpInfoIntent(context, new RouterJumpInfo("/youzan/load", bundle));
	}

	/**
	 * 豆粒首页
	 */
	public static void openYmallBean(boolean isFromSign) {
		// No try block, so a routing failure here reaches the caller.
		buildPostcard("/ymall/bean")
				.withBoolean("isFromSign", isFromSign)
				.navigation();
	}

	/**
	 * 豆粒详情首页
	 */
	public static void openBeanDetail(int type) {
		// type is sent under the key "index".
		buildPostcard("/ymall/bean_detail")
				.withInt("index", type)
				.navigation();
	}

	public static Intent buildBeanDetailIntent(Context context, int type) {
		Bundle bundle = new Bundle();
		bundle.putInt("index", type);
		return SchemeFilterActivity.buildJumpInfoIntent(context, new RouterJumpInfo("/ymall/bean_detail", bundle));
	}

	/**
	 * 打开 优惠券列表
	 * @param context
	 * @param couponId
	 * @param tabType
	 */
	public static void openCoupon(Context context, String couponId, int tabType, int pkgid) {
		// Passes request code 0, so even this plain open goes through navigation(Activity,
		// requestCode) and needs an Activity context.
		openCouponList(context, 0, couponId, tabType, pkgid);
	}

	/**
	 * No try block; the Activity cast and any routing error propagate to the caller.
	 */
	public static void openCouponList(Context context, int requestCode, String couponId, int tabType, int pkgid) {
		buildPostcard("/coupon/list")
				.withString("couponId", couponId)
				.withInt("type", tabType)
				.withInt("pkgid", pkgid)
				.navigation((Activity)context, requestCode);
	}

	/**
	 * "path" goes into the bundle because buildBundleIntent reads the route from that key.
	 * couponId is left out when empty, while type and pkgid are always present.
	 */
	public static Intent buildCouponIntent(Context context, String couponId, int tabType, int pkgid) {
		Bundle bundle = new Bundle();
		if (!TextUtils.isEmpty(couponId)) {
			bundle.putString("couponId", couponId);
		}

		bundle.putInt("type", tabType);
		bundle.putInt("pkgid", pkgid);
		bundle.putString("path", "/coupon/list");
		return buildBundleIntent(context, bundle);
	}


	/**
	 * Same pattern: "path" names the route for buildBundleIntent, and id becomes a query
	 * parameter.
	 */
	public static Intent buildLectureIntroIntentById(Context context, int id) {
		Bundle bundle = new Bundle();
		bundle.putString("path", "/lecture/intro");
		bundle.putInt("id", id);
		return buildBundleIntent(context, bundle);
	}

	/**
	 * 在线课程列表详情
	 * @param id
	 */
	public static void openLectureIntro(int id, CommentListResponseData.CommentInfo commentInfo, String from) {
		// "type" is always false here. The comment info goes in as a Serializable, whereas
		// buildLectureIntroIntent sends it as JSON text.
		buildPostcard("/lecture/intro")
				.withInt("id", id)
				.withBoolean("type", false)
				.withString("from", from)
				.withSerializable("comment_data", commentInfo)
				.navigation();
	}

	public static Intent buildLectureIntroIntent(Context context, int id, CommentListResponseData.CommentInfo commentInfo, String from) {
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putBoolean("type", false);
		bundle.putString("from", from);
		if (commentInfo != null) {
			// Gson turns commentInfo into JSON text because buildBundleIntent flattens every value
			// with toString. An object put directly would arrive as its toString form.
			bundle.putString("comment_data", new Gson().toJson(commentInfo));
		}
		bundle.putString("path", "/lecture/intro");
		return buildBundleIntent(context, bundle);
	}

	/**
	 * 跳转编辑帖子界面
	 *
	 * @param topicId
	 * @param shareContentType {@link ShareContent.ContentType}
	 * @param flag
	 */
	public static void openCoupEdit(int topicId, String knowledgeTitle, int shareContentType, int flag) {
		// topicId goes under "KnowledgeId" and shareContentType under "KnowledgeType"; the title
		// goes under "title".
		buildPostcard("/coup/edit")
				.withInt("KnowledgeId", topicId)
				.withString("title", knowledgeTitle)
				.withInt("KnowledgeType", shareContentType)
				.navigation();
	}

	/**
	 * 跳转编辑帖子界面，等待返回结果
	 *
	 * @param topicId
	 * @param shareContentType
	 * @param requestCode
	 */
	public static void openCoupEditForResult(Context context, int topicId, String knowledgeTitle, int shareContentType, int requestCode) {
		// Same extras as openCoupEdit, but started for a result; context must be an Activity, and
		// nothing is caught.
		buildPostcard("/coup/edit")
				.withInt("KnowledgeId", topicId)
				.withString("title", knowledgeTitle)
				.withInt("KnowledgeType", shareContentType)
				.navigation((Activity) context, requestCode);
	}

	/**
	 * coupDetail must be non-null, since its kid and title are read with no check; the whole
	 * object also travels under "content".
	 */
	public static void openCoupEditWithPhotos(Context context, FindCoupPageByKidRequest.CoupDetailResponseData.CoupDetail coupDetail, List<ImageInfor> selectedPhotos, int requestCode) {
		Postcard postcard = buildPostcard("/coup/edit")
				.withInt("KnowledgeId", coupDetail.getKid())
				.withSerializable("content", coupDetail)
				.withString("title", coupDetail.getKnowledgeTitle());
		// Each ImageInfor becomes a PosPhotoBean whose local path and server url are both the
		// image url, plus the server image id. For two images, "selected_photo" holds two beans in
		// the same order; with none, the key is not set.
		if (Util.getCount(selectedPhotos) > 0) {
			ArrayList<PosPhotoBean> photoBeans = new ArrayList<>();
			for (ImageInfor photo : selectedPhotos) {
				PosPhotoBean photoBean = new PosPhotoBean(photo.getImgUrl());
				photoBean.setServerImageUrl(photo.getImgUrl());
				photoBean.setServerImageId(photo.getImg_Id());
				photoBeans.add(photoBean);
			}
			postcard.withObject("selected_photo", (Object) photoBeans);
		}
		postcard.navigation((Activity) context, requestCode);
	}

	/**
	 * 打开详情，附带评论信息
	 *
	 * @param topicIdList
	 * @param commentInfo
	 */
	public static void openCoupDetailWithComment(ArrayList<Integer> topicIdList, CommentListResponseData.CommentInfo commentInfo) {
		// Fixed refer "msgcoup", index 0 and no keyboard; the comment info is what sets this apart
		// from openCoupDetailWithRefer.
		openCoupDetailFull(0, topicIdList, commentInfo, 0, 0, 0, 0, "msgcoup", false);
	}

	/**
	 * 打开详情，按照指定refer
	 *
	 * @param topicIdList
	 * @param refer
	 */
	public static void openCoupDetailWithRefer(ArrayList<Integer> topicIdList, String refer) {
		openCoupDetailFull(0, topicIdList, null, 0, 0, 0, 0, refer, false);
	}

	/**
	 * 打开详情，设置api类型
	 *
	 * @param topicIdList
	 * @param isUpdateEvent
	 * @param refer
	 */
	public static void openCoupDetailWithEvent(ArrayList<Integer> topicIdList, int isUpdateEvent, String refer) {
		openCoupDetailFull(0, topicIdList, null, isUpdateEvent, 0, 0, 0, refer, false);
	}

	/**
	 * 打开详情，设置位置和api类型
	 *
	 * @param position
	 * @param topicIdList
	 * @param isUpdateEvent
	 * @param refer
	 */
	public static void openCoupDetailWithApi(int position, ArrayList<Integer> topicIdList, int isUpdateEvent, int eventPosition, String refer) {
		openCoupDetailFull(position, topicIdList, null, isUpdateEvent, 0, 0, eventPosition, refer, false);
	}

	/**
	 * 打开详情，设置键盘状态
	 *
	 * @param topicIdList
	 * @param eventPosition
	 * @param refer
	 * @param showKeyboard
	 */
	public static void openCoupDetailWithKeyboard(ArrayList<Integer> topicIdList, int eventPosition, String refer, boolean showKeyboard) {
		openCoupDetailFull(0, topicIdList, null, 0, 0, 0, eventPosition, refer, showKeyboard);
	}

	public static void openCoupDetailWithPosition(ArrayList<Integer> topicIdList, int isUpdateEvent, int eventPosition, String refer) {
		openCoupDetailFull(0, topicIdList, null, isUpdateEvent, 0, 0, eventPosition, refer, false);
	}

	/**
	 * knowledgeId is sent as "day_ts" and fragTag as "start_ts"; every wrapper above passes 0 for
	 * both. The id list goes through withObject, not as a Serializable, and commentInfo may be
	 * null. No try block.
	 */
	public static void openCoupDetailFull(int position, ArrayList<Integer> topicIdList, CommentListResponseData.CommentInfo commentInfo, int isUpdateEvent, long knowledgeId, long fragTag, int eventPosition, String refer, boolean showKeyboard) {
		buildPostcard("/coup/detail")
				.withInt("index", position)
				.withObject("list", (Object) topicIdList)
				.withSerializable("comment_data", commentInfo)
				.withInt("api_type", isUpdateEvent)
				.withLong("day_ts", knowledgeId)
				.withLong("start_ts", fragTag)
				.withInt("EventPosition", eventPosition)
				.withString("refer", refer)
				.withBoolean("show_keyboard", showKeyboard)
				.navigation();
	}

	/**
	 * Sends a single id under "id", whereas openCoupDetailFull sends a list under "list" together
	 * with an index.
	 */
	public static Intent buildCoupDetailIntent(Context context, int topicId, String refer) {
		Bundle bundle = new Bundle();
		bundle.putInt("id", topicId);
		bundle.putString("refer", refer);
		return SchemeFilterActivity.buildJumpInfoIntent(context, new RouterJumpInfo("/coup/detail", bundle));
	}

	/**
	 * 食谱分享
	 *
	 * @param recipeDetail
	 */
	public static void openRecipeShare(Serializable recipeDetail) {
		// The content type is fixed to ShareContent.ContentType.Recipe and sent as a Serializable
		// enum under "type".
		buildPostcard("/publish/share")
				.withSerializable("recipe_detail", recipeDetail)
				.withSerializable("type", ShareContent.ContentType.Recipe)
				.navigation();
	}

	/**
	 * 知识库分享
	 *
	 * @param id
	 * @param title
	 * @param summary
	 * @param image
	 * @param url
	 * @param type
	 */
	public static void openShareContentType(int id, String title, String summary, String image, String url, ShareContent.ContentType type, String chapterName) {
		// summary goes under "content", image under "share_image" and url under "shareurl". The
		// content type is a Serializable enum under "type".
		buildPostcard("/publish/share")
				.withInt("id", id)
				.withString("title", title)
				.withString("content", summary)
				.withString("share_image", image)
				.withString("shareurl", url)
				.withSerializable("type", type)
				.withString("chapter_name", chapterName)
				.navigation();
	}

	public static void openRecipeCategory(int index) {
		buildPostcard("/recipe/category")
				.withInt("index", index)
				.navigation();
	}

	public static Intent buildRecipeCategoryIntent(Context context, int index) {
		Bundle bundle = new Bundle();
		bundle.putInt("index", index);
		return SchemeFilterActivity.buildJumpInfoIntent(context, new RouterJumpInfo("/recipe/category", bundle));
	}

	/**
	 * 跳转菜谱列表
	 *
	 * @param categoryId
	 * @param refer
	 * @param categoryName
	 */
	public static void openMaterialList(int categoryId, String refer, String categoryName) {
		// refer is sent as "keyword" and categoryName as "name", next to the category id under
		// "id".
		buildPostcard("/recipe/material_list")
				.withInt("id", categoryId)
				.withString("keyword", refer)
				.withString("name", categoryName)
				.navigation();
	}

	/**
	 * 跳转公告
	 *
	 * @param isBoardActivity
	 */
	public static void openBoard(boolean isBoardActivity) {
		buildPostcard("/board/index")
				.withBoolean("type", isBoardActivity)
				.navigation();
	}

	/**
	 * 打开菜谱列表
	 */
	public static void openRecipeList() {
		buildPostcard("/recipe/list")
				.navigation();
	}

	/**
	 * Build intent to go to recipe list
	 *
	 * @param context
	 * @return
	 */
	public static Intent buildRecipeListIntent(Context context) {
		// A null bundle makes jumpToIntent fall back to openPath, so the list opens through a
		// scheme uri.
		return SchemeFilterActivity.buildJumpInfoIntent(context, new RouterJumpInfo("/recipe/list", null));
	}

	/**
	 * 打开知识填充页面
	 * @param content
	 */
	public static void openKnowledgePadding(Serializable content) {
		buildPostcard("/knowledge/padding")
				.withSerializable("content", content)
				.navigation();
	}

	public static void openMessageList() {
		buildPostcard("/message/list")
				.navigation();
	}

	/**
	 * step is sent under the key "type".
	 */
	public static Intent buildMessageListIntent(Context context, int step) {
		Bundle bundle = new Bundle();
		bundle.putInt("type", step);
		return SchemeFilterActivity.buildJumpInfoIntent(context, new RouterJumpInfo("/message/list", bundle));
	}

	/**
	 * 跳转个人动态
	 *
	 * @param id
	 * @param title
	 * @param tabType
	 */
	public static void openPersonalDynamic(int id, String title, int tabType) {
		buildPostcard("/mine/personaldynamic")
				.withInt("id", id)
				.withString("title", title)
				.withInt("tab_type", tabType)
				.navigation();
	}

	public static Intent buildPersonalDynamicIntent(Context context, int id, String title, int tabType) {
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putInt("id", id);
		bundle.putInt("tab_type", tabType);
		return SchemeFilterActivity.buildJumpInfoIntent(context, new RouterJumpInfo("/mine/personaldynamic", bundle));
	}

	/**
	 * 音乐播放页面
	 *
	 * @param content
	 * @param <T>
	 */
	public static <T> void openMusicPlay(T content) {
		// content must implement Parcelable. The cast is checked at run time, and a
		// ClassCastException is not caught here.
		buildPostcard("/music/play")
				.withParcelable("content", (Parcelable) content)
				.navigation();
	}

	/**
	 * 跳转笔记页面
	 *
	 * @param id
	 */
	public static void openNoteDetail(int id) {
		buildPostcard("/note/detail")
				.withInt("id", id)
				.navigation();
	}

	/**
	 * 打开笔记详情，设置评论信息
	 *
	 * @param id
	 * @param commentData
	 * @param <T>
	 */
	public static <T> void openNoteDetailWithComment(int id, T commentData) {
		// The comment data goes through withObject; openRecipeDetail sends its comment data with
		// withSerializable instead.
		buildPostcard("/note/detail")
				.withInt("id", id)
				.withObject("comment_data", commentData)
				.navigation();
	}

	/**
	 * 打开笔记详情，设置键盘状态
	 *
	 * @param id
	 * @param showKeyboard
	 * @param commentData
	 * @param <T>
	 */
	public static <T> void openNoteDetailWithKeyboard(int id, boolean showKeyboard, T commentData) {
		buildPostcard("/note/detail")
				.withInt("id", id)
				.withBoolean("show_keyboard", showKeyboard)
				.withObject("comment_data", commentData)
				.navigation();
	}

	public static Intent buildNoteDetailIntent(Context context, int id) {
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		return SchemeFilterActivity.buildJumpInfoIntent(context, new RouterJumpInfo("/note/detail", bundle));
	}

	/**
	 * 跳转笔记编辑
	 *
	 * @param chapterId
	 * @param courseId
	 * @param type
	 * @param chapterName
	 * @param courseName
	 */
	public static void openNoteEdit(int chapterId, int courseId, int type, String chapterName, String courseName) {
		// chapter and course ids, names and the type go under snake-case keys such as "chapter_id"
		// and "course_name".
		buildPostcard("/note/edit")
				.withInt("chapter_id", chapterId)
				.withInt("course_id", courseId)
				.withInt("type", type)
				.withString("chapter_name", chapterName)
				.withString("course_name", courseName)
				.navigation();
	}

	/**
	 * 跳转孕宝故事页面
	 *
	 * @param id
	 */
	public static void openStoryDetail(int id) {
		buildPostcard("/pregnant/story_detail")
				.withInt("id", id)
				.navigation();
	}

	/**
	 * 跳转收藏
	 */
	public static void openFavorite() {
		buildPostcard("/mine/favorite")
				.navigation();
	}

	/**
	 * 跳转我的评论
	 *
	 * @param uicon
	 * @param nickname
	 */
	public static void openMineComment(String uicon, String nickname) {
		buildPostcard("/mine/comment")
				.withString("uicon", uicon)
				.withString("nickname", nickname)
				.navigation();
	}

	/**
	 * 跳转赞过页面
	 */
	public static void openPraisedCoup() {
		// The "praised_coup" flag is always true from this entry point.
		buildPostcard("/mine/praised_coup")
				.withBoolean("praised_coup", true)
				.navigation();
	}

	/**
	 * 跳转课堂学习记录列表
	 *
	 * @param requestCode
	 * @param data
	 * @param <T>
	 */
	public static <T> void openLectureRecord(Context context, int requestCode, T data) {
		// data must be Serializable for the cast. A positive requestCode starts the page for a
		// result and needs an Activity context, while 0 or below uses plain navigation():
		// requestCode 3 takes the first way, 0 the second.
		Postcard postcard = buildPostcard("/lecture/record")
				.withSerializable("content", (Serializable) data);
		if (requestCode > 0) {
			postcard.navigation((Activity) context, requestCode);
		} else {
			postcard.navigation();
		}
	}

	/**
	 * 跳转绑定手机号码
	 */
	public static void openBindPhone(boolean isPublish, String data, String mobile) {
		// isPublish goes under "is_bind", data under "code" and mobile under "phone_number".
		// openBindPhonePublish uses different keys on the same route.
		buildPostcard("/mine/bind_phone")
				.withBoolean("is_bind", isPublish)
				.withString("code", data)
				.withString("phone_number", mobile)
				.navigation();
	}

	public static void openBindPhonePublish(String mobile) {
		// Sets "is_publish" true and puts the mobile under "content", the same keys
		// openRegisterBindPhone sets with is_publish false.
		buildPostcard("/mine/bind_phone")
				.withBoolean("is_publish", true)
				.withString("content", mobile)
				.navigation();
	}

	public static Intent openIntentRoute(Context context, Intent intent){
		// Turns an explicit intent whose target class carries a @Route annotation into a scheme
		// uri intent for SchemeFilterActivity. The intent comes back unchanged in these cases: it
		// is null, it has no component or class name, the class cannot be loaded, the annotation
		// is absent, the annotation's path() value is empty, or that value is "/skip_model/skip".
		if (intent != null) {
			ComponentName componentName = intent.getComponent();
			if (componentName != null && !TextUtils.isEmpty(componentName.getClassName())) {
				try {
					// Only ClassNotFoundException is caught; any other throwable from loading or
					// initialising the class propagates to the caller.
					Class<?> clazz = Class.forName(componentName.getClassName());
					Route route = clazz.getAnnotation(Route.class);
					if (route != null && !TextUtils.isEmpty(route.path())
							&& !"/skip_model/skip".equals(route.path())) {
						// setClass redirects the caller's own intent object to
						// SchemeFilterActivity before a new intent is built, so the passed intent
						// is altered even though a different one is returned.
						intent.setClass(context, SchemeFilterActivity.class);
						Uri.Builder builder = new Uri.Builder();
						builder.encodedPath(SCHEME_HOST+route.path());
						Bundle bundle = intent.getExtras();
						if(bundle != null){
							Set<String> set = bundle.keySet();
							if (set != null && set.size() > 0) {
								for (String key : set) {
									Object value = bundle.get(key);
									// Each extra is flattened to text with toString, so types are
									// lost: an int 5 becomes "5", a boolean becomes "true" or
									// "false", and a null value becomes an empty parameter.
									builder.appendQueryParameter(key, value == null ? "" : value.toString());
								}
							}
						}
						return SchemeFilterActivity.buildUriIntent(context, builder.toString());
					}
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		return intent;
	}

	/**
	 * 根据bundle构建跳转
	 * @param bundle
	 */
	public static Intent buildBundleIntent(Context context, Bundle bundle) {
		// With a null bundle, or no non-empty "path" entry, the builder stays empty and an empty
		// uri string is passed to buildUriIntent.
		Uri.Builder builder = new Uri.Builder();
		if(bundle!= null && !TextUtils.isEmpty(bundle.getString("path"))){
			builder.encodedPath(SCHEME_HOST+bundle.getString("path"));
			Set<String> set = bundle.keySet();
			if (set != null && set.size() > 0) {
				// The loop copies "path" too, so it appears both as the uri path and as a query
				// parameter. For path "/lecture/intro" and id 7, the uri is SCHEME_HOST +
				// "/lecture/intro" plus path and id parameters, "/" percent-encoded, in keySet
				// order.
				for (String key : set) {
					Object value = bundle.get(key);
					builder.appendQueryParameter(key, value == null ? "" : value.toString());
				}
			}
		}
		return SchemeFilterActivity.buildUriIntent(context, builder.toString());
	}

	/**
	 * Intentionally does nothing.
	 */
	public static void ignoreChatArgs(Context context, String doctorUid, Serializable consultInfo, String title, String content,  ArrayList<PosPhotoBean> selectedPhotos, String message) {
	}

	/**
	 * Intentionally does nothing.
	 */
	public static void ignoreBundle(Bundle bundle) {

	}

	/**
	 * Bare route path with no scheme prefix: for taskId 9 and flag 1 the string is
	 * "/home/task_detail?id=9&count=1".
	 */
	public static Intent buildTaskActivityIntent(Context context, int taskId, int taskStartFlag) {
		LogUtil.i(TAG, "getTaskActivityIntent id[" + taskId + "]  count [" + taskStartFlag + "]");
		Uri.Builder builder = new Uri.Builder();
		builder.encodedPath("/home/task_detail");
		builder.appendQueryParameter("id", taskId + "");
		builder.appendQueryParameter("count", taskStartFlag + "");
		return SchemeFilterActivity.buildUriIntent(context, builder.toString());
	}

	public static void openTalents() {
		try {
			buildPostcard("/discovery/talents")
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	public static Intent buildTalentsIntent(Context context) {
		Uri.Builder builder = new Uri.Builder();
		// Bare route path with no query; SCHEME_HOST is not prefixed here.
		builder.encodedPath("/discovery/talents");
		return SchemeFilterActivity.buildUriIntent(context, builder.toString());
	}

	public static void openSpecialList() {
		try {
			buildPostcard("/discovery/special_list")
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	public static Intent buildSpecialListIntent(Context context) {
		Uri.Builder builder = new Uri.Builder();
		builder.encodedPath("/discovery/special_list");
		return SchemeFilterActivity.buildUriIntent(context, builder.toString());
	}

	public static void openSpecialDetail(int kid) {
		try {
			buildPostcard("/discovery/special_detail")
					.withInt("kid", kid)
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * specialDetailKid goes under "kid" in a bare route path, matching the key openSpecialDetail
	 * uses.
	 */
	public static Intent buildSpecialDetailIntent(Context context, int specialDetailKid) {
		Uri.Builder builder = new Uri.Builder();
		builder.encodedPath("/discovery/special_detail");
		builder.appendQueryParameter("kid", specialDetailKid + "");
		return SchemeFilterActivity.buildUriIntent(context, builder.toString());
	}

	public static void openVaccineList() {
		// No try block, so routing failures reach the caller.
		buildPostcard("/vaccine/vaccine_list")
		.navigation();
	}

	public static void openVaccineDetail(int mcode) {
		buildPostcard("/vaccine/vaccine_detail")
		.withInt("id", mcode)
		.navigation();

	}

	public static Intent buildVaccineDetailIntent(Context context, int mcode) {
		Uri.Builder builder = new Uri.Builder();
		// Bare path with the code under "id", the key openVaccineDetail also uses.
		builder.encodedPath("/vaccine/vaccine_detail");
		builder.appendQueryParameter("id", mcode + "");
		return SchemeFilterActivity.buildUriIntent(context, builder.toString());
	}

	public static void openAntenatalList() {
		buildPostcard("/antenatal/antenatal_list")
				.navigation();
	}

	public static void openAntenatalDetail(int mcode) {
		buildPostcard("/antenatal/antenatal_detail")
				.withInt("id", mcode)
				.navigation();
	}

	public static Intent buildAntenatalDetailIntent(Context context, int mcode) {
		Uri.Builder builder = new Uri.Builder();
		// Same shape as the vaccine intent: a bare path with the code under "id".
		builder.encodedPath("/antenatal/antenatal_detail");
		builder.appendQueryParameter("id", mcode + "");
		return SchemeFilterActivity.buildUriIntent(context, builder.toString());
	}

	/**
	 * 视频登录页面
	 * @param context
	 */
	public static void openVideoLogin(Context context, boolean finishThis) {
		// finishThis becomes the callback's finish flag. No "add_account" extra is set, unlike
		// openVideoLoginAddAccount.
		buildPostcard("/reslogin/video")
				.navigation(context, new NeedFinishBeforePageCallback(context, finishThis));
	}

	/**
	 * 视频登录页面默认模式
	 * @param context
	 */
	public static void openVideoLoginDefault(Context context) {
		// Delegates to openVideoLoginAddAccount, so this still sends "add_account" true, with
		// finishThis false.
		openVideoLoginAddAccount(context, false);
	}

	/**
	 * 视频登录页面添加账号模式
	 * @param context
	 */
	public static void openVideoLoginAddAccount(Context context, boolean finishThis) {
		buildPostcard("/reslogin/video")
				.withBoolean("add_account", true)
				.navigation(context, new NeedFinishBeforePageCallback(context, finishThis));
	}

	/**
	 * Replays a RouterJumpInfo stored under "jumpinfo" by the build...Intent methods. Returns true
	 * once a navigation call returns without throwing. Returns false when there is no jump info or
	 * anything throws, including for a null data intent.
	 */
	public static boolean jumpToIntent(Context context, Intent data, boolean needFinishBefore) {
		boolean result = false;
		try {
			RouterJumpInfo information = (RouterJumpInfo) data.getParcelableExtra("jumpinfo");
			LogUtil.i(TAG, "jumpto jumpInfo["+information+"] isNeedFinish["+needFinishBefore+"]");
			if (information != null) {
				// A null bundle routes by scheme uri through openPath; otherwise Postcard.with
				// takes the bundle as the postcard's extras. Both branches hand needFinishBefore
				// to NeedFinishBeforePageCallback.
				if (information.getBundle() == null) {
					openPath(context, information.getPath(), needFinishBefore);
				} else {
					Postcard postcard = buildPostcard(information.getPath());
					postcard.with(information.getBundle());
					postcard.navigation(context, new NeedFinishBeforePageCallback(context, needFinishBefore));
				}
				result = true;
			}
		} catch (Throwable e) {
			LogUtil.i(TAG, "jumpto jumpInfo Throwable ["+e.toString()+"]");
			e.printStackTrace();
		}
		return result;
	}

	public static void openReloginDetailDefault() {
		// No jump info, login true, tokenExpired false, type 0, no account text, and add_account
		// true.
		openReloginDetailWithJump((RouterJumpInfo)null);
	}

	public static void openReloginDetailWithLogin(boolean login) {
		// Only login varies; there is no jump info, type is 0, and add_account is true.
		openReloginDetailFull(null, login, false, 0, null, true);
	}
	/**
	 * 重新登录详情
	 * @param context
	 */
	public static void openReloginDetailWithContext(Context context, boolean addAccount) {
		// Passes login true, tokenExpired false, type 0 and no jump info. context may be null, as
		// openCommentEdit passes it.
		openReloginDetailWithContextFull(context, null, true, false, 0, null, addAccount);
	}

	public static void openReloginDetailWithStatus(boolean login, boolean tokenExpired, int loginWeChatOrMobile, String account) {
		openReloginDetailFull(null,login,tokenExpired,loginWeChatOrMobile,account,true);
	}

	public static void openReloginDetailWithJump(RouterJumpInfo jumpInfo) {
		openReloginDetailFull(jumpInfo, true, false, 0, null, true);
	}

	/**
	 * jumpinfo is attached only when non-null, while the other five extras are always set, a null
	 * account included. This variant navigates without a callback.
	 */
	public static void openReloginDetailFull(RouterJumpInfo jumpInfo, boolean login, boolean tokenExpired, int loginWeChatOrMobile, String account, boolean addAccount) {
		Postcard postcard = buildPostcard("/reslogin/reslogin_detail");

		if(jumpInfo!= null) {
			postcard.withParcelable("jumpinfo",jumpInfo);
		}
		postcard.withBoolean("islogin", login);
		postcard.withBoolean("istokenexpired", tokenExpired);
		postcard.withInt("type", loginWeChatOrMobile);
		postcard.withString("msg",account);
		postcard.withBoolean("add_account",addAccount);

		postcard .navigation();
	}

	/**
	 * Same extras as openReloginDetailFull, but navigation goes through the given context with a
	 * finish flag of true.
	 */
	public static void openReloginDetailWithContextFull(Context context, RouterJumpInfo jumpInfo, boolean login, boolean tokenExpired, int loginWeChatOrMobile, String account, boolean addAccount) {
		Postcard postcard = buildPostcard("/reslogin/reslogin_detail");

		if(jumpInfo!= null) {
			postcard.withParcelable("jumpinfo",jumpInfo);
		}
		postcard.withBoolean("islogin", login);
		postcard.withBoolean("istokenexpired", tokenExpired);
		postcard.withInt("type", loginWeChatOrMobile);
		postcard.withString("msg",account);
		postcard.withBoolean("add_account",addAccount);

		postcard .navigation(context, new NeedFinishBeforePageCallback(context, true));
	}

	/**
	 * 打开注册完善信息页面
	 *
	 * @param phoneNumber        手机号
	 * @param code
	 * @param verificationCode
	 * @param createNewAccount
	 * @param jumpInfo           跳转详情
	 */
	public static void openRegisterPerfect(String phoneNumber, String code, String
			verificationCode, boolean createNewAccount, RouterJumpInfo jumpInfo) {
		// thirdParty defaults to false.
		openRegisterPerfectThirdParty(false, phoneNumber, code, verificationCode,  createNewAccount, jumpInfo);
	}

	/**
	 * The phone fields go in through putPhoneCodes. No third-party ids are attached, only the
	 * is_third_party flag and add_account.
	 */
	public static void openRegisterPerfectThirdParty(boolean thirdParty, String phoneNumber, String code, String verificationCode, boolean createNewAccount, RouterJumpInfo jumpInfo) {
		Postcard postcard = buildPostcard("/reslogin/register_rerfect_information");
		if(jumpInfo!= null) {
			postcard.withParcelable("jumpinfo",jumpInfo);
		}
		postcard.withBoolean("is_third_party", thirdParty);
		putPhoneCodes(postcard, phoneNumber, code, verificationCode);
		postcard.withBoolean( "add_account", createNewAccount);
		postcard .navigation();
	}

	/**
	 * jumpinfo and all third-party fields come from putThirdPartyParams; no phone fields are set
	 * here.
	 */
	public static void openRegisterPerfectWithUnion(boolean thirdParty, String thirdPartyUid, int thirdPartyType, String thirdPartyToken, String nickname, String nickimage, String unionId, boolean addAccount, RouterJumpInfo jumpInfo) {
		Postcard postcard = buildPostcard("/reslogin/register_rerfect_information");
		putThirdPartyParams(postcard, thirdParty, thirdPartyUid, thirdPartyType, thirdPartyToken, nickname, nickimage, unionId, addAccount, jumpInfo);
		postcard .navigation();
	}

	/**
	 * Phone fields go first and third-party fields second. The two helpers write disjoint keys, so
	 * the order does not change the extras.
	 */
	public static void openRegisterPerfectFull(boolean thirdParty, String phoneNumber, String code, String verificationCode, String openid, int wechatOrMobile, String access, String nickname, String nickimage, String unionid, boolean addAccount, RouterJumpInfo jumpInfo) {
		Postcard postcard = buildPostcard("/reslogin/register_rerfect_information");
		putPhoneCodes(postcard, phoneNumber, code, verificationCode);
		putThirdPartyParams(postcard, thirdParty, openid, wechatOrMobile, access, nickname, nickimage, unionid, addAccount, jumpInfo);
		postcard.navigation();
	}

	/**
	 * Writes "mobile", "code" and "verification_code"; null values are attached as null strings,
	 * not skipped.
	 */
	public static void putPhoneCodes(Postcard postcard, String phoneNumber, String code, String verificationCode) {
		postcard.withString("mobile", phoneNumber);
		postcard.withString("code", code);
		postcard.withString( "verification_code", verificationCode);
	}

	/**
	 * Only jumpinfo is optional. openid goes under "third_party_uid", wechatOrMobile under
	 * "third_party_type", access under "third_party_token" and unionid under
	 * "third_party_unionid".
	 */
	public static void putThirdPartyParams(Postcard postcard, boolean thirdParty, String openid, int wechatOrMobile, String access, String nickname, String nickimage, String unionid, boolean addAccount, RouterJumpInfo jumpInfo) {
		if(jumpInfo!= null) {
			postcard.withParcelable("jumpinfo",jumpInfo);
		}
		postcard.withBoolean( "is_third_party", thirdParty);
		postcard.withString("third_party_uid", openid);
		postcard.withInt( "third_party_type", wechatOrMobile);
		postcard.withString( "third_party_token", access);
		postcard.withString( "nickname", nickname);
		postcard.withString( "nickimage", nickimage);
		postcard.withString( "third_party_unionid", unionid);
		postcard.withBoolean("add_account", addAccount);
	}

	/**
	 * 第三方登录绑定手机号
	 */
	public static void openRegisterBindPhone(String phoneNumber, boolean thirdParty, String openid, int wechatOrMobile, String access, String nickname, String nickimage, String unionid, boolean addAccount, RouterJumpInfo jumpInfo) {
		// After the shared third-party extras, "is_publish" false and the phone number under
		// "content" are added, the keys openBindPhonePublish sets with true.
		Postcard postcard = buildPostcard("/reslogin/register_bind_phone");
		putThirdPartyParams(postcard, thirdParty, openid, wechatOrMobile, access, nickname, nickimage, unionid, addAccount, jumpInfo);
		postcard.withBoolean("is_publish", false);
		postcard.withString("content", phoneNumber);
		postcard .navigation();
	}

	public static void openLoginDetailDefault(String phoneCode, String phoneNumber) {
		// Null jump info and add_account false; the cast only marks the null as a RouterJumpInfo.
		openLoginDetail((RouterJumpInfo)null, phoneCode, phoneNumber, false);
	}

	/**
	 * 登录详情页
	 * @param jumpInfo
	 * @param phoneCode
	 * @param phoneNumber
	 * @param addAccount
	 */
	public static void openLoginDetail(RouterJumpInfo jumpInfo, String phoneCode, String phoneNumber, boolean addAccount) {
		// jumpinfo is added only when non-null. The phone code, phone and add_account are always
		// set.
		Postcard postcard = buildPostcard("/reslogin/login_detail");
		if(jumpInfo!= null) {
			postcard.withParcelable("jumpinfo",jumpInfo);
		}
		postcard.withString("phone_code", phoneCode);
		postcard.withString("phone", phoneNumber);
		postcard.withBoolean( "add_account", addAccount);
		postcard .navigation();
	}

	/**
	 * 注册页面
	 * @param addAccount
	 */
	public static void openRegisterDetail(boolean addAccount){
		buildPostcard("/reslogin/register_detail")
				.withBoolean("add_account", addAccount)
				.navigation();
	}

	/**
	 * Bare route path with no scheme prefix. For topicId 5, list [3, 5], fromNotification true,
	 * showKeyboard false and eventPosition 2, the query carries id=5, add_coup=false, ids as the
	 * percent-encoded JSON "[3,5]", type=1, EventPosition=2 and EventType. Returns null if
	 * anything throws.
	 */
	public static Intent buildKnowledgeDetailIntent(Context context, int topicId,
													ArrayList<Integer> topicIdList, boolean fromNotification, boolean showKeyboard, int eventPosition, String eventType) {
		try {
			Uri.Builder builder = new Uri.Builder();
			builder.encodedPath("/knowledge/detail");
			builder.appendQueryParameter("id", topicId + "");
			builder.appendQueryParameter("add_coup", showKeyboard + "");
			if (topicIdList != null) {
				builder.appendQueryParameter("ids", new Gson().toJson(topicIdList));
			}
			// "type" is added only for notifications; otherwise the key is absent rather than 0.
			if (fromNotification) {
				builder.appendQueryParameter("type", "1");
			}
			builder.appendQueryParameter("EventPosition", eventPosition + "");
			builder.appendQueryParameter("EventType", eventType);
			return SchemeFilterActivity.buildUriIntent(context, builder.toString());
		} catch (Throwable throwable) {
			throwable.printStackTrace();
			return null;
		}
	}


	/**
	 * 输入验证码页面
	 * @param phoneNumber
	 * @param code
	 * @param userId
	 * @param addAccount
	 */
	public static void openInputVerifyCode(String phoneNumber, String code, long userId, boolean addAccount){
		// userId is sent as a long under the key "millis".
		Postcard postcard = buildPostcard("/reslogin/input_verify_code");
		postcard.withString("mobile", phoneNumber );
		postcard.withString("code", code);
		postcard.withLong("millis", userId);
		postcard.withBoolean("add_account", addAccount);
		postcard .navigation();
	}

	/**
	 * 打开知识详情
	 *  @param context
	 * @param topicId
	 * @param topicIdList
	 * @param fromNotification
	 */
	public static void openKnowledgeDetail(Context context, int topicId, ArrayList<Integer> topicIdList, boolean fromNotification, int eventPosition, String eventType) {
		// Always passes updateComment true and request code 0, so context must be an Activity, as
		// openKnowledgeDetailFullRequest casts it.
		openKnowledgeDetailWithRequest(context, topicId, topicIdList, fromNotification, true, eventPosition, eventType, 0);
	}

	/**
	 * 跳转知识详情
	 *
	 * @param context
	 * @param knowledgeId
	 * @param eventPosition
	 * @param eventType
	 */
	public static void openKnowledgeDetailDefault(Context context, int knowledgeId, int eventPosition, String eventType) {
		// fromNotification is true here, so the page receives "type" 1 and no id list.
		openKnowledgeDetailWithRequest(context, knowledgeId, null, true, true, eventPosition, eventType, 0);
	}

	/**
	 * 跳转知识详情，等待返回结果
	 * @param context
	 * @param knowledgeId
	 * @param eventPosition
	 * @param eventType
	 * @param requestCode
	 */
	public static void openKnowledgeDetailForResult(Context context, int knowledgeId, int eventPosition, String eventType, int requestCode) {
		// Same as openKnowledgeDetailDefault, except that the caller's request code decides how
		// the page returns its result.
		openKnowledgeDetailWithRequest(context, knowledgeId, null, true, true, eventPosition, eventType, requestCode);
	}

	/**
	 * 跳转到知识详情，并使用请求
	 *  @param context
	 * @param topicId
	 * @param topicIdList
	 * @param fromNotification
	 * @param updateComment
	 * @param eventPosition
	 * @param eventType
	 * @param requestCode
	 */
	public static void openKnowledgeDetailWithRequest(Context context, int topicId, ArrayList<Integer> topicIdList, boolean fromNotification, boolean updateComment, int eventPosition, String eventType, int requestCode) {
		// Passes -1 as flags, which openKnowledgeDetailFullRequest reads as "set no intent flags".
		openKnowledgeDetailFullRequest(context, topicId, topicIdList, fromNotification, updateComment, eventPosition, eventType, requestCode, -1);
	}

	/**
	 * 跳转到知识详情，设置flag和请求
	 *  @param context
	 * @param topicId
	 * @param topicIdList
	 * @param fromNotification
	 * @param updateComment
	 * @param eventPosition
	 * @param eventType
	 * @param requestCode
	 * @param flags -1 表示不设置
	 */
	public static void openKnowledgeDetailFullRequest(Context context, int topicId, ArrayList<Integer> topicIdList, boolean fromNotification, boolean updateComment, int eventPosition, String eventType, int requestCode, int flags) {
		// The whole body, including the Activity cast, is inside the try, so a non-Activity
		// context is printed and no page opens.
		try {
			Postcard postcard = buildPostcard("/knowledge/detail")
					.withInt("id", topicId)
					.withBoolean("add_coup", updateComment);

			if (topicIdList != null) {
				postcard.withObject("ids", (Object) topicIdList);
			}
			if (fromNotification) {
				postcard.withInt("type", 1);
			}
			postcard.withInt("EventPosition", eventPosition);
			postcard.withString("EventType", eventType);
			// Only -1 skips withFlags; 0 is passed through and sets no flag bits.
			if (flags != -1) {
				postcard.withFlags(flags);
			}
			postcard.navigation((Activity) context, requestCode);
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * 跳转搜索详情
	 *
	 * @param tabIndex
	 * @param keyword
	 */
	public static void openSearchDetail(int tabIndex, String keyword) {
		try {
			buildPostcard("/search/detail")
					.withInt("type", tabIndex)
					.withString("keyword", keyword)
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * 跳转搜索详情
	 * @param addFavor
	 * @param status
	 */
	public static void openSearchDetailStatus(boolean addFavor, int status) {
		try {
			// Shares the route with openSearchDetail but sends "is_add" and "status" instead of a
			// tab and keyword.
			buildPostcard("/search/detail")
					.withBoolean("is_add", addFavor)
					.withInt("status", status)
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * 按标志跳转搜索详情：true 为tab 2，否则为 -1
	 * @param isExpert
	 * @param keyword 关键词
	 */
	public static void openSearchDetailByFlag(boolean isExpert, String keyword){
		openSearchDetail(isExpert ? 2 : -1, keyword);
	}

	/**
	 * 启动启动页
	 */
	public static void openSplash() {
		try {
			buildPostcard("/splash/splash")
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * 跳转添加记录
	 *
	 * @param selectedTab
	 * @param fromRecordTabActivity
	 * @param requestCode
	 */
	public static void openAddRecordForResult(Context context, int selectedTab, boolean fromRecordTabActivity, int requestCode) {
		// context must be an Activity; a failed cast is caught and printed like any routing error.
		try {
			buildPostcard("/record/addrecord")
					.withInt("type", selectedTab)
					.withBoolean("is_from_record_tab", fromRecordTabActivity)
					.navigation((Activity) context, requestCode);
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * 跳转添加记录,设置记录时间
	 *
	 * @param selectedTab
	 * @param fromRecordTabActivity
	 * @param addRecordTime
	 */
	public static void openAddRecordWithTime(int selectedTab, long addRecordTime, boolean fromRecordTabActivity) {
		try {
			buildPostcard("/record/addrecord")
					.withInt("type", selectedTab)
					.withBoolean("is_from_record_tab", fromRecordTabActivity)
					.withLong("add_record_time", addRecordTime)
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * Holds all four fields, including "Action", which openAddRecordForResult never sets. The page
	 * is reached when jumpToIntent replays the bundle.
	 */
	public static Intent buildAddRecordIntent(Context context, int selectedTab, long addRecordTime, boolean fromRecordTabActivity, boolean hasActionBar) {
		Bundle bundle = new Bundle();
		bundle.putInt("type", selectedTab);
		bundle.putBoolean("is_from_record_tab", fromRecordTabActivity);
		bundle.putLong("add_record_time", addRecordTime);
		bundle.putBoolean("Action", hasActionBar);
		return SchemeFilterActivity.buildJumpInfoIntent(context, new RouterJumpInfo("/record/addrecord", bundle));
	}

	public static void openAddRecordDefault(Context context) {
		// Tab 0, not from the record tab, request code 0, through the for-result path.
		openAddRecordForResult(context, 0, false, 0);
	}

	public static void openAddRecordWithTab(Context context, int selectedTab, boolean fromRecordTabActivity) {
		openAddRecordForResult(context, selectedTab, fromRecordTabActivity, 0);
	}

	public static void openAddRecordWithRequest(Context context, int requestCode) {
		openAddRecordForResult(context, 0, false, requestCode);
	}

	/**
	 * 快捷打开添加记录面板
	 *
	 * @param selectedTab
	 * @param fromRecordTabActivity
	 * @param showAddedToast
	 */
	public static void openAddRecordWithTag(int selectedTab, boolean fromRecordTabActivity, boolean showAddedToast) {
		// "added_tag" is attached only when showAddedToast is true, so false leaves the key absent
		// rather than sending false.
		try {
			Postcard postcard = buildPostcard("/record/addrecord");
			postcard.withInt("type", selectedTab)
					.withBoolean("is_from_record_tab", fromRecordTabActivity);
			if (showAddedToast) {
				postcard.withBoolean("added_tag", true);
			}
			postcard.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 *
	 * @param recordYearObj
	 * @param fromRecordTabActivity
	 */
	public static void openAddRecordContent(Serializable recordYearObj, boolean fromRecordTabActivity) {
		try {
			buildPostcard("/record/addrecord")
					.withBoolean("is_from_record_tab", fromRecordTabActivity)
					.withSerializable("content", recordYearObj)
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 *  打开添加记录页面
	 *
	 * @param selectedTab
	 * @param addedTag
	 * @param action
	 */
	public static void openAddRecordAction(int selectedTab, boolean addedTag, boolean action) {
		// "Action" is always sent, while "added_tag" appears only when addedTag is true.
		try {
			Postcard postcard = buildPostcard("/record/addrecord").withInt("type", selectedTab);
			if (addedTag) {
				postcard.withBoolean("added_tag", true);
			}
			postcard.withBoolean("Action", action).navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * 从记录提示打开
	 */
	public static void openAddRecordTip() {
		// Both "is_from_record_tip" and "is_from_record_tab" are fixed to true for this entry
		// point.
		try {
			buildPostcard("/record/addrecord")
					.withBoolean("is_from_record_tip", true)
					.withBoolean("is_from_record_tab", true)
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	public static void openAddMedicine(Context context, boolean add, int requestCode) {
		try {
			// add goes under the key "type", and the page is started for a result.
			buildPostcard("/record/addmedicine")
					.withBoolean("type", add)
					.navigation((Activity) context, requestCode);
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	public static void openCommonSymptom(Context context, String firstSymptom, String currentSymptoms, int requestCode) {
		try {
			Postcard postcard = buildPostcard("/record/commonsymptom");
			// firstSymptom wins when both are non-empty. currentSymptoms is used only when
			// firstSymptom is empty, and with both empty no "content" is sent.
			if (!TextUtils.isEmpty(firstSymptom)) {
				postcard.withString("content", firstSymptom);
			} else if (!TextUtils.isEmpty(currentSymptoms)) {
				postcard.withString("content", currentSymptoms);
			}
			postcard.navigation((Activity) context, requestCode);
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * 排便形状、颜色
	 * @param context
	 * @param shapeIndex
	 * @param colorIndex
	 * @param requestCode
	 */
	public static void openDefecateShapeColorIndex(Context context, int shapeIndex, int colorIndex, int requestCode) {
		try {
			// Index-based keys; openDefecateShapeColorId writes "shape_id" and "color_id" to the
			// same route instead.
			buildPostcard("/record/defecateshapecolor")
					.withInt("shape_index", shapeIndex)
					.withInt("color_index", colorIndex)
					.navigation((Activity) context, requestCode);
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * 记录-输入标签
	 * @param context
	 * @param tag
	 * @param requestCode
	 */
	public static void openRecordTag(Context context, String tag, int requestCode) {
		try {
			Postcard postcard = buildPostcard("/record/tag");
			// An empty tag is left out, so the tag page starts blank rather than with an empty
			// string.
			if(!TextUtils.isEmpty(tag)){
				postcard.withString("content", tag);
			}
			postcard.navigation((Activity) context, requestCode);
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * 排便形状、颜色id
	 * @param context
	 * @param shapeId
	 * @param colorId
	 * @param requestCode
	 */
	public static void openDefecateShapeColorId(Context context, int shapeId, int colorId, int requestCode) {
		try {
			buildPostcard("/record/defecateshapecolor")
					.withInt("shape_id", shapeId)
					.withInt("color_id", colorId)
					.navigation((Activity) context, requestCode);
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	public static void openProtocolPreview() {
		try {
			buildPostcard("/reslogin/protocol_preview")
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	public static void openSettingAbout() {
		try {
			buildPostcard("/setting/about")
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * 跳转会员中心
	 */
	public static void openVipCenter() {
		// Uses a fixed title and APIConfig.VIP_CENTER as the url.
		openVipCenterWithTitle("会员中心", APIConfig.VIP_CENTER);
	}

	public static void openVipCenterUrl(String url) {
		openVipCenterWithTitle("会员中心", url);
	}

	public static void openVipCenterWithTitle(String title, String url) {
		try {
			buildPostcard("/vip/center")
					.withString("title", title)
					.withString("url", url)
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	public static Intent buildVipCenterIntent(Context context, String title, String url) {
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("url", url);
		// Title and url are stored as given, null included, for jumpToIntent to replay with the
		// postcard's bundle branch.
		return SchemeFilterActivity.buildJumpInfoIntent(context, new RouterJumpInfo("/vip/center", bundle));
	}

	public static void openVipVerifyPhoneDefault() {
		openVipVerifyPhone((String) null);
	}

	public static void openVipVerifyPhone(String url) {
		try {
			Postcard postcard = buildPostcard("/vip/verifyphone");
			// The url is attached only when non-empty; otherwise the page gets no "url" key.
			if (!TextUtils.isEmpty(url)) {
				postcard.withString("url", url);
			}
			postcard.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	public static void openMyAccount() {
		try {
			buildPostcard("/mine/myaccount")
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * 打开知识大百科分类
	 * @param type
	 * @param isPregnant
	 */
	public static void openKnowledgeCategory(int type, boolean isPregnant) {
		try {
			buildPostcard("/knowledge/knowledge_category")
					.withInt("type", type)
					.withBoolean("isPregnant", isPregnant)
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	public static void openMoreHotCoup(int knowledgeId) {
		try {
			buildPostcard("/mine/more_hot_coup")
					.withInt("KnowledgeId", knowledgeId)
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	public static void openAppRule() {
		try {
			buildPostcard("/setting/apprule")
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	public static void openRecordIntroduce() {
		try {
			buildPostcard("/record/record_introduce")
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	public static void openNewRecordTip(Context context, int requestCode) {
		try {
			buildPostcard("/record/new_record_tip")
					.navigation((Activity) context, requestCode);
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * 打开知识大百科精选专题
	 * @param ispregnant
	 */
	public static void openKnowledgeHotspot(boolean ispregnant) {
		try {
			buildPostcard("/knowledge/knowledge_hotspot")
					.withBoolean("isPregnant", ispregnant)
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	public static void openKnowledgePregnantDefault() {
		openKnowledgePregnant(false);
	}

	/**
	 * 打开知识大百科孕期知识
	 * @param isCustomized
	 */
	public static void openKnowledgePregnant(boolean isCustomized) {
		try {
			buildPostcard("/knowledge/knowledge_pregnant")
					.withBoolean("iscustomized", isCustomized)
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * 打开知识大百科育儿知识
	 * @param isCustomized
	 */
	public static void openKnowledgeParenting(boolean isCustomized) {
		try {
			buildPostcard("/knowledge/knowledge_parenting")
					.withBoolean("iscustomized", isCustomized)
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * 打开知识大百科育儿知识
	 * @param maxMonth
	 */
	public static void openKnowledgeParentingMonth(int maxMonth) {
		try {
			buildPostcard("/knowledge/knowledge_parenting")
					.withInt("maxmonth", maxMonth)
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * 打开月/日知识
	 * @param isMonth
	 * @param title
	 * @param content
	 * @param kid
	 * @param type
	 */
	public static void openKnowledgeMonth(int isMonth, int kid, String title, int content,
										  int type, boolean isGreenChannel) {
		// isMonth goes under "id", kid under "child_id", type under "status" and isGreenChannel
		// under "type".
		try {
			Postcard postcard = buildPostcard("/knowledge/knowledge_month")
					.withInt("id", isMonth)
					.withInt("child_id", kid)
					.withString("title", title)
					.withBoolean("type", isGreenChannel)
					.withInt("status", type);
			// content is added only when positive: for content 3 the page receives 3, while 0 or a
			// negative value leaves the key absent.
			if (content > 0) {
				postcard.withInt("content", content);
			}
			postcard.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * 通用简单修改
	 * @param activity
	 * @param type
	 * @param content
	 */
	public static void openSimpleEdit(Activity activity, int type, String content, int requestCode) {
		try {
			// content and type are always attached, and the edit page returns to activity under
			// requestCode.
			buildPostcard("/mine/simple_edit")
					.withString("content", content)
					.withInt("type", type)
					.navigation(activity, requestCode);
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * 打开个人信息-我的邀请码
	 */
	public static void openInvitationCode() {
		try {
			buildPostcard("/mine/my_invitation_code")
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * 手机区号选择
	 * @param context
	 * @param requestCode
	 */
	public static void openPhoneCode(Context context, int requestCode) {
		// No try block, and the Activity cast throws for other contexts.
		buildPostcard("/reslogin/phone_code")
				.navigation((Activity) context, requestCode);
	}

	/**
	 * 找回密码
	 * @param phoneNumber
	 * @param phoneCode
	 */
	public static void openGetPassword(String phoneNumber, String phoneCode) {
		buildPostcard("/reslogin/get_password")
				.withString("phone_number", phoneNumber)
				.withString("code", phoneCode)
				.navigation();
	}

	/**
	 * 重置密码
	 * @param phoneNumber
	 * @param phoneCode
	 */
	public static void openResetPassword(String phoneNumber, String phoneCode) {
		buildPostcard("/reslogin/reset_password")
				.withString("phone_number", phoneNumber)
				.withString("code", phoneCode)
				.navigation();
	}

	/**
	 * 预产期计算器
	 * @param context
	 * @param requestCode
	 */
	public static void openDateCalculator(Context context, int requestCode) {
		// Started for a result through an Activity cast, with no extras; failures are not caught.
		buildPostcard("/reslogin/date_calculator")
				.navigation((Activity) context, requestCode);
	}

	/**
	 * 更新用户信息（昵称、孕期、生日）
	 *
	 * @param userName
	 * @param type
	 * @param date
	 * @param isAddAccount
	 * @param isThirdParty
	 * @param jumpInfo
	 */
	public static void openUpdateName(String userName, int type, String date, boolean isAddAccount, boolean isThirdParty,RouterJumpInfo jumpInfo) {
		// type goes under "IsGestation", date under "birthday" and isThirdParty under
		// "isThreeType"; jumpinfo is added only when non-null.
		Postcard postcard = buildPostcard("/reslogin/update_name");
		if(jumpInfo!= null) {
			postcard.withParcelable("jumpinfo",jumpInfo);
		}
		postcard.withString("nickName",userName);
		postcard.withInt("IsGestation",type);
		postcard.withString("birthday",date);
		postcard.withBoolean("isAddAccount",isAddAccount);
		postcard.withBoolean("isThreeType",isThirdParty);
		postcard.navigation();
	}

	/**
	 * 产检记录
	 */
	public static void openPrenatalExamList() {
		buildPostcard("/antenatal/prenatal_exam_list")
				.navigation();
	}

	/**
	 * 产检信息补充
	 * @param week
	 * @param data
	 */
	public static void openPrenatalExam(int week, CommentListResponseData.CommentInfo data) {
		// week and the comment data are attached as given, null data included.
		buildPostcard("/antenatal/prenatal_exam_ination")
				.withInt("week", week)
				.withSerializable("data", data)
				.navigation();
	}

	/**
	 * 添加产检记录
	 * @param path
	 */
	public static void openAddPrenatalExamRecord(String path) {
		buildPostcard("/antenatal/add_prenatal_exam_record")
				.withString("path", path)
				.navigation();
	}

	/**
	 * 填写验证码
	 * @param phoneCode
	 */
	public static void openVerifyPhoneCode(String phoneCode) {
		buildPostcard("/mine/verify_phone")
				.withString("code", phoneCode)
				.navigation();
	}

	/**
	 * 完善宝宝信息
	 */
	public static void openPerfectBabyInfo() {
		buildPostcard("/mine/perfect_baby_infor")
				.navigation();
	}

	/**
	 * 会员详情
	 */
	public static void openMemberDetail() {
		buildPostcard("/mine/member_detail")
				.navigation();
	}

	public static Intent buildMemberDetailIntent(Context context) {
		return SchemeFilterActivity.buildJumpInfoIntent(context, new RouterJumpInfo("/mine/member_detail", null));
	}

	public static void openLoginMode(int mode){
		buildPostcard("/mine/login_mode")
				.withInt("type", mode)
				.navigation();
	}

	public static Intent buildLoginModeIntent(Context context, int mode){
		Uri.Builder builder = new Uri.Builder();
		// Bare route path with mode under "type", the key openLoginMode also uses.
		builder.encodedPath("/mine/login_mode");
		builder.appendQueryParameter("type", mode+"");
		return SchemeFilterActivity.buildUriIntent(context, builder.toString());
	}

	/**
	 * 位置信息
	 * @param activity
	 * @param requestCode
	 */
	public static void openLocationDetail(Context activity, int requestCode) {
		// The parameter is a Context but is cast to Activity to start for a result; a failed cast
		// is not caught.
		buildPostcard("/mine/location_detail")
				.navigation((Activity) activity, requestCode);
	}

	public static void openGrowDetail(String title, String url, String shareTitle, String image){
		// shareTitle goes under "content" and image under "image", next to title and url.
		buildPostcard("/mine/grow_detail")
				.withString("title", title)
				.withString("url", url)
				.withString("content", shareTitle)
				.withString("image", image)
				.navigation();
	}

	public static void openGestationalWeek(String serverResponse){
		// The raw server text is passed under "week_data" for the page to parse.
		buildPostcard("/mine/gestational_week")
				.withString("week_data", serverResponse)
				.navigation();
	}

	public static void openSetDueDate(){
		buildPostcard("/mine/set_due_date")
				.navigation();
	}

	/**
	 * 打开粉丝关注
	 * @param userId
	 * @param type
	 */
	public static void openFollowFans(int userId, int type) {
		// type and userId are both ints; the page receives the user id under the camel-case key
		// "userId".
		RouterUtil.buildPostcard("/mine/follow_fans")
				.withInt("type", type)
				.withInt("userId", userId)
				.navigation();
	}

	/**
	 * 打开每日学习
	 * @param ispregnant pregnant
	 */
	public static void openKnowledgeDay(boolean ispregnant) {
		buildPostcard("/knowledge/knowledge_day")
				.withBoolean("isPregnant", ispregnant)
				.navigation();
	}

	/**
	 * 打开音频试听
	 */
	public static void openAudioFreeList() {
		buildPostcard("/knowledge/audio_free_list")
				.navigation();
	}

	/**
	 * Returns null on any failure, including a target that is not a BaseFragment, like
	 * getFragmentByPath.
	 */
	public static BaseFragment getVipAudioFragment() {
		try {
			return (BaseFragment) buildPostcard("/knowledge/vip_audio")
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
		return null;
	}

	/**
	 * 打开首页头部背景设置页面
	 * @param url
	 */
	public static void openHomeSettingHeaderBg(String url) {
		buildPostcard("/home/setting_header_bg")
				.withString("url", url)
				.navigation();
	}

	public static void openSelectedRecipes(int type, String title) {
		// type is sent as "typeId".
		buildPostcard("/home/selected_recipes")
				.withInt("typeId", type)
				.withString("title", title)
				.navigation();
	}

	public static void openCommunication() {
		buildPostcard("/home/communication")
				.navigation();
	}

	/**
	 * 胎教音乐
	 */
	public static void openFetalEducation() {
		buildPostcard("/home/fetal_education")
				.navigation();
	}

	/**
	 * 打开评测列表
	 */
	public static void openEvaluationList() {
		buildPostcard("/evaluation/evaluation_list")
				.navigation();
	}

	public static Intent buildEvaluationListIntent(Context context) {
		// A null bundle means jumpToIntent opens the list through openPath.
		return SchemeFilterActivity.buildJumpInfoIntent(context, new RouterJumpInfo("/evaluation/evaluation_list", null));
	}

	/**
	 * 打开评测概述页面
	 * @param month
	 * @param testStatus
	 * @param recordContent
	 */
	public static void openEvaluationMiss(int month, int testStatus, String recordContent) {
		// month goes under "startMonth", testStatus under "endMonth" and recordContent under
		// "missContent".
		buildPostcard("/evaluation/evaluation_miss")
				.withInt("startMonth", month)
				.withInt("endMonth", testStatus)
				.withString("missContent", recordContent)
				.navigation();
	}

	/**
	 * 打开测试问题页面
	 */
	public static void openQuestionDetail() {
		buildPostcard("/evaluation/question_detail")
				.navigation();
	}

	/**
	 * 打开答案详情
	 * @param data
	 * @param answer
	 */
	public static void openUploadAnswer(Serializable data, Serializable answer) {
		buildPostcard("/evaluation/upload_answer")
				.withSerializable("data", data)
				.withSerializable("answer", answer)
				.navigation();
	}

	/**
	 * 打开评测详情（按ID）
	 * @param evaluationId
	 * @param isTestFinished
	 */
	public static void openResultDetailById(int evaluationId, boolean isTestFinished) {
		// evaluationId goes under "id" and isTestFinished under "hasTest".
		buildPostcard("/evaluation/result_detail")
				.withInt("id", evaluationId)
				.withBoolean("hasTest", isTestFinished)
				.navigation();
	}

	/**
	 * 打开评测详情
	 * @param data
	 */
	public static void openResultDetail(Serializable data) {
		// "hasTest" is always true here, next to the serialized data.
		buildPostcard("/evaluation/result_detail")
				.withSerializable("data", data)
				.withBoolean("hasTest", true)
				.navigation();
	}

	public static void openAbilityItem(int type, float[] value, Serializable share, int end, int count) {
		// The float array travels under "value" and count under "star".
		buildPostcard("/evaluation/ability_item")
				.withInt("type", type)
				.withFloatArray("value", value)
				.withSerializable("share", share)
				.withInt("end", end)
				.withInt("star", count)
				.navigation();
	}

	public static void openGameDetail(String path, int id) {
		// path is sent as the page's "title" extra, not as a route.
		buildPostcard("/evaluation/game_detail")
				.withString("title", path)
				.withInt("id", id)
				.navigation();
	}

	/**
	 * 跳转评论详情
	 *
	 * @param id
	 */
	public static void openDiscussDetail(int id) {
		openDiscussDetailWithInfo(id, null);
	}

	/**
	 * 跳转评论详情，设置评论信息
	 *
	 * @param id
	 */
	public static void openDiscussDetailWithInfo(int id, CommentListResponseData.CommentInfo info) {
		// info is attached even when null, so openDiscussDetail sends "data" as null.
		buildPostcard("/discuss/discuss_detail")
				.withInt("id", id)
				.withSerializable("data", info)
				.navigation();
	}

	public static void openDiscussByType(int type, int id, boolean isCourse) {
		// Type 1 opens the post detail with a one-element id list and refer "discuss", and types 2
		// and 3 open the discussion detail. Any other value does nothing; for example, type 1 with
		// id 8 opens "/coup/detail" with list [8].
		switch (type) {
			case 1:
				ArrayList<Integer> topicIdList = new ArrayList<Integer>();
				topicIdList.add(id);
				RouterUtil.openCoupDetailWithRefer(topicIdList, "discuss");
				break;
			case 2:
			case 3:
				openDiscussDetail(id);
				break;
			default:
				break;
		}
	}

	public static void openDiscussList() {
		buildPostcard("/discuss/list")
				.navigation();
	}

	public static Intent buildDiscussListIntent(Context context) {
		// A null bundle makes jumpToIntent fall back to openPath for this route.
		return SchemeFilterActivity.buildJumpInfoIntent(context, new RouterJumpInfo("/discuss/list", null));
	}

	public static Intent buildDiscussDetailIntent(Context context, int topicId) {
		LogUtil.i(TAG, "getDiscussDetailLaunchIntent id[" + topicId + "]");
		Uri.Builder builder = new Uri.Builder();
		// Bare route path without a scheme prefix; the id is the only query parameter.
		builder.encodedPath("/discuss/discuss_detail");
		builder.appendQueryParameter("id", topicId + "");
		return SchemeFilterActivity.buildUriIntent(context, builder.toString());
	}

	public static void openDiscussDetailDefault(int id) {
		// Delegates to openAudioDetail with null info and from, so the route opened is
		// "/audio/detail".
		openAudioDetail(id, (CommentListResponseData.CommentInfo) null, (String) null);
	}

	public static void openAudioDetailWithInfo(int id, CommentListResponseData.CommentInfo info) {
		openAudioDetail(id, info, null);
	}

	public static void openAudioDetail(int id, CommentListResponseData.CommentInfo info, String from) {
		// "data" and "from" are always written, null included.
		buildPostcard("/audio/detail")
				.withInt("id", id)
				.withSerializable("data", info)
				.withString("from", from)
				.navigation();
	}

	public static Intent buildAudioKnowledgeIntent(Context context, int knowledgeId) {
		LogUtil.i(TAG, "getAudioKnowledgeLaunchIntent id[" + knowledgeId + "]");
		Uri.Builder builder = new Uri.Builder();
		builder.encodedPath("/audio/detail");
		builder.appendQueryParameter("id", knowledgeId + "");
		return SchemeFilterActivity.buildUriIntent(context, builder.toString());
	}

	/**
	 * info and from are added only when set, unlike openAudioDetail, which always writes both
	 * keys.
	 */
	public static Intent buildAudioDetailIntent(Context context, int id, CommentListResponseData.CommentInfo info, String from) {
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		if (info != null) {
			bundle.putSerializable("data", info);
		}
		if (!TextUtils.isEmpty(from)) {
			bundle.putString("from", from);
		}
		return SchemeFilterActivity.buildJumpInfoIntent(context, new RouterJumpInfo("/audio/detail", bundle));
	}

	public static void openAudioAlbum(int componentId) {
		buildPostcard("/audio/album")
				.withInt("id", componentId)
				.navigation();
	}

	public static Intent buildAudioAlbumIntent(Context context, int componentId) {
		Bundle bundle = new Bundle();
		bundle.putInt("id", componentId);
		return SchemeFilterActivity.buildJumpInfoIntent(context, new RouterJumpInfo("/audio/album", bundle));
	}

	public static void openPhotoSelectByName(String name, String source) {
		// Same route as openPhotoSelectWithType, but with string extras under "name" and "source"
		// and no result requested.
		buildPostcard("/photo/photo_select")
				.withString("name", name)
				.withString("source", source)
				.navigation();
	}

	public static void openRecipeDetailDefault(int recipeId) {
		// All optional data null and the keyboard hidden.
		openRecipeDetail(recipeId, null, null, false);
	}

	/**
	 * 跳转食谱详情，设置评论信息
	 *
	 * @param recipeId
	 * @param commentData
	 */
	public static void openRecipeDetailWithComment(int recipeId, Serializable commentData) {
		openRecipeDetail(recipeId, commentData, null, false);
	}

	/**
	 * 跳转食谱详情，附带info
	 *
	 * @param recipeId
	 * @param recipeInfo
	 */
	public static void openRecipeDetailWithInfo(int recipeId, Serializable recipeInfo) {
		openRecipeDetail(recipeId, null, recipeInfo, false);
	}

	/**
	 * 跳转食谱详情，设置键盘状态
	 *
	 * @param recipeId
	 * @param showKeyboard
	 */
	public static void openRecipeDetailWithKeyboard(int recipeId, boolean showKeyboard) {
		openRecipeDetail(recipeId, null, null, showKeyboard);
	}

	public static void openRecipeDetail(int recipeId, Serializable commentData, Serializable recipeInfo, boolean showKeyboard) {
		// Comment and recipe info are attached even when null. The keyboard flag uses the key
		// "showKeyboard", while other detail pages use "show_keyboard".
		buildPostcard("/recipe/detail")
				.withInt("id", recipeId)
				.withSerializable("comment_data", commentData)
				.withSerializable("infor", recipeInfo)
				.withBoolean("showKeyboard", showKeyboard)
				.navigation();
	}

	public static Intent buildRecipesPagerIntent(Context context, int recipeId) {
		LogUtil.i(TAG, "getRecipesPagerLaunchIntent id[" + recipeId + "]");
		Uri.Builder builder = new Uri.Builder();
		builder.encodedPath("/recipe/detail");
		builder.appendQueryParameter("id", recipeId + "");
		return SchemeFilterActivity.buildUriIntent(context, builder.toString());
	}

	/**
	 * Shared by the postcard-based preview openers. The photo list and current path are added only
	 * when present, and "type" true only when emptyAvatar is false, so emptyAvatar true leaves the
	 * key absent.
	 */
	private static Postcard buildPreviewPostcard(ArrayList<PosPhotoBean> selectedPhotos, String curImagePath, boolean emptyAvatar) {
		Postcard postcard = buildPostcard("/photo/preview");
		if (Util.getCount(selectedPhotos) > 0) {
			postcard.withParcelableArrayList("selected_photo", selectedPhotos);
		}
		if (!TextUtils.isEmpty(curImagePath)) {
			postcard.withString("cur_path", curImagePath);
		}
		if (!emptyAvatar) {
			postcard.withBoolean("type", true);
		}
		return postcard;
	}

	public static void openPreviewDefault(String curImagePath) {
		openPreviewSingle(curImagePath, false);
	}

	public static void openPreviewSingle(String curImagePath, boolean emptyAvatar) {
		// Wraps the single path into a one-element list, and the same path also marks the current
		// image.
		ArrayList<String> selectedPhotos = new ArrayList<>();
		selectedPhotos.add(curImagePath);
		openPreviewListWithTab(selectedPhotos, curImagePath, emptyAvatar);
	}

	public static void openPreviewList(List<String> selectedPhotos, String curImagePath) {
		openPreviewListWithTab(selectedPhotos, curImagePath, false);
	}

	public static void openPreviewListWithTab(List<String> selectedPhotos, String curImagePath, boolean emptyAvatar) {
		// Each path becomes a PosPhotoBean built from the path alone. A null or empty list yields
		// an empty list, which buildPreviewPostcard then leaves off.
		final ArrayList<PosPhotoBean> posPhotoBeanArrayList = new ArrayList<PosPhotoBean>();
		if (Util.getCount(selectedPhotos) > 0) {
			for (String imagePath : selectedPhotos) {
				posPhotoBeanArrayList.add(new PosPhotoBean(imagePath));
			}
		}
		buildPreviewPostcard(posPhotoBeanArrayList, curImagePath, emptyAvatar).navigation();
	}

	public static void openPreviewWithInfo(ArrayList<PosPhotoBean> selectedPhotos, String curImagePath, String serverResponse, boolean emptyAvatar) {
		Postcard postcard = buildPreviewPostcard(selectedPhotos, curImagePath, emptyAvatar);
		// additional_info is added only when the response text is non-empty.
		if (!TextUtils.isEmpty(serverResponse)) {
			postcard.withString("additional_info", serverResponse);
		}
		postcard.navigation();
	}

	public static void openPreviewWithId(int id, String imagePath,  String serverResponse) {
		ArrayList<PosPhotoBean> selectedPhotos = new ArrayList<PosPhotoBean>();
		// The single bean is built from 0, the id, the path and null. emptyAvatar true means
		// "type" is never set here, while additional_info and id are always attached.
		selectedPhotos.add(new PosPhotoBean(0, id, imagePath, null));
		Postcard postcard = buildPreviewPostcard(selectedPhotos, imagePath, true);
		postcard.withString("additional_info", serverResponse);
		postcard.withInt("id", id);
		postcard.navigation();
	}

	public static void openPreviewForActivity(Activity context, int requestCode, String curImagePath, boolean emptyAvatar) {
		// Same single-path wrapping as openPreviewSingle, but the preview is started for a result
		// under requestCode.
		ArrayList<String> selectedPhotos = new ArrayList<>();
		selectedPhotos.add(curImagePath);
		openPreviewListForActivity(context, requestCode, selectedPhotos, curImagePath, emptyAvatar);
	}

	public static void openPreviewListForActivity(Activity context, int requestCode, List<String> selectedPhotos, String curImagePath, boolean emptyAvatar) {
		final ArrayList<PosPhotoBean> posPhotoBeanArrayList = new ArrayList<PosPhotoBean>();
		if (Util.getCount(selectedPhotos) > 0) {
			for (String imagePath : selectedPhotos) {
				posPhotoBeanArrayList.add(new PosPhotoBean(imagePath));
			}
		}

		openPreviewPhotosForActivity(context, requestCode, curImagePath, emptyAvatar, posPhotoBeanArrayList);
	}

	public static void openPreviewPhotosForActivity(Activity context, int requestCode, String curImagePath, boolean emptyAvatar, ArrayList<PosPhotoBean> posPhotoBeanArrayList) {
		// The list is passed as given to buildPreviewPostcard, which skips it when empty, and the
		// page returns to context under requestCode.
		buildPreviewPostcard(posPhotoBeanArrayList, curImagePath, emptyAvatar).navigation(context, requestCode);
	}

	public static Intent buildPreviewIntentSingle(Context context, String selectedPhoto, boolean emptyAvatar) {
		ArrayList<String> selectedPhotos = new ArrayList<>();
		selectedPhotos.add(selectedPhoto);
		return buildPreviewIntent(context, selectedPhotos, selectedPhoto, emptyAvatar);
	}

	/**
	 * Unlike the postcard path, the bundle always holds "selected_photo" and "cur_path", even for
	 * an empty list or null path; only "type" depends on emptyAvatar.
	 */
	public static Intent buildPreviewIntent(Context context, List<String> selectedPhotos, String curImagePath, boolean emptyAvatar) {
		final ArrayList<PosPhotoBean> posPhotoBeanArrayList = new ArrayList<PosPhotoBean>();
		if (Util.getCount(selectedPhotos) > 0) {
			for (String imagePath : selectedPhotos) {
				posPhotoBeanArrayList.add(new PosPhotoBean(imagePath));
			}
		}

		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("selected_photo", posPhotoBeanArrayList);
		bundle.putString("cur_path", curImagePath);
		if (!emptyAvatar) {
			bundle.putBoolean("type", true);
		}
		return SchemeFilterActivity.buildJumpInfoIntent(context, new RouterJumpInfo("/photo/preview", bundle));
	}

	public static void openShareSnapshoot(ShareUtil.ShareSnapshootInfo snapshootInfo, String refer, String typeId) {
		// Uses the snapshot platform list and passes no ShareContent; typeId goes under
		// "statisticlabel".
		openShareFull(snapshootInfo, null, ShareUtil.getPlatformsForSnapshoot(), refer, typeId);
	}

	/**
	 * 打开分享面板
	 *
	 * @param shareRefer
	 * @param shareContent
	 */
	public static void openShareWithKey(ShareContent shareContent, String shareRefer) {
		// A null platform list is passed; what the share page shows in that case is decided there.
		openShareFull(null, shareContent, null, shareRefer, null);
	}

	/**
	 * 打开设置了快照的分享面板
	 *
	 * @param shareContent
	 * @param refer
	 */
	public static void openShareWithSnapshoot(ShareContent shareContent, String refer) {
		openShareFull(null, shareContent, ShareUtil.getPlatformsWithSnapshoot(), refer, null);
	}

	/**
	 * 打开无举报、无浏览器的分享面板
	 *
	 * @param shareContent
	 */
	public static void openShareBrowserOnly(ShareContent shareContent) {
		openShareFull(null, shareContent, ShareUtil.getPlatformsNoAccusationBrowser(), null, null);
	}

	/**
	 * 打开无举报的分享面板
	 *
	 * @param shareContent
	 * @param shareRefer
	 */
	public static void openShareNoAccusation(ShareContent shareContent, String shareRefer) {
		openShareFull(null, shareContent, ShareUtil.getPlatformsNoAccusation(), shareRefer, null);
	}

	/**
	 * 打开记录提示的分享面板
	 */
	public static void openShareRecordTips(ShareContent shareContent, String refer) {
		openShareFull(null, shareContent, ShareUtil.getPlatformsForRecordTips(), refer, null);
	}

	/**
	 * "shareisfinishaftershare" is always true here; openShareForResult lets the caller choose it.
	 * snapshootInfo and shareContent may each be null, as the wrappers above pass.
	 */
	public static void openShareFull(ShareUtil.ShareSnapshootInfo snapshootInfo, ShareContent shareContent, ArrayList<SharePlatform> platforms, String shareRefer, String shareTypeId) {
		try {
			buildPostcard("/share/share")
					.withSerializable("content", snapshootInfo)
					.withParcelable("sharecontent", shareContent)
					.withSerializable("shareplatforms", (Serializable) platforms)
					.withString("statistickey", shareRefer)
					.withString("statisticlabel", shareTypeId)
					.withBoolean("shareisfinishaftershare", true)
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	public static void openShareWithCopy(ShareContent shareContent, String contentType, String sharePlatform) {
		openShareWithModel(shareContent, ShareUtil.getPlatformsWithCopy(), contentType, sharePlatform, null);
	}

	/**
	 * 显示分享, 使用指定的layout
	 *
	 * @param shareContent
	 * @param platformList
	 * @param contentType
	 * @param shareTypeId
	 * @param skipModel
	 */
	public static void openShareWithModel(ShareContent shareContent, ArrayList<SharePlatform> platformList, String contentType, String shareTypeId, SkipModel skipModel) {
		// Sends the layout resource R.layout.share under "id" and the skip model under
		// "skipmodel"; unlike openShareFull it sets no "content" or finish flag.
		try {
			buildPostcard("/share/share")
					.withInt("id", R.layout.share)
					.withParcelable("sharecontent", shareContent)
					.withSerializable("shareplatforms", (Serializable) platformList)
					.withString("statistickey", contentType)
					.withString("statisticlabel", shareTypeId)
					.withSerializable("skipmodel", skipModel)
					.navigation();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	public static void openShareForResult(Activity context, int requestCode, boolean keepPhoto, ShareUtil.ShareSnapshootInfo content, String sharePlatform, String contentType) {
		try {
			// Always uses the snapshot platform list and a null ShareContent. keepPhoto controls
			// "shareisfinishaftershare", and the page starts for a result under requestCode.
			ArrayList<SharePlatform> platforms = ShareUtil.getPlatformsForSnapshoot();
			buildPostcard("/share/share")
					.withSerializable("content", content)
					.withParcelable("sharecontent", (Parcelable) null)
					.withSerializable("shareplatforms", (Serializable) platforms)
					.withString("statistickey", sharePlatform)
					.withString("statisticlabel", contentType)
					.withBoolean("shareisfinishaftershare", keepPhoto)
					.navigation(context, requestCode);
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * 分享弹窗
	 * @param point
	 * @param content
	 * @param route
	 * @param shareContent
	 * @param btnContent
	 * @param isRoute
	 */
	public static void openSharePop(String point, String content, String route, ShareContent shareContent, String btnContent, boolean isRoute) {
		// The texts and share content are added only when non-empty or non-null; "showclose"
		// always comes from isRoute. The bundle is nested under the single extra "bundle", so the
		// pop-up reads its fields from there, not from top-level extras.
		Bundle bundle = new Bundle();
		if (!TextUtils.isEmpty(point)) {
			bundle.putString("title", point);
		}
		if (!TextUtils.isEmpty(content)) {
			bundle.putString("subtitle", content);
		}
		if (!TextUtils.isEmpty(route)) {
			bundle.putString("titlecontent", route);
		}
		if (shareContent != null) {
			bundle.putParcelable("sharecontent", shareContent);
		}
		if (!TextUtils.isEmpty(btnContent)) {
			bundle.putString("statistickey", btnContent);
		}
		bundle.putBoolean("showclose", isRoute);
		buildPostcard("/share/sharepop")
				.withBundle("bundle", bundle)
				.navigation();
	}

	public static Intent buildGoodsDetailIntent(Context context, int id, String title, String url) {
		// orderId is null, so the bundle leaves "order" out.
		Bundle bundle = buildGoodsBundle(id, title, url, null);
		return SchemeFilterActivity.buildJumpInfoIntent(context, new RouterJumpInfo("/ymall/goodsDetail", bundle));
	}

	/**
	 * "order" is added only when orderId is non-empty. showbackbutton, canclose and title_style
	 * are always true.
	 */
	private static Bundle buildGoodsBundle(int id, String title, String url, String orderId) {
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("url", url);
		bundle.putInt("goodsId", id);
		if (!TextUtils.isEmpty(orderId)) {
			bundle.putString("order", orderId);
		}
		bundle.putBoolean("showbackbutton", true);
		bundle.putBoolean("canclose", true);
		bundle.putBoolean("title_style", true);
		return bundle;
	}

	public static void openGoodsDetail(int id, String title, String url, String orderId) {
		buildPostcard("/ymall/goodsDetail")
				.with(buildGoodsBundle(id, title, url, orderId))
				.navigation();
	}

	/**
	 * openOrderDetail goes under "with_bottom_btn". The three display flags are always true, and
	 * "order" is added only when non-empty.
	 */
	private static Bundle buildPayWebBundle(int id, String title, String url, String orderId, boolean newPayApi, int payBizType, boolean openOrderDetail, String from) {
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("url", url);
		bundle.putInt("id", id);
		if (!TextUtils.isEmpty(orderId)) {
			bundle.putString("order", orderId);
		}
		bundle.putBoolean("newpayapi", newPayApi);
		bundle.putInt("pay_biz_type", payBizType);
		bundle.putString("from", from);
		bundle.putBoolean("with_bottom_btn", openOrderDetail);
		bundle.putBoolean("showbackbutton", true);
		bundle.putBoolean("canclose", true);
		bundle.putBoolean("title_style", true);
		return bundle;
	}

	/**
	 * couponId is stored under "from", and there is no "title_style" flag, unlike
	 * buildPayWebBundle.
	 */
	public static Intent buildPayWebIntent(Context context, String title, String url, String couponId) {
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("url", url);
		bundle.putString("from", couponId);
		bundle.putBoolean("showbackbutton", true);
		bundle.putBoolean("canclose", true);
		return SchemeFilterActivity.buildJumpInfoIntent(context, new RouterJumpInfo("/pay/web", bundle));
	}

	public static void openPayWeb(int id, String title, String url, String orderId, boolean newPayApi, int payBizType, boolean openOrderDetail, String from) {
		buildPostcard("/pay/web")
				.with(buildPayWebBundle(id, title, url, orderId, newPayApi, payBizType, openOrderDetail, from))
				.navigation();
	}

	/**
	 *
	 * @param type
	 * @param payBiztype
	 * @param id
	 * @param from
	 * @param couponId
	 * @param content
	 * @param <T>
	 */
	public static <T> void openPayOri(int type, int payBiztype, int id, String from, String couponId, T content) {
		// content must be Serializable for the cast. type, id and the two strings are always
		// attached, null strings included.
		buildPostcard("/pay/ori")
				.withInt("pay_biz_type", payBiztype)
				.withInt("pay_id", id)
				.withString("from", from)
				.withString("couponId", couponId)
				.withInt("type", type)
				.withSerializable("content", (Serializable)content)
				.navigation();
	}

	/**
	 * 支付页面，设置绑定状态
	 * @param mobile
	 * @param isPublish
	 * @param <T>
	 */
	public static  <T>  void openPayOriWithBind(T mobile, boolean isPublish) {
		// mobile goes through withObject under "content", and isPublish under "bind".
		buildPostcard("/pay/ori")
				.withObject("content", mobile)
				.withBoolean("bind", isPublish)
				.navigation();
	}

	/**
	 * 支付
	 * @param content
	 */
	public static Intent buildPayActivityIntent(Context context, String content) {
		// Unlike the other builders, this targets PayActivity directly with an explicit intent.
		// openIntentRoute can later convert it only if PayActivity carries a @Route annotation.
		Intent intent = new Intent(context, PayActivity.class);
		intent.putExtra("content", content);
		return intent;
	}

	public static Intent buildPayOriIntent(Context context, int payBiztype, int id, String from, String couponId) {
		// The pay biz type and id go under "pay_biz_type" and "pay_id", the same keys openPayOri
		// writes, but type and content have no counterpart.
		Bundle bundle = new Bundle();
		bundle.putInt("pay_biz_type", payBiztype);
		bundle.putInt("pay_id", id);
		bundle.putString("from", from);
		bundle.putString("couponId", couponId);
		return SchemeFilterActivity.buildJumpInfoIntent(context, new RouterJumpInfo("/pay/ori", bundle));
	}

	/**
	 * 扫码
	 *
	 * @param context
	 * @param requestCode
	 */
	public static void openScan(Activity context, int requestCode) {
		buildPostcard("/qrcode/scan")
				.navigation(context, requestCode);
	}

	/**
	 * 展示扫码结果
	 *
	 * @param content
	 */
	public static void openScanResult(String content) {
		// Same route as openScan, but "resultproc" carries the content to show and no result is
		// requested.
		buildPostcard("/qrcode/scan")
				.withString("resultproc", content)
				.navigation();
	}

	/**
	 * 经期设置
	 */
	public static void openMenstrualSetting() {
		buildPostcard("/mine/menstrual_period_setting")
				.navigation();
	}

	/**
	 * 起始页
	 *
	 * @param context
	 * @param launchFromIntent
	 */
	public static void openStartImg(Context context, boolean launchFromIntent) {
		// finishCurrent false and no start-image data.
		openIntroduce(context, launchFromIntent, false, null);
	}

	public static void openIntroduce(Context context, boolean launchFromIntent, boolean finishCurrent, StartImgResponseData responseData) {
		// launchFromIntent goes under "is_video" and finishCurrent under "direct_finish"; the
		// callback's finish flag is always true.
		buildPostcard("/introduce/detail")
				.withBoolean("is_video", launchFromIntent)
				.withBoolean("direct_finish", finishCurrent)
				.withSerializable("content", responseData)
				.navigation(context, new NeedFinishBeforePageCallback(context, true));
	}

	/**
	 * 我的-详情-页面
	 */
	public static void openMineDetail(Context context) {
		buildPostcard("/mine/mine_detail")
				.navigation(context);
	}

	/**
	 * info must be non-null: its title becomes "foodname" and its subtitle "source". The photo
	 * list is attached only when it has entries.
	 */
	public static void openRecipeAdd(Context context, AdditionalInfo info, ArrayList<PosPhotoBean> recipePhotoList) {
		Postcard postcard = buildPostcard("/recipe/add")
				.withString("foodname", info.getTitle())
				.withString("source", info.getSubtitle())
				.withBoolean("foodfrom", true);
		if (Util.getCount(recipePhotoList) > 0) {
			postcard.withParcelableArrayList("selected_photo", recipePhotoList);
		}
		postcard.navigation();
	}

	/**
	 * 打开评论编辑，未登录时先跳转登录
	 *
	 * @param context
	 * @param requestCode
	 * @param modelCode
	 * @param logicId
	 * @param info
	 * @param statisticLabel
	 * @param <T>
	 */
	public static <T> void openCommentEdit(Activity context, int requestCode, String modelCode, String logicId, T info, String statisticLabel) {
		// A user id of 0 sends the user to the relogin page, with a null context and add_account
		// true, instead of the editor; otherwise the editor opens for a result.
		if (BaseRequestData.getInstance().getUserId() == 0) {
			openReloginDetailWithContext(null, true);
		} else {
			buildPostcard("/comment/edit")
					.withString("id", logicId)
					.withString("modelcode", modelCode)
					.withObject("content", info)
					.withString("statistickey", statisticLabel)
					.navigation(context, requestCode);
		}
	}

	/**
	 * 照片选择
	 *
	 * @param context
	 * @param requestCode
	 * @param style
	 * @param statisticKey
	 * @param isFromOchaProfile
	 */
	public static void openPhotoSelectWithType(Activity context, int requestCode, int style, int statisticKey, boolean isFromOchaProfile) {
		// statisticKey goes under "content", style under "title_style" and isFromOchaProfile under
		// "type".
		buildPostcard("/photo/photo_select")
				.withInt("content", statisticKey)
				.withInt("title_style", style)
				.withBoolean("type", isFromOchaProfile)
				.navigation(context, requestCode);
	}

	/**
	 * 个人信息
	 * @param context
	 */
	public static void openUserinfoDetail(Context context, int requestCode) {
		// requestCode travels as the int extra "id", and the page opens through
		// navigation(context).
		buildPostcard("/mine/userinfo_detail")
				.withInt("id", requestCode)
				.navigation(context);
	}
	/**
	 * 个人信息-修改或设置用户名
	 * @param context
	 * @param requestCode
	 */
	public static void openUpdateNickname(Activity context, String userName ,int requestCode) {
		// The current name goes under "user_name", and the edit page returns to context under
		// requestCode.
		buildPostcard("/mine/update_nickname")
				.withString("user_name", userName)
				.navigation(context,requestCode);
	}

	/**
	 * 个人信息-修改手机号
	 * @param context
	 * @param requestCode
	 */
	public static void openUpdatePhone(Activity context, String oldPhone, int requestCode) {
		// The current number goes under "user_phone" for the update page, started for a result.
		buildPostcard("/mine/update_phone")
				.withString("user_phone", oldPhone)
				.navigation(context,requestCode);
	}

	/**
	 * 设置或修改阿姨昵称
	 * @param context
	 * @param requestCode
	 */
	public static void openUpdateAuntName(Activity context, int requestCode){
		buildPostcard("/mine/update_aunt_name").
				navigation(context,requestCode);
	}

	/**
	 * 评论详情页
	 * @param context
	 * @param requestCode
	 * @param id
	 * @param modelCode
	 */
	public static void openCommentDetail(Context context, int requestCode, String id, String modelCode){
		// context is cast to Activity for a result start; nothing here catches a failed cast.
		buildPostcard("/comment/detail")
				.withString("id",id)
				.withString("modelcode",modelCode)
				.navigation((Activity) context,requestCode);
	}

	public static void openPathWithIdAndCode(String path, String id, String modelCode) {
		// path can be any route; only "id" and "modelcode" are attached, and nothing is caught.
		buildPostcard(path)
				.withString("id", id)
				.withString("modelcode", modelCode)
				.navigation();
	}

	/**
	 * 转发跳转
	 * @param skipModel
	 */
	public static void openSkipModelDefault(String skipModel) {
		buildPostcard("/skip_model/skip")
				.withString("skipmodel", skipModel)
				.navigation();
	}

	/**
	 * Pairs with openSkipModelDefault's "skipmodel" key on the same route, wrapped for
	 * jumpToIntent.
	 */
	public static Intent buildSkipModelIntent(Context context, String skipModel) {
		Bundle bundle = new Bundle();
		bundle.putString("skipmodel", skipModel);
		return SchemeFilterActivity.buildJumpInfoIntent(context, new RouterJumpInfo("/skip_model/skip", bundle));
	}
	/**
	 * 打开日历页面
	 * @param noDuty
	 */
	public static void openCalendar(boolean noDuty) {
		// noDuty goes under the generic key "type".
		buildPostcard("/calendar/main")
				.withBoolean("type", noDuty)
				.navigation();
	}

	/**
	 * 记录月经详情页面
	 * @param timestamp
	 * @param content
	 * @param allrecord
	 * @param <T>
	 */
	public static <T, E> void openMenstrualRecord(long timestamp, T content, E allrecord) {
		// Both generic values go through withObject. This variant navigates without a callback and
		// without the "type" flag.
		buildPostcard("/menstrual/record")
				.withLong("timestamp", timestamp)
				.withObject("content", content)
				.withObject("all", allrecord)
				.navigation();
	}


	public static <T, E> void openMenstrualRecordWithCallback(Context context, long timestamp, T content, E allrecord, NavigationCallback navigationCallback) {
		// Adds "type" true and hands the caller's callback to navigation, which is what separates
		// it from openMenstrualRecord.
		buildPostcard("/menstrual/record")
				.withLong("timestamp", timestamp)
				.withObject("content", content)
				.withObject("all", allrecord)
				.withBoolean("type", true)
				.navigation(context, navigationCallback);
	}

	/**
	 * 记录月经需知
	 * @param content
	 * @param <T>
	 */
	public static <T> void openMenstrualRecordTips(T content) {
		buildPostcard("/menstrual/record_tips")
				.withObject("content", content)
				.navigation();
	}

	/**
	 * 编辑反馈页面
	 * @param activity
	 * @param requestCode
	 */
	public static void openFeedbackEdit(Context activity,int requestCode){
		buildPostcard("/feedback/edit")
				.navigation((Activity) activity, requestCode);
	}

	/**
	 * 测试开关
	 */
	public static void openTestSwitch(){
		buildPostcard("/debug/testswitch")
				.navigation();
	}

	/**
	 * 添加姨妈记录页面
	 * @param activity
	 * @param isRecord
	 */
	public static void openMenstrualAddRecord(Context activity, boolean isRecord){
		// isRecord goes under "from", and the page opens through navigation(activity).
		buildPostcard("/menstrual/add_record")
				.withBoolean("from", isRecord)
				.navigation(activity);
	}

	/**
	 * 依次打开路由列表；遇到需要解析token的skipmodel时返回true
	 * @param list
	 * @return
	 */
	public static boolean handleSkipModelList(List<String> list) {
		// Routes are processed in list order. Each route's "skipmodel" parameter is read from its
		// full scheme uri and checked by TokenUtil.parseTokenSkipModel. A true result stops the
		// loop and returns true without opening that route, but earlier routes are already open:
		// for ["/a", "/b"] with only "/b" claimed, "/a" opens and true is returned. An empty list
		// returns false.
		if (Util.getCount(list) > 0) {
			for (String route : list) {
				if (TokenUtil.parseTokenSkipModel(Util.getUrlParameter(RouterUtil.APP_SCHEME + RouterUtil.APP_HOST + route, "skipmodel"))) {
					return true;
				}
				RouterUtil.openScheme(route);
			}
		}
		return false;
	}

	/**
	 * 判断option中是否包含flag
	 * @param option
	 * @param flag
	 */
	public static boolean hasFlag(int option, int flag) {
		// Tests for any shared bit: option 6 (binary 110) with flag 2 gives 2, so true, and with
		// flag 1 gives 0, so false. A flag of 0 always gives false, and a multi-bit flag is true
		// if any one of its bits is set.
		return (option & flag) != 0;
	}
}
