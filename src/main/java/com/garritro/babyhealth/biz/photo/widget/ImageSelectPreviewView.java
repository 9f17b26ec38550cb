/*
 * RelativeLayout that inflates an image preview with a ViewPager over a PosPhotoBean list, a page
 * index label, a select toggle and confirm buttons, and reports clicks to a SelectPreviewListener.
 * initImageList must run before any paging or selecting, since it sets the list, the selected
 * list, the adapter and the listener. Pager page p stands for mList index p + 1, an offset that
 * the page listener, setCurPositionByImageUri and select share.
 */
package com.garritro.babyhealth.biz.photo.widget;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garritro.babyhealth.biz.photo.adapter.ImagePreviewPagerAdapter;
import com.garritro.babyhealth.biz.photo.model.PosPhotoBean;
import com.garritro.lib.R;
import com.garritro.lib.util.ButtonClickUtil;
import com.garritro.lib.util.ImageUtil;
import com.garritro.lib.util.Util;

import java.util.List;

public class ImageSelectPreviewView extends RelativeLayout {
    private ViewPager mPager;
    private TextView mIndexTextView;

    private View mSingleConfirmView;

    private View mBottomView;
    private ImageView mBackView;

    private ImageView mSelectView;
    private TextView mCountTextView;


    private int mCount;

    private ImagePreviewPagerAdapter mAdapter;

    private ViewPager.OnPageChangeListener mPageListener;

    private int mLimit;

    private List<PosPhotoBean> mList;
    private List<PosPhotoBean> mSelectedList;

    private SelectPreviewListener mListener;

    private int mStyle = 0;

    public ImageSelectPreviewView(Context context) {
        this(context, null);
    }

