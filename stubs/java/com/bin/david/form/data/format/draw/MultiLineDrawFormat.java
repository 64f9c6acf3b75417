/* Stand-in for SmartTable's MultiLineDrawFormat: a column's cells wrap onto several lines within a width (dp). */
package com.bin.david.form.data.format.draw;

import android.content.Context;

public class MultiLineDrawFormat<T> {

    private final int width;

    public MultiLineDrawFormat(Context context, int dpWidth) {
        width = (int) (dpWidth * context.getResources().getDisplayMetrics().density);
    }

    /** The wrap width in pixels. */
    public int getWidth() {
        return width;
    }
}
