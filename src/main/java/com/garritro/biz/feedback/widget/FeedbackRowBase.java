/*
 * Base row view for one feedback message, built as a template: the constructor inflates the
 * subclass layout through onInflatView, looks up the shared child views, then lets the subclass
 * find its own views in onFindViewById. Each bind through setUpView stores the message and
 * position, sets the timestamp and avatar, hands off to onSetUpView and installs click handlers
 * that forward to MessageListItemClickListener. The row keeps its adapter so it can read the
 * previous message for timestamp grouping and request a refresh. Its stored view type lets the
 * adapter decide whether the row can be reused.
 */
package com.garritro.biz.feedback.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garritro.biz.feedback.adapter.FeedbackAdapter;
import com.garritro.lib.R;
import com.garritro.lib.db.table.FeedbackInfo;
import com.garritro.lib.ui.view.BaseLinearLayout;
import com.garritro.lib.util.DateTimeUtil;
import com.garritro.lib.util.ImageUtil;
import com.garritro.lib.util.UserInforUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 所有消息类型的父类
 */
public abstract class FeedbackRowBase extends BaseLinearLayout {

    protected static final String TAG = "FeedbackRowBase";

    protected Context mContext;
    protected Activity activity;
    protected LayoutInflater inflater;
    protected FeedbackInfo message;
    protected int position;
    protected FeedbackAdapter mAdapter;
    protected TextView timeStampView;
    protected ImageView userAvatarView;
    protected View bubbleLayout;
    protected MessageListItemClickListener itemClickListener;
    protected TextView usernickView;

    protected boolean mIsLastView = false;

    // 显示消息状态的按钮
    private TextView statusView;
    private ProgressBar progressBar;

    private TextView uploading;

    private int mViewType = 0;

    /**
     * The context must be an Activity because of the cast. initView runs inside this constructor,
     * so subclass hooks run before the subclass's own constructor body and see only fields
     * assigned here, such as message and inflater.
     */
    public FeedbackRowBase(Context context, FeedbackInfo message, int position, FeedbackAdapter adapter, int mViewType) {
        super(context);
        this.mContext = context;
        activity = ((Activity) context);
        this.message = message;
        this.position = position;
        this.mAdapter = adapter;
        this.mViewType = mViewType;

        inflater = LayoutInflater.from(context);
        initView();
    }

    /**
     * Shared views are looked up only after inflation; any of them can be null when a layout lacks
     * that id, which is why later code checks them.
     */
    private void initView() {
        onInflatView();

        timeStampView = (TextView) findViewById(R.id.timestamp);
        userAvatarView = (ImageView) findViewById(R.id.iv_userhead);
        bubbleLayout = findViewById(R.id.bubble);
        usernickView = (TextView) findViewById(R.id.tv_userid);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        uploading = (TextView) findViewById(R.id.uploading);
        statusView = (TextView) findViewById(R.id.msg_status);

        onFindViewById();
    }

    /**
     * 设置相应的View及其属性
     */
    public void setUpView(FeedbackInfo message, int position, MessageListItemClickListener itemClickListener, boolean isLast, int mViewType) {
        // Every field is overwritten on each bind because a recycled row shows different messages
        // over time.
        this.message = message;
        this.position = position;
        this.itemClickListener = itemClickListener;
        this.mIsLastView = isLast;
        this.mViewType = mViewType;

        // Base views are set first, then the subclass content, then the click handlers.
        setUpBaseView();
        onSetUpView();
        setClickListener();
    }

