/*
 * Binds SelectTimeActivity's annotated fields and its click handler. bind looks up four views by
 * id and casts each into a target field. It then attaches a debouncing listener to four more
 * views, and all of them forward to target.back, which tells them apart by view id. unbind clears
 * only the four fields, and the click listeners stay attached to their views.
 */
package com.valmelio.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmelio.R;

public class SelectTimeActivity$$ViewBinder<T extends SelectTimeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the inflated layout, so every id here must
    // exist in the activity's layout. The quoted text names the member in that error.
    view = finder.findRequiredView(source, R.id.top_right_img, "field 'rightIV'");
    target.rightIV = finder.castView(view, R.id.top_right_img, "field 'rightIV'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.title_text, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.startTimeTV, "field 'startTimeTV'");
    target.startTimeTV = finder.castView(view, R.id.startTimeTV, "field 'startTimeTV'");
    view = finder.findRequiredView(source, R.id.endTimeTV, "field 'endTimeTV'");
    target.endTimeTV = finder.castView(view, R.id.endTimeTV, "field 'endTimeTV'");
    view = finder.findRequiredView(source, R.id.top_left_img, "method 'back'");
    // The debouncing listener ignores further clicks until the current click has been handled. A
    // quick double tap therefore does not open two pickers or two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.startRL, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.endRL, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirmBTN, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    target.startTimeTV = null;
    target.endTimeTV = null;
  }
}
