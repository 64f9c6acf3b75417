/*
 * Connects a PayedRecordActivity to its layout. bind looks up four required views by id, casts
 * them into the activity's fields, and puts a debounced click listener on the top-left image that
 * calls back. unbind sets those four fields to null and leaves the listener on its view.
 */
package com.valmelio.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmelio.R;

public class PayedRecordActivity$$ViewBinder<T extends PayedRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if source has no view with this id, and the quoted text names the
    // member in that error.
    view = finder.findRequiredView(source, R.id.top_right_img, "field 'rightIV'");
    target.rightIV = finder.castView(view, R.id.top_right_img, "field 'rightIV'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.title_text, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.lv_pay_yizhu, "field 'lv_pay_yizhu'");
    target.lv_pay_yizhu = finder.castView(view, R.id.lv_pay_yizhu, "field 'lv_pay_yizhu'");
    view = finder.findRequiredView(source, R.id.tv_yzpay, "field 'tv_yzpay'");
    target.tv_yzpay = finder.castView(view, R.id.tv_yzpay, "field 'tv_yzpay'");
    view = finder.findRequiredView(source, R.id.top_left_img, "method 'back'");
    // The debouncing listener drops extra clicks that arrive in quick succession, so back runs
    // once per tap.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.back(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.rightIV = null;
    target.titleTV = null;
    target.lv_pay_yizhu = null;
    target.tv_yzpay = null;
  }
}
