package com.caldetro.caldetro;

import androidx.databinding.ViewDataBinding;

/**
 * Data-binding model for layout item_profile_metrics. It binds hoursTutored, studentsTutored and
 * ratingsReceived to variable ids 8, 10 and 45.
 */
public class ItemProfileMetricsModel extends com.airbnb.epoxy.i_2 implements com.airbnb.epoxy.v<com.airbnb.epoxy.i_2.a_2>, ProfileMetricsMarker {
    private com.airbnb.epoxy.d0<ItemProfileMetricsModel, com.airbnb.epoxy.i_2.a_2>
            onBoundListener;
    private com.airbnb.epoxy.f0<ItemProfileMetricsModel, com.airbnb.epoxy.i_2.a_2>
            onVisibilityChangedListener;
    private com.airbnb.epoxy.h0<ItemProfileMetricsModel, com.airbnb.epoxy.i_2.a_2>
            onVisibilityStateChangedListener;
    private com.airbnb.epoxy.g0<ItemProfileMetricsModel, com.airbnb.epoxy.i_2.a_2>
            onUnboundListener;
    private String hoursTutored;
    private String studentsTutored;
    private String ratingsReceived;

    @Override
    @SuppressWarnings({"unchecked"})
    public void e(com.airbnb.epoxy.i_2.a_2 holder) {
        super.e(holder);
        if (onVisibilityChangedListener != null) {
            onVisibilityChangedListener.a(this, holder);
        }
    }

    /**
     * Like every setter here, it calls h() before the field changes and returns this for chaining.
     */
    public ItemProfileMetricsModel setStudentsTutored(String studentsTutored) {
        h();
        this.studentsTutored = studentsTutored;
        return this;
    }

    /**
     * Listeners count only by presence. The three strings are compared by value, with null equal
     * only to null.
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
     * Same field order as equals. Each listener adds 1 or 0 and each null string adds 0, so equal
     * models always hash alike.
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

    @Override
    public String toString() {
        return "ItemProfileMetricsBindingModel_{"
                + "hoursTutored=" + hoursTutored
                + ", studentsTutored=" + studentsTutored
                + ", ratingsReceived=" + ratingsReceived
                + "}"
                + super.toString();
    }

    @Override
    public com.airbnb.epoxy.s a(long id) {
        setId(id);
        return this;
    }

    /**
     * The super call comes before b(controller), the same order used in every model here.
     */
    @Override
    public void a(com.airbnb.epoxy.n_2 controller) {
        super.a(controller);
        b(controller);
    }

    public ItemProfileMetricsModel setRatingsReceived(String ratingsReceived) {
        h();
        this.ratingsReceived = ratingsReceived;
        return this;
    }

    @Override
    @SuppressWarnings({"unchecked", "UnnecessaryTag"})
    public void a(com.airbnb.epoxy.u previousModel, com.airbnb.epoxy.i_2.a_2 holder, int position) {
        a("The model was changed between being added to the controller and being bound.",
                position);
    }

    @Override
    @SuppressWarnings({"unchecked", "UnnecessaryTag"})
    public void a(com.airbnb.epoxy.i_2.a_2 holder, int position) {
        if (onBoundListener != null) {
            onBoundListener.a(this, holder, position);
        }
        a("The model was changed during the bind call.", position);
    }

    public ItemProfileMetricsModel setHoursTutored(String hoursTutored) {
        h();
        this.hoursTutored = hoursTutored;
        return this;
    }

    public ItemProfileMetricsModel setId(long id) {
        super.a(id);
        return this;
    }

    public ItemProfileMetricsModel setIdText(CharSequence idText) {
        super.a(idText);
        return this;
    }

    @Override
    protected int a() {
        return R.layout.item_profile_metrics;
    }

    /**
     * Ids 8, 10 and 45 must match those in the partial rebind below. A missing layout variable
     * ends binding with IllegalStateException.
     */
    @Override
    protected void a(ViewDataBinding dataBinding) {
        if (!dataBinding.a(8, hoursTutored)) {
            throw new IllegalStateException("The attribute hoursTutored was defined in your data binding"
                    + " model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that "
                    + "name was not found in the layout.");
        }
        if (!dataBinding.a(10, studentsTutored)) {
            throw new IllegalStateException("The attribute studentsTutored was defined in your data binding"
                    + " model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that "
                    + "name was not found in the layout.");
        }
        if (!dataBinding.a(45, ratingsReceived)) {
            throw new IllegalStateException("The attribute ratingsReceived was defined in your data binding"
                    + " model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that "
                    + "name was not found in the layout.");
        }
    }

    /**
     * Falls back to a full bind when the previous model is another type. Otherwise it pushes only
     * the strings that differ, using the null-aware test from equals.
     */
    @Override
    protected void a(ViewDataBinding dataBinding, com.airbnb.epoxy.s previousModel) {
        if (!(previousModel instanceof ItemProfileMetricsModel)) {
            a(dataBinding);
            return;
        }
        ItemProfileMetricsModel that = (ItemProfileMetricsModel) previousModel;
        if (hoursTutored != null ? !hoursTutored.equals(that.hoursTutored) : that.hoursTutored != null) {
            dataBinding.a(8, hoursTutored);
        }
        if (studentsTutored != null ? !studentsTutored.equals(that.studentsTutored) : that.studentsTutored != null) {
            dataBinding.a(10, studentsTutored);
        }
        if (ratingsReceived != null ? !ratingsReceived.equals(that.ratingsReceived) : that.ratingsReceived != null) {
            dataBinding.a(45, ratingsReceived);
        }
    }
}
