/*
 * Row callbacks from patientAdapter, each given the row position and the clicked view.
 */
package com.valmelio.ui.adapter;

import android.view.View;

public interface onClickDeleteListener {

    void onDelete(int position, View view);

    void onItemClick(int position, View view);
}
