/*
 * Holds the views of one swipeable patient row, so patientAdapter looks them up once per inflated
 * row and then reuses them from the row's tag.
 */
package com.valmelio.ui.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmelio.ui.view.SwipeMenuLayout;

class ViewHolder {

    public TextView patient_name;
    public Button mBtDelete;
    public TextView tvPhone;
    public TextView tvCard;
    public SwipeMenuLayout mSwipeMenuLayout;
    public LinearLayout mLlContent;
}
