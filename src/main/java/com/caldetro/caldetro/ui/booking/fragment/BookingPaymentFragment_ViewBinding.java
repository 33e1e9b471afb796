/*
 * Connects the many view fields of BookingPaymentFragment to their views by id and attaches two
 * click handlers: the payment method layout calls addPayment and the promo code text calls
 * redeemPromoCode. Several fields carry names that differ from their ids, so the id in each
 * lookup, not the field name, decides which view is bound. The binder keeps its own references to
 * both clickable views so unbind can remove their listeners after the fragment's fields have been
 * cleared.
 */
package com.caldetro.caldetro.ui.booking.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.silvestrpredko.dotprogressbar.DotProgressBar;
import com.caldetro.caldetro.R;

public class BookingPaymentFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the binding as released.
     */
    private BookingPaymentFragment target;

    /**
     * Also stored in target.addLayout, but kept here because unbind nulls that fragment field
     * before detaching the listener.
     */
    private View addLayoutView;
    /**
     * The promo code view has no fragment field, so this is the only reference through which
     * unbind can remove its listener.
     */
    private View addPromoCodeView;

    /**
     * Every lookup throws if the id is missing from source or the view has another type, so the
     * layout must contain all of these ids with the listed view classes.
     */
    public BookingPaymentFragment_ViewBinding(final BookingPaymentFragment target, View source) {
        this.target = target;

        target.paymentMethodsRv = Utils.findRequiredViewAsType(source, R.id.paymentMethodsRv, "field 'paymentMethodsRv'", RecyclerView.class);
        // The field viewStub receives the view with id stub; likewise subtotalValueTv,
        // discountValueTv and totalValueTv fill subTotalTv, discountTv and totalTv.
        target.viewStub = Utils.findRequiredViewAsType(source, R.id.stub, "field 'viewStub'", ViewStub.class);
        target.subTotalTv = Utils.findRequiredViewAsType(source, R.id.subtotalValueTv, "field 'subTotalTv'", TextView.class);
        target.discountTv = Utils.findRequiredViewAsType(source, R.id.discountValueTv, "field 'discountTv'", TextView.class);
        target.freeHourValueTv = Utils.findRequiredViewAsType(source, R.id.freeHourValueTv, "field 'freeHourValueTv'", TextView.class);
        target.totalTv = Utils.findRequiredViewAsType(source, R.id.totalValueTv, "field 'totalTv'", TextView.class);
        target.packageValidityTV = Utils.findRequiredViewAsType(source, R.id.packageValidityTV, "field 'packageValidityTV'", TextView.class);
        // This view is both stored as addLayout and made clickable; findRequiredView checks only
        // that it exists, so it is kept as a plain View.
        View addLayout = Utils.findRequiredView(source, R.id.payment_method_layout, "field 'addLayout' and method 'addPayment'");
        target.addLayout = addLayout;
        addLayoutView = addLayout;
        // ButterKnife's debouncing listener filters rapid repeat taps before forwarding to
        // addPayment on the fragment.
        addLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.addPayment();
            }
        });
        // Id payment_total_layout fills totalLayout as a CardView.
        target.totalLayout = Utils.findRequiredViewAsType(source, R.id.payment_total_layout, "field 'totalLayout'", CardView.class);
        target.hoursPackageTv = Utils.findRequiredViewAsType(source, R.id.hoursPackageTv, "field 'hoursPackageTv'", TextView.class);
        target.tutorNameTv = Utils.findRequiredViewAsType(source, R.id.tutorNameTv, "field 'tutorNameTv'", TextView.class);
        target.tutorLocationTv = Utils.findRequiredViewAsType(source, R.id.tutorLocationTv, "field 'tutorLocationTv'", TextView.class);
        target.tutorRatingRb = Utils.findRequiredViewAsType(source, R.id.tutorRatingRb, "field 'tutorRatingRb'", RatingBar.class);
        target.tutorRatingTv = Utils.findRequiredViewAsType(source, R.id.tutorRatingTv, "field 'tutorRatingTv'", TextView.class);
        target.tutorIv = Utils.findRequiredViewAsType(source, R.id.tutorIv, "field 'tutorIv'", ImageView.class);
        target.addNewCardTv = Utils.findRequiredViewAsType(source, R.id.addNewCardTv, "field 'addNewCardTv'", TextView.class);
        // Id titleTv fills titlePaymentTv and totalTitleTv fills titleTotalTv, so these ids and
        // field names do not line up.
        target.titlePaymentTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titlePaymentTv'", TextView.class);
        target.titleTotalTv = Utils.findRequiredViewAsType(source, R.id.totalTitleTv, "field 'titleTotalTv'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", ScrollView.class);
        target.packageHoursCard = Utils.findRequiredViewAsType(source, R.id.packageHoursCard, "field 'packageHoursCard'", CardView.class);
        target.hoursEarnedTv = Utils.findRequiredViewAsType(source, R.id.hoursEarnedTv, "field 'hoursEarnedTv'", TextView.class);
        target.hourNumberTv = Utils.findRequiredViewAsType(source, R.id.hourNumberTv, "field 'hourNumberTv'", TextView.class);
        target.courseTitleTv = Utils.findRequiredViewAsType(source, R.id.courseTitleTv, "field 'courseTitleTv'", TextView.class);
        target.discountBarTv = Utils.findRequiredViewAsType(source, R.id.discountBarTv, "field 'discountBarTv'", TextView.class);
        target.noticeTv = Utils.findRequiredViewAsType(source, R.id.noticeTv, "field 'noticeTv'", TextView.class);
        // Separators are bound as plain View without a type check.
        target.addressSeparatorV = Utils.findRequiredView(source, R.id.address_separatorV, "field 'addressSeparatorV'");
        target.studentLocationTv = Utils.findRequiredViewAsType(source, R.id.studentLocationTv, "field 'studentLocationTv'", TextView.class);
        target.packageBarLL = Utils.findRequiredViewAsType(source, R.id.packageBarLL, "field 'packageBarLL'", LinearLayout.class);
        target.changePackageTv = Utils.findRequiredViewAsType(source, R.id.changePackageTv, "field 'changePackageTv'", TextView.class);
        target.editAddressTv = Utils.findRequiredViewAsType(source, R.id.editAddressTv, "field 'editAddressTv'", TextView.class);
        // Ids ending in Ll fill fields ending in LL.
        target.discountRowLL = Utils.findRequiredViewAsType(source, R.id.discountRowLl, "field 'discountRowLL'", LinearLayout.class);
        target.subTotalRowLL = Utils.findRequiredViewAsType(source, R.id.subTotalRowLl, "field 'subTotalRowLL'", LinearLayout.class);
        // addressStub and paymentMethodStub are typed DotProgressBar, so their layout views must
        // be that widget or the lookup throws.
        target.addressStub = Utils.findRequiredViewAsType(source, R.id.addressStub, "field 'addressStub'", DotProgressBar.class);
        target.secondAddressSeparator = Utils.findRequiredView(source, R.id.secondAddressSeparator, "field 'secondAddressSeparator'");
        target.paymentMethodStub = Utils.findRequiredViewAsType(source, R.id.paymentMethodStub, "field 'paymentMethodStub'", DotProgressBar.class);
        target.payment_promo_layout = Utils.findRequiredViewAsType(source, R.id.payment_promo_layout, "field 'payment_promo_layout'", CardView.class);
        target.paymentMethodLL = Utils.findRequiredViewAsType(source, R.id.paymentMethodLL, "field 'paymentMethodLL'", LinearLayout.class);
        target.loaderFL = Utils.findRequiredViewAsType(source, R.id.loaderFL, "field 'loaderFL'", FrameLayout.class);
        // Bound only for its click handler; the description string names the method because no
        // field receives this view.
        View addPromoCode = Utils.findRequiredView(source, R.id.addPromoCodeTV, "method 'redeemPromoCode'");
        addPromoCodeView = addPromoCode;
        addPromoCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.redeemPromoCode();
            }
        });
    }

    @Override
    public void unbind() {
        BookingPaymentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes unbind one-shot; a repeat call throws.
        this.target = null;

        target.paymentMethodsRv = null;
        target.viewStub = null;
        target.subTotalTv = null;
        target.discountTv = null;
        target.freeHourValueTv = null;
        target.totalTv = null;
        target.packageValidityTV = null;
        target.addLayout = null;
        target.totalLayout = null;
        target.hoursPackageTv = null;
        target.tutorNameTv = null;
        target.tutorLocationTv = null;
        target.tutorRatingRb = null;
        target.tutorRatingTv = null;
        target.tutorIv = null;
        target.addNewCardTv = null;
        target.titlePaymentTv = null;
        target.titleTotalTv = null;
        target.scrollView = null;
        target.packageHoursCard = null;
        target.hoursEarnedTv = null;
        target.hourNumberTv = null;
        target.courseTitleTv = null;
        target.discountBarTv = null;
        target.noticeTv = null;
        target.addressSeparatorV = null;
        target.studentLocationTv = null;
        target.packageBarLL = null;
        target.changePackageTv = null;
        target.editAddressTv = null;
        target.discountRowLL = null;
        target.subTotalRowLL = null;
        target.addressStub = null;
        target.secondAddressSeparator = null;
        target.paymentMethodStub = null;
        target.payment_promo_layout = null;
        target.paymentMethodLL = null;
        target.loaderFL = null;

        // Listeners are removed through the binder's own references, since the fragment fields
        // were nulled above; afterwards neither view calls into the fragment.
        addLayoutView.setOnClickListener(null);
        addLayoutView = null;
        addPromoCodeView.setOnClickListener(null);
        addPromoCodeView = null;
    }
}
