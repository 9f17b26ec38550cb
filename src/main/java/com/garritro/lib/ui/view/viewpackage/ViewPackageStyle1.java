/*
 * A LinearLayout that shows one titled section: a header with an icon and text, a ListView of rows
 * built from ViewPackageStyle1ListBean objects, and a "more" footer. The constructor reads the
 * styled attributes, inflates the layout, looks up the child views, applies the header and footer
 * settings and then attaches the adapter. setData replaces the rows and sets the visibility of the
 * whole view, the header, the list and the footer from the row count and the footer bean. Clicking
 * the footer navigates through StartImgResponseData.jumpTo with mStatisticEvent, and mImageCoverId
 * is read by the adapter for every row it binds.
 */
package com.garritro.lib.ui.view.viewpackage;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garritro.lib.R;
import com.garritro.lib.model.StartImgResponseData;
import com.garritro.lib.ui.adapter.BaseCustomAdapter;
import com.garritro.lib.ui.view.BaseLinearLayout;
import com.garritro.lib.util.ButtonClickUtil;
import com.garritro.lib.util.ImageUtil;
import com.garritro.lib.util.StatisticsUtil;
import com.garritro.lib.util.Util;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

/**
 * 样式一的套壳view
 */
public class ViewPackageStyle1 extends BaseLinearLayout {

    private View mTitleLayout = null;
    private ImageView mTitleIconView = null;
    private TextView mTitleView = null;
    private ListView mListView = null;
    private View mMoreLayout = null;
    private View mMoreDivider = null;
    private ImageView mMoreIconView = null;
    private TextView mMoreTextView = null;
    private ListAdapter mListAdapter = null;
    private String mStatisticEvent = null;
    private int mImageCoverId = 0;

    public ViewPackageStyle1(Context context) {
        this(context, null);
    }

    public ViewPackageStyle1(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Icons default to -1, which setViewBackground treats as "no icon" and hides the view; the
        // show_more flag defaults to true when the attribute is absent.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.ViewPackageStyle1, 0, 0);
        int iconId = arr.getResourceId(R.styleable.ViewPackageStyle1_view_package_style1_title_icon, -1);
        String title = arr.getString(R.styleable.ViewPackageStyle1_view_package_style1_title_text);
        int moreIconId = arr.getResourceId(R.styleable.ViewPackageStyle1_view_package_style1_more_icon, -1);
        String moreText = arr.getString(R.styleable.ViewPackageStyle1_view_package_style1_more_text);
        boolean showMoreIcon = arr.getBoolean(R.styleable.ViewPackageStyle1_view_package_style1_show_more, true);
        // Every value is read before recycle, because the TypedArray must not be used after it is
        // released.
        arr.recycle();

        LayoutInflater.from(getContext()).inflate(R.layout.widget_view_package_style1, this);

        mTitleLayout = findViewById(R.id.view_package_style1_title_layout);
        mTitleIconView = findViewById(R.id.view_package_style1_title_icon);
        mTitleView = findViewById(R.id.view_package_style1_title);
        mListView = findViewById(R.id.view_package_style1_list);
        mMoreLayout = findViewById(R.id.view_package_style1_more_layout);
        mMoreDivider = findViewById(R.id.view_package_style1_more_divider);
        mMoreIconView = findViewById(R.id.view_package_style1_more_icon);
        mMoreTextView = findViewById(R.id.view_package_style1_more_text);

        // These setters write into the views found just above, so they have to run after the
        // findViewById calls.
        setTitleIcon(iconId);
        setTitleText(title);
        setMoreIcon(moreIconId);
        setMoreText(moreText);
        showMoreLayout(showMoreIcon);

        // The adapter is created last, and setData, setList and setImageCoverId rely on it being
        // attached to mListView.
        mListAdapter = new ListAdapter(context);
        mListView.setAdapter(mListAdapter);
    }

