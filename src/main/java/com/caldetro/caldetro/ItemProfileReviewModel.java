/*
 * Describes one Epoxy list row for a review on the item_profile_review layout, bound through data
 * binding: an image URL, the review text, the reviewer name, a date string and an int for the
 * divider's visibility. Chained setters fill these five values, and addTo registers the model with
 * a controller. The bind hooks throw if the state changed after adding or during binding. Binding
 * pushes all five values, or only the changed ones when the previous model is of this class. The
 * four strings are compared by value and the int with ==, in the same way across equals, hashCode
 * and the diffing bind.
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

public class ItemProfileReviewModel extends DataBindingEpoxyModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>, ProfileReviewMarker {
    /**
     * The listener fields count in equals and hashCode only by nullness.
     */
    private OnModelBoundListener<ItemProfileReviewModel, DataBindingEpoxyModel.DataBindingHolder>
            onBoundListener;
    /**
     * Typed as an unbound listener; unbind is the only shown method that calls it.
     */
    private OnModelUnboundListener<ItemProfileReviewModel, DataBindingEpoxyModel.DataBindingHolder>
            onVisibilityChangedListener;
    private OnModelVisibilityChangedListener<ItemProfileReviewModel, DataBindingEpoxyModel.DataBindingHolder>
            onVisibilityStateChangedListener;
    private OnModelVisibilityStateChangedListener<ItemProfileReviewModel, DataBindingEpoxyModel.DataBindingHolder>
            onUnboundListener;
    /**
     * Passed to the layout as a plain string; nothing here loads or checks it.
     */
    private String imageUrl;
    private String text;
    private String reviewerName;
    /**
     * Held and compared as text, never parsed as a date.
     */
    private String date;
    /**
     * Defaults to 0 when never set. It is compared with ==, added directly into the hash, and
     * boxed for setVariable.
     */
    private int dividerVisibility;

    /**
     * Runs the base unbind first, then gives this model and the holder to the listener when one is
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
     * Calls onMutation() before assigning, as every setter here does, so a change after adding can
     * be caught; it returns this for chaining.
     */
    public ItemProfileReviewModel setReviewerName(String reviewerName) {
        onMutation();
        this.reviewerName = reviewerName;
        return this;
    }

    public ItemProfileReviewModel setText(String text) {
        onMutation();
        this.text = text;
        return this;
    }

    /**
     * Stops at the first difference: type, base state, listener nullness, the four strings by
     * value, then dividerVisibility. Two models differing only in dividerVisibility are unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ItemProfileReviewModel)) return false;
        if (!super.equals(o)) return false;
        ItemProfileReviewModel that = (ItemProfileReviewModel) o;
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
        if (imageUrl != null ? !imageUrl.equals(that.imageUrl) : that.imageUrl != null) {
            return false;
        }
        if (text != null ? !text.equals(that.text) : that.text != null) {
            return false;
        }
        if (reviewerName != null ? !reviewerName.equals(that.reviewerName) : that.reviewerName != null) {
            return false;
        }
        if (date != null ? !date.equals(that.date) : that.date != null) {
            return false;
        }
        return dividerVisibility == that.dividerVisibility;
    }

    /**
     * Folds the same fields as equals with a factor of 31, so equal models hash alike. The last
     * step adds dividerVisibility unchanged: raising it by 1 raises the hash by 1, with int
     * overflow wrapping.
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
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + (reviewerName != null ? reviewerName.hashCode() : 0);
        result = 31 * result + (date != null ? date.hashCode() : 0);
        result = 31 * result + dividerVisibility;
        return result;
    }

    /**
     * Prints all five values, then appends the base model's own string.
     */
    @Override
    public String toString() {
        return "ItemProfileReviewBindingModel_{"
                + "imageUrl=" + imageUrl
                + ", text=" + text
                + ", reviewerName=" + reviewerName
                + ", date=" + date
                + ", dividerVisibility=" + dividerVisibility
                + "}"
                + super.toString();
    }

    /**
     * Narrows the return type for chaining and routes through setId.
     */
    @Override
    public ItemProfileReviewModel id(long id) {
        setId(id);
        return this;
    }

    /**
     * The base registration runs first; addWithDebugValidation then records the state that the
     * bind hooks compare against.
     */
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    public ItemProfileReviewModel setImageUrl(String imageUrl) {
        onMutation();
        this.imageUrl = imageUrl;
        return this;
    }

    /**
     * Ignores the previous holder. It throws with this message if the state differs from what
     * addTo recorded, for example after a setter call made after addTo.
     */
    @Override
    @SuppressWarnings({"unchecked", "UnnecessaryTag"})
    public void handlePreBind(EpoxyViewHolder previousModel, DataBindingEpoxyModel.DataBindingHolder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
                position);
    }

    /**
     * The bound listener runs before the check, so a listener that calls a setter makes the check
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

    public ItemProfileReviewModel setDate(String date) {
        onMutation();
        this.date = date;
        return this;
    }

    /**
     * Takes any int with no range check; the value reaches the layout unchanged.
     */
    public ItemProfileReviewModel setDividerVisibility(int dividerVisibility) {
        onMutation();
        this.dividerVisibility = dividerVisibility;
        return this;
    }

    /**
     * Calls super.id directly, because the id override calls setId and would otherwise recurse
     * without end.
     */
    public ItemProfileReviewModel setId(long id) {
        super.id(id);
        return this;
    }

    /**
     * Layout resource this model binds its five variables into.
     */
    @Override
    protected int getDefaultLayout() {
        return R.layout.item_profile_review;
    }

    /**
     * Pushes image URL, text, reviewer name, date and divider visibility in that order. A false
     * return means the layout lacks that variable and throws IllegalStateException, leaving any
     * later values unset. The text uses id 13, as the text in ItemProfileEducationModel does.
     */
    @Override
    protected void setDataBindingVariables(ViewDataBinding dataBinding) {
        if (!dataBinding.setVariable(44, imageUrl)) {
            throw new IllegalStateException("The attribute imageUrl was defined in your data binding"
                    + " model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that "
                    + "name was not found in the layout.");
        }
        if (!dataBinding.setVariable(13, text)) {
            throw new IllegalStateException("The attribute text was defined in your data binding "
                    + "model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that "
                    + "name was not found in the layout.");
        }
        if (!dataBinding.setVariable(40, reviewerName)) {
            throw new IllegalStateException("The attribute reviewerName was defined in your data binding"
                    + " model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that "
                    + "name was not found in the layout.");
        }
        if (!dataBinding.setVariable(2, date)) {
            throw new IllegalStateException("The attribute date was defined in your data binding"
                    + " model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that "
                    + "name was not found in the layout.");
        }
        // setVariable takes an Object, so the int is boxed first.
        if (!dataBinding.setVariable(51, Integer.valueOf(dividerVisibility))) {
            throw new IllegalStateException("The attribute dividerVisibility was defined in your data binding"
                    + " model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that "
                    + "name was not found in the layout.");
        }
    }

    /**
     * A null or differently typed previous model gets the full bind. Otherwise each value is
     * pushed only when it differs, with setVariable's result unchecked. Example: if only
     * reviewerName changed, the single call is setVariable(40, reviewerName).
     */
    @Override
    protected void setDataBindingVariables(ViewDataBinding dataBinding, EpoxyModel<?> previousModel) {
        if (!(previousModel instanceof ItemProfileReviewModel)) {
            setDataBindingVariables(dataBinding);
            return;
        }
        ItemProfileReviewModel that = (ItemProfileReviewModel) previousModel;
        if (imageUrl != null ? !imageUrl.equals(that.imageUrl) : that.imageUrl != null) {
            dataBinding.setVariable(44, imageUrl);
        }
        if (text != null ? !text.equals(that.text) : that.text != null) {
            dataBinding.setVariable(13, text);
        }
        if (reviewerName != null ? !reviewerName.equals(that.reviewerName) : that.reviewerName != null) {
            dataBinding.setVariable(40, reviewerName);
        }
        if (date != null ? !date.equals(that.date) : that.date != null) {
            dataBinding.setVariable(2, date);
        }
        // The primitive is compared with != rather than equals, matching the equals method above.
        if (dividerVisibility != that.dividerVisibility) {
            dataBinding.setVariable(51, Integer.valueOf(dividerVisibility));
        }
    }
}
