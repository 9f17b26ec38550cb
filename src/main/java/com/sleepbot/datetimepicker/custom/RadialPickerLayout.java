/*
 * Holds an hour of day (0-23) and a minute, draws them as a hand on a clock face, and changes them
 * from touches. initialize must run once before anything is drawn or any touch counts. The setters
 * only change the state and redraw. onTouchEvent sends a press on the face to selectAt, which
 * turns the touch's direction into a value, stores it and passes it to the value listener. A press
 * on an AM/PM button is applied only when the finger lifts on that same button. The touch listener
 * hears true when a touch begins and false when it ends or is cancelled.
 */
package com.sleepbot.datetimepicker.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.garritro.lib.R;

import java.text.DateFormatSymbols;

/**
 * A clock face to pick the hour or the minute: TimerPickerFragment chooses which one shows. A
 * touch moves the hand to the number under it and reports the value to the listener, once more
 * with autoAdvance when the finger lifts. The 24-hour face has the hours 13-23 and 00 outside and
 * 1-12 inside; the 12-hour face has AM and PM buttons in its lower corners.
 */
public class RadialPickerLayout extends FrameLayout {

    /**
     * The fragment's own constants are reused, so the indices and values sent to the listener are
     * the ones the fragment compares against.
     */
    private static final int HOUR_INDEX = TimerPickerFragment.HOUR_ITEM;
    private static final int MINUTE_INDEX = TimerPickerFragment.MINUTE_ITEM;
    private static final int AMPM_INDEX = TimerPickerFragment.AMPM_ITEM;
    /**
     * The button loops run from AM to PM and index mAmPmTexts with each value, so AM and PM must
     * be consecutive indices into that array.
     */
    private static final int AM = TimerPickerFragment.AM_INDEX;
    private static final int PM = TimerPickerFragment.PM_INDEX;

    /**
     * Shortest gap between two haptic ticks while the hand is dragged.
     */
    private static final long VIBRATE_INTERVAL_MS = 125;

    private static final int SELECTOR_COLOR = Color.rgb(0x33, 0xb5, 0xe5);

    /**
     * pickerIndex is HOUR_INDEX, MINUTE_INDEX or AMPM_INDEX. newValue is then an hour of day 0-23,
     * a minute 0-59, or AM/PM. autoAdvance is true only for the report made when a finger lifts
     * from the face.
     */
    public interface OnValueSelectedListener {
        void onValueSelected(int pickerIndex, int newValue, boolean autoAdvance);
    }

    private OnValueSelectedListener mListener;

    private TimerPickerFragment.OnTimerPickerTouch mTouchListener;

    private boolean mInitialized;

    /**
     * Hour of day 0-23. The AM/PM half shown on the 12-hour face is derived from it, not stored.
     */
    private int mCurrentHoursOfDay;

    private int mCurrentMinutes;

    private boolean mIs24HourMode;

    private boolean mVibrate;

    /**
     * Starts at 0, so the first tick is always allowed.
     */
    private long mLastVibrate;

    private int mCurrentItemShowing = HOUR_INDEX;

    private boolean mInputEnabled = true;

    /**
     * True from an accepted ACTION_DOWN until endTouch. While it is set, trySettingInputEnabled
     * refuses to turn input off.
     */
    private boolean mDoingTouch;

    /**
     * AM or PM while a touch that began on that button goes on, else -1.
     */
    private int mAmPmPressed = -1;

    /**
     * Stays null until initialize. onDraw returns before using it until then.
     */
    private String[] mAmPmTexts;

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint mSelectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadialPickerLayout(Context context) {
        this(context, null);
    }

    public RadialPickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips onDraw by default, so without this call the face would never be
        // drawn.
        setWillNotDraw(false);
        mCirclePaint.setColor(Color.WHITE);
        mSelectorPaint.setColor(SELECTOR_COLOR);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void initialize(Context context, int initialHoursOfDay, int initialMinutes, boolean is24HourMode,
                           boolean vibrate) {
        // Only the first call counts. Later values have to come through setTime or the other
        // setters.
        if (mInitialized) {
            return;
        }
        mTextPaint.setColor(context.getResources().getColor(R.color.numbers_text_color));
        mAmPmTexts = new DateFormatSymbols().getAmPmStrings();
        mIs24HourMode = is24HourMode;
        mVibrate = vibrate;
        mCurrentHoursOfDay = initialHoursOfDay;
        mCurrentMinutes = initialMinutes;
        mInitialized = true;
        invalidate();
    }

