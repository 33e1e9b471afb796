/*
 * Abstract binding base that exposes a title TextView and a subtitle TextView as public final
 * fields. It keeps protected listener, count, visibility and text slots for a subclass to set and
 * apply.
 */
package com.caldetro.caldetro.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DualTextBinding extends ViewDataBinding {
  protected View.OnClickListener clickListener;
  protected int count;
  protected int visibility;
  protected String subtitle;
  protected String title;
  public final TextView titleView;
  public final TextView subtitleView;

  protected DualTextBinding(Object _bindingComponent, View _root, int _localFieldCount
          , TextView titleView
          , TextView subtitleView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
  }
}
