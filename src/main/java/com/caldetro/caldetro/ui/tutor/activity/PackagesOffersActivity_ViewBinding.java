/*
 * Binds PackagesOffersActivity's recycler view and got-it card into its fields and wires a
 * debouncing click on gotItTv to addToPackages. unbind clears the fields and the listener, and it
 * throws if called again.
 */
package com.caldetro.caldetro.ui.tutor.activity;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class PackagesOffersActivity_ViewBinding implements Unbinder {
  private PackagesOffersActivity target;

  private View gotItView;

  public PackagesOffersActivity_ViewBinding(PackagesOffersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PackagesOffersActivity_ViewBinding(final PackagesOffersActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.gotItCardView = Utils.findRequiredViewAsType(source, R.id.gotItCard, "field 'gotItCardView'", CardView.class);
    // gotItTv has no field in the activity, only the click handler, so its view is kept here just
    // so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.gotItTv, "method 'addToPackages'");
    gotItView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addToPackages();
      }
    });
  }

  @Override
  public void unbind() {
    PackagesOffersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.gotItCardView = null;

    gotItView.setOnClickListener(null);
    gotItView = null;
  }
}
