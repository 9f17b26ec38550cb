/*
 * onDraw fits the largest circle into the padded area. It scales the image's bitmap until it
 * covers that circle's square and centres it through a shader matrix, then strokes an optional
 * ring along the outer edge. super.onDraw is never called, so the ImageView's scale type and image
 * matrix play no part. getBitmap turns the drawable into a bitmap only when getDrawable returns
 * another object, and reuses the cached one on every other draw. The two border setters redraw
 * only when their value changes.
 */
package com.garritro.lib.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows its image cropped to a circle (centre crop), with an optional border ring around it.
 */
public class CircleImageView extends ImageView {

    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Matrix mShaderMatrix = new Matrix();

    private int mBorderColor = Color.BLACK;

    /**
     * In px; 0 draws no border.
     */
    private int mBorderWidth = 0;

    /**
     * The bitmap of the last drawable drawn, made again only when the drawable changes.
     */
    private Drawable mBitmapDrawable;

    /**
     * The bitmap cached for mBitmapDrawable; null when there is no drawable.
     */
    private Bitmap mBitmap;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Only the style is set here; colour and stroke width are set on every draw, so the
        // setters need only invalidate.
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorderColor(int borderColor) {
        // An equal value causes no redraw.
        if (borderColor != mBorderColor) {
            mBorderColor = borderColor;
            invalidate();
        }
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth != mBorderWidth) {
            mBorderWidth = borderWidth;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Before layout, or when padding takes all the space, nothing is drawn and the division by
        // the bitmap size further on is never reached.
        if (width <= 0 || height <= 0) {
            return;
        }
        float centerX = getPaddingLeft() + width / 2f;
        float centerY = getPaddingTop() + height / 2f;
        // The smaller side sets the size: a padded area of 200×100 gives a radius of 50 about the
        // area's centre.
        float radius = Math.min(width, height) / 2f;

        Bitmap bitmap = getBitmap();
        if (bitmap != null) {
            // Centre crop: the bitmap is scaled until it covers the image circle's square.
            float imageRadius = radius - mBorderWidth;
            // With radius 50 and border 4, imageRadius is 46, a 92 px square. A 200×100 bitmap
            // gets scale max(0.46, 0.92) = 0.92, becomes 184×92, and the translate puts its middle
            // on the centre, so 46 px are cut from each side.
            float scale = Math.max(2 * imageRadius / bitmap.getWidth(), 2 * imageRadius / bitmap.getHeight());
            mShaderMatrix.setScale(scale, scale);
            mShaderMatrix.postTranslate(centerX - bitmap.getWidth() * scale / 2f,
                    centerY - bitmap.getHeight() * scale / 2f);
            // CLAMP edges never show, because the scaled bitmap covers the whole circle. A new
            // shader is made on each draw, so it always matches the current size and bitmap.
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(mShaderMatrix);
            mBitmapPaint.setShader(shader);
            canvas.drawCircle(centerX, centerY, imageRadius, mBitmapPaint);
        }
        if (mBorderWidth > 0) {
            mBorderPaint.setColor(mBorderColor);
            mBorderPaint.setStrokeWidth(mBorderWidth);
            // A stroke is centred on its path, so the path sits half a width inside: radius 50 and
            // width 4 put it at 48, and the ring spans 46 to 50, meeting the image's edge exactly.
            canvas.drawCircle(centerX, centerY, radius - mBorderWidth / 2f, mBorderPaint);
        }
    }

    private Bitmap getBitmap() {
        Drawable drawable = getDrawable();
        // Compared by identity: only a new Drawable object makes a new bitmap.
        if (drawable != mBitmapDrawable) {
            mBitmapDrawable = drawable;
            mBitmap = toBitmap(drawable);
        }
        return mBitmap;
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            // A bitmap drawable already holds a bitmap, so nothing is drawn.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A colour has no size of its own; one pixel of it fills the circle.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A drawable draws inside its bounds, so these must be set before draw to fill the new
        // bitmap.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
