/*
 * A pull-to-refresh container that installs a TextView header. The header text follows
 * PtrFrameLayout's status callbacks and, while pulling, whether the refresh threshold has been
 * passed.
 */
package com.valmelio.ui.view.commonpulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.valmelio.ui.view.commonpulltorefresh.indicator.PtrIndicator;

/**
 * 带文字头部的下拉刷新容器
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The header is added during construction, before the XML children. onFinishInflate then
        // treats the other child as content.
        setHeaderView(new ClassicHeader(context));
    }

    private static class ClassicHeader extends TextView implements PtrUIHandler {

        ClassicHeader(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            // 16 dp becomes pixels, e.g. density 2 gives 32 px top and bottom. The header's
            // measured height becomes the pull distance needed to refresh.
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            setPadding(0, padding, 0, padding);
            setText("下拉刷新");
        }

        @Override
        public void onUIReset(PtrFrameLayout frame) {
            setText("下拉刷新");
        }

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout frame) {
            setText("下拉刷新");
        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout frame) {
            setText("正在刷新...");
        }

        @Override
        public void onUIRefreshComplete(PtrFrameLayout frame) {
            setText("刷新完成");
        }

        @Override
        public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
            // Only while a finger drags in PREPARE; releases and programmatic moves keep the text
            // from the status callbacks.
            if (isUnderTouch && status == PTR_STATUS_PREPARE) {
                setText(ptrIndicator.isOverOffsetToRefresh() ? "释放立即刷新" : "下拉刷新");
            }
        }
    }
}
