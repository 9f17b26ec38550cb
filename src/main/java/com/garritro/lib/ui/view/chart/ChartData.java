package com.garritro.lib.ui.view.chart;

import com.garritro.lib.util.Util;

import java.util.concurrent.CopyOnWriteArrayList;

public class ChartData {

    private CopyOnWriteArrayList<ChartDataLineInfo> lines = null;

    /**
     * One point: value is a single number and values an array, read independently; getFirstValue
     * reads only the array.
     */
    public static class ChartDataPointInfo {
        private float value;

        private float[] values =   null;
        private String label = null;

        private int[] colors = null;

        public float getValue() {
            return value;
        }

        public void setValue(float value) {
            this.value = value;
        }

        public float getFirstValue() {
            // Returns values[0], or 0 for a null or empty array.
            if(values != null && values.length > 0){
                return values[0];
            }
            return 0f;
        }

        public void setSingleValues(float value){
            // Replaces the array with a new one holding only this value; the scalar value is
            // untouched.
            this.values = new float[]{ value };
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }

        /**
         * Points start enabled; getValueColor reads this in preview to choose opaque white.
         */
        private boolean enabled = true;

        public boolean getEnabled() {
            return enabled;
        }

        public void setEnabled(boolean set) {
            enabled = set;
        }

        public void setData(float[] values, String label, float value) {
            setValues(values);
            setLabel(label);
            setValue(value);
        }

        /**
         * Sets values and label, using 0.5 as the point's value.
         */
        public void setData(float[] values, String label) {
            setData(values, label, 0.5f);
        }

        public int[] getColors() {
            return colors;
        }

        /**
         * One entry per value index; getValueColor passes the entry at its index to the skin color
         * lookup.
         */
        public void setColors(int[] color) {
            this.colors = color;
        }

        public float[] getValues() {
            return values;
        }

        public void setValues(float[] values) {
            this.values = values;
        }
    }

    /**
     * Lines start hidden and with colorIndex 0 until set.
     */
    public static class ChartDataLineInfo {

        private CopyOnWriteArrayList<ChartDataPointInfo> points = new CopyOnWriteArrayList<ChartDataPointInfo>();

        private boolean visible;

        private int colorIndex;

        public CopyOnWriteArrayList<ChartDataPointInfo> getPoints() {
            return points;
        }

        public void addPoint(ChartDataPointInfo point) {
            points.add(point);
        }

        public boolean getVisible() {
            return visible;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        public int getColorIndex() {
            return colorIndex;
        }

        public void setColorIndex(int colorIndex) {
            this.colorIndex = colorIndex;
        }

    }

    public ChartDataPointInfo getPointInfo(int lineIndex, int pointIndex) {
        // Out-of-range indices give null rather than throwing, but a negative index passes the
        // checks and throws in get.
        if (getLineCount() > lineIndex && getPointCount(lineIndex) > pointIndex) {
            return getLines().get(lineIndex).getPoints().get(pointIndex);
        }
        return null;
    }

    private float[] values = null;
    private String title = null;
    private String subtitle = null;

    /**
     * lines is stored as passed, so caller and this object hold the same list; as a raw type its
     * elements are not checked to be ChartDataLineInfo.
     */
    public ChartData(String title, String subtitle, float[] values,
            CopyOnWriteArrayList lines) {
        this.title = title;
        this.subtitle = subtitle;
        this.values = values;
        this.lines = lines;
    }

    public float getPointValue(int lineIndex, int pointIndex) {
        // Reads the first entry of the point's values array, not its scalar value; a point with
        // values {3, 7} and value 0.5 gives 3.
        return getPointInfo(lineIndex, pointIndex).getFirstValue();
    }

    public float[] getFirstPointValues() {
        return getPointInfo(0, 0).getValues();
    }

    public float[] getValues() {
        return values;
    }
    
    public float getFirstPointValue() {
        return getPointInfo(0, 0).getValue();
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getFirstPointLabel() {
        return getPointInfo(0, 0).getLabel();
    }
    
    
    public boolean isFirstLineVisible() {
        return isLineVisible(0);
    }
    
    public boolean isLineVisible(int i) {
        // No range check: an index past the end throws IndexOutOfBoundsException.
        return getLines().get(i).getVisible();
    }

    public boolean isFirstPointEnabled() {
        return getPointInfo(0, 0).getEnabled();
    }
    
    public int[] getFirstPointColors() {
        return getPointInfo(0, 0).getColors();
    }

    public int getValueCount(int lineIndex) {
        // Length of the values array of the line's first point, or 0 when that point or its array
        // is missing.
        if (getPointInfo(lineIndex, 0) != null
                && getPointInfo(lineIndex, 0).getValues() != null) {
            return getPointInfo(lineIndex, 0).getValues().length;
        }
        return 0;
    }

    public int getPointCount(int lineIndex) {
        if (getLineCount() > lineIndex) {
            return Util.getCount(lines.get(lineIndex).getPoints());
        }
        return 0;
    }

    public int getLineCount() {
        return Util.getCount(lines);
    }

    public CopyOnWriteArrayList<ChartDataLineInfo> getLines() {
        return lines;
    }

}
