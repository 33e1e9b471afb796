/*
 * Shows an invitation to an existing group session and lets the user join it. The Appointment
 * comes from the launching Intent. A price request then fills in the tutor, course, date, location
 * and students once it returns, while a separate request fills the payment-method list. Joining
 * needs a logged-in user (request code 900 sends a guest to sign in) and a selected payment
 * method. A successful join hands the server's Appointment back to the caller with RESULT_OK.
 * Adding a card goes through NewPaymentActivity with request code 403, after which the payment
 * list is reloaded.
 */
package com.caldetro.caldetro.ui.student.activity;

import androidx.core.view.ViewCompat;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.silvestrpredko.dotprogressbar.DotProgressBar;
import com.google.android.material.snackbar.Snackbar;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.endpoint.PaymentApi;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.PaymentMethod;
import com.caldetro.caldetro.api.model.Tutor;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.session.SessionManager;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.adapter.BigPaymentMethodAdapter;
import com.caldetro.caldetro.ui.adapter.StudentAdapter;
import com.caldetro.caldetro.ui.signupnew.SignUpInActivity;
import com.caldetro.caldetro.ui.payment.activity.NewPaymentActivity;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.DisplayNoticeListener;
import com.caldetro.caldetro.ui.util.ImageLoader;
import com.caldetro.caldetro.ui.util.ProgressBarHelper;
import com.caldetro.caldetro.ui.util.TimeUtil;
import com.caldetro.caldetro.ui.util.ToolbarUtil;
import com.caldetro.caldetro.util.CurrencyUtil;
import com.caldetro.caldetro.theme.LanguageHelper;

import java.util.ArrayList;
import java.util.List;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity itself is passed as the last argument to BigPaymentMethodAdapter, and its
 * DisplayNoticeListener handler does nothing.
 */
public class InviteActivity extends AppCompatActivity implements DisplayNoticeListener {
    @BindView(R.id.courseNameTv)
    TextView courseNameTv;
    @BindView(R.id.dateTv)
    TextView dateTv;
    @BindView(R.id.tutorNameTv)
    TextView tutorNameTv;
    @BindView(R.id.tutorIv)
    ImageView tutorIv;
    @BindView(R.id.totalTv)
    TextView totalTv;

