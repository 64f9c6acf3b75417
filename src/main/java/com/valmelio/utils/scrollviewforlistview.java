/*
 * Subclass of ListViewForScrollView adding only the Context-and-AttributeSet constructor that
 * layout inflation calls, so layouts can use it under this name.
 */
package com.valmelio.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.valmelio.ui.view.ListViewForScrollView;

/**
 * 与ListViewForScrollView相同：嵌在ScrollView中全部展开的ListView
 */
public class scrollviewforlistview extends ListViewForScrollView {

    public scrollviewforlistview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
