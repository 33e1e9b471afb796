/*
 * Abstract binding base that exposes a layout's RelativeLayout as container, plus a protected
 * click listener that a subclass stores and later attaches to that container.
 */
package com.caldetro.caldetro.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ClickableLayoutBinding extends ViewDataBinding {
  protected View.OnClickListener clickListener;
  public final RelativeLayout container;

  protected ClickableLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
          , RelativeLayout container
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
  }
}
