/*
 * ButterKnife binding for SignUpActivityNew. It looks up four required views by resource ID and
 * stores them in the activity's fields. unbind clears those fields.
 */
package com.caldetro.caldetro.ui.signupnew;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class SignUpActivityNew_ViewBinding implements Unbinder {
  private SignUpActivityNew target;

  public SignUpActivityNew_ViewBinding(SignUpActivityNew target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public SignUpActivityNew_ViewBinding(SignUpActivityNew target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent or the view has a different type. The quoted text
    // names the field in that error.
    target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.stepsRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_steps, "field 'stepsRecycler'", RecyclerView.class);
    target.loaderFL = Utils.findRequiredViewAsType(source, R.id.loaderFL, "field 'loaderFL'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SignUpActivityNew target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parent_layout = null;
    target.toolbar = null;
    target.stepsRecycler = null;
    target.loaderFL = null;
  }
}
