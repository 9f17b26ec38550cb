/*
 * Builds and drives a single horizontal row of selectable options in one of three looks: text
 * items toggled by click (style 1), checkboxes (style 2), or images with a highlight ring and
 * arrow (style 3). An initStyle method must run first, because it adds the row as child 0, which
 * every update and reset method reads back. Selection lives in mSelectOptMap, keyed by zero-based
 * option index plus any start offset. Clicks and check changes update that map and report each
 * change to the OnSelectListener. updateByOptionList restores a saved selection from one-based
 * option numbers, and setMultiChoiceMode decides whether a new pick first clears the earlier ones.
 */
package com.garritro.gugujiang.biz.record.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garritro.gugujiang.R;
import com.garritro.lib.ui.view.BaseLinearLayout;
import com.garritro.lib.util.Util;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LineControlView extends BaseLinearLayout {

    /**
     * Selected option indexes mapped to true; a missing key means unselected. Every reset method
     * and updateByOptionList clear it, and the click handlers read it to decide whether a tap
     * selects or cancels.
     */
    private Map<Integer, Boolean> mSelectOptMap;

    /**
     * Options per row. Saved option numbers 1 to 5 fall on the row's five slots directly, and 6 to
     * 10 fall on the same slots through the minus-five offset in updateStyle2 and updateStyle3.
     */
    public static final int LINE_IMAGE_COUNT = 5;

    /**
     * When false, each new pick first clears mSelectOptMap, so at most one key is left in it after
     * every pick.
     */
    private boolean mIsMultiChoiceMode = true;

    public LineControlView(Context context) {
        this(context, null);
    }

    public LineControlView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mSelectOptMap = new HashMap<Integer, Boolean>();
    }

    /**
     * Receives (index, isCancel) after each click or check change; it may stay null, and every
     * call site checks for that.
     */
    private OnSelectListener mSelectListener;

    public void setSelectListener(OnSelectListener selectListener) {
        mSelectListener = selectListener;
    }

    //------------------------------style 1--------------------------------
    private void updateStyle1(List<Integer> optionList, int minOption) {
        // Highlights saved options, where option number n selects the item at position n - 1. With
        // minOption 0, only numbers 1 to 5 are used; with minOption above 0, only numbers greater
        // than it are kept. For example, options [2, 7] with minOption 0 skip 7 and select the
        // item at position 1.
        LinearLayout lineLayout = (LinearLayout) getChildAt(0);
        if (lineLayout != null) {
            for (Integer temp : optionList) {
                if (minOption == 0 && temp > LINE_IMAGE_COUNT || minOption > 0 && temp <= minOption) {
                    continue;
                }
                for (int i = 0; i < lineLayout.getChildCount(); i++) {
                    TextView textView = (TextView) lineLayout.getChildAt(i);
                    if(textView != null && temp - 1 == i) {
                        textView.setSelected(true);
                        textView.setTextColor(getResources().getColor(R.color.white));
                    }
                }
            }
        }
    }

    /**
     * Deselects every item and restores the unselected text colour, then empties the map, all
     * without calling the listener.
     */
    public void resetStyle1() {
        LinearLayout lineLayout = (LinearLayout) getChildAt(0);
        if (lineLayout != null) {
            for (int i = 0; i < lineLayout.getChildCount(); i++) {
                TextView textView = (TextView) lineLayout.getChildAt(i);
                textView.setSelected(false);
                textView.setTextColor(getResources().getColor(R.color.author));
            }
        }
        if(mSelectOptMap != null) {
            mSelectOptMap.clear();
        }
    }

    /**
     * Inflates one item per string into a new horizontal row and attaches that row to this view.
     * For a list Util.getCount reports as empty, the row is still attached as child 0 but holds no
     * items.
     */
    public void initStyle1(Context context, List<String> stringArray) {
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        final LinearLayout lineLayout = new LinearLayout(context);
        lineLayout.setOrientation(LinearLayout.HORIZONTAL);

        if (Util.getCount(stringArray) > 0) {
            int tempIndex = 0;
            for (String text : stringArray) {
                final View lineView = LayoutInflater.from(context).inflate(R.layout.menstrual_record_line_control_style_1_item, lineLayout, false);
                final TextView textView = (TextView) lineView.findViewById(R.id.content);
                if (textView != null) {
                    textView.setText(text);
                    textView.setBackgroundResource(R.drawable.aunt_flow);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            // The position is looked up at click time rather than captured, so it
                            // reflects the item's current place in the row.
                            int tempIndex = lineLayout.indexOfChild(lineView);
                            int lastSelectIndex = -1;
                            // Single-choice: deselect every item, remember which position the map
                            // marked as selected, then empty the map so the pick below leaves at
                            // most one entry.
                            if (!mIsMultiChoiceMode) {
                                for (int i = 0; i < lineLayout.getChildCount(); i++) {
                                    final TextView childTextView = (TextView) lineLayout.getChildAt(i);
                                    childTextView.setSelected(false);
                                    childTextView.setTextColor(getResources().getColor(R.color.author));
                                    if (childTextView == textView) {
                                        tempIndex = i;
                                    }
                                    if (mSelectOptMap.containsKey(i)) {
                                        if (mSelectOptMap.get(i)) {
                                            lastSelectIndex = i;
                                        }
                                    }
                                }
                                mSelectOptMap.clear();
                            }
                            boolean isCancel = false;
                            // A tap on an already selected item cancels it. In single-choice mode
                            // the map was just cleared, so lastSelectIndex is what detects this
                            // case. For example, with item 2 selected, tapping item 2 gives
                            // lastSelectIndex 2 == tempIndex, so the item is removed and reported
                            // with isCancel true.
                            if (mSelectOptMap.containsKey(tempIndex) && mSelectOptMap.get(tempIndex) || lastSelectIndex == tempIndex) {
                                mSelectOptMap.remove(tempIndex);
                                isCancel = true;

                                textView.setSelected(false);
                                textView.setTextColor(getResources().getColor(R.color.author));
                            } else {
                                mSelectOptMap.put(tempIndex, true);

                                textView.setSelected(true);
                                textView.setTextColor(getResources().getColor(R.color.white));
                            }
                            if (mSelectListener != null) {
                                mSelectListener.onOptionSelected(tempIndex, isCancel);
                            }
                        }
                    });
                }
                lineLayout.addView(lineView);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lineView.getLayoutParams();
                // Every item but the first gets a 20dp left gap. The items were inflated with
                // lineLayout as parent, so their params are LinearLayout.LayoutParams.
                if (tempIndex != 0) {
                    if (lp != null) {
                        lp.leftMargin = Util.dpToPixel(context, 20);
                    }
                }
                tempIndex++;
            }
        }
        addView(lineLayout);
    }

    //------------------------------style 2--------------------------------
    private void updateStyle2(List<Integer> optionList, int minOption) {
        // Checks saved options, mapping option number n to position n - 1 or n - 6. With minOption
        // 5, the number 7 checks position 1. Each setChecked fires the listener set in initStyle2,
        // which also writes mSelectOptMap and notifies mSelectListener.
        LinearLayout lineLayout = (LinearLayout) getChildAt(0);
        if (lineLayout != null) {
            for (Integer temp : optionList) {
                if (minOption == 0 && temp > LINE_IMAGE_COUNT || minOption > 0 && temp <= minOption) {
                    continue;
                }
                for (int i = 0; i < lineLayout.getChildCount(); i++) {
                    LinearLayout line = (LinearLayout) lineLayout.getChildAt(i);
                    if (line != null) {
                        CheckBox textView = (CheckBox) line.getChildAt(0);
                        if (textView != null && (temp - 1 == i|| temp - 1 - LINE_IMAGE_COUNT == i)) {
                            textView.setChecked(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Unchecking goes through setChecked, so each box that was checked reports a cancel to
     * mSelectListener before the map is cleared below.
     */
    public void resetStyle2() {
        LinearLayout lineLayout = (LinearLayout) getChildAt(0);
        if (lineLayout != null) {
            for (int i = 0; i < lineLayout.getChildCount(); i++) {
                LinearLayout line = (LinearLayout) lineLayout.getChildAt(i);
                if (line != null) {
                    CheckBox textView = (CheckBox) line.getChildAt(0);
                    if (textView != null) {
                        textView.setChecked(false);
                    }
                }
            }
        }
        if(mSelectOptMap != null) {
            mSelectOptMap.clear();
        }
    }

    /**
     * Builds a row of checkboxes whose tags are their position plus startIndex. For example, with
     * startIndex 5 the second box carries tag 6, the same key updateByOptionList writes for option
     * number 7.
     */
    public void initStyle2(Context context, List<String> stringArray, final int startIndex) {
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        final LinearLayout lineLayout = new LinearLayout(context);
        lineLayout.setOrientation(LinearLayout.HORIZONTAL);

        if (Util.getCount(stringArray) > 0) {
            int tempIndex = 0;
            for (String text : stringArray) {
                final View lineView = LayoutInflater.from(context).inflate(R.layout.menstrual_record_line_control_style_2_item, lineLayout, false);
                final CheckBox textView = (CheckBox) lineView.findViewById(R.id.checkbox);
                if (textView != null) {
                    textView.setText(text);
                    textView.setTag(tempIndex + startIndex);
                    textView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        @Instrumented
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                            // Single-choice clears the map before recording this change, so only
                            // the latest check remains in it.
                            if (!mIsMultiChoiceMode) {
                                mSelectOptMap.clear();
                            }
                            if (buttonView.getTag() != null) {
                                int tempIndex = (int) buttonView.getTag();
                                if (isChecked) {
                                    mSelectOptMap.put(tempIndex, true);
                                } else {
                                    mSelectOptMap.remove(tempIndex);
                                }
                                if (mSelectListener != null) {
                                    // An uncheck is reported as a cancel.
                                    mSelectListener.onOptionSelected(tempIndex, !isChecked);
                                }
                            }
                        }
                    });
                }
                lineLayout.addView(lineView);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lineView.getLayoutParams();
                if (tempIndex != 0) {
                    if (lp != null) {
                        // 55dp gap between checkboxes, none before the first.
                        lp.leftMargin = Util.dpToPixel(context, 55);
                    }
                }
                tempIndex++;
            }
        }
        addView(lineLayout);
    }

    //------------------------------style 3--------------------------------
    public void initStyle3(Context context, String[] descArray, int[] imageArray) {
        // Uses every image, indexes 0 up to the array length, with no start offset.
        initStyle3(context, descArray, imageArray, 0, imageArray.length);
    }

    /**
     * Builds the image row for indexes startIndex to totalCount - 1, reading imageArray and
     * descArray at those same indexes, so totalCount must not exceed the arrays' length. Nothing
     * is added, not even an empty row, when either array is null or their lengths differ.
     */
    public void initStyle3(Context context, String[] descArray, int[] imageArray, final int startIndex, final int totalCount) {
        if (imageArray == null || descArray == null || imageArray.length != descArray.length) {
            return;
        }
        // Width left for the row: the screen width minus the item padding and margin on both
        // sides.
        int imageSize = context.getResources().getDisplayMetrics().widthPixels
                - Util.getPixelFromDimen(context, R.dimen.record_item_padding) * 2
                - Util.getPixelFromDimen(context, R.dimen.record_item_margin) * 2;
        final LinearLayout lineLayout = new LinearLayout(context);
        lineLayout.setOrientation(LinearLayout.HORIZONTAL);

        if (imageArray.length > 0) {
            int tempIndex = 0;
            for (int i = startIndex; i < totalCount; i++) {
                final View lineView = LayoutInflater.from(context).inflate(R.layout.menstrual_record_line_control_style_3_item, lineLayout, false);
                lineLayout.addView(lineView);

                final ImageView imageView = (ImageView) lineView.findViewById(R.id.image);
                // The tag holds the absolute index, which the click handler compares against
                // startIndex plus the child position.
                imageView.setTag(i);
                imageView.setBackgroundResource(imageArray[i]);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        int lastSelectIndex = -1;

                        // Single-choice: remember the lowest index in this row's range that the
                        // map contains, then clear the map.
                        if (!mIsMultiChoiceMode) {
                            if (mSelectOptMap != null) {
                                if (!mSelectOptMap.isEmpty()) {
                                    for (int i = startIndex; i < totalCount; i++) {
                                        boolean containsKey = mSelectOptMap.containsKey(i);
                                        if (containsKey) {
                                            lastSelectIndex = i;
                                            break;
                                        }
                                    }
                                }
                                mSelectOptMap.clear();
                            }
                        }

                        int clickIndex = 0;
                        boolean isCanceled = false;

                        for (int i = 0; i < lineLayout.getChildCount(); i++) {
                            LinearLayout line = (LinearLayout) lineLayout.getChildAt(i);
                            ImageView backImage = null;
                            ImageView arrawImage = null;
                            // Each item's first child is read as a RelativeLayout whose children 1
                            // and 2 are the highlight ring and the arrow. In single-choice mode
                            // both are hidden on every item before the tapped one is handled.
                            if(line.getChildAt(0)instanceof RelativeLayout){
                                backImage = (ImageView) ((RelativeLayout) line.getChildAt(0)).getChildAt(1);
                                arrawImage = (ImageView) ((RelativeLayout) line.getChildAt(0)).getChildAt(2);
                                if(!mIsMultiChoiceMode){
                                    backImage.setVisibility(View.GONE);
                                    arrawImage.setVisibility(View.GONE);
                                }
                            }

                            final int tempIndex = (int) view.getTag();
                            if (tempIndex == startIndex + i) {
                                // Cancels when the tapped image was the previous single-choice
                                // pick or is marked selected in the map; otherwise selects it and
                                // shows its ring and arrow.
                                if (!mIsMultiChoiceMode && lastSelectIndex == tempIndex || mSelectOptMap.containsKey(tempIndex) && mSelectOptMap.get(tempIndex)) {
                                    mSelectOptMap.remove(tempIndex);
                                    if (null != backImage) {
                                        backImage.setVisibility(View.GONE);
                                    }
                                    if (null != arrawImage) {
                                        arrawImage.setVisibility(View.GONE);
                                    }
                                    clickIndex = i;
                                    isCanceled = true;
                                    continue;
                                } else {
                                    mSelectOptMap.put(tempIndex, true);
                                    if (null != backImage) {
                                        backImage.setBackgroundResource(R.drawable.shape_circle_style3);
                                        backImage.setVisibility(View.VISIBLE);
                                    }
                                    if (null != arrawImage) {
                                        arrawImage.setVisibility(View.VISIBLE);
                                    }
                                    clickIndex = i;
                                }
                            }
                        }
                        // clickIndex stays 0 when no child matched the tag, so the reported index
                        // then falls back to startIndex.
                        if (mSelectListener != null) {
                            mSelectListener.onOptionSelected(clickIndex + startIndex, isCanceled);
                        }
                    }
                });

                TextView descText = (TextView) lineView.findViewById(R.id.desc);
                descText.setText(descArray[i]);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lineView.getLayoutParams();
                if (tempIndex != 0) {
                    if (lp != null) {
                        // Spreads five images across the available width with four equal gaps. For
                        // example, a 990px width and 150px images give (990 - 750) / 4 = 60px left
                        // margin for each image after the first.
                        lp.leftMargin = (imageSize - Util.getPixelFromDimen(context, R.dimen.record_item_image_size) * 5) / 4;
                    }
                }
                tempIndex++;
            }
        }
        addView(lineLayout);
    }

    /**
     * Shows the ring and arrow on saved options, mapping option number n to position n - 1 or n -
     * 6 as updateStyle2 does. Unlike the click path, this method does not touch the map.
     */
    private void updateStyle3(List<Integer> optionList, int minOption) {
        LinearLayout lineLayout = (LinearLayout) getChildAt(0);
        if (lineLayout != null) {
            for (Integer temp : optionList) {
                // As in the other styles, an option equal to minOption is not highlighted.
                if (minOption == 0 && temp > LINE_IMAGE_COUNT || minOption > 0 && temp <= minOption) {
                    continue;
                }
                for (int i = 0; i < lineLayout.getChildCount(); i++) {
                    LinearLayout line = (LinearLayout) lineLayout.getChildAt(i);
                    if (line != null) {
                        RelativeLayout relativeLayout = (RelativeLayout) line.getChildAt(0);
                        if (temp - 1 == i|| temp - 1 - LINE_IMAGE_COUNT == i) {
                            relativeLayout.getChildAt(1).setBackgroundResource(R.drawable.shape_circle_style3);
                            relativeLayout.getChildAt(1).setVisibility(View.VISIBLE);
                            relativeLayout.getChildAt(2).setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Hides every ring and arrow and empties the map, without calling the listener.
     */
    public void resetStyle3() {
        LinearLayout lineLayout = (LinearLayout) getChildAt(0);
        if (lineLayout != null) {
            for (int i = 0; i < lineLayout.getChildCount(); i++) {
                LinearLayout line = (LinearLayout) lineLayout.getChildAt(i);
                if (line != null) {
                    RelativeLayout relativeLayout = (RelativeLayout) line.getChildAt(0);
                    View backImageView = relativeLayout.getChildAt(1);
                    backImageView.setVisibility(View.GONE);
                    View arrawImageView = relativeLayout.getChildAt(2);
                    arrawImageView.setVisibility(View.GONE);
                }
            }
        }
        if(mSelectOptMap != null) {
            mSelectOptMap.clear();
        }
    }

    /**
     * Restores a saved selection from one-based option numbers. A list that Util.getCount reports
     * as empty leaves both the views and the map untouched. Style values other than 1 to 3 change
     * no views but still fill the map.
     */
    public void updateByOptionList(List<Integer> optionList, int style, int minOption) {
        if (Util.getCount(optionList) > 0) {
            // Cleared before the style update because style 2's setChecked calls write into the
            // map through the checkbox listener; the loop below then writes the final keys.
            mSelectOptMap.clear();
            switch (style) {
                case 1:
                    updateStyle1(optionList, minOption);
                    break;
                case 2:
                    updateStyle2(optionList, minOption);
                    break;
                case 3:
                    updateStyle3(optionList, minOption);
                    break;
            }
            for (Integer temp : optionList) {
                // Same filter as the style updates: minOption 0 keeps 1 to 5, and minOption 5
                // keeps 6 and above. Keys are n - 1, so option 7 becomes key 6, the tag a style 2
                // or style 3 row built with startIndex 5 gives its second item.
                if (minOption == 0 && temp > LINE_IMAGE_COUNT || minOption > 0 && temp <= minOption) {
                    continue;
                }
                mSelectOptMap.put(temp - 1, true);
            }
        }
    }

    public void updateByOptionList(List<Integer> optionList, int style) {
        updateByOptionList(optionList, style, 0);
    }

    public void setMultiChoiceMode(boolean isMultiChoiceMode) {
        // Affects only later clicks; selections already in the map are left as they are.
        mIsMultiChoiceMode = isMultiChoiceMode;
    }

    public Map<Integer, Boolean> getSelectOptMap() {
        // Returns the live map, so callers see later changes, and their edits change what the
        // click handlers see.
        return mSelectOptMap;
    }

    public interface OnSelectListener {
        /**
         * index is the zero-based option index plus the row's start offset; isCancel is true when
         * the option was deselected.
         */
        void onOptionSelected(int index, boolean isCancel);
    }
}
