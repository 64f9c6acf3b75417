/*
 * Connects PayRecordActivity to its views for Butterknife: bind looks up each required id in
 * source, stores top_right_img and title_text in rightIV and titleTV, and gives the back image and
 * the four record rows a DebouncingOnClickListener that passes the clicked view to clickEvent.
 * unbind clears only the two view fields, and the click listeners stay attached to their views.
 */
package com.valmelio.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmelio.R;

public class PayRecordActivity$$ViewBinder<T extends com.valmelio.ui.activity.PayRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_right_img, "field 'rightIV'");
    target.rightIV = finder.castView(view, R.id.top_right_img, "field 'rightIV'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.title_text, "field 'titleTV'");
    // The text passed with each lookup names the field or method that needs the view and is used
    // in the error raised when the id is not in the layout.
    view = finder.findRequiredView(source, R.id.top_left_img, "method 'clickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.clickEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recordRL1, "method 'clickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.clickEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recordRL2, "method 'clickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.clickEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recordRL3, "method 'clickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.clickEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recordRL4, "method 'clickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.clickEvent(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.rightIV = null;
    target.titleTV = null;
  }
}
