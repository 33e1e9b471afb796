/*
 * Binds CancellationFragment's title, message and action text views to the inflated layout, and
 * sends clicks on the action view to the fragment's dismiss. unbind clears the three fields and
 * the click listener, and throws if it is called a second time.
 */
package com.caldetro.caldetro.ui.tutor.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class CancellationFragment_ViewBinding implements Unbinder {
  private CancellationFragment target;

  private View actionView;

  public CancellationFragment_ViewBinding(final CancellationFragment target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.messageTv = Utils.findRequiredViewAsType(source, R.id.message, "field 'messageTv'", TextView.class);
    // A single lookup serves both the actionTv field and the dismiss click handler, and castView
    // checks that the view is a TextView before assigning it.
    view = Utils.findRequiredView(source, R.id.action, "field 'actionTv' and method 'dismiss'");
    target.actionTv = Utils.castView(view, R.id.action, "field 'actionTv'", TextView.class);
    actionView = view;
    // The listener is debounced, so a quick double tap does not run dismiss, and its listener,
    // twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.dismiss();
      }
    });
  }

  @Override
  public void unbind() {
    CancellationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.messageTv = null;
    target.actionTv = null;

    actionView.setOnClickListener(null);
    actionView = null;
  }
}
