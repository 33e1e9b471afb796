/*
 * Binds ImageFragment's image field to the ZoomableImageView with id image and clears it on
 * unbind; binding fails if that view is missing or of another type.
 */
package com.caldetro.caldetro.ui.chat.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.view.ZoomableImageView;

public class ImageFragment_ViewBinding implements Unbinder {
    private ImageFragment target;

    public ImageFragment_ViewBinding(ImageFragment target, View view) {
        this.target = target;
        target.image = Utils
                .findRequiredViewAsType(view, R.id.image,"field 'image'",
                        ZoomableImageView.class);
    }

    @Override
    public void unbind() {
        ImageFragment target = this.target;
        // Calling unbind a second time throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.image = null;
    }
}
