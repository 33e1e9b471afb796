package com.caldetro.caldetro;

import androidx.databinding.ViewDataBinding;

/**
 * Epoxy data binding model for the revision sessions footer layout.
 */
public class RevisionSessionsFooterModel
    extends com.airbnb.epoxy.i_2
    implements com.airbnb.epoxy.v<com.airbnb.epoxy.i_2.a_2>,
    RevisionSessionsFooterModelBuilder {

    private android.view.View.OnClickListener onClickListener;
    private com.airbnb.epoxy.d0<RevisionSessionsFooterModel, com.airbnb.epoxy.i_2.a_2> onBindListener;
    private com.airbnb.epoxy.f0<RevisionSessionsFooterModel, com.airbnb.epoxy.i_2.a_2> onUnbindListener;
    private com.airbnb.epoxy.h0<RevisionSessionsFooterModel, com.airbnb.epoxy.i_2.a_2> onVisibilityStateChangedListener;
    private com.airbnb.epoxy.g0<RevisionSessionsFooterModel, com.airbnb.epoxy.i_2.a_2> onVisibilityChangedListener;

    @Override
    public com.airbnb.epoxy.s a(long id) {
        super.a(id);
        return this;
    }

    @Override
    public void a(com.airbnb.epoxy.n_2 controller) {
        super.a(controller);
        b(controller);
    }

    @Override
    public void a(com.airbnb.epoxy.u previousModel, com.airbnb.epoxy.i_2.a_2 holder, int position) {
        a("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void a(com.airbnb.epoxy.i_2.a_2 holder, int position) {
        if (onBindListener != null) {
            // The bind listener runs before the check call, with the same position.
            onBindListener.a(this, holder, position);
        }
        a("The model was changed during the bind call.", position);
    }

    @Override
    public void e(com.airbnb.epoxy.i_2.a_2 holder) {
        super.e(holder);
        if (onUnbindListener != null) {
            onUnbindListener.a(this, holder);
        }
    }

    public RevisionSessionsFooterModel onClickListener(
        android.view.View.OnClickListener onClickListener) {
        h();
        this.onClickListener = onClickListener;
        return this;
    }

    public RevisionSessionsFooterModel id(long id) {
        super.a(id);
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
        // Listeners count only as present or absent, never by identity. Two models that differ
        // only in which non-null listener they hold are equal.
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
        // Each listener adds 1 or 0, in step with the null-only checks in equals. Change both
        // together.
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
    protected void a(ViewDataBinding binding) {
        // 17 is the data binding variable id of onClickListener
        if (!binding.a(17, onClickListener)) {
            // A false result from the call above throws, so a layout lacking the variable fails at
            // bind time.
            throw new IllegalStateException("The attribute onClickListener was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
    }

    @Override
    protected void a(ViewDataBinding binding, com.airbnb.epoxy.s previousModel) {
        // A previous model of any other type gets the full single-argument bind.
        if (!(previousModel instanceof RevisionSessionsFooterModel)) {
            a(binding);
            return;
        }
        RevisionSessionsFooterModel that = (RevisionSessionsFooterModel) previousModel;
        // Rebinds only when the listener switches between null and non-null. Replacing one
        // non-null listener with another leaves the value set from the previous model, which
        // matches equals.
        if ((onClickListener == null) != (that.onClickListener == null)) {
            binding.a(17, onClickListener);
        }
    }

    @Override
    protected int a() {
        // CaldetroDataBinderMapper maps this layout to ClickableLayoutBindingImpl, and the view's
        // tag must match it.
        return R.layout.item_revision_sessions_footer;
    }
}
