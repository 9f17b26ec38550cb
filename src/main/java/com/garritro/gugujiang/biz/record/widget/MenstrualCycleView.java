/*
 * Draws a calendar grid of square day cells, seven columns sized from the screen width, either for
 * a whole month or for a single week. Each cell's background shows its cycle state, and its label
 * is the date, the today string or the ovulation-day string. One of the two initData overloads
 * must run before drawing: it fills mCellInfoArray, sets the row count and height, and resizes the
 * LinearLayout params, and onDraw draws nothing until then. A down and up on the same dated cell
 * selects it, redraws and reports it to the listener, and in month mode the selection is cleared
 * again after 500 ms.
 */
package com.garritro.gugujiang.biz.record.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.garritro.gugujiang.R;
import com.garritro.gugujiang.biz.record.model.MenstrualCycleInfo;
import com.garritro.gugujiang.biz.record.model.MonthInfo;
import com.garritro.lib.ui.skin.SkinCompatResources;
import com.garritro.lib.ui.view.BaseView;
import com.garritro.lib.util.DateTimeUtil;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.Util;

import java.util.Calendar;
import java.util.List;

public class MenstrualCycleView extends BaseView implements View.OnTouchListener {

	private static final int WEEK_DAYS = 7;
	
	/**
	 * Screen width in pixels from the display metrics, not the parent's width; it is used for
	 * measuring, cell sizing and hit-testing.
	 */
	private float mWidth ;
	
	/**
	 * Side of one square cell, truncated to whole pixels in init.
	 */
	private float mCellSize;
	
	private float mCellGap;
	
	/**
	 * Diameter of the selection circle, one gap smaller than the cell on each side.
	 */
	private float mCircleSize;
	
	/**
	 * Total view height, computed by initData and forced in onMeasure.
	 */
	private float mHeight;
	
	private Bitmap mRecordFlagBitmap;
	
	private Paint mNormalPaint;
	
	private Paint mOvulationPaint;
	
	private Paint mSelectPaint;
	
	private Paint mCyclePaint;
	
	private Paint mNextCyclePaint;
	
	private Paint mNormalTextPaint;
	
	private Paint mWhiteTextPaint;
	
	private Paint mTodayTextPaint;
	
	private Paint mOvulationTextPaint;
	
	private Paint mOvulationSmallTextPaint;
	
	private int mBitmapWidth;
	
	private int mBitmapHeight;
	
	private int mBitmapRightMargin;
	
	/**
	 * Number of week rows: 4 to 6 for a month, always 1 for a week.
	 */
	private int mRows;
	
	/**
	 * Y offset of the first row: 0 in month mode, one gap in week mode.
	 */
	private float mStartTop = 0;
	
	private String mTodayStr;
	
	private String mOvulationDayStr;
	
	private OnItemClickListener mOnItemClickListener;
	
	/**
	 * Cell models in row-major order, index = row * 7 + column; cells outside the month keep an
	 * empty date string.
	 */
	private MenstrualCycleInfo[] mCellInfoArray;
	
    /**
     * Stays false until an initData overload runs, so onDraw skips drawing before any data exists.
     */
    private boolean mInitialized = false;
    
    /**
     * Set by the week overload and never reset; it decides whether a tap selection persists.
     */
    private boolean mIsWeekView = false;
    
    /**
     * Cell index under ACTION_DOWN, or -1 when the touch began outside the grid.
     */
    private int mDownIndex;

	public MenstrualCycleView(Context context) {
		this(context, null);
	}

