/*
 * Binds a text label and a click listener into the item_profile_action layout as an Epoxy
 * data-binding list item. Setters call onMutation before writing, and addTo records the model's
 * hashCode so the pre- and post-bind hooks can throw if either value changed after the model was
 * added. Only whether the listener is null counts toward equality, hashing and rebinding, so a new
 * non-null listener replacing an old non-null one is not treated as a change. Rebinding against a
 * previous model of this class pushes only the values that differ.
 */
package com.caldetro.caldetro;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;

/**
 * ProfileActionMarker has no members and adds only a type to this model.
 */
public class ProfileActionItemModel_
    extends DataBindingEpoxyModel
    implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>,
    ProfileActionMarker {
  /**
   * equals and hashCode look only at whether each listener slot is null.
   */
  private OnModelBoundListener<ProfileActionItemModel_, DataBindingEpoxyModel.DataBindingHolder> onBindListener_epoxyGeneratedModel;

  private OnModelUnboundListener<ProfileActionItemModel_, DataBindingEpoxyModel.DataBindingHolder> onUnbindListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<ProfileActionItemModel_, DataBindingEpoxyModel.DataBindingHolder> onVisibilityChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<ProfileActionItemModel_, DataBindingEpoxyModel.DataBindingHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;

  private String text;

  /**
   * Like the listener slots above, onClickListener counts only through being null or set.
   */
  private View.OnClickListener onClickListener;

  public ProfileActionItemModel_() {
    super();
  }

  @Override
  public void unbind(DataBindingEpoxyModel.DataBindingHolder holder) {
    super.unbind(holder);
    // The unbind listener, if any, runs after the base class has released the holder.
    if (onUnbindListener_epoxyGeneratedModel != null) {
      onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ProfileActionItemModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ProfileActionItemModel_ that = (ProfileActionItemModel_) o;
    if ((onBindListener_epoxyGeneratedModel == null) != (that.onBindListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onUnbindListener_epoxyGeneratedModel == null) != (that.onUnbindListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (text != null ? !text.equals(that.text) : that.text != null) {
      return false;
    }
    // Two different non-null click listeners compare equal here.
    if ((onClickListener == null) != (that.onClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // With base hash h, no listener slots set, text null and a click listener set, the result is
    // 887503681·h + 1; a set text adds 31 times its hash. Values wrap on int overflow.
    int result = super.hashCode();
    result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (text != null ? text.hashCode() : 0);
    result = 31 * result + (onClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ItemProfileActionBindingModel_{"
      + "text=" + text
      + ", onClickListener=" + onClickListener
      + "}"
      + super.toString();
  }

  @Override
  public ProfileActionItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // addWithDebugValidation runs after the add and records the state the bind hooks compare
    // against.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder lastModel, DataBindingEpoxyModel.DataBindingHolder object,
                                    int position) {
    // Throws before binding if text or the listener's presence changed after addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(DataBindingEpoxyModel.DataBindingHolder object,
                   int position) {
    // The bind listener runs before the check, so any model change it makes makes the check fail.
    if (onBindListener_epoxyGeneratedModel != null) {
      onBindListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public ProfileActionItemModel_ setText(String text) {
    // onMutation runs before the write so Epoxy can refuse edits to a model already added to a
    // controller.
    this.onMutation();
    this.text = text;
    return this;
  }

  public ProfileActionItemModel_ setOnClickListener(View.OnClickListener onClickListener) {
    this.onMutation();
    this.onClickListener = onClickListener;
    return this;
  }

  @Override
  public ProfileActionItemModel_ id(CharSequence text) {
    // Returns the subclass so setText and setOnClickListener can follow in the chain.
    super.id(text);
    return this;
  }

  // The numbers are the layout's data binding variable ids.
  @Override
  protected void setDataBindingVariables(ViewDataBinding binding) {
      {
        // A false return means the layout lacks a variable with this id; binding stops there with
        // an IllegalStateException, and any earlier variable stays set.
        if (!binding.setVariable(13, text)) {
            throw new IllegalStateException("The attribute text was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
          }
      }
      {
        if (!binding.setVariable(17, onClickListener)) {
            throw new IllegalStateException("The attribute onClickListener was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
          }
      }
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding binding, EpoxyModel<?> previousModel) {
    // A previous model of another class, or null, gets a full, checked bind. Otherwise text is
    // pushed only if it changed, and the listener only if it switched between null and set;
    // setVariable's results are ignored.
    if (!(previousModel instanceof ProfileActionItemModel_)) {
      setDataBindingVariables(binding);
      return;
    }
    ProfileActionItemModel_ that = (ProfileActionItemModel_) previousModel;
      if (!(text == null ? that.text == null : text.equals(that.text))) {
          binding.setVariable(13, text);
    }
      if ((onClickListener == null) != (that.onClickListener == null)) {
          binding.setVariable(17, onClickListener);
    }
  }

  @Override
  protected int getDefaultLayout() {
    // The layout must declare both variables set above, or the full bind throws.
    return R.layout.item_profile_action;
  }
}
