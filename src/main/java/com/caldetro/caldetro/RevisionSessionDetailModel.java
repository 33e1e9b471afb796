/*
 * Defines a data-binding list item that fills the item_revision_session_detail layout with a
 * course name, tutor name and image URL, a background image URL or placeholder, a location, a
 * date-time text and a click listener. Each setter calls onMutation before storing and returns the
 * model for chaining. Pre- and post-bind hooks then verify that nothing changed after the model
 * was added to a controller or while it was bound. equals and hashCode compare the seven data
 * fields by value, but compare the click listener and the four lifecycle listeners only by whether
 * they are set. Binding sets all eight layout variables on a first bind and, against a previous
 * model of this type, only those that differ.
 */
package com.caldetro.caldetro;

import android.view.View;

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

public class RevisionSessionDetailModel extends DataBindingEpoxyModel
    implements GeneratedModel<DataBindingHolder>, ProfileModelMarker {

  private OnModelBoundListener<RevisionSessionDetailModel, DataBindingHolder> boundListener;

  private OnModelUnboundListener<RevisionSessionDetailModel, DataBindingHolder> unboundListener;

  private OnModelVisibilityStateChangedListener<RevisionSessionDetailModel, DataBindingHolder> visibilityStateListener;

  private OnModelVisibilityChangedListener<RevisionSessionDetailModel, DataBindingHolder> visibilityListener;

  private String courseName;

  private String tutorName;

  private String tutorImageUrl;

  private String backImageUrl;

  /**
   * Boxed so the placeholder can be null; it is compared with equals rather than ==, so equal
   * values held in different Integer objects still match.
   */
  private Integer backImagePlaceHolder;

  private String locationName;

  private String dateTime;

  /**
   * Compared only by presence in equals, hashCode and the diff bind, so swapping one non-null
   * listener for another is not seen as a change.
   */
  private View.OnClickListener onClickListener;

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
    if (!(o instanceof RevisionSessionDetailModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    RevisionSessionDetailModel that = (RevisionSessionDetailModel) o;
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
    if (courseName != null ? !courseName.equals(that.courseName) : that.courseName != null) {
      return false;
    }
    if (tutorName != null ? !tutorName.equals(that.tutorName) : that.tutorName != null) {
      return false;
    }
    if (tutorImageUrl != null ? !tutorImageUrl.equals(that.tutorImageUrl) : that.tutorImageUrl != null) {
      return false;
    }
    if (backImageUrl != null ? !backImageUrl.equals(that.backImageUrl) : that.backImageUrl != null) {
      return false;
    }
    if (backImagePlaceHolder != null ? !backImagePlaceHolder.equals(that.backImagePlaceHolder) : that.backImagePlaceHolder != null) {
      return false;
    }
    if (locationName != null ? !locationName.equals(that.locationName) : that.locationName != null) {
      return false;
    }
    if (dateTime != null ? !dateTime.equals(that.dateTime) : that.dateTime != null) {
      return false;
    }
    if ((onClickListener == null) != (that.onClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Fields are folded in declaration order. For example, with super.hashCode() = h and every
    // field null except courseName = "A" (hash 65), the result is h·31^12 + 65·31^7, wrapping on
    // int overflow.
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateListener != null ? 1 : 0);
    result = 31 * result + (visibilityListener != null ? 1 : 0);
    result = 31 * result + (courseName != null ? courseName.hashCode() : 0);
    result = 31 * result + (tutorName != null ? tutorName.hashCode() : 0);
    result = 31 * result + (tutorImageUrl != null ? tutorImageUrl.hashCode() : 0);
    result = 31 * result + (backImageUrl != null ? backImageUrl.hashCode() : 0);
    result = 31 * result + (backImagePlaceHolder != null ? backImagePlaceHolder.hashCode() : 0);
    result = 31 * result + (locationName != null ? locationName.hashCode() : 0);
    result = 31 * result + (dateTime != null ? dateTime.hashCode() : 0);
    result = 31 * result + (onClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ItemRevisionSessionDetailBindingModel_{"
        + "courseName=" + courseName
        + ", tutorName=" + tutorName
        + ", tutorImageUrl=" + tutorImageUrl
        + ", backImageUrl=" + backImageUrl
        + ", backImagePlaceHolder=" + backImagePlaceHolder
        + ", locationName=" + locationName
        + ", dateTime=" + dateTime
        + ", onClickListener=" + onClickListener
        + "}"
        + super.toString();
  }

  /**
   * Overridden only to narrow the return type, so id can be chained with the setters below.
   */
  @Override
  public RevisionSessionDetailModel id(long id) {
    super.id(id);
    return this;
  }

  /**
   * Adds the model to the controller, then through addWithDebugValidation lets the base class
   * record the state that the pre- and post-bind checks compare against.
   */
  @Override
  public void addTo(EpoxyController modelCollector) {
    super.addTo(modelCollector);
    addWithDebugValidation(modelCollector);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder,
      final DataBindingHolder holder, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final DataBindingHolder holder,
      final int position) {
    // The bound listener runs before the second check, so a listener that changes the model makes
    // that check fail.
    if (boundListener != null) {
      boundListener.onModelBound(this, holder, position);
    }

    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Every setter accepts null, and the full bind passes null on to the layout unchanged.
   */
  public RevisionSessionDetailModel setCourseName(String courseName) {
    onMutation();
    this.courseName = courseName;
    return this;
  }

  public RevisionSessionDetailModel setTutorName(String tutorName) {
    onMutation();
    this.tutorName = tutorName;
    return this;
  }

  public RevisionSessionDetailModel setTutorImageUrl(String tutorImageUrl) {
    onMutation();
    this.tutorImageUrl = tutorImageUrl;
    return this;
  }

  public RevisionSessionDetailModel setBackImageUrl(String backImageUrl) {
    onMutation();
    this.backImageUrl = backImageUrl;
    return this;
  }

  public RevisionSessionDetailModel setBackImagePlaceHolder(Integer backImagePlaceHolder) {
    onMutation();
    this.backImagePlaceHolder = backImagePlaceHolder;
    return this;
  }

  public RevisionSessionDetailModel setLocationName(String locationName) {
    onMutation();
    this.locationName = locationName;
    return this;
  }

  public RevisionSessionDetailModel setDateTime(String dateTime) {
    onMutation();
    this.dateTime = dateTime;
    return this;
  }

  public RevisionSessionDetailModel setOnClickListener(
      View.OnClickListener onClickListener) {
    onMutation();
    this.onClickListener = onClickListener;
    return this;
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding viewDataBinding) {
    // Variables are checked in field order, and the first one missing from the layout throws,
    // leaving the later ones unset, so the layout must declare all eight.
    if (!viewDataBinding.setVariable(BR.courseName, courseName)) {
      throw new IllegalStateException("The attribute courseName was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!viewDataBinding.setVariable(BR.tutorName, tutorName)) {
      throw new IllegalStateException("The attribute tutorName was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!viewDataBinding.setVariable(BR.tutorImageUrl, tutorImageUrl)) {
      throw new IllegalStateException("The attribute tutorImageUrl was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!viewDataBinding.setVariable(BR.backImageUrl, backImageUrl)) {
      throw new IllegalStateException("The attribute backImageUrl was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!viewDataBinding.setVariable(BR.backImagePlaceHolder, backImagePlaceHolder)) {
      throw new IllegalStateException("The attribute backImagePlaceHolder was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!viewDataBinding.setVariable(BR.locationName, locationName)) {
      throw new IllegalStateException("The attribute locationName was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!viewDataBinding.setVariable(BR.dateTime, dateTime)) {
      throw new IllegalStateException("The attribute dateTime was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!viewDataBinding.setVariable(BR.onClickListener, onClickListener)) {
      throw new IllegalStateException("The attribute onClickListener was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
  }

  @Override
  protected void setDataBindingVariables(final ViewDataBinding binding, final EpoxyModel<?> previousModel) {
    // Any previous model of another type, including null, falls back to the full bind, since
    // instanceof is false for null.
    if (!(previousModel instanceof RevisionSessionDetailModel)) {
      setDataBindingVariables(binding);
      return;
    }
    RevisionSessionDetailModel that = (RevisionSessionDetailModel) previousModel;
    if (courseName != null ? !courseName.equals(that.courseName) : that.courseName != null) {
      binding.setVariable(BR.courseName, courseName);
    }
    if (tutorName != null ? !tutorName.equals(that.tutorName) : that.tutorName != null) {
      binding.setVariable(BR.tutorName, tutorName);
    }
    if (tutorImageUrl != null ? !tutorImageUrl.equals(that.tutorImageUrl) : that.tutorImageUrl != null) {
      binding.setVariable(BR.tutorImageUrl, tutorImageUrl);
    }
    if (backImageUrl != null ? !backImageUrl.equals(that.backImageUrl) : that.backImageUrl != null) {
      binding.setVariable(BR.backImageUrl, backImageUrl);
    }
    if (backImagePlaceHolder != null ? !backImagePlaceHolder.equals(that.backImagePlaceHolder) : that.backImagePlaceHolder != null) {
      binding.setVariable(BR.backImagePlaceHolder, backImagePlaceHolder);
    }
    if (locationName != null ? !locationName.equals(that.locationName) : that.locationName != null) {
      binding.setVariable(BR.locationName, locationName);
    }
    if (dateTime != null ? !dateTime.equals(that.dateTime) : that.dateTime != null) {
      binding.setVariable(BR.dateTime, dateTime);
    }
    // Only a switch between null and non-null rebinds the listener. Replacing one non-null
    // listener with another leaves the earlier one in the view, and equals also treats the two
    // models as equal.
    if ((onClickListener == null) != (that.onClickListener == null)) {
      binding.setVariable(BR.onClickListener, onClickListener);
    }
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.item_revision_session_detail;
  }
}
