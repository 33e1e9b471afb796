/*
 * Abstract binding base holding three protected text slots, firstText, secondText and thirdText,
 * for a subclass to fill and apply.
 */
package com.caldetro.caldetro.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TripleTextBinding extends ViewDataBinding {
  protected String firstText;
  protected String secondText;
  protected String thirdText;

  protected TripleTextBinding(Object _bindingComponent, View _root, int _localFieldCount
          , TextView firstView
          , TextView secondView
          , TextView thirdView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
  }
}
