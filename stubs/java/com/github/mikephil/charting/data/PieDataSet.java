// Stand-in for MPAndroidChart's PieDataSet (v2 API): the slices' values and colours.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class PieDataSet {

    private final List<Entry> yVals;
    private int[] colors = {Color.rgb(140, 234, 255)};

    // The stand-in draws no legend, so the label is not kept.
    public PieDataSet(List<Entry> yVals, String label) {
        this.yVals = yVals;
    }

    public List<Entry> getYVals() {
        return yVals;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    // Colours repeat when there are more slices than colours.
    public int getColor(int index) {
        return colors[index % colors.length];
    }
}