    /**
     * The rows are always cleared first. A non-empty list shows everything, including the footer
     * divider. An empty list hides the header and the list, then hides the whole view if bean is
     * null. Otherwise only the footer shows, without its divider. For example, an empty list with
     * a bean whose text is "More" leaves the view visible with just the footer and the divider
     * gone.
     */
    public void setData(List list, final ViewPackageStyle1MoreBean bean) {
        mListAdapter.clear();
        if (Util.getCount(list) > 0) {
            setVisibility(VISIBLE);
            setTitleLayoutVisibility(VISIBLE);
            setListViewVisibility(VISIBLE);
            mListAdapter.appendAll(list);
            setMoreLayout(bean, true);
        } else {
            setTitleLayoutVisibility(GONE);
            setListViewVisibility(GONE);
            if(bean == null) {
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
                setMoreLayout(bean, false);
            }
        }
        // This runs in both branches, so the rows removed by clear() disappear even when no new
        // rows are added.
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * The footer is shown only for a non-null bean with non-empty text, and its icon is loaded
     * from getIconUrl only when that URL is non-empty. Each call replaces the click listener. The
     * divider follows jumpVisibility even when the footer itself is hidden.
     */
    public void setMoreLayout(final ViewPackageStyle1MoreBean bean, boolean jumpVisibility) {
        if(bean != null && !TextUtils.isEmpty(bean.getText())) {
            mMoreLayout.setVisibility(VISIBLE);
            if(TextUtils.isEmpty(bean.getIconUrl())) {
                mMoreIconView.setVisibility(GONE);
            } else {
                mMoreIconView.setVisibility(VISIBLE);
                ImageUtil.displayImage(bean.getIconUrl(), mMoreIconView);
            }
            mMoreTextView.setText(bean.getText());
            bean.getSubText();
            mMoreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // The click is reported to the GrowingIO agent before this view handles it.
                    VdsAgent.onClick(this, v);
                    // Rapid repeat taps are dropped, and only StartImgResponseData beans navigate;
                    // any other bean type shows the footer but its click does nothing.
                    if (!ButtonClickUtil.isFastDoubleClick(v) && bean instanceof StartImgResponseData) {
                        StatisticsUtil.onGioVipRecommendBottomTextEvent();
                        ((StartImgResponseData) bean).jumpTo(getContext(), mStatisticEvent);
                    }
                }
            });
        } else {
            mMoreLayout.setVisibility(GONE);
        }
        mMoreDivider.setVisibility(jumpVisibility ? VISIBLE : GONE);
    }

    /**
     * The name is passed to jumpTo when the footer is clicked, and it stays null unless set here.
     */
    public void setStatisticEvent(String event) {
        mStatisticEvent = event;
    }

    /**
     * The listener is handed straight to the ListView, so its position indexes the adapter rows.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        if (mListView != null) {
            mListView.setOnItemClickListener(listener);
        }
    }

    public void setTitleLayoutVisibility(int visibility) {
        if (mTitleLayout != null) {
            mTitleLayout.setVisibility(visibility);
        }
    }

    public void setListViewVisibility(int visibility) {
        if (mListView != null) {
            mListView.setVisibility(visibility);
        }
    }

    public void setTitleIcon(int iconId) {
        setViewBackground(mTitleIconView, iconId);
    }

    public void setTitleText(CharSequence title) {
        setTextViewText(mTitleView, title);
    }

    public void setMoreIcon(int iconId) {
        setViewBackground(mMoreIconView, iconId);
    }

    public void setMoreText(CharSequence text) {
        setTextViewText(mMoreTextView, text);
    }

    /**
     * setMoreLayout sets the same visibility again from its bean, so a later setData call
     * overrides this.
     */
    public void showMoreLayout(boolean isShow) {
        if (mMoreLayout != null) {
            mMoreLayout.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    /**
     * Rows are appended to the existing ones without clearing them; setData is the method that
     * replaces rows.
     */
    public void setList(List<ViewPackageStyle1ListBean> list) {
        if (mListAdapter != null) {
            mListAdapter.appendAll(list);
            mListAdapter.notifyDataSetChanged();
        }
    }

    private void setTextViewText(TextView textView, CharSequence text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * The icon is drawn as a background resource, and the sentinel -1 from the constructor hides
     * the view instead of loading it.
     */
    private void setViewBackground(View iconView, int iconId) {
        if (iconView != null && -1 != iconId) {
            iconView.setVisibility(VISIBLE);
            iconView.setBackgroundResource(iconId);
        } else {
            iconView.setVisibility(GONE);
        }
    }

    /**
     * Zero means no cover. The id is read only while rows are bound, and nothing is refreshed
     * here, so only rows bound after this call pick it up.
     */
    public void setImageCoverId(int imageCoverId) {
        this.mImageCoverId = imageCoverId;
    }

    /**
     * Renders each ViewPackageStyle1ListBean as a row with title, subtitle, optional extra text,
     * image, optional cover and divider, reusing row views through a ViewHolder stored in the view
     * tag.
     */
    private class ListAdapter extends BaseCustomAdapter<ViewPackageStyle1ListBean> {

        public ListAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row is inflated and its children are looked up only when the list has no
            // recycled view to offer; recycled rows reuse the holder kept in the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.widget_view_package_style1_list_item, null);
                holder = new ViewHolder();
                holder.titleView = convertView.findViewById(R.id.view_package_style1_list_item_text1);
                holder.subtitleView = convertView.findViewById(R.id.view_package_style1_list_item_text2);
                holder.extraView = convertView.findViewById(R.id.view_package_style1_list_item_text3);
                holder.imageView = convertView.findViewById(R.id.view_package_style1_list_item_img);
                holder.coverView = convertView.findViewById(R.id.view_package_style1_list_item_img_cover);
                holder.dividerView = convertView.findViewById(R.id.view_package_style1_list_item_divider);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ViewPackageStyle1ListBean item = (ViewPackageStyle1ListBean) getItem(position);
            // A null item leaves a recycled row showing whatever it displayed before.
            if (item != null) {
                holder.titleView.setText(item.getTitle());
                holder.subtitleView.setText(item.getSubtitle());
                // The extra line collapses when the text is empty or null.
                if (!TextUtils.isEmpty(item.getExtra())) {
                    holder.extraView.setText(item.getExtra());
                    holder.extraView.setVisibility(VISIBLE);
                } else {
                    holder.extraView.setVisibility(GONE);
                }
                // The nopicture drawable is passed as the fallback image for the row picture.
                ImageUtil.displayImage(item.getImageUrl(), holder.imageView, R.drawable.nopicture);
                if(mImageCoverId != 0) {
                    // A bad resource id is only logged, so the rest of the row still binds.
                    try {
                        holder.coverView.setBackgroundResource(mImageCoverId);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                // Only the last row hides its divider; with three rows, positions 0 and 1 show it
                // and position 2 hides it.
                if(position == getCount() - 1) {
                    holder.dividerView.setVisibility(GONE);
                } else {
                    holder.dividerView.setVisibility(VISIBLE);
                }
            }

            return convertView;
        }

        private class ViewHolder {
            TextView titleView;
            TextView subtitleView;
            TextView extraView;
            ImageView imageView;
            View coverView;
            View dividerView;
        }
    }

    public interface ViewPackageStyle1ListBean {
        String getTitle();

        String getSubtitle();

        String getExtra();

        String getImageUrl();
    }

    /**
     * The footer is driven by getText, which decides whether it shows, and by getIconUrl, which
     * supplies the optional icon.
     */
    public interface ViewPackageStyle1MoreBean {
        int getType();

        String getIconUrl();

        String getText();

        String getSubText();
    }

}
