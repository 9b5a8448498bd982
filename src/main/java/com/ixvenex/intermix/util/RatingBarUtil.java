/*
 * Recolours the layer at index 2 of a RatingBar's progress drawable.
 */
package com.ixvenex.intermix.util;

import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.widget.RatingBar;

public class RatingBarUtil {

    public static void drawColor(RatingBar ratingBar, int color) {
        // Throws ClassCastException when the progress drawable is not a LayerDrawable; SRC_ATOP
        // tints only that layer's drawn pixels with color.
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        stars.getDrawable(2)
                .setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }
}
