/*
 * Connects SplitCostActivity to its layout. The constructor fills the six view fields and installs
 * two click handlers, and unbind() reverses this exactly once.
 */
package com.caldetro.caldetro.ui.booking.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

/**
 * Binds SplitCostActivity's views and wires addTv to addInvitee() and doneTv to done().
 */
public class SplitCostActivity_ViewBinding implements Unbinder {
  private SplitCostActivity target;

  /**
   * These views are kept only so unbind() can detach their listeners; the activity has no field
   * for them.
   */
  private View addTvView;

  private View doneTvView;

  public SplitCostActivity_ViewBinding(SplitCostActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SplitCostActivity_ViewBinding(final SplitCostActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is missing or the view is not of the given class; the
    // quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.nameEt, "field 'nameEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'phoneEt'", EditText.class);
    target.inviteesRv = Utils.findRequiredViewAsType(source, R.id.inviteesRv, "field 'inviteesRv'", RecyclerView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", TextView.class);
    target.errorTv = Utils.findRequiredViewAsType(source, R.id.errorTv, "field 'errorTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.addTv, "method 'addInvitee'");
    addTvView = view;
    // DebouncingOnClickListener drops a second click that arrives before the main thread gets back
    // to it, so a double tap adds one invitee, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addInvitee();
      }
    });
    view = Utils.findRequiredView(source, R.id.doneTv, "method 'done'");
    doneTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.done();
      }
    });
  }

  @Override
  public void unbind() {
    SplitCostActivity target = this.target;
    // A second unbind() throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.nameEt = null;
    target.phoneEt = null;
    target.inviteesRv = null;
    target.priceTv = null;
    target.errorTv = null;

    // Detaching the listeners drops their references to the activity, so the views no longer keep
    // it reachable.
    addTvView.setOnClickListener(null);
    addTvView = null;
    doneTvView.setOnClickListener(null);
    doneTvView = null;
  }
}
