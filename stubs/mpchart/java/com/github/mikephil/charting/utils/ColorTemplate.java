// Stand-in for MPAndroidChart's ColorTemplate (v2.1 API), which no registry serves: a set of bar colours.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    public static final int[] COLORFUL_COLORS = {Color.rgb(198, 40, 40), Color.rgb(239, 108, 0),
            Color.rgb(249, 168, 37), Color.rgb(46, 125, 50), Color.rgb(21, 101, 192)};
}
