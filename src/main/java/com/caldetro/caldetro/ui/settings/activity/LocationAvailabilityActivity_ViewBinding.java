/*
 * Finds each view that LocationAvailabilityActivity marks with @BindView and assigns it to the
 * matching package-visible field. unbind() sets those fields back to null.
 * Utils.findRequiredViewAsType fails when an id is missing or the view has the wrong type, and the
 * error names the field from the string passed with it. An instance can be unbound only once.
 */
package com.caldetro.caldetro.ui.settings.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class LocationAvailabilityActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). Null means the bindings have already been cleared.
   */
  private LocationAvailabilityActivity target;

  @UiThread
  public LocationAvailabilityActivity_ViewBinding(LocationAvailabilityActivity target) {
    // Searches from the window's decor view, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationAvailabilityActivity_ViewBinding(LocationAvailabilityActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The id names differ from the field names here: R.id.loading goes into loadingPb and
    // R.id.loaded goes into loadedIv.
    target.loadingPb = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingPb'", ProgressBar.class);
    target.loadedIv = Utils.findRequiredViewAsType(source, R.id.loaded, "field 'loadedIv'", ImageView.class);
    target.personToggle = Utils.findRequiredViewAsType(source, R.id.personToggle, "field 'personToggle'", ImageView.class);
    target.videoToggle = Utils.findRequiredViewAsType(source, R.id.videoToggle, "field 'videoToggle'", ImageView.class);
    target.inPersonLayout = Utils.findRequiredViewAsType(source, R.id.inPersonLayout, "field 'inPersonLayout'", ConstraintLayout.class);
    target.inVideoLayout = Utils.findRequiredViewAsType(source, R.id.inVideoLayout, "field 'inVideoLayout'", ConstraintLayout.class);
    target.typeTextView = Utils.findRequiredViewAsType(source, R.id.typeTextView, "field 'typeTextView'", TextView.class);
    target.typeTextView1 = Utils.findRequiredViewAsType(source, R.id.typeTextView1, "field 'typeTextView1'", TextView.class);
    target.typeDescView = Utils.findRequiredViewAsType(source, R.id.typeDescView, "field 'typeDescView'", TextView.class);
    target.typeDescView1 = Utils.findRequiredViewAsType(source, R.id.typeDescView1, "field 'typeDescView1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationAvailabilityActivity target = this.target;
    // A second unbind() throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null releases the activity's references to the views.
    target.toolbar = null;
    target.loadingPb = null;
    target.loadedIv = null;
    target.personToggle = null;
    target.videoToggle = null;
    target.inPersonLayout = null;
    target.inVideoLayout = null;
    target.typeTextView = null;
    target.typeTextView1 = null;
    target.typeDescView = null;
    target.typeDescView1 = null;
  }
}
