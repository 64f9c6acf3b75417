/*
 * A pull-to-refresh frame uses these callbacks to drive the header UI through its reset, prepare,
 * refresh-begin and complete states. It also reports position changes together with the touch
 * state, a status byte and the PtrIndicator.
 */
package com.valmelio.ui.view.commonpulltorefresh;

import com.valmelio.ui.view.commonpulltorefresh.indicator.PtrIndicator;

public abstract interface PtrUIHandler {

    public abstract void onUIReset(PtrFrameLayout frame);

    public abstract void onUIRefreshPrepare(PtrFrameLayout frame);

    public abstract void onUIRefreshBegin(PtrFrameLayout frame);

    public abstract void onUIRefreshComplete(PtrFrameLayout frame);

    public abstract void onUIPositionChange(PtrFrameLayout frame,
                                            boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
