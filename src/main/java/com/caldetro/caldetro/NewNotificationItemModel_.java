/*
 * Holds the display values for one notification row (title, message, date, colour, icon, two
 * action labels with their click listeners and visibilities) and pushes them into the
 * item_new_notification layout through Android data binding inside an Epoxy list. Callers chain
 * the setters, each of which calls onMutation before writing, and then add the model to an
 * EpoxyController with addTo. addWithDebugValidation lets the pre- and post-bind hooks later check
 * that the model's hashCode has not moved since it was added, so hashCode decides what counts as a
 * change. Binding either sets every layout variable or, given a previously bound model of the same
 * class, only those whose values differ.
 */
package com.caldetro.caldetro;

import android.graphics.drawable.Drawable;
import android.text.Spanned;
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
 * Extends DataBindingEpoxyModel, which inflates getDefaultLayout and calls the
 * setDataBindingVariables overloads below; GeneratedModel adds the handlePreBind and
 * handlePostBind hooks.
 */
public class NewNotificationItemModel_
    extends DataBindingEpoxyModel
    implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>, CourseMarker {
  /**
   * equals and hashCode look only at whether each of these four listener slots is null, never at
   * which listener it holds.
   */
  private OnModelBoundListener<NewNotificationItemModel_, DataBindingEpoxyModel.DataBindingHolder> onBindListener_epoxyGeneratedModel;

  private OnModelUnboundListener<NewNotificationItemModel_, DataBindingEpoxyModel.DataBindingHolder> onUnbindListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<NewNotificationItemModel_, DataBindingEpoxyModel.DataBindingHolder> onVisibilityChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<NewNotificationItemModel_, DataBindingEpoxyModel.DataBindingHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;

  /**
   * The fields from title through action2Visibility are the layout's data variables; each setter
   * writes one of them and returns this so calls can be chained.
   */
  private String title;

  private Spanned message;

  private String date;

  private int color;

  /**
   * Only whether icon is null counts in equals, hashCode and the diff rebind, so replacing one
   * non-null Drawable with another is not seen as a change.
   */
  private Drawable icon;

  private String action;

  private String action2;

  /**
   * Both click listeners follow the same presence-only rule as icon: two different non-null
   * listeners compare equal.
   */
  private View.OnClickListener onClickListener;

  private View.OnClickListener onClickListener2;

  private int actionVisibility;

  private int action2Visibility;

  public NewNotificationItemModel_() {
    super();
  }

  @Override
  public void unbind(DataBindingEpoxyModel.DataBindingHolder holder) {
    // The unbind listener, if any, is told only after the base class has unbound the holder.
    super.unbind(holder);
    if (onUnbindListener_epoxyGeneratedModel != null) {
      onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  public NewNotificationItemModel_ setDate(String date) {
    // onMutation runs before the field is written so Epoxy can reject edits to a model that is
    // already added to a controller; every setter in this class follows this order.
    this.onMutation();
    this.date = date;
    return this;
  }

  public NewNotificationItemModel_ setTitle(String title) {
    this.onMutation();
    this.title = title;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof NewNotificationItemModel_)) {
      return false;
    }
    // Base-class state is compared before any field here, so models that differ in it are unequal
    // whatever their fields hold.
    if (!super.equals(o)) {
      return false;
    }
    NewNotificationItemModel_ that = (NewNotificationItemModel_) o;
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
    // String and Spanned fields use null-safe equals: both null counts as equal, and one null with
    // one set does not.
    if (title != null ? !title.equals(that.title) : that.title != null) {
      return false;
    }
    if (message != null ? !message.equals(that.message) : that.message != null) {
      return false;
    }
    if (date != null ? !date.equals(that.date) : that.date != null) {
      return false;
    }
    if (color != that.color) {
      return false;
    }
    if ((icon == null) != (that.icon == null)) {
      return false;
    }
    if (action != null ? !action.equals(that.action) : that.action != null) {
      return false;
    }
    if (action2 != null ? !action2.equals(that.action2) : that.action2 != null) {
      return false;
    }
    if ((onClickListener == null) != (that.onClickListener == null)) {
      return false;
    }
    if ((onClickListener2 == null) != (that.onClickListener2 == null)) {
      return false;
    }
    if (actionVisibility != that.actionVisibility) {
      return false;
    }
    if (action2Visibility != that.action2Visibility) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Starts from the base hash and folds in each field with a multiplier of 31, in the same order
    // as equals; int overflow simply wraps. Presence-only fields add 1 or 0. For example, if only
    // color goes from 0 to 1, the result shifts by 31 raised to the seven folds that follow it,
    // taken modulo 2^32. Any new field must be folded in here for the bind-time checks to notice
    // changes to it.
    int result = super.hashCode();
    result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (title != null ? title.hashCode() : 0);
    result = 31 * result + (message != null ? message.hashCode() : 0);
    result = 31 * result + (date != null ? date.hashCode() : 0);
    result = 31 * result + color;
    result = 31 * result + (icon != null ? 1 : 0);
    result = 31 * result + (action != null ? action.hashCode() : 0);
    result = 31 * result + (action2 != null ? action2.hashCode() : 0);
    result = 31 * result + (onClickListener != null ? 1 : 0);
    result = 31 * result + (onClickListener2 != null ? 1 : 0);
    result = 31 * result + actionVisibility;
    result = 31 * result + action2Visibility;
    return result;
  }

  @Override
  public String toString() {
    // Lists the bindable fields and then appends the base model's own string; the icon and the
    // listeners print through their own toString.
    return "ItemNewNotificationBindingModel_{"
      +"title=" + title
      +", message=" + message
      +", date=" + date
      +", color=" + color
      +", icon=" + icon
      +", action=" + action
      +", action2=" + action2
      +", onClickListener=" + onClickListener
      +", onClickListener2=" + onClickListener2
      +", actionVisibility=" + actionVisibility
      +", action2Visibility=" + action2Visibility
      +"}" + super.toString();
  }

  @Override
  public NewNotificationItemModel_ id(long id) {
    // Returns this typed as the subclass so a chain that starts with id can still reach the
    // notification setters.
    super.id(id);
    return this;
  }

  public NewNotificationItemModel_ setColor(int color) {
    this.onMutation();
    this.color = color;
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    // The model is added first; addWithDebugValidation then records the state that handlePreBind
    // and handlePostBind compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  public NewNotificationItemModel_ setAction2(String action2) {
    this.onMutation();
    this.action2 = action2;
    return this;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder lastModel, DataBindingEpoxyModel.DataBindingHolder object, int position) {
    // Runs before the binding is filled and throws if the model changed after addTo, naming the
    // adapter position in the failure.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  public NewNotificationItemModel_ setOnClickListener2(
      View.OnClickListener onClickListener2) {
    this.onMutation();
    this.onClickListener2 = onClickListener2;
    return this;
  }

  @Override
  public void handlePostBind(DataBindingEpoxyModel.DataBindingHolder object, int position) {
    // The bind listener runs before the check, so a listener that changes the model also makes
    // this check throw.
    if (onBindListener_epoxyGeneratedModel != null) {
      onBindListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public NewNotificationItemModel_ setActionVisibility(int actionVisibility) {
    this.onMutation();
    this.actionVisibility = actionVisibility;
    return this;
  }

  public NewNotificationItemModel_ setMessage(Spanned message) {
    this.onMutation();
    this.message = message;
    return this;
  }

  public NewNotificationItemModel_ setIcon(Drawable icon) {
    this.onMutation();
    this.icon = icon;
    return this;
  }

  public NewNotificationItemModel_ setAction(String action) {
    this.onMutation();
    this.action = action;
    return this;
  }

  public NewNotificationItemModel_ setOnClickListener(
      View.OnClickListener onClickListener) {
    this.onMutation();
    this.onClickListener = onClickListener;
    return this;
  }

  public NewNotificationItemModel_ setAction2Visibility(int action2Visibility) {
    this.onMutation();
    this.action2Visibility = action2Visibility;
    return this;
  }

  // The numbers are the layout's data binding variable ids.
  @Override
  protected void setDataBindingVariables(ViewDataBinding binding) {
      {
        // Full bind: each variable is set in turn, and a false return (the layout declares no
        // variable with that id) becomes an IllegalStateException; variables set before the
        // failing one stay set.
        if (!binding.setVariable(38, title)) {
            throw new IllegalStateException("The attribute title was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
      }
      {
        if (!binding.setVariable(56, message)) {
            throw new IllegalStateException("The attribute message was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
      }
      {
        if (!binding.setVariable(2, date)) {
            throw new IllegalStateException("The attribute date was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
      }
      {
        if (!binding.setVariable(31, color)) {
            throw new IllegalStateException("The attribute color was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
      }
      {
        if (!binding.setVariable(35, icon)) {
            throw new IllegalStateException("The attribute icon was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
      }
      {
        if (!binding.setVariable(12, action)) {
            throw new IllegalStateException("The attribute action was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
      }
      {
        if (!binding.setVariable(68, action2)) {
            throw new IllegalStateException("The attribute action2 was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
      }
      {
        if (!binding.setVariable(17, onClickListener)) {
            throw new IllegalStateException("The attribute onClickListener was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
      }
      {
        if (!binding.setVariable(19, onClickListener2)) {
            throw new IllegalStateException("The attribute onClickListener2 was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
      }
      {
        if (!binding.setVariable(33, actionVisibility)) {
            throw new IllegalStateException("The attribute actionVisibility was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
      }
      {
        if (!binding.setVariable(59, action2Visibility)) {
            throw new IllegalStateException("The attribute action2Visibility was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
      }
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding binding, EpoxyModel<?> previousModel) {
    // A previous model of another class, or null, gets a full bind with layout checks. Otherwise
    // only changed values are pushed and setVariable's result is ignored. Example: previous title
    // "A" and date "d", new title "B" and date "d", so only the title variable is set.
    if (!(previousModel instanceof NewNotificationItemModel_)) {
      setDataBindingVariables(binding);
      return;
    }
    NewNotificationItemModel_ that = (NewNotificationItemModel_) previousModel;
      if (!(title == null ? that.title == null : title.equals(that.title))) {
          binding.setVariable(38, title);
      }
      if (!(message == null ? that.message == null : message.equals(that.message))) {
          binding.setVariable(56, message);
      }
      if (!(date == null ? that.date == null : date.equals(that.date))) {
          binding.setVariable(2, date);
      }
      if (color != that.color) {
          binding.setVariable(31, color);
      }
      // Uses the same presence-only test as equals, so a different non-null icon or listener
      // leaves the binding holding the previous one.
      if ((icon == null) != (that.icon == null)) {
          binding.setVariable(35, icon);
      }
      if (!(action == null ? that.action == null : action.equals(that.action))) {
          binding.setVariable(12, action);
      }
      if (!(action2 == null ? that.action2 == null : action2.equals(that.action2))) {
          binding.setVariable(68, action2);
      }
      if ((onClickListener == null) != (that.onClickListener == null)) {
          binding.setVariable(17, onClickListener);
      }
      if ((onClickListener2 == null) != (that.onClickListener2 == null)) {
          binding.setVariable(19, onClickListener2);
      }
      if (actionVisibility != that.actionVisibility) {
          binding.setVariable(33, actionVisibility);
      }
      if (action2Visibility != that.action2Visibility) {
          binding.setVariable(59, action2Visibility);
      }
  }

  @Override
  protected int getDefaultLayout() {
    // This layout must declare every variable set above, or the full bind throws.
    return R.layout.item_new_notification;
  }
}
