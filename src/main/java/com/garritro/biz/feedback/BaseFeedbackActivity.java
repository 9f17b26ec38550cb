/*
 * Drives a chat-style feedback screen whose messages are FeedbackInfo rows stored through
 * FeedbackUtil and shown, ordered by timestamp, in a pull-to-refresh list. onCreate loads the
 * stored rows into feedbackList, which is also the adapter's backing list, so merges made in place
 * show up after notifyDataSetChanged. Subclasses supply the input view and requestMessages;
 * loadMoreMessages clears newMessages before asking, and finishRefresh merges whatever newMessages
 * holds, deduplicating by id and re-sorting. A "FeedbackNewMessage" broadcast and every onResume
 * also start a load, and the activity registers itself in FeedbackUtil's stack between onCreate
 * and onDestroy.
 */
package com.garritro.biz.feedback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garritro.biz.feedback.adapter.FeedbackAdapter;
import com.garritro.biz.feedback.widget.FeedbackRowBase;
import com.garritro.lib.R;
import com.garritro.lib.db.table.FeedbackInfo;
import com.garritro.lib.ui.BaseActivity;
import com.garritro.lib.ui.view.BaseRefreshListView;
import com.garritro.lib.ui.view.LoadMoreLayout;
import com.garritro.lib.util.BaseBroadcastUtil;
import com.garritro.lib.util.DialogUtil;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.Util;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 意见反馈界面.
 */
public abstract class BaseFeedbackActivity extends BaseActivity {
    public static final String TAG = BaseFeedbackActivity.class.getSimpleName();

    public static final int LOAD_LIMIT = 500;

    public BaseRefreshListView listView = null;

    public FeedbackAdapter adapter = null;

    private LinearLayout inputLayout;

    /**
     * Index to jump to once a smooth scroll ends; LoadDbTask sets it to the number of rows it
     * loaded.
     */
    public int pendingSelection = 0;
    /**
     * Set when the screen opens with no stored messages, and cleared by whichever comes first: the
     * smooth-scroll listener or finishRefresh, which then jumps to the end.
     */
    public boolean scrollPending = false;

    /**
     * The adapter holds this same list, so it must be changed in place and never replaced after
     * onCreate.
     */
    public List<FeedbackInfo> feedbackList = null;

    public static final int REQUEST_CODE_BASE = 5000;

    public static final int REQUEST_CONTEXT_MENU = REQUEST_CODE_BASE + 1;

    public FeedbackInfo selectedFeedback;

    /**
     * Guards loadMoreMessages against overlapping requests; within this class it is only ever set
     * to true.
     */
    public boolean loadingNew = false;

    public ClipboardManager clipboardManager = null;

    public abstract View createInputView();

    /**
     * Buffer for requestMessages to fill; it is cleared before each request and again after
     * finishRefresh merges it.
     */
    public List<FeedbackInfo> newMessages = new ArrayList<>();

    /**
     * Reads rows after (newer) or before startTimeStamp off the UI thread, then merges them into
     * feedbackList on the UI thread and ends the refresh animation either way.
     */
    public class LoadDbTask extends AsyncTask {

        private List<FeedbackInfo> messages = null;
        private long startTimeStamp = 0;
        private boolean newer = false;

        public LoadDbTask(long startTimeStamp, boolean newer) {
            this.startTimeStamp = startTimeStamp;
            this.newer = newer;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            messages = FeedbackUtil.getFeedbackList(activity, startTimeStamp, newer);
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (messages != null && messages.size() > 0) {
                mergeMessages(feedbackList, messages);
                pendingSelection = messages.size();
                adapter.notifyDataSetChanged();
            } else {
                pendingSelection = 0;
            }
            listView.onRefreshComplete();
        }

    }

    /**
     * Writes the given messages with replace set, so rows with an existing id are updated rather
     * than skipped; an empty or null list writes nothing.
     */
    public class SaveDbTask extends AsyncTask {

        private List<FeedbackInfo> messages = null;

