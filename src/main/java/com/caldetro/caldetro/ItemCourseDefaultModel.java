/*
 * Holds the data for one item_course_default row, an image URL, an int placeholder, a course name
 * and source, and a click listener, and writes them into the row's data binding. Setters pass
 * through onMutation, addTo registers the model and records its hashCode, and the pre- and
 * post-bind hooks compare against that record to catch later edits. A first bind writes every
 * variable and fails on any the layout lacks, while a rebind against an earlier model of this
 * class writes only the fields that differ.
 */
package com.caldetro.caldetro;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.GeneratedModel;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;

/**
 * Epoxy data-binding model for R.layout.item_course_default. Each field is pushed into the
 * layout'EpoxyModel binding as one variable, and listeners count toward equality only by whether they are
 * set.
 */
public class ItemCourseDefaultModel extends com.airbnb.epoxy.DataBindingEpoxyModel implements GeneratedModel<com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder>, BindingMarker {
  /**
   * The bind and unbind listeners are called from the hooks below; all four listener fields count
   * in equals and hashCode only by whether they are null.
   */
  private OnModelBoundListener<ItemCourseDefaultModel, DataBindingEpoxyModel.DataBindingHolder> onBindListener;
  private OnModelUnboundListener<ItemCourseDefaultModel, DataBindingEpoxyModel.DataBindingHolder> onUnbindListener;
  private OnModelVisibilityChangedListener<ItemCourseDefaultModel, DataBindingEpoxyModel.DataBindingHolder> onVisibilityChangedListener;
  private OnModelVisibilityStateChangedListener<ItemCourseDefaultModel, DataBindingEpoxyModel.DataBindingHolder> onVisibilityStateChangedListener;
  private String imageUrl;
  /**
   * A primitive int, so an unset placeholder is 0 rather than null and is compared and hashed by
   * value.
   */
  private int placeHolder;
  private String courseName;
  private String courseSource;
  private View.OnClickListener onClickListener;

  @Override
  public void unbind(DataBindingEpoxyModel.DataBindingHolder holder) {
    // The superclass unbind runs first, then the unbind listener, if one is set, receives this
    // model and the holder.
    super.unbind(holder);
    if (onUnbindListener != null) {
      onUnbindListener.onModelUnbound(this, holder);
    }
  }


