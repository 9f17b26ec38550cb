/*
 * Shows a full-screen pager of media items, one MediaPreviewFragment per item, built from the list
 * mList that the pager adapter reads for its count and pages. Callers fill mList through one of
 * the initMediaList overloads, which trigger a refresh, and may then jump to an item with
 * setCurPositionByImageUri. Making the view visible hides the host activity's action bar. Hiding
 * the view restores the bar, stops the current page's pending work and empties the list. The back
 * button reports to the host through SelectPreviewListener, and the finish button asks the current
 * page's fragment to confirm the selection.
 */
package com.garritro.babyhealth.biz.photo.widget;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.garritro.babyhealth.biz.photo.MediaPreviewFragment;
import com.garritro.babyhealth.biz.photo.MediaSelectActivity;
import com.garritro.babyhealth.biz.photo.model.PhotoVideoBean;
import com.garritro.lib.R;
import com.garritro.lib.util.ButtonClickUtil;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.Util;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class MediaSelectPreviewView extends RelativeLayout {
    private static final String TAG = MediaSelectPreviewView.class.getSimpleName();

    private MediaPreviewPagerAdapter mAdapter;
    private ViewPager mPager;
    /**
     * It also gates the cleanup in setVisibility; nothing in this class sets it back to false.
     */
    public boolean mIsInit = false;//Set to true once a media list has been loaded

    private Context mContext;

    private SelectPreviewListener mSelectPreviewListener;

    /**
     * The adapter reads this list directly, so any change must be followed by notifyDataSetChanged
     * for the pager to show it.
     */
    private List<PhotoVideoBean> mList = new ArrayList<>();

    public MediaSelectPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MediaSelectPreviewView(Context context) {
        this(context, null);
    }

    public MediaSelectPreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context must be a FragmentActivity, because its support fragment manager is taken for
     * the adapter below.
     */
    private void init(Context context) {
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.media_preview, this, true);
        mPager = findViewById(R.id.pager);

        findViewById(R.id.image_preview_back_layout).setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                if (ButtonClickUtil.isFastDoubleClick(v))
                    return;

                if (mSelectPreviewListener != null) {
                    mSelectPreviewListener.onPreviewBack();
                }

            }
        });

        findViewById(R.id.finish).setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                if (ButtonClickUtil.isFastDoubleClick(v))
                    return;

                if (mSelectPreviewListener != null && mContext != null) {

                    try {
                        // The current page's fragment is fetched through the adapter. Any failure,
                        // including an empty list, is caught and printed, and the press then has
                        // no other effect.
                        int i = mPager.getCurrentItem();
                        MediaPreviewFragment imageFragment = (MediaPreviewFragment) mAdapter.instantiateItem(mPager, i);
                        if (imageFragment != null) {
                            imageFragment.confirmSelection();
                        }
                    } catch ( Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        mAdapter = new MediaPreviewPagerAdapter(((FragmentActivity)context).getSupportFragmentManager());
        mPager.setAdapter(mAdapter);

    }

    /**
     * The listener is set only when the view is attached inside a MediaSelectActivity. Otherwise
     * it stays null, and both the back and finish buttons do nothing.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Custom callback
        if (mContext instanceof MediaSelectActivity) {
            mSelectPreviewListener = (SelectPreviewListener)mContext;
        }
    }


    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // Showing hides the host's action bar. Any other value, INVISIBLE included, restores it in
        // the branch below.
        if (visibility==VISIBLE) {
            ((MediaSelectActivity)mContext).getBabyHealthActionBar().setVisibility(GONE);
        } else {

            try {
                ((MediaSelectActivity)mContext).getBabyHealthActionBar().setVisibility(VISIBLE);

                // Cleanup runs only after a list has been loaded and is non-empty. Only the
                // current page's callbacks and frame tasks are cancelled. Clearing mList and
                // notifying then drops every page, because getItemPosition returns POSITION_NONE.
                if (mIsInit && mAdapter != null && mPager != null && Util.getCount(mList) > 0) {
                    MediaPreviewFragment ac = (MediaPreviewFragment) mAdapter.instantiateItem(mPager, mPager.getCurrentItem());
                    ac.cancelPendingCallbacks();
                    List<AsyncTask> tasks = ac.frameTasks;
                    if (Util.getCount(tasks) > 0) {
                        for (AsyncTask task : tasks) {
                            if (task != null) {
                                task.cancel(true);
                            }
                        }
                    }
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                }
            } catch ( Throwable e) {
                e.printStackTrace();
            }

        }
    }

    //Callback for leaving the preview
    public interface SelectPreviewListener {

        void onPreviewBack();
    }

    /**
     * Replaces the contents of mList rather than the reference, because the adapter reads mList
     * itself.
     */
    public void initMediaList(Context context,List<PhotoVideoBean> list) {

        mIsInit = true;

        if (Util.getCount(mList) > 0){
            mList.clear();
        }

        mList.addAll(list);
        notifyDataSetChanged(context);
    }

    /**
     * A single-item variant: afterwards the pager has exactly one page.
     */
    public void initMediaList(Context context,PhotoVideoBean photo) {

        mIsInit = true;

        if (Util.getCount(mList) > 0){
            mList.clear();
        }

        mList.add(photo);
        notifyDataSetChanged(context);
    }


    /**
     * mAdapter is already created in init, so the usual path is the else branch. The null branch
     * builds a new adapter from the passed context, which must then be a FragmentActivity.
     */
    public void notifyDataSetChanged(Context context) {

        if (mAdapter == null) {
            mAdapter = new MediaPreviewPagerAdapter(((FragmentActivity) context).getSupportFragmentManager());
            mPager.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * According to the path of the image to determine the location
     *
     * @param imagePath file path
     */
    public void setCurPositionByImageUri(String imagePath) {

        // This is a linear search that stops at the first item whose path equals imagePath. With
        // paths [a, b, c] and imagePath b, i reaches 1 and the pager jumps there without
        // animation. If nothing matches, the current page stays as it is.
        if (Util.getCount(mList) > 0) {

            int i = 0;
            for (PhotoVideoBean bean : mList) {

                if (imagePath.equals(bean.getPath())) {

                    LogUtil.d(TAG, "setCurPositionByImageUri medaType[" + bean.getType() + "]");
                    mPager.setCurrentItem(i, false);
                    return;
                }
                ++i;
            }
        }
    }

    public class MediaPreviewPagerAdapter extends FragmentStatePagerAdapter {

        private FragmentManager fragmentManager;

        public MediaPreviewPagerAdapter(FragmentManager fm) {
            super(fm);
            fragmentManager = fm;
        }

        /**
         * Only removes the entry from mList; the pager updates once notifyDataSetChanged is
         * called.
         */
        public void removeItem(int position) {
            if (mList != null && mList.size() > 0) {
                mList.remove(position);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // The base class returns the fragment it already holds for this position or creates
            // one through getItem. A replace transaction tagged with the item's path is then built
            // on the same manager, and any exception there is printed while the fragment is still
            // returned.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            try {
                transaction.replace(
                        container.getId(),
                        fragment,
                        mList.get(position).getPath());
            } catch (Throwable e) {
                e.printStackTrace();
            }

            return fragment;
        }


        @Override
        public Fragment getItem(int position) {
            // A position at or beyond the list size yields null instead of a fragment.
            if (mList != null && position < getCount()) {
                return MediaPreviewFragment.newInstance(position, mList.get(position));
            } else {
                return null;
            }
        }

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Because of POSITION_NONE, every notifyDataSetChanged discards all current pages and
            // rebuilds them from mList, so a newly loaded list never reuses fragments of the old
            // one.
            return FragmentStatePagerAdapter.POSITION_NONE;
        }
    }
}
