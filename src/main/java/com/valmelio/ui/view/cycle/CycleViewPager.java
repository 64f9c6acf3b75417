/*
 * A plain ViewPager subclass that adds no behaviour; its only constructor takes attributes, so it
 * is built by layout inflation.
 */
package com.valmelio.ui.view.cycle;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v4.view.ViewPager;

/**
 * 首页只声明了此类型的字段（未使用），轮播由slide.SlideShowView完成
 */
public class CycleViewPager extends ViewPager {

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