    public void setOnValueSelectedListener(OnValueSelectedListener listener) {
        mListener = listener;
    }

    public void setOnTimerPickerTouch(TimerPickerFragment.OnTimerPickerTouch touchListener) {
        mTouchListener = touchListener;
    }

    public void setVibrate(boolean vibrate) {
        mVibrate = vibrate;
    }

    /**
     * A short haptic tick, at most one per VIBRATE_INTERVAL_MS, when vibration is on.
     */
    public void tryVibrate() {
        if (mVibrate) {
            long now = System.currentTimeMillis();
            if (now - mLastVibrate >= VIBRATE_INTERVAL_MS) {
                performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                mLastVibrate = now;
            }
        }
    }

    public void setTime(int hours, int minutes) {
        mCurrentHoursOfDay = hours;
        mCurrentMinutes = minutes;
        invalidate();
    }

    public void setCurrentHoursOfDay(int hours) {
        mCurrentHoursOfDay = hours;
        invalidate();
    }

    public void setCurrentMinutes(int minutes) {
        mCurrentMinutes = minutes;
        invalidate();
    }

    /**
     * Moves the hour into the morning (AM) or the afternoon (PM), keeping the clock hour.
     */
    public void setAmOrPm(int amOrPm) {
        // For example, 15 with AM becomes 3 and 3 with PM becomes 15. An hour already in the asked
        // half is left unchanged.
        if (amOrPm == AM && mCurrentHoursOfDay >= 12) {
            mCurrentHoursOfDay -= 12;
        } else if (amOrPm == PM && mCurrentHoursOfDay < 12) {
            mCurrentHoursOfDay += 12;
        }
        invalidate();
    }

    public int getHours() {
        return mCurrentHoursOfDay;
    }

    public int getMinutes() {
        return mCurrentMinutes;
    }

    public int getCurrentItemShowing() {
        return mCurrentItemShowing;
    }

    /**
     * Shows the hour face (HOUR_ITEM) or the minute face (MINUTE_ITEM); the change is not animated.
     */
    public void setCurrentItemShowing(int index, boolean animate) {
        if (index == HOUR_INDEX || index == MINUTE_INDEX) {
            mCurrentItemShowing = index;
            invalidate();
        }
    }

    /**
     * Turns touch input off while the time is typed, and on again after.
     *
     * @return false when input cannot be turned off because a touch is going on
     */
    public boolean trySettingInputEnabled(boolean inputEnabled) {
        // When this refuses, mInputEnabled keeps its old value.
        if (mDoingTouch && !inputEnabled) {
            return false;
        }
        mInputEnabled = inputEnabled;
        invalidate();
        return true;
    }

