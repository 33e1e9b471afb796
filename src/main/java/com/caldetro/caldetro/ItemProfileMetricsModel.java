/*
 * Describes one Epoxy list row that shows three strings (hours tutored, students tutored and
 * ratings received) on the item_profile_metrics layout through data binding. Chained setters fill
 * the strings, and addTo registers the model with a controller. The bind hooks then throw if the
 * model changed after being added or while it was being bound. Binding either pushes all three
 * strings or, given a previously bound model of this class, only those that differ from it. All
 * three strings are compared by value with the same null rule in equals, hashCode and the diffing
 * bind.
 */
package com.caldetro.caldetro;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

public class ItemProfileMetricsModel extends DataBindingEpoxyModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>, ProfileMetricsMarker {
    /**
     * The four listener fields take part in equals and hashCode only by whether each is null.
     */
    private OnModelBoundListener<ItemProfileMetricsModel, DataBindingEpoxyModel.DataBindingHolder>
            onBoundListener;
    /**
     * Typed as an unbound listener; unbind is the only shown method that calls it.
     */
    private OnModelUnboundListener<ItemProfileMetricsModel, DataBindingEpoxyModel.DataBindingHolder>
            onVisibilityChangedListener;
    private OnModelVisibilityChangedListener<ItemProfileMetricsModel, DataBindingEpoxyModel.DataBindingHolder>
            onVisibilityStateChangedListener;
    private OnModelVisibilityStateChangedListener<ItemProfileMetricsModel, DataBindingEpoxyModel.DataBindingHolder>
            onUnboundListener;
    /**
     * The three strings are passed to the layout as given, with no parsing. Two nulls count as
     * equal, and null never equals a non-null string.
     */
    private String hoursTutored;
    private String studentsTutored;
    private String ratingsReceived;

    /**
     * Runs the base unbind first, then hands this model and the holder to the listener when one is
     * set.
     */
    @Override
    @SuppressWarnings({"unchecked"})
    public void unbind(DataBindingEpoxyModel.DataBindingHolder holder) {
        super.unbind(holder);
        if (onVisibilityChangedListener != null) {
            onVisibilityChangedListener.onModelUnbound(this, holder);
        }
    }

    /**
     * Like every setter here, it calls onMutation() before the field changes and returns this for chaining.
     */
    public ItemProfileMetricsModel setStudentsTutored(String studentsTutored) {
        onMutation();
        this.studentsTutored = studentsTutored;
        return this;
    }

    /**
     * Stops at the first difference: type, base state, listener nullness, then the three strings
     * by value. Example: hoursTutored "12" and "12" in different String instances are still equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ItemProfileMetricsModel)) return false;
        if (!super.equals(o)) return false;
        ItemProfileMetricsModel that = (ItemProfileMetricsModel) o;
        if ((onBoundListener == null) != (that.onBoundListener == null)) {
            return false;
        }
        if ((onVisibilityChangedListener == null) != (that.onVisibilityChangedListener == null)) {
            return false;
        }
        if ((onVisibilityStateChangedListener == null) != (that.onVisibilityStateChangedListener == null)) {
            return false;
        }
        if ((onUnboundListener == null) != (that.onUnboundListener == null)) {
            return false;
        }
        if (hoursTutored != null ? !hoursTutored.equals(that.hoursTutored) : that.hoursTutored != null) {
            return false;
        }
        if (studentsTutored != null ? !studentsTutored.equals(that.studentsTutored) : that.studentsTutored != null) {
            return false;
        }
        if (ratingsReceived != null ? !ratingsReceived.equals(that.ratingsReceived) : that.ratingsReceived != null) {
            return false;
        }
        return true;
    }

    /**
     * Folds the same fields as equals, in the same order, with a factor of 31, so equal models
     * always hash alike. A null string adds 0, and "7" adds its String hash 55, giving 31 * result
     * + 55.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result
                + (onBoundListener != null ? 1 : 0);
        result = 31 * result
                + (onVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result
                + (onVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (onUnboundListener != null ? 1 : 0);
        result = 31 * result + (hoursTutored != null ? hoursTutored.hashCode() : 0);
        result = 31 * result + (studentsTutored != null ? studentsTutored.hashCode() : 0);
        result = 31 * result + (ratingsReceived != null ? ratingsReceived.hashCode() : 0);
        return result;
    }

    /**
     * Prints the three strings, then appends the base model's own string.
     */
    @Override
    public String toString() {
        return "ItemProfileMetricsBindingModel_{"
                + "hoursTutored=" + hoursTutored
                + ", studentsTutored=" + studentsTutored
                + ", ratingsReceived=" + ratingsReceived
                + "}"
                + super.toString();
    }

