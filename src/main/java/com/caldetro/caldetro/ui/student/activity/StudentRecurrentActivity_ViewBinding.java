/*
 * Binds the recurrent-session screen's toolbar, session list and cancel text into the activity. It
 * routes clicks on the cancel text to leaveAllRevisions through a debouncing listener, and unbind
 * undoes both the field assignments and the listener.
 */
package com.caldetro.caldetro.ui.student.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class StudentRecurrentActivity_ViewBinding implements Unbinder {
  private StudentRecurrentActivity target;

  private View cancelView;

  public StudentRecurrentActivity_ViewBinding(StudentRecurrentActivity target) {
    // The one-argument form uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public StudentRecurrentActivity_ViewBinding(final StudentRecurrentActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.sessionsRv = Utils.findRequiredViewAsType(source, R.id.sessionsRv, "field 'sessionsRv'", RecyclerView.class);
    // The cancel text is both a bound field and a click target, so it is looked up once and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.cancelTv, "field 'cancelTv' and method 'leaveAllRevisions'");
    target.cancelTv = Utils.castView(view, R.id.cancelTv, "field 'cancelTv'", TextView.class);
    // Kept so unbind can remove the click listener after the activity field has been cleared.
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leaveAllRevisions();
      }
    });
  }

  @Override
  public void unbind() {
    StudentRecurrentActivity target = this.target;
    // Unbinding is one-shot; a second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.sessionsRv = null;
    target.cancelTv = null;

    // The listener is removed so the view no longer holds the handler that calls back into the
    // activity.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
