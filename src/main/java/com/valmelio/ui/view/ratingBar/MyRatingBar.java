/*
 * A horizontal row of star TextViews built by setCountNum; clicking the n-th star selects stars 1
 * to n and reports n to the listener. The selected count is stored apart from the views, so
 * building the row again with a new star count applies the same selection. Colours come from two
 * colour resources, one for on and one for off.
 */
package com.valmelio.ui.view.ratingBar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmelio.R;

/**
 * 评分星星：点第n颗即选中前n颗
 */
public class MyRatingBar extends LinearLayout {

    /**
     * The number of highlighted stars; it may be larger than the number of stars, in which case
     * every star is highlighted.
     */
    private int countSelected;
    private OnRatingChangeListener onRatingChangeListener;

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setCountNum(int countNum) {
        // Clears the old stars, so calling this again replaces the row rather than adding to it.
        removeAllViews();
        for (int i = 0; i < countNum; i++) {
            TextView star = new TextView(getContext());
            star.setText("★");
            star.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            // A final copy of the loop index, which the anonymous listener can capture; the third
            // star reports 3.
            final int count = i + 1;
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCountSelected(count);
                    if (onRatingChangeListener != null) {
                        onRatingChangeListener.onChange(count);
                    }
                }
            });
            addView(star);
        }
        // Applies the stored selection to the new stars, which would otherwise keep the default
        // text colour.
        setCountSelected(countSelected);
    }

    public void setCountSelected(int countSelected) {
        // Stars whose index is below the count take the on colour and the rest the off colour; a
        // count of 0 greys them all. Only clicks call the listener; this method does not.
        this.countSelected = countSelected;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(getResources().getColor(
                    i < countSelected ? R.color.rating_star_on : R.color.rating_star_off));
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    public interface OnRatingChangeListener {
        void onChange(int countSelected);
    }
}