    @BindView(R.id.locationLayout)
    View locationLayout;
    @BindView(R.id.locationTv)
    TextView locationTv;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.studentsRv)
    RecyclerView studentsRv;

    @BindView(R.id.inviteLayout)
    View inviteLayout;
    @BindView(R.id.joinTv)
    TextView joinTv;
    @BindView(R.id.stub)
    ViewStub stub;
    @BindView(R.id.root_layout)
    CoordinatorLayout rootLayout;

    @BindView(R.id.paymentMethodLL)
    LinearLayout paymentMethodLL;
    /**
     * Dot progress bar that setPaymentLoading(true) shows in place of the payment list and card
     * while methods are fetched.
     */
    @BindView(R.id.paymentMethodStub)
    DotProgressBar paymentMethodStub;

    /**
     * Empty-state card that setPaymentLoading(false) shows when there are no payment methods;
     * tapping it opens NewPaymentActivity, like addNewCardTv.
     */
    @BindView(R.id.addedMethodOfPaymentCV)
    CardView addedMethodOfPaymentCV;
    @BindView(R.id.paymentMethodsRv)
    RecyclerView paymentMethodsRv;
    @BindView(R.id.addNewCardTv)
    TextView addNewCardTv;

    /**
     * Full overlay shown while a join request is in flight and hidden again on every outcome.
     */
    @BindView(R.id.loaderFL)
    FrameLayout loaderFL;

    /**
     * Read from the "APPOINTMENT_KEY" extra in onCreate; later code dereferences it without null
     * checks.
     */
    private Appointment appointment;
    private BigPaymentMethodAdapter paymentMethodsAdapter;
    private Snackbar snackbar;
    private ProgressBarHelper progressBarHelper;
    /**
     * List returned by the server. For video sessions it is edited in place to drop CASH entries,
     * and the same instance is handed to the adapter on every redraw.
     */
    private List<PaymentMethod> paymentMethods;
    /**
     * Stays null until the server list has a default or the user picks a method that the server
     * accepts; joinSession refuses to proceed while it is null.
     */
    private PaymentMethod selectedPaymentMethod;
    /**
     * Computed in onCreate before loadPaymentMethods, because the payment-method request sends
     * this flag.
     */
    private boolean isVideoSession;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context routes this activity's view inflation through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * A guest cannot join directly: request code 900 sends them to SignUpInActivity, and the
     * join only resumes if that screen returns RESULT_OK.
     */
    @OnClick(R.id.joinLayout)
    public void attemptJoin() {
        SessionManager sessionManager = new SessionManager(this);
        if (sessionManager.isLoggedIn()) {
            joinSession();
        } else {
            Intent intent = new Intent(this, SignUpInActivity.class);
            intent.putExtra("CALL_TO_ACTION_TEXT", getString(R.string.register_or_log_in_to_join_this_session));
            startActivityForResult(intent, 900);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 900 comes from attemptJoin, so a successful sign-in continues straight into the
        // join.
        if (requestCode == 900 && resultCode == RESULT_OK) {
            joinSession();
        }

        // Code 403 matches setAddNewCardTv. The language override is saved and the list is fetched
        // again so the new method appears.
        if (requestCode == 403 && resultCode == RESULT_OK) {
            LanguageHelper.saveLanguage(this, MainActivity.languageOverride);
            loadPaymentMethods();
            addedMethodOfPaymentCV.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving without joining reports RESULT_CANCELED, so the caller can tell this apart from
        // the RESULT_OK sent after a join.
        setResult(RESULT_CANCELED);

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);

        ButterKnife.bind(this);

        setupToolbar();
        // The helper wraps the ViewStub and starts hidden; loadTotalPrice shows it again until the
        // price arrives.
        progressBarHelper = new ProgressBarHelper(stub);
        progressBarHelper.hide();
        if (getIntent() != null) {
            appointment = getIntent().getParcelableExtra("APPOINTMENT_KEY");
            loadTotalPrice(appointment);
        }

        // This uses equals on the session type directly, unlike setupPaymentMethods, which checks
        // for null first.
        isVideoSession = appointment.getSessionType().equals("VIDEO");
        loadPaymentMethods();

        // The empty-state card leads to the same add-card flow as addNewCardTv.
        addedMethodOfPaymentCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAddNewCardTv();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's close icon goes through onBackPressed, so it also returns RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The toolbar is set up again on every resume, for example after returning from the
        // sign-in or new-payment screen.
        setupToolbar();
    }

    @OnClick(R.id.addNewCardTv)
    public void setAddNewCardTv() {
        Intent intent = new Intent(this, NewPaymentActivity.class);
        // Request code 403 is the value that onActivityResult checks before reloading payment
        // methods.
        ActivityUtil.startActivity(this, intent, 403);
    }

    /**
     * Shows both loading indicators first. Without a selected method it shows a toast and undoes
     * the loading state, and no request is sent. Otherwise it calls joinGroupSession with the
     * appointment id. On success the returned Appointment is put under "APPOINTMENT_KEY" with
     * RESULT_OK and the screen finishes. On error the server's "message" field is shown, falling
     * back to failed_to_join.
     */
    public void joinSession() {
        progressBarHelper.show();
        showLoader();
        if (selectedPaymentMethod == null) {
            Toast.makeText(this, getString(R.string.select_payment_method), Toast.LENGTH_SHORT).show();
            progressBarHelper.hide();
            hideLoader();
            // joinTv is made visible again on every exit path: this one, the response callback and
            // the failure callback.
            joinTv.setVisibility(View.VISIBLE);
        } else {
            ApiService apiService = new ApiService(this);
            Call<Appointment> call = apiService.studentApi().joinGroupSession(appointment.getId());
            call.enqueue(new Callback<Appointment>() {
                @Override
                public void onResponse(Call<Appointment> call, Response<Appointment> response) {
                    showLoader();
                    progressBarHelper.hide();
                    joinTv.setVisibility(View.VISIBLE);
                    if (response.isSuccessful() && response.body() != null) {
                        Intent intent = new Intent();
                        intent.putExtra("APPOINTMENT_KEY", response.body());

                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        try {
                            if (response.errorBody() != null) {
                                // The error body is read fully as text and parsed as JSON. A body
                                // that is not JSON, or that has no "message" key, raises
                                // JSONException and falls through to the generic failed_to_join
                                // toast.
                                JSONObject jsonObject = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                String message = jsonObject.getString("message");
                                Toast.makeText(InviteActivity.this, message, Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(InviteActivity.this, getString(R.string.failed_to_join), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(InviteActivity.this, getString(R.string.failed_to_join), Toast.LENGTH_LONG).show();
                        }
                    }
                    // Runs after both branches, so the overlay is hidden even after finish() has
                    // been called on success.
                    hideLoader();
                }

                @Override
                public void onFailure(Call<Appointment> call, Throwable t) {
                    progressBarHelper.hide();
                    joinTv.setVisibility(View.VISIBLE);
                    Toast.makeText(InviteActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    hideLoader();
                }
            });
        }
    }

    /**
     * For example, an appointment with 3 students requests a price for 5. A successful response
     * with a null body binds nothing and shows no error. An HTTP error or network failure leaves
     * the indefinite failed_to_load_appointment snackbar instead.
     */
    private void loadTotalPrice(Appointment appointment) {
        Long tutorId = appointment.getTutor().getId();
        Long courseId = appointment.getCourse().getCourseId();
        // price is asked for the students already in the session plus two more
        int studentCount = appointment.getStudents().size() + 2;

        progressBarHelper.show();
        ApiService apiService = new ApiService(this);
        Call<Double> call = apiService.tutorApi().getInviteTotalPrice(tutorId, courseId, studentCount);
        call.enqueue(new Callback<Double>() {
            @Override
            public void onResponse(Call<Double> call, Response<Double> response) {
                progressBarHelper.hide();
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // The Double is turned into text with toString, so 25.0 arrives in
                        // total_tag as "25.0". The appointment details are only bound once the
                        // price has arrived.
                        bindAppointment(response.body().toString());
                    }
                } else {
                    showLoadError();
                }
            }

            @Override
            public void onFailure(Call<Double> call, Throwable t) {
                progressBarHelper.hide();
                showLoadError();
            }
        });
    }

    /**
     * Replaces the default up arrow with a close icon tinted black through SRC_IN. ToolbarUtil
     * then tints the action bar's back indicator black as well.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.session_invite));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable icon = ContextCompat.getDrawable(this, R.drawable.ic_close_black);
            if (icon != null) {
                icon.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN);
            }
            getSupportActionBar().setHomeAsUpIndicator(icon);
        }
        ToolbarUtil.tintToolbarBack(this, getSupportActionBar(), R.color.black);
    }

    /**
     * Called only after a successful payment-method load. Video sessions drop CASH entries,
     * walking the list backwards so removals don't shift unvisited indices: [CARD, CASH, CASH]
     * checks index 2, then 1, then 0, and ends as [CARD]. The server default then becomes the
     * selection; without a default, any earlier selection is kept.
     */
    private void setupPaymentMethods() {
        if (appointment.getSessionType() != null && appointment.getSessionType().equals("VIDEO")) {
            for (int n = paymentMethods.size() - 1; n >= 0; n--) {
                if (paymentMethods.get(n).getPaymentMethod().equals("CASH")) {
                    paymentMethods.remove(paymentMethods.get(n));
                }
            }
            if (paymentMethods.size() == 0) {
                addedMethodOfPaymentCV.setVisibility(View.GONE);
            }
        }
        PaymentMethod defaultPaymentMethod = PaymentMethod.getDefaultFromList(paymentMethods);
        // Because the list is now non-null, this shows the card only when no methods remain.
        setPaymentLoading(false);
        if (defaultPaymentMethod != null) {
            selectedPaymentMethod = defaultPaymentMethod;
        }

        paymentMethodsAdapter = new BigPaymentMethodAdapter(this, (ArrayList<PaymentMethod>) paymentMethods, selectedPaymentMethod,
            paymentMethod -> {
                setPaymentLoading(true);
                ApiService apiService = ApiService.getInstance(this);
                PaymentApi paymentApi = apiService.createApi(PaymentApi.class);
                paymentApi.updateDefaultPaymentMethod(paymentMethod.getId())
                    .enqueue((ApiService.ApiResultListener<Void>) result -> {
                        setPaymentLoading(false);
                        if (result.isSuccessful()) {
                            selectedPaymentMethod = paymentMethod;
                            paymentMethodsAdapter.replaceMethods((ArrayList<PaymentMethod>) paymentMethods, selectedPaymentMethod);
                            if (selectedPaymentMethod.getPaymentMethod().equals("CASH")) {
                                AnalyticsTracker.getInstance(this).trackCashSelected();
                            } else {
                                AnalyticsTracker.getInstance(this).trackCreditCardSelected();
                            }
                        } else {
                            paymentMethodsAdapter.replaceMethods((ArrayList<PaymentMethod>) paymentMethods, selectedPaymentMethod);
                            Toast.makeText(this, R.string.failed_to_update_default_payment_method, Toast.LENGTH_SHORT).show();
                        }
                    });
            }, this);
        paymentMethodsRv.setLayoutManager(new LinearLayoutManager(this));
        paymentMethodsRv.setHasFixedSize(true);
        paymentMethodsRv.setAdapter(paymentMethodsAdapter);
    }

    /**
     * Enters the loading state, then asks for methods with the video flag. Success hands off to
     * setupPaymentMethods, which clears the loading state. On an HTTP error it toasts the server's
     * "message" or a generic text; a JSONException is only logged, with no toast. Every
     * non-success path clears the loading state itself.
     */
    private void loadPaymentMethods() {
        setPaymentLoading(true);
        ApiService apiService = new ApiService(this);
        Call<List<PaymentMethod>> call = apiService.paymentApi().getPaymentMethodsSolo(isVideoSession);
        call.enqueue(new Callback<List<PaymentMethod>>() {
            @Override
            public void onResponse(Call<List<PaymentMethod>> call, Response<List<PaymentMethod>> response) {
                if (response.isSuccessful()) {
                    paymentMethods = response.body();
                    setupPaymentMethods();
                } else {
                    try {
                        if (response.errorBody() != null) {
                            JSONObject jsonObject = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            String message = jsonObject.getString("message");
                            Toast.makeText(InviteActivity.this, message, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(InviteActivity.this, getString(R.string.failed_to_load_payment_methods), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    setPaymentLoading(false);
                }
            }

            @Override
            public void onFailure(Call<List<PaymentMethod>> call, Throwable t) {
                Toast.makeText(InviteActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
                setPaymentLoading(false);
            }
        });
    }

    /**
     * Loading hides both the card and the list. Finishing shows the list and shows the card only
     * when the list is null or empty. It never hides the card itself, so the card stays hidden
     * from the earlier loading call whenever methods exist.
     */
    private void setPaymentLoading(boolean loading) {
        if (loading) {
            paymentMethodStub.setVisibility(View.VISIBLE);
            addedMethodOfPaymentCV.setVisibility(View.GONE);
            paymentMethodsRv.setVisibility(View.GONE);
        } else {
            paymentMethodStub.setVisibility(View.GONE);
            if (paymentMethods == null || paymentMethods.size() == 0) {
                addedMethodOfPaymentCV.setVisibility(View.VISIBLE);
            }
            paymentMethodsRv.setVisibility(View.VISIBLE);
        }
    }

    private void showLoadError() {
        // LENGTH_INDEFINITE with no action, so the bar stays until something dismisses it.
        snackbar = Snackbar.make(rootLayout, getString(R.string.failed_to_load_appointment), Snackbar.LENGTH_INDEFINITE);
        snackbar.show();
    }

    /**
     * Fills every detail field from the appointment plus the fetched price text. The date reads as
     * "readableDate from-till" through on_date_from_till. The currency symbol is resolved from the
     * appointment's currency through CurrencyUtil.
     */
    private void bindAppointment(String totalPrice) {
        ImageLoader imageLoader = new ImageLoader(this);
        Tutor tutor = appointment.getTutor();
        imageLoader.load(tutor.getPerson().getPersonImageUrl(), tutorIv, ImageLoader.ImageShape.CIRCULAR);
        tutorNameTv.setText(tutor.getPerson().getFullName());
        courseNameTv.setText(appointment.getCourse().getFullCourseName());
        String readableDate = TimeUtil.getDateWithReferenceYear(appointment.getDate());
        String from = TimeUtil.get24FormatReadableFromHour(appointment);
        String till = TimeUtil.get24FormatReadableToHour(appointment);
        dateTv.setText(getString(R.string.on_date_from_till, readableDate, from, till));
        totalTv.setText(getString(R.string.total_tag, CurrencyUtil.getCurrencySymbol(this, appointment.getCurrencySymbol()),
            totalPrice));
        if (appointment.isLocationSet()) {
            locationLayout.setVisibility(View.VISIBLE);
            String locationText = appointment.getLocationName();
            locationTv.setText(locationText);
        } else {
            locationLayout.setVisibility(View.GONE);
        }
        // For video sessions only the location text is replaced; the layout's visibility from the
        // branch above is kept, so an appointment without a location still hides it.
        if (isVideoSession) {
            locationTv.setText(R.string.online_session);
        }
        // The student section is hidden only when there is neither a single student nor a
        // non-empty list. Otherwise the adapter gets both.
        if (appointment.getStudent() == null
            && (appointment.getStudents() == null || appointment.getStudents().size() <= 0)) {
            inviteLayout.setVisibility(View.GONE);
        } else {
            // Nested scrolling is turned off so the list scrolls with the enclosing ScrollView
            // rather than on its own.
            ViewCompat.setNestedScrollingEnabled(studentsRv, false);
            StudentAdapter studentAdapter = new StudentAdapter();
            studentsRv.setLayoutManager(new LinearLayoutManager(this));
            studentsRv.setHasFixedSize(true);
            studentsRv.setAdapter(studentAdapter);
            studentAdapter.setStudents(appointment.getStudents(), appointment.getStudent());
        }
    }

    private void hideLoader() {
        loaderFL.setVisibility(View.GONE);
    }

    private void showLoader() {
        loaderFL.setVisibility(View.VISIBLE);
    }

    @Override
    public void paymentNoticeHandler(boolean paymentsNoticeDisplayed) { }
}
