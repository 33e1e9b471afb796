/*
 * Defines a data-binding list item for the Epoxy library that shows one text value in the
 * item_profile_title layout. Setters call onMutation before storing, and the pre- and post-bind
 * hooks then check that the model has not changed since it was added to a controller, or during
 * binding. equals and hashCode compare the text, but compare each listener only by whether it is
 * set. Binding pushes the text into the layout's text variable: always on a first bind, and only
 * on a change when the previous model is of the same type.
 */
package com.caldetro.caldetro;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public class ProfileTitleModel extends DataBindingEpoxyModel
    implements GeneratedModel<DataBindingHolder>, ProfileEducationMarker {

  private OnModelBoundListener<ProfileTitleModel, DataBindingHolder> boundListener;

  private OnModelUnboundListener<ProfileTitleModel, DataBindingHolder> unboundListener;

  private OnModelVisibilityStateChangedListener<ProfileTitleModel, DataBindingHolder> visibilityStateListener;

  private OnModelVisibilityChangedListener<ProfileTitleModel, DataBindingHolder> visibilityListener;

  /**
   * The only bound value; it may be null and is compared null-safely in equals, hashCode and the
   * diff bind.
   */
  private String text;

  @Override
  public void unbind(DataBindingHolder holder) {
    super.unbind(holder);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, holder);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ProfileTitleModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ProfileTitleModel that = (ProfileTitleModel) o;
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((unboundListener == null) != (that.unboundListener == null)) {
      return false;
    }
    if ((visibilityStateListener == null) != (that.visibilityStateListener == null)) {
      return false;
    }
    if ((visibilityListener == null) != (that.visibilityListener == null)) {
      return false;
    }
    if (text != null ? !text.equals(that.text) : that.text != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener adds only 1 or 0, matching equals, which checks presence rather than identity.
    // For example, with super.hashCode() = h, only boundListener set and text null, the result is
    // h·31^5 + 31^4, wrapping on int overflow.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateListener != null ? 1 : 0);
    result = 31 * result + (visibilityListener != null ? 1 : 0);
    result = 31 * result + (text != null ? text.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ItemProfileTitleBindingModel_{"
        + "text=" + text
        + "}"
        + super.toString();
  }

  @Override
  public ProfileTitleModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void addTo(EpoxyController modelCollector) {
    super.addTo(modelCollector);
    addWithDebugValidation(modelCollector);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder,
      final DataBindingHolder holder, final int position) {
    // Throws if the model's state differs from what was recorded when addTo ran, which catches
    // setters called after the model was handed to a controller.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final DataBindingHolder holder,
      final int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, holder, position);
    }

    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * onMutation runs first, so the base class can reject a change to a model already added to a
   * controller before the new text is stored.
   */
  public ProfileTitleModel setText(String text) {
    onMutation();
    this.text = text;
    return this;
  }

  @Override
  public ProfileTitleModel id(CharSequence idCharSequence) {
    super.id(idCharSequence);
    return this;
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding viewDataBinding) {
    // setVariable returns false when the layout declares no text variable, and that case becomes
    // an exception rather than an item silently left blank.
    if (!viewDataBinding.setVariable(BR.text, text)) {
      throw new IllegalStateException("The attribute text was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }

  }

  /**
   * With a previous model of another type, the full bind sets every variable. Otherwise the text
   * is reset only when it differs null-safely from the old value: "Education" to "Education" skips
   * the call, while "Education" to null makes it.
   */
  @Override
  protected void setDataBindingVariables(final ViewDataBinding binding, final EpoxyModel<?> previousModel) {
    if (!(previousModel instanceof ProfileTitleModel)) {
      setDataBindingVariables(binding);
      return;
    }
    ProfileTitleModel that = (ProfileTitleModel) previousModel;
    if (text != null ? !text.equals(that.text) : that.text != null) {
      binding.setVariable(BR.text, text);
    }

  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.item_profile_title;
  }
}
