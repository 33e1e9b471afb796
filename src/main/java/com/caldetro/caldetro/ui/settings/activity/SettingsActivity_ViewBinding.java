/*
 * Looks up the toolbar and settings RecyclerView in a SettingsActivity's view tree, stores them in
 * its fields, and clears both on unbind, which works only once.
 */
package com.caldetro.caldetro.ui.settings.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  /**
   * Uses the window's decor view as the lookup root, so any view in the activity's hierarchy can
   * be found.
   */
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.settingsRv = Utils.findRequiredViewAsType(source, R.id.settingsRv, "field 'settingsRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.settingsRv = null;
  }
}
