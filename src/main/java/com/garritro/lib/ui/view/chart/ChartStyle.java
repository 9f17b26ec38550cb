package com.garritro.lib.ui.view.chart;

/**
 * The kind of chart an adapter draws; ChartView picks the item view for it.
 */
public enum ChartStyle {
    histogram,
    linear,
    law
}
