/*
 * A pull-to-refresh frame uses this to ask whether its content can refresh now, given the content
 * and header views, and to tell the owner when a refresh begins.
 */
package com.valmelio.ui.view.commonpulltorefresh;

import android.view.View;

public abstract interface PtrHandler {

    public abstract boolean checkCanDoRefresh(final PtrFrameLayout frame,
                                              final View content, final View header);

    public abstract void onRefreshBegin(final PtrFrameLayout frame);
}
