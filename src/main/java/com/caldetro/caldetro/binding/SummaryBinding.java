/*
 * Abstract data-binding base for a summary layout, exposing a save button, root layout and three
 * text views. It declares the title, subtitle and value strings and a click listener that
 * SummaryBindingImpl sets and binds.
 */
package com.caldetro.caldetro.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class SummaryBinding extends ViewDataBinding {

    public final TextView saveButton;

    public final ConstraintLayout rootLayout;

    public final TextView titleView;

    public final TextView subtitleView;

    public final TextView valueView;

    protected String titleText;

    protected View.OnClickListener clickListener;

    protected String valueText;

    protected String subtitleText;

    /**
     * Seven views are passed in but only five are kept as fields; saveLayout and textView5 are not
     * stored by this class.
     */
    protected SummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView saveButton, ConstraintLayout rootLayout, TextView titleView,
            TextView subtitleView, LinearLayout saveLayout, TextView textView5,
            TextView valueView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.saveButton = saveButton;
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
    }
}
