/*
 * Binds one item_course_file row from three strings, an extension, a name and a date, plus a click
 * listener. Changes pass through onMutation; addTo registers the model with its controller and
 * stores a hashCode that handlePreBind and handlePostBind check to detect edits after adding.
 * setDataBindingVariables writes all four variables on a fresh bind, failing if the layout lacks
 * one, or only the changed ones when the previous model is also of this class.
 */
package com.caldetro.caldetro;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

/**
 * Epoxy data-binding model for R.layout.item_course_file. Each field is pushed into the layout'EpoxyModel
 * binding as one variable, and the click listener counts toward equality only by whether it is
 * set.
 */
public class ItemCourseFileModel extends DataBindingEpoxyModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>, CourseFileItem {
  /**
   * Of these four, only the bind and unbind listeners are invoked here; all of them count toward
   * equality and hashing by presence alone.
   */
  private OnModelBoundListener<ItemCourseFileModel, DataBindingEpoxyModel.DataBindingHolder> onBindListener;
  private OnModelUnboundListener<ItemCourseFileModel, DataBindingEpoxyModel.DataBindingHolder> onUnbindListener;
  private OnModelVisibilityChangedListener<ItemCourseFileModel, DataBindingEpoxyModel.DataBindingHolder> onVisibilityChangedListener;
  private OnModelVisibilityStateChangedListener<ItemCourseFileModel, DataBindingEpoxyModel.DataBindingHolder> onVisibilityStateChangedListener;
  private String fileExtension;
  private String fileName;
  private String fileDate;
  private View.OnClickListener onClickListener;

  @Override
  public void unbind(DataBindingEpoxyModel.DataBindingHolder holder) {
    // The base unbind happens before the unbind listener, if set, is told about this model and
    // holder.
    super.unbind(holder);
    if (onUnbindListener != null) {
      onUnbindListener.onModelUnbound(this, holder);
    }
  }


