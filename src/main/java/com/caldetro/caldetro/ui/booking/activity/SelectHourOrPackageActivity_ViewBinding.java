/*
 * Fills the activity's view fields by looking each view up by id in a source view, and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as the source. unbind
 * nulls the target and every field, so a second call throws.
 */
package com.caldetro.caldetro.ui.booking.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class SelectHourOrPackageActivity_ViewBinding implements Unbinder {
  private SelectHourOrPackageActivity target;

  public SelectHourOrPackageActivity_ViewBinding(SelectHourOrPackageActivity target) {
    // The decor view holds the content only after setContentView, so construction has to come
    // after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  public SelectHourOrPackageActivity_ViewBinding(SelectHourOrPackageActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.stub = Utils.findRequiredViewAsType(source, R.id.stub, "field 'stub'", ViewStub.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.perHourLayout = Utils.findRequiredViewAsType(source, R.id.perHourLayout, "field 'perHourLayout'", ConstraintLayout.class);
    target.perPackageLayout = Utils.findRequiredViewAsType(source, R.id.perPackageLayout, "field 'perPackageLayout'", ConstraintLayout.class);
    target.typeHourTv = Utils.findRequiredViewAsType(source, R.id.typeTextView, "field 'typeHourTv'", TextView.class);
    target.descHourTv = Utils.findRequiredViewAsType(source, R.id.typeDescView, "field 'descHourTv'", TextView.class);
    target.typePackageTv = Utils.findRequiredViewAsType(source, R.id.typeTextView2, "field 'typePackageTv'", TextView.class);
    target.descPackageTv = Utils.findRequiredViewAsType(source, R.id.typeDescView2, "field 'descPackageTv'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectHourOrPackageActivity target = this.target;
    // A cleared target marks bindings already released, so calling twice fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity without references to the views.
    target.stub = null;
    target.toolbar = null;
    target.perHourLayout = null;
    target.perPackageLayout = null;
    target.typeHourTv = null;
    target.descHourTv = null;
    target.typePackageTv = null;
    target.descPackageTv = null;
    target.linearLayout = null;
  }
}
