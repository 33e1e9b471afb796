/*
 * Shows an undimmed, bottom-anchored dialog that sums up the calendar slots the user picked: the
 * total hours, the slot or list of slots, and either the price after promo and loyalty credit or
 * the hours left in a package being renewed. onCreateView reads the arguments that newInstance
 * built. After that, setAppointments, setPromoBalance and setLoyalty each redraw the summary
 * through updatePriceDisplay. The host activity must implement CalendarHoursListener, which is
 * told when the dialog closes, what height the sheet measures and when a renewal is confirmed.
 * Continue, Repeat and Split check the slots, then start the payment, repeat or split-cost screen;
 * the split-cost result comes back through onActivityResult.
 */
package com.caldetro.caldetro.ui.booking.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.Invitee;
import com.caldetro.caldetro.api.model.Loyalty;
import com.caldetro.caldetro.api.model.PromoBalance;
import com.caldetro.caldetro.api.model.StudentRenewPackage;
import com.caldetro.caldetro.api.model.TutorCourse;
import com.caldetro.caldetro.session.SessionManager;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.adapter.SelectedAppointmentAdapter;
import com.caldetro.caldetro.ui.booking.activity.BookingStepsActivity;
import com.caldetro.caldetro.ui.booking.activity.CalendarActivity;
import com.caldetro.caldetro.ui.booking.activity.RepeatActivity;
import com.caldetro.caldetro.ui.booking.activity.SplitCostActivity;
import com.caldetro.caldetro.ui.signupnew.SignUpInActivity;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.TimeUtil;
import com.caldetro.caldetro.util.CurrencyUtil;
import com.caldetro.caldetro.util.TextFormatters;

import java.util.ArrayList;
import java.util.Collections;

public class CalendarHoursFragment extends DialogFragment {

    /**
     * Static, so every instance shares it; each Continue tap refreshes it from SessionManager
     * before reading it.
     */
    public static Boolean isLoggedIn = false;
    @BindView(R.id.hoursAddedTv)
    TextView hoursAddedTv;
    @BindView(R.id.appointmentsTv)
    TextView appointmentsTv;
    @BindView(R.id.discountTv)
    TextView discountTv;
    @BindView(R.id.freeHourValueTv)
    TextView freeHourValueTv;
    @BindView(R.id.youPayTv)
    TextView youPayTv;
    @BindView(R.id.totalTv)
    TextView totalTv;
    @BindView(R.id.expandIv)
    ImageView expandIv;
    @BindView(R.id.appointmentsRv)
    RecyclerView appointmentsRv;
    @BindView(R.id.center2)
    View centerView;
    @BindView(R.id.splitTv)
    TextView splitTv;
    @BindView(R.id.repeatTv)
    TextView repeatTv;
    @BindView(R.id.paymentLayout)
    LinearLayout paymentLayout;
    @BindView(R.id.remainingLayout)
    LinearLayout remainingLayout;
    @BindView(R.id.remainingTv)
    TextView remainingTv;
    @BindView(R.id.continueTv)
    TextView continueTv;
    @BindView(R.id.repeatSplitRL)
    RelativeLayout repeatSplitRL;
    /**
     * Whether the multi-slot list is open; setAppointments reads it so a refreshed list stays
     * open.
     */
    private boolean expanded = false;
    private SelectedAppointmentAdapter adapter;
    private Context context;
    private boolean isEdit = false;
    /**
     * Only lockRepeat sets this; it then hides Repeat in later setAppointments calls and is
     * forwarded to BookingStepsActivity as REPEATING.
     */
    private boolean repeating = false;
    private ArrayList<Appointment> appointments;
    private CalendarHoursListener listener;
    private PromoBalance promoBalance;
    private Loyalty loyalty;
    /**
     * Filled from the split-cost result and null until then; it is handed back to the split screen
     * and on to payment.
     */
    private ArrayList<Invitee> invitees;
    private TutorCourse tutorCourse;
    private Appointment appointment;
    private Course course;
    private String notificationKey;
    private StudentRenewPackage renewPackage;
    private String teachingMethod;
    private float duration;

    /**
     * Returns false for a null list or for any slot of 0.5 hours or less. An empty list returns
     * true, so callers must check emptiness separately. Example: slots of 1.0 and 0.5 hours give
     * false.
     */
    private boolean allAppointmentsLongEnough() {
        if (appointments == null) return false;
        for (Appointment appointment : appointments)
            if (appointment.getAppointmentDuration() <= 0.50) {
                return false;
            }
        return true;
    }

