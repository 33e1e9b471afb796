/*
 * Binds AddressFragment's list and add button from the inflated layout by id, and nulls both again
 * on unbind, which may be called only once.
 */
package com.caldetro.caldetro.ui.fragment.address;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.caldetro.caldetro.R;

public class AddressFragment_ViewBinding implements Unbinder {
  private AddressFragment target;

  public AddressFragment_ViewBinding(AddressFragment target, View source) {
    this.target = target;

    // A missing id, or a view of another type, fails at once with an exception naming the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.addAddressBtn = Utils.findRequiredViewAsType(source, R.id.add_address, "field 'addAddressBtn'", MaterialButton.class);
  }

  @Override
  public void unbind() {
    AddressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.addAddressBtn = null;
  }
}
