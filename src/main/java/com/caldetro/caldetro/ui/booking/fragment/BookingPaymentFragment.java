/*
 * Drives the payment step of a booking flow in one of two modes chosen by the TRACK_KEY argument:
 * per-hour booking of appointments, or purchase of an hour package, each built by its own factory
 * method. onCreateView reads the arguments and fetches the student profile, and its success path,
 * bindStudent, fills in tutor, address and visibility state, computes totals and builds the
 * payment method list. refreshData loads payment methods and the promo balance as two RxJava
 * streams, and each result recomputes the totals through updateTotals, which reads the promo
 * balance back from PromoCache. Choosing a method saves it as the server default, and next()
 * advances only once a method is selected and the student has a phone number, asking for one
 * otherwise. Several fields are static so that updateDiscountViews can rewrite the discount and
 * total rows without an instance.
 */
package com.caldetro.caldetro.ui.booking.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.silvestrpredko.dotprogressbar.DotProgressBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.analytics.AppAnalytics;
import com.caldetro.caldetro.api.endpoint.PaymentApi;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.Loyalty;
import com.caldetro.caldetro.api.model.PaymentMethod;
import com.caldetro.caldetro.api.model.PersonInfoModel;
import com.caldetro.caldetro.api.model.PromoBalance;
import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.api.model.TutorCourse;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.api.service.StudentRepository;
import com.caldetro.caldetro.api.service.callback.ApiCallback;
import com.caldetro.caldetro.storage.PromoCache;
import com.caldetro.caldetro.util.TextFormatters;
import com.caldetro.caldetro.util.CurrencyUtil;
import com.caldetro.caldetro.theme.LanguageHelper;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.adapter.BigPaymentMethodAdapter;
import com.caldetro.caldetro.ui.booking.activity.BookingStepsActivity;
import com.caldetro.caldetro.ui.booking.util.BookingStepFragment;
import com.caldetro.caldetro.ui.booking.util.BookingStepListener;
import com.caldetro.caldetro.ui.payment.activity.NewPaymentActivity;
import com.caldetro.caldetro.ui.payment.fragment.PromoCodeFragment;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.DisplayNoticeListener;
import com.caldetro.caldetro.ui.util.ImageLoader;
import com.caldetro.caldetro.ui.util.LocationUtil;
import com.caldetro.caldetro.ui.util.ProgressBarHelper;
import com.caldetro.caldetro.ui.util.TextUtil;
import com.caldetro.caldetro.ui.util.TimeUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as a BookingStepFragment whose host must implement BookingStepListener (see onAttach),
 * and is passed as the listener to both the payment method adapter and the promo code fragment.
 */
public class BookingPaymentFragment extends BookingStepFragment implements DisplayNoticeListener, PromoCodeFragment.RedeemListener {
    private static final String TAG = BookingPaymentFragment.class.getSimpleName();
    /**
     * Last per-hour total shown by showTotals; it is static because the static updateDiscountViews
     * subtracts its discount from it.
     */
    private static double totalAmount = 0.0;
    @BindView(R.id.payment_method_layout)
    View addLayout;
    @BindView(R.id.addNewCardTv)
    TextView addNewCardTv;
    @BindView(R.id.addressStub)
    DotProgressBar addressStub;
    @BindView(R.id.address_separatorV)
    View addressSeparatorV;
    @BindView(R.id.editAddressTv)
    TextView editAddressTv;
    @BindView(R.id.secondAddressSeparator)
    View secondAddressSeparator;
    @BindView(R.id.studentLocationTv)
    TextView studentLocationTv;
    @BindView(R.id.subTotalRowLl)
    LinearLayout subTotalRowLL;
    @BindView(R.id.subtotalValueTv)
    TextView subTotalTv;
    @BindView(R.id.discountRowLl)
    LinearLayout discountRowLL;
    @BindView(R.id.discountValueTv)
    TextView discountTv;
    @BindView(R.id.totalValueTv)
    TextView totalTv;
    @BindView(R.id.titleTv)
    TextView titlePaymentTv;
    @BindView(R.id.totalTitleTv)
    TextView titleTotalTv;
    @BindView(R.id.paymentMethodsRv)
    RecyclerView paymentMethodsRv;
    @BindView(R.id.paymentMethodStub)
    DotProgressBar paymentMethodStub;
    @BindView(R.id.paymentMethodLL)
    LinearLayout paymentMethodLL;
    @BindView(R.id.noticeTv)
    TextView noticeTv;
    @BindView(R.id.tutorNameTv)
    TextView tutorNameTv;
    @BindView(R.id.tutorLocationTv)
    TextView tutorLocationTv;
    @BindView(R.id.tutorRatingTv)
    TextView tutorRatingTv;
    @BindView(R.id.tutorIv)
    ImageView tutorIv;
    @BindView(R.id.scrollview)
    ScrollView scrollView;
    @BindView(R.id.hoursPackageTv)
    TextView hoursPackageTv;
    @BindView(R.id.packageBarLL)
    LinearLayout packageBarLL;
    @BindView(R.id.freeHourValueTv)
    TextView freeHourValueTv;
    @BindView(R.id.hourNumberTv)
    TextView hourNumberTv;
    @BindView(R.id.hoursEarnedTv)
    TextView hoursEarnedTv;
    @BindView(R.id.payment_promo_layout)
    CardView payment_promo_layout;
    @BindView(R.id.packageHoursCard)
    CardView packageHoursCard;
    @BindView(R.id.discountBarTv)
    TextView discountBarTv;
    @BindView(R.id.courseTitleTv)
    TextView courseTitleTv;
    @BindView(R.id.changePackageTv)
    TextView changePackageTv;
    @BindView(R.id.tutorRatingRb)
    RatingBar tutorRatingRb;
    @BindView(R.id.packageValidityTV)
    TextView packageValidityTV;
    @BindView(R.id.payment_total_layout)
    CardView totalLayout;
    @BindView(R.id.loaderFL)
    FrameLayout loaderFL;
    private BigPaymentMethodAdapter paymentMethodAdapter;
    private PaymentMethod selectedPaymentMethod;
    /**
     * Set when the user taps a method in the adapter and cleared in bindStudent; while it is true,
     * onPaymentMethodsLoaded keeps the current adapter instead of building a new one.
     */
    private boolean paymentMethodSelected = false;
    private ProgressBarHelper progressHelper;
    /**
     * Guards logScreenOnce so the checkout event is tracked at most once per fragment instance.
     */
    private boolean analyticsSent = false;
    private AlertDialog phoneDialog;
    private List<Appointment> appointments;
    private Appointment appointment;
    private float duration;
    private Loyalty loyalty;
    /**
     * Follows whether noticeTv is showing: showNotice sets it, hideNotice clears it, and
     * paymentNoticeHandler reads it to toggle the cash notice.
     */
    private boolean noticeShown = false;
    /**
     * Assigned in bindStudent, or lazily in fetchPromoBalance, which writes each fetched balance
     * into it.
     */
    private PromoCache promoBalanceStore;
    private boolean isPerHour = false;
    private boolean isPerPackage = false;
    private boolean isEdit = false;
    /**
     * Static so updateDiscountViews can read the currency symbol; onCreateView and
     * setupPaymentView overwrite it from the arguments, so the last instance to run either one
     * wins.
     */
    private static TutorCourse tutorCourse;
    /**
     * Root view of the most recently created instance, which the static updateDiscountViews uses
     * to find its rows; onDestroyView clears it only while it still points at this instance's
     * view.
     */
    public static View rootView;
    private Course course;
    private Student student;
    @BindView(R.id.stub)
    ViewStub viewStub;
    private String teachingMethod;
    private com.caldetro.caldetro.api.model.Package coursePackage;
    private BookingStepListener listener;
    /**
     * Starts empty so bindStudent triggers a load; each result in onPaymentMethodsLoaded replaces
     * the whole list.
     */
    private ArrayList<PaymentMethod> paymentMethods = new ArrayList<>();
    private Context context;
    /**
     * Holds the subscriptions made by refreshData; onDestroyView clears it, which stops those
     * streams when the view goes away.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public BookingPaymentFragment() {
        // Initializes the shared phone number utility early.
        PhoneNumberUtil.getInstance();
    }

    /**
     * True only when the TEACHING_METHOD argument is exactly VIDEO; missing arguments or a missing
     * key raise a NullPointerException, which is caught and yields false.
     */
    private boolean isVideoTeaching() {
        try {
            return getArguments().getString("TEACHING_METHOD").equals("VIDEO");
        } catch (NullPointerException e) {
            return false;
        }
    }