        public SaveDbTask(List<FeedbackInfo> messages) {
            this.messages = messages;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            if (messages != null && messages.size() > 0) {
                FeedbackUtil.saveMessages(activity, messages, true);
            }
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        listView = (BaseRefreshListView) findViewById(R.id.feedback_list);

        inputLayout = (LinearLayout) findViewById(R.id.feedback_input_layout);
        // The input view is added only when the layout is still empty, so a layout that already
        // has a child keeps it.
        if (createInputView() != null) {
            if (inputLayout.getChildCount() == 0) {
                inputLayout.addView(createInputView());
            }
        }

        // Built-in pull refresh is off; loading is driven by the load-more footer and the calls
        // below.
        listView.setRefreshMode(PullToRefreshBase.Mode.DISABLED, BaseRefreshListView.PullStyle.MANUAL);

        listView.setEventSource(BaseRefreshListView.EventSource.MANUAL);

        listView.setScrollEmptyView(false);

        setAutoScrollToBottom(true);

        listView.setOnLoadMoreListener(new BaseRefreshListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Ignores the request while a load is running or the footer already shows no more
                // data, so scrolling can't start duplicate loads.
                if (listView.getLoadMoreLayout().getState() == LoadMoreLayout.State.STATE_LOADING || listView.getLoadMoreLayout().getState() == LoadMoreLayout.State.STATE_NO_DATA) {
                    return;
                }
                listView.setLoadingMore();
                loadMoreMessages();
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Switching to normal transcript mode stops the list from jumping to the bottom
                // while older messages are being pulled in.
                setAutoScrollToBottom(false);
                loadMoreMessages();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMoreMessages();
            }
        });
        listView.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the list go on handling the touch after the keyboard is
                // hidden.
                Util.hideSoftInputKeyboard(activity);
                return false;
            }
        });

        listView.setSmoothScrollFinishedListener(new PullToRefreshBase.OnSmoothScrollFinishedListener() {

            @Override
            public void onSmoothScrollFinished() {
                if (scrollPending) {
                    scrollPending = false;
                    listView.getRefreshableView().setSelection(pendingSelection);
                }
            }
        });

        // A start of 0 applies no time filter, so every stored row comes back in ascending time
        // order.
        feedbackList = FeedbackUtil.getFeedbackList(activity, 0, false);

        if (feedbackList == null) {
            feedbackList = new ArrayList<>();
        }

        // With nothing stored, the first refresh should land on the newest message, so the jump is
        // deferred via scrollPending.
        if (Util.getCount(feedbackList) == 0) {
            scrollPending = true;
        }
        sortByTime(feedbackList);
        adapter = new FeedbackAdapter(activity, feedbackList);

        adapter.setItemClickListener(new FeedbackRowBase.MessageListItemClickListener() {

            @Override
            public void onBubbleLongClick(FeedbackInfo feedbackInfo) {
                selectedFeedback = feedbackInfo;
                if (feedbackInfo != null) {
                    // Only entries of type 0 open the context menu, but selectedFeedback is
                    // recorded for any long-clicked entry.
                    if (feedbackInfo.getType() == 0) {
                        FeedbackContextMenuActivity.startForResult((BaseActivity) activity, REQUEST_CONTEXT_MENU);
                    }
                }
            }

            @Override
            public boolean onBubbleClickIntercepted(FeedbackInfo messageBase) {
                return false;
            }

            @Override
            public void onAvatarClick(String userId) {

            }

            @Override
            public void onStatusClick(FeedbackInfo messageBase) {
            }

        });
        listView.setAdapter(adapter);

        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        listView.setTransitionEffectNone();

        // An empty screen shows the loading footer and fetches at once instead of waiting for the
        // user.
        if (feedbackList.size() == 0) {
            listView.setLoadingMore();
            loadMoreMessages();
        }
        scrollToLatest();
        // The activity stays in FeedbackUtil's stack until onDestroy removes it.
        FeedbackUtil.pushActivity((BaseActivity) activity);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("FeedbackNewMessage");
        BaseBroadcastUtil.registerBroadcastReceiver(activity, messageReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        BaseBroadcastUtil.unregisterBroadcastReceiver(activity, messageReceiver);
        FeedbackUtil.removeActivity((BaseActivity) activity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground; right after onCreate the loadingNew guard turns
        // a second call into a no-op.
        loadMoreMessages();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CONTEXT_MENU:
                switch (resultCode) {
                    case 1:
                        // Result 1 copies the long-clicked message's text; selectedFeedback was
                        // set in onBubbleLongClick before the menu opened.
                        clipboardManager.setText(selectedFeedback.getContent());
                        break;
                    case 2:
                        onContextMenuSecondItem();
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * 长按菜单的第二项，由子类处理
     */
    protected void onContextMenuSecondItem() {
    }

    public void loadMoreMessages() {
        LogUtil.i(TAG, "loadMoreMsg mIsLoadingNew[" + loadingNew + "]");
        // Clearing newMessages before requesting keeps finishRefresh from merging a previous batch
        // twice.
        if (!loadingNew) {
            newMessages.clear();
            loadingNew = true;
            requestMessages();
        }
    }

    public abstract void requestMessages();

    public void finishRefresh() {
        if (newMessages != null && newMessages.size() > 0) {

            // This local shadows the field of the same name, so the field keeps its value here.
            int pendingSelection;

            // With an empty list the target is the last index of the new batch (3 new gives 2);
            // otherwise it is the row after the current selection.
            if (feedbackList.size() == 0) {
                pendingSelection = newMessages.size() - 1;
            } else {
                pendingSelection = listView.getRefreshableView().getSelectedItemPosition() + 1;
            }

            mergeMessages(feedbackList, newMessages);
            newMessages.clear();

            updateMaskVisibility();

            // Clamped to the last index: 5 rows and a target of 7 give 4. The jump happens only
            // while the list is still in its refreshing state.
            pendingSelection = pendingSelection >= feedbackList.size() ? feedbackList.size() - 1 : pendingSelection;
            if (listView.isRefreshing()) {
                scrollToPosition(pendingSelection);
            }
        }

        // After the first load into an empty screen, this jumps to the position equal to the row
        // count, the end of the list.
        if (scrollPending) {
            scrollPending = false;
            int last = Util.getCount(feedbackList);
            scrollToPosition(last);
        }

        LogUtil.i(TAG, "endRefresh");
        listView.onRefreshComplete();
    }

    public void updateMaskVisibility() {
        // Only refreshes the adapter; it runs after every change to feedbackList.
        adapter.notifyDataSetChanged();
    }

    public void scrollToLatest() {
        // Jumps to the last row when the adapter has any, then refreshes the adapter either way.
        if (adapter.getCount() > 0) {
            scrollToPosition(adapter.getCount() - 1);
        }
        updateMaskVisibility();
    }

    public void scrollToPosition(final int position) {
        listView.getRefreshableView().setSelection(position);
    }

    public void setAutoScrollToBottom(final boolean autoScroll) {
        if (listView != null && listView.getRefreshableView() != null) {
            // Always-scroll mode keeps the newest row in view whenever the data changes; normal
            // mode only follows when the bottom is already visible.
            listView.getRefreshableView().setTranscriptMode(autoScroll ? ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL : ListView.TRANSCRIPT_MODE_NORMAL);
        }
    }


    /**
     * 添加新消息到列表中
     */
    public void addAndSortMessage(List<FeedbackInfo> feedbackList, FeedbackInfo messageBase) {
        if (messageBase != null) {
            LogUtil.i(TAG, "distinctAddAndSort id[" + messageBase.getId() + "]");
            // Wrapping the single message lets it go through the same dedup-and-sort path as a
            // batch.
            List<FeedbackInfo> insertList = new ArrayList<>();
            insertList.add(messageBase);
            mergeMessages(feedbackList, insertList);
        }
    }

    /**
     * 合并列表消息，去重
     */
    public void mergeMessages(List<FeedbackInfo> originList, List<FeedbackInfo> insertMessageList) {
        // Each insert with a null or empty id is removed from the caller's insert list. Any
        // existing entry with the same id, and any null entry, is removed from originList, so the
        // inserted copy replaces the old one. The inserts are then appended and the whole list
        // re-sorted; the cost grows with origin size times insert count.
        int insertCount = Util.getCount(insertMessageList);
        if (originList == null) {
            originList = new ArrayList<>();
            if (insertCount > 0) {
                originList.addAll(insertMessageList);
            }
        } else {
            if (insertCount > 0) {
                Iterator<FeedbackInfo> insertIt = insertMessageList.iterator();
                while (insertIt.hasNext()) {
                    FeedbackInfo insertMessage = insertIt.next();
                    if (insertMessage == null || TextUtils.isEmpty(insertMessage.getId())) {
                        insertIt.remove();
                        continue;
                    }
                    Iterator<FeedbackInfo> originIt = originList.iterator();
                    while (originIt.hasNext()) {
                        FeedbackInfo originMessage = originIt.next();
                        if (originMessage == null) {
                            originIt.remove();
                            continue;
                        }
                        if (insertMessage.getId().equals(originMessage.getId())) {
                            originIt.remove();
                        }
                    }
                }
                originList.addAll(insertMessageList);
            }
        }
        sortByTime(originList);
    }

    public void sortByTime(List<FeedbackInfo> feedbackList) {
        // Orders by getTimeStamp through Util.longCompare; Collections.sort is stable, so entries
        // with equal timestamps keep their relative order.
        Collections.sort(feedbackList, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareByTime((FeedbackInfo) lhs, (FeedbackInfo) rhs);
            }

            public int compareByTime(FeedbackInfo lhs, FeedbackInfo rhs) {
                return Util.longCompare(lhs.getTimeStamp(), rhs.getTimeStamp());
            }
        });
    }

    @Override
    public Object getPageTitle() {
        return R.string.setting_feedback;
    }

    @Override
    public void onRightButtonClick(View v) {
        super.onRightButtonClick(v);
        // The confirm button wipes the stored table and the in-memory list; cancel only closes the
        // dialog.
        DialogUtil.showCustomAlertDialog(activity, "确定要清空所有意见反馈记录吗？", null, "取消", new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                // Each click is passed to VdsAgent before the dialog is closed.
                VdsAgent.onClick(this, v);
                DialogUtil.cancelDialog(v);
            }
        }, "确定", new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                DialogUtil.cancelDialog(v);
                FeedbackUtil.clearMessages(activity);
                feedbackList.clear();
                updateMaskVisibility();
            }
        });
    }

    @Override
    public void onLeftButton2Ready(Button leftButton2) {
        leftButton2.setText("清空");
    }

    @Override
    public int getBarHeight() {
        return R.layout.activity_feedback;
    }

    /**
     * Any "FeedbackNewMessage" broadcast starts a load; the receiver is registered in onCreate and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (TextUtils.isEmpty(action)) {
                    return;
                }
                if ("FeedbackNewMessage".equals(action)) {
                    loadMoreMessages();
                }
            }
        }
    };
}
