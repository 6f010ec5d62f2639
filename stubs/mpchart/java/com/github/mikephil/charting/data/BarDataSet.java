// Stand-in for MPAndroidChart's BarDataSet (v2.1 API), which no registry serves: entries, a label and bar colours.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class BarDataSet {
    private final List<BarEntry> yVals;
    private final String label;
    private int[] colors = {Color.rgb(140, 234, 255)};

    public BarDataSet(List<BarEntry> yVals, String label) {
        this.yVals = yVals;
        this.label = label;
    }

    public void setColor(int color) {
        colors = new int[]{color};
    }

    /** The bars take these colours in turn. */
    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public List<BarEntry> getYVals() {
        return yVals;
    }

    public int getColor(int index) {
        return colors[index % colors.length];
    }
}
