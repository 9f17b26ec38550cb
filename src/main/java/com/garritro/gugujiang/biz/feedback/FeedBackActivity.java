/*
 * Shows the feedback conversation on top of BaseFeedbackActivity and keeps it current from two
 * sources: server pages fetched by requestMessages and messages the user just sent, which arrive
 * as AddMsgEvent posts. It listens on the event bus from onCreate to onDestroy, so sends from the
 * editor reach onMessageEvent only while this screen exists. A sent message becomes a locally
 * built FeedbackInfo that is saved, inserted in order into feedbackList and scrolled into view.
 * Server pages are queued in newMessages, the pull-to-refresh is finished or deliberately left
 * running, and non-empty pages go to SaveDbTask.
 */
package com.garritro.gugujiang.biz.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garritro.biz.feedback.BaseFeedbackActivity;
import com.garritro.biz.feedback.FeedbackUtil;
import com.garritro.gugujiang.api.feedback.GetFeedbackList;
import com.garritro.gugujiang.biz.events.AddMsgEvent;
import com.garritro.gugujiang.biz.feedback.widget.FeedbackBottomView;
import com.garritro.lib.api.APIBase;
import com.garritro.lib.db.table.FeedbackInfo;
import com.garritro.lib.eventbus.EventBusUtil;
import com.garritro.lib.util.DateTimeUtil;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.ToastUtil;
import com.garritro.lib.util.UserInforUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 反馈界面
 */
@Route(path = "/feedback/chat")
public class FeedBackActivity extends BaseFeedbackActivity {
    /**
     * Passed to the router by the bottom bar when it opens the editor; its value is 1018.
     */
    public static final int REQUEST_CODE_FEEDBACK = 1000 + 18; // 反馈请求

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the bus stops delivering to this activity
        // once it is destroyed.
        EventBusUtil.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        // 系统会调用这个方法
        super.onNewIntent(intent);
        try {
            // A relaunch delivered to this existing instance reloads messages; any throwable is
            // printed and swallowed, so the relaunch cannot crash the screen.
            loadMoreMessages();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public View createInputView() {
        return new FeedbackBottomView(activity);
    }

    /**
     * 收到新发送的反馈后加入消息列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddMsgEvent event) {
        // Runs on the main thread because of ThreadMode.MAIN, so the list and views can be changed
        // directly; a null event is ignored.
        if (event != null) {
            sendFeedback(event.getId(), event.getType(), event.getContent());
        }
    }


    private void sendFeedback(String id, int type, String content) {
        FeedbackInfo info = new FeedbackInfo();
        // One clock reading feeds both createTime and timeStamp, so the shown time and the sort
        // key always match.
        long timeStamp = DateTimeUtil.getCurrentTimestamp();
        info.setId(id);
        if (1 == type) { // 图片
            info.setContent(content);
        } else { // 文字
            info.setContent(content);
        }
        info.setCreateTime(DateTimeUtil.formatDefault(timeStamp)); // 时间取上传新消息后，取本地时间
        info.setSender(true);
        info.setSendUid(String.valueOf(UserInforUtil.getUserId()));
        info.setTimeStamp(timeStamp);
        info.setToUid("0");
        info.setType(type);
        info.setUid(String.valueOf(UserInforUtil.getUserId()));

        // Saved locally first, then placed by addAndSortMessage rather than appended, so a message
        // is positioned by its time among the existing ones.
        FeedbackUtil.saveMessage(activity, info, true);
        // 添加新的消息
        addAndSortMessage(feedbackList, info);
        scrollToLatest();
    }

    @Override
    public void requestMessages() {
        new GetFeedbackList().post(new APIBase.ResponseListener<GetFeedbackList.GetFeedbackListResponse>() {
            @Override
            public void onSuccess(GetFeedbackList.GetFeedbackListResponse data, String url, String msg, String serverTime, boolean ok) {
                loadingNew = false;
                // Continues only when the call succeeded and data is non-null. Every early
                // return stops the refresh indicator so it does not keep spinning.
                if (!ok || data == null) {
                    listView.onRefreshComplete();
                    return;
                }
                List<FeedbackInfo> list = data.getList();
                if (list != null) {
                    LogUtil.i(TAG, "getDataFromServer size[" + list.size() + "]");
                    // 后台接口返回消息
                    if (list.size() > 0) {
                        // myFirst is the page's last entry; its timestamp is what gets compared
                        // with the newest cached message below.
                        FeedbackInfo myFirst = list.get(list.size() - 1);
                        if (myFirst != null && feedbackList != null && feedbackList.size() > 0) {
                            newMessages.addAll(list);
                            LogUtil.i(TAG, "getDataFromServer isRefreshing[" + listView.isRefreshing() + "]");
                            // 下拉的新消息
                            if (listView.isRefreshing()) {
                                // During a pull-down, if the last cached message is newer than
                                // myFirst the indicator is left running; otherwise the refresh
                                // finishes. Example: cached last at 2000 and myFirst at 1500 keeps
                                // it running, while myFirst at 2500 finishes.
                                FeedbackInfo serverLast = feedbackList.get(feedbackList.size() - 1);
                                if (serverLast != null && serverLast.getTimeStamp() > myFirst.getTimeStamp()) {
                                    LogUtil.i(TAG, "getDataFromServer not onRefreshComplete");
                                } else {
                                    finishRefresh();
                                }
                            } else {
                                finishRefresh();
                            }
                        } else {
                            // 缓存为空
                            newMessages.addAll(list);
                            finishRefresh();
                        }
                    } else {
                        LogUtil.i(TAG, "getDataFromServer mTempList.size[" + newMessages.size() + "]");
                        // An empty page still finishes the refresh if earlier pages left messages
                        // in newMessages; with nothing queued, a pull-down only scrolls to the
                        // latest message and stops the indicator.
                        if (newMessages.size() > 0) {
                            finishRefresh();
                        } else {
                            LogUtil.i(TAG, "getDataFromServer no data");
                            if (listView.isRefreshing()) {
                                scrollToLatest();
                            }
                            listView.onRefreshComplete();
                        }
                    }
                    if (list.size() > 0) {
                        new SaveDbTask(list).execute();
                    }
                } else {
                    listView.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(int statusCode, String error) {
                // The error text is shown and finishRefresh still runs, so the screen leaves its
                // loading state.
                ToastUtil.show(activity, error);
                loadingNew = false;
                finishRefresh();
            }
        });
    }


    @Override
    public void onRightButtonClick(View rightButton) {

    }

    @Override
    public void onLeftButton2Ready(Button leftButton2) {
        leftButton2.setText("");
    }
}
