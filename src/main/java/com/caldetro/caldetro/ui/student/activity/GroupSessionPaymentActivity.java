/*
 * Shows a booking review for either a whole group session or one session within it, lists the
 * payment methods the server returns for that group, and lets the student join. onCreate picks the
 * mode from the intent extras and binds the matching details and total. It then calls
 * loadPaymentMethods to fill the list. The buy button enqueues a phone validation request handled
 * by a separate callback class. The static joinSession reads the static student, groupSession,
 * session and isGroup, updates those models locally on success and shows a dialog leading back to
 * the main screen. Picking a non-default payment method offers to make it the default; the change
 * is sent to the server, then applied to the list and the local cache.
 */
package com.caldetro.caldetro.ui.student.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.GroupSession;
import com.caldetro.caldetro.api.model.PaymentMethod;
import com.caldetro.caldetro.api.model.Session;
import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.api.model.Tutor;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.storage.PaymentMethodCache;
import com.caldetro.caldetro.storage.StudentRepository;
import com.caldetro.caldetro.theme.LanguageHelper;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.adapter.PaymentMethodAdapter;
import com.caldetro.caldetro.ui.payment.activity.NewPaymentActivity;
import com.caldetro.caldetro.ui.settings.activity.ChangePhoneNumberActivity;
import com.caldetro.caldetro.ui.student.fragment.GroupSessionFragment;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.DialogHelper;
import com.caldetro.caldetro.ui.util.ImageLoader;
import com.caldetro.caldetro.ui.util.ToolbarUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupSessionPaymentActivity extends AppCompatActivity {

    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.sessionTypeIV)
    ImageView sessionTypeIV;
    @BindView(R.id.sessionTypeTV)
    TextView sessionTypeTV;
    @BindView(R.id.groupSession_session_detailsTV)
    TextView groupSessionSessionDetailsTV;
    @BindView(R.id.nbOfSession_AppointmentsTV)
    TextView nbOfSessionAppTV;
    @BindView(R.id.nbOfAppointmentsTV)
    TextView nbSessionAppTV;
    @BindView(R.id.startDateTV)
    TextView startDateTV;
    @BindView(R.id.tutorInfoLL)
    LinearLayout tutorInfoLL;
    @BindView(R.id.tutorImageCV)
    ImageView tutorImageCV;
    @BindView(R.id.tutorNameTV)
    TextView tutorNameTV;
    @BindView(R.id.tutorCourseTV)
    TextView tutorCourseTV;
    @BindView(R.id.tutorRatingBar)
    RatingBar tutorRatingBar;
    @BindView(R.id.tutorRatingTV)
    TextView tutorRatingTV;
    @BindView(R.id.paymentMethodRV)
    RecyclerView paymentMethodRV;
    @BindView(R.id.totalTV)
    TextView totalTV;
    @BindView(R.id.buyNowBtn)
    Button buyNowBtn;

    /**
     * These fields are static so that the static joinSession and its helpers can reach them from
     * a bare Context. Each onCreate overwrites them, so they always describe the most recently
     * created instance of this screen.
     */
    private static Student student;
    private static GroupSession groupSession;
    private static Session session;
    /**
     * Null until a successful loadPaymentMethods response assigns the server's list;
     * setDefaultPaymentMethod flips flags on this same list.
     */
    private ArrayList<PaymentMethod> paymentMethods;
    /**
     * True when the intent carried "GroupSession". It selects the group or single-session request
     * in joinSession and the group or single wording of the join dialog.
     */
    private static boolean isGroup;
    private PaymentMethodAdapter paymentMethodAdapter;
    private ProgressDialog progressDialog;
    /**
     * Recreated on every setDefaultPaymentMethod call and used only to store the updated list
     * locally.
     */
    private PaymentMethodCache paymentMethodUpdater;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after the back navigation so the closing screen slides out to the right.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @OnClick(R.id.add_payment)
    public void openAddPaymentScreen() {
        Intent addPaymentPageIntent = new Intent(this, NewPaymentActivity.class);
        ActivityUtil.startActivity(GroupSessionPaymentActivity.this, addPaymentPageIntent, 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before setContentView so the layout is inflated after the language has been
        // applied.
        LanguageHelper.setLanguage(this, MainActivity.languageOverride);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_session_payment);
        // Must precede every use of a bound view field below, since those fields are only assigned
        // here.
        ButterKnife.bind(this);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // The static student is what isStudentInSession compares against and what the add-student
        // helpers append to session lists.
        student = new StudentRepository(this).getStudentProfile();
        setupToolbar();
        appBarLayout.requestFocus();
        // Collapses the app bar immediately, without animation.
        appBarLayout.setExpanded(false, false);
        // If neither extra is present, no details are bound, no payment methods are loaded and the
        // buy button gets no listener.
        if (getIntent().hasExtra("GroupSession")) {
            isGroup = true;
            groupSession = getIntent().getParcelableExtra("GroupSession");
            bindGroupSessionDetails(groupSession);
        } else if (getIntent().hasExtra("Session")) {
            isGroup = false;
            session = getIntent().getParcelableExtra("Session");
            // The single-session path still needs the parent group session. loadPaymentMethods and
            // joinSession both send groupSession.getId(), so this extra has to accompany
            // "Session".
            groupSession = getIntent().getParcelableExtra("GroupSessionFromSession");
            bindSessionDetails(session);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        LanguageHelper.setLanguage(this, MainActivity.languageOverride);
    }

    private void bindSessionDetails(Session session) {
        // Type, tutor and course all come from the first appointment, so the session must have at
        // least one; an empty collection makes next() throw NoSuchElementException.
        if (session.getAppointments().iterator().next().getSessionType().equals("PERSON")) {
            sessionTypeIV.setImageResource(R.drawable.in_person);
            sessionTypeTV.setText(getString(R.string.in_person_session));
        } else {
            sessionTypeIV.setImageResource(R.drawable.video_session);
            sessionTypeTV.setText(getString(R.string.video_session));
        }

        groupSessionSessionDetailsTV.setText(getString(R.string.session_details));
        nbOfSessionAppTV.setText(getString(R.string.number_of_appointments));
        nbSessionAppTV.setText(String.valueOf(session.getAppointments().size()));
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd, yyyy");
        Calendar cal = Calendar.getInstance();
        // Start date is in seconds; it is cast to long before multiplying so the millisecond value
        // cannot overflow int, e.g. 1000 s becomes 1,000,000 ms.
        cal.setTimeInMillis((long) session.getStartDate() * 1000);
        startDateTV.setText(dateFormat.format(cal.getTime()));

        tutorInfoLL.setVisibility(View.VISIBLE);
        Tutor tutor = session.getAppointments().iterator().next().getTutor();

        new ImageLoader(GroupSessionPaymentActivity.this)
                .load(tutor.getPerson().getPersonImageUrl(), tutorImageCV, 400, ImageLoader.ImageShape.CIRCULAR);
        tutorNameTV.setText(tutor.getFullName());
        tutorCourseTV.setText(session.getAppointments().iterator().next().getCourse().getCourseCode() +
                " - " + session.getAppointments().iterator().next().getCourse().getCourseName());
        tutorRatingBar.setRating(tutor.getRating().floatValue());
        tutorRatingTV.setText(String.valueOf(tutor.getRating()));

        // The single-session total is the session's student price as given, without checking
        // whether the student already belongs to it.
        totalTV.setText(session.getCurrencySymbol() + " " + session.getTotalStudentPrice());
        loadPaymentMethods();

        buyNowBtn.setOnClickListener(view -> {
            // Uses the retry variant of the phone-validation callback, unlike the group path.
            new ApiService(GroupSessionPaymentActivity.this).tutorApi().phoneValidation().enqueue(new PhoneValidationRetryCallback(GroupSessionPaymentActivity.this));
        });

    }

    /**
     * Tests by id whether the static student is already listed in the session; on API 24 and up it
     * streams the ids, below that it loops.
     */
    private boolean isStudentInSession(Session session) {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            return session.getStudents().stream().map(Student::getId).anyMatch(student.getId()::equals);
        } else {
            // The loop variable shadows the static field, so the comparison names the field
            // through the class.
            for (Student student : session.getStudents()) {
                if (student.getId().equals(GroupSessionPaymentActivity.student.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Appends to the session's own student list in place, so later membership checks on this
     * object see the student.
     */
    private static void addStudentToSession(Session session) {
        session.getStudents().add(student);
    }

    private static void addStudentToSessions() {
        // Adds the student to every session of the static groupSession, including ones they may
        // already belong to.
        for (Session session : groupSession.getSessions()) {
            session.getStudents().add(student);
        }
    }

    private void bindGroupSessionDetails(GroupSession groupSession) {
        // Session type is read from the first appointment of the first session; both collections
        // must be non-empty.
        if (groupSession.getSessions().iterator().next().getAppointments().iterator().next().getSessionType().equals("PERSON")) {
            sessionTypeIV.setImageResource(R.drawable.in_person);
            sessionTypeTV.setText(getString(R.string.in_person_session));
        } else {
            sessionTypeIV.setImageResource(R.drawable.video_session);
            sessionTypeTV.setText(getString(R.string.video_session));
        }


        groupSessionSessionDetailsTV.setText(getString(R.string.group_session_details));
        nbOfSessionAppTV.setText(getString(R.string.number_of_sessions));
        nbSessionAppTV.setText(String.valueOf(groupSession.getSessions().size()));
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd, yyyy");
        Calendar cal = Calendar.getInstance();
        // Multiplying by 1000L keeps the product in long arithmetic.
        cal.setTimeInMillis(groupSession.getStartDate() * 1000L);
        startDateTV.setText(dateFormat.format(cal.getTime()));

        // Tutor details are hidden in group mode.
        tutorInfoLL.setVisibility(View.GONE);

        // Only sessions the student has not joined yet are charged
        double totalPrice = 0d;
        // E.g. sessions priced 20, 25 and 30 with the student already in the 25 one give a total
        // of 50.0.
        for (Session session : groupSession.getSessions()) {
            if (!isStudentInSession(session))
                totalPrice += session.getTotalStudentPrice();
        }

        // String concatenation of the double prints it in Java's default form, so the example
        // total appears as the first session's currency symbol followed by " 50.0".
        totalTV.setText(groupSession.getSessions().iterator().next().getCurrencySymbol() + " " + totalPrice);
        loadPaymentMethods();

        buyNowBtn.setOnClickListener(view -> {
                    new ApiService(GroupSessionPaymentActivity.this).tutorApi().phoneValidation().enqueue(new PhoneValidationCallback(GroupSessionPaymentActivity.this));
                }
        );
    }

    private void loadPaymentMethods() {
        // Needs a non-null groupSession in both modes; in single-session mode it comes from the
        // "GroupSessionFromSession" extra.
        new ApiService().groupSessionsApi().getPaymentMethods(groupSession.getId()).enqueue(new Callback<List<PaymentMethod>>() {

            @Override
            public void onFailure(Call<List<PaymentMethod>> call, Throwable t) {
                Toast.makeText(GroupSessionPaymentActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Call<List<PaymentMethod>> call, Response<List<PaymentMethod>> response) {
                if (response.isSuccessful()) {
                    // The cast assumes the body is an ArrayList at runtime; a null body leaves
                    // paymentMethods null and the adapter gets null.
                    paymentMethods = (ArrayList<PaymentMethod>) response.body();
                    paymentMethodRV.setLayoutManager(new LinearLayoutManager(GroupSessionPaymentActivity.this));
                    paymentMethodAdapter = new PaymentMethodAdapter(GroupSessionPaymentActivity.this, paymentMethods, new PaymentMethodAdapter.OnPaymentMethodActionListener() {
                        @Override
                        public void onPaymentMethodSelected(PaymentMethod paymentMethod) {
                            // The default-method prompt appears only when there is more than one
                            // method and the tapped one is not already the default; with a single
                            // method a tap does nothing.
                            if (paymentMethods != null && paymentMethods.size() > 1 && !paymentMethod.isDefaultMethod()) {
                                confirmDefaultPaymentMethod(paymentMethods, paymentMethod);
                            }
                        }

                        @Override
                        public void onPaymentMethodLongPressed(PaymentMethod paymentMethod) {
                        }
                    });
                    paymentMethodRV.setAdapter(paymentMethodAdapter);
                } else {
                    try {
                        if (response.errorBody() != null) {
                            // The error body is expected to be JSON with a "message" field. If it
                            // cannot be parsed, the exception is logged and a generic error toast
                            // is shown.
                            JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(GroupSessionPaymentActivity.this, jObjError.getString("message"), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(GroupSessionPaymentActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(GroupSessionPaymentActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Builds the result dialog text from the two flags: successfullyJoined picks joined over left
     * wording, isGroup picks group over single-session wording.
     */
    private static void showJoinedDialog(Context context, boolean successfullyJoined, boolean isGroup) {
        String toastMessage = "";
        if (successfullyJoined) {
            toastMessage = isGroup ? context.getString(R.string.successfully_joined_group_session) : context.getString(R.string.successfully_joined_session);
        } else {
            toastMessage = isGroup ? context.getString(R.string.successfully_left_group_session) : context.getString(R.string.successfully_left_session);
        }
        // The dialog cannot be dismissed by back or outside taps, so its positive button, which
        // leads to the main screen, is the only way out.
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.success))
                .setMessage(toastMessage)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, (dialog, id) -> {
                    navigateToMain(context);
                })
                .show();
    }

    private static void navigateToMain(Context context) {
        Intent mainPageIntent = new Intent(context, MainActivity.class);
        // With CLEAR_TOP, an existing MainActivity in the task is brought forward and the
        // activities above it are closed.
        mainPageIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainPageIntent.putExtra("GroupSession", true);
        context.startActivity(mainPageIntent);
    }

    /**
     * Static so it can be run with only a Context. It relies on the static fields set by an
     * earlier onCreate, and in single mode on both groupSession and session being set.
     */
    public static void joinSession(Context context) {
        if (isGroup) {
            new ApiService(context)
                    .groupSessionsApi()
                    .joinGroupSession(groupSession.getId()).enqueue(new Callback<Void>() {
                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    Toast.makeText(context, t.getMessage(), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (response.isSuccessful()) {
                        // Mirrors the join locally by adding the student to every session of the
                        // group before showing the dialog.
                        addStudentToGroup();
                        showJoinedDialog(context, true, true);
                    } else {
                        try {
                            if (response.errorBody() != null) {
                                // If the error body is not JSON with a "message" field, the
                                // exception is only printed and no toast is shown.
                                JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                Toast.makeText(context, jObjError.getString("message"), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(context, context.getString(R.string.failed_to_join), Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            // Uses the no-argument ApiService, unlike the group branch, and sends both the group
            // id and the session id.
            new ApiService().groupSessionsApi()
                    .joinSession(groupSession.getId(), session.getId()).enqueue(new Callback<Void>() {
                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    Toast.makeText(context, t.getMessage(), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (response.isSuccessful()) {
                        // Only the joined session's student list is updated locally.
                        addStudentToSession(session);
                        showJoinedDialog(context, true, false);
                    } else {
                        try {
                            if (response.errorBody() != null) {
                                JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                Toast.makeText(context, jObjError.getString("message"), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(context, context.getString(R.string.failed_to_join), Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }


    /**
     * Opens the phone number settings screen with the "EXTRA_MESSAGE" extra set to true.
     */
    final void openChangePhoneNumber() {
        Intent openChangePhoneNumberIntent = new Intent(this, ChangePhoneNumberActivity.class);
        openChangePhoneNumberIntent.putExtra("EXTRA_MESSAGE", true);
        startActivity(openChangePhoneNumberIntent);
    }

    /**
     * Adds rather than replaces, so the fragment is placed on top of whatever R.id.framelayout
     * already contains.
     */
    final void showSessionFragment() {
        GroupSessionFragment groupSessionFragment = new GroupSessionFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.framelayout, groupSessionFragment);
        fragmentTransaction.commit();
    }

    /**
     * Asks before changing the default; only the positive button calls setDefaultPaymentMethod.
     */
    private void confirmDefaultPaymentMethod(ArrayList<PaymentMethod> paymentMethods, PaymentMethod paymentMethod) {

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(R.string.set_as_default);
        builder.setMessage(R.string.set_default_dialog_description);
        builder.setPositiveButton(R.string.yes, (dialog, id) -> {
            setDefaultPaymentMethod(paymentMethods, paymentMethod);
        });
        // Cancel only closes the dialog and leaves the default unchanged.
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
        });
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Package-visible entry point to addStudentToSessions, used by the group branch of
     * joinSession.
     */
    static void addStudentToGroup() {
        addStudentToSessions();
    }

    /**
     * Shows a progress dialog, sends the new default to the server, and on success updates the
     * flags in the shared list, the cache and the adapter.
     */
    private void setDefaultPaymentMethod(ArrayList<PaymentMethod> paymentMethods, PaymentMethod paymentMethod) {
        initProgressDialog();
        paymentMethodUpdater = new PaymentMethodCache(this);
        DialogHelper.showDialog(GroupSessionPaymentActivity.this, progressDialog);
        new ApiService(GroupSessionPaymentActivity.this)
                .paymentApi()
                .updateDefaultPaymentMethod(paymentMethod.getId()).enqueue(new Callback<Void>() {

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                DialogHelper.dismissDialog(GroupSessionPaymentActivity.this, progressDialog);
                Toast.makeText(GroupSessionPaymentActivity.this, R.string.failed_to_update_default_payment_method, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Dismissed before checking the result so the progress dialog closes on both
                // success and error responses.
                DialogHelper.dismissDialog(GroupSessionPaymentActivity.this, progressDialog);
                if (response.isSuccessful()) {
                    for (int i = 0; i < paymentMethods.size(); i++) {
                        // Methods are matched by payment token, not by object identity. E.g. with
                        // tokens A, B and C and B chosen, the flags become false, true and false.
                        if (paymentMethods.get(i).getPaymentToken().equals(paymentMethod.getPaymentToken())) {
                            paymentMethods.get(i).setDefaultMethod(true);
                        } else {
                            paymentMethods.get(i).setDefaultMethod(false);
                        }
                        paymentMethodUpdater.replacePaymentMethods(paymentMethods);
                        paymentMethodAdapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(GroupSessionPaymentActivity.this, R.string.failed_to_update_default_payment_method, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * A new ProgressDialog is built each time and replaces the field, so show and dismiss within
     * one request use the same instance.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.processing));
        progressDialog.setMessage(getString(R.string.please_wait));

    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.review_booking));
        toolbar.setTitleTextColor(getResources().getColor(R.color.black));
        // Tints the toolbar's back arrow black to match the black title on the white status bar
        // set in onCreate.
        ToolbarUtil.tintToolbarBack(GroupSessionPaymentActivity.this, getSupportActionBar(), R.color.black);
    }
}
