/*
 * Tracks how far the header has been pulled and the pull distance needed to refresh, and tells
 * whether the first has reached the second.
 */
package com.valmelio.ui.view.commonpulltorefresh.indicator;

/**
 * 下拉位置：头部已拉出的高度，和触发刷新所需的高度（头部高度）
 */
public class PtrIndicator {

    private int mCurrentPos;
    private int mOffsetToRefresh;

    public int getCurrentPosY() {
        return mCurrentPos;
    }

    public void setCurrentPos(int currentPos) {
        mCurrentPos = currentPos;
    }

    public void setOffsetToRefresh(int offset) {
        mOffsetToRefresh = offset;
    }

    public int getOffsetToRefresh() {
        return mOffsetToRefresh;
    }

    /**
     * The comparison is inclusive: with an offset of 120, a position of exactly 120 already counts
     * as past the threshold.
     */
    public boolean isOverOffsetToRefresh() {
        return mCurrentPos >= mOffsetToRefresh;
    }
}
