/*
 * A bottom-anchored, full-width dialog offering gallery, camera or cancel, reporting the choice
 * through ChooseImageListener.
 */
package com.valmelio.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.valmelio.R;

/**
 * 更换头像：从相册选择或拍照
 */
public class ChooseImageDialog extends Dialog implements View.OnClickListener {

    private ChooseImageListener mListener;

    public ChooseImageDialog(Context context, ChooseImageListener listener) {
        super(context);
        mListener = listener;
        // Must come before setContentView; Android throws if a window feature is requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_choose_image);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.choose_gallery).setOnClickListener(this);
        findViewById(R.id.choose_camera).setOnClickListener(this);
        findViewById(R.id.choose_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every button dismisses first. Cancel then calls no listener method at all.
        dismiss();
        if (v.getId() == R.id.choose_gallery) {
            mListener.fromGallery();
        } else if (v.getId() == R.id.choose_camera) {
            mListener.fromCamera();
        }
    }

    /**
     * Implemented by the caller; one method is called per gallery or camera tap.
     */
    public interface ChooseImageListener {
        void fromGallery();

        void fromCamera();
    }
}
