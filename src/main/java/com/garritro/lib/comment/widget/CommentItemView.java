/*
 * Renders one comment row: avatar, nickname, floor and time, text with an optional colored
 * reply-to-nickname prefix, one sized image, and nested replies handed to CommentReplayView.
 * Callers set the statistic event and module code, then call updateViewByData for each bind. Each
 * bind sets the visibility of the parts it controls, so a row can be rebound to different data.
 * Tapping the row opens the reply editor for the bound comment, a long press shows the comment
 * menu, and tapping the image previews its URL. In detail mode the row shows a reply count and
 * view-detail links that finish the hosting activity.
 */
package com.garritro.lib.comment.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritro.lib.comment.R;
import com.garritro.lib.comment.activity.CommentDetailActivity;
import com.garritro.lib.comment.model.Comment;
import com.garritro.lib.comment.model.CommentImageInfo;
import com.garritro.lib.comment.model.CommentUserInfo;
import com.garritro.lib.comment.util.CommentUtil;
import com.garritro.lib.comment.util.CustomClickableSpan;
import com.garritro.lib.router.RouterUtil;
import com.garritro.lib.ui.view.BaseLinearLayout;
import com.garritro.lib.ui.view.CircleImageView;
import com.garritro.lib.util.DateTimeUtil;
import com.garritro.lib.util.ImageUtil;
import com.garritro.lib.util.ResourceUtil;
import com.garritro.lib.util.StatisticsUtil;
import com.garritro.lib.util.Util;
import com.garritro.lib.util.WithoutDoubleClickCheckListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class CommentItemView extends BaseLinearLayout {

    private Comment mData;

    private Context mContext;

    private String mModuleCode;

    private CircleImageView mUserIv;
    private TextView mNicknameTv;
    private TextView mSeqTimeTv;
    private ImageView mCommentIv;
    private TextView mContentTv;
    private ImageView mContentIv;
    private CommentReplayView mReplyView;
    private View mDividerView, mViewDetailView, mLongDividerView;
    private TextView mCommentCountView;

    private View mNormalView, mAbnormalView;
    private ImageView mAbnormalImageView;

    private String mStatisticEvent;

    private int mMaxImageWidth;
    private int mMaxImageHeight;
    private int mMinImageSize;

    /**
     * Shared by every image bind. The URL comes from the CommentImageInfo stored as the clicked
     * view's tag, so the tag must be set for the listener to act. A missing tag or an empty URL
     * makes the tap do nothing.
     */
    private WithoutDoubleClickCheckListener mImagePreViewListener = new WithoutDoubleClickCheckListener(new WithoutDoubleClickCheckListener.OnClickListener() {
        @Override
        public void onClickWithoutDoubleCheck(View v) {
            CommentImageInfo info = (CommentImageInfo) v.getTag();
            if (info != null && !TextUtils.isEmpty(info.getUrl())) {
                RouterUtil.openPreviewDefault(info.getUrl());
            }
        }
    });

    /**
     * Set this before updateViewByData. The value is copied into the reply view and its items at
     * bind time, so a later change reaches only the row's own click handler.
     */
    public void setStatisticEvent(String statisticEvent) {
        this.mStatisticEvent = statisticEvent;
    }

    public void setModuleCode(String moduleCode) {
        this.mModuleCode = moduleCode;
    }

    public CommentItemView(Context context) {
        this(context, null);
    }

    public CommentItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflation runs first so the listeners and later binds can find their child views.
        init(context);
        initLongClickListener(context);

        // Reads mData and both setter values when clicked, so the row must be bound before it is
        // tapped.
        setOnClickListener(new WithoutDoubleClickCheckListener(new WithoutDoubleClickCheckListener.OnClickListener() {
            @Override
            public void onClickWithoutDoubleCheck(View v) {
                StatisticsUtil.onEvent(context, mStatisticEvent, "回复点击");
                RouterUtil.openCommentEdit((Activity)context, 101, mModuleCode, mData.getCommentId(), mData, mStatisticEvent);
            }
        }));

        // Pixel bounds for the image sizing in updateViewByData. They are read once here, and the
        // image callback uses these stored values.
        mMaxImageWidth = Util.getPixelFromDimen(context, R.dimen.lib_comment_image_max_width);
        mMaxImageHeight = Util.getPixelFromDimen(context, R.dimen.lib_comment_image_max_height);
        mMinImageSize = Util.getPixelFromDimen(context, R.dimen.lib_comment_image_min_size);
    }

    private void init(final Context context) {
        mContext = context;
        // Inflated with attachToRoot false and then added by hand, so the layout root becomes a
        // child of this view.
        View view = LayoutInflater.from(context).inflate(R.layout.lib_comment, this, false);
        if (view != null) {
            addView(view);
            mUserIv = (CircleImageView) view.findViewById(R.id.user_icon);
            mNicknameTv = (TextView) view.findViewById(R.id.nickname);
            mCommentIv = (ImageView) view.findViewById(R.id.comment_icon);
            mSeqTimeTv = (TextView) view.findViewById(R.id.seq_time);
            mContentTv = (TextView) view.findViewById(R.id.content);
            mContentIv = (ImageView) view.findViewById(R.id.image);
            mReplyView = (CommentReplayView) view.findViewById(R.id.reply_view);

            mDividerView = view.findViewById(R.id.divider);

            mViewDetailView = view.findViewById(R.id.view_detail);
            // Both view-detail links do the same thing: they tell the hosting detail activity that
            // the original was clicked, then finish it. The context must be that activity.
            mViewDetailView.setOnClickListener(new WithoutDoubleClickCheckListener(new WithoutDoubleClickCheckListener.OnClickListener() {
                @Override
                public void onClickWithoutDoubleCheck(View v) {
                    ((CommentDetailActivity)mContext).markOriginalClicked();
                    Util.finish(context);
                }
            }));
            mLongDividerView = view.findViewById(R.id.divider_long);
            mCommentCountView = (TextView) view.findViewById(R.id.comment_count);

            mNormalView = view.findViewById(R.id.normal_view);
            mAbnormalView = view.findViewById(R.id.abnormal_view);
            mAbnormalImageView = (ImageView) view.findViewById(R.id.abnormal_view_image);

            view.findViewById(R.id.view_detail1).setOnClickListener(new WithoutDoubleClickCheckListener(new WithoutDoubleClickCheckListener.OnClickListener() {
                @Override
                public void onClickWithoutDoubleCheck(View v) {
                    ((CommentDetailActivity)mContext).markOriginalClicked();
                    Util.finish(context);
                }
            }));
        }
    }

    private void initLongClickListener(final Context context) {
        this.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The menu helper's result tells Android whether the long press was consumed. When
                // it returns true, the row's normal click does not fire for that press.
                return CommentUtil.showCommentMenu(context, mData);
            }
        });
    }

    /**
     * Binds one comment. Null data leaves the previous binding on screen. isLast makes the divider
     * INVISIBLE, and isDisplaySequence chooses between floor plus time with nested replies, or
     * time alone. originalCommentCount is used only in detail mode.
     */
    public void updateViewByData(Comment data, boolean isLast, boolean isDisplaySequence, int originalCommentCount) {
        if (data != null) {
            mData = data;

            // Detail mode heads a detail page. It shows the view-detail link, the long divider and
            // the count. When the status is not normal, it shows the abnormal view with the delete
            // tip in place of the normal view.
            if (mData.isDetail()) {
                mViewDetailView.setVisibility(VISIBLE);
                mLongDividerView.setVisibility(VISIBLE);

                mDividerView.setVisibility(GONE);

                mCommentCountView.setVisibility(VISIBLE);
                // Displays one less than the passed count; for example, 6 yields 5.
                mCommentCountView.setText(Util.getFormatString(mContext.getResources().getString(R.string.lib_comment_all_count), originalCommentCount - 1));
                if (!mData.isNormalStatus()) {
                    mAbnormalView.setVisibility(VISIBLE);
                    mAbnormalImageView.setBackgroundResource(R.drawable.tip_delete);
                    mNormalView.setVisibility(GONE);
                }else {
                    mAbnormalView.setVisibility(GONE);
                    mNormalView.setVisibility(VISIBLE);
                }
            } else {
                // List mode hides the detail-only views so a rebound row does not keep them.
                mNormalView.setVisibility(VISIBLE);
                mViewDetailView.setVisibility(GONE);
                mLongDividerView.setVisibility(GONE);

                mDividerView.setVisibility(VISIBLE);

                mCommentCountView.setVisibility(GONE);
                mAbnormalView.setVisibility(GONE);
            }

            CommentUserInfo user = mData.getCommentMemberInfo();
            // The default icon is the loading placeholder for a known user, and the image itself
            // when there is no member info. The nickname is then cleared so a reused row shows no
            // stale name.
            int defaultDrawable = ResourceUtil.getDefaultUserIcon(getContext());
            if (user != null) {
                ImageUtil.displayImage(user.getAvatar(), mUserIv, defaultDrawable);
                mNicknameTv.setText(user.getNickName());
            } else {
                ImageUtil.displayImage(ImageUtil.getDrawableResUri(defaultDrawable), mUserIv);
                mNicknameTv.setText("");
            }

            if (TextUtils.isEmpty(mData.getContent())) {
                mContentTv.setVisibility(View.GONE);
            } else {
                mContentTv.setVisibility(View.VISIBLE);
                // The prefix is shown only when all of these hold: the replied member has a
                // nickname, a parent member id exists, the replied member is not the parent's
                // member, and the replied member is not the commenter. Once the earlier tests
                // pass, the replied member id must be non-null. Missing commenter info hides the prefix.
                if (mData.getRepliedMemberInfo() != null && !TextUtils.isEmpty(mData.getRepliedMemberInfo().getNickName()) && mData.getParentMemberId() != null && !mData.getParentMemberId().equals(mData.getRepliedMemberInfo().getMemberId()) && mData.getCommentMemberInfo() != null && !mData.getRepliedMemberInfo().getMemberId().equals(mData.getCommentMemberInfo().getMemberId())) {
                    // The text is built as reply label, nickname, suffix, then content, and start
                    // and end bracket only the nickname. For example, a 2-character label and the
                    // nickname "Ann" give a span from 2 to 5, so only the name is colored and
                    // clickable.
                    StringBuilder builder = new StringBuilder();
                    String replyString = getContext().getResources().getString(R.string.lib_comment_reply);
                    String nicknameSuffi = getResources().getString(R.string.lib_comment_reply_nickname_suffix);
                    builder.append(replyString);
                    int start = builder.length();
                    builder.append(mData.getRepliedMemberInfo().getNickName());
                    int end = builder.length();

                    int color = getResources().getColor(R.color.lib_comment_reply_nickname);
                    builder.append(nicknameSuffi).append(mData.getContent());

                    // Its click handler only calls VdsAgent.onClick, so tapping the nickname
                    // starts no navigation of its own.
                    CustomClickableSpan clickableSpan = new CustomClickableSpan(color, 1, new CustomClickableSpan.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                        }
                    });

                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(builder.toString());
                    // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the nickname's end would
                    // join the span, while text inserted at its start would not.
                    spannableStringBuilder.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                    mContentTv.setText(spannableStringBuilder);
                } else {
                    mContentTv.setText(mData.getContent());
                }
            }

            // Only the first image in the list is shown. A null or empty list, or a first entry
            // with no URL, hides the image view.
            if (mData.getImageList() == null || Util.getCount(mData.getImageList()) <= 0) {
                mContentIv.setVisibility(View.GONE);
            } else {
                CommentImageInfo imageInfo = Util.getItem(mData.getImageList(), 0);
                if (imageInfo == null || TextUtils.isEmpty(imageInfo.getUrl())) {
                    mContentIv.setVisibility(View.GONE);
                } else {
                    mContentIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Reset to WRAP_CONTENT before loading so a size computed for the previously
                    // bound image does not stay on the view.
                    LinearLayout.LayoutParams contentIvParam = (LinearLayout.LayoutParams) mContentIv.getLayoutParams();
                    if (contentIvParam != null) {
                        contentIvParam.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        contentIvParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }

                    ImageUtil.displayImage(imageInfo.getUrl(), mContentIv, R.drawable.shape_default_image, new ImageUtil.ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, ImageUtil.LoadingFailType failType) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // The traces below use sample bounds of max width 200, max height 300
                            // and min size 80 pixels.
                            if (loadedImage != null && view != null) {
                                int bitmapWidth = loadedImage.getWidth();
                                int bitmapHeight = loadedImage.getHeight();
                                int finalWidth = bitmapWidth, finalHeight = bitmapHeight;
                                // When both sides are under the minimum, width is raised to the
                                // minimum and height scaled by the same factor, capped at the
                                // minimum. 40x20 gives 80x40; 40x60 gives 80x120, capped to 80x80.
                                if (bitmapWidth < mMinImageSize && bitmapHeight < mMinImageSize) {
                                    float scale = mMinImageSize * 1.0f / bitmapWidth;
                                    finalWidth = mMinImageSize;
                                    finalHeight = (int)(bitmapHeight * scale);
                                    if (finalHeight > mMinImageSize) {
                                        finalHeight = mMinImageSize;
                                    }
                                } else if (bitmapWidth <= mMaxImageWidth) {
                                    float widthScale = mMaxImageWidth * 1.0f / bitmapWidth;
                                    float heightScale = mMaxImageHeight * 1.0f / bitmapHeight;
                                    // Tall image where width has more room. If maxHeight times
                                    // widthScale is below the bitmap height, both sides take their
                                    // maximum: 100x700 gives 600 < 700, so 200x300. Otherwise
                                    // height is the maximum and width scales by heightScale,
                                    // floored at the minimum: 100x400 gives width 75, raised to
                                    // 80, so 80x300.
                                    if (bitmapWidth < bitmapHeight && widthScale > heightScale) {
                                        if (mMaxImageHeight * widthScale < bitmapHeight) {
                                            finalWidth = mMaxImageWidth;
                                            finalHeight = mMaxImageHeight;
                                        } else {
                                            finalWidth = (int)(bitmapWidth * heightScale);
                                            if (finalWidth < mMinImageSize) {
                                                finalWidth = mMinImageSize;
                                            }

                                            finalHeight = mMaxImageHeight;
                                        }
                                    } else {
                                        // Width fills the maximum and height scales with it,
                                        // capped at the maximum: 150x100 gives 200x133, and
                                        // 180x250 gives 200x277.
                                        finalWidth = mMaxImageWidth;
                                        finalHeight = (int)(bitmapHeight * widthScale);
                                        if (finalHeight >= mMaxImageHeight) {
                                            finalHeight = mMaxImageHeight;
                                        }
                                    }
                                } else if (bitmapWidth > mMaxImageWidth) {
                                    // Width is over the maximum. For a tall image whose
                                    // heightScale is smaller, width is the maximum and height
                                    // scales by widthScale, raised to the minimum but not capped:
                                    // 250x500 gives 200x400.
                                    float widthScale = mMaxImageWidth * 1.0f / bitmapWidth;
                                    float heightScale = mMaxImageHeight * 1.0f / bitmapHeight;
                                    if (bitmapWidth < bitmapHeight && heightScale < widthScale) {
                                        finalWidth = mMaxImageWidth;
                                        finalHeight = (int)(bitmapHeight * widthScale);
                                        if (finalHeight < mMinImageSize) {
                                            finalHeight = mMinImageSize;
                                        }
                                    } else {
                                        // Otherwise height is the maximum and width scales by
                                        // heightScale, clamped between the minimum and the maximum
                                        // width. 400x100 gives a width of 1200, clamped to 200, so
                                        // 200x300.
                                        finalHeight = mMaxImageHeight;
                                        finalWidth = (int)(bitmapWidth * heightScale);
                                        if (finalWidth < mMinImageSize) {
                                            finalWidth = mMinImageSize;
                                        } else if (finalWidth > mMaxImageWidth)
                                            finalWidth = mMaxImageWidth;
                                    }
                                }

                                // The computed size is written into the existing layout params of
                                // the view that the loader passed back.
                                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) view.getLayoutParams();
                                if (param != null) {
                                    param.width = finalWidth;
                                    param.height = finalHeight;
                                }
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }

                        @Override
                        public void onProgressUpdate(String imageUri, View view, int current, int total) {

                        }
                    });

                    mContentIv.setVisibility(View.VISIBLE);
                    // The tag carries the image info to mImagePreViewListener, which reads it at
                    // tap time.
                    mContentIv.setTag(imageInfo);
                    mContentIv.setOnClickListener(mImagePreViewListener);
                }
            }

            if (isDisplaySequence) {
                // Floor number and time go into one formatted string. The reply view's setters run
                // before initViewWithData because that call copies their values into each reply
                // item.
                mSeqTimeTv.setText(Util.getFormatString(getResources().getString(R.string.lib_comment_seq_time), mData.getFloor(), DateTimeUtil.getCommentTime(getContext(), mData.getCommentAt())));
                mReplyView.setStatisticEvent(mStatisticEvent);
                mReplyView.setModuleCode(mModuleCode);
                mReplyView.initViewWithData(mData);
            } else {
                mSeqTimeTv.setText(DateTimeUtil.getCommentTime(getContext(), mData.getCommentAt()));
                // The hide is needed for reused rows, since only initViewWithData makes the reply
                // view visible again.
                mReplyView.setVisibility(View.GONE);
            }
            // The divider is decided last and overrides the earlier branch settings. It is hidden
            // in detail mode, INVISIBLE for the last row so its space is kept, and VISIBLE
            // otherwise.
            if(mData.isDetail()){
                mDividerView.setVisibility(View.GONE);
            }else {
                mDividerView.setVisibility(isLast ? View.INVISIBLE :
                        View.VISIBLE);
            }
        }
    }
}
