/*
 * Connects a ReportListActivity to its layout. bind looks up eight title-bar and list views by id,
 * casts each into the matching activity field, and makes taps on the left title image call
 * onClickBack. unbind resets the same eight fields to null.
 */
package com.valmelio.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmelio.R;

public class ReportListActivity$$ViewBinder<T extends ReportListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click listener. The description names both uses, so
    // a missing id reports them together.
    view = finder.findRequiredView(source, R.id.top_left_img, "field 'mTopLeftImg' and method 'onClickBack'");
    target.mTopLeftImg = finder.castView(view, R.id.top_left_img, "field 'mTopLeftImg'");
    // The debouncing listener ignores a tap that arrives before the previous one has been handled,
    // so a quick double tap calls onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View p0
      ) {
        target.onClickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.top_left_text, "field 'mTopLeftText'");
    target.mTopLeftText = finder.castView(view, R.id.top_left_text, "field 'mTopLeftText'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'mTitleText'");
    target.mTitleText = finder.castView(view, R.id.title_text, "field 'mTitleText'");
    view = finder.findRequiredView(source, R.id.top_right_img, "field 'mTopRightImg'");
    target.mTopRightImg = finder.castView(view, R.id.top_right_img, "field 'mTopRightImg'");
    view = finder.findRequiredView(source, R.id.top_right_kefu, "field 'mTopRightKefu'");
    target.mTopRightKefu = finder.castView(view, R.id.top_right_kefu, "field 'mTopRightKefu'");
    view = finder.findRequiredView(source, R.id.top_right_saoma, "field 'mTopRightSaoma'");
    target.mTopRightSaoma = finder.castView(view, R.id.top_right_saoma, "field 'mTopRightSaoma'");
    view = finder.findRequiredView(source, R.id.top_right_text, "field 'mTopRightText'");
    target.mTopRightText = finder.castView(view, R.id.top_right_text, "field 'mTopRightText'");
    // castView casts the view to the field's declared type, RecyclerView here. A view of another
    // type under this id fails at this point instead of later.
    view = finder.findRequiredView(source, R.id.rv_content, "field 'mRvContent'");
    target.mRvContent = finder.castView(view, R.id.rv_content, "field 'mRvContent'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields releases the view references. The click listener set in bind stays on
    // the left image view.
    target.mTopLeftImg = null;
    target.mTopLeftText = null;
    target.mTitleText = null;
    target.mTopRightImg = null;
    target.mTopRightKefu = null;
    target.mTopRightSaoma = null;
    target.mTopRightText = null;
    target.mRvContent = null;
  }
}
