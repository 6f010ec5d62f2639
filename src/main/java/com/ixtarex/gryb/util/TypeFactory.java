package com.ixtarex.gryb.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's typeface. No font file ships with the app, so it is the platform's regular sans-serif.
 */
public class TypeFactory {
    private final Typeface regular;

    public TypeFactory(Context context) {
        regular = Typeface.create("sans-serif", Typeface.NORMAL);
    }

    public Typeface getRegular() {
        return regular;
    }
}