    private void updatePriceDisplay() {
        if (!ActivityUtil.validFragment(this)) return;
        // Bundles from newInstance always hold the PACKAGE_RENEW key, possibly with a null value,
        // so a non-null renewPackage is what picks this branch.
        if (getArguments() != null && getArguments().containsKey("PACKAGE_RENEW") && renewPackage != null) {
            // Example: a package with 10 remaining hours and 2.5 booked hours gives 7.5, which is
            // sent to the host and displayed.
            double remainingHours = renewPackage.getStudentPackage().getRemainingHours() - Appointment.Helper.getNumberOfHours(appointments);
            updateRemainingHours(remainingHours);
            boolean isPlural = remainingHours != 1;
            int val = (int) remainingHours;
            // True only for whole numbers: 7.5 casts to 7 but ceils to 8, so it prints as 7.5,
            // while 3.0 gives 3 both ways and prints as 3. Only exactly 1 uses the singular
            // string.
            boolean hasNoCents = val == Math.ceil(remainingHours);
            String value = getString(isPlural || !hasNoCents ? R.string.hours_remaining : R.string.hour_remaining);
            String text = hasNoCents ? (val + value) : (remainingHours + value);
            // A negative balance leaves the earlier text in place, yet the remaining layout below
            // is still shown.
            if (remainingHours >= 0)
                remainingTv.setText(text);

            paymentLayout.setVisibility(View.GONE);
            remainingLayout.setVisibility(View.VISIBLE);
        } else {
            // This local shadows the field of the same name, so the field is reached through this.
            double promoBalance = 0.0;
            double freeHoursValue = 0.0;
            double discountValue = 0.0;
            double total;
            double pureTotal;
            if (this.promoBalance != null) {
                promoBalance = promoBalance + this.promoBalance.getTotal();
            }
            if (loyalty != null) {
                // Free hours are priced at the course's final rate: 2 free hours at a rate of 15
                // add 30 of discount.
                freeHoursValue = freeHoursValue + loyalty.getFreeHours() * tutorCourse.getCourseOffering().getRateFinal();
            }
            // Example: a promo balance of 5 plus free hours worth 30 gives 35, which the total
            // calculation below receives.
            discountValue = discountValue + promoBalance + freeHoursValue;
            total = Appointment.Helper.calculateAppointmentsTotal(appointments, tutorCourse.getCourseOffering().getRateFinal(), discountValue);
            pureTotal = Appointment.Helper.calculatePureTotal(appointments, tutorCourse.getCourseOffering().getRateFinal());
            String valueToDisplay = TextFormatters.formatDecimal(total);
            youPayTv.setText(context.getString(R.string.you_pay_tag, CurrencyUtil.getCurrencySymbol(context, tutorCourse.getCourseOffering().getCurrencySymbol()), valueToDisplay));
            // The clamp comes after the payable total is computed, so it only affects which rows
            // show; a pure total of 0 hides every discount row.
            if (discountValue > pureTotal)
                discountValue = pureTotal;
            if (discountValue == 0) {
                totalTv.setVisibility(View.GONE);
                discountTv.setVisibility(View.GONE);
                freeHourValueTv.setVisibility(View.GONE);

            } else {
                totalTv.setVisibility(View.VISIBLE);
                // Only the credit sources that contributed are shown: with no promo only the
                // free-hours row appears, and with no free hours only the promo row.
                if (promoBalance == 0) {
                    discountTv.setVisibility(View.GONE);
                    freeHourValueTv.setVisibility(View.VISIBLE);
                } else if (freeHoursValue == 0) {
                    discountTv.setVisibility(View.VISIBLE);
                    freeHourValueTv.setVisibility(View.GONE);
                } else {
                    discountTv.setVisibility(View.VISIBLE);
                    freeHourValueTv.setVisibility(View.VISIBLE);
                }
            }

            // These rows are filled even while hidden, so a later call that shows them finds them
            // already current.
            valueToDisplay = TextFormatters.formatDecimal(pureTotal);
            totalTv.setText(context.getString(R.string.total_tag, tutorCourse.getCourseOffering().getCurrencySymbol(), valueToDisplay));
            valueToDisplay = TextFormatters.formatDecimal(promoBalance);
            discountTv.setText(context.getString(R.string.promo_balance_tag, tutorCourse.getCourseOffering().getCurrencySymbol(), valueToDisplay));
            valueToDisplay = TextFormatters.formatDecimal(freeHoursValue);
            freeHourValueTv.setText(context.getString(R.string.free_hour_value_tag, tutorCourse.getCourseOffering().getCurrencySymbol(), valueToDisplay));
        }

    }

