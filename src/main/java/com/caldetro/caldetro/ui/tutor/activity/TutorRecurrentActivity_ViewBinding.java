/*
 * Connects TutorRecurrentActivity's toolbar and sessions RecyclerView to views found by id in a
 * source view, which by default is the window's decor view, and nulls both in unbind. The lookups
 * are required, so a missing id fails at binding time.
 */
package com.caldetro.caldetro.ui.tutor.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class TutorRecurrentActivity_ViewBinding implements Unbinder {
  private TutorRecurrentActivity target;

  public TutorRecurrentActivity_ViewBinding(TutorRecurrentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TutorRecurrentActivity_ViewBinding(TutorRecurrentActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.sessionsRv = Utils.findRequiredViewAsType(source, R.id.sessionsRv, "field 'sessionsRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TutorRecurrentActivity target = this.target;
    // Because target is cleared on the first unbind, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.sessionsRv = null;
  }
}