    public ImageSelectPreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageSelectPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Only style 1 changes the views: it shows the single-confirm button, hides the select icon
     * and the bottom bar, and swaps the back icon. Any other value is stored, and the inflated
     * layout is left as it is.
     */
    public void setTitleStyle(int style) {
        this.mStyle = style;
        if (mStyle == 1) {
            mSingleConfirmView.setVisibility(VISIBLE);
            mSelectView.setVisibility(GONE);
            mBottomView.setVisibility(GONE);
            mBackView.setBackgroundResource(R.drawable.navigationbar_cancelbtn);
        }
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.image_preview, this, true);
        mPager = findViewById(R.id.pager);
        mIndexTextView = findViewById(R.id.index);
        mSingleConfirmView = findViewById(R.id.single_confirm);
        mBottomView = findViewById(R.id.bottom);
        mBackView = findViewById(R.id.back);
        findViewById(R.id.image_preview_back_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonClickUtil.isFastDoubleClick(v) && null != mListener) {
                    mListener.onBackClicked();
                }
            }
        });
        // Page arg0 maps to mList index arg0 + 1: on page 0 of 5, the icon reflects mList.get(1)
        // and the label reads 1/5. This needs initImageList to have set mList first.
        mPageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                updateSelectView(mList.get(arg0 + 1).isSelected());
                if (null != mIndexTextView) {
                    mIndexTextView.setText((arg0 + 1) + "/" + mCount);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        };
        // Kept in a field so that removePageListener can detach this exact instance.
        mPager.addOnPageChangeListener(mPageListener);
        mSelectView = findViewById(R.id.select);
        mSelectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonClickUtil.isFastDoubleClick(v)) {
                    // Style 0 passes true, which toggles the image; any other style passes false,
                    // which can only select it.
                    select(mStyle == 0);
                }
            }
        });
        mCountTextView = findViewById(R.id.ok);
        mCountTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonClickUtil.isFastDoubleClick(v)) {
                    if (null != mListener) {
                        mListener.onConfirmClicked();
                    }
                }
            }
        });
        // Uses the same callback as the ok label, so either view confirms.
        findViewById(R.id.finish).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonClickUtil.isFastDoubleClick(v)) {
                    if (null != mListener) {
                        mListener.onConfirmClicked();
                    }
                }
            }
        });
    }

    public void removePageListener() {
        if (null != mPager && null != mPageListener) {
            mPager.removeOnPageChangeListener(mPageListener);
        }
    }

    public ViewPager getPager() {
        return mPager;
    }

    /**
     * Does nothing until initImageList creates the adapter.
     */
    public void updateWhenDataChanged() {
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * The context must be a FragmentActivity, or the cast throws ClassCastException. Both lists
     * are kept by reference, so selections show up in the caller's lists. mCount is read only
     * once, so the index label goes stale if the list later changes without another call here.
     */
    public void initImageList(Context context, List<PosPhotoBean> list,
                              List<PosPhotoBean> selectedList,
                              SelectPreviewListener listener, int limit) {
        mList = list;
        mAdapter = new ImagePreviewPagerAdapter(((FragmentActivity) context)
                .getSupportFragmentManager(), mList);
        mAdapter.setIncludeFirst(false);
        mPager.setAdapter(mAdapter);
        mSelectedList = selectedList;
        mListener = listener;
        mCount = mAdapter.getCount();
        mLimit = limit;
    }

    /**
     * Finds the first bean whose path equals imageUri exactly and moves the pager to page index -
     * 1, the reverse of the +1 offset: a match at mList index 3 opens page 2. It also refreshes
     * the icon and sets the count label to the size of the selected list; if nothing matches,
     * nothing changes.
     */
    public void setCurPositionByImageUri(String imageUri) {
        if (Util.getCount(mList) > 0) {
            int index = 0;
            for (PosPhotoBean imageInfoForServer : mList) {
                if (imageUri.equals(imageInfoForServer.getPath())) {
                    mPager.setCurrentItem(index - 1);
                    updateSelectView(imageInfoForServer.isSelected());
                    if (null != mCountTextView) {
                        int count = Util.getCount(mSelectedList);
                        mCountTextView.setText(String.valueOf(count));
                    }
                    break;
                }
                index++;
            }
        }
    }


    public void updateSelectView(boolean isSelect) {
        if (null != mSelectView) {
            ImageUtil.displayImage(
                    "drawable://" + (isSelect ? R.drawable.yixuan : R.drawable.xuanze),
                    mSelectView, R.drawable.xuanze);
        }
    }


    /**
     * Works on mList index page + 1. Picking an unselected image when the selected list already
     * holds mLimit items shows the max-number toast and returns without notifying the listener:
     * with a limit of 9 and 9 chosen, a tenth tap changes nothing.
     */
    public void select(boolean isUpdateInnerState) {
        boolean isSelect = false;
        if (null != mList && null != mPager && null != mSelectedList) {
            int curItem = mPager.getCurrentItem() + 1;
            isSelect = mList.get(curItem).isSelected();
            if (!isSelect && Util.getCount(mSelectedList) == mLimit) {
                Toast.makeText(
                        this.getContext(),
                        String.format(
                                getContext().getResources().getString(
                                        R.string.max_number_selected),
                                mLimit), Toast.LENGTH_SHORT).show();
                return;
            }
            // True toggles the bean's flag, adds it to or removes it from mSelectedList, and
            // redraws the icon. False only selects an unselected bean, never deselects one, and
            // leaves the icon unchanged.
            if (isUpdateInnerState) {
                mList.get(curItem).setIsSelected(!isSelect);
                isSelect = !isSelect;
                if (isSelect) {
                    mSelectedList.add(mList.get(curItem));
                } else {
                    mSelectedList.remove(mList.get(curItem));
                }
                updateSelectView(isSelect);
            } else if (!isSelect) {
                mList.get(curItem).setIsSelected(!isSelect);
                isSelect = !isSelect;
                mSelectedList.add(mList.get(curItem));
            }
        }
        // Reached on every path except the limit toast; if a list or the pager is null, it reports
        // false.
        if (mListener != null) {
            mListener.onSelectionChanged(mCountTextView, isSelect);
        }
    }


    /**
     * onSelectionChanged receives the count label because select never writes to it itself.
     */
    public interface SelectPreviewListener {
        /**
         * 确定按钮的点击监听
         */
        void onConfirmClicked();

        /**
         * 返回按钮的点击监听
         */
        void onBackClicked();

        /**
         * 图片选中/不选中改变的监听
         *
         * @param countTextView 文本
         * @param isSelected    是否选中
         */
        void onSelectionChanged(TextView countTextView, boolean isSelected);
    }


}