    /**
     * Stores the pending action in MainActivity's static field before sign-in starts, and sends
     * the same value as the fromExplore extra.
     */
    private void goToSignIn() {
        Intent intent = new Intent(getActivity(), SignUpInActivity.class);
        MainActivity.pendingAction = "CALENDARTOPAYMENT";
        intent.putExtra("fromExplore", MainActivity.pendingAction);
        startActivity(intent);
    }

    /**
     * Every key here must match what onCreateView reads. Null parcelables are stored as keys with
     * null values, which the PACKAGE_RENEW check relies on.
     */
    public static CalendarHoursFragment newInstance(ArrayList<Appointment> Appointment, TutorCourse tutor, Course course, PromoBalance promoBalance, Loyalty loyalty, boolean isEdit, Appointment appointment, String notificationKey, String teachingMethod, StudentRenewPackage renew, float duration) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("APPOINTMENTS", Appointment);
        args.putParcelable("PROMO_BALANCE", promoBalance);
        args.putParcelable("COURSE", course);
        args.putParcelable("LOYALTY", loyalty);
        args.putParcelable("TUTOR", tutor);
        args.putBoolean("IS_EDIT", isEdit);
        args.putParcelable("APPOINTMENT", appointment);
        args.putString("NOTIFICATION_KEY", notificationKey);
        args.putString("TEACHING_METHOD", teachingMethod);
        args.putParcelable("PACKAGE_RENEW", renew);
        args.putFloat("DURATION", duration);
        CalendarHoursFragment fragment = new CalendarHoursFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The checks run in order: login, then slot length, then emptiness, since an empty list passes
     * the length check. A renewal hands off to the host through onRenewConfirm; otherwise every
     * booking detail, including invitees and the repeating flag, goes to BookingStepsActivity.
     */
    @OnClick(R.id.continueTv)
    public void continuePayment() {
        isLoggedIn = new SessionManager(getActivity()).isLoggedIn();
        if (isLoggedIn) {
            if (!allAppointmentsLongEnough()) {
                Toast.makeText(context, getString(R.string.all_appointments_must_be_above_one_hour), Toast.LENGTH_SHORT).show();
                return;
            }
            if (appointments.size() == 0) {
                Toast.makeText(context, getString(R.string.no_appointments_selected), Toast.LENGTH_SHORT).show();
                return;
            }
            if (notificationKey != null) {
                AnalyticsTracker.getInstance(context).trackUserContinuePayment(notificationKey);
            }
            if (renewPackage != null) {
                listener.onRenewConfirm();
            } else {
                Intent continuePayment = new Intent(context, BookingStepsActivity.class);
                continuePayment.putExtra("TRACK_KEY", "PER_HOUR");
                continuePayment.putExtra("LOYALTY", loyalty);
                continuePayment.putExtra("TUTOR", tutorCourse);
                continuePayment.putExtra("APPOINTMENTS", appointments);
                continuePayment.putExtra("COURSE", course);
                continuePayment.putExtra("IS_EDIT", isEdit);
                continuePayment.putExtra("APPOINTMENT", appointment);
                continuePayment.putExtra("REPEATING", repeating);
                continuePayment.putExtra("INVITEES", invitees);
                continuePayment.putExtra("TEACHING_METHOD", teachingMethod);
                continuePayment.putExtra("DURATION", duration);
                ActivityUtil.startActivity(getActivity(), continuePayment);
            }
        } else {
            goToSignIn();
        }
    }