    private void setUpBaseView() {
        // setup chat time
        TextView timestamp = (TextView) findViewById(R.id.timestamp);
        timestamp.setTextColor(getContext().getResources().getColor(R.color.feedback_time_color));
        if (timestamp != null) {
            // The first row always shows its time. A later row hides its time when
            // DateTimeUtil.isCloseEnough judges it close to the previous message, so two messages
            // in a row that are close together show a single stamp above the first.
            if (position == 0) {
                String timeStr = DateTimeUtil.getCommentTime(mContext, message.getTimeStamp());
                timestamp.setText(timeStr);
                timestamp.setVisibility(View.VISIBLE);
            } else {
                FeedbackInfo prevMessage = mAdapter.getFeedbackInfo(position - 1);
                if (prevMessage != null && DateTimeUtil.isCloseEnough(message.getTimeStamp(), prevMessage.getTimeStamp())) {
                    timestamp.setVisibility(View.GONE);
                } else {
                    timestamp.setText(DateTimeUtil.getCommentTime(mContext, message.getTimeStamp()));
                    timestamp.setVisibility(View.VISIBLE);
                }

            }

        }

        // Sent messages show the current user's icon, falling back to the default head; received
        // messages always show the push drawable.
        if (userAvatarView != null) {
            if (message.isSender()) {
                ImageUtil.displayImage(UserInforUtil.getUserIcon(), userAvatarView, R.drawable.default_head);
            } else {
                ImageUtil.displayImage("drawable://" + R.drawable.push, userAvatarView);
            }
        }

    }

    /**
     * 填充view到layout里
     *
     */
    protected abstract void onInflatView();

    /**
     * 找到相应的控件
     *
     */
    protected abstract void onFindViewById();

    /**
     * 设置view
     *
     */
    protected abstract void onSetUpView();

    /**
     * 通知adapter刷新列表
     *
     */
    protected void onUpdateView() {
        // notifyDataSetChanged makes the list rebind all visible rows through getView, not only
        // this one.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 气泡点击事件，由子类实现相应的处理
     */
    protected abstract void onBubbleClick();

    /**
     * 处理消息的状态等
     */
    protected void handleSendMessage() {
        // Hides the progress bar, the uploading label and the status button; subclasses call this
        // only for messages the user sent.
        setProgressBarVisibility(View.GONE);
        setStatusViewVisibility(View.GONE);
    }

    private void setClickListener() {

        if (bubbleLayout != null) {
            // The handlers read the message field when clicked, so after a rebind they act on the
            // message the row currently shows.
            bubbleLayout.setOnClickListener(new OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (itemClickListener != null) {
                        // The row's own bubble action runs only when a listener is set and does
                        // not intercept; with no listener a tap does nothing.
                        if (!itemClickListener.onBubbleClickIntercepted(message)) {
                            onBubbleClick();
                        }

                    }
                }
            });

            bubbleLayout.setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onBubbleLongClick(message);
                    }
                    // Returning true consumes the long press even when no listener is set.
                    return true;
                }
            });
        }

        if (statusView != null) {
            statusView.setOnClickListener(new OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (itemClickListener != null) {
                        itemClickListener.onStatusClick(message);
                    }
                }
            });
        }

        if (userAvatarView != null) {
            userAvatarView.setOnClickListener(new OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (itemClickListener != null) {
                        // The numeric sender uid is passed on as a string.
                        itemClickListener.onAvatarClick(message.getSendUid() + "");

                    }
                }
            });
        }
    }

    /**
     * The progress bar and the uploading label always change visibility together.
     */
    protected void setProgressBarVisibility(int visibility) {
        if (progressBar != null) {
            progressBar.setVisibility(visibility);
        }

        if (uploading != null) {
            uploading.setVisibility(visibility);
        }

    }

    protected void setStatusViewVisibility(int visibility) {
        if (statusView != null) {
            statusView.setVisibility(visibility);
        }

    }

    /**
     * Compared by the adapter against the needed view type before reusing this row.
     */
    public int getViewType() {
        return mViewType;
    }

    public interface MessageListItemClickListener {
        /**
         * @param message
         * @return true if the click is intercepted and onBubbleClick is skipped
         */
        boolean onBubbleClickIntercepted(FeedbackInfo message);

        void onBubbleLongClick(FeedbackInfo message);

        void onAvatarClick(String userId);

        void onStatusClick(FeedbackInfo message);

    }
}
