/*
 * Connects a PaymentRecordActivity to its inflated layout. bind looks up the right-hand image, the
 * title text and the table by id, casts each into the activity's matching field, and sends taps on
 * the left-hand image to back. unbind clears the same three fields.
 */
package com.valmelio.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bin.david.form.core.SmartTable;
import com.valmelio.R;

public class PaymentRecordActivity$$ViewBinder<T extends PaymentRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView reports the quoted description when an id is absent from source, so the
    // layout must hold all four ids.
    View view;
    view = finder.findRequiredView(source, R.id.top_right_img, "field 'rightIV'");
    target.rightIV = finder.castView(view, R.id.top_right_img, "field 'rightIV'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.title_text, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.smartTable, "field 'mSmartTable'");
    target.mSmartTable = finder.castView(view, R.id.smartTable, "field 'mSmartTable'");
    view = finder.findRequiredView(source, R.id.top_left_img, "method 'back'");
    // The debouncing listener ignores a tap that arrives before the previous one has been handled,
    // so a quick double tap calls back once.
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    // Only the three fields are reset; the click listener stays on the left-hand image view.
    target.rightIV = null;
    target.titleTV = null;
    target.mSmartTable = null;
  }
}