    /**
     * Collapsing gives the adapter an empty list rather than only hiding the RecyclerView. The
     * arrow points down while the list is open.
     */
    @OnClick(R.id.expandIv)
    public void expandCollapse() {
        expanded = !expanded;
        if (expanded) {
            appointmentsTv.setVisibility(View.GONE);
            appointmentsRv.setVisibility(View.VISIBLE);
            adapter.setAppointments(appointments);
            expandIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_keyboard_arrow_down_white_24dp));
        } else {
            appointmentsTv.setVisibility(View.VISIBLE);
            appointmentsRv.setVisibility(View.GONE);
            adapter.setAppointments(new ArrayList<Appointment>());
            expandIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_keyboard_arrow_up_white_24dp));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applies the slide style to the window of the dialog that DialogFragment created.
        if (getDialog().getWindow() != null)
            getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code splitCost uses. The returned list replaces any earlier invitees,
        // and analytics tags the count by whether the booking came from a notification.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            invitees = data.getParcelableArrayListExtra("INVITEES");
            if (invitees != null && invitees.size() > 0) {
                if (notificationKey != null)
                    AnalyticsTracker.getInstance(context).trackUserSplitCostCount("NOTIFICATION", invitees.size());
                else {
                    AnalyticsTracker.getInstance(context).trackUserSplitCostCount("BOOKING", invitees.size());
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        listener = (CalendarHoursListener) context;
        super.onAttach(context);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        listener.onClose();
        super.onCancel(dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The adapter is created before setAppointments runs below, because that method feeds it.
        // setCancelable(false) stops the back key and outside taps from closing the dialog.
        View root = inflater.inflate(R.layout.fragment_availability, null);
        ButterKnife.bind(this, root);
        setCancelable(false);
        adapter = new SelectedAppointmentAdapter();
        appointmentsRv.setLayoutManager(new LinearLayoutManager(context));
        appointmentsRv.setAdapter(adapter);
        appointmentsRv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Without APPOINTMENTS arguments the summary stays empty until the host calls
        // setAppointments.
        if (getArguments() != null && getArguments().containsKey("APPOINTMENTS")) {
            appointments = getArguments().getParcelableArrayList("APPOINTMENTS");
            tutorCourse = getArguments().getParcelable("TUTOR");
            promoBalance = getArguments().getParcelable("PROMO_BALANCE");
            loyalty = getArguments().getParcelable("LOYALTY");
            course = getArguments().getParcelable("COURSE");
            isEdit = getArguments().getBoolean("IS_EDIT", false);
            appointment = getArguments().getParcelable("APPOINTMENT");
            notificationKey = getArguments().getString("NOTIFICATION_KEY");
            teachingMethod = getArguments().getString("TEACHING_METHOD");
            renewPackage = getArguments().getParcelable("PACKAGE_RENEW");
            duration = getArguments().getFloat("DURATION");


            setAppointments(appointments);
            updatePriceDisplay();
            // In renewal mode Continue is relabelled and lockRepeat hides the Repeat and Split
            // row.
            if (getArguments().containsKey("PACKAGE_RENEW") && renewPackage != null) {
                continueTv.setText(getString(R.string.continue_to_booking));
                lockRepeat();
            }
        }
        return root;
    }

    @Override
    public void onDestroy() {
        listener.onClose();
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        listener.onClose();
        super.onDismiss(dialog);
    }

    /**
     * Makes the window full width, sized to its content, anchored to the bottom and undimmed.
     * FLAG_NOT_FOCUSABLE keeps key focus off the dialog and lets touches outside it reach the
     * window behind.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.dimAmount = 0.0f;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reports the measured height on every layout pass and is never removed, so the host
        // follows each change in content size.
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                () -> listener.setSheetHeight(view.getMeasuredHeight()));
    }

    /**
     * Uses the same length check as Continue; 500 is the request code passed to the repeat screen.
     */
    @OnClick(R.id.repeatTv)
    public void repeat() {
        if (!allAppointmentsLongEnough()) {
            Toast.makeText(context, getString(R.string.all_appointments_must_be_above_one_hour), Toast.LENGTH_SHORT).show();
            return;
        }
        AnalyticsTracker.getInstance(context).trackUserRepeatSession();
        Intent repeat = new Intent(context, RepeatActivity.class);
        repeat.putExtra("TUTOR", tutorCourse);
        repeat.putExtra("COURSE", course);
        repeat.putExtra("APPOINTMENTS", appointments);
        ActivityUtil.startActivity(getActivity(), repeat, 500);
    }

    /**
     * Passes the current invitees so the split screen starts from the last choice; its result
     * returns with request code 100 to onActivityResult.
     */
    @OnClick(R.id.splitTv)
    public void splitCost() {

        if (!allAppointmentsLongEnough()) {
            Toast.makeText(context, getString(R.string.all_appointments_must_be_above_one_hour), Toast.LENGTH_SHORT).show();
            return;
        }
        AnalyticsTracker.getInstance(context).trackUserSplitCost();
        Intent splitCost = new Intent(context, SplitCostActivity.class);
        splitCost.putExtra("TUTOR_KEY", tutorCourse);
        splitCost.putExtra("COURSE_KEY", course);
        splitCost.putExtra("INVITEES", invitees);
        ActivityUtil.startActivity(getActivity(), splitCost, 100);
    }

    /**
     * Marks the booking as repeating and hides the whole Repeat and Split row; the flag also keeps
     * Repeat hidden in later setAppointments calls.
     */
    public void lockRepeat() {
        repeating = true;
        repeatSplitRL.setVisibility(View.GONE);
    }

    /**
     * Returns early if ActivityUtil.validFragment rejects this fragment. The list is sorted in
     * place, so the caller's list changes order. It must be non-empty, because the single-slot
     * branch reads element 0.
     */
    public void setAppointments(ArrayList<Appointment> appointments) {
        if (!ActivityUtil.validFragment(this))
            return;
        this.appointments = appointments;
        // Edit mode hides Repeat and the divider, and shows Split for group-enabled courses. A new
        // booking shows Split only for exactly one slot of a group-enabled course, and shows the
        // divider only when both buttons are visible.
        if (isEdit) {
            centerView.setVisibility(View.GONE);
            repeatTv.setVisibility(View.GONE);
            if (tutorCourse != null && tutorCourse.getCourseOffering().isGroupEnabled())
                splitTv.setVisibility(View.VISIBLE);
        } else {
            if (repeating) {
                repeatTv.setVisibility(View.GONE);
            } else {
                repeatTv.setVisibility(View.VISIBLE);
            }
            if (tutorCourse != null && tutorCourse.getCourseOffering().isGroupEnabled() && this.appointments.size() == 1) {
                splitTv.setVisibility(View.VISIBLE);
            } else {
                splitTv.setVisibility(View.GONE);
            }
            if (splitTv.getVisibility() == View.GONE || repeatTv.getVisibility() == View.GONE)
                centerView.setVisibility(View.GONE);
            else centerView.setVisibility(View.VISIBLE);
        }
        this.appointments = appointments;
        Collections.sort(appointments);
        // Examples: 2.5 hours gives the hour part 2 plus 30 minutes, 3.0 gives only 3 hours, and
        // 0.5 gives only 30 minutes.
        double totalHours = Appointment.Helper.getNumberOfHours(appointments);
        int intComp = (int) totalHours;
        // A trailing half hour is shown as "30 mins"; a lone half hour shows no hour part
        String minutes = totalHours - intComp == 0.5 ? String.format("%d", 30) + " " + getString(R.string.mins) : "";
        String and = !minutes.equals("") ? " " : "";
        String hours = totalHours == 0.5 ? minutes : String.format("%d", intComp) + " " + getString(R.string.hr_) + and + minutes;
        hoursAddedTv.setText(getString(R.string.x_added, hours));
        // Several slots show the multiple label and the expand arrow; the list is filled only
        // while it is open.
        if (appointments.size() > 1) {
            expandIv.setVisibility(View.VISIBLE);
            appointmentsTv.setText(getString(R.string.multiple));
            if (expanded) {
                appointmentsTv.setVisibility(View.GONE);
                appointmentsRv.setVisibility(View.VISIBLE);
                adapter.setAppointments(appointments);
            } else
                appointmentsTv.setVisibility(View.VISIBLE);
        } else {
            appointmentsTv.setVisibility(View.VISIBLE);
            appointmentsRv.setVisibility(View.GONE);
            adapter.setAppointments(new ArrayList<>());
            Appointment appointment = appointments.get(0);
            expandIv.setVisibility(View.GONE);
            appointmentsTv.setText(getString(R.string.date_from_till,
                    TimeUtil.getDateWithReferenceYear(appointment.getDate()),
                    TimeUtil.get24FormatReadableFromHour(appointment),
                    TimeUtil.get24FormatReadableToHour(appointment)));
        }
        updatePriceDisplay();
    }

    /**
     * Casts the host to CalendarActivity, so any other host throws ClassCastException on the
     * renewal path.
     */
    private void updateRemainingHours(double remainingHours) {
        CalendarActivity activity = (CalendarActivity) getActivity();
        if (activity != null) {
            activity.setRemainingHours(remainingHours);
        }
    }

    /**
     * Each of these setters stores the new credit and reprices at once.
     */
    public void setPromoBalance(PromoBalance promoBalance) {
        this.promoBalance = promoBalance;
        updatePriceDisplay();
    }

    public void setLoyalty(Loyalty loyalty) {
        this.loyalty = loyalty;
        updatePriceDisplay();
    }

    /**
     * Implemented by the host. onClose comes from cancel, dismiss and destroy, setSheetHeight from
     * every layout pass, and onRenewConfirm from Continue during a renewal.
     */
    public interface CalendarHoursListener {
        void onClose();

        void onBookSessions();

        void setSheetHeight(int height);

        void onRenewConfirm();
    }
}
