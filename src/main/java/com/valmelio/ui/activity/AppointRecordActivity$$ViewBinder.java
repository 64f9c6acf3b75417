/*
 * Binds AppointRecordActivity's annotated view fields to views looked up by id in the layout, and
 * sends clicks on the top-left image to its back method. bind must run after the content view is
 * set, because findRequiredView throws when an id is absent. unbind clears the four view fields
 * but leaves the click listener on the view.
 */
package com.valmelio.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmelio.R;

public class AppointRecordActivity$$ViewBinder<T extends com.valmelio.ui.activity.AppointRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is found, then cast to the field's type; the quoted text names the field in the
    // error raised when the view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.top_right_img, "field 'rightIV'");
    target.rightIV = finder.castView(view, R.id.top_right_img, "field 'rightIV'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.title_text, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.registere, "field 'register'");
    target.register = finder.castView(view, R.id.registere, "field 'register'");
    view = finder.findRequiredView(source, R.id.tv_yygh, "field 'tv_yygh'");
    target.tv_yygh = finder.castView(view, R.id.tv_yygh, "field 'tv_yygh'");
    // This view is looked up only to attach a listener, so no field keeps it and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.top_left_img, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.back(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views once they are no longer
    // needed.
    target.rightIV = null;
    target.titleTV = null;
    target.register = null;
    target.tv_yygh = null;
  }
}
