/*
 * Shows a bottom-sheet confirmation for booking sessions with Cancel and Book actions, and reports
 * a Book tap to the host through CalendarHoursFragment.CalendarHoursListener. setupDialog inflates
 * the sheet, binds its views, and wires the swipe-to-hide callback and both buttons, using the
 * listener that onAttach stored. The bookingInProgress flag ties the Book handler,
 * showBookingProgress and hideBookingProgress together: showing swaps the button label for a
 * progress indicator and blocks further taps, and hideBookingProgress restores the label and
 * allows booking again.
 */
package com.caldetro.caldetro.ui.booking.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.caldetro.caldetro.ui.util.ProgressBarHelper;

import java.util.Objects;

public class BookSessionPackageFragment extends BottomSheetDialogFragment {

    @BindView(R.id.stub)
    ViewStub stub;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.cancelTv)
    TextView cancelTv;
    @BindView(R.id.bookTv)
    TextView bookTv;
    /**
     * Set in onAttach from the host context; the Book tap calls it only when it is non-null.
     */
    private CalendarHoursFragment.CalendarHoursListener listener;
    private ProgressBarHelper progressBarHelper;
    /**
     * True from showBookingProgress until hideBookingProgress; while true, Book taps are ignored.
     */
    private boolean bookingInProgress = false;

    /**
     * Must run after setupDialog has bound stub, because the helper is built once from whatever
     * stub holds at that moment and is never rebuilt.
     */
    private void ensureProgressBar() {
        if (progressBarHelper == null) {
            progressBarHelper = new ProgressBarHelper(stub, ProgressBarHelper.ProgressColor.WHITE);
        }
    }

    public static BookSessionPackageFragment newInstance() {
        BookSessionPackageFragment bookSessionPackageFragment = new BookSessionPackageFragment();
        return bookSessionPackageFragment;
    }

    public void hideBookingProgress() {
        bookingInProgress = false;
        ensureProgressBar();
        progressBarHelper.hide();
        // Puts back the label that showBookingProgress cleared; reading the string through
        // getActivity() requires the fragment to be attached.
        bookTv.setText(getActivity().getString(R.string.book));
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_payment_bottom_sheet, null);
        dialog.setContentView(view);
        ButterKnife.bind(this, view);

        // The behaviour comes from the layout params of the content's parent; the casts throw if
        // that parent is not laid out in a CoordinatorLayout.
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) ((View) view.getParent()).getLayoutParams()).getBehavior();
        // Only the presence of a non-null TEXT_TITLE argument matters; its value is never shown,
        // and both texts come from fixed string resources.
        if (getArguments() != null && getArguments().get("TEXT_TITLE") != null) {
            titleTv.setText(getString(R.string.confirm_book_session));
            bookTv.setText(getString(R.string.book));
        }
        if (behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                    // Swiping the sheet away closes the fragment
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss();
                    }
                }

                @Override
                public void onSlide(View bottomSheet, float slideOffset) {

                }
            });
        }

        cancelTv.setOnClickListener(view1 -> {
            dismiss();
        });
        bookTv.setOnClickListener(view1 -> {
            // The first tap sets the in-progress state before notifying the listener, so repeated
            // taps call onBookSessions once until hideBookingProgress clears the flag.
            if (!bookingInProgress) {
                showBookingProgress();
                if (listener != null) {
                    listener.onBookSessions();
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        // The host context must implement CalendarHoursListener; any other context makes this cast
        // throw ClassCastException.
        listener = (CalendarHoursFragment.CalendarHoursListener) context;
        super.onAttach(context);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // requireNonNull throws if the fragment has no dialog; the transparent window background
        // leaves only the inflated layout visible.
        Objects.requireNonNull(getDialog()).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showBookingProgress() {
        bookingInProgress = true;
        ensureProgressBar();
        progressBarHelper.show();
        // The label is emptied so the progress indicator stands alone on the button.
        bookTv.setText("");
    }
}
