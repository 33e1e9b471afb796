/*
 * Abstract binding base that adds only a nullable text value for a subclass to store and bind.
 */
package com.caldetro.caldetro.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class TextBase extends ViewDataBinding {
  @Nullable
  protected String text;

  protected TextBase(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }
}
