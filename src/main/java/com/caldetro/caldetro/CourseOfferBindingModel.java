/*
 * Describes one row of an Epoxy recycler list: four nullable strings and a click listener are set
 * through chained setters, then copied into the data binding of the item_course_offer layout when
 * the row is bound. Every setter calls onMutation before writing, and equals and hashCode cover
 * all of these fields, so the base class can tell when the model changed after it was added. A
 * bind either writes every variable and throws if the layout lacks one, or, given a previous model
 * of the same class, writes only the fields that differ. The optional bound and unbound listeners
 * are told after bind and after unbind.
 */
package com.caldetro.caldetro;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyController;

import com.airbnb.epoxy.DataBindingEpoxyModel;

/**
 * Meant to stay unchanged once added to a controller: the hooks below check that no field changes
 * between add and bind, or during bind.
 */
public class CourseOfferBindingModel extends com.airbnb.epoxy.DataBindingEpoxyModel implements com.airbnb.epoxy.GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>, CourseOfferMarker
{

    /**
     * The four model listeners count in equals and hashCode only by whether they are null, so two
     * models holding different listener objects still compare equal.
     */
    private OnModelBoundListener<CourseOfferBindingModel, DataBindingEpoxyModel.DataBindingHolder> onModelBoundListener;

    private OnModelUnboundListener<CourseOfferBindingModel, DataBindingEpoxyModel.DataBindingHolder> onModelUnboundListener;

    private OnModelVisibilityChangedListener<CourseOfferBindingModel, DataBindingEpoxyModel.DataBindingHolder> onModelVisibilityChangedListener;

    private OnModelVisibilityStateChangedListener<CourseOfferBindingModel, DataBindingEpoxyModel.DataBindingHolder> onModelVisibilityStateChangedListener;

    /**
     * Passed to the layout as it is; null is allowed and equals only null.
     */
    private String courseName;

    /**
     * Runs the base unbind first, then tells the unbound listener, if one is set.
     */
    @Override public void unbind(DataBindingEpoxyModel.DataBindingHolder holder) {
        super.unbind(holder);
        if (this.onModelUnboundListener != null) {
            this.onModelUnboundListener.onModelUnbound(this, holder);
        }
    }

    private String courseSource;

    public CourseOfferBindingModel setCourseSource(String courseSource) {
        this.onMutation();
        this.courseSource = courseSource;
        return this;
    }

    private String courseSymbol;

    public CourseOfferBindingModel setCourseSymbol(String courseSymbol) {
        this.onMutation();
        this.courseSymbol = courseSymbol;
        return this;
    }

    /**
     * Checks identity, type and the base class first, then each field in turn. For example,
     * courseName "A" against null is unequal, and null against null is equal. onClickListener,
     * like the model listeners, counts only by presence, so replacing one listener with another
     * keeps the models equal.
     */
    @Override public boolean equals(Object o) {
        if (o == (this)) return true;
        if (!(o instanceof CourseOfferBindingModel)) return false;
        if (!super.equals(o)) return false;
        CourseOfferBindingModel that = (CourseOfferBindingModel)o;
        if ((onModelBoundListener == null) != (that.onModelBoundListener == null)) {
            return false;
        }
        if ((onModelUnboundListener == null) != (that.onModelUnboundListener == null)) {
            return false;
        }
        if ((onModelVisibilityChangedListener == null) != (that.onModelVisibilityChangedListener == null)) {
            return false;
        }
        if ((onModelVisibilityStateChangedListener == null) != (that.onModelVisibilityStateChangedListener == null)) {
            return false;
        }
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
        if ((onClickListener == null) != (that.onClickListener == null)) {
            return false;
        }
        return true;
    }

