/*
 * A swipe-to-reveal row. The first child is the content, sized to the layout's width, and the
 * other children sit in a row to its right. Scrolling the layout horizontally reveals them.
 * onMeasure sums the menu widths into mMenuWidth, which bounds the scroll. onInterceptTouchEvent
 * claims horizontal drags and onTouchEvent follows the finger. On release smoothTo snaps fully
 * open or closed, and callers close it with smoothClose.
 */
package com.valmelio.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 侧滑菜单条目：第一个子View为内容，其后的子View（删除按钮）排在内容右侧，左滑露出
 */
public class SwipeMenuLayout extends ViewGroup {

    /**
     * Pixels a finger must move before a drag counts, taken from the system configuration.
     */
    private final int mTouchSlop;
    private int mMenuWidth;
    private float mDownX, mDownY, mLastX;
    private ValueAnimator mAnimator;

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int height = content.getMeasuredHeight();
        // Reset on each pass so repeated measuring does not add widths twice.
        mMenuWidth = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            int w = menu.getLayoutParams().width;
            // A menu with a fixed width is measured exactly. MATCH_PARENT and WRAP_CONTENT are
            // negative, so they get their natural width. Height is always forced to the content
            // height.
            menu.measure(w >= 0 ? MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            mMenuWidth += menu.getMeasuredWidth();
        }
        // E.g. content 300 wide under an AT_MOST 360 spec gives 300.
        setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Content takes the layout's own width, so menus start just past the visible edge.
            // With width 360 and menus 80 and 60, they sit at 360 to 440 and 440 to 500, and
            // mMenuWidth is 140.
            int w = i == 0 ? getMeasuredWidth() : child.getMeasuredWidth();
            child.layout(left, 0, left + w, getMeasuredHeight());
            left += w;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // mLastX is set here because, once intercepted, onTouchEvent sees only the later
                // MOVE events; the DOWN went to a child.
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                // E.g. with slop 8, dx 12 and dy 5 intercepts, while dx 12 and dy 20 leaves the
                // gesture to children and ancestors.
                if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                    // Keeps an ancestor such as a ListView from taking the rest of the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises scrollX. E.g. scroll 40, last 200, now 180 gives
                // 60.
                int x = (int) (getScrollX() + mLastX - ev.getX());
                scrollTo(Math.max(0, Math.min(mMenuWidth, x)), 0);
                mLastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps open past half. With mMenuWidth 140, scroll 71 opens and 70 closes.
                smoothTo(getScrollX() > mMenuWidth / 2 ? mMenuWidth : 0);
                break;
        }
        // Returning true keeps the rest of the gesture here, even if no child consumed the DOWN.
        return true;
    }

    /**
     * 收起菜单
     */
    public void smoothClose() {
        smoothTo(0);
    }

    private void smoothTo(int x) {
        // Cancelling the previous animation stops two animators fighting over the scroll position.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Runs for 200 ms from the current scroll to the target.
        mAnimator = ValueAnimator.ofInt(getScrollX(), x).setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        mAnimator.start();
    }
}
