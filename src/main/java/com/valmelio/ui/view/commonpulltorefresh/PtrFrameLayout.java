/*
 * mStatus goes from INIT to PREPARE on the first pulling move. It returns to INIT on an early
 * release, moves to LOADING in startRefresh, and passes through COMPLETE back to INIT in
 * refreshComplete. Header and content positions come from the indicator's current Y at each
 * layout, and moveTo changes that Y and requests layout. Touches pass straight to children during
 * LOADING. Load-more runs separately: mLoadingMore is set before loadMore and cleared by
 * loadMoreComplete, and mHasMore false stops calls until setLoadMoreEnable.
 */
package com.valmelio.ui.view.commonpulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.valmelio.ui.view.commonpulltorefresh.indicator.PtrIndicator;

/**
 * 下拉刷新、上拉加载更多的容器。
 * 头部在内容上方，内容滚到顶部（PtrHandler.checkCanDoRefresh）后下拉，拉出整个头部再松手即开始刷新，
 * 调用PtrHandler.onRefreshBegin，数据回来后调用refreshComplete收起。
 * 内容为列表时，滚到最后一条调用LoadMoreHandler.loadMore，加载完调用loadMoreComplete。
 */
public class PtrFrameLayout extends ViewGroup {

    public final static byte PTR_STATUS_INIT = 1;
    public final static byte PTR_STATUS_PREPARE = 2;
    public final static byte PTR_STATUS_LOADING = 3;
    public final static byte PTR_STATUS_COMPLETE = 4;

    /**
     * Set from code by a subclass, unlike the content, which comes from XML.
     */
    private View mHeaderView;
    private View mContent;
    private PtrHandler mPtrHandler;
    private final PtrIndicator mPtrIndicator = new PtrIndicator();
    private byte mStatus = PTR_STATUS_INIT;
    private float mLastY;
    /**
     * True once this layout has taken the current gesture away from the content.
     */
    private boolean mPulling;

