/*
 * Data-binding adapters that let layout XML load images through ImageLoader and set a view's left
 * margin from a float attribute.
 */
package com.caldetro.caldetro.ui.adapter.image;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.makeramen.roundedimageview.RoundedImageView;
import com.caldetro.caldetro.ui.util.ImageLoader;

public final class ImageBindingUtil {

    @BindingAdapter(value = {"url", "width"}, requireAll = false)
    public static void loadImage(ImageView imageView, String url, int width) {
        Context context = imageView.getContext();
        // A nonzero width loads a square image at that width; when the width attribute is absent
        // or 0, a circular image is loaded instead.
        if (width != 0)
            new ImageLoader(context).load(url, imageView, ImageLoader.ImageShape.SQUARE, width);
        else new ImageLoader(context).load(url, imageView, ImageLoader.ImageShape.CIRCULAR);
    }


    @BindingAdapter(value = {"category_url", "width", "selected"})
    public static void loadCategoryImage(RoundedImageView imageView, String url, int width, boolean selected) {
        Context context = imageView.getContext();
        new ImageLoader(context).loadCategory(url, imageView, width);
    }

    @BindingAdapter(value = "leftMargin")
    public static void setLeftMargin(View view, float leftMargin) {
        // The cast assumes the parent uses MarginLayoutParams; when the view has no layout params
        // yet, nothing changes.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (params != null) {
            // The float is truncated to whole pixels, so a leftMargin of 12.7 becomes 12; the
            // other margins are kept as they are.
            params.setMargins((int) leftMargin, params.topMargin, params.rightMargin, params.bottomMargin);
            view.setLayoutParams(params);
        }
    }
}
