/*
 * Fills a RecordVH's nameTV and descTV by looking up each id in source and casting the view to the
 * field's type. unbind clears both fields so the holder no longer references the views.
 */
package com.valmelio.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valmelio.R;

public class RecordRVAdapter$RecordVH$$ViewBinder<T extends RecordRVAdapter.RecordVH> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // Each lookup is required, so a missing id stops binding with an error naming that field.
    view = finder.findRequiredView(source, R.id.nameTV, "field 'nameTV'");
    target.nameTV = finder.castView(view, R.id.nameTV, "field 'nameTV'");
    view = finder.findRequiredView(source, R.id.descTV, "field 'descTV'");
    target.descTV = finder.castView(view, R.id.descTV, "field 'descTV'");
  }

  @Override
  public void unbind(final T target) {
    target.nameTV = null;
    target.descTV = null;
  }
}
