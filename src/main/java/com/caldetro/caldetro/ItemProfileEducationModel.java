/*
 * Describes one Epoxy list row that shows a drawable and a text on the item_profile_education
 * layout through data binding. Chained setters fill the two fields, and addTo registers the model
 * with a controller. The pre- and post-bind hooks throw if the model's state changed after it was
 * added or during binding. Binding pushes both values, or, when the previously bound model is of
 * this class, only the values that differ from it. The equals, hashCode and diffing bind treat the
 * drawable and text the same way, so change them together.
 */
package com.caldetro.caldetro;

import android.graphics.drawable.Drawable;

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

public class ItemProfileEducationModel extends DataBindingEpoxyModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>, UnusedItemMarker {
    /**
     * Each listener field counts in equals and hashCode only by whether it is null.
     */
    private OnModelBoundListener<ItemProfileEducationModel, DataBindingEpoxyModel.DataBindingHolder>
            onBoundListener;
    /**
     * Typed as an unbound listener; unbind is the only shown method that calls it.
     */
    private OnModelUnboundListener<ItemProfileEducationModel, DataBindingEpoxyModel.DataBindingHolder>
            onVisibilityChangedListener;
    private OnModelVisibilityChangedListener<ItemProfileEducationModel, DataBindingEpoxyModel.DataBindingHolder>
            onVisibilityStateChangedListener;
    private OnModelVisibilityStateChangedListener<ItemProfileEducationModel, DataBindingEpoxyModel.DataBindingHolder>
            onUnboundListener;
    /**
     * Only its nullness is compared, so equals, hashCode and the diffing bind treat a swap from
     * one non-null Drawable to another as no change.
     */
    private Drawable drawable;
    /**
     * Compared with String.equals, so an equal string in a new instance causes no rebind.
     */
    private String text;

    /**
     * Runs the base unbind first, then passes this model and the holder to the listener when one
     * is set.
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
     * Returns false at the first difference: type, base state, listener nullness, drawable
     * nullness, then text by value. Example: two models with different non-null drawables and both
     * texts "BSc" are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ItemProfileEducationModel)) return false;
        if (!super.equals(o)) return false;
        ItemProfileEducationModel that = (ItemProfileEducationModel) o;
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
        if ((drawable == null) != (that.drawable == null)) {
            return false;
        }
        if (text != null ? !text.equals(that.text) : that.text != null) {
            return false;
        }
        return true;
    }

    /**
     * Folds the same fields in the same order as equals with a factor of 31. Each listener and the
     * drawable add 1 when set and 0 when null, so equal models always hash alike.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onBoundListener != null ? 1 : 0);
        result = 31 * result
                + (onVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result
                + (onVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (onUnboundListener != null ? 1 : 0);
        result = 31 * result + (drawable != null ? 1 : 0);
        result = 31 * result + (text != null ? text.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ItemProfileEducationBindingModel_{"
                + "drawable=" + drawable
                + ", text=" + text
                + "}"
                + super.toString();
    }

    /**
     * Narrows the return type so chained calls keep this class, then delegates to setId.
     */
    @Override
    public ItemProfileEducationModel id(long id) {
        setId(id);
        return this;
    }

    /**
     * The base registration runs first; addWithDebugValidation then records the state that the
     * bind hooks later check against.
     */
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * Ignores the previous holder. It throws with this message if the model no longer matches the
     * state recorded in addTo, for example when a setter ran after addTo.
     */
    @Override
    @SuppressWarnings({"unchecked", "UnnecessaryTag"})
    public void handlePreBind(EpoxyViewHolder previousModel, DataBindingEpoxyModel.DataBindingHolder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
                position);
    }

    /**
     * The bound listener fires before the check, so a listener that calls a setter makes the check
     * throw with the during-bind message.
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
     * Setters call onMutation() before assigning and return this so calls can be chained. Keep onMutation() ahead of
     * the assignment, as every setter here does.
     */
    public ItemProfileEducationModel setDrawable(Drawable drawable) {
        onMutation();
        this.drawable = drawable;
        return this;
    }

    public ItemProfileEducationModel setText(String text) {
        onMutation();
        this.text = text;
        return this;
    }

    /**
     * Calls super.id rather than id, because the id override calls back into setId and would
     * recurse without end.
     */
    public ItemProfileEducationModel setId(long id) {
        super.id(id);
        return this;
    }

    public ItemProfileEducationModel setIdText(CharSequence idText) {
        super.id(idText);
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_profile_education;
    }

    /**
     * Sets the drawable, then the text. setVariable returns false when the layout declares no such
     * variable, and that becomes an IllegalStateException; a failure on the drawable leaves the
     * text unset.
     */
    @Override
    protected void setDataBindingVariables(ViewDataBinding dataBinding) {
        if (!dataBinding.setVariable(15, drawable)) {
            throw new IllegalStateException("The attribute drawable was defined in your data binding"
                    + " model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that "
                    + "name was not found in the layout.");
        }
        if (!dataBinding.setVariable(13, text)) {
            throw new IllegalStateException("The attribute text was defined in your data binding "
                    + "model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that "
                    + "name was not found in the layout.");
        }
    }

    /**
     * A previous model of another class, or null, gets the full bind. Otherwise only differing
     * values are pushed and setVariable's result goes unchecked. Example: previous text "A", new
     * text "B", both drawables non-null pushes only the text.
     */
    @Override
    protected void setDataBindingVariables(ViewDataBinding dataBinding, EpoxyModel<?> previousModel) {
        if (!(previousModel instanceof ItemProfileEducationModel)) {
            setDataBindingVariables(dataBinding);
            return;
        }
        ItemProfileEducationModel that = (ItemProfileEducationModel) previousModel;
        if ((drawable == null) != (that.drawable == null)) {
            dataBinding.setVariable(15, drawable);
        }
        if (text != null ? !text.equals(that.text) : that.text != null) {
            dataBinding.setVariable(13, text);
        }
    }
}
