/*
 * Epoxy data binding model whose only data is a click listener, which it pushes into the layout's
 * binding as variable 17. Equality and hashCode look only at whether each listener is null, not at
 * which listener it is, and the state checks in the bind hooks work from that same hash. When
 * rebinding against a previous footer model, the variable is set again only when the listener's
 * nullness differs.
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

/**
 * Epoxy data binding model for the revision sessions footer layout.
 */
public class RevisionSessionsFooterModel
    extends DataBindingEpoxyModel
    implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>,
    RevisionSessionsFooterModelBuilder {

    /**
     * Set through setOnClickListener and read by the binding methods, toString, equals and
     * hashCode.
     */
    private android.view.View.OnClickListener onClickListener;
    /**
     * These four listeners are private and no method here assigns them, so within this class they
     * stay null and the bind and unbind callbacks are skipped.
     */
    private OnModelBoundListener<RevisionSessionsFooterModel, DataBindingEpoxyModel.DataBindingHolder> onBindListener;
    private OnModelUnboundListener<RevisionSessionsFooterModel, DataBindingEpoxyModel.DataBindingHolder> onUnbindListener;
    private OnModelVisibilityChangedListener<RevisionSessionsFooterModel, DataBindingEpoxyModel.DataBindingHolder> onVisibilityStateChangedListener;
    private OnModelVisibilityStateChangedListener<RevisionSessionsFooterModel, DataBindingEpoxyModel.DataBindingHolder> onVisibilityChangedListener;

    @Override
    public RevisionSessionsFooterModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public void addTo(EpoxyController controller) {
        // The base addTo runs before addWithDebugValidation on the same controller.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder previousModel, DataBindingEpoxyModel.DataBindingHolder holder, int position) {
        // Runs before variables are bound; the position is passed along so the validation can
        // report which item was changed.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(DataBindingEpoxyModel.DataBindingHolder holder, int position) {
        if (onBindListener != null) {
            onBindListener.onModelBound(this, holder, position);
        }
        // Checked after the bind listener has run, so a listener that changes this model's state
        // is caught here.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void unbind(DataBindingEpoxyModel.DataBindingHolder holder) {
        // The base unbind runs before the unbind listener is notified.
        super.unbind(holder);
        if (onUnbindListener != null) {
            onUnbindListener.onModelUnbound(this, holder);
        }
    }

    public RevisionSessionsFooterModel setOnClickListener(
        android.view.View.OnClickListener onClickListener) {
        // onMutation is called before the field changes, letting the base model check whether this
        // model may still be modified.
        onMutation();
        this.onClickListener = onClickListener;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof RevisionSessionsFooterModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        RevisionSessionsFooterModel that = (RevisionSessionsFooterModel) o;
        // Listeners are compared by nullness only, so two models holding different non-null click
        // listeners are equal.
        if ((onBindListener == null) != (that.onBindListener == null)) {
            return false;
        }
        if ((onUnbindListener == null) != (that.onUnbindListener == null)) {
            return false;
        }
        if ((onVisibilityStateChangedListener == null)
            != (that.onVisibilityStateChangedListener == null)) {
            return false;
        }
        if ((onVisibilityChangedListener == null) != (that.onVisibilityChangedListener == null)) {
            return false;
        }
        if ((onClickListener == null) != (that.onClickListener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each listener adds 1 only when set. With only onClickListener set and a base hash h, the
        // result is 31^5·h + 1 = 28629151·h + 1, wrapping on int overflow.
        result = 31 * result + (onBindListener != null ? 1 : 0);
        result = 31 * result + (onUnbindListener != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (onClickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ItemRevisionSessionsFooterBindingModel_{"
            +
            "onClickListener="
            + onClickListener
            + "}"
            + super.toString();
    }

    @Override
    protected void setDataBindingVariables(ViewDataBinding binding) {
        // 17 is the data binding variable id of onClickListener
        if (!binding.setVariable(17, onClickListener)) {
            // setVariable returns false when the layout declares no such variable, which turns a
            // mismatched layout into this exception at bind time.
            throw new IllegalStateException("The attribute onClickListener was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
    }

    @Override
    protected void setDataBindingVariables(ViewDataBinding binding, EpoxyModel<?> previousModel) {
        // A null previous model, or one of another class, fails instanceof, so every variable is
        // set in full.
        if (!(previousModel instanceof RevisionSessionsFooterModel)) {
            setDataBindingVariables(binding);
            return;
        }
        RevisionSessionsFooterModel that = (RevisionSessionsFooterModel) previousModel;
        // Replacing one non-null listener with another leaves the bound variable as it was; only a
        // change between null and non-null is pushed.
        if ((onClickListener == null) != (that.onClickListener == null)) {
            binding.setVariable(17, onClickListener);
        }
    }

    @Override
    protected int getDefaultLayout() {
        // CaldetroDataBinderMapper maps this layout to ClickableLayoutBindingImpl, and the view's
        // tag must match it.
        return R.layout.item_revision_sessions_footer;
    }
}
