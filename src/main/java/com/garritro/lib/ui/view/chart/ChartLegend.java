/*
 * Pairs a color with a label for one legend entry; both fields are set at construction and can be
 * changed afterwards.
 */
package com.garritro.lib.ui.view.chart;

public class ChartLegend {

    private int color = 0;

    private String label = null;

    public ChartLegend(int color, String label) {
        this.color = color;
        this.label = label;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
