package com.garritro.gugujiang.biz.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garritro.gugujiang.R;
import com.garritro.gugujiang.api.message.GetMemberMsg;
import com.garritro.gugujiang.api.message.GetNewMessageCount;
import com.garritro.gugujiang.api.message.GetReplyToMeComments;
import com.garritro.gugujiang.biz.events.MessageCountEvent;
import com.garritro.lib.api.APIBase;
import com.garritro.lib.eventbus.EventBusUtil;
import com.garritro.lib.router.RouterUtil;
import com.garritro.lib.ui.BaseActivity;
import com.garritro.lib.util.DateTimeUtil;
import com.garritro.lib.util.ToastUtil;
import com.garritro.lib.util.Util;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心：评论回复我的、系统消息，以及意见反馈入口
 */
@Route(path = "/message/list")
public class MessageListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 打开时的"type"：回复我的（默认）或系统消息
     */
    public static final int TYPE_REPLY = 1;
    public static final int TYPE_SYSTEM = 2;

    private static final int PAGE_SIZE = 20;

    private TextView replyTabName;
    private TextView systemTabName;
    private TextView replyCountView;
    private TextView systemCountView;
    private View feedbackDot;
    private ListView listView;

    private int type;
    private int pageNum;
    private boolean hasNext;
    private boolean loading;
    // 回复我的为 GetReplyToMeComments.MeListData，系统消息为 GetMemberMsg.SysMsgListData
    private final List<Object> messages = new ArrayList<>();
    private MessageAdapter adapter;

    @Override
    public int getBarHeight() {
        return R.layout.activity_message_list;
    }

    @Override
    public Object getPageTitle() {
        return "我的消息";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        replyTabName = findViewById(R.id.message_tab_reply_name);
        systemTabName = findViewById(R.id.message_tab_system_name);
        replyCountView = findViewById(R.id.message_reply_count);
        systemCountView = findViewById(R.id.message_system_count);
        feedbackDot = findViewById(R.id.message_feedback_dot);
        listView = findViewById(R.id.message_list);
        listView.setEmptyView(findViewById(R.id.message_empty));

        findViewById(R.id.message_tab_reply).setOnClickListener(this);
        findViewById(R.id.message_tab_system).setOnClickListener(this);
        findViewById(R.id.message_feedback).setOnClickListener(this);

        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                openMessage(messages.get(position));
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 滑到最后一条时加载下一页
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && hasNext && !loading) {
                    loadMessages();
                }
            }
        });

        showType(getIntent().getIntExtra("type", TYPE_REPLY) == TYPE_SYSTEM ? TYPE_SYSTEM : TYPE_REPLY);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从意见反馈等页面回来时更新未读数
        requestMessageCount();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.message_tab_reply) {
            showType(TYPE_REPLY);
        } else if (id == R.id.message_tab_system) {
            showType(TYPE_SYSTEM);
        } else if (id == R.id.message_feedback) {
            RouterUtil.openFeedbackChat();
        }
    }

    /**
     * 切换列表并从第一页重新加载
     */
    private void showType(int type) {
        this.type = type;
        int selected = getResources().getColor(R.color.mine_item_name);
        int normal = getResources().getColor(R.color.mine_item_def_name);
        replyTabName.setTextColor(type == TYPE_REPLY ? selected : normal);
        systemTabName.setTextColor(type == TYPE_SYSTEM ? selected : normal);

        messages.clear();
        adapter.notifyDataSetChanged();
        pageNum = 0;
        hasNext = false;
        loading = false;
        loadMessages();
    }

    private void loadMessages() {
        loading = true;
        final int requestType = type;
        if (requestType == TYPE_SYSTEM) {
            // 系统消息按上一页最后一条的ID接着取
            String lastId = null;
            if (messages.size() > 0) {
                lastId = ((GetMemberMsg.SysMsgListData) messages.get(messages.size() - 1)).getId();
            }
            new GetMemberMsg(lastId, pageNum + 1, PAGE_SIZE).request(activity, false, new APIBase.ResponseListener<GetMemberMsg.GetMemberMsgResponse>() {
                @Override
                public void onSuccess(GetMemberMsg.GetMemberMsgResponse data, String url, String code, String msg, boolean ok) {
                    onPageLoaded(requestType, ok && data != null, msg, data == null ? null : data.getSysMsgList(), data != null && data.isHasNext());
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    onPageLoaded(requestType, false, errorMsg, null, false);
                }
            });
        } else {
            new GetReplyToMeComments(pageNum + 1, PAGE_SIZE).request(activity, false, new APIBase.ResponseListener<GetReplyToMeComments.GetReplyToMeCommentsResponse>() {
                @Override
                public void onSuccess(GetReplyToMeComments.GetReplyToMeCommentsResponse data, String url, String code, String msg, boolean ok) {
                    onPageLoaded(requestType, ok && data != null, msg, data == null ? null : data.getList(), data != null && data.isHasNext());
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    onPageLoaded(requestType, false, errorMsg, null, false);
                }
            });
        }
    }

    /**
     * 一页到达（或失败）：切换过列表后到达的旧请求结果丢弃
     */
    private void onPageLoaded(int requestType, boolean ok, String msg, List<?> page, boolean hasNext) {
        if (requestType != type) {
            return;
        }
        loading = false;
        if (!ok) {
            ToastUtil.show(activity, msg);
            return;
        }
        if (Util.getCount(page) > 0) {
            messages.addAll(page);
        }
        pageNum++;
        this.hasNext = hasNext;
        adapter.notifyDataSetChanged();
        // 读过的消息服务端记为已读，重新取未读数
        requestMessageCount();
    }

    /**
     * 各列表的未读数和反馈红点，并通知首页和个人中心更新消息角标
     */
    private void requestMessageCount() {
        new GetNewMessageCount().post(new APIBase.ResponseListener<GetNewMessageCount.GetNewMessageCountResponse>() {
            @Override
            public void onSuccess(GetNewMessageCount.GetNewMessageCountResponse data, String url, String code, String msg, boolean ok) {
                if (!ok || data == null || isFinishing()) {
                    return;
                }
                showCount(replyCountView, data.getReplyMsgCount());
                showCount(systemCountView, data.getSysMsgCount());
                feedbackDot.setVisibility(data.getFeedbackCount() > 0 ? View.VISIBLE : View.GONE);
                EventBusUtil.post(new MessageCountEvent(data.getNewMsgTotalCount(), data.getFeedbackCount(), data.getReplyMsgCount(), data.getSysMsgCount()));
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
            }
        });
    }

    private void showCount(TextView countView, int count) {
        if (count > 0) {
            countView.setText(count > 99 ? getString(R.string.msg_count) : String.valueOf(count));
            countView.setVisibility(View.VISIBLE);
        } else {
            countView.setVisibility(View.GONE);
        }
    }

    /**
     * 回复：按服务端给的跳转打开评论；系统消息：打开落地页
     */
    private void openMessage(Object message) {
        if (message instanceof GetReplyToMeComments.MeListData) {
            String skipModel = ((GetReplyToMeComments.MeListData) message).getSkipModel();
            if (!TextUtils.isEmpty(skipModel)) {
                RouterUtil.openSkipModelDefault(skipModel);
            }
        } else if (message instanceof GetMemberMsg.SysMsgListData) {
            GetMemberMsg.SysMsgListData sysMsg = (GetMemberMsg.SysMsgListData) message;
            if (!TextUtils.isEmpty(sysMsg.getLink())) {
                RouterUtil.openWeb(sysMsg.getTitle(), sysMsg.getLink());
            }
        }
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return Util.getCount(messages);
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.message_list_item, parent, false);
            }
            TextView titleView = convertView.findViewById(R.id.message_item_title);
            TextView timeView = convertView.findViewById(R.id.message_item_time);
            TextView contentView = convertView.findViewById(R.id.message_item_content);
            TextView quoteView = convertView.findViewById(R.id.message_item_quote);

            Object message = messages.get(position);
            if (message instanceof GetReplyToMeComments.MeListData) {
                GetReplyToMeComments.MeListData data = (GetReplyToMeComments.MeListData) message;
                GetReplyToMeComments.CommentData reply = data.getReplyToMeComment();
                GetReplyToMeComments.CommentData mine = data.getMyComment();
                String nickName = reply != null && reply.getMemberInfo() != null ? reply.getMemberInfo().getNickName() : null;
                titleView.setText((nickName == null ? "" : nickName) + " 回复了我");
                timeView.setText(reply != null ? DateTimeUtil.formatDefault(reply.getCommentTimestamp()) : "");
                contentView.setText(reply != null ? reply.getText() : "");
                if (mine != null) {
                    quoteView.setText("我的评论：" + mine.getText());
                    quoteView.setVisibility(View.VISIBLE);
                } else {
                    quoteView.setVisibility(View.GONE);
                }
            } else {
                GetMemberMsg.SysMsgListData sysMsg = (GetMemberMsg.SysMsgListData) message;
                titleView.setText(sysMsg.getTitle());
                timeView.setText(DateTimeUtil.formatDefault(sysMsg.getCreateAt()));
                contentView.setText(sysMsg.getContent());
                quoteView.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