  /**
   * Setters return this so calls can be chained, and each calls onMutation() before storing the value.
   */
  public ItemCourseDefaultModel setImageUrl(String imageUrl) {
    // onMutation runs before the assignment so that Epoxy can reject a change to a model already
    // added to a controller before the old value is lost.
    onMutation();
    this.imageUrl = imageUrl;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    // Identity is a shortcut; the instanceof test also rejects null, and super.equals compares the
    // base model's own state before any field here is read.
    if (o == this) return true;
    if (!(o instanceof ItemCourseDefaultModel)) return false;
    if (!super.equals(o)) return false;
    ItemCourseDefaultModel that = (ItemCourseDefaultModel) o;
    // Listeners match when both are null or both are set, whatever the instances, so swapping one
    // click handler for another leaves two models equal.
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
    // Null-safe string test: both null counts as equal, one null as different.
    if (imageUrl != null ? !imageUrl.equals(that.imageUrl) : that.imageUrl != null) {
      return false;
    }
    if (placeHolder != that.placeHolder) {
      return false;
    }
    if (courseName != null ? !courseName.equals(that.courseName) : that.courseName != null) {
      return false;
    }
    if (courseSource != null ? !courseSource.equals(that.courseSource) : that.courseSource != null) {
      return false;
    }
    if ((onClickListener == null) != (that.onClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals field by field in the same order, so equal models hash the same; each
    // listener adds 1 if set and 0 if not, e.g. with base hash h and only a bind listener set, the
    // first step gives 31*h + 1.
    int result = super.hashCode();
    result = 31 * result + (onBindListener != null ? 1 : 0);
    result = 31 * result + (onUnbindListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
    result = 31 * result + placeHolder;
    result = 31 * result + (courseName != null ? courseName.hashCode() : 0);
    result = 31 * result + (courseSource != null ? courseSource.hashCode() : 0);
    result = 31 * result + (onClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints the data fields and the click listener but none of the four model listeners, then the
    // base model's text.
    return "ItemCourseDefaultBindingModel_{"
        + "imageUrl=" + imageUrl
        + ", placeHolder=" + placeHolder
        + ", courseName=" + courseName
        + ", courseSource=" + courseSource
        + ", onClickListener=" + onClickListener
        + "}" + super.toString();
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.item_course_default;
  }

  /**
   * Goes through setModelId, so both ways of setting the id end at super.id(id).
   */
  @Override
  public ItemCourseDefaultModel id(long id) {
    setModelId(id);
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    // super.addTo hands the model to the controller, and addWithDebugValidation records that
    // controller and the current hashCode for the later state checks.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  public ItemCourseDefaultModel setCourseSource(String courseSource) {
    onMutation();
    this.courseSource = courseSource;
    return this;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder viewHolder, DataBindingEpoxyModel.DataBindingHolder previouslyBoundModel, int position) {
  // Compares the current hashCode with the one recorded at addTo and throws, naming the position,
  // if a setter ran after the model was added.
  validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(DataBindingEpoxyModel.DataBindingHolder holder, int position) {
    // The bind listener gets this model, the holder and the position; the check after it catches
    // changes made during binding, including by that listener.
    if (onBindListener != null) {
      onBindListener.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public ItemCourseDefaultModel setPlaceHolder(int placeHolder) {
    onMutation();
    this.placeHolder = placeHolder;
    return this;
  }

  public ItemCourseDefaultModel setCourseName(String courseName) {
    onMutation();
    this.courseName = courseName;
    return this;
  }

  public ItemCourseDefaultModel setOnClickListener(View.OnClickListener onClickListener) {
    onMutation();
    this.onClickListener = onClickListener;
    return this;
  }

  public ItemCourseDefaultModel setModelId(long id) {
    // Calls super.id rather than id(), since the overridden id() delegates here and would recurse.
    super.id(id);
    return this;
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding multiplexDataBinding) {
    // Each integer is the binding variable id for its field; setVariable returns false when the
    // layout declares no such variable, and the first missing one throws, leaving later variables
    // unset.
    if (!multiplexDataBinding.setVariable(44, imageUrl)) {
      throw new IllegalStateException("The attribute imageUrl was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!multiplexDataBinding.setVariable(14, placeHolder)) {
      throw new IllegalStateException("The attribute placeHolder was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!multiplexDataBinding.setVariable(18, courseName)) {
      throw new IllegalStateException("The attribute courseName was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!multiplexDataBinding.setVariable(39, courseSource)) {
      throw new IllegalStateException("The attribute courseSource was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!multiplexDataBinding.setVariable(17, onClickListener)) {
      throw new IllegalStateException("The attribute onClickListener was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding multiplexDataBinding,
      EpoxyModel<?> previousModel) {
    // With no earlier model of this class, including a null previous model, the binding gets the
    // full, checked write.
    if (!(previousModel instanceof ItemCourseDefaultModel)) {
      setDataBindingVariables(multiplexDataBinding);
      return;
    }
    ItemCourseDefaultModel that = (ItemCourseDefaultModel) previousModel;
    // Only fields that differ from the previous model are written, and setVariable's result is not
    // checked on this path.
    if (imageUrl != null ? !imageUrl.equals(that.imageUrl) : that.imageUrl != null) {
      multiplexDataBinding.setVariable(44, imageUrl);
    }
    if (placeHolder != that.placeHolder) {
      multiplexDataBinding.setVariable(14, placeHolder);
    }
    if (courseName != null ? !courseName.equals(that.courseName) : that.courseName != null) {
      multiplexDataBinding.setVariable(18, courseName);
    }
    if (courseSource != null ? !courseSource.equals(that.courseSource) : that.courseSource != null) {
      multiplexDataBinding.setVariable(39, courseSource);
    }
    // The listener is written only when it goes from set to unset or back; if both models have
    // one, the binding keeps the listener it already holds.
    if ((onClickListener == null) != (that.onClickListener == null)) {
      multiplexDataBinding.setVariable(17, onClickListener);
    }
  }

}
