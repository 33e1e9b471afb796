/*
 * Abstract ViewDataBinding base that exposes seven list-item views as public final fields and
 * declares protected variable fields for a subclass to store and bind. Nothing in this class reads
 * or writes those variables.
 */
package com.caldetro.caldetro.binding;

import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemBaseBinding extends ViewDataBinding {

    // views
    public final TextView titleText;

    public final TextView subtitleText;

    public final ConstraintLayout container;

    public final TextView valueText;

    public final ImageView iconView;

    public final TextView statusText;

    public final TextView footerText;

    /**
     * These fields keep Java defaults (0 for the ints, null for the rest) until a subclass setter
     * assigns them.
     */
    protected int maxCount;
    protected int count;
    protected Drawable icon;
    protected String title;
    protected String subtitle;
    protected String hint;
    protected String label;
    protected Spanned spannedText;
    protected int visibility;
    protected View.OnClickListener clickListener;
    protected View.OnClickListener longClickListener;

    protected ListItemBaseBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount
          , TextView titleText
          , TextView subtitleText
          , LinearLayout linearLayout
          , ConstraintLayout container
          , TextView valueText
          , ImageView iconView
          , TextView statusText
          , TextView footerText
        ) {
        // The super call must come first; the view references are then copied from the arguments
        // and, being final, stay fixed for the life of the binding.
        super(bindingComponent, root, localFieldCount);
                this.titleText = titleText;
                this.subtitleText = subtitleText;
                this.container = container;
                this.valueText = valueText;
                this.iconView = iconView;
                this.statusText = statusText;
                this.footerText = footerText;
    }
}
