/*
 * Base for bindings that hold one nullable text value and one click listener, which subclasses
 * store here and then apply to their own views.
 */
package com.caldetro.caldetro.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class BaseTextBinding extends ViewDataBinding {
  protected BaseTextBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Nullable
  protected String text;

  @Nullable
  protected View.OnClickListener clickListener;
}