	public MenstrualCycleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MenstrualCycleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
		// The view listens to its own touches, so taps reach onTouch without outside wiring.
		setOnTouchListener(this);
	}

	private void init(Context context) {
		mTodayStr = context.getResources().getString(R.string.calendar_today);
		mOvulationDayStr = context.getResources().getString(R.string.ovulation_day);

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		mWidth = dm.widthPixels;
		mCellGap = Util.getPixelFromDimen(context, R.dimen.calendar_cell_gap);
		// Seven cells share the width with eight gaps, one before each column and one after the
		// last. Example: width 1080, gap 6 gives (1080 - 48) / 7 = 147.43, truncated to 147.
		mCellSize = (int)((mWidth - mCellGap * (WEEK_DAYS + 1)) / WEEK_DAYS);
		// Example: cell 147, gap 6 gives a circle diameter of 135.
		mCircleSize = mCellSize - mCellGap * 2;
		
		mNormalPaint = new Paint();
		mNormalPaint.setAntiAlias(true);
		mNormalPaint.setColor(SkinCompatResources.getInstance().getColor(R.color.white));
		mNormalPaint.setStyle(Style.FILL);
		
		mOvulationPaint = new Paint();
		mOvulationPaint.setAntiAlias(true);
		mOvulationPaint.setColor(SkinCompatResources.getInstance().getColor(R.color.ovulation_color));
		mOvulationPaint.setStyle(Style.FILL);
		
		mCyclePaint = new Paint();
		mCyclePaint.setAntiAlias(true);
		mCyclePaint.setColor(SkinCompatResources.getInstance().getColor(R.color.history_cycle_color));
		mCyclePaint.setStyle(Style.FILL);
		
		mSelectPaint = new Paint();
		mSelectPaint.setAntiAlias(true);
		mSelectPaint.setColor(SkinCompatResources.getInstance().getColor(R.color.week_view_select_color));
		mSelectPaint.setStyle(Style.FILL);
		
		mNextCyclePaint = new Paint();
		mNextCyclePaint.setAntiAlias(true);
		mNextCyclePaint.setColor(SkinCompatResources.getInstance().getColor(R.color.predict_color));
		mNextCyclePaint.setStyle(Style.FILL);
		
		mNormalTextPaint = new Paint();
		mNormalTextPaint.setAntiAlias(true);
		mNormalTextPaint.setTextSize(context.getResources().getDimension(R.dimen.font_14));
		mNormalTextPaint.setColor(SkinCompatResources.getInstance().getColor(R.color.week_view_header_text_color));
		mNormalTextPaint.setStyle(Style.FILL);
		
		mWhiteTextPaint = new Paint();
		mWhiteTextPaint.setAntiAlias(true);
		mWhiteTextPaint.setTextSize(context.getResources().getDimension(R.dimen.font_14));
		mWhiteTextPaint.setColor(SkinCompatResources.getInstance().getColor(R.color.white));
		mWhiteTextPaint.setStyle(Style.FILL);
		
		mTodayTextPaint = new Paint();
		mTodayTextPaint.setAntiAlias(true);
		mTodayTextPaint.setTextSize(context.getResources().getDimension(R.dimen.font_14));
		mTodayTextPaint.setColor(SkinCompatResources.getInstance().getColor(R.color.history_cycle_color));
		mTodayTextPaint.setStyle(Style.FILL);
		
		mOvulationTextPaint = new Paint();
		mOvulationTextPaint.setAntiAlias(true);
		mOvulationTextPaint.setTextSize(context.getResources().getDimension(R.dimen.font_14));
		mOvulationTextPaint.setColor(SkinCompatResources.getInstance().getColor(R.color.calendar_ovulation_text_color));
		mOvulationTextPaint.setStyle(Style.FILL);
		
		mOvulationSmallTextPaint = new Paint();
		mOvulationSmallTextPaint.setAntiAlias(true);
		mOvulationSmallTextPaint.setTextSize(context.getResources().getDimension(R.dimen.font_10));
		mOvulationSmallTextPaint.setColor(SkinCompatResources.getInstance().getColor(R.color.calendar_ovulation_text_color));
		mOvulationSmallTextPaint.setStyle(Style.FILL);
		
		mBitmapWidth = Util.getPixelFromDimen(context, R.dimen.record_flag_width);
		mBitmapHeight = Util.getPixelFromDimen(context, R.dimen.record_flag_height);
		mBitmapRightMargin = Util.getPixelFromDimen(context, R.dimen.record_flag_margin_right);
	}
	
	public void initData(MonthInfo monthInfo, Bitmap recordFlagBitmap, OnItemClickListener listener) {
		mInitialized = true;
		mOnItemClickListener = listener;
		Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(monthInfo.getMonthStart());
        // Moving to day 1 makes getActualMaximum and DAY_OF_WEEK describe the month's first day,
        // whatever day getMonthStart pointed at.
        calendar.set(Calendar.DATE, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // 日历的一格需要向前加的天数
        int daysBefore = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        // Rows = the first row's 7 - daysBefore days, plus the remaining days in full weeks and a
        // partial one. Example: a 31-day month starting on Wednesday has daysBefore 3, and 31 - 4
        // = 27 gives 27 / 7 = 3, plus 1, plus 1 for remainder 6, so 5 rows.
        mRows = (days - (WEEK_DAYS - daysBefore)) / 7 + 1 + ((days - (WEEK_DAYS - daysBefore)) % WEEK_DAYS != 0 ? 1 : 0);
        // Month height has no outer gaps, only gaps between rows: 5 rows of 147 with gap 6 give
        // 735 + 24 = 759.
        mHeight = mRows * mCellSize + (mRows - 1) * mCellGap;
        
        // 月份开始
        calendar.add(Calendar.DAY_OF_YEAR, -daysBefore);
       
        int monthStarted = 0;
        int monthEnd = 0;
        int cells = mRows * WEEK_DAYS;
        
        mCellInfoArray = new MenstrualCycleInfo[cells];
        for (int i = 0; i < cells; i++) {
        	mCellInfoArray[i] = new MenstrualCycleInfo();
        }
        
        boolean needUpdate = false;
        
        // A small state machine walks every cell. Leading days above 1 are skipped, the first day
        // 1 starts the month, and the next day 1 sets monthEnd so that every later cell is
        // skipped. Skipped cells keep their empty placeholder, so they are neither drawn nor
        // clickable.
        for (int i = 0; i < cells; i++) {
            int date = calendar.get(Calendar.DAY_OF_MONTH);
            if (monthStarted == 0 && date > 1) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                continue;
            } else if (monthStarted == 0 && date == 1) {
                monthStarted = 1;
            } else if (monthStarted == 1 && (date == 1 || monthEnd == 1)) {
                if (monthEnd == 0) {
                	monthEnd = 1;
                }
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                continue;
            }
            date = calendar.get(Calendar.DAY_OF_MONTH);
            // Two-digit label, e.g. day 5 becomes "05".
            mCellInfoArray[i].setDateStr(date < 10 ? ("0" + date) : String.valueOf(date));
        	
            if (monthInfo.getDayInfoArray() != null) {
            	// The day map is keyed by day of month; a non-null entry takes the place of the
            	// placeholder and receives the timestamp below.
            	MenstrualCycleInfo info = monthInfo.getDayInfoArray().get(calendar.get(Calendar.DAY_OF_MONTH));
            	if (info != null) {
            		mCellInfoArray[i] = info;
            	}
            }
            // Latches true once any cell reports isNeedUpdate, and only then does the method
            // request a redraw.
            if (!needUpdate) {
            	needUpdate = mCellInfoArray[i].isNeedUpdate();
            }
            
            // The cell's day timestamp lets setSelectStatus find it with isSameDay.
            mCellInfoArray[i].setTimestamp(calendar.getTimeInMillis());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        
        mRecordFlagBitmap = recordFlagBitmap;
        // The height is written into the existing LinearLayout params when there are any;
        // onMeasure forces mHeight in either case.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
        if (layoutParams != null) {
        	layoutParams.height = (int)mHeight;
        }
        
        if (needUpdate) {
        	invalidate();
        }
	}
	
	/**
	 * Uses exactly the first seven list entries in order as Sunday-to-Saturday cells; a list
	 * shorter than seven throws IndexOutOfBoundsException. Unlike the month overload it never
	 * calls invalidate.
	 */
	public void initData(List<MenstrualCycleInfo> menstrualCycleInfos, Bitmap recordFlagBitmap, OnItemClickListener listener) {
		mInitialized = true;
		mOnItemClickListener = listener;
		
		mIsWeekView = true;
		mRows = 1;
		mStartTop = mCellGap;
        // Week height has a gap above and below the row: 147 + 2 * 6 = 159.
        mHeight = mRows * mCellSize + (mRows + 1) * mCellGap;
        
        int cells = mRows * WEEK_DAYS;
        
        mCellInfoArray = new MenstrualCycleInfo[cells];
        for (int i = 0; i < cells; i++) {
        	mCellInfoArray[i] = menstrualCycleInfos.get(i);
        }
        
        mRecordFlagBitmap = recordFlagBitmap;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
        if (layoutParams != null) {
        	layoutParams.height = (int)mHeight;
        }
	}
	
	public MenstrualCycleInfo[] getWeekMenstrualInfo() {
		// Returns the live array, so a caller changing selection flags on it changes what the next
		// draw shows.
		return mCellInfoArray;
	}
	
	/**
	 * Unmarks every cell but does not redraw; the caller must invalidate.
	 */
	public void clearSelectStatus() {
		if (mCellInfoArray != null) {
			for (int i = 0; i < mCellInfoArray.length; i++) {
				mCellInfoArray[i].setSelected(false);
			}
		}
	}
	
	/**
	 * Marks only the first cell on the same day as dateStamp, leaves other selections in place and
	 * does not redraw.
	 */
	public void setSelectStatus(long dateStamp) {
		if (mCellInfoArray != null) {
			for (int i = 0; i < mCellInfoArray.length; i++) {
				if (DateTimeUtil.isSameDay(mCellInfoArray[i].getTimestamp(), dateStamp)) {
					mCellInfoArray[i].setSelected(true);
					break;
				}
			}
		}
	}
	

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {	
		
		// The parent's specs are ignored; width is always the screen width and height always
		// mHeight, both passed to super as EXACTLY specs.
		int wSpec = MeasureSpec.makeMeasureSpec((int)mWidth, MeasureSpec.EXACTLY);
		int hSpec = MeasureSpec.makeMeasureSpec((int)mHeight, MeasureSpec.EXACTLY);
		
		setMeasuredDimension(wSpec, hSpec);
		super.onMeasure(wSpec, hSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!mInitialized) {
			return;
		}
		// Cells are laid out from one gap in from the left and step by cell + gap. Example: cell
		// 147, gap 6 puts column 1 at left 159.
		float left = mCellGap;
		float top  = mStartTop;
		float right = left + mCellSize;
		float bottom = top + mCellSize;
		for (int i = 0; i < mRows; i++) {
			for (int j = 0; j < WEEK_DAYS; j++) {
				FontMetrics fontMetrics = mNormalTextPaint.getFontMetrics();
				MenstrualCycleInfo menstrualCycleInfo = mCellInfoArray[i * WEEK_DAYS + j];
				if (!TextUtils.isEmpty(menstrualCycleInfo.getDateStr())) {
					// Only one background is painted, checked in this order: normal, history
					// cycle, predicted cycle, then ovulation. A dated cell matching none of them
					// gets no background.
					if (menstrualCycleInfo.isNormalDay()) {
						// 0">>> 普通日期"
						canvas.drawRect(left, top, right, bottom, mNormalPaint);
					} else if (menstrualCycleInfo.isInCycle()) {
			    		// 1">>> 历史月经期"
						canvas.drawRect(left, top, right, bottom, mCyclePaint);
				    } else if (menstrualCycleInfo.isInNextCycle()) {
				    	// 2">>> 预测月经期"
				    	canvas.drawRect(left, top, right, bottom, mNextCyclePaint);
				    } else if (menstrualCycleInfo.isInOvulation()) {
				    	// 3">>> 排卵梯形区"
				    	canvas.drawRect(left, top, right, bottom, mOvulationPaint);
				    }
					
					// 选中
					if (menstrualCycleInfo.isSelected()) {
						canvas.drawCircle(left + mCellSize / 2, top + mCellSize / 2, mCircleSize / 2, mSelectPaint);
					}
					
					// flag
					if (menstrualCycleInfo.isHasRecord()) {
						// The record flag sits on the cell's bottom edge, mBitmapRightMargin in
						// from its right edge.
						canvas.drawBitmap(mRecordFlagBitmap, left + mCellSize - mBitmapRightMargin - mBitmapWidth, top + mCellSize - mBitmapHeight, null);
					}
					
					float textWidth = mNormalTextPaint.measureText(menstrualCycleInfo.getDateStr());
				    // Text is centered vertically by starting the font box (bottom - top) at its
				    // centered top and adding the ascent-to-descent height for the baseline.
				    // Example: cell 147, font box 50, text height 45 give a baseline 48.5 + 45 =
				    // 93.5 below the cell top.
				    float textHeight = fontMetrics.descent - fontMetrics.ascent;
				    float fontHeight = fontMetrics.bottom - fontMetrics.top;
					if (menstrualCycleInfo.isInCycle() || menstrualCycleInfo.isInNextCycle()) {
			    		// "历史(短期)月经期 或者 预测月经期" 字体为白色
					    if (menstrualCycleInfo.isToday()) {
							// The today width comes from mTodayTextPaint, but the heights reuse
							// mNormalTextPaint's metrics; both paints use font_14.
							float todayWidth = mTodayTextPaint.measureText(mTodayStr);
						    float todayHeight = fontMetrics.descent - fontMetrics.ascent;
						    float todayFontHeight = fontMetrics.bottom - fontMetrics.top;
						    
						    canvas.drawText(mTodayStr, left + (mCellSize - todayWidth) / 2, top + (mCellSize  - todayFontHeight) / 2 + todayHeight, mWhiteTextPaint);
					    } else {
							canvas.drawText(menstrualCycleInfo.getDateStr(), left + (mCellSize - textWidth) / 2, top + (mCellSize  - fontHeight) / 2 + textHeight, mWhiteTextPaint);
					    }
				    } else if (menstrualCycleInfo.isInOvulation()) {
				    	// "排卵梯形区" : 排卵日 -> 显示"排卵日"3个字; 非排卵日, 则显示日期
				        if (menstrualCycleInfo.isToday() && menstrualCycleInfo.isOvulationDay()) {
				        	float todayWidth = mTodayTextPaint.measureText(mTodayStr);
						    float todayHeight = fontMetrics.descent - fontMetrics.ascent;
						    float todayFontHeight = fontMetrics.bottom - fontMetrics.top;
						    
						    FontMetrics smallTxtFontMetrics = mOvulationSmallTextPaint.getFontMetrics();
						    float smallTxtWidth = mOvulationSmallTextPaint.measureText(mOvulationDayStr);
						    float smallTxtHeight = smallTxtFontMetrics.descent - smallTxtFontMetrics.ascent;
						    float smallTxtFontHeight = smallTxtFontMetrics.bottom - smallTxtFontMetrics.top;
						    
						    // Two lines are centered as one block whose height is the sum of both
						    // font boxes; the small ovulation-day line's baseline sits one
						    // small-text height below the today baseline.
						    canvas.drawText(mTodayStr, left + (mCellSize - todayWidth) / 2, top + (mCellSize - todayFontHeight - smallTxtFontHeight) / 2 + todayHeight, mTodayTextPaint);
					        canvas.drawText(mOvulationDayStr, left + (mCellSize - smallTxtWidth) / 2, top + (mCellSize - todayFontHeight - smallTxtFontHeight) / 2 + todayHeight + smallTxtHeight, mOvulationSmallTextPaint);
				        } else if (menstrualCycleInfo.isOvulationDay()) {
				        	FontMetrics ovulationTxtFontMetrics = mOvulationTextPaint.getFontMetrics();
							float ovulationTxtWidth = mOvulationTextPaint.measureText(mOvulationDayStr);
						    float ovulationTxtHeight = ovulationTxtFontMetrics.descent - ovulationTxtFontMetrics.ascent;
						    float ovulationTxtFontHeight = ovulationTxtFontMetrics.bottom - ovulationTxtFontMetrics.top;
						    
							// A non-today ovulation day shows the ovulation-day string at full
							// size in place of the date.
							canvas.drawText(mOvulationDayStr, left + (mCellSize - ovulationTxtWidth) / 2, top + (mCellSize - ovulationTxtFontHeight) / 2 + ovulationTxtHeight, mOvulationTextPaint);
				        } else if (menstrualCycleInfo.isToday()) {
				        	float todayWidth = mTodayTextPaint.measureText(mTodayStr);
						    float todayHeight = fontMetrics.descent - fontMetrics.ascent;
						    float todayFontHeight = fontMetrics.bottom - fontMetrics.top;
						    
						    canvas.drawText(mTodayStr, left + (mCellSize - todayWidth) / 2, top + (mCellSize  - todayFontHeight) / 2 + todayHeight, mTodayTextPaint);
				        } else {
				        	canvas.drawText(menstrualCycleInfo.getDateStr(), left + (mCellSize - textWidth) / 2, top + (mCellSize  - fontHeight) / 2 + textHeight, mOvulationTextPaint);
				        }
				    } else if (menstrualCycleInfo.isToday()) {
				    	// 特殊处理today
							float todayWidth = mTodayTextPaint.measureText(mTodayStr);
							float todayHeight = fontMetrics.descent - fontMetrics.ascent;
						    float todayFontHeight = fontMetrics.bottom - fontMetrics.top;
						    
						    canvas.drawText(mTodayStr, left + (mCellSize - todayWidth) / 2, top + (mCellSize  - todayFontHeight) / 2 + todayHeight, mTodayTextPaint);
				    } else {
						// A dated cell with no special state or label uses the plain
						// header-colored text.
						canvas.drawText(menstrualCycleInfo.getDateStr(), left + (mCellSize - textWidth) / 2, top + (mCellSize  - fontHeight) / 2 + textHeight, mNormalTextPaint);
				    }
				}
				// Moves to the next column; after the seventh column the row loop resets left and
				// right.
				left = right + mCellGap;
				right = left + mCellSize;
			}
			// Moves down one row; both top and bottom advance by cell + gap.
			top += mCellSize + mCellGap;
			bottom +=  mCellSize + mCellGap;
			left = mCellGap;
			right = left + mCellSize;
		}
	}
	
	/**
	 * Maps a touch point to a cell index, or -1 outside the view's width and height. The column is
	 * clamped to 6 so the trailing gap counts as the last column; the row is not clamped, and
	 * onTouch bounds-checks the index. Example: x = 300 with cell 147 and gap 6 gives 300 / 153 =
	 * 1.96, so column 1.
	 */
	private int getIndexByPosition(float x, float y) {
        int index = -1;
        if (0 <= x && x < mWidth && 0 <= y && y < mHeight) {
            int col = Math.min((int) Math.floor(x / (mCellSize + mCellGap)), WEEK_DAYS - 1);
            int row = (int) Math.floor(y / (mCellSize + mCellGap));
            index = row * WEEK_DAYS + col;
        }
        LogUtil.debug("getIndexByPosition result : " + index);
        return index;
    }
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
        // Returning true for every event keeps the gesture delivered to this view, so the
        // ACTION_UP after ACTION_DOWN arrives here.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            	mDownIndex = getIndexByPosition(event.getX(), event.getY());
            	break;
            case MotionEvent.ACTION_UP:
            	final int index = getIndexByPosition(event.getX(), event.getY());
            	// A tap counts only when down and up fall on the same valid index, so a drag
            	// across cells is ignored.
            	if (index == mDownIndex && index >= 0 && index < mCellInfoArray.length) {
            		final MenstrualCycleInfo info = mCellInfoArray[index];
            		// Cells outside the month have an empty date string and are not selectable.
            		if (mOnItemClickListener != null && info != null && !TextUtils.isEmpty(info.getDateStr())) {
	            		// clear other selected
            			for (MenstrualCycleInfo menstrualCycleInfo : mCellInfoArray) {
            				// Selection is exclusive: every cell is cleared before the tapped one
            				// is marked.
            				menstrualCycleInfo.setSelected(false);
            			}
	            		// set selected
            			info.setSelected(true);
            			
            			// The redraw is queued before the listener runs, so the highlight shows
            			// even if the callback does slow work.
            			invalidate();
            			
	            		mOnItemClickListener.onItemClick(info);

	            		if (!mIsWeekView) {
	            			// In month mode the highlight is only a brief flash; the runnable
	            			// holds the tapped object and clears it 500 ms later. In week mode the
	            			// selection stays until changed.
	            			postDelayed(new Runnable() {
								
								@Override
								public void run() {
									// clear selected
									if (info != null) {
										info.setSelected(false);
		            	            	invalidate();
									}
								}
							}, 500);
	            		}
            		}
            	}
            	break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return true;
    }
	
	/**
	 * Receives the tapped cell's model object itself, the same instance held in the view's array.
	 */
	public interface OnItemClickListener {
		public void onItemClick(MenstrualCycleInfo info);
	}
}
