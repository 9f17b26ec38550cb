/*
 * A Gallery of icon-and-text items in which the selected item grows as its center nears the
 * gallery's center line, while other items show a hidden icon and small text. Gallery asks
 * getChildStaticTransformation for each child as it draws, and that method applies zero-duration
 * scale and translate animations to the child's icon and text. setData wraps an Item list in
 * GalleryAdapter, which builds ChildView rows from a layout. Selections go to an optional
 * Transformer, and fling scrolling is switched off.
 */
package com.garritro.lib.ui.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.garritro.lib.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class IconTextTransformGallery extends Gallery {
    private static final int ICON_WIDTH = 82;
    /**
     * Text scales from TEXT_SIZE_MIN/TEXT_SIZE_MAX (0.625) up to 1 as the selected item reaches
     * the center.
     */
    private static final float TEXT_SIZE_MIN = 15.0f;
    private static final float TEXT_SIZE_MAX = 24.0f;
    private static final int TEXT_ALPHA = 153;

    public Transformer mTransformer = null;
    private Context mContext = null;

    public IconTextTransformGallery(Context context) {
        this(context, null);
    }

    public IconTextTransformGallery(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public IconTextTransformGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;

        // In the layout editor no transformations run and no selection listener is set.
        if (!isInEditMode()) {
            // Enabling this makes Gallery call getChildStaticTransformation for each child as it
            // is drawn.
            setStaticTransformationsEnabled(true);

            setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                @Instrumented
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    VdsAgent.onItemSelected(this, adapterView, view, position, id);
                    if (mTransformer != null) {
                        mTransformer.transformItem(adapterView, view, position, id);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation transformation) {
        super.getChildStaticTransformation(child, transformation);

        // The cast holds when items come through setData, because GalleryAdapter only creates
        // ChildView rows.
        ChildView childView = (ChildView)child;
        float value = 0.0f;

        // Only the selected child gets a nonzero value; all others stay at 0, so their icon scales
        // to nothing and their text to the minimum size.
        if (childView == getSelectedView()) {
            float centerLeft = getClientWidth() / 2.0f;//居中的中心x坐标
            float childHalfWidth = child.getWidth() / 2;
            // This is half the width minus the child center's distance from the center line.
            // Example: a client width of 1000 gives a center of 500; a 200-wide child at left 400
            // gives 100 and value 1, while at left 450 it gives 50 and value 0.5. Value goes below
            // 0 once the center is more than half a width away.
            float value2Left = childHalfWidth - Math.abs(child.getLeft() + childHalfWidth - centerLeft);//中心线到View左边线距离
            value = value2Left / childHalfWidth;
        }

        // The icon scales about its horizontal middle and top edge. Zero duration with fill-after
        // applies the scale at once and keeps it.
        Animation iconScaleAnimation = new ScaleAnimation(value, value, value, value, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f);//0.5只为对齐
        iconScaleAnimation.setFillAfter(true);
        iconScaleAnimation.setDuration(0);
        childView.icon.startAnimation(iconScaleAnimation);

        AnimationSet textAnimationSet = new AnimationSet(true);
        textAnimationSet.setFillAfter(true);
        textAnimationSet.setDuration(0);

        // Example: value 1 gives 24/24 = 1, value 0.5 gives 19.5/24 = 0.8125, and value 0 gives
        // 15/24 = 0.625.
        float textScale = (TEXT_SIZE_MIN + (TEXT_SIZE_MAX - TEXT_SIZE_MIN) * value) / TEXT_SIZE_MAX;//缩放值
        Animation textScaleAnimation = new ScaleAnimation(textScale, textScale, textScale, textScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);//0.5只为对齐
        textScaleAnimation.setFillAfter(true);
        textScaleAnimation.setDuration(0);
        textAnimationSet.addAnimation(textScaleAnimation);

        // At value 1 the text stays put; at value 0 it moves up by the full icon height, into the
        // space the vanished icon leaves.
        float textTranslateValue = childView.icon.getHeight() * (value - 1);
        Animation textTranslateAnimation = new TranslateAnimation(0, 0, textTranslateValue, textTranslateValue);
        textTranslateAnimation.setFillAfter(true);
        textTranslateAnimation.setDuration(0);
        textAnimationSet.addAnimation(textTranslateAnimation);

        childView.text.startAnimation(textAnimationSet);

        // Returning true tells Gallery to apply the transformation to this child.
        return true;
    }

    private int getClientWidth() {
        int contentWidth = getMeasuredWidth();
        return contentWidth - getPaddingLeft() - getPaddingRight();
    }

    public void setTransformer(Transformer transformer) {
        this.mTransformer = transformer;
    }

    public void setData(ArrayList<Item> items) {
        setAdapter(new GalleryAdapter(items));
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Returning false means a fling starts no scroll animation.
        return false;//取消滚动动画
    }

    private static class ChildView extends BaseRelativeLayout {
        public ImageView icon = null;
        public TextView text = null;
        public View divider = null;

        public ChildView(Context context) {
            this(context, null);
        }

        public ChildView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public ChildView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);

            LayoutInflater.from(getContext()).inflate(R.layout.widget_icon_text_transform_gallery_item, this);
            icon = (ImageView)findViewById(R.id.icon_text_transform_gallery_item_icon);
            text = (TextView)findViewById(R.id.icon_text_transform_gallery_item_text);
            divider = findViewById(R.id.icon_text_transform_gallery_item_divider);
        }

        @Override
        public void offsetLeftAndRight(int offset) {
            super.offsetLeftAndRight(offset);

            // On API 16 and above, each offset requests a redraw so the child is redrawn at its
            // new place.
            if (Build.VERSION.SDK_INT >= 16) {
                invalidate();
            }
        }
    }

    private static class GalleryAdapter extends BaseAdapter {
        ArrayList<Item> items = null;

        public GalleryAdapter(ArrayList<Item> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The item id is simply the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = new ChildView(parent.getContext());
            }

            ChildView childView = (ChildView)convertView;

            Item item = (Item)getItem(position);
            // The icon is set as the ImageView's background, not its image.
            childView.icon.setBackgroundResource(item.iconResId);
            childView.text.setText(item.text);

            // The first item hides its divider, so dividers appear only between items; INVISIBLE
            // still keeps the divider's space.
            if (position == 0) {
                childView.divider.setVisibility(INVISIBLE);
            } else {
                childView.divider.setVisibility(VISIBLE);
            }

            return convertView;
        }
    }

    public static class Item {
        public int iconResId;
        public String text;

        public Item(int iconResId, String text) {
            this.iconResId = iconResId;
            this.text = text;
        }
    }

    public interface Transformer {
        @Instrumented
        void transformItem(AdapterView<?> adapterView, View view, int position, long id);
    }
}
