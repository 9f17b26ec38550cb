/*
 * A tabbed section: a horizontal RecyclerView of tabs, one per ViewPackageStyle2Bean, above a
 * ListView that shows the selected tab's rows. The tab adapter, the list adapter and the row click
 * handler share mList, mCurrentSelectIndex and mIsFuture, and TabAdapter.selectTab is the only
 * place that changes the selection and refills the list. setData replaces the tabs and selects the
 * first one. Tapping a different tab optionally logs a statistics event and then switches. Each
 * row's backgrounds depend on the tab's future flag or the row type, and row clicks reach
 * OnItemClickListener together with the row object and that flag.
 */
package com.garritro.lib.ui.view.viewpackage;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garritro.lib.R;
import com.garritro.lib.ui.adapter.BaseCustomAdapter;
import com.garritro.lib.ui.view.BaseLinearLayout;
import com.garritro.lib.ui.view.BaseTextView;
import com.garritro.lib.util.ButtonClickUtil;
import com.garritro.lib.util.StatisticsUtil;
import com.garritro.lib.util.Util;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 样式二的套壳view
 */
public class ViewPackageStyle2 extends BaseLinearLayout {

    /**
     * These codes are compared with ViewPackageStyle2ListBean.getType to pick row backgrounds; any
     * other value keeps the default backgrounds.
     */
    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_LECTURE = 2;
    public static final int TYPE_COURSE = 3;

    private RecyclerView mTabLayout = null;
    private ListView mListView = null;
    /**
     * Holds the tabs given to setData; tab positions and mCurrentSelectIndex index into it.
     */
    private List<ViewPackageStyle2Bean> mList = new ArrayList<>();
    private TabAdapter mTabAdapter = null;
    private ListAdapter mListAdapter = null;
    /**
     * The index in mList of the highlighted tab, whose rows fill the list.
     */
    private int mCurrentSelectIndex = 0;
    /**
     * Copied from the selected tab's isFuture in selectTab; it switches the row backgrounds and is
     * passed to the click listener.
     */
    private boolean mIsFuture = false;

    private OnItemClickListener mOnItemClickListener = null;

    private String mStatisticEvent = null;

    public ViewPackageStyle2(Context context) {
        this(context, null);
    }

    public ViewPackageStyle2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(getContext()).inflate(R.layout.widget_view_package_style2, this);

