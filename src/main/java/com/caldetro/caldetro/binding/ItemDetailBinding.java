/*
 * Abstract data-binding base for a detail item. It exposes nine views, among them the name,
 * subtitle, headline, description, date, status, footer, image and badge icon. It also declares
 * the protected variables that ItemDetailBindingImpl's setters fill and its executeBindings copies
 * onto those views.
 */
package com.caldetro.caldetro.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.caldetro.caldetro.ui.view.TightTextView;

public abstract class ItemDetailBinding extends ViewDataBinding {

    public final TextView headlineView;

    public final TextView dateView;

    public final ImageView imageView;

    public final TightTextView descriptionView;

    public final TextView nameView;

    public final TextView statusView;

    public final TextView subtitleView;

    public final ImageView badgeIcon;

    public final TextView footerView;

    /**
     * Bound variables are written by the Impl setters and read only during executeBindings, so
     * they take effect on the next rebind.
     */
    protected String name;

    protected String subtitle;

    protected String headline;

    protected String description;

    protected String imageUrl;

    protected int visibility;

    protected String date;

    protected String footer;

    protected String status;

    /**
     * A boxed Integer, so it can be null; the Impl converts it with safeUnbox, which gives 0 for
     * null.
     */
    protected Integer badgeCount;

    protected View.OnClickListener clickListener;

    protected ItemDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View divider, ImageView locationIv, TextView headlineView, TextView dateView,
            ImageView imageView, TightTextView descriptionView, TextView nameView,
            TextView statusView, TextView subtitleView, ImageView badgeIcon, TextView footerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headlineView = headlineView;
        this.dateView = dateView;
        this.imageView = imageView;
        this.descriptionView = descriptionView;
        this.nameView = nameView;
        this.statusView = statusView;
        this.subtitleView = subtitleView;
        this.badgeIcon = badgeIcon;
        this.footerView = footerView;
    }
}
