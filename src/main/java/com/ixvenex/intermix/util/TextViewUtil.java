/*
 * Adds strike-through or underline decoration to a TextView by OR-ing a flag into its current
 * paint flags.
 */
package com.ixvenex.intermix.util;

import android.graphics.Paint;
import android.widget.TextView;

public class TextViewUtil {

    /**
     * Existing flags are kept, and a second call changes nothing because the bit is already set.
     */
    public static void drawCenterLine(TextView tv) {
        int flags = tv.getPaintFlags();
        flags |= Paint.STRIKE_THRU_TEXT_FLAG;
        tv.setPaintFlags(flags);
    }

    public static void drawUnderLine(TextView tv) {
        int flags = tv.getPaintFlags();
        flags |= Paint.UNDERLINE_TEXT_FLAG;
        tv.setPaintFlags(flags);
    }
}