    private float getFaceRadius() {
        // 90% of half the shorter side. A 400x600 view gives a face radius of 180.
        return Math.min(getWidth(), getHeight()) / 2f * 0.9f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before initialize the text colour and AM/PM texts are unset, and before layout the size
        // is zero, so nothing is drawn.
        if (!mInitialized || getWidth() == 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = getFaceRadius();
        // Both rings and the text size scale with the face. With a radius of 180 the outer ring is
        // at 144, the inner at 99, and text is 25.2 high.
        float outer = radius * 0.8f;
        float inner = radius * 0.55f;
        float textSize = radius * 0.14f;
        mTextPaint.setTextSize(textSize);
        // Numbers are dimmed while touch input is off.
        mTextPaint.setAlpha(mInputEnabled ? 255 : 96);
        canvas.drawCircle(cx, cy, radius, mCirclePaint);

        // The hand, from the centre to the value picked.
        float handLength;
        float angle;
        if (mCurrentItemShowing == HOUR_INDEX) {
            // 30 degrees per hour of the clock. On the 24-hour face hours 1-12 use the inner ring
            // and 0 and 13-23 the outer. So 15 points at 90 degrees (the right side) on the outer
            // ring, and 12 points up on the inner ring.
            int hour12 = mCurrentHoursOfDay % 12;
            angle = hour12 * 30;
            handLength = mIs24HourMode && mCurrentHoursOfDay >= 1 && mCurrentHoursOfDay <= 12 ? inner : outer;
        } else {
            // 6 degrees per minute, so 25 minutes points at 150 degrees.
            angle = mCurrentMinutes * 6;
            handLength = outer;
        }
        // x uses sine and y subtracts cosine, so 0 degrees is the top and angles grow clockwise on
        // a canvas whose y axis points down.
        float handX = cx + (float) (handLength * Math.sin(Math.toRadians(angle)));
        float handY = cy - (float) (handLength * Math.cos(Math.toRadians(angle)));
        mSelectorPaint.setStrokeWidth(radius * 0.02f);
        canvas.drawCircle(cx, cy, radius * 0.03f, mSelectorPaint);
        canvas.drawLine(cx, cy, handX, handY, mSelectorPaint);
        // This dot at the hand's end is as wide as the text size and is drawn before the numbers,
        // so the picked number shows on top of it.
        canvas.drawCircle(handX, handY, textSize, mSelectorPaint);

        // The numbers, with 12 (or 00) at the top.
        for (int i = 0; i < 12; i++) {
            if (mCurrentItemShowing == HOUR_INDEX) {
                int hour12 = i == 0 ? 12 : i;
                if (mIs24HourMode) {
                    // Position 0 is the top. There the outer ring reads 00 and the inner 12; at
                    // position 3 they read 15 and 3.
                    drawNumber(canvas, cx, cy, outer, i * 30, String.format("%02d", i == 0 ? 0 : i + 12));
                    drawNumber(canvas, cx, cy, inner, i * 30, String.valueOf(hour12));
                } else {
                    drawNumber(canvas, cx, cy, outer, i * 30, String.valueOf(hour12));
                }
            } else {
                // The minute face labels only every fifth minute, 00 to 55, though the hand can
                // point at any minute.
                drawNumber(canvas, cx, cy, outer, i * 30, String.format("%02d", i * 5));
            }
        }

        if (!mIs24HourMode) {
            int amOrPm = mCurrentHoursOfDay < 12 ? AM : PM;
            for (int i = AM; i <= PM; i++) {
                float amPmX = getAmPmCenterX(i);
                float amPmY = getAmPmCenterY();
                canvas.drawCircle(amPmX, amPmY, getAmPmRadius(), i == amOrPm ? mSelectorPaint : mCirclePaint);
                // Subtracting half of ascent plus descent (ascent is negative) moves the baseline
                // so the text is centred on the point vertically.
                canvas.drawText(mAmPmTexts[i], amPmX, amPmY - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
            }
        }
    }

    private void drawNumber(Canvas canvas, float cx, float cy, float distance, float angle, String text) {
        float x = cx + (float) (distance * Math.sin(Math.toRadians(angle)));
        float y = cy - (float) (distance * Math.cos(Math.toRadians(angle)));
        canvas.drawText(text, x, y - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
    }

    /**
     * The button geometry is scaled by half the shorter side, s. The radius is 0.14s, and the
     * centres sit 0.2s in from the left or right edge and up from the bottom. A 400x600 view gives
     * radius 28 and centres (40, 560) and (360, 560).
     */
    private float getAmPmRadius() {
        return Math.min(getWidth(), getHeight()) / 2f * 0.14f;
    }

    private float getAmPmCenterX(int amOrPm) {
        float offset = Math.min(getWidth(), getHeight()) / 2f * 0.2f;
        return amOrPm == AM ? offset : getWidth() - offset;
    }

    private float getAmPmCenterY() {
        return getHeight() - Math.min(getWidth(), getHeight()) / 2f * 0.2f;
    }

    /**
     * @return AM or PM when the point is on that button of the 12-hour face, else -1
     */
    private int getAmPmAt(float x, float y) {
        if (mIs24HourMode) {
            return -1;
        }
        for (int i = AM; i <= PM; i++) {
            // The boundary counts as inside, and AM is tested first.
            if (Math.hypot(x - getAmPmCenterX(i), y - getAmPmCenterY()) <= getAmPmRadius()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The event is still consumed, so a touch on a face that is disabled or not yet
        // initialized does nothing.
        if (!mInitialized || !mInputEnabled) {
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mAmPmPressed = getAmPmAt(x, y);
                // A press outside both the face and the buttons is not taken. A view that declines
                // ACTION_DOWN gets none of that gesture's later events.
                if (mAmPmPressed == -1 && Math.hypot(x - getWidth() / 2f, y - getHeight() / 2f) > getFaceRadius()) {
                    return false;
                }
                mDoingTouch = true;
                if (mTouchListener != null) {
                    mTouchListener.onPickerTouched(true);
                }
                // A touch that starts on a button never moves the hand, even while it is dragged.
                if (mAmPmPressed == -1) {
                    selectAt(x, y, false);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mAmPmPressed == -1) {
                    selectAt(x, y, false);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // The button counts only if the finger lifts on the button it pressed. Its value
                // goes to setAmOrPm and is reported with autoAdvance false.
                if (mAmPmPressed != -1) {
                    if (getAmPmAt(x, y) == mAmPmPressed) {
                        setAmOrPm(mAmPmPressed);
                        tryVibrate();
                        if (mListener != null) {
                            mListener.onValueSelected(AMPM_INDEX, mAmPmPressed, false);
                        }
                    }
                } else {
                    // The lift is applied wherever it lands, because selectAt uses only the
                    // direction, plus the distance on the 24-hour hour face.
                    selectAt(x, y, true);
                }
                endTouch();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled touch ends without a final report. The values from ACTION_MOVE stay
                // as they were set.
                endTouch();
                return true;
            default:
                return true;
        }
    }

    /**
     * Sends false to the touch listener, matching the true sent when the touch began.
     */
    private void endTouch() {
        mDoingTouch = false;
        mAmPmPressed = -1;
        if (mTouchListener != null) {
            mTouchListener.onPickerTouched(false);
        }
    }

    /**
     * Moves the hand to the value at the point and reports it; a change of value ticks.
     */
    private void selectAt(float x, float y, boolean autoAdvance) {
        float dx = x - getWidth() / 2f;
        // y is flipped so that dy grows upward. atan2(dx, dy) then gives the clockwise angle from
        // the top: a point to the right gives 90, a point to the left gives -90, which becomes
        // 270.
        float dy = getHeight() / 2f - y;
        double degrees = Math.toDegrees(Math.atan2(dx, dy));
        if (degrees < 0) {
            degrees += 360;
        }
        int value;
        int pickerIndex = mCurrentItemShowing;
        if (pickerIndex == HOUR_INDEX) {
            // Rounds to the nearest 30 degrees. Taking the result mod 12 folds 350 degrees (11.67
            // rounds to 12) back to 0.
            int index = (int) Math.round(degrees / 30) % 12;
            if (mIs24HourMode) {
                // The split lies halfway between the two rings, at 0.675 of the face radius: 121.5
                // pixels for a radius of 180.
                boolean innerRing = Math.hypot(dx, dy) < getFaceRadius() * (0.8f + 0.55f) / 2;
                if (innerRing) {
                    value = index == 0 ? 12 : index;
                } else {
                    // On the outer ring index 0 is hour 0 and index 3 is 15. On the inner ring
                    // index 0 is 12 and the other indices stand for themselves.
                    value = index == 0 ? 0 : index + 12;
                }
            } else {
                // The 12-hour face keeps the current half. At 14:00 index 5 gives 17, and in the
                // morning index 0 gives 0.
                value = mCurrentHoursOfDay < 12 ? index : index + 12;
            }
            if (value != mCurrentHoursOfDay) {
                tryVibrate();
            }
            mCurrentHoursOfDay = value;
        } else {
            // 357 degrees rounds to 60, which wraps to minute 0.
            value = (int) Math.round(degrees / 6) % 60;
            if (value != mCurrentMinutes) {
                tryVibrate();
            }
            mCurrentMinutes = value;
        }
        invalidate();
        // A report goes out even when the value is unchanged, so every ACTION_MOVE on the face
        // reaches the listener.
        if (mListener != null) {
            mListener.onValueSelected(pickerIndex, value, autoAdvance);
        }
    }
}
