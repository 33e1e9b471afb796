/*
 * Holds one item_student_course row: a course name, source, symbol and rate, an image URL, a
 * nullable Integer placeholder, and separate click and delete listeners, and writes them into the
 * row's data binding. Every setter passes through onMutation, addTo records the controller and a
 * hashCode, and both bind hooks throw if the hashCode has drifted since then. A fresh bind writes
 * all eight variables and throws on the first one the layout lacks; a rebind against an earlier
 * model of this class writes only the variables whose values differ. equals and hashCode weigh the
 * listeners only by whether they are set.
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
 * Epoxy data-binding model for R.layout.item_student_course. Each field is pushed into the
 * layout'EpoxyModel binding as one variable, and the two click listeners count toward equality only by
 * whether they are set.
 */
public class ItemStudentCourseModel extends DataBindingEpoxyModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>, StudentCourseItem {
  /**
   * The bind and unbind listeners are called from the hooks below; all four are compared and
   * hashed only by whether they are null.
   */
  private OnModelBoundListener<ItemStudentCourseModel, DataBindingEpoxyModel.DataBindingHolder> onBindListener;
  private OnModelUnboundListener<ItemStudentCourseModel, DataBindingEpoxyModel.DataBindingHolder> onUnbindListener;
  private OnModelVisibilityChangedListener<ItemStudentCourseModel, DataBindingEpoxyModel.DataBindingHolder> onVisibilityChangedListener;
  private OnModelVisibilityStateChangedListener<ItemStudentCourseModel, DataBindingEpoxyModel.DataBindingHolder> onVisibilityStateChangedListener;
  private String courseName;
  private String courseSource;
  private String courseSymbol;
  private String courseRate;
  private String imageUrl;
  /**
   * A boxed Integer, so unlike a primitive it can be null, and it is compared with equals rather
   * than ==.
   */
  private Integer placeHolder;
  /**
   * Both listeners count in equality only by presence, so two models with different click or
   * delete handlers but the same data are equal.
   */
  private View.OnClickListener onClickListener;
  private View.OnClickListener onDeleteListener;

  @Override
  public void unbind(DataBindingEpoxyModel.DataBindingHolder holder) {
    // The unbind listener, if present, is notified after the base unbind completes.
    super.unbind(holder);
    if (onUnbindListener != null) {
      onUnbindListener.onModelUnbound(this, holder);
    }
  }


