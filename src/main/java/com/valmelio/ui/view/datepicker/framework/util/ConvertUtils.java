/*
 * Converts dp to pixels with the context's current display density, rounding positive results to
 * the nearest pixel.
 */
package com.valmelio.ui.view.datepicker.framework.util;

import android.content.Context;

public class ConvertUtils {

    /**
     * dp转px
     */
    public static int toPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
