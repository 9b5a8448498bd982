package com.ixvenex.intermix.widgets.textview;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Holds the app's typeface, a system font family, created once at start.
 */
public class TypeFaceUtil {
    private static TypeFaceUtil instant;
    private Typeface typeface;

    public static TypeFaceUtil getInstant() {
        if (instant == null) {
            instant = new TypeFaceUtil();
        }
        return instant;
    }

    public void initTypeFace(Context context) {
        typeface = Typeface.create("sans-serif", Typeface.NORMAL);
    }
}
