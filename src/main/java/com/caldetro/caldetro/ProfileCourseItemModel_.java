/*
 * Binds a course code and a course name into the item_profile_course layout as an Epoxy
 * data-binding list item. Callers chain the two setters, each of which calls onMutation first, and
 * then add the model with addTo. The pre- and post-bind hooks compare hashCode with the value
 * recorded when the model was added and throw if either string changed in between. A rebind
 * against a previous model of this class sets only the strings that differ.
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
 * ProfileCourseMarker has no members and adds only a type to this model.
 */
public class ProfileCourseItemModel_
    extends DataBindingEpoxyModel
    implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>,
    ProfileCourseMarker {
  /**
   * equals and hashCode look only at whether each listener slot is null.
   */
  private OnModelBoundListener<ProfileCourseItemModel_, DataBindingEpoxyModel.DataBindingHolder> onBindListener_epoxyGeneratedModel;

  private OnModelUnboundListener<ProfileCourseItemModel_, DataBindingEpoxyModel.DataBindingHolder> onUnbindListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<ProfileCourseItemModel_, DataBindingEpoxyModel.DataBindingHolder> onVisibilityChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<ProfileCourseItemModel_, DataBindingEpoxyModel.DataBindingHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;

  private String courseCode;

  private String courseName;

  public ProfileCourseItemModel_() {
    super();
  }

  @Override
  public void unbind(DataBindingEpoxyModel.DataBindingHolder holder) {
    super.unbind(holder);
    // The unbind listener, if any, is called after the base class has unbound the holder.
    if (onUnbindListener_epoxyGeneratedModel != null) {
      onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ProfileCourseItemModel_)) {
      return false;
    }
    // Base-class state must match before the course strings are compared.
    if (!super.equals(o)) {
      return false;
    }
    ProfileCourseItemModel_ that = (ProfileCourseItemModel_) o;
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
    // Both strings are compared null-safely: two nulls match, and one null with one set does not.
    if (courseCode != null ? !courseCode.equals(that.courseCode) : that.courseCode != null) {
      return false;
    }
    if (courseName != null ? !courseName.equals(that.courseName) : that.courseName != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // courseCode is folded in before courseName, so it ends up multiplied by 31 once more. With
    // base hash h, no listeners, courseCode "A" (hash 65) and courseName null, the result is
    // 887503681·h + 2015, wrapping on int overflow. Swapping the two values therefore usually
    // changes the hash.
    int result = super.hashCode();
    result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (courseCode != null ? courseCode.hashCode() : 0);
    result = 31 * result + (courseName != null ? courseName.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ItemProfileCourseBindingModel_{"
      + "courseCode=" + courseCode
      + ", courseName=" + courseName
      + "}"
      + super.toString();
  }

  @Override
  public ProfileCourseItemModel_ id(long id) {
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

  public ProfileCourseItemModel_ setCourseName(String courseName) {
    // onMutation runs before the write so Epoxy can reject a change to a model already added to a
    // controller.
    this.onMutation();
    this.courseName = courseName;
    return this;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder lastModel, DataBindingEpoxyModel.DataBindingHolder object,
                                    int position) {
    // Throws before binding if either course string was changed after addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(DataBindingEpoxyModel.DataBindingHolder object,
                   int position) {
    // The bind listener runs before the check, so a model change made inside it is caught.
    if (onBindListener_epoxyGeneratedModel != null) {
      onBindListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public ProfileCourseItemModel_ setCourseCode(String courseCode) {
    this.onMutation();
    this.courseCode = courseCode;
    return this;
  }

  // The numbers are the layout's data binding variable ids.
  @Override
  protected void setDataBindingVariables(ViewDataBinding binding) {
      {
        // A false return means the layout has no variable with this id; binding stops with an
        // IllegalStateException, and courseCode may already be set when courseName fails.
        if (!binding.setVariable(34, courseCode)) {
            throw new IllegalStateException("The attribute courseCode was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
          }
      }
      {
        if (!binding.setVariable(18, courseName)) {
            throw new IllegalStateException("The attribute courseName was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
          }
      }
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding binding, EpoxyModel<?> previousModel) {
    // A previous model of another class, or null, gets the full, checked bind. Otherwise each
    // string is pushed only if it differs from the previous model, and setVariable's result is
    // ignored. Example: previous code "A" and name "X", new code "A" and name "Y", so only the
    // name is set.
    if (!(previousModel instanceof ProfileCourseItemModel_)) {
      setDataBindingVariables(binding);
      return;
    }
    ProfileCourseItemModel_ that = (ProfileCourseItemModel_) previousModel;
      if (!(courseCode == null ? that.courseCode == null : courseCode.equals(that.courseCode))) {
          binding.setVariable(34, courseCode);
    }
      if (!(courseName == null ? that.courseName == null : courseName.equals(that.courseName))) {
          binding.setVariable(18, courseName);
    }
  }

  @Override
  protected int getDefaultLayout() {
    // The layout must declare both variables set above, or the full bind throws.
    return R.layout.item_profile_course;
  }
}
