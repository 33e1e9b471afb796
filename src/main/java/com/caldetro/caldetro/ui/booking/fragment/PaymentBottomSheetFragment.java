/*
 * Shows the booking confirmation step as a bottom sheet. The static factories pack the booking
 * data into the fragment arguments. setupDialog inflates the layout, binds the views and picks the
 * title, button text and cash notice from the arguments. The book button records a payment
 * analytics event and hands control back to the host through BookingStepListener, which the host
 * must implement because onAttach casts the attaching context to it. After a tap on book, the
 * button shows a spinner until setLoading(false) is called.
 */
package com.caldetro.caldetro.ui.booking.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.analytics.AppAnalytics;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.Loyalty;
import com.caldetro.caldetro.api.model.Package;
import com.caldetro.caldetro.api.model.TutorCourse;
import com.caldetro.caldetro.ui.booking.util.BookingStepListener;
import com.caldetro.caldetro.ui.util.ProgressBarHelper;

import java.util.ArrayList;
import java.util.Objects;

public class PaymentBottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * Filled by ButterKnife.bind in setupDialog, so these views are null before the dialog is set
     * up.
     */
    @BindView(R.id.stub)
    ViewStub stub;

    @BindView(R.id.titleTv)
    TextView titleTv;

    @BindView(R.id.cancelTv)
    TextView cancelTv;

    @BindView(R.id.bookTv)
    TextView bookTv;

    @BindView(R.id.cashSettlementTv)
    TextView cashSettlementTv;

    /**
     * Host callback taken from the attaching context; the book button calls it after starting the
     * spinner.
     */
    private BookingStepListener listener;
    /**
     * Created lazily by ensureProgressHelper around the stub and reused for every show and hide.
     */
    private ProgressBarHelper progressHelper;

    /**
     * Decides which payment event the book button records; it stays false, meaning card, unless
     * the arguments carry both TEXT_TITLE and DISPLAY_CASH_NOTICE.
     */
    boolean cashNoticeShown = false;

    /**
     * Everything goes into the arguments bundle rather than into fields, so the values survive the
     * framework recreating the fragment; TRACK_KEY is set to PER_HOUR.
     */
    public static PaymentBottomSheetFragment newHourlySessionInstance(
            TutorCourse tutorCourse,
            ArrayList<Appointment> appointments,
            Course course,
            Loyalty loyalty,
            Appointment appointment,
            boolean teachingMethodPerson
    ) {
        Bundle args = new Bundle();
        args.putParcelable("LOYALTY", loyalty);
        args.putParcelable("TUTOR", tutorCourse);
        args.putParcelableArrayList("APPOINTMENTS", appointments);
        args.putParcelable("COURSE", course);
        args.putParcelable("APPOINTMENT", appointment);
        args.putBoolean("HIDE_NOTE_LOCATION", teachingMethodPerson);
        args.putString("TRACK_KEY", "PER_HOUR");

        PaymentBottomSheetFragment paymentBottomSheetFragment = new PaymentBottomSheetFragment();
        paymentBottomSheetFragment.setArguments(args);
        return paymentBottomSheetFragment;
    }

    /**
     * Package variant of the factory: it carries no loyalty or appointment data, and TRACK_KEY is
     * PER_PACKAGE.
     */
    public static PaymentBottomSheetFragment newPackageInstance(
            TutorCourse tutorCourse,
            Course course,
            Package purchasedPackage,
            boolean teachingMethodPerson
    ) {
        Bundle args = new Bundle();
        args.putParcelable("TUTOR", tutorCourse);
        args.putParcelable("COURSE", course);
        args.putParcelable("PACKAGE", purchasedPackage);
        args.putBoolean("HIDE_NOTE_LOCATION", teachingMethodPerson);
        args.putString("TRACK_KEY", "PER_PACKAGE");

        PaymentBottomSheetFragment paymentBottomSheetFragment = new PaymentBottomSheetFragment();
        paymentBottomSheetFragment.setArguments(args);
        return paymentBottomSheetFragment;
    }

    private void setCashSettlementVisible(boolean isVisible) {
        int visibility = isVisible ? View.VISIBLE : View.GONE;
        cashSettlementTv.setVisibility(visibility);
    }

    /**
     * Needs stub to be bound, so it must run after setupDialog; the helper is built once and kept.
     */
    private void ensureProgressHelper() {
        if (progressHelper == null) {
            progressHelper = new ProgressBarHelper(stub, ProgressBarHelper.ProgressColor.WHITE);
        }
    }

    /**
     * Public so the host can end the loading state after handling onStepPaused. While loading, the
     * label is emptied so only the spinner shows; on hide the label is reset to the book string,
     * whatever text it had before.
     */
    public void setLoading(boolean isLoading) {
        ensureProgressHelper();

        if (isLoading) {
            progressHelper.show();
            bookTv.setText("");
        } else {
            progressHelper.hide();
            bookTv.setText(getString(R.string.book));
        }
    }

    @Override
    public void onAttach(Context context) {
        // Throws ClassCastException if the host does not implement BookingStepListener.
        this.listener = (BookingStepListener) context;

        super.onAttach(context);
    }

    /**
     * Each resume logs a sheet view and each pause logs the sheet being left, so the two events
     * pair up for every period the sheet is in front.
     */
    @Override
    public void onPause() {
        super.onPause();
        AppAnalytics.getInstance(getContext()).trackBookingBottomSheetLeft();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppAnalytics.getInstance(getContext()).trackBookingBottomSheetView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears the window background so only the layout's own background shows; requireNonNull
        // throws if the fragment has no dialog.
        Objects.requireNonNull(getDialog()).getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Inflated without a parent because setContentView attaches it to the dialog.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_payment_bottom_sheet, null);
        dialog.setContentView(contentView);
        ButterKnife.bind(this, contentView);

        // Must follow setContentView, because only then does the content have a parent: the bottom
        // sheet container whose CoordinatorLayout params hold the sheet behaviour.
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams()).getBehavior();

        // check payment type
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The title and button text change only when TEXT_TITLE is present; otherwise the
            // layout's own texts stay.
            if (bundle.get("TEXT_TITLE") != null) {


                // Any title other than PER_HOUR takes the package branch. Example: TEXT_TITLE
                // PER_PACKAGE, TEACHING_METHOD PERSON and DISPLAY_CASH_NOTICE true give the
                // package title, the purchase label and a visible cash notice.
                if (bundle.get("TEXT_TITLE").equals("PER_HOUR")) {
                    titleTv.setText(getString(R.string.confirm_book_session));
                    bookTv.setText(getString(R.string.book));
                    setCashSettlementVisible(false);
                } else {
                    titleTv.setText(getString(R.string.confirm_book_package));
                    bookTv.setText(getString(R.string.purchase));
                    if (bundle.get("TEACHING_METHOD") != null
                            && bundle.get("TEACHING_METHOD").equals("PERSON")
                            && bundle.getBoolean("DISPLAY_CASH_NOTICE", false)) {

                        setCashSettlementVisible(true);
                    }
                }

                // The flag is read from the key whichever title branch ran above.
                if (bundle.containsKey("DISPLAY_CASH_NOTICE")) {
                    cashNoticeShown = bundle.getBoolean("DISPLAY_CASH_NOTICE");
                }
            }
        }

        // Swiping the sheet fully down reaches STATE_HIDDEN, and dismissing then removes the
        // dialog and the fragment; every other state is ignored.
        if (behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                    switch (newState) {
                        case BottomSheetBehavior.STATE_DRAGGING:
                        case BottomSheetBehavior.STATE_SETTLING:
                        case BottomSheetBehavior.STATE_EXPANDED:
                        case BottomSheetBehavior.STATE_COLLAPSED:
                            break;

                        case BottomSheetBehavior.STATE_HIDDEN:
                            dismiss();
                            break;
                    }
                }

                @Override
                public void onSlide(View bottomSheet, float slideOffset) {

                }
            });
        }

        cancelTv.setOnClickListener(v -> dismiss());
        // The spinner starts before the listener check, so with no listener the button keeps
        // spinning until setLoading(false) is called.
        bookTv.setOnClickListener(v -> {

            // track payment method
            if (cashNoticeShown){
                // The event follows cashNoticeShown from the arguments, not anything the user
                // picked in this sheet.
                AnalyticsTracker.getInstance(getActivity()).trackCashSelected();
            } else {
                AnalyticsTracker.getInstance(getActivity()).trackCreditCardSelected();
            }

            setLoading(true);
            if (this.listener == null) {
                return;
            }
            // Hands the booking step to the host; the sheet does not dismiss itself here.
            this.listener.onStepPaused();
        });
    }
}
