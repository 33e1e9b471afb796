/*
 * Assigns each @BindView field of AddAddressFragment from the inflated layout by view id, and sets
 * all of them back to null on unbind. The constructor must run before the fragment reads any of
 * these fields, which is why its onCreateView binds right after inflating, and unbind may run only
 * once per instance.
 */
package com.caldetro.caldetro.ui.fragment.address;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.caldetro.caldetro.R;

public class AddAddressFragment_ViewBinding implements Unbinder {
  private AddAddressFragment target;

  /**
   * Each lookup is required: a missing id, or a view that is not of the requested type, fails here
   * with an exception naming the field in the quoted text, instead of leaving the field null.
   */
  public AddAddressFragment_ViewBinding(AddAddressFragment target, View source) {
    this.target = target;

    target.nicknameEt = Utils.findRequiredViewAsType(source, R.id.nicknameEt, "field 'nicknameEt'", TextView.class);
    target.countryEt = Utils.findRequiredViewAsType(source, R.id.countryEt, "field 'countryEt'", TextView.class);
    target.areaEt = Utils.findRequiredViewAsType(source, R.id.areaEt, "field 'areaEt'", TextView.class);
    target.streetEt = Utils.findRequiredViewAsType(source, R.id.streetEt, "field 'streetEt'", TextView.class);
    target.buildingEt = Utils.findRequiredViewAsType(source, R.id.buildingEt, "field 'buildingEt'", TextView.class);
    target.floorEt = Utils.findRequiredViewAsType(source, R.id.floorEt, "field 'floorEt'", TextView.class);
    target.apartmentBlockEt = Utils.findRequiredViewAsType(source, R.id.apartment_blockEt, "field 'apartmentBlockEt'", TextView.class);
    target.interPhoneEt = Utils.findRequiredViewAsType(source, R.id.interphoneEt, "field 'interPhoneEt'", TextView.class);
    target.additionalDetailsEt = Utils.findRequiredViewAsType(source, R.id.additional_details, "field 'additionalDetailsEt'", TextView.class);
    target.addBtn = Utils.findRequiredViewAsType(source, R.id.add_address_btn, "field 'addBtn'", MaterialButton.class);
  }

  @Override
  public void unbind() {
    AddAddressFragment target = this.target;
    // The target is cleared before the fields, so a second unbind call throws here instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nicknameEt = null;
    target.countryEt = null;
    target.areaEt = null;
    target.streetEt = null;
    target.buildingEt = null;
    target.floorEt = null;
    target.apartmentBlockEt = null;
    target.interPhoneEt = null;
    target.additionalDetailsEt = null;
    target.addBtn = null;
  }
}
