/*
 * Connects a RecordFooterVH to its layout. bind looks up recordFooterRV in source by id and
 * assigns it to the target's field, and unbind sets that field back to null.
 */
package com.valmelio.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.valmelio.R;

public class RecordRVAdapter$RecordFooterVH$$ViewBinder<T extends RecordRVAdapter.RecordFooterVH> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // The view is required: if the id is absent, binding stops with an error that names the field.
    view = finder.findRequiredView(source, R.id.recordFooterRV, "field 'recordFooterRV'");
    target.recordFooterRV = finder.castView(view, R.id.recordFooterRV, "field 'recordFooterRV'");
  }

  @Override
  public void unbind(final T target) {
    target.recordFooterRV = null;
  }
}
