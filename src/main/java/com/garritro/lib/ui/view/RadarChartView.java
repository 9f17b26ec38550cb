/*
 * A composite Android view that draws a five-axis radar chart and places one check box beside each
 * corner. The outer class reads styled attributes, inflates a layout holding the inner
 * RadarChartValueView and five check boxes, passes colors and flags to the inner view, and
 * positions each box from the corner points it computes in onLayout. The inner view computes
 * center, radius and corners on layout, draws five rings and five spokes, then fills a polygon
 * whose vertices sit along the spokes at value over max of the radius, optionally growing it from
 * the center. Box clicks go through a network check, then either just report the index or make the
 * clicked box the single checked one and tell the inner view which point to enlarge. The inner
 * view's init must run before setSelectable or setValues, because it creates the paints, paths and
 * point arrays those methods use.
 */
package com.garritro.lib.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.garritro.lib.R;
import com.garritro.lib.ui.skin.SkinCompatResources;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.ToastUtil;
import com.garritro.lib.util.UIUtil;
import com.garritro.lib.util.Util;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * 雷达图
 */
public class RadarChartView extends BaseRelativeLayout {
    private final static String TAG = "RadarChartView";

    private static final int COUNT = 5;// 图数量

    /**
     * Angle between neighbouring spokes: 2π/5, or 72 degrees.
     */
    private static float ANGLE = (float)(Math.PI * 2 / COUNT);// 角度

    /**
     * Chooses which of the two placement tables onLayout uses for the boxes; set only through
     * setHomeRadarChartItem.
     */
    private boolean isMoreThree ;

    private RadarChartValueView mValueView;
    private CheckBox[] mItems;
    /**
     * Screen positions of the chart corners, measured in this outer view's coordinates and
     * refreshed on each layout with a non-zero size.
     */
    private PointF[] mCornerPoints;

    private Context mContext;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    private float mCenterX,//中心点x
                  mCenterY;//中心点y

    public final static int FROM_RESULT = 0;//普通评估——结果页面
    public final static int FROM_RESULT_ITEM = 1;//普通评估——结果页内子评估项

    /**
     * Point radii in pixels: the selected index gets the larger one in onDraw, every other point
     * the smaller.
     */
    private static float VALUE_POINT_RADIUS_NORMAL = 11;
    private static float VALUE_POINT_RADIUS_SELECTED = 16;
    /**
     * Alpha is 0.7 of 255, truncated to 178; these constants are only defaults that styled
     * attributes can override.
     */
    private final static int LINE_COLOR = Color.argb((int) (0.7 * 255), 255, 255, 255);//直径
    private final static int BASE_CIRCLE_COLOR_ID = R.color.radar_chart_view_base_line;//基准圈
    private final static int SELECTABLE_LINE_COLOR = Color.argb((int) (0.4 * 255), 255, 255, 255);//选中时颜色
    private final static int VALUE_COLOR = Color.argb((int) (1 * 255), 255, 255, 255);//覆盖区域线
    private final static int VALUE_REGION_CENTER_COLOR = Color.argb(47, 255, 255, 255);//中心点处颜色
    private final static int VALUE_UNSELECTED_COLOR = Color.argb(111, 255, 255, 255);//其他覆盖点