    /**
     * Folds in the same fields in the same order as equals, with each presence-only field adding 1
     * or 0, so equal models always hash alike. Example step: with result 2 so far, a set listener
     * gives 31*2+1 = 63 and an unset one gives 62. Int overflow wraps silently.
     */
    @Override public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + ((onModelBoundListener != null) ? 1 : 0);
        result = 31 * result + ((onModelUnboundListener != null) ? 1 : 0);
        result = 31 * result + ((onModelVisibilityChangedListener != null) ? 1 : 0);
        result = 31 * result + ((onModelVisibilityStateChangedListener != null) ? 1 : 0);
        result = 31 * result + (courseName != null ? courseName.hashCode() : 0);
        result = 31 * result + (courseSource != null ? courseSource.hashCode() : 0);
        result = 31 * result + (courseSymbol != null ? courseSymbol.hashCode() : 0);
        result = 31 * result + (courseRate != null ? courseRate.hashCode() : 0);
        result = 31 * result + ((onClickListener != null) ? 1 : 0);
        return result;
    }

    /**
     * Prints the data fields but not the model listeners, and appends the base class's text after
     * the closing brace.
     */
    @Override public String toString() {
        return "ItemCourseOfferBindingModel_{" +
                "courseName=" + courseName +
                ", courseSource=" + courseSource +
                ", courseSymbol=" + courseSymbol +
                ", courseRate=" + courseRate +
                ", onClickListener=" + onClickListener +
                "}" + super.toString();
    }

    /**
     * Routes through idLong, which calls super.id rather than this.id, so the two overrides never
     * call each other in a loop.
     */
    @Override public com.airbnb.epoxy.EpoxyModel id(long id) {
        idLong(id);
        return this;
    }

    /**
     * The superclass step runs before addWithDebugValidation receives the controller.
     */
    @Override public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    private String courseRate;

    public CourseOfferBindingModel setCourseRate(String courseRate) {
        this.onMutation();
        this.courseRate = courseRate;
        return this;
    }

    /**
     * Runs before the views are bound and checks that the model still matches the state recorded
     * by addWithDebugValidation. Because hashCode covers every field, a setter called after addTo
     * shows up here.
     */
    @Override public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder eachBinding,
                                        DataBindingEpoxyModel.DataBindingHolder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * The bound listener runs before the second check, so a field changed inside the listener is
     * caught as well.
     */
    @Override public void handlePostBind(DataBindingEpoxyModel.DataBindingHolder holder,
                                         int position) {
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Like every setter here, calls onMutation before writing the field and returns this for chaining.
     */
    public CourseOfferBindingModel setCourseName(String courseName) {
        this.onMutation();
        this.courseName = courseName;
        return this;
    }

    public CourseOfferBindingModel setOnClickListener(
            View.OnClickListener onClickListener) {
        this.onMutation();
        this.onClickListener = onClickListener;
        return this;
    }

    private View.OnClickListener onClickListener;

    /**
     * Same effect as id(long), but returns this class so the setters can be chained after it.
     */
    public CourseOfferBindingModel idLong(long id) {
        super.id(id);
        return this;
    }

    /**
     * Full bind: setVariable returns false when the layout has no variable with that id. The first
     * missing variable throws, and any variables after it stay unset.
     */
    @Override protected void setDataBindingVariables(ViewDataBinding binding) {
        // The numbers are the layout's data binding variable ids
        if (!binding.setVariable(18, courseName)) {
            throw new IllegalStateException(
                    "The attribute courseName was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!binding.setVariable(39, courseSource)) {
            throw new IllegalStateException(
                    "The attribute courseSource was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!binding.setVariable(62, courseSymbol)) {
            throw new IllegalStateException(
                    "The attribute courseSymbol was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!binding.setVariable(57, courseRate)) {
            throw new IllegalStateException(
                    "The attribute courseRate was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!binding.setVariable(17, onClickListener)) {
            throw new IllegalStateException(
                    "The attribute onClickListener was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
    }

    /**
     * Diff bind against the model previously shown in this view. A null previous model, or one of
     * another class, fails the instanceof check and falls back to the full bind.
     */
    @Override protected void setDataBindingVariables(ViewDataBinding binding,
                                         com.airbnb.epoxy.EpoxyModel previousModel) {
        if (!(previousModel instanceof CourseOfferBindingModel)) {
            setDataBindingVariables(binding);
            return;
        }
        CourseOfferBindingModel that = (CourseOfferBindingModel)previousModel;
        // Only the fields that differ are written, and setVariable's result is not checked on this
        // path.
        if (courseName != null ? !courseName.equals(that.courseName) : that.courseName != null) {
            binding.setVariable(18, courseName);
        }
        if (courseSource != null ? !courseSource.equals(that.courseSource) : that.courseSource != null) {
            binding.setVariable(39, courseSource);
        }
        if (courseSymbol != null ? !courseSymbol.equals(that.courseSymbol) : that.courseSymbol != null) {
            binding.setVariable(62, courseSymbol);
        }
        if (courseRate != null ? !courseRate.equals(that.courseRate) : that.courseRate != null) {
            binding.setVariable(57, courseRate);
        }
        // The listener is resent only when it goes from set to unset or back. A different non-null
        // listener replacing a non-null one writes nothing.
        if ((onClickListener == null) != (that.onClickListener == null)) {
            binding.setVariable(17, onClickListener);
        }
    }

    /**
     * Layout that must declare every variable id used in the binds above.
     */
    @Override protected int getDefaultLayout() {
        return R.layout.item_course_offer;
    }
}
