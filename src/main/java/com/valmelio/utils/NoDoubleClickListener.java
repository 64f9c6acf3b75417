/*
 * Click listener base that passes a click on to onNoDoubleClick only if it is the first one or
 * comes more than MIN_CLICK_DELAY_TIME ms of elapsed realtime after the last click passed on.
 */
package com.valmelio.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * 防重复点击：距上次处理不足 MIN_CLICK_DELAY_TIME 毫秒的点击不处理（如支付按钮，防止重复下单）
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = SystemClock.elapsedRealtime();
        // Dropped clicks don't move lastClickTime: after a pass at 5000 ms, a click at 5900 is
        // dropped and one at 6001 passes; a gap of exactly 1000 is dropped.
        if (lastClickTime == 0 || currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
