/*
 * Allows a pull only when the content can scroll no further upward; subclasses supply
 * onRefreshBegin.
 */
package com.valmelio.ui.view.commonpulltorefresh;

import android.view.View;

/**
 * 内容已滚到顶部时才可下拉刷新；子类实现onRefreshBegin
 */
public abstract class PtrDefaultHandler implements PtrHandler {

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // canScrollVertically(-1) asks about scrolling toward the top, so false means the content
        // is at its top or cannot scroll.
        return !content.canScrollVertically(-1);
    }
}