    /**
     * Fills the package banner and the earned-hours card from coursePackage and course, which
     * onCreateView must already have set; the change link closes the whole booking through
     * closeBooking.
     */
    private void showPackageInfo() {
        packageBarLL.setVisibility(View.VISIBLE);
        discountBarTv.setText(coursePackage.getPercentage() + "%\n" + getString(R.string.off));
        hourNumberTv.setText("" + coursePackage.getPackageNumberOfHours());
        courseTitleTv.setText(course.getCourseName());
        changePackageTv.setOnClickListener(changePackageClickListener);

        packageHoursCard.setVisibility(View.VISIBLE);
        hoursEarnedTv.setText(getString(R.string.you_earn_x_hours, coursePackage.getPackageNumberOfHours()));
    }

    /**
     * Recomputes the totals area from the arguments, not from the isPerHour and isPerPackage
     * fields, and returns early when the fragment is no longer valid or has no arguments. In
     * per-hour mode only the first appointment decides whether crash course pricing applies.
     */
    private void updateTotals() {
        if (!ActivityUtil.validFragment(this)) return;
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        boolean isPerHour = arguments.get("TRACK_KEY").equals("PER_HOUR");
        boolean isPerPackage = arguments.get("TRACK_KEY").equals("PER_PACKAGE");
        double discount;
        double totalBeforeDiscount;
        if (isPerHour) {
            Appointment appointment;
            // The appointment list must not be empty here, or next() throws
            // NoSuchElementException.
            appointment = appointments.iterator().next();
            // A crash course is priced at the appointment's own hourly rate with no promo or
            // loyalty deduction, so discount stays 0 and the subtotal and discount rows are hidden
            // below.
            if (appointment.isCrashCourse()) {
                double total = Appointment.Helper.calculatePureTotal(appointments,
                        appointment.getHourlyRate());
                // A dollar symbol is shown as the usd string; any other symbol is turned into a
                // name by CurrencyUtil, the same rule used by the package branch and the other
                // price rows.
                final String currencyString = tutorCourse.getCourseOffering().getCurrencySymbol().equals("$") ?
                        getString(R.string.usd) : CurrencyUtil.getCurrencyName(context, tutorCourse.getCourseOffering().getCurrencySymbol());
                totalTv.setText(formatPriceString(R.string.x_y, currencyString,
                        total));
                discount = 0;
            } else {
                // Despite its name, this holds the combined promo and loyalty amount returned by
                // getPromoAndLoyaltyDiscount.
                totalBeforeDiscount = getPromoAndLoyaltyDiscount();
                double total = Appointment.Helper.calculateAppointmentsTotal(appointments,
                        tutorCourse.getCourseOffering().getRateFinal(), totalBeforeDiscount);
                double totalBeforeDiscountPure = Appointment.Helper.calculatePureTotal(appointments,
                        tutorCourse.getCourseOffering().getRateFinal());
                // The discount is capped at the undiscounted total. With a pure total of 200, a
                // promo plus loyalty amount of 50 gives a discount of 50, while 250 gives 200,
                // which reaches the pure total and selects the no-charge notice.
                discount = Math.min(totalBeforeDiscount, totalBeforeDiscountPure);
                if (discount >= totalBeforeDiscountPure) {
                    showNotice("You will not be charged for the session but you need to select a method of payment");
                } else {
                    showNotice(getString(R.string.you_will_be_charged_at_the_end_of_the_session));
                }
                showTotals(tutorCourse, total, totalBeforeDiscountPure, discount);
            }
            // The subtotal and discount rows appear only when something is actually deducted.
            setSubTotalVisible(discount != 0);
        } else if (isPerPackage) {
            // Package prices come precomputed on the package, so the generic subtotal rows are
            // hidden and showPackageTotals writes the values.
            setSubTotalVisible(false);

            final String currencyString = tutorCourse.getCourseOffering().getCurrencySymbol().equals("$") ?
                    getString(R.string.usd) : CurrencyUtil.getCurrencyName(context, tutorCourse.getCourseOffering().getCurrencySymbol());
            showPackageTotals(currencyString, coursePackage);
        }
    }