  /**
   * Setters return this so calls can be chained, and each calls onMutation() before storing the value.
   */
  public ItemStudentCourseModel setImageUrl(String imageUrl) {
    // onMutation precedes the assignment so Epoxy can reject a change to a model already added to
    // a controller while the old URL is still stored.
    onMutation();
    this.imageUrl = imageUrl;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    // The identity shortcut comes first; instanceof also returns false for null, and super.equals
    // compares the base model's state before the fields here.
    if (o == this) return true;
    if (!(o instanceof ItemStudentCourseModel)) return false;
    if (!super.equals(o)) return false;
    ItemStudentCourseModel that = (ItemStudentCourseModel) o;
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
    // Each string is compared null-safely: both null count as equal, one null as different.
    if (courseName != null ? !courseName.equals(that.courseName) : that.courseName != null) {
      return false;
    }
    if (courseSource != null ? !courseSource.equals(that.courseSource) : that.courseSource != null) {
      return false;
    }
    if (courseSymbol != null ? !courseSymbol.equals(that.courseSymbol) : that.courseSymbol != null) {
      return false;
    }
    if (courseRate != null ? !courseRate.equals(that.courseRate) : that.courseRate != null) {
      return false;
    }
    if (imageUrl != null ? !imageUrl.equals(that.imageUrl) : that.imageUrl != null) {
      return false;
    }
    // Integer equals compares values, so two separately boxed 5s match; a null placeholder only
    // matches another null.
    if (placeHolder != null ? !placeHolder.equals(that.placeHolder) : that.placeHolder != null) {
      return false;
    }
    // Click and delete listeners are checked independently, so a model with only a delete listener
    // differs from one with only a click listener.
    if ((onClickListener == null) != (that.onClickListener == null)) {
      return false;
    }
    if ((onDeleteListener == null) != (that.onDeleteListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Uses the same fields in the same order as equals so equal models hash alike; a null string
    // or placeholder adds 0 and each set listener adds 1, e.g. base hash h with only a bind
    // listener set gives 31*h + 1 at the first step.
    int result = super.hashCode();
    result = 31 * result + (onBindListener != null ? 1 : 0);
    result = 31 * result + (onUnbindListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (courseName != null ? courseName.hashCode() : 0);
    result = 31 * result + (courseSource != null ? courseSource.hashCode() : 0);
    result = 31 * result + (courseSymbol != null ? courseSymbol.hashCode() : 0);
    result = 31 * result + (courseRate != null ? courseRate.hashCode() : 0);
    result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
    result = 31 * result + (placeHolder != null ? placeHolder.hashCode() : 0);
    result = 31 * result + (onClickListener != null ? 1 : 0);
    result = 31 * result + (onDeleteListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists the data fields and both click listeners, then the base model's text; the four model
    // listeners are not printed.
    return "ItemStudentCourseBindingModel_{"
        + "courseName=" + courseName
        + ", courseSource=" + courseSource
        + ", courseSymbol=" + courseSymbol
        + ", courseRate=" + courseRate
        + ", imageUrl=" + imageUrl
        + ", placeHolder=" + placeHolder
        + ", onClickListener=" + onClickListener
        + ", onDeleteListener=" + onDeleteListener
        + "}" + super.toString();
  }

  @Override
  protected int getDefaultLayout() {
    // The layout used for this model when no other layout has been set.
    return R.layout.item_student_course;
  }

  /**
   * Goes through setModelId, so both ways of setting the id end at super.id(id).
   */
  @Override
  public ItemStudentCourseModel id(long id) {
    setModelId(id);
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    // Once the controller has the model, addWithDebugValidation records it and the current
    // hashCode for the bind-time checks.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  public ItemStudentCourseModel setCourseSource(String courseSource) {
    onMutation();
    this.courseSource = courseSource;
    return this;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder viewHolder, DataBindingEpoxyModel.DataBindingHolder previouslyBoundModel, int position) {
  // Throws with the position if the hashCode differs from the one recorded at addTo, meaning a
  // setter ran after adding.
  validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  public ItemStudentCourseModel setOnDeleteListener(View.OnClickListener onDeleteListener) {
    // Stored separately from onClickListener and written to its own binding variable.
    onMutation();
    this.onDeleteListener = onDeleteListener;
    return this;
  }

  @Override
  public void handlePostBind(DataBindingEpoxyModel.DataBindingHolder holder, int position) {
    // The bind listener gets this model, the holder and the position; the check that follows also
    // catches changes it makes.
    if (onBindListener != null) {
      onBindListener.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public ItemStudentCourseModel setCourseName(String courseName) {
    onMutation();
    this.courseName = courseName;
    return this;
  }

  public ItemStudentCourseModel setPlaceHolder(Integer placeHolder) {
    // Accepts null, which is later written to the binding as is.
    onMutation();
    this.placeHolder = placeHolder;
    return this;
  }

  public ItemStudentCourseModel setOnClickListener(View.OnClickListener onClickListener) {
    onMutation();
    this.onClickListener = onClickListener;
    return this;
  }

  public ItemStudentCourseModel setModelId(long id) {
    // Calls super.id because the overridden id() routes through this method and would recurse.
    super.id(id);
    return this;
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding multiplexDataBinding) {
    // Each integer is the binding variable id for its field; setVariable returns false when the
    // layout declares no such variable, and the first failure throws, leaving the rest unwritten.
    if (!multiplexDataBinding.setVariable(18, courseName)) {
      throw new IllegalStateException("The attribute courseName was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!multiplexDataBinding.setVariable(39, courseSource)) {
      throw new IllegalStateException("The attribute courseSource was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!multiplexDataBinding.setVariable(62, courseSymbol)) {
      throw new IllegalStateException("The attribute courseSymbol was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!multiplexDataBinding.setVariable(57, courseRate)) {
      throw new IllegalStateException("The attribute courseRate was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!multiplexDataBinding.setVariable(44, imageUrl)) {
      throw new IllegalStateException("The attribute imageUrl was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    // The Integer goes to the binding unchanged, null included.
    if (!multiplexDataBinding.setVariable(14, placeHolder)) {
      throw new IllegalStateException("The attribute placeHolder was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!multiplexDataBinding.setVariable(17, onClickListener)) {
      throw new IllegalStateException("The attribute onClickListener was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    // The delete listener has its own variable id, separate from the click listener's.
    if (!multiplexDataBinding.setVariable(11, onDeleteListener)) {
      throw new IllegalStateException("The attribute onDeleteListener was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding multiplexDataBinding,
      EpoxyModel<?> previousModel) {
    // Without an earlier model of this class, including a null one, every variable is written with
    // the checks.
    if (!(previousModel instanceof ItemStudentCourseModel)) {
      setDataBindingVariables(multiplexDataBinding);
      return;
    }
    ItemStudentCourseModel that = (ItemStudentCourseModel) previousModel;
    // Only values that differ from the previous model are rewritten, and setVariable's return
    // value is ignored on this path.
    if (courseName != null ? !courseName.equals(that.courseName) : that.courseName != null) {
      multiplexDataBinding.setVariable(18, courseName);
    }
    if (courseSource != null ? !courseSource.equals(that.courseSource) : that.courseSource != null) {
      multiplexDataBinding.setVariable(39, courseSource);
    }
    if (courseSymbol != null ? !courseSymbol.equals(that.courseSymbol) : that.courseSymbol != null) {
      multiplexDataBinding.setVariable(62, courseSymbol);
    }
    if (courseRate != null ? !courseRate.equals(that.courseRate) : that.courseRate != null) {
      multiplexDataBinding.setVariable(57, courseRate);
    }
    if (imageUrl != null ? !imageUrl.equals(that.imageUrl) : that.imageUrl != null) {
      multiplexDataBinding.setVariable(44, imageUrl);
    }
    // A placeholder going from 5 to null, or null to 5, counts as a change and is written.
    if (placeHolder != null ? !placeHolder.equals(that.placeHolder) : that.placeHolder != null) {
      multiplexDataBinding.setVariable(14, placeHolder);
    }
    // Each listener is rewritten only when it goes between set and unset; if both models have one,
    // the binding keeps the listener it already holds.
    if ((onClickListener == null) != (that.onClickListener == null)) {
      multiplexDataBinding.setVariable(17, onClickListener);
    }
    if ((onDeleteListener == null) != (that.onDeleteListener == null)) {
      multiplexDataBinding.setVariable(11, onDeleteListener);
    }
  }

}
