/*
 * Fills and clears the fields of FooterRvAdapter.FooterVH for ButterKnife. bind looks up each id
 * in the source view and assigns the cast result to the matching field, and unbind sets the same
 * fields back to null. FooterVH's constructor calls ButterKnife.bind, which uses this binder, so
 * every field is set before onBindViewHolder reads it.
 */
package com.valmelio.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valmelio.R;

public class FooterRvAdapter$FooterVH$$ViewBinder<T extends FooterRvAdapter.FooterVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the field in the quoted text, if the id is absent from
    // layout_footer_item.
    view = finder.findRequiredView(source, R.id.formRL, "field 'formRL'");
    target.formRL = finder.castView(view, R.id.formRL, "field 'formRL'");
    view = finder.findRequiredView(source, R.id.contentTV1, "field 'contentTV1'");
    target.contentTV1 = finder.castView(view, R.id.contentTV1, "field 'contentTV1'");
    view = finder.findRequiredView(source, R.id.contentTV2, "field 'contentTV2'");
    target.contentTV2 = finder.castView(view, R.id.contentTV2, "field 'contentTV2'");
    view = finder.findRequiredView(source, R.id.contentTV3, "field 'contentTV3'");
    target.contentTV3 = finder.castView(view, R.id.contentTV3, "field 'contentTV3'");
    view = finder.findRequiredView(source, R.id.contentTV4, "field 'contentTV4'");
    target.contentTV4 = finder.castView(view, R.id.contentTV4, "field 'contentTV4'");
    view = finder.findRequiredView(source, R.id.contentTV5, "field 'contentTV5'");
    target.contentTV5 = finder.castView(view, R.id.contentTV5, "field 'contentTV5'");
    view = finder.findRequiredView(source, R.id.contentTV6, "field 'contentTV6'");
    target.contentTV6 = finder.castView(view, R.id.contentTV6, "field 'contentTV6'");
    view = finder.findRequiredView(source, R.id.contentTV7, "field 'contentTV7'");
    target.contentTV7 = finder.castView(view, R.id.contentTV7, "field 'contentTV7'");
    view = finder.findRequiredView(source, R.id.contentTV8, "field 'contentTV8'");
    target.contentTV8 = finder.castView(view, R.id.contentTV8, "field 'contentTV8'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the holder's references to the row views after unbinding.
    target.formRL = null;
    target.contentTV1 = null;
    target.contentTV2 = null;
    target.contentTV3 = null;
    target.contentTV4 = null;
    target.contentTV5 = null;
    target.contentTV6 = null;
    target.contentTV7 = null;
    target.contentTV8 = null;
  }
}
