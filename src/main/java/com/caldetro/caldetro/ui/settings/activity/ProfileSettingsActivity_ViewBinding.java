/*
 * Finds the toolbar, progress bar and loaded image in ProfileSettingsActivity's view tree, assigns
 * them to its @BindView fields, and sets them back to null on unbind(). A missing or wrongly typed
 * view fails during lookup, and the error names the field. Calling unbind() a second time throws.
 */
package com.caldetro.caldetro.ui.settings.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class ProfileSettingsActivity_ViewBinding implements Unbinder {
  private ProfileSettingsActivity target;

  @UiThread
  public ProfileSettingsActivity_ViewBinding(ProfileSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileSettingsActivity_ViewBinding(ProfileSettingsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // R.id.loading goes into loadingPb and R.id.loaded goes into loadedIv.
    target.loadingPb = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingPb'", ProgressBar.class);
    target.loadedIv = Utils.findRequiredViewAsType(source, R.id.loaded, "field 'loadedIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileSettingsActivity target = this.target;
    // A null target means unbind() has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.loadingPb = null;
    target.loadedIv = null;
  }
}
