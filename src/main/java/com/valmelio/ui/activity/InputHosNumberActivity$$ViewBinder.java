/*
 * Wires InputHosNumberActivity's @Bind fields and click handler without reflection. bind looks up
 * each id in source, casts the view into the matching field, and attaches one listener each to the
 * back image and the confirm button, both calling target.back. findRequiredView fails when an id
 * is absent and names the field or method in its message. unbind clears the three fields but
 * leaves the listeners on the views.
 */
package com.valmelio.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmelio.R;

/**
 * 输入住院号界面的视图绑定
 */
public class InputHosNumberActivity$$ViewBinder<T extends InputHosNumberActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_right_img, "field 'rightIV'");
    target.rightIV = finder.castView(view, R.id.top_right_img, "field 'rightIV'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.title_text, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.numberET, "field 'numberET'");
    target.numberET = finder.castView(view, R.id.numberET, "field 'numberET'");
    view = finder.findRequiredView(source, R.id.top_left_img, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.back(v);
      }
    });
    view = finder.findRequiredView(source, R.id.confirmBTN, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.back(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.rightIV = null;
    target.titleTV = null;
    target.numberET = null;
  }
}