  /**
   * Setters return this so calls can be chained, and each calls onMutation() before storing the value.
   */
  public ItemCourseFileModel setFileName(String fileName) {
    // onMutation comes first so Epoxy can refuse the change while the model still holds its old
    // name, if it was already added to a controller.
    onMutation();
    this.fileName = fileName;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ItemCourseFileModel)) return false;
    // super.equals covers the base model's state, so two file models with different ids are
    // unequal even when every field below matches.
    if (!super.equals(o)) return false;
    ItemCourseFileModel that = (ItemCourseFileModel) o;
    // Only nullness is compared for listeners: two models holding different non-null listeners
    // still pass these checks.
    if ((onBindListener == null) != (that.onBindListener == null)) {
      return false;
    }
    if ((onUnbindListener == null) != (that.onUnbindListener == null)) {
      return false;
    }
    if ((onVisibilityChangedListener == null) != (that.onVisibilityChangedListener == null)) {
      return false;
    }
    if ((onVisibilityStateChangedListener == null) != (that.onVisibilityStateChangedListener == null)) {
      return false;
    }
    // Strings are compared null-safely, so two null extensions are equal while null against any
    // string is not.
    if (fileExtension != null ? !fileExtension.equals(that.fileExtension) : that.fileExtension != null) {
      return false;
    }
    if (fileName != null ? !fileName.equals(that.fileName) : that.fileName != null) {
      return false;
    }
    if (fileDate != null ? !fileDate.equals(that.fileDate) : that.fileDate != null) {
      return false;
    }
    if ((onClickListener == null) != (that.onClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Follows equals in the same order so equal models hash alike; a null string adds 0 and a set
    // listener 1, e.g. base hash h with only a click listener set ends as
    // 31*(31*(31*(31*h*31*31*31)))... ×31 + 1 after the last step, each earlier step multiplying
    // by 31.
    int result = super.hashCode();
    result = 31 * result + (onBindListener != null ? 1 : 0);
    result = 31 * result + (onUnbindListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (fileExtension != null ? fileExtension.hashCode() : 0);
    result = 31 * result + (fileName != null ? fileName.hashCode() : 0);
    result = 31 * result + (fileDate != null ? fileDate.hashCode() : 0);
    result = 31 * result + (onClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists the three strings and the click listener, then appends the base model's text; the
    // model listeners are left out.
    return "ItemCourseFileBindingModel_{"
        + "fileExtension=" + fileExtension
        + ", fileName=" + fileName
        + ", fileDate=" + fileDate
        + ", onClickListener=" + onClickListener
        + "}" + super.toString();
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.item_course_file;
  }

  /**
   * Goes through setModelId, so both ways of setting the id end at super.id(id).
   */
  @Override
  public ItemCourseFileModel id(long id) {
    setModelId(id);
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    // After the controller takes the model, addWithDebugValidation stores the controller and
    // current hashCode used by the bind checks.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  public ItemCourseFileModel setFileExtension(String fileExtension) {
    onMutation();
    this.fileExtension = fileExtension;
    return this;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder viewHolder, DataBindingEpoxyModel.DataBindingHolder previouslyBoundModel, int position) {
  // Throws with the position if the hashCode no longer matches the value stored at addTo, that is,
  // if the model changed after being added.
  validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(DataBindingEpoxyModel.DataBindingHolder holder, int position) {
    // The bind listener, if any, runs with this model, holder and position, and the following
    // check catches any change made during the bind.
    if (onBindListener != null) {
      onBindListener.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public ItemCourseFileModel setFileDate(String fileDate) {
    onMutation();
    this.fileDate = fileDate;
    return this;
  }

  public ItemCourseFileModel setOnClickListener(View.OnClickListener onClickListener) {
    onMutation();
    this.onClickListener = onClickListener;
    return this;
  }

  public ItemCourseFileModel setModelId(long id) {
    // Goes to super.id directly because id() is overridden to call this method.
    super.id(id);
    return this;
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding multiplexDataBinding) {
    // setVariable takes the binding variable id for each field and returns false when the layout
    // has no such variable, which is turned into an exception; a failure stops the remaining
    // writes.
    if (!multiplexDataBinding.setVariable(42, fileExtension)) {
      throw new IllegalStateException("The attribute fileExtension was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!multiplexDataBinding.setVariable(3, fileName)) {
      throw new IllegalStateException("The attribute fileName was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!multiplexDataBinding.setVariable(54, fileDate)) {
      throw new IllegalStateException("The attribute fileDate was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!multiplexDataBinding.setVariable(17, onClickListener)) {
      throw new IllegalStateException("The attribute onClickListener was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding multiplexDataBinding,
      EpoxyModel<?> previousModel) {
    // Any other previous model type, or null, falls back to writing every variable with the
    // checks.
    if (!(previousModel instanceof ItemCourseFileModel)) {
      setDataBindingVariables(multiplexDataBinding);
      return;
    }
    ItemCourseFileModel that = (ItemCourseFileModel) previousModel;
    // Each string is rewritten only when it differs from the previous model's, null-safely, and
    // setVariable's return value is ignored here.
    if (fileExtension != null ? !fileExtension.equals(that.fileExtension) : that.fileExtension != null) {
      multiplexDataBinding.setVariable(42, fileExtension);
    }
    if (fileName != null ? !fileName.equals(that.fileName) : that.fileName != null) {
      multiplexDataBinding.setVariable(3, fileName);
    }
    if (fileDate != null ? !fileDate.equals(that.fileDate) : that.fileDate != null) {
      multiplexDataBinding.setVariable(54, fileDate);
    }
    // Rewritten only when one model has a listener and the other has none; when both have one, the
    // binding keeps its current listener.
    if ((onClickListener == null) != (that.onClickListener == null)) {
      multiplexDataBinding.setVariable(17, onClickListener);
    }
  }

}
