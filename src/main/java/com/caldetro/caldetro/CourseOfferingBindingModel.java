/*
 * Describes one row of an Epoxy recycler list bound to the item_course_offering layout. The row
 * carries nine nullable strings, a click listener, a status drawable and three ints. Chained
 * setters call onMutation before each write, and equals and hashCode cover every field, which lets
 * the checks in handlePreBind and handlePostBind notice a model that changed after it was added.
 * Binding either writes all fourteen variables and throws on the first one the layout lacks, or,
 * against a previous model of this class, writes only the ones that differ. The optional bound and
 * unbound listeners are told after bind and after unbind.
 */
package com.caldetro.caldetro;

import android.graphics.drawable.Drawable;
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
public class CourseOfferingBindingModel extends com.airbnb.epoxy.DataBindingEpoxyModel implements com.airbnb.epoxy.GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>, CourseOfferingMarker
{

    /**
     * The four model listeners count in equals and hashCode only by whether they are null, never
     * by identity.
     */
    private OnModelBoundListener<CourseOfferingBindingModel, DataBindingEpoxyModel.DataBindingHolder> onModelBoundListener;

    private OnModelUnboundListener<CourseOfferingBindingModel, DataBindingEpoxyModel.DataBindingHolder> onModelUnboundListener;

    private OnModelVisibilityChangedListener<CourseOfferingBindingModel, DataBindingEpoxyModel.DataBindingHolder> onModelVisibilityChangedListener;

    private OnModelVisibilityStateChangedListener<CourseOfferingBindingModel, DataBindingEpoxyModel.DataBindingHolder> onModelVisibilityStateChangedListener;

    /**
     * Like the other string fields, it goes to the layout unchanged; null is allowed and equals
     * only null.
     */
    private String courseCode;

    /**
     * Runs the base unbind first, then tells the unbound listener, if one is set.
     */
    @Override public void unbind(DataBindingEpoxyModel.DataBindingHolder holder) {
        super.unbind(holder);
        if (this.onModelUnboundListener != null) {
            this.onModelUnboundListener.onModelUnbound(this, holder);
        }
    }

    private String courseName;

    /**
     * Like every setter here, calls onMutation before writing the field and returns this for chaining.
     */
    public CourseOfferingBindingModel setCourseRate(String courseRate) {
        this.onMutation();
        this.courseRate = courseRate;
        return this;
    }

    private String courseSource;

    public CourseOfferingBindingModel setCourseReason(String courseReason) {
        this.onMutation();
        this.courseReason = courseReason;
        return this;
    }

    private String courseReason;

    /**
     * Strings compare by value, and null equals only null. The three ints compare by exact value.
     * onClickListener compares only by presence. statusBackground compares by equals, so swapping
     * one non-null drawable for another makes two models differ.
     */
    @Override public boolean equals(Object o) {
        if (o == (this)) return true;
        if (!(o instanceof CourseOfferingBindingModel)) return false;
        if (!super.equals(o)) return false;
        CourseOfferingBindingModel that = (CourseOfferingBindingModel)o;
        // Two models holding different non-null bound listeners pass this check, because only
        // presence is compared.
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
        if (courseCode != null ? !courseCode.equals(that.courseCode) : that.courseCode != null) {
            return false;
        }
        if (courseName != null ? !courseName.equals(that.courseName) : that.courseName != null) {
            return false;
        }
        if (courseSource != null ? !courseSource.equals(that.courseSource) : that.courseSource != null) {
            return false;
        }
        if (courseRate != null ? !courseRate.equals(that.courseRate) : that.courseRate != null) {
            return false;
        }
        if (courseReason != null ? !courseReason.equals(that.courseReason) : that.courseReason != null) {
            return false;
        }
        if (status != null ? !status.equals(that.status) : that.status != null) {
            return false;
        }
        if (groupStatus != null ? !groupStatus.equals(that.groupStatus) : that.groupStatus != null) {
            return false;
        }
        if (packageStatus != null ? !packageStatus.equals(that.packageStatus) : that.packageStatus != null) {
            return false;
        }
        if (courseSymbol != null ? !courseSymbol.equals(that.courseSymbol) : that.courseSymbol != null) {
            return false;
        }
        if ((onClickListener == null) != (that.onClickListener == null)) {
            return false;
        }
        if (statusBackground != null ? !statusBackground.equals(that.statusBackground) : that.statusBackground != null) {
            return false;
        }
        // Ints compare exactly, and a field that was never set holds 0, so it equals only another
        // model still at 0.
        if (groupStatusColor != that.groupStatusColor) {
            return false;
        }
        if (packageStatusColor != that.packageStatusColor) {
            return false;
        }
        if (reasonVisibility != that.reasonVisibility) {
            return false;
        }
        return true;
    }