    /**
     * Click handler shared by all five boxes; setSelect also calls it directly to change selection
     * from code.
     */
    private CheckBox.OnClickListener mItemChangeListener = new CheckBox.OnClickListener(){

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // With no network the check-change listener below has already undone the toggle, so a
            // box that tried to become checked now reads unchecked and the toast appears; a box
            // put back to checked stays silent.
            if (!Util.hasNetwork(mContext)) {
                CheckBox check = (CheckBox) v;
                if (!check.isChecked()) {
                    ToastUtil.show(mContext, R.string.no_network);
                }
                return;
            }

            // Read before the loop changes anything, so the callback below fires only when the
            // selection really moves to another index.
            int preChecked = mValueView.getSelectIndex();
            // In non-selectable mode a box acts as a button: it is unchecked again and its index
            // is reported as checked.
            if(!mValueView.getSelectable()){
                for(int i=0; i<COUNT; i++){
                    if(mItems[i] == v){
                        mItems[i].setChecked(false);
                        if(mOnCheckedChangeListener != null){
                            mOnCheckedChangeListener.onItemCheckedChanged(i, true);
                        }
                        break;
                    }
                }
                return;
            }

            // Selectable mode works like a radio group: only the clicked box stays checked and the
            // inner view enlarges that value point.
            for(int i=0; i<COUNT; i++){
                if(mItems[i] == v){
                    mItems[i].setChecked(true);
                    if(preChecked != i && mOnCheckedChangeListener != null){
                        mOnCheckedChangeListener.onItemCheckedChanged(i, true);
                    }

                    mValueView.setSelectIndex(i);
                }else{
                    mItems[i].setChecked(false);
                }
            }
        }
    };

    /**
     * Keeps each box's tag in step with its last accepted state, "1" for checked and "0" for
     * unchecked, so the state can be restored when there is no network.
     */
    private CheckBox.OnCheckedChangeListener mListener = new CheckBox.OnCheckedChangeListener() {
        @Override
        @Instrumented
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            VdsAgent.onCheckedChanged(this, buttonView, isChecked);
            // Offline, checking is undone and the tag set to "0"; an uncheck of a box tagged "1"
            // is reversed, so offline toggles leave the box as it was.
            if (!Util.hasNetwork(mContext)) {
                if(isChecked){
                    buttonView.setChecked(false);
                    buttonView.setTag("0");
                }
                else if("1".equals(buttonView.getTag())){
                    buttonView.setChecked(true);
                    buttonView.setTag("1");
                }
            } else {
                // Online, the tag just records the new state.
                buttonView.setTag(isChecked ? "1" : "0");
            }
        }
    };

    /**
     * Dimension resource ids for the box widths, by corner index; read in
     * setEvaluationRadarChartItem.
     */
    private int[] mItemWs = new int[]{
            (int)R.dimen.evaluation_item_1_w, (int)R.dimen.evaluation_item_2_w,
            (int)R.dimen.evaluation_item_3_w, (int)R.dimen.evaluation_item_4_w, (int)R.dimen.evaluation_item_5_w};
    /**
     * -1 matches neither FROM_RESULT nor FROM_RESULT_ITEM, so onLayout falls back to its base
     * offsets for boxes 1 and 4.
     */
    private int mFromType = -1;// 是从哪儿来的， 默认是首页过来的
    public RadarChartView(Context context){
        this(context, null);
    }

    public RadarChartView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public RadarChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        // Every attribute has a fallback: the color constants above, five built-in drawables, not
        // selectable, and gradual fill on.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RadarChartView, defStyle, 0);
        int lineColor = a.getColor(R.styleable.RadarChartView_line_color, RadarChartView.LINE_COLOR);
        int selectableLineColor = a.getColor(R.styleable.RadarChartView_selectable_line_color, RadarChartView.SELECTABLE_LINE_COLOR);
        int valueColor = a.getColor(R.styleable.RadarChartView_value_color, RadarChartView.VALUE_COLOR);
        int valueRegionCenterColor = a.getColor(R.styleable.RadarChartView_value_region_center_color, RadarChartView.VALUE_REGION_CENTER_COLOR);
        int valueUnselectedColor = a.getColor(R.styleable.RadarChartView_value_unselected_color, RadarChartView.VALUE_UNSELECTED_COLOR);

        int baseCircleColorId = a.getResourceId(R.styleable.RadarChartView_base_circlr_color_id, RadarChartView.BASE_CIRCLE_COLOR_ID);

        int[] resourceIds = new int[COUNT];
        resourceIds[0] = a.getResourceId(R.styleable.RadarChartView_item0_id, R.drawable.radar_chart_gross_motor);
        resourceIds[1] = a.getResourceId(R.styleable.RadarChartView_item1_id, R.drawable.radar_chart_fine_motor);
        resourceIds[2] = a.getResourceId(R.styleable.RadarChartView_item2_id, R.drawable.radar_chart_language);
        resourceIds[3] = a.getResourceId(R.styleable.RadarChartView_item3_id, R.drawable.radar_chart_social);
        resourceIds[4] = a.getResourceId(R.styleable.RadarChartView_item4_id, R.drawable.radar_chart_congnition);

        boolean selectable = a.getBoolean(R.styleable.RadarChartView_item_selectable, false);
        boolean isAnimation = a.getBoolean(R.styleable.RadarChartView_value_gradual_change, true);

        // The typed array is recycled before inflation; every value needed later has already been
        // copied into locals.
        a.recycle();
        LayoutInflater.from(mContext).inflate(R.layout.widget_radar_chart, this);
        mValueView = (RadarChartValueView) findViewById(R.id.radar_chart_value_view);
        // init must come before setSelectable, which recolors paints that init creates.
        mValueView.init(lineColor, baseCircleColorId, selectableLineColor, valueColor, valueRegionCenterColor, valueUnselectedColor);
        mValueView.setSelectable(selectable);
        mValueView.setIsValueGradualChange(isAnimation);

        mItems = new CheckBox[COUNT];
        mItems[0] = (CheckBox) findViewById(R.id.radar_chart_item0);
        mItems[1] = (CheckBox) findViewById(R.id.radar_chart_item1);
        mItems[2] = (CheckBox) findViewById(R.id.radar_chart_item2);
        mItems[3] = (CheckBox) findViewById(R.id.radar_chart_item3);
        mItems[4] = (CheckBox) findViewById(R.id.radar_chart_item4);

        // Runs after mItems is filled; earlier, the guard in setRadarChartItem would return
        // without doing anything.
        this.setRadarChartItem(resourceIds);

        mCornerPoints = new PointF[COUNT];

        // Both listeners go on every box, and each corner point gets its own PointF so onLayout
        // can update it in place.
        for(int i=0; i<COUNT; i++){
            mItems[i].setOnClickListener(mItemChangeListener);
            mItems[i].setOnCheckedChangeListener(mListener);
            mCornerPoints[i] = new PointF();
        }
    }

    //首页
    public void setHomeRadarChartItem(boolean hasThree , int[] resourceIds){
        // Only stores the flag; the other placement table takes effect at the next onLayout pass.
        this.isMoreThree = hasThree;
        setRadarChartItem(resourceIds);
    }

    //普通评估的调用
    public void setEvaluationRadarChartItem(int fromType , int[] resourceIds){
        this.mFromType = fromType;
        setRadarChartItem(resourceIds);
        // Each box gets its own width from mItemWs and a shared height, both converted from
        // dimension resources to whole pixels.
        for(int i = 0 ; i < COUNT ; i++){
            UIUtil.setRelativeLayoutParams(mItems[i], (int)getContext().getResources().getDimension(mItemWs[i])
                    , (int)getContext().getResources().getDimension(R.dimen.evaluation_item_h));
        }
        // The margins use corner points from the last layout; before the first layout every PointF
        // is still (0,0), so the offsets rest on the box sizes alone.
        if(fromType == FROM_RESULT){
            UIUtil.setRelativeLayoutMargin(mItems[1],(int)(mCornerPoints[1].x - mItems[1].getWidth() / 3 + 14), (int) (mCornerPoints[1].y - mItems[1].getHeight() / 2 - 20), 0, 0);
            UIUtil.setRelativeLayoutMargin(mItems[4], 2, (int) (mCornerPoints[4].y - mItems[4].getHeight()), 0, 0);
        }
    }

    public void setRadarChartItem(int[] resourceIds){
        if(mItems == null || mItems.length != COUNT){
            return;
        }

        // Each index has its own try, so a bad drawable id or a short array only skips that box
        // and the rest still get their drawables.
        for(int i=0; i < COUNT; i++) {
            try {
                mItems[i].setButtonDrawable(resourceIds[i]);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        LogUtil.i(TAG, "onLayout changed[" + changed + "] layout[" + l + "," + t + "," + r + "," + b + "]");
        LogUtil.i(TAG, "onLayout " + mItems[0].getLeft());
        // The outer view's size; a zero size before the first real layout leaves the corner points
        // unchanged.
        float width = getWidth();
        float height = getHeight();

        if(width <= 0 || height <= 0){
            return;
        }

        mCenterX = width / 2;
        mCenterY = height / 2;
        // Spoke length is half of the inner view's height, matching the inner radius (minus its
        // 2px inset) when the inner view is no wider than tall and is centered in this view.
        float len = mValueView.getHeight() / 2;

        for(int i=0; i<COUNT; i++){
            // Same angles as the inner view: index 0 points straight up, since sin(-π/2) = -1 and
            // y grows downward, then each index turns 72 degrees clockwise, so 1 is upper right, 2
            // lower right, 3 lower left, 4 upper left.
            float x = (float) (mCenterX + len * Math.cos(RadarChartValueView.getAngle(i)));
            float y = (float) (mCenterY + len * Math.sin(RadarChartValueView.getAngle(i)));
            mCornerPoints[i].set(x, y);
        }
        LogUtil.i(TAG, "onLayout mCornerPoints[0][" + mCornerPoints[0].x + "," + mCornerPoints[0].y + "] width[" + mItems[0].getWidth() + "] height[" + mItems[0].getHeight() + "]");
        int dx, dy;

        // Each case shifts its box away from the corner by fixed pixel offsets chosen per corner,
        // so the labels sit outside the polygon without covering it.
        if(isMoreThree){
            for(int i=0; i<COUNT; i++){
                switch (i){
                    case 0:
                        // Top box: e.g. corner x 200 and box width 80 give left = 200 - 20 - 10 =
                        // 170, with the top at half the box height.
                        dx = (int)(mCornerPoints[0].x - mItems[0].getWidth() / 4) - 10;
                        dy = mItems[0].getHeight() / 2;

                        mItems[0].layout(dx, dy, dx + mItems[0].getWidth(), dy + mItems[0].getHeight());
                        break;
                    case 1:
                        dx = (int) (mCornerPoints[1].x - 4);
                        dy = (int) (mCornerPoints[1].y - mItems[1].getHeight() / 2 - 10);

                        mItems[1].layout(dx, dy, dx + mItems[1].getWidth(), dy + mItems[1].getHeight());
                        break;
                    case 2:
                        dx = (int)mCornerPoints[2].x;
                        dy = (int) (mCornerPoints[2].y - 15);

                        mItems[2].layout(dx, dy, dx + mItems[2].getWidth(), dy + mItems[2].getHeight());
                        break;
                    case 3:
                        dx = (int) (mCornerPoints[3].x - mItems[3].getWidth() * 2 / 5 - 8);
                        dy = (int) (mCornerPoints[3].y - 25);

                        mItems[3].layout(dx, dy, dx + mItems[3].getWidth(), dy + mItems[3].getHeight());
                        break;
                    case 4:
                        dx = (int) (mCornerPoints[4].x - mItems[4].getWidth() * 3 / 4 - 80);
                        dy = (int) (mCornerPoints[4].y - mItems[4].getHeight() + 30);

                        mItems[4].layout(dx, dy, dx + mItems[4].getWidth(), dy + mItems[4].getHeight());
                        break;
                }
            }
        } else {

            for(int i=0; i<COUNT; i++){
                switch (i){
                    case 0:
                        // Top box centred on the corner horizontally and held 2px below the view's
                        // top edge.
                        dx = (int)(mCornerPoints[0].x - mItems[0].getWidth() / 2);
                        dy = 2;

                        mItems[0].layout(dx, dy, dx + mItems[0].getWidth(), dy + mItems[0].getHeight());
                        break;
                    case 1:
                        dx = (int) (mCornerPoints[1].x - mItems[1].getWidth() / 3 + 14);
                        dy = (int) (mCornerPoints[1].y - mItems[1].getHeight() - 6);

                        // From the result item screen the box sits 12px higher than the default;
                        // the FROM_RESULT branch gives the same values as the default.
                        if(mFromType == FROM_RESULT)
                        {
                            dx = (int) (mCornerPoints[1].x - mItems[1].getWidth() / 3 + 14);
                            dy = (int) (mCornerPoints[1].y - mItems[1].getHeight() - 6);
                        }
                        else if(mFromType == FROM_RESULT_ITEM)
                        {
                            dx = (int) (mCornerPoints[1].x - mItems[1].getWidth() / 3 + 14);
                            dy = (int) (mCornerPoints[1].y - mItems[1].getHeight() - 18);
                        }

                        mItems[1].layout(dx, dy, dx + mItems[1].getWidth(), dy + mItems[1].getHeight());

                        break;
                    case 2:
                        dx = (int) (mCornerPoints[2].x - mItems[2].getWidth() / 3 + 14);
                        dy = (int) (mCornerPoints[2].y + 16);

                        mItems[2].layout(dx, dy, dx + mItems[2].getWidth(), dy + mItems[2].getHeight());
                        break;
                    case 3:
                        // Lower-left box is shifted left by four fifths of its width so it extends
                        // outward from the corner.
                        dx = (int) (mCornerPoints[3].x - mItems[3].getWidth() * 4 / 5 - 8);
                        dy = (int) (mCornerPoints[3].y + 16);

                        mItems[3].layout(dx, dy, dx + mItems[3].getWidth(), dy + mItems[3].getHeight());
                        break;
                    case 4:
                        dx = (int) (mCornerPoints[4].x - mItems[4].getWidth() * 3 / 4 - 8);
                        dy = (int) (mCornerPoints[4].y - mItems[4].getHeight() - 6);

                        // From the result page the upper-left box is pinned 2px from the left
                        // edge; from a result item it is centred 70px left of the corner and
                        // raised 12px more.
                        if(mFromType == FROM_RESULT)
                        {
                            dx =  2;
                            dy = (int) (mCornerPoints[4].y - mItems[4].getHeight() - 6);
                        }
                        else if(mFromType == FROM_RESULT_ITEM)
                        {
                            dx =  (int) (mCornerPoints[4].x - mItems[4].getWidth() / 2 - 70);
                            dy = (int) (mCornerPoints[4].y - mItems[4].getHeight() - 18);
                        }
                        mItems[4].layout(dx, dy, dx + mItems[4].getWidth(), dy + mItems[4].getHeight());
                        break;
                }
            }
        }
    }

    /**
     * A max of zero or less makes the inner onDraw skip the value polygon and points.
     */
    public void setMaxValue(float max){
        mValueView.setMaxValue(max);
    }


    /**
     * Fewer than five values are ignored; otherwise the polygon animates from the center.
     */
    public void setValues(float[] values){
        mValueView.setValues(values);
    }


    /**
     * Out-of-range indexes are ignored, and the click logic only runs when the requested state
     * differs from the box's current check state.
     */
    public void setSelect(int index, boolean isSelected){
        if(mItems == null || index < 0 || index >= mItems.length){
            return;
        }

        if(mItemChangeListener != null && isSelected != mItems[index].isChecked()){
            mItemChangeListener.onClick(mItems[index]);
        }
    }

    /**
     * Receives the corner index of a box click; the click handler above always passes true for
     * isChecked.
     */
    public interface OnCheckedChangeListener{
        public void onItemCheckedChanged(int index, boolean isChecked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener){
        mOnCheckedChangeListener = listener;
    }

    /**
     * Only recolors rings and spokes; the fill shader follows this flag at the next changed layout
     * of the inner view.
     */
    public void setSelectable(boolean isSelectable){
        mValueView.setSelectable(isSelectable);
    }

    /**
     * Draws the chart itself; the outer view owns the boxes and forwards colors, flags, values and
     * selection here.
     */
    public static class RadarChartValueView extends BaseView{
        private Paint mCirclePaint = null,
                      mBasisCirclePaint = null,
                      mLinePaint = null,
                      mValuePointPaint = null,
                      mValueRegionPaint = null,
                      mValueRegionLinePaint = null;
        /**
         * Value that maps to the full radius; larger values are clamped to it in getValueLens.
         */
        private float mMaxValue = 10;
        /**
         * -1 means no point is selected, so every point is drawn at the normal radius.
         */
        private int mSelectIndex = -1;
        private boolean mSelectable = false;
        private boolean mIsValueGradualChange = true;
        private PointF[] mCornerPoints;
        private PointF[] mValuePoints;
        private float[] mValues;
        private float mRadius,//半径
                mCenterX,//中心点x
                mCenterY;//中心点y
        private Path mValuePath, mLinePath;
        /**
         * Named as the property the ObjectAnimator in playAnimation targets; the update listener
         * reads the animated fraction directly.
         */
        private float mAnimationPercent = 0;
        private int mLineColor = LINE_COLOR,
                mBaseCircleColorId = BASE_CIRCLE_COLOR_ID,
                mSelectableLineColor = SELECTABLE_LINE_COLOR,
                mValueColor = VALUE_COLOR,
                mValueRegionCenterColor = VALUE_REGION_CENTER_COLOR,
                mValueUnselectedColor = VALUE_UNSELECTED_COLOR;

        public RadarChartValueView(Context context){
            this(context, null);
        }

        public RadarChartValueView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public RadarChartValueView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        /**
         * Creates every paint, both paths and both point arrays, so every drawing or value method
         * depends on it having run first.
         */
        public void init(int lineColor, int baseCircleColorId, int selectableLineColor,
                         int valueColor, int valueRegionCenterColor, int valueUnselectedColor){
            this.mLineColor = lineColor;
            this.mBaseCircleColorId = baseCircleColorId;
            this.mSelectableLineColor = selectableLineColor;
            this.mValueColor = valueColor;
            this.mValueRegionCenterColor = valueRegionCenterColor;
            this.mValueUnselectedColor = valueUnselectedColor;

            mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mCirclePaint.setColor(mLineColor);
            mCirclePaint.setStyle(Paint.Style.STROKE);
            mCirclePaint.setStrokeWidth(1);

            mBasisCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mBasisCirclePaint.setDither(true);
            // The base ring color is a resource id resolved through the skin resources, so
            // applySkin can fetch it again when the skin changes.
            mBasisCirclePaint.setColor(SkinCompatResources.getInstance().getColor(mBaseCircleColorId));
            mBasisCirclePaint.setStyle(Paint.Style.STROKE);
            mBasisCirclePaint.setStrokeWidth(2);
            // Dashes of 4px on and 4px off; the spoke paint below uses the same pattern.
            mBasisCirclePaint.setPathEffect(new DashPathEffect(new float[]{4,4}, 0));

            mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mLinePaint.setColor(mLineColor);
            mLinePaint.setStrokeWidth(2);
            mLinePaint.setDither(true);
            mLinePaint.setStyle(Paint.Style.STROKE);
            mLinePaint.setPathEffect(new DashPathEffect(new float[]{4,4}, 0));

            mValuePointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mValuePointPaint.setColor(mValueColor);
            mValuePointPaint.setStyle(Paint.Style.FILL);
            mValuePointPaint.setStrokeWidth(2);

            mValueRegionLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mValueRegionLinePaint.setColor(mValueColor);
            mValueRegionLinePaint.setStyle(Paint.Style.STROKE);
            mValueRegionLinePaint.setStrokeWidth(3);

            mValueRegionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mValueRegionPaint.setColor(mValueColor);
            mValueRegionPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            mValueRegionPaint.setStrokeWidth(1);

            mValuePath = new Path();
            mLinePath = new Path();
            mCornerPoints = new PointF[COUNT];
            for(int i=0; i<COUNT; i++){
                mCornerPoints[i] = new PointF();
            }
            mValuePoints = new PointF[COUNT];
            for(int i=0; i<COUNT; i++){
                mValuePoints[i] = new PointF();
            }

        }

        /**
         * Skips the recolor when init has not yet created the base ring paint, then lets the base
         * class apply the rest of the skin.
         */
        @Override
        public void applySkin(boolean dousfings) {
            if (null != mBasisCirclePaint) {
                mBasisCirclePaint.setColor(SkinCompatResources.getInstance().getColor(mBaseCircleColorId));
            }

            super.applySkin(dousfings);
        }

        public PointF[] getCornerPoints() {
            return mCornerPoints;
        }

        /**
         * Selectable mode draws rings and spokes in the lighter selectable color, otherwise in the
         * line color.
         */
        public void setSelectable(boolean isSelectable){
            this.mSelectable = isSelectable;
            if(this.mSelectable){
                mCirclePaint.setColor(mSelectableLineColor);
                mLinePaint.setColor(mSelectableLineColor);
            }else{
                mCirclePaint.setColor(mLineColor);
                mLinePaint.setColor(mLineColor);
            }
            invalidate();
        }

        public boolean getSelectable(){
            return mSelectable;
        }

        public void setMaxValue(float max){
            mMaxValue = max;
        }

        public void setValues(float[] values){
            setValues(values, true);
        }
        /**
         * The animated path is used by the public setter; the direct path is used by onLayout to
         * rebuild the polygon at the new size.
         */
        private void setValues(float[] values, boolean isAnimation ){
            if(values == null || values.length < 5){
                return;
            }
            mValues = values;
            if(isAnimation){
                playAnimation();
            }else{
                mValuePath.reset();
                // Vertex i lies on spoke i at getValueLens of its value; the path starts at vertex
                // 0, visits 1 to 4 in order, then closes back.
                float x = (float) (mCenterX + getValueLens(mValues[0]) * Math.cos(getAngle(0)));
                float y = (float) (mCenterY + getValueLens(mValues[0]) * Math.sin(getAngle(0)));
                mValuePoints[0].set(x, y);
                mValuePath.moveTo(x, y);
                for (int i=1; i<COUNT; i++) {
                    x = (float) (mCenterX + getValueLens(mValues[i]) * Math.cos(getAngle(i)));
                    y = (float) (mCenterY + getValueLens(mValues[i]) * Math.sin(getAngle(i)));
                    mValuePoints[i].set(x, y);
                    mValuePath.lineTo(x, y);
                }
                mValuePath.close();

            }
        }

        /**
         * Collapses the polygon to a single point at the origin before the animator starts, so
         * nothing stale is drawn on the first frame.
         */
        private void playAnimation(){
            mValuePath.reset();
            mValuePoints[0].set(0,0);
            mValuePath.moveTo(0, 0);
            for (int i=1; i<COUNT; i++) {
                mValuePath.lineTo(0, 0);
            }
            mValuePath.close();

            // Runs from 0 to 1 over 1500 ms; each frame rebuilds the polygon from the scaled
            // values.
            ObjectAnimator ani = ObjectAnimator.ofFloat(this, "mAnimationPercent",0,1).setDuration(1500);
            ani.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // Every value is multiplied by the fraction: at 0.5, value 8 with max 10 and
                    // radius 100 gives a vertex 40px out.
                    float percent = (Float) valueAnimator.getAnimatedValue();
                    mValuePath.reset();
                    float x = (float) (mCenterX + getValueLens(mValues[0] * percent) * Math.cos(getAngle(0)));
                    float y = (float) (mCenterY + getValueLens(mValues[0] * percent) * Math.sin(getAngle(0)));
                    mValuePoints[0].set(x, y);
                    mValuePath.moveTo(x, y);
                    for (int i=1; i<COUNT; i++) {
                        x = (float) (mCenterX + getValueLens(mValues[i] * percent) * Math.cos(getAngle(i)));
                        y = (float) (mCenterY + getValueLens(mValues[i] * percent) * Math.sin(getAngle(i)));
                        mValuePoints[i].set(x, y);
                        mValuePath.lineTo(x, y);
                    }
                    mValuePath.close();
                    invalidate();
                }
            });
            ani.start();

        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            LogUtil.i(TAG, "RadarChartValueView onLayout changed[" + changed + "] layout[" + l + "," + t + "," + r + "," + b + "]");
            // Geometry is recomputed only when the bounds changed, since corners, radius and
            // shader all depend on the size.
            if(changed){
                float width = getWidth();
                float height = getHeight();
                LogUtil.i(TAG, "RadarChartValueView onLayout width[" + width + "," + height + "]");
                if(width <= 0 || height <= 0){
                    return;
                }

                mCenterX = width / 2;
                mCenterY = height / 2;
                // Radius is half of the shorter side less 2px: a 300x200 view gives center
                // (150,100) and radius 98, so corner 0 is at (150,2).
                if(width >= height){
                    mRadius = mCenterY - 2;
                }else{
                    mRadius = mCenterX - 2;
                }

                for(int i=0; i<COUNT; i++){
                    float x = (float) (mCenterX + mRadius * Math.cos(getAngle(i)));
                    float y = (float) (mCenterY + mRadius * Math.sin(getAngle(i)));
                    mCornerPoints[i].set(x, y);
                }
                // Rebuilds the polygon for the new geometry without animating; returns at once
                // when no values have been set.
                setValues(mValues, false);

                // Fill shader: flat selectable color when selectable, a center-to-line-color
                // gradient when gradual change is on, otherwise a flat center color.
                if(getSelectable()){
                    mValueRegionPaint.setShader(new RadialGradient(mCenterX, mCenterY, mRadius, new int[]{mSelectableLineColor, mSelectableLineColor}, null, Shader.TileMode.CLAMP));
                }
                else if(isValueGradualChange()){
                    mValueRegionPaint.setShader(new RadialGradient(mCenterX, mCenterY, mRadius, new int[]{mValueRegionCenterColor, mLineColor}, null, Shader.TileMode.CLAMP));
                }else {
                    mValueRegionPaint.setShader(new RadialGradient(mCenterX, mCenterY, mRadius, new int[]{mValueRegionCenterColor, mValueRegionCenterColor}, null, Shader.TileMode.CLAMP));
                }
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // Nothing is drawn until onLayout has produced a positive center and radius.
            if(mCenterX <= 0 || mCenterY <= 0 || mRadius <= 0){
                return;
            }

            //绘制背景网
            float step = mRadius / COUNT;
            for(int i=1; i<=COUNT; i++){
                if (4 == i) {
                    canvas.drawCircle(mCenterX, mCenterY, i*step, mBasisCirclePaint);
                }else {
                    canvas.drawCircle(mCenterX, mCenterY, i*step, mCirclePaint);
                }

            }
            // One dashed spoke from the center to each corner, reusing a single path that is reset
            // each time.
            for (int i=0; i<COUNT; i++) {
                mLinePath.reset();
                mLinePath.moveTo(mCenterX, mCenterY);
                mLinePath.lineTo(mCornerPoints[i].x, mCornerPoints[i].y);
                canvas.drawPath(mLinePath, mLinePaint);
            }

            // Without a positive max or five values only the background grid is drawn.
            if(mMaxValue <= 0 || mValues == null || mValues.length < COUNT){
                return;
            }

            //绘制覆盖区域
            canvas.drawPath(mValuePath, mValueRegionPaint);
            canvas.drawPath(mValuePath, mValueRegionLinePaint);
            for (int i=0; i<COUNT; i++) {
                // Only in selectable mode are unselected points dimmed; otherwise all points use
                // the value color.
                if(mSelectable){
                    if(i == mSelectIndex){
                        mValuePointPaint.setColor(mValueColor);
                    }
                    else{
                        mValuePointPaint.setColor(mValueUnselectedColor);
                    }
                }
                else {
                    mValuePointPaint.setColor(mValueColor);
                }
                canvas.drawCircle(mValuePoints[i].x, mValuePoints[i].y, i == mSelectIndex ? VALUE_POINT_RADIUS_SELECTED : VALUE_POINT_RADIUS_NORMAL, mValuePointPaint);
            }

        }

        /**
         * Maps a value to a distance from the center: radius 100 and max 10 turn 7 into 70, and 12
         * is clamped to 10 and gives 100.
         */
        private float getValueLens(float val) {
            if(val > mMaxValue){
                val = mMaxValue;
            }

            return (mRadius * val) / mMaxValue;
        }

        public int getSelectIndex(){
            return mSelectIndex;
        }

        /**
         * postInvalidate schedules the redraw, so this can also be called off the UI thread.
         */
        public void setSelectIndex(int index){
            mSelectIndex = index;
            postInvalidate();
        }

        /**
         * 获取每个点对应的角度
         */
        private static float getAngle(int i) {
            // Subtracting π/2 puts index 0 at the top; i = 1 gives 72 - 90 = -18 degrees, just
            // right of the top.
            return (float) (ANGLE * i - Math.PI / 2);
        }

        public boolean isValueGradualChange() {
            return mIsValueGradualChange;
        }

        /**
         * Read only when a changed layout rebuilds the fill shader.
         */
        public void setIsValueGradualChange(boolean isValueGradualChange) {
            mIsValueGradualChange = isValueGradualChange;
        }
    }
}
