/*
 * Binds only TutorReviewsActivity's toolbar field from a source view, which by default is the
 * window's decor view, and clears it in unbind. The target is nulled on the first unbind, so a
 * second call throws IllegalStateException.
 */
package com.caldetro.caldetro.ui.tutor.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class TutorReviewsActivity_ViewBinding implements Unbinder {
  private TutorReviewsActivity target;

  public TutorReviewsActivity_ViewBinding(TutorReviewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TutorReviewsActivity_ViewBinding(TutorReviewsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    TutorReviewsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
