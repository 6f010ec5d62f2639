/*
 * A text view whose constructors chain down to the three-argument one, which sets TypeFactory's
 * regular typeface only after the superclass has applied the layout's attributes, so that typeface
 * replaces any typeface set in XML.
 */
package com.ixtarex.gryb.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView in the app's typeface, for layouts.
 */
public class GRYBTextView extends AppCompatTextView {
    public GRYBTextView(Context context) {
        this(context, null);
    }

    public GRYBTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public GRYBTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(new TypeFactory(context).getRegular());
    }
}