    /**
     * Narrows the return type for chaining and routes through setId.
     */
    @Override
    public ItemProfileMetricsModel id(long id) {
        setId(id);
        return this;
    }

    /**
     * The super call comes before addWithDebugValidation(controller), the same order used in every model here.
     */
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * Sets the value that the full bind passes with variable id 45.
     */
    public ItemProfileMetricsModel setRatingsReceived(String ratingsReceived) {
        onMutation();
        this.ratingsReceived = ratingsReceived;
        return this;
    }

    /**
     * Ignores the previous holder. It throws with this message if the state differs from what
     * addTo recorded, for example when a setter was called after addTo.
     */
    @Override
    @SuppressWarnings({"unchecked", "UnnecessaryTag"})
    public void handlePreBind(EpoxyViewHolder previousModel, DataBindingEpoxyModel.DataBindingHolder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
                position);
    }

    /**
     * The bound listener runs before the check, so a setter called from the listener makes the
     * check throw with the during-bind message.
     */
    @Override
    @SuppressWarnings({"unchecked", "UnnecessaryTag"})
    public void handlePostBind(DataBindingEpoxyModel.DataBindingHolder holder, int position) {
        if (onBoundListener != null) {
            onBoundListener.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Sets the value that the full bind passes with variable id 8.
     */
    public ItemProfileMetricsModel setHoursTutored(String hoursTutored) {
        onMutation();
        this.hoursTutored = hoursTutored;
        return this;
    }

    /**
     * Calls super.id directly, since the id override calls setId and would otherwise recurse
     * without end.
     */
    public ItemProfileMetricsModel setId(long id) {
        super.id(id);
        return this;
    }

    /**
     * Sets the model id from a CharSequence, through the base id method, instead of a long.
     */
    public ItemProfileMetricsModel setIdText(CharSequence idText) {
        super.id(idText);
        return this;
    }

    /**
     * Layout resource this model binds its three variables into.
     */
    @Override
    protected int getDefaultLayout() {
        return R.layout.item_profile_metrics;
    }

    /**
     * Sets hours, then students, then ratings. A false return means the layout lacks that variable
     * and throws IllegalStateException, so any strings after the failing one stay unset.
     */
    @Override
    protected void setDataBindingVariables(ViewDataBinding dataBinding) {
        if (!dataBinding.setVariable(8, hoursTutored)) {
            throw new IllegalStateException("The attribute hoursTutored was defined in your data binding"
                    + " model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that "
                    + "name was not found in the layout.");
        }
        if (!dataBinding.setVariable(10, studentsTutored)) {
            throw new IllegalStateException("The attribute studentsTutored was defined in your data binding"
                    + " model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that "
                    + "name was not found in the layout.");
        }
        if (!dataBinding.setVariable(45, ratingsReceived)) {
            throw new IllegalStateException("The attribute ratingsReceived was defined in your data binding"
                    + " model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that "
                    + "name was not found in the layout.");
        }
    }

    /**
     * A null or differently typed previous model gets the full bind, which checks every variable.
     * Otherwise each string is pushed only if it differs, and setVariable's result is not checked.
     * Example: previous ("10", "5", "3") and new ("10", "6", "3") push only studentsTutored.
     */
    @Override
    protected void setDataBindingVariables(ViewDataBinding dataBinding, EpoxyModel<?> previousModel) {
        if (!(previousModel instanceof ItemProfileMetricsModel)) {
            setDataBindingVariables(dataBinding);
            return;
        }
        ItemProfileMetricsModel that = (ItemProfileMetricsModel) previousModel;
        // The variable ids in these three calls must match those in the full bind.
        if (hoursTutored != null ? !hoursTutored.equals(that.hoursTutored) : that.hoursTutored != null) {
            dataBinding.setVariable(8, hoursTutored);
        }
        if (studentsTutored != null ? !studentsTutored.equals(that.studentsTutored) : that.studentsTutored != null) {
            dataBinding.setVariable(10, studentsTutored);
        }
        if (ratingsReceived != null ? !ratingsReceived.equals(that.ratingsReceived) : that.ratingsReceived != null) {
            dataBinding.setVariable(45, ratingsReceived);
        }
    }
}