        mTabLayout = findViewById(R.id.view_package_style2_tab_layout);
        mListView = findViewById(R.id.view_package_style2_list);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTabLayout.setLayoutManager(linearLayoutManager);
        mTabAdapter = new TabAdapter(context);
        mTabLayout.setAdapter(mTabAdapter);
        // Adds 20 raw pixels of space after each tab; the value is not converted from dp.
        mTabLayout.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = 20;
            }
        });

        mListAdapter = new ListAdapter(context);
        mListView.setAdapter(mListAdapter);
        // The clicked row is read from the current tab's bean list rather than the adapter. Clicks
        // are ignored when no listener is set, the index is stale or the position is past the
        // list's count.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                if (mOnItemClickListener != null) {
                    if (mCurrentSelectIndex < mList.size()) {
                        ViewPackageStyle2Bean bean = mList.get(mCurrentSelectIndex);
                        if (bean != null) {
                            List list = bean.getList();
                            int count = Util.getCount(list);
                            if(count > 0 && position < count) {
                                mOnItemClickListener.onItemClick2(parent, view, position, id, list.get(position), mIsFuture);
                            }
                        }
                    }
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mOnItemClickListener = l;
    }

    /**
     * Both lists are cleared first. A non-empty list becomes the tabs and selectTab(0) refills the
     * rows, so the selection always returns to the first tab. An empty list hides the view. The
     * final notifications redraw both the tabs and the rows either way.
     */
    public void setData(List<ViewPackageStyle2Bean> list) {
        mList.clear();
        mListAdapter.clear();
        if (Util.getCount(list) > 0) {
            setVisibility(VISIBLE);
            mList.addAll(list);
            mTabAdapter.selectTab(0);
        } else {
            setVisibility(GONE);
        }
        mTabAdapter.notifyDataSetChanged();
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * When the name is empty or null, tab clicks log no statistics event.
     */
    public void setStatisticEvent(String event) {
        this.mStatisticEvent = event;
    }

    private class TabAdapter extends RecyclerView.Adapter<TabAdapter.ViewHolder> {

        public TabAdapter(Context context) {
        }

        @Override
        public TabAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the parent's context, since the constructor keeps none of its own.
            View view = View.inflate(parent.getContext(), R.layout.widget_view_package_style2_tab_item, null);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            bindTab(holder, position);
        }

        /**
         * Sets the tab title and highlights the tab at mCurrentSelectIndex with its indicator and
         * the c8 text style; the other tabs get the c4 style. Any exception while binding is only
         * logged.
         */
        public void bindTab(ViewHolder holder, final int position) {
            try {
                holder.textView.setText(mList.get(position).getTabTitle());

                if (position == mCurrentSelectIndex) {
                    holder.indicatorView.setVisibility(VISIBLE);
                    holder.textView.setTextAppearance(R.style.text_color_c8);
                } else {
                    holder.indicatorView.setVisibility(GONE);
                    holder.textView.setTextAppearance(R.style.text_color_c4);
                }
                holder.layoutView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Taps on the tab that is already selected, and rapid repeat taps, are
                        // ignored.
                        if (!ButtonClickUtil.isFastDoubleClick(v) && mCurrentSelectIndex != position) {
                            try {
                                if (!TextUtils.isEmpty(mStatisticEvent)) {
                                    // The event label is the tab title followed by the suffix
                                    // "tab点击".
                                    StatisticsUtil.onEvent(getContext(), mStatisticEvent, mList.get(position).getTabTitle() + "tab点击");
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            // Switching sits in its own try, so a failure while logging statistics
                            // cannot stop the tab change.
                            try {
                                mTabAdapter.selectTab(position);
                                // The whole tab adapter is refreshed so that both the old and the
                                // new tab rebind their highlight.
                                TabAdapter.this.notifyDataSetChanged();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * 切换tab
         */
        public void selectTab(int index) {
            // index must be within mList; the row adapter is cleared before it is read. The index
            // and the future flag are set before notifying, so getView already sees the new tab's
            // values.
            mListAdapter.clear();
            mCurrentSelectIndex = index;
            // The raw list from the bean is added as is; getView later casts each element to
            // ViewPackageStyle2ListBean.
            mListAdapter.appendAll(mList.get(index).getList());
            mIsFuture = mList.get(index).isFuture();
            mListAdapter.notifyDataSetChanged();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            View layoutView;
            BaseTextView textView;
            View indicatorView;

            public ViewHolder(View itemView) {
                super(itemView);
                layoutView = itemView.findViewById(R.id.view_package_style2_tab_item_layout);
                textView = itemView.findViewById(R.id.view_package_style2_tab_item_text);
                indicatorView = itemView.findViewById(R.id.view_package_style2_tab_item_indicator);
            }
        }
    }

    private class ListAdapter extends BaseCustomAdapter<ViewPackageStyle2ListBean> {

        public ListAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.widget_view_package_style2_list_item, null);
                holder = new ViewHolder();
                holder.layoutView = convertView.findViewById(R.id.view_package_style2_list_item_layout);
                holder.timeLayout = convertView.findViewById(R.id.view_package_style2_list_item_time_layout);
                holder.timeView = convertView.findViewById(R.id.view_package_style2_list_item_time);
                holder.titleView = convertView.findViewById(R.id.view_package_style2_list_item_text1);
                holder.subtitleView = convertView.findViewById(R.id.view_package_style2_list_item_text2);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The title limit is reset to one line on every bind, because a recycled row may still
            // carry the unlimited limit set for an audio row.
            holder.titleView.setMaxLines(1);

            ViewPackageStyle2ListBean item = (ViewPackageStyle2ListBean) getItem(position);
            holder.bindItem(item);
            if (item != null) {
                // These defaults match TYPE_AUDIO and stay in place for unknown types.
                int bgResourceId = R.drawable.c8_opacity8_round;
                int bgLeftResourceId = R.drawable.babyhealth_green_left_round;
                // The future flag takes precedence over the type, so an audio row in a future tab
                // keeps the one-line title and the c9 backgrounds.
                if(mIsFuture) {
                    bgResourceId = R.drawable.c9_opacity8_round;
                    bgLeftResourceId = R.drawable.c9_left_round;
                } else {
                    switch (item.getType()) {
                        case ViewPackageStyle2.TYPE_AUDIO:
                            bgResourceId = R.drawable.c8_opacity8_round;
                            bgLeftResourceId = R.drawable.babyhealth_green_left_round;
                            holder.titleView.setMaxLines(Integer.MAX_VALUE);
                            break;
                        case ViewPackageStyle2.TYPE_LECTURE:
                            bgResourceId = R.drawable.lecture_blue_opacity8_round;
                            bgLeftResourceId = R.drawable.lecture_blue_left_round;
                            break;
                        case ViewPackageStyle2.TYPE_COURSE:
                            bgResourceId = R.drawable.course_pink_opacity8_round;
                            bgLeftResourceId = R.drawable.course_pink_opacity50_left_round;
                            break;
                    }
                }
                holder.timeView.setText(item.getTime());
                holder.titleView.setText(item.getTitle());
                // The subtitle is built as HTML: author, a grey bar, then subtitle. Author "A" and
                // subtitle "B" display as "A | B", and a null value appears as the text "null"
                // through string concatenation.
                holder.subtitleView.setText(Util.getHtml(item.getAuthor() + "  <font color=#B5B5B5>|</font>  " + item.getSubtitle()));
                holder.layoutView.setBackgroundResource(bgResourceId);
                holder.timeLayout.setBackgroundResource(bgLeftResourceId);
            }


            return convertView;
        }

        private class ViewHolder {
            ViewPackageStyle2ListBean item;
            View layoutView;
            View timeLayout;
            TextView timeView;
            TextView titleView;
            TextView subtitleView;

            void bindItem(ViewPackageStyle2ListBean item) {
                this.item = item;
            }
        }
    }

    /**
     * The items in getList must be ViewPackageStyle2ListBean objects, because the row adapter
     * casts each element it shows.
     */
    public interface ViewPackageStyle2Bean {
        String getTabTitle();
        List getList();
        boolean isFuture();
    }

    public interface ViewPackageStyle2ListBean {
        String getTime();

        long getTimestamp();

        String getTitle();

        String getSubtitle();

        String getAuthor();

        int getType();
    }

    /**
     * The listener receives the clicked row object and the isFuture flag of the tab that was
     * selected at the time of the click.
     */
    public interface OnItemClickListener {
        void onItemClick2(AdapterView<?> parent, View view, int position, long id, Object item, boolean isFuture);
    }
}