    /**
     * In video mode, CASH entries are removed from the shared list before it goes to a new
     * adapter. The adapter's selection callback saves the tapped method as the server-side
     * default. Only after that succeeds does the method become selectedPaymentMethod; on failure
     * the adapter gets the old selection again, so its display goes back to it.
     */
    private void setupPaymentMethods() {
        if (teachingMethod != null && teachingMethod.equals("VIDEO")) {
            for (int i = 0; i < paymentMethods.size(); i++) {
                if (paymentMethods.get(i).getPaymentMethod().equals("CASH")) {
                    paymentMethods.remove(paymentMethods.get(i));
                }
            }
        }
        paymentMethodAdapter = new BigPaymentMethodAdapter(context, paymentMethods,
                selectedPaymentMethod, method -> {
            // Records that the user made a choice, so later loads keep this adapter.
            paymentMethodSelected = true;
            // Created here when no refresh with a progress bar has created it yet.
            if (progressHelper == null) {
                progressHelper = new ProgressBarHelper(viewStub);
            }
            setPaymentMethodsLoading(true);

            new ApiService(context)
                    .paymentApi()
                    .updateDefaultPaymentMethod(method.getId())
                    .enqueue((ApiService.ApiResultListener<Void>) result -> {
                                setPaymentMethodsLoading(false);
                                if (result.isSuccessful()) {
                                    BookingPaymentFragment.this.selectedPaymentMethod = method;
                                    BookingPaymentFragment.this.paymentMethodAdapter.replaceMethods(BookingPaymentFragment.this.paymentMethods, BookingPaymentFragment.this.selectedPaymentMethod);

                                    // Analytics tells cash apart from all other method types,
                                    // nothing finer.
                                    if (BookingPaymentFragment.this.selectedPaymentMethod.getPaymentMethod().equals("CASH")) {
                                        AnalyticsTracker.getInstance(BookingPaymentFragment.this.context).trackCashSelected();
                                    } else {
                                        AnalyticsTracker.getInstance(BookingPaymentFragment.this.context).trackCreditCardSelected();
                                    }
                                } else {
                                    BookingPaymentFragment.this.paymentMethodAdapter.replaceMethods(BookingPaymentFragment.this.paymentMethods, BookingPaymentFragment.this.selectedPaymentMethod);
                                    Toast.makeText(BookingPaymentFragment.this.context, R.string.failed_to_update_default_payment_method, Toast.LENGTH_SHORT).show();
                                }
                            }
                    );
        }, this);

        // Attaches the new adapter and applies the notices and argument reloads for the current
        // mode.
        setupPaymentView();
    }

