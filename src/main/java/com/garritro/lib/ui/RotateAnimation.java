/*
 * Flips a view about the vertical axis through a given center over DURATION_MS, using a Camera to
 * rotate it and shift it in depth. initialize creates the Camera, and the animation framework then
 * calls applyTransformation on each frame. Each call first reports the interpolated time to an
 * optional listener, then builds that frame's matrix.
 */
package com.garritro.lib.ui;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class RotateAnimation extends Animation {
    public static final long DURATION_MS = 800L;
    public static final float DEPTH_Z = 310;

    private final float mCenterX;
    private final float mCenterY;
    private final boolean mReverse;
    private Camera mCamera;

    private InterpolatedTimeListener mTimeListener;

    public static final boolean ENABLE_CAMERA_ROTATION = false;
    public static final boolean ENABLE_SHADOW = false;
    public static final boolean ENABLE_DEPTH_SHIFT = true;

    /**
     * Creates a 3D flip animation around the given center.
     *
     */
    public RotateAnimation(float centerX, float centerY,
                           boolean reverse) {
        mCenterX = centerX;
        mCenterY = centerY;
        mReverse = reverse;
        setDuration(DURATION_MS);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // applyTransformation uses this Camera, so initialize must run first.
        mCamera = new Camera();
    }

    public void setInterpolatedTimeListener(InterpolatedTimeListener listener) {
        mTimeListener = listener;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (mTimeListener != null) {
            mTimeListener.onInterpolatedTime(interpolatedTime);
        }

        final float fromDegrees;
        final float toDegrees;
        if (mReverse) {
            fromDegrees = 0;
            toDegrees = 180;
        } else if (mReverse) {
            fromDegrees = 0;
            toDegrees = 0;
        } else {
            fromDegrees = 360;
            toDegrees = 180;
        }
        // Linear from start to end angle. With reverse at time 0.25 this gives 45 degrees; without
        // reverse, 360 down to 180 gives 315.
        float degrees = fromDegrees
                + ((toDegrees - fromDegrees) * interpolatedTime);
        final float centerX = mCenterX;
        final float centerY = mCenterY;

        // in the second half the view is turned by a further 180 degrees so it is not drawn mirrored
        boolean isInSecondHalf = interpolatedTime > 0.5f;
        // For example, 135 degrees at time 0.75 becomes -45.
        float rotationDegrees = isInSecondHalf ? degrees - 180 : degrees;

        // The depth is 0 at both ends and peaks at 155 at time 0.5; at 0.25 it is 77.5.
        float depth = (0.5f - Math.abs(interpolatedTime - 0.5f)) * DEPTH_Z;
        final Matrix matrix = t.getMatrix();
        mCamera.save();
        mCamera.translate(0.0f, 0.0f, depth);
        mCamera.rotateY(rotationDegrees);

        mCamera.getMatrix(matrix);
        mCamera.restore();
        // The pre and post translations move the pivot from the origin to the given center.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }

    public static interface InterpolatedTimeListener {
        void onInterpolatedTime(float interpolatedTime);
    }
}
