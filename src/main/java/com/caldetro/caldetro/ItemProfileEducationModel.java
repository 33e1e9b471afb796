package com.caldetro.caldetro;

import android.graphics.drawable.Drawable;

import androidx.databinding.ViewDataBinding;

/**
 * Data-binding model for layout item_profile_education. It binds drawable to variable id 15 and
 * text to variable id 13.
 */
public class ItemProfileEducationModel extends com.airbnb.epoxy.i_2 implements com.airbnb.epoxy.v<com.airbnb.epoxy.i_2.a_2>, UnusedItemMarker {
    private com.airbnb.epoxy.d0<ItemProfileEducationModel, com.airbnb.epoxy.i_2.a_2>
            onBoundListener;
    private com.airbnb.epoxy.f0<ItemProfileEducationModel, com.airbnb.epoxy.i_2.a_2>
            onVisibilityChangedListener;
    private com.airbnb.epoxy.h0<ItemProfileEducationModel, com.airbnb.epoxy.i_2.a_2>
            onVisibilityStateChangedListener;
    private com.airbnb.epoxy.g0<ItemProfileEducationModel, com.airbnb.epoxy.i_2.a_2>
            onUnboundListener;
    private Drawable drawable;
    private String text;

    @Override
    @SuppressWarnings({"unchecked"})
    public void e(com.airbnb.epoxy.i_2.a_2 holder) {
        super.e(holder);
        if (onVisibilityChangedListener != null) {
            onVisibilityChangedListener.a(this, holder);
        }
    }

    /**
     * Listeners and drawable are compared only by whether they are null. Two models holding
     * different non-null drawables therefore count as equal, while text is compared by value.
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
     * Mirrors equals: each listener and the drawable adds 1 or 0, and text adds its own hash, so
     * equal models always hash alike. Keep this in step with equals when adding a field.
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

    @Override
    public com.airbnb.epoxy.s a(long id) {
        setId(id);
        return this;
    }

    @Override
    public void a(com.airbnb.epoxy.n_2 controller) {
        super.a(controller);
        b(controller);
    }

    @Override
    @SuppressWarnings({"unchecked", "UnnecessaryTag"})
    public void a(com.airbnb.epoxy.u previousModel, com.airbnb.epoxy.i_2.a_2 holder, int position) {
        a("The model was changed between being added to the controller and being bound.",
                position);
    }

    /**
     * The bound listener, if any, runs before the check whose message names the bind call.
     */
    @Override
    @SuppressWarnings({"unchecked", "UnnecessaryTag"})
    public void a(com.airbnb.epoxy.i_2.a_2 holder, int position) {
        if (onBoundListener != null) {
            onBoundListener.a(this, holder, position);
        }
        a("The model was changed during the bind call.", position);
    }

    /**
     * Setters call h() before assigning and return this so calls can be chained. Keep h() ahead of
     * the assignment, as every setter here does.
     */
    public ItemProfileEducationModel setDrawable(Drawable drawable) {
        h();
        this.drawable = drawable;
        return this;
    }

    public ItemProfileEducationModel setText(String text) {
        h();
        this.text = text;
        return this;
    }

    public ItemProfileEducationModel setId(long id) {
        super.a(id);
        return this;
    }

    public ItemProfileEducationModel setIdText(CharSequence idText) {
        super.a(idText);
        return this;
    }

    @Override
    protected int a() {
        return R.layout.item_profile_education;
    }

    @Override
    protected void a(ViewDataBinding dataBinding) {
        // A false result means the layout has no variable with this id, and binding stops with
        // IllegalStateException. These ids must match the ones used in the partial rebind below.
        if (!dataBinding.a(15, drawable)) {
            throw new IllegalStateException("The attribute drawable was defined in your data binding"
                    + " model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that "
                    + "name was not found in the layout.");
        }
        if (!dataBinding.a(13, text)) {
            throw new IllegalStateException("The attribute text was defined in your data binding "
                    + "model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that "
                    + "name was not found in the layout.");
        }
    }

    /**
     * Partial rebind. A previous model of another type gets every variable set. Otherwise only
     * values that differ under the same rules as equals are pushed.
     */
    @Override
    protected void a(ViewDataBinding dataBinding, com.airbnb.epoxy.s previousModel) {
        if (!(previousModel instanceof ItemProfileEducationModel)) {
            a(dataBinding);
            return;
        }
        ItemProfileEducationModel that = (ItemProfileEducationModel) previousModel;
        // Only a switch between null and non-null triggers a rebind, matching equals. A swap
        // between two non-null drawables is not pushed here.
        if ((drawable == null) != (that.drawable == null)) {
            dataBinding.a(15, drawable);
        }
        if (text != null ? !text.equals(that.text) : that.text != null) {
            dataBinding.a(13, text);
        }
    }
}