    /**
     * Attaches the adapter, then branches on TRACK_KEY. In per-hour mode a TEXT argument replaces
     * the default charge notice, and an APPOINTMENTS argument reloads the appointments, loyalty
     * and tutorCourse. In per-package mode tutorCourse, course and coursePackage are read again
     * after showPackageInfo has used the values set in onCreateView.
     */
    private void setupPaymentView() {
        paymentMethodsRv.setLayoutManager(new LinearLayoutManager(context));
        paymentMethodsRv.setHasFixedSize(true);
        paymentMethodsRv.setAdapter(paymentMethodAdapter);

        Bundle arguments = getArguments();
        if (arguments == null) return;
        if (arguments.get("TRACK_KEY").equals("PER_HOUR")) {
            showNotice(getString(R.string.you_will_be_charged_at_the_end_of_the_session));
            Appointment appointment = appointments.get(0);
            hoursPackageTv.setText(course.getFullCourseName());
            TimeUtil.getDateWithReferenceYear(appointment.getDate());
            TimeUtil.get24FormatReadableFromHour(appointment);
            TimeUtil.get24FormatReadableToHour(appointment);
            if (arguments.containsKey("TEXT")) {
                showNotice(arguments.getString("TEXT"));
            }
            if (arguments.containsKey("APPOINTMENTS")) {
                appointments = arguments.getParcelableArrayList("APPOINTMENTS");
                loyalty = arguments.getParcelable("LOYALTY");
                tutorCourse = arguments.getParcelable("TUTOR");
            }
        } else if (arguments.get("TRACK_KEY").equals("PER_PACKAGE")) {
            hideNotice();
            showPackageInfo();
            String selectedDate = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("SELECTED_DATE", null);
            if (selectedDate != null) {
                Calendar dateCal = new Gson().fromJson(selectedDate, Calendar.class);
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                String date = sdf.format(dateCal.getTime());
                getString(R.string.on_date_x, TimeUtil.getDateWithReferenceYear(date));
            }
            tutorCourse = arguments.getParcelable("TUTOR");
            course = arguments.getParcelable("COURSE");
            coursePackage = arguments.getParcelable("PACKAGE");
        }

        // Only onFinish does anything: one second after setup the scroll view moves to its bottom
        // edge, and the 20 ms ticks are empty.
        new CountDownTimer(1000, 20) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                scrollView.smoothScrollTo(0, scrollView.getBottom());
            }
        }.start();
    }

    /**
     * Called from onCreateView, so building the view again on the same instance does not track
     * checkout a second time.
     */
    private void logScreenOnce() {
        if (!analyticsSent) {
            analyticsSent = true;
            AppAnalytics.getInstance(context).trackCheckoutInitiated();
        }
    }

    /**
     * Handles nulls the same way as isVideoTeaching: missing arguments or TRACK_KEY give false.
     * loadPaymentMethods uses it to pick the endpoint.
     */
    private boolean isPerPackage() {
        try {
            return getArguments().getString("TRACK_KEY").equals("PER_PACKAGE");
        } catch (NullPointerException e) {
            return false;
        }
    }

    private void showLoader() {
        loaderFL.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a cancelable dialog that asks for a phone number, with the device country's example
     * mobile number as the hint. Save rejects an empty field, then any number that fails
     * isValidPhoneNumber, and otherwise uploads the number; the dialog stays open until the upload
     * succeeds.
     */
    private void showPhoneNumberDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_phone_number, null);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(true);
        phoneDialog = dialogBuilder.create();
        phoneDialog.show();
        EditText phoneNumberET = dialogView.findViewById(R.id.phoneNumberET);
        Button cancelBtn = dialogView.findViewById(R.id.cancelBtn);
        Button saveBtn = dialogView.findViewById(R.id.saveBtn);

        phoneNumberET.setHint(formatInternationalPhone(LocationUtil.getCountryCode(getActivity())));
        cancelBtn.setOnClickListener(view -> phoneDialog.dismiss());
        saveBtn.setOnClickListener(view -> {
            if (!phoneNumberET.getText().toString().equals("")) {
                if (isValidPhoneNumber(phoneNumberET.getText().toString())) {
                    uploadPhoneNumber(phoneNumberET.getText().toString());
                } else {
                    Toast.makeText(getActivity(), getString(R.string.invalid_phone_number), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getActivity(), getString(R.string.phone_number_empty), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Opens the add-card screen with request code 403, which onActivityResult matches to reload
     * the list.
     */
    @OnClick(R.id.payment_method_layout)
    public void addPayment() {
        if (ActivityUtil.isValidActivity(getActivity())) {
            final Intent intent = new Intent(context, NewPaymentActivity.class);
            ActivityUtil.startActivity(getActivity(), intent, 403);
        }
    }

    /**
     * Marks the list as loading and picks the package or single-session endpoint, both filtered by
     * video mode.
     */
    private io.reactivex.Observable<List<PaymentMethod>> loadPaymentMethods(boolean loadPromoBalance) {
        final PaymentApi paymentApi = new ApiService(context)
                .paymentApi();
        setPaymentMethodsLoading(true);
        final io.reactivex.Observable<List<PaymentMethod>> paymentMethodLoader;
        if (isPerPackage()) {
            paymentMethodLoader = paymentApi.getObservablePaymentMethods(isVideoTeaching());
        } else {
            paymentMethodLoader = paymentApi.getPaymentMethodsSoloObservable(isVideoTeaching());
        }
        // doOnNext sits before observeOn, so onPaymentMethodsLoaded may run off the main thread;
        // that is why it posts its view work with runOnUiThread.
        return paymentMethodLoader.doOnNext(paymentMethods -> onPaymentMethodsLoaded(paymentMethods, loadPromoBalance))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Starts two independent subscriptions, one for payment methods and one for the promo balance.
     * Each success recomputes the totals, so updateTotals can run twice per refresh, in either
     * order. With loadPromoBalance true a progress bar is shown first, and onPaymentMethodsLoaded
     * or handleLoadError hides it.
     */
    @SuppressLint("CheckResult")
    private void refreshData(boolean loadPromoBalance) {
        if (loadPromoBalance) {
            if (progressHelper == null) {
                progressHelper = new ProgressBarHelper(viewStub);
            }
            progressHelper.show();
        }

        disposables.add(loadPaymentMethods(loadPromoBalance)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(paymentMethods -> updateTotals(),
                        e -> {
                            // A failed payment method load clears the loading state and offers a
                            // retry snackbar.
                            setPaymentMethodsLoading(false);
                            handleLoadError(e, loadPromoBalance);
                        }));

        // fetchPromoBalance turns promo API errors into an empty stream, so this error handler
        // sees only exceptions thrown while a success is being handled.
        disposables.add(fetchPromoBalance()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(promoBalance -> updateTotals(),
                        e -> handleLoadError(e, loadPromoBalance)));
    }

    /**
     * Converts start and end to decimal hours with the minutes added as hundredths. So 10:00 to
     * 12:00 gives 12.0 - 10.0 = 2.0, and 9:30 to 11:15 gives about 11.15 - 9.30 = 1.85.
     */
    private float getAppointmentDuration(Appointment appt) {
        float fromHour = appt.getFromHour() + (float) appt.getFromMinute() / 100;
        float toHour = appt.getToHour() + (float) appt.getToMinute() / 100;

        return (toHour - fromHour);
    }

    /**
     * Adds PromoCodeFragment under the tag loading with no container and with this fragment as its
     * listener, so onRedeemed refreshes the data.
     */
    @OnClick(R.id.addPromoCodeTV)
    public void redeemPromoCode() {
        PromoCodeFragment promoCodeFragment = PromoCodeFragment.newInstance();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        promoCodeFragment.setListener(this);
        transaction.add(promoCodeFragment, "loading");
        transaction.commit();
    }

    /**
     * Acts only in per-package mode. The first call with isCash true shows the cash notice and
     * tells the activity to display it. Because the notice then counts as shown, the next call,
     * cash or not, sets the activity flag to false and hides the notice.
     */
    @Override
    public void paymentNoticeHandler(boolean isCash) {
        if (!isPerPackage()) return;
        BookingStepsActivity bookingActivity = (BookingStepsActivity) getActivity();
        if (bookingActivity != null) bookingActivity.setDisplayCashNotice(isCash && !noticeShown);
        if (isCash && !noticeShown) {
            showNotice(getString(R.string.the_cash_payment_must_be_settled_at_the_caldetro));
        } else {
            if (noticeShown) {
                hideNotice();
            }
        }
    }

    /**
     * Every notice passes through here and sets noticeShown, whatever its text.
     */
    private void showNotice(String notice) {
        BookingPaymentFragment.this.noticeShown = true;
        noticeTv.setVisibility(View.VISIBLE);
        noticeTv.setText(notice);
    }

    /**
     * Per-hour mode titles the step as a booking confirmation, and every other mode as a purchase;
     * arguments with TRACK_KEY must be present.
     */
    @Override
    public String getTitle(Context context) {
        if (getArguments().get("TRACK_KEY").equals("PER_HOUR")) {
            return context.getResources().getString(R.string.confirm_booking);
        } else {
            return context.getResources().getString(R.string.confirm_purchase);
        }
    }

    @Override
    public String getDescription(Context context) {
        return context.getString(R.string.payment);
    }

    /**
     * Stores the host both as the context and as the BookingStepListener; a host that does not
     * implement that interface fails here with ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        this.context = context;
        listener = (BookingStepListener) context;
        super.onAttach(context);
    }

    /**
     * Will not advance without a selected method. A student with a non-empty phone number advances
     * at once. A missing profile or number opens the phone dialog instead, and a successful upload
     * from that dialog advances the step.
     */
    @Override
    public void next() {
        if (selectedPaymentMethod == null) {
            Toast.makeText(context, getString(R.string.select_payment_method), Toast.LENGTH_SHORT).show();
            return;
        }

        if (student != null && student.getPerson().getPhoneNumber() != null && !student.getPerson().getPhoneNumber().equals("")) {
            listener.onStepViewed();
        } else {
            showPhoneNumberDialog();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LanguageHelper.setLanguage(getActivity(), MainActivity.languageOverride);
        View view = inflater.inflate(R.layout.fragment_booking_payment, null);

        ButterKnife.bind(this, view);
        logScreenOnce();
        // Made available to the static updateDiscountViews.
        rootView = view;
        context = getActivity();

        Bundle arguments = getArguments();
        // Without arguments, the view is returned with no data bound and no profile request.
        if (arguments == null) return view;
        isPerHour = arguments.get("TRACK_KEY").equals("PER_HOUR");
        isPerPackage = arguments.get("TRACK_KEY").equals("PER_PACKAGE");
        isEdit = arguments.getBoolean("IS_EDIT");
        if (isPerHour) {
            appointments = arguments.getParcelableArrayList("APPOINTMENTS");
            appointment = arguments.getParcelable("APPOINTMENT");
            loyalty = arguments.getParcelable("LOYALTY");
            // DURATION is the booked length; bindStudent compares it with the APPOINTMENT's own
            // times to decide whether an edit needs the payment section.
            duration = arguments.getFloat("DURATION");
            showNotice(getString(R.string.you_will_be_charged_at_the_end_of_the_session));
        } else if (isPerPackage) {
            coursePackage = arguments.getParcelable("PACKAGE");
        }
        course = arguments.getParcelable("COURSE");
        tutorCourse = arguments.getParcelable("TUTOR");
        teachingMethod = arguments.getString("TEACHING_METHOD");

        StudentRepository studentRepository = new StudentRepository(view.getContext());
        // On success bindStudent builds the rest of the screen. On failure only the address loader
        // is turned off and student stays null, so next() will ask for a phone number.
        studentRepository.getStudentProfile(new ApiCallback<Student, String>() {
            @Override
            public void onSuccess(Student student) {
                BookingPaymentFragment.this.student = student;
                bindStudent(BookingPaymentFragment.this.student);
            }

            @Override
            public void onError(String failureMessage) {
                setAddressLoading(false);
                Log.e(TAG, "failure: Student Service Callback");
            }
        });

        return view;
    }

    /**
     * 403 is the request code used by addPayment. A card added with RESULT_OK reloads the list and
     * hides the add prompt.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 403 && resultCode == Activity.RESULT_OK) {
            LanguageHelper.setLanguage(getActivity(), MainActivity.languageOverride);
            refreshData(false);
            addLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only numbers starting with + or 00 can pass, and then only when TextUtil.formatPhoneNumber,
     * given the device's country code, returns a non-empty string; any other prefix is rejected
     * without formatting.
     */
    private boolean isValidPhoneNumber(String phone) {
        if (phone.startsWith("+") || phone.startsWith("00")) {
            String formattedNumber = TextUtil.formatPhoneNumber(LocationUtil.getCountryCode(getActivity()), phone);
            if (!formattedNumber.isEmpty()) {
                return true;
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * Despite the parameter name, the input is the region code given to getExampleNumberForType.
     * The result is that region's example mobile number in international format, used only as the
     * dialog hint.
     */
    private String formatInternationalPhone(String phone) {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        return phoneUtil.format(phoneUtil.getExampleNumberForType(phone, PhoneNumberUtil.PhoneNumberType.MOBILE),
                PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
    }

    /**
     * On success the dialog is closed and the step advances. On an error response, the JSON
     * "message" is shown. If the body is not JSON, the stack trace is printed and the generic
     * failure toast appears.
     */
    private void uploadPhoneNumber(String phone) {
        PersonInfoModel personInfo = new PersonInfoModel();
        personInfo.setPhoneNumber(phone);

        showLoader();
        new ApiService(getActivity()).personApi().uploadProfile(personInfo).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> api, Response<Void> response) {
                hideLoader();
                if (response.isSuccessful()) {
                    Toast.makeText(getActivity(), getString(R.string.successfully_updated_phone_number), Toast.LENGTH_LONG).show();
                    // The dialog exists here, because this upload is started only from its save
                    // button.
                    phoneDialog.dismiss();
                    listener.onStepViewed();
                } else {
                    try {
                        if (response.errorBody() != null) {
                            // The error body is read as text with the Kotlin standard library and
                            // parsed as JSON; a body without a message field also throws
                            // JSONException and falls back to the generic toast.
                            JSONObject errorBody = new JSONObject(kotlin.io.TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(getActivity(), errorBody.getString("message"),
                                    Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.failed_to_update_profile),
                                    Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        Toast.makeText(getActivity(), getString(R.string.failed_to_update_profile),
                                Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<Void> api, Throwable error) {
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
                hideLoader();
            }
        });
    }

    /**
     * Builds a per-hour instance. All values travel in the argument bundle, so the fragment can be
     * recreated from it.
     */
    public static BookingPaymentFragment newHourInstance(TutorCourse _tutorCourse,
                                                         ArrayList<Appointment> _appointments,
                                                         Course course,
                                                         Loyalty loyalty,
                                                         Appointment appointment,
                                                         boolean hideNoteLocation,
                                                         String teachingMethod,
                                                         boolean isEdit,
                                                         float duration) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("APPOINTMENTS", _appointments);
        bundle.putParcelable("LOYALTY", loyalty);
        bundle.putParcelable("TUTOR", _tutorCourse);
        bundle.putString("TRACK_KEY", "PER_HOUR");
        bundle.putParcelable("COURSE", course);
        bundle.putParcelable("APPOINTMENT", appointment);
        bundle.putBoolean("HIDE_NOTE_LOCATION", hideNoteLocation);
        bundle.putString("TEACHING_METHOD", teachingMethod);
        bundle.putBoolean("IS_EDIT", isEdit);
        bundle.putFloat("DURATION", duration);

        BookingPaymentFragment bookingPaymentFragment = new BookingPaymentFragment();
        bookingPaymentFragment.setArguments(bundle);

        return bookingPaymentFragment;
    }

    /**
     * Builds a per-package instance. It stores no APPOINTMENTS, LOYALTY, DURATION or IS_EDIT, so
     * reading IS_EDIT with getBoolean gives false.
     */
    public static BookingPaymentFragment newPackageInstance(TutorCourse _tutorCourse, Course course,
                                                            com.caldetro.caldetro.api.model.Package selectedCoursePackage,
                                                            boolean hideNoteLocation,
                                                            String teachingMethod) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("TUTOR", _tutorCourse);
        bundle.putParcelable("COURSE", course);
        bundle.putParcelable("PACKAGE", selectedCoursePackage);
        bundle.putBoolean("HIDE_NOTE_LOCATION", hideNoteLocation);
        bundle.putString("TRACK_KEY", "PER_PACKAGE");
        bundle.putString("TEACHING_METHOD", teachingMethod);

        BookingPaymentFragment bookingPaymentFragment = new BookingPaymentFragment();
        bookingPaymentFragment.setArguments(bundle);

        return bookingPaymentFragment;
    }

    /**
     * Each pause starts a data refresh, just as each resume does.
     */
    @Override
    public void onPause() {
        super.onPause();
        refreshData(false);
    }

    /**
     * Each resume reloads payment methods and the promo balance, which also covers coming back
     * from other screens, and then applies the language override again.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshData(false);
        LanguageHelper.setLanguage(getActivity(), MainActivity.languageOverride);
    }

    /**
     * Disposes the pending streams, and clears the static rootView only while it still belongs to
     * this view, so a newer instance's view stays in place.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.clear();
        if (rootView == getView()) rootView = null;
    }

    /**
     * Shows the same value on the bar and as text with one decimal, so 4.5 appears as 4.5 stars
     * and the label 4.5.
     */
    private void setTutorRating(float rating) {
        tutorRatingRb.setRating(rating);
        tutorRatingTv.setText(String.format("%.1f", rating));
    }

    /**
     * A non-empty preferred location fills the location text and sets the link to the edit-address
     * label; with no location the link gets the add-address label. Both open the same edit-address
     * sheet.
     */
    private void bindStudentAddress(Student student) {
        final String preferredLocation = student.getPerson().getPreferredLocation();
        if (preferredLocation != null && !preferredLocation.isEmpty()) {
            String formattedLocation = student.getPerson().getPreferredLocation();
            studentLocationTv.setText(formattedLocation);
            updateAddressViews(true);
        } else {
            updateAddressViews(false);
        }
        editAddressTv.setOnClickListener(editAddressClickListener);
    }

    /**
     * Builds the screen once the profile arrives. Tutor details need the full tutorCourse, tutor
     * and person chain to be present. Next, the payment list is either loaded, when it is still
     * empty, or given a preselected default from the existing list. setupPaymentMethods then
     * builds the adapter from whatever list is present.
     */
    private void bindStudent(Student student) {
        ImageLoader imageLoader = new ImageLoader(context);
        if (tutorCourse != null && tutorCourse.getTutor() != null && tutorCourse.getTutor().getPerson() != null) {
            if (tutorCourse.getTutor().getPerson().getPersonImageUrl() != null) {
                imageLoader.load(tutorCourse.getTutor().getPerson().getPersonImageUrl(),
                        tutorIv, ImageLoader.ImageShape.CIRCULAR);
            }
            tutorNameTv.setText(Html.fromHtml(tutorCourse.getTutor().getPerson().getFullName()));
            tutorLocationTv.setText(tutorCourse.getTutor().getPerson().getPreferredLocation());
            // The tutor's rating is halved before display, so 9.0 shows as 4.5 stars.
            setTutorRating((float) (tutorCourse.getTutor().getRating().doubleValue() / 2));
        }
        addNewCardTv.setOnClickListener(addPaymentClickListener);
        setAddressLoading(true);
        bindStudentAddress(student);
        setAddressLoading(false);
        if (isPerHour) {
            payment_promo_layout.setVisibility(View.VISIBLE);
            // When a per-hour booking is edited and its length has not changed, the payment
            // section is hidden. For example, DURATION 2.0 with an appointment from 10:00 to 12:00
            // hides it, while any other length shows it.
            if (isEdit && duration == getAppointmentDuration(appointment)) {
                paymentMethodLL.setVisibility(View.GONE);
            } else {
                paymentMethodLL.setVisibility(View.VISIBLE);
            }
        } else if (isPerPackage) {
            payment_promo_layout.setVisibility(View.GONE);
            paymentMethodLL.setVisibility(View.VISIBLE);
        }
        updateTotals();
        // Reset so the adapter built below, and any rebuilt by the next load, follow the server
        // default until the user taps a method.
        paymentMethodSelected = false;
        promoBalanceStore = new PromoCache(context);
        // An empty list means nothing has loaded yet, so a refresh starts, and its result builds
        // the adapter through onPaymentMethodsLoaded. Otherwise, with a TEXT argument any default
        // is preselected, and without one a CASH default is left unselected.
        if (paymentMethods.size() == 0) {
            refreshData(false);
        } else {
            PaymentMethod defaultPaymentMethod = PaymentMethod.getDefaultFromList(paymentMethods);
            if (defaultPaymentMethod != null) {
                if (getArguments() != null && getArguments().containsKey("TEXT")) {
                    selectedPaymentMethod = defaultPaymentMethod;
                } else if (!defaultPaymentMethod.getPaymentMethod().equals("CASH")) {
                    selectedPaymentMethod = defaultPaymentMethod;
                }
            }
        }
        setupPaymentMethods();
    }

    /**
     * The change-package link cancels the whole booking instead of going back one step.
     */
    private View.OnClickListener changePackageClickListener = v -> closeBooking();
    private View.OnClickListener addPaymentClickListener = v -> addPayment();
    private View.OnClickListener editAddressClickListener = v -> {
        EditAddressBottomSheet.newInstance().show(getParentFragmentManager(), TAG);
    };

    /**
     * Ends the host activity with RESULT_CANCELED and a sliding exit; a detached fragment does
     * nothing.
     */
    private void closeBooking() {
        BookingStepsActivity activity = (BookingStepsActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.setResult(Activity.RESULT_CANCELED, new Intent());
        ActivityUtil.closeActivityWithSlidingAnimation(activity);
    }

    private void hideLoader() {
        loaderFL.setVisibility(View.GONE);
    }

    /**
     * Changes only the link text and the visibility of the separator and location text; the link
     * itself stays visible.
     */
    private void updateAddressViews(boolean editAddressDisplayed) {
        int visibility = View.VISIBLE;
        CharSequence text;
        if (!editAddressDisplayed) {
            text = getString(R.string.add_address);
            visibility = View.GONE;
        } else {
            text = context.getString(R.string.edit_address);
        }
        addressSeparatorV.setVisibility(visibility);
        studentLocationTv.setVisibility(visibility);
        editAddressTv.setText(text);
    }

    /**
     * Swaps the dot loader with every part of the address block, in both directions.
     */
    private void setAddressLoading(boolean loading) {
        if (loading) {
            addressStub.setVisibility(View.VISIBLE);
            addressSeparatorV.setVisibility(View.GONE);
            studentLocationTv.setVisibility(View.GONE);
            editAddressTv.setVisibility(View.GONE);
            secondAddressSeparator.setVisibility(View.GONE);
        } else {
            addressStub.setVisibility(View.GONE);
            addressSeparatorV.setVisibility(View.VISIBLE);
            studentLocationTv.setVisibility(View.VISIBLE);
            editAddressTv.setVisibility(View.VISIBLE);
            secondAddressSeparator.setVisibility(View.VISIBLE);
        }
    }

    private void setSubTotalVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        subTotalRowLL.setVisibility(visibility);
        discountRowLL.setVisibility(visibility);
    }

    /**
     * While loading, the list and the add prompt are hidden behind the dot loader. Afterwards the
     * list is always shown, and the add-card prompt is also shown when the list is empty.
     */
    private void setPaymentMethodsLoading(boolean loading) {
        if (loading) {
            paymentMethodStub.setVisibility(View.VISIBLE);
            addLayout.setVisibility(View.GONE);
            paymentMethodsRv.setVisibility(View.GONE);
        } else {
            paymentMethodStub.setVisibility(View.GONE);
            if (paymentMethods.size() == 0) {
                addLayout.setVisibility(View.VISIBLE);
            }
            paymentMethodsRv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows an indefinite snackbar on the list whose retry action calls refreshData with the same
     * flag; nothing happens once the fragment is no longer valid.
     */
    private void showLoadError(boolean loadPromoBalance) {
        if (!ActivityUtil.validFragment(this)) return;
        Snackbar snackbar = Snackbar.make(paymentMethodsRv, R.string.failed_to_load_payment, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(getString(R.string.retry).toUpperCase(),
                view -> refreshData(loadPromoBalance));
        snackbar.show();
    }

    private void hideNotice() {
        noticeShown = false;
        noticeTv.setVisibility(View.GONE);
    }

    /**
     * Adds the cached promo balance to the value of the loyalty free hours at the final hourly
     * rate, updating the two labels along the way. A promo total of 20 plus 2 free hours at a rate
     * of 15 returns 20 + 30 = 50. Each label is made visible only when its amount is positive and
     * is never hidden here, and both print the raw currency symbol rather than a currency name.
     */
    private double getPromoAndLoyaltyDiscount() {
        PromoBalance promoBalance = new PromoCache(context).getPromoBalance();
        double discount = 0;
        if (promoBalance != null) {
            final String formattedDiscount = TextFormatters.formatWhole(promoBalance.getTotal());
            discountTv.setText(context.getString(R.string.promo_balance_tag, tutorCourse.getCourseOffering().getCurrencySymbol(), formattedDiscount));
            if (promoBalance.getTotal() > 0) {
                discountTv.setVisibility(View.VISIBLE);
            }
            discount += promoBalance.getTotal();
        }
        if (loyalty != null) {
            double totalLoyaltyVal = loyalty.getFreeHours() * tutorCourse.getCourseOffering().getRateFinal();
            final String formattedLoyalty = TextFormatters.formatWhole(totalLoyaltyVal);
            freeHourValueTv.setText(context.getString(R.string.free_hour_value_tag, tutorCourse.getCourseOffering().getCurrencySymbol(), formattedLoyalty));
            if (totalLoyaltyVal > 0) {
                freeHourValueTv.setVisibility(View.VISIBLE);
            }
            discount += loyalty.getFreeHours() * tutorCourse.getCourseOffering().getRateFinal();
        }
        return discount;
    }

    /**
     * The emitted balance is written to promoBalanceStore, which getPromoAndLoyaltyDiscount reads
     * back through a new PromoCache. promoBalanceStore is assigned in bindStudent, or here when
     * still unset.
     */
    private io.reactivex.Observable<PromoBalance> fetchPromoBalance() {
        // API errors end the stream without a value, so a failed fetch leaves the cached balance
        // as it was.
        return new ApiService(context).promoApi().getObservablePromoBalance()
                .doOnNext(promoBalance -> {
                    if (promoBalanceStore == null) promoBalanceStore = new PromoCache(context);
                    promoBalanceStore.replaceBalance(promoBalance);
                })
                .onErrorResumeNext(io.reactivex.Observable.empty())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Static entry point that rewrites the discount and total rows of the latest view without an
     * instance; rootView and tutorCourse must be set, and totalAmount holds the last per-hour
     * total. The total stops at zero: with totalAmount 100, a discount of 30 shows 70, while 120
     * shows 0.
     */
    public static void updateDiscountViews(Context context, double discount) {
        TextView discountValue = rootView.findViewById(R.id.discountValueTv);
        TextView totalValue = rootView.findViewById(R.id.totalValueTv);
        String currencyString;
        if (tutorCourse.getCourseOffering().getCurrencySymbol().equals("$")) {
            currencyString = context.getString(R.string.usd);
        } else {
            currencyString = CurrencyUtil.getCurrencyName(context, tutorCourse.getCourseOffering().getCurrencySymbol());
        }
        discountValue.setText(context.getString(R.string.promo_balance_tag, currencyString,
                discount == 0 ? "0" : new DecimalFormat("#,###").format(discount)));
        double total = totalAmount - discount;
        totalValue.setText(context.getString(R.string.x_y, currencyString,
                total <= 0 ? "0" : new DecimalFormat("#,###").format(total)));
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    /**
     * A redeemed code changes the promo balance, so the balance and the payment methods are both
     * reloaded, without the progress bar.
     */
    @Override
    public void onRedeemed() {
        final boolean loadPromoBalance = false;
        refreshData(loadPromoBalance);
    }

    /**
     * Saves the total in the static totalAmount for updateDiscountViews and prints it; the
     * subtotal is written only when a discount applies, matching the row visibility that
     * updateTotals sets.
     */
    private void showTotals(TutorCourse _tutorCourse, double total, double totalBeforeDiscount, double discount) {
        final String currencyString;
        if (_tutorCourse.getCourseOffering().getCurrencySymbol().equals("$")) {
            currencyString = getString(R.string.usd);
        } else {
            currencyString = CurrencyUtil.getCurrencyName(context, _tutorCourse.getCourseOffering().getCurrencySymbol());
        }
        totalAmount = total;
        totalTv.setText(formatPriceString(R.string.x_y, currencyString, total));
        if (discount == 0) return;
        subTotalTv.setText(formatPriceString(R.string.x_y, currencyString, totalBeforeDiscount));
    }

    /**
     * All three figures come straight from the package, and the validity line is made visible
     * here.
     */
    private void showPackageTotals(String currencyString,
                                   com.caldetro.caldetro.api.model.Package coursePackage) {
        subTotalTv.setText(formatPriceString(R.string.x_y, currencyString,
                coursePackage.getPackagePriceBeforeDiscount()));
        discountTv.setText(formatPriceString(R.string.x_y, currencyString,
                coursePackage.getPackageMoneySaved()));
        totalTv.setText(formatPriceString(R.string.x_y, currencyString,
                coursePackage.getPackageTotalPrice()));
        packageValidityTV.setVisibility(View.VISIBLE);
    }

    /**
     * format is a string resource id that takes the currency name and the formatted amount, such
     * as R.string.x_y.
     */
    private String formatPriceString(int format, String currencyString, double price) {
        return getString(format, currencyString, formatAmount(price));
    }

    /**
     * Zero is returned as 0 directly; other values are grouped by thousands with no decimals, so
     * 1234.6 becomes 1,235.
     */
    private String formatAmount(double amount) {
        return amount == 0 ? "0" : new DecimalFormat("#,###").format(amount);
    }

    /**
     * Nothing happens once the activity is no longer valid; the list swap, default selection and
     * adapter rebuild are posted to the UI thread. A server default, when there is one, always
     * replaces selectedPaymentMethod, but the adapter is rebuilt only if the user has not tapped a
     * method since bindStudent.
     */
    private void onPaymentMethodsLoaded(List<PaymentMethod> paymentMethods, boolean loadPromoBalance) {
        if (loadPromoBalance) progressHelper.hide();
        if (ActivityUtil.isValidActivity(getActivity()))
            getActivity().runOnUiThread(() -> {
                // The cast requires the emitted list to be an ArrayList.
                this.paymentMethods = (ArrayList<PaymentMethod>) paymentMethods;
                PaymentMethod defaultPaymentMethod = PaymentMethod.getDefaultFromList(paymentMethods);
                if (defaultPaymentMethod != null) {
                    selectedPaymentMethod = defaultPaymentMethod;
                }
                if (!paymentMethodSelected) setupPaymentMethods();
                setPaymentMethodsLoading(false);
            });
    }

    /**
     * Logs the error at debug level and offers a retry; the progress bar is hidden first, but only
     * when this load showed it.
     */
    private void handleLoadError(Throwable e, boolean loadPromoBalance) {
        if (loadPromoBalance) progressHelper.hide();
        Log.d(TAG, e.toString());
        showLoadError(loadPromoBalance);
    }
}
