/*
 * Binds one text value into the item_profile_about layout as an Epoxy data-binding list item. The
 * caller sets text and an id, then adds the model with addTo. The pre- and post-bind hooks compare
 * hashCode against the value captured when the model was added and throw if the text changed in
 * between. Rebinding pushes text again only when it differs from the previously bound model of
 * this class.
 */
package com.caldetro.caldetro;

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
 * ProfileAboutMarker has no members and adds only a type to this model.
 */
public class ProfileAboutItemModel_
    extends DataBindingEpoxyModel
    implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>,
    ProfileAboutMarker {
  /**
   * These listener slots take part in equals and hashCode only through whether each is null.
   */
  private OnModelBoundListener<ProfileAboutItemModel_, DataBindingEpoxyModel.DataBindingHolder> onBindListener_epoxyGeneratedModel;

  private OnModelUnboundListener<ProfileAboutItemModel_, DataBindingEpoxyModel.DataBindingHolder> onUnbindListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<ProfileAboutItemModel_, DataBindingEpoxyModel.DataBindingHolder> onVisibilityChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<ProfileAboutItemModel_, DataBindingEpoxyModel.DataBindingHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;

  private String text;

  public ProfileAboutItemModel_() {
    super();
  }

  @Override
  public void unbind(DataBindingEpoxyModel.DataBindingHolder holder) {
    // The unbind listener, if any, runs after the base class has unbound the holder.
    super.unbind(holder);
    if (onUnbindListener_epoxyGeneratedModel != null) {
      onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ProfileAboutItemModel_)) {
      return false;
    }
    // The base model's state must match before text is compared.
    if (!super.equals(o)) {
      return false;
    }
    ProfileAboutItemModel_ that = (ProfileAboutItemModel_) o;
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
    return true;
  }

  @Override
  public int hashCode() {
    // With no listeners set and base hash h, the four listener folds give 923521·h, and the text
    // fold gives 28629151·h plus text's hash (0 when null), wrapping on int overflow.
    int result = super.hashCode();
    result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (text != null ? text.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ItemProfileAboutBindingModel_{"
      + "text=" + text
      + "}"
      + super.toString();
  }

  @Override
  public ProfileAboutItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    // The model is added first; addWithDebugValidation then records the state that the bind hooks
    // later check.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder lastModel, DataBindingEpoxyModel.DataBindingHolder object,
                                    int position) {
    // Throws before binding if setText was called after addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(DataBindingEpoxyModel.DataBindingHolder object,
                   int position) {
    // The bind listener runs before the check, so a change it makes to the model is caught.
    if (onBindListener_epoxyGeneratedModel != null) {
      onBindListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public ProfileAboutItemModel_ setText(String text) {
    // onMutation is called before the write so Epoxy can reject a change to an already added
    // model.
    this.onMutation();
    this.text = text;
    return this;
  }

  @Override
  public ProfileAboutItemModel_ id(CharSequence text) {
    // Returns the subclass so setText can follow in the same chain.
    super.id(text);
    return this;
  }

  // The number is the layout's data binding variable id.
  @Override
  protected void setDataBindingVariables(ViewDataBinding binding) {
      {
        // If the layout declares no variable with this id, setVariable returns false and binding
        // stops with an IllegalStateException.
        if (!binding.setVariable(13, text)) {
            throw new IllegalStateException("The attribute text was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
          }
      }
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding binding, EpoxyModel<?> previousModel) {
    // Any other previous model class, or null, gets a full, checked bind; otherwise text is pushed
    // only if it changed, and setVariable's result is ignored.
    if (!(previousModel instanceof ProfileAboutItemModel_)) {
      setDataBindingVariables(binding);
      return;
    }
    ProfileAboutItemModel_ that = (ProfileAboutItemModel_) previousModel;
      if (!(text == null ? that.text == null : text.equals(that.text))) {
          binding.setVariable(13, text);
    }
  }

  @Override
  protected int getDefaultLayout() {
    // The layout must declare the text variable used above, or the full bind throws.
    return R.layout.item_profile_about;
  }
}