    public CourseOfferingBindingModel setCourseSymbol(String courseSymbol) {
        this.onMutation();
        this.courseSymbol = courseSymbol;
        return this;
    }

    /**
     * Compared by value and written to the layout only when it differs in a diff bind.
     */
    private String packageStatus;

    public CourseOfferingBindingModel setGroupStatus(String groupStatus) {
        this.onMutation();
        this.groupStatus = groupStatus;
        return this;
    }

    public CourseOfferingBindingModel setPackageStatus(String packageStatus) {
        this.onMutation();
        this.packageStatus = packageStatus;
        return this;
    }

    private String groupStatus;

    /**
     * Mirrors equals field by field, except that statusBackground adds only 1 or 0 for presence,
     * while equals compares the drawables themselves. Equal models therefore still hash alike, but
     * two models that differ only in their drawable hash the same.
     */
    @Override public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + ((onModelBoundListener != null) ? 1 : 0);
        result = 31 * result + ((onModelUnboundListener != null) ? 1 : 0);
        result = 31 * result + ((onModelVisibilityChangedListener != null) ? 1 : 0);
        result = 31 * result + ((onModelVisibilityStateChangedListener != null) ? 1 : 0);
        result = 31 * result + (courseCode != null ? courseCode.hashCode() : 0);
        result = 31 * result + (courseName != null ? courseName.hashCode() : 0);
        result = 31 * result + (courseSource != null ? courseSource.hashCode() : 0);
        result = 31 * result + (courseRate != null ? courseRate.hashCode() : 0);
        result = 31 * result + (courseReason != null ? courseReason.hashCode() : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (groupStatus != null ? groupStatus.hashCode() : 0);
        result = 31 * result + (packageStatus != null ? packageStatus.hashCode() : 0);
        result = 31 * result + (courseSymbol != null ? courseSymbol.hashCode() : 0);
        result = 31 * result + ((onClickListener != null) ? 1 : 0);
        result = 31 * result + (statusBackground != null ? 1 : 0);
        // The ints are added directly. Example: with result 5 so far and groupStatusColor 3, this
        // step gives 31*5+3 = 158. Overflow wraps silently.
        result = 31 * result + groupStatusColor;
        result = 31 * result + packageStatusColor;
        result = 31 * result + reasonVisibility;
        return result;
    }

    public CourseOfferingBindingModel setStatus(String status) {
        this.onMutation();
        this.status = status;
        return this;
    }

