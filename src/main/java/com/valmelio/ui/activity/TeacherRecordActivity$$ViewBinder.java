/*
 * Binds TeacherRecordActivity's four annotated view fields by finding each id in the source and
 * casting it to the field's type. It also hooks the top-left image to the activity's back method
 * through Butterknife's debouncing click listener. unbind nulls the four fields but leaves that
 * click listener on the view.
 */
package com.valmelio.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmelio.R;

public class TeacherRecordActivity$$ViewBinder<T extends TeacherRecordActivity> implements ButterKnife.ViewBinder<T> {

    @Override 
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the source, and the quoted text names
        // the field in that failure message.
        view = finder.findRequiredView(source, R.id.top_right_img, "field 'rightIV'");
        target.rightIV = finder.castView(view, R.id.top_right_img, "field 'rightIV'");
        view = finder.findRequiredView(source, R.id.title_text, "field 'titleTV'");
        target.titleTV = finder.castView(view, R.id.title_text, "field 'titleTV'");
        view = finder.findRequiredView(source, R.id.YYXX_list, "field 'YYXX_list'");
        target.YYXX_list = finder.castView(view, R.id.YYXX_list, "field 'YYXX_list'");
        view = finder.findRequiredView(source, R.id.tv_jsyy, "field 'tv_jsyy'");
        target.tv_jsyy = finder.castView(view, R.id.tv_jsyy, "field 'tv_jsyy'");
        view = finder.findRequiredView(source, R.id.top_left_img, "method 'back'");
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
        target.YYXX_list = null;
        target.tv_jsyy = null;
    }
}