    private LoadMoreHandler mLoadMoreHandler;
    private boolean mLoadMoreEnable;
    private boolean mLoadingMore;
    /**
     * Starts true, so the first bottom reach loads unless loadMoreComplete(false) was called.
     */
    private boolean mHasMore = true;

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 头部若实现PtrUIHandler，随下拉状态更新
     */
    protected void setHeaderView(View header) {
        mHeaderView = header;
        addView(header);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            // With several non-header children, the last one becomes the content.
            if (getChildAt(i) != mHeaderView) {
                mContent = getChildAt(i);
            }
        }
        // Only an AbsListView gets load-more. A list holds one OnScrollListener, so setting
        // another on it elsewhere afterwards would replace this one.
        if (mContent instanceof AbsListView) {
            ((AbsListView) mContent).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                    // 列表已离开顶部并露出最后一条
                    if (first > 0 && first + visible >= total && mLoadMoreEnable && mHasMore
                            && !mLoadingMore && mLoadMoreHandler != null) {
                        // Set before calling, so further onScroll calls at the bottom do nothing
                        // until loadMoreComplete. The first > 0 test means a list that fits
                        // without scrolling never triggers; e.g. 20 items, first 12, visible 8 do
                        // trigger.
                        mLoadingMore = true;
                        mLoadMoreHandler.loadMore();
                    }
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            measureChild(mHeaderView, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // The header's measured height is the refresh threshold and the resting offset while
            // loading.
            mPtrIndicator.setOffsetToRefresh(mHeaderView.getMeasuredHeight());
        }
        if (mContent != null) {
            // Content always gets the container's full height, so pulling pushes its bottom out of
            // view.
            measureChild(mContent, widthMeasureSpec, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // At Y 0 the header lies entirely above the top edge; at Y 50 with a 120 px header it
        // spans -70 to 50.
        int pos = mPtrIndicator.getCurrentPosY();
        if (mHeaderView != null) {
            mHeaderView.layout(0, pos - mHeaderView.getMeasuredHeight(), mHeaderView.getMeasuredWidth(), pos);
        }
        if (mContent != null) {
            mContent.layout(0, pos, mContent.getMeasuredWidth(), pos + mContent.getMeasuredHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Without content or a handler, or while loading, events go straight to the children.
        if (mContent == null || mPtrHandler == null || mStatus == PTR_STATUS_LOADING) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getY() - mLastY;
                mLastY = e.getY();
                // Once the header shows (Y > 0) any move continues, so the user can push it back
                // up. A pull starts only on a downward move the handler allows.
                if (mPtrIndicator.getCurrentPosY() > 0
                        || (dy > 0 && mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView))) {
                    if (!mPulling) {
                        mPulling = true;
                        // A cancel copy tells the children to stop whatever they were doing with
                        // the gesture; it is recycled right after.
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        changeStatus(PTR_STATUS_PREPARE);
                    }
                    // 阻尼：手指移动的一半
                    moveTo(mPtrIndicator.getCurrentPosY() + (int) (dy / 2), true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    mPulling = false;
                    // Refreshes only past the threshold and still pulled; otherwise the header
                    // snaps back and the status resets.
                    if (mPtrIndicator.isOverOffsetToRefresh() && mPtrIndicator.getCurrentPosY() > 0) {
                        startRefresh();
                    } else {
                        moveTo(0, false);
                        changeStatus(PTR_STATUS_INIT);
                    }
                    // Consumed so children, already cancelled, never see this release.
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    private void startRefresh() {
        // Snaps to exactly the header height, then LOADING blocks touches until refreshComplete.
        moveTo(mPtrIndicator.getOffsetToRefresh(), false);
        changeStatus(PTR_STATUS_LOADING);
        mPtrHandler.onRefreshBegin(this);
    }

    private void moveTo(int pos, boolean isUnderTouch) {
        // Negative positions clamp to 0, so the header never slides above its hidden spot.
        mPtrIndicator.setCurrentPos(Math.max(0, pos));
        // Passes the current mStatus, so the order of changeStatus and moveTo decides what the
        // header sees.
        if (mHeaderView instanceof PtrUIHandler) {
            ((PtrUIHandler) mHeaderView).onUIPositionChange(this, isUnderTouch, mStatus, mPtrIndicator);
        }
        // The new position only takes effect in the next layout pass.
        requestLayout();
    }

    private void changeStatus(byte status) {
        mStatus = status;
        if (!(mHeaderView instanceof PtrUIHandler)) {
            return;
        }
        PtrUIHandler ui = (PtrUIHandler) mHeaderView;
        switch (status) {
            case PTR_STATUS_INIT:
                ui.onUIReset(this);
                break;
            case PTR_STATUS_PREPARE:
                ui.onUIRefreshPrepare(this);
                break;
            case PTR_STATUS_LOADING:
                ui.onUIRefreshBegin(this);
                break;
            case PTR_STATUS_COMPLETE:
                ui.onUIRefreshComplete(this);
                break;
        }
    }

    /**
     * 刷新结束，收起头部
     */
    public void refreshComplete() {
        // The header gets onUIRefreshComplete, then jumps to 0 without animation, then resets.
        changeStatus(PTR_STATUS_COMPLETE);
        moveTo(0, false);
        changeStatus(PTR_STATUS_INIT);
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    public void setLoadMoreHandler(LoadMoreHandler loadMoreHandler) {
        mLoadMoreHandler = loadMoreHandler;
    }

    public void setLoadMoreEnable(boolean loadMoreEnable) {
        mLoadMoreEnable = loadMoreEnable;
        // Re-enabling resets mHasMore, so a list that ran out earlier can load again.
        mHasMore = true;
    }

    /**
     * @param hasMore 是否还有下一页，false后不再加载更多
     */
    public void loadMoreComplete(boolean hasMore) {
        // Must be called after every loadMore, even on failure, or mLoadingMore stays true and no
        // further loads happen.
        mLoadingMore = false;
        mHasMore = hasMore;
    }

    public interface LoadMoreHandler {
        void loadMore();
    }
}