    /**
     * Prints all fourteen data fields but no model listeners, and appends the base class's text
     * after the closing brace.
     */
    @Override public String toString() {
        return "ItemCourseOfferingBindingModel_{" +
                "courseCode=" + courseCode +
                ", courseName=" + courseName +
                ", courseSource=" + courseSource +
                ", courseRate=" + courseRate +
                ", courseReason=" + courseReason +
                ", status=" + status +
                ", groupStatus=" + groupStatus +
                ", packageStatus=" + packageStatus +
                ", courseSymbol=" + courseSymbol +
                ", onClickListener=" + onClickListener +
                ", statusBackground=" + statusBackground +
                ", groupStatusColor=" + groupStatusColor +
                ", packageStatusColor=" + packageStatusColor +
                ", reasonVisibility=" + reasonVisibility +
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
     * Nullable string that goes to the layout unchanged and takes part in equals and hashCode by
     * value.
     */
    private String status;

    /**
     * Stored as a raw int and passed to the layout without any range check. It stays 0 until this
     * setter is called.
     */
    public CourseOfferingBindingModel setReasonVisibility(int reasonVisibility) {
        this.onMutation();
        this.reasonVisibility = reasonVisibility;
        return this;
    }

    /**
     * The superclass step runs before addWithDebugValidation receives the controller.
     */
    @Override public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    private int reasonVisibility;

    public CourseOfferingBindingModel setCourseSource(String courseSource) {
        this.onMutation();
        this.courseSource = courseSource;
        return this;
    }

    public CourseOfferingBindingModel setCourseName(String courseName) {
        this.onMutation();
        this.courseName = courseName;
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

    public CourseOfferingBindingModel setPackageStatusColor(int packageStatusColor) {
        this.onMutation();
        this.packageStatusColor = packageStatusColor;
        return this;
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
     * Plain int that stays 0 until set. It is hashed and compared by exact value and resent only
     * when it differs from the previous model's value.
     */
    private int packageStatusColor;

    public CourseOfferingBindingModel setCourseCode(String courseCode) {
        this.onMutation();
        this.courseCode = courseCode;
        return this;
    }

    /**
     * Plain int that stays 0 until set. It is hashed and compared by exact value, so 0 and any
     * other value make two models differ.
     */
    private int groupStatusColor;

    public CourseOfferingBindingModel setOnClickListener(
            View.OnClickListener onClickListener) {
        this.onMutation();
        this.onClickListener = onClickListener;
        return this;
    }

    private String courseRate;

    private String courseSymbol;

    /**
     * Counted by presence alone in equals, hashCode and the diff bind.
     */
    private View.OnClickListener onClickListener;

    /**
     * Compared by equals in equals and in the diff bind, but only by presence in hashCode.
     */
    private Drawable statusBackground;

    /**
     * A null drawable is accepted and passed to the layout as null.
     */
    public CourseOfferingBindingModel setStatusBackground(
            Drawable statusBackground) {
        this.onMutation();
        this.statusBackground = statusBackground;
        return this;
    }

    public CourseOfferingBindingModel setGroupStatusColor(int groupStatusColor) {
        this.onMutation();
        this.groupStatusColor = groupStatusColor;
        return this;
    }

    /**
     * Same effect as id(long), but returns this class so the setters can be chained after it.
     */
    public CourseOfferingBindingModel idLong(long id) {
        super.id(id);
        return this;
    }

    /**
     * Full bind: writes all fourteen variables in a fixed order. setVariable returns false when
     * the layout lacks a variable, and the first such one throws, so the variables after it stay
     * unset.
     */
    @Override protected void setDataBindingVariables(ViewDataBinding binding) {
        // The numbers are the layout's data binding variable ids
        if (!binding.setVariable(34, courseCode)) {
            throw new IllegalStateException(
                    "The attribute courseCode was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!binding.setVariable(18, courseName)) {
            throw new IllegalStateException(
                    "The attribute courseName was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!binding.setVariable(39, courseSource)) {
            throw new IllegalStateException(
                    "The attribute courseSource was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!binding.setVariable(57, courseRate)) {
            throw new IllegalStateException(
                    "The attribute courseRate was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!binding.setVariable(20, courseReason)) {
            throw new IllegalStateException(
                    "The attribute courseReason was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!binding.setVariable(26, status)) {
            throw new IllegalStateException(
                    "The attribute status was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!binding.setVariable(55, groupStatus)) {
            throw new IllegalStateException(
                    "The attribute groupStatus was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!binding.setVariable(9, packageStatus)) {
            throw new IllegalStateException(
                    "The attribute packageStatus was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!binding.setVariable(62, courseSymbol)) {
            throw new IllegalStateException(
                    "The attribute courseSymbol was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!binding.setVariable(17, onClickListener)) {
            throw new IllegalStateException(
                    "The attribute onClickListener was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!binding.setVariable(63, statusBackground)) {
            throw new IllegalStateException(
                    "The attribute statusBackground was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        // The int fields are autoboxed to Integer here, because setVariable takes an Object.
        if (!binding.setVariable(67, groupStatusColor)) {
            throw new IllegalStateException(
                    "The attribute groupStatusColor was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!binding.setVariable(7, packageStatusColor)) {
            throw new IllegalStateException(
                    "The attribute packageStatusColor was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!binding.setVariable(36, reasonVisibility)) {
            throw new IllegalStateException(
                    "The attribute reasonVisibility was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
    }

    /**
     * Diff bind against the model previously shown in this view. A null previous model, or one of
     * another class, fails the instanceof check and falls back to the full bind.
     */
    @Override protected void setDataBindingVariables(ViewDataBinding binding,
                                         com.airbnb.epoxy.EpoxyModel previousModel) {
        if (!(previousModel instanceof CourseOfferingBindingModel)) {
            setDataBindingVariables(binding);
            return;
        }
        CourseOfferingBindingModel that = (CourseOfferingBindingModel)previousModel;
        // Each field is written only when it differs from the previous model's value.
        // setVariable's result is not checked on this path, so a variable missing from the layout
        // throws nothing here.
        if (courseCode != null ? !courseCode.equals(that.courseCode) : that.courseCode != null) {
            binding.setVariable(34, courseCode);
        }
        if (courseName != null ? !courseName.equals(that.courseName) : that.courseName != null) {
            binding.setVariable(18, courseName);
        }
        if (courseSource != null ? !courseSource.equals(that.courseSource) : that.courseSource != null) {
            binding.setVariable(39, courseSource);
        }
        if (courseRate != null ? !courseRate.equals(that.courseRate) : that.courseRate != null) {
            binding.setVariable(57, courseRate);
        }
        if (courseReason != null ? !courseReason.equals(that.courseReason) : that.courseReason != null) {
            binding.setVariable(20, courseReason);
        }
        if (status != null ? !status.equals(that.status) : that.status != null) {
            binding.setVariable(26, status);
        }
        if (groupStatus != null ? !groupStatus.equals(that.groupStatus) : that.groupStatus != null) {
            binding.setVariable(55, groupStatus);
        }
        if (packageStatus != null ? !packageStatus.equals(that.packageStatus) : that.packageStatus != null) {
            binding.setVariable(9, packageStatus);
        }
        if (courseSymbol != null ? !courseSymbol.equals(that.courseSymbol) : that.courseSymbol != null) {
            binding.setVariable(62, courseSymbol);
        }
        // The listener is resent only when it goes from set to unset or back. A different non-null
        // listener replacing a non-null one writes nothing.
        if ((onClickListener == null) != (that.onClickListener == null)) {
            binding.setVariable(17, onClickListener);
        }
        // The drawable is resent whenever it differs by equals.
        if (statusBackground != null ? !statusBackground.equals(that.statusBackground) : that.statusBackground != null) {
            binding.setVariable(63, statusBackground);
        }
        // Ints are compared exactly: going from 0 to 0 writes nothing, while going from 0 to 5
        // writes 5.
        if (groupStatusColor != that.groupStatusColor) {
            binding.setVariable(67, groupStatusColor);
        }
        if (packageStatusColor != that.packageStatusColor) {
            binding.setVariable(7, packageStatusColor);
        }
        if (reasonVisibility != that.reasonVisibility) {
            binding.setVariable(36, reasonVisibility);
        }
    }

    /**
     * Layout that must declare every variable id used in the binds above.
     */
    @Override protected int getDefaultLayout() {
        return R.layout.item_course_offering;
    }
}
