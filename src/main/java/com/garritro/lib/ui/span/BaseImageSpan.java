/*
 * Shows a remote image inline in a TextView's text. A span built with a URL starts with a
 * transparent placeholder resource, and getDrawable starts an asynchronous load through ImageUtil.
 * When the bitmap arrives, the callback puts it into ImageSpan's private drawable field by
 * reflection, clears the cached reference and re-sets the view's text so layout and drawing pick
 * up the new drawable. draw centers whichever drawable is current on the line's text.
 */
package com.garritro.lib.ui.span;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.garritro.lib.R;
import com.garritro.lib.util.ImageUtil;
import com.garritro.lib.util.LogUtil;

import java.lang.reflect.Field;

public class BaseImageSpan extends ImageSpan {

    private final static String TAG = "BaseImageSpan";

    private String url = null;
    private TextView tv = null;
    /**
     * Set only after the bitmap has been swapped in; while false, every getDrawable call with a
     * view and a non-empty URL starts another load.
     */
    private boolean picShowed = false;

    public BaseImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public BaseImageSpan(Context ctx, String url, TextView tv) {
        super(ctx, R.drawable.transparent);
        this.url = url;
        this.tv = tv;
    }

    public Drawable getDrawable() {
        LogUtil.i(TAG, "getDrawable picShowed[" + picShowed + "] textView[" + tv +"] url[" + url +"]");
        if ( !picShowed && this.tv != null && !TextUtils.isEmpty(this.url)) {
            ImageUtil.loadImage(url, new ImageUtil.ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view,
                                            ImageUtil.LoadingFailType failType) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    try{
                        Resources resource = tv.getContext().getResources();
                        final BitmapDrawable bitmapDrawable = new BitmapDrawable(resource, loadedImage);
                        // These bounds, the bitmap's intrinsic size, become the span's width and
                        // height once layout runs again.
                        bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight());

                        // If a field lookup or write fails the error is only printed, picShowed
                        // stays false, and a later getDrawable call starts the load again.
                        try {
                            // 通过反射替换ImageSpan内部的图片并清除缓存引用
                            Field mDrawable = ImageSpan.class.getDeclaredField("mDrawable");
                            mDrawable.setAccessible(true);
                            mDrawable.set(BaseImageSpan.this, bitmapDrawable);

                            // DynamicDrawableSpan caches the drawable in mDrawableRef; clearing it
                            // makes the next lookup call getDrawable and see the bitmap instead of
                            // the placeholder.
                            Field mDrawableRef = DynamicDrawableSpan.class.getDeclaredField("mDrawableRef");
                            mDrawableRef.setAccessible(true);
                            mDrawableRef.set(BaseImageSpan.this, null);
                            picShowed = true;
                            LogUtil.i(TAG, "onLoadingComplete loadedImage[" + loadedImage + "]");
                            // Re-setting the same text makes the TextView lay out and redraw its
                            // spans with the new size.
                            tv.setText(tv.getText());
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                        }
                    }catch (Throwable ex){
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }

                @Override
                public void onProgressUpdate(String imageUri, View view, int progress, int current) {

                }
            });

        }
        // Returns the placeholder until the swap has happened, because the load only completes
        // later in the callback.
        return super.getDrawable();
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        try{
            Drawable d = getDrawable();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // The text's vertical middle is the baseline plus (ascent+descent)/2, and subtracting
            // half the drawable height centers the drawable on it. Example: y 100, ascent -30,
            // descent 8 give a middle of 89, so a 40-pixel-high drawable is drawn from 69 to 109.
            int transY = (y + y + fm.descent + fm.ascent) / 2 - d.getBounds().bottom / 2;

            canvas.save();
            canvas.translate(x, transY); // 计算y方向的位移
            d.draw(canvas);
            canvas.restore();
        }catch (Throwable ex){
            ex.printStackTrace();
        }
    }

}
