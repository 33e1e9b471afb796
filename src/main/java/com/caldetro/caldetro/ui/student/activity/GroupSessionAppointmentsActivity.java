/*
 * Shows one session of a group session: its name, date range, appointment list, hours and price, a
 * join or chat button, and for a joined student a paid or not-paid label with an info panel.
 * onCreate binds the views and calls loadSessionFromIntent. That method either reads the Session
 * and GroupSession from Parcelable extras, or fetches the group session by id over Retrofit and
 * picks the session whose id matches. Either path then calls loadData, which sets the login,
 * tutor-mode and membership flags before populateSessionViews reads them. The share menu item,
 * payment and chat all act on the same session and groupSession fields.
 */
package com.caldetro.caldetro.ui.student.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.GroupSession;
import com.caldetro.caldetro.api.model.Session;
import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.instant_messaging.util.ChatHelper;
import com.caldetro.caldetro.session.SessionManager;
import com.caldetro.caldetro.storage.StudentRepository;
import com.caldetro.caldetro.ui.adapter.GroupSessionAppointmentsAdapter;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.DeepLinkHelper;
import com.caldetro.caldetro.ui.util.StableLinearLayoutManager;
import com.caldetro.caldetro.ui.util.ToolbarUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Set;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupSessionAppointmentsActivity extends AppCompatActivity {

    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.infoIV)
    ImageView infoIV;

    @BindView(R.id.paidTV)
    TextView paidTV;

    @BindView(R.id.joinedTV)
    TextView joinedTV;

    @BindView(R.id.sessionName)
    TextView sessionNameTV;

    @BindView(R.id.sessionFromToDate)
    TextView sessionFromToDateTV;

    @BindView(R.id.sessionNbOfAppointments)
    TextView sessionNbOfAppointmentsTV;

    @BindView(R.id.appointmentsRV)
    RecyclerView appointmentsRV;

    @BindView(R.id.showHide)
    TextView showHideTV;

    @BindView(R.id.sessionTotalHours)
    TextView sessionTotalHoursTV;

    @BindView(R.id.sessionHoursRemaining)
    TextView sessionHoursRemainingTV;

    @BindView(R.id.sessionTotal)
    TextView sessionTotalTV;

    @BindView(R.id.joinSessionBtn)
    Button joinSessionBtn;

    @BindView(R.id.infoRL)
    RelativeLayout infoRL;


    /**
     * The session on display; it is set before loadData runs, and every method that renders or
     * acts on it assumes it is non-null.
     */
    private Session session;
    private GroupSession groupSession;
    private Student student;
    /**
     * Read from the IS_SWITCH_TUTOR preference in loadData; when true, the tutor price and a
     * chat-only button are shown instead of the student flow.
     */
    private boolean switchTutor;
    /**
     * Login state from SessionManager; when false, populateSessionViews shows the student price
     * and hides the join button.
     */
    private boolean hasAccess = false;
    /**
     * True when the stored student's id appears in the session's student list. It is only computed
     * when a student profile exists, so it stays false for a missing profile.
     */
    private Boolean inChat = false;
    /**
     * Toggle state for the appointment list: false shows the two-item preview and true shows every
     * appointment.
     */
    private Boolean showAll = false;

    @Override
    protected void onCreate(Bundle savedInstanceStates) {
        super.onCreate(savedInstanceStates);
        setContentView(R.layout.activity_group_session_appointments);

        // Must follow setContentView, because the binding looks each id up in the inflated layout
        // and throws if a required view is missing.
        ButterKnife.bind(this);

        // White status bar background
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        // Dark status bar icons
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // Nothing on screen is filled in until this resolves a session, which may happen later in
        // a network callback.
        loadSessionFromIntent(getIntent());
    }

    @OnClick(R.id.infoIV)
    void OnClickInfo(){
        infoRL.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.closeInfoIV)
    void OnClickCloseInfo(){
        infoRL.setVisibility(View.GONE);
    }

    @OnClick(R.id.goToOstazIV)
    void OnClickGoToOstaz(){
        // Opens a directions link to fixed coordinates with ACTION_VIEW, so any installed app that
        // handles the link can show it; the info panel is closed afterwards.
        Intent intent = new Intent(
                Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=12.3456789,34.567890"));
        startActivity(intent);

        infoRL.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default exit animation with a slide to the right after the activity
        // finishes.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tutor_profile, menu);

        final int color = R.color.black;
        // Only the first item of the inflated menu is tinted. mutate() gives this drawable its own
        // state, so the black color filter does not spread to other users of the same icon
        // resource.
        Drawable shareIcon = menu.getItem(0).getIcon();
        if (shareIcon != null) shareIcon = shareIcon.mutate();
        menu.getItem(0).setIcon(shareIcon);
        if (shareIcon != null) shareIcon.setColorFilter(getResources().getColor(color), PorterDuff.Mode.SRC_ATOP);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.action_share:
                DeepLinkHelper.shareSession(this, groupSession, session);
                break;
        }
        // Returns true for every item id, so the event counts as handled even for ids that no case
        // matches.
        return true;
    }


    private void setupToolbar() {
        setSupportActionBar(toolbar);
        // The title comes from the session, so setupToolbar can only run once session is set,
        // which loadData guarantees.
        setTitle(session.getSessionName());
        toolbar.setTitleTextColor(getResources().getColor(R.color.black));
        ToolbarUtil.tintToolbarBack(this, getSupportActionBar(), R.color.black);
    }

    private void populateSessionViews() {
        // Student joined
        if (session.getStudentJoined()) {
            joinedTV.setVisibility(View.VISIBLE);
            paidTV.setVisibility(View.VISIBLE);

            // Paid
            if (session.getStudentPaid()){
                paidTV.setText(getString(R.string.paid));
                paidTV.setTextColor(getColor(R.color.green_600));
            }
            else {
                // For an unpaid session, both the info icon and a tap on the not-paid label open
                // the same info panel that OnClickInfo shows.
                infoIV.setVisibility(View.VISIBLE);

                paidTV.setText(getString(R.string.not_paid));
                paidTV.setTextColor(getColor(R.color.red));

                paidTV.setOnClickListener(v -> {
                    infoRL.setVisibility(View.VISIBLE);
                });
            }
        }

        sessionNameTV.setText(session.getSessionName());
        final SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd, yyyy");

        final Calendar startCalendar = Calendar.getInstance();
        // Session dates are multiplied by 1000L to turn seconds into milliseconds, and the long
        // literal keeps the product in long arithmetic. The formatted result reads as the start
        // date, the till string, then the end date.
        startCalendar.setTimeInMillis(session.getStartDate() * 1000L);
        final Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(session.getEndDate() * 1000L);

        // set Dates Text View
        sessionFromToDateTV.setText(
                dateFormat.format(startCalendar.getTime())
                        + " " + getString(R.string.till) + " "
                        + dateFormat.format(endCalendar.getTime()));

        sessionNbOfAppointmentsTV.setText(session.getAppointments().size() + " " + getString(R.string.appointments));

        // set up the appointments recycler view
        appointmentsRV.setLayoutManager(new StableLinearLayoutManager(this));
        appointmentsRV.getItemAnimator().setAddDuration(300);

        // get total appointments
        final Set<Appointment> appointmentsSet = session.getAppointments();

        // all appointments
        final ArrayList<Appointment> allAppointments = new ArrayList<>(appointmentsSet);

        // 2 first appointments
        final ArrayList<Appointment> previewAppointments = new ArrayList<>();

        // displayed appointments
        final ArrayList<Appointment> displayedAppointments = new ArrayList<>();

        // With more than two appointments (for example five), two are shown and the show/hide
        // toggle appears. With two or fewer, all are shown, the toggle is hidden, and
        // previewAppointments stays empty but is never used.
        if (allAppointments.size() > 2) {
            for (int i = 0; i < 2; i++) {
                previewAppointments.add(allAppointments.get(i));
                displayedAppointments.add(allAppointments.get(i));
            }
            showHideTV.setVisibility(View.VISIBLE);
        } else {
            displayedAppointments.addAll(allAppointments);
            showHideTV.setVisibility(View.GONE);
        }

        // The adapter is given displayedAppointments itself. The toggle below clears and refills
        // that same list and then calls notifyDataSetChanged, so replacing the list instead of
        // mutating it would leave the adapter stale.
        final GroupSessionAppointmentsAdapter appointmentRVAdapter = new GroupSessionAppointmentsAdapter(this, displayedAppointments);
        appointmentsRV.setAdapter(appointmentRVAdapter);

        showHideTV.setOnClickListener(v -> {
            if (!showAll) {
                displayedAppointments.clear();
                displayedAppointments.addAll(allAppointments);
                appointmentRVAdapter.notifyDataSetChanged();
                showAll = true;
                showHideTV.setText(getString(R.string.hide));
            } else {
                displayedAppointments.clear();
                displayedAppointments.addAll(previewAppointments);
                appointmentRVAdapter.notifyDataSetChanged();
                showAll = false;
                showHideTV.setText(getString(R.string.show));
            }
        });

        sessionTotalHoursTV.setText(String.valueOf(session.getTotalSessionHours()));
        sessionHoursRemainingTV.setText(String.valueOf(session.getRemainingSessionHours()));

        // Current time in seconds, for comparison with the group session end date in the same
        // unit.
        final Long currentTimeMillis = System.currentTimeMillis();
        final Long currentTimeSeconds = currentTimeMillis / 1000;

        // if the user is logged in, set up the join/go to chat button
        if (hasAccess) {
            // if the user is a tutor
            if (switchTutor) {
                // set the total tutor price
                sessionTotalTV.setText(session.getCurrencySymbol() + " " + session.getTotalTutorPrice());


                // show go to chat while the group session hasn't ended, otherwise hide the button
                if (groupSession.getEndDate() >= currentTimeSeconds) {
                    joinSessionBtn.setText(getString(R.string.go_to_chat));
                } else {
                    joinSessionBtn.setVisibility(View.GONE);
                }
                joinSessionBtn.setOnClickListener(v -> openChat());
            }
            // if the user is a student
            else {
                // set total student price
                sessionTotalTV.setText(session.getCurrencySymbol() + " " + session.getTotalStudentPrice());

                // The button only changes text when the student is already in the session;
                // otherwise it keeps the layout's text, and a click opens payment.
                if (inChat){
                    joinSessionBtn.setText(getString(R.string.go_to_chat));
                }

                joinSessionBtn.setOnClickListener(v -> {
                    // if the student doesn't already have an access we open the payment activity
                    if (!inChat) {
                        openPayment();
                    }
                    // if the student have an access to chat we open the chat
                    else {
                        openChat();
                    }
                });
            }
        }
        // if the user is signed out
        else {
            // set the total student price
            sessionTotalTV.setText(session.getCurrencySymbol() + " " + session.getTotalStudentPrice());

            // hide the button
            joinSessionBtn.setVisibility(View.GONE);
        }
    }

    // open payment for group session directly
    private void openPayment() {
        // Passes the session and group session as Parcelable extras; the keys must match what the
        // payment screen reads.
        final Intent intent = new Intent(this, GroupSessionPaymentActivity.class);
        intent.putExtra("Session", session);
        intent.putExtra("GroupSessionFromSession", groupSession);
        startActivity(intent);
    }


    /**
     * Compares ids with equals, so it needs a non-null student, which loadData checks before
     * calling. The stream path on API 24 and later and the loop on older versions both return true
     * on the first match and false for an empty student list.
     */
    private boolean isStudentInSession(Session session){

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return session.getStudents()
                    .stream()
                    .map(Student::getId)
                    .anyMatch(student.getId()::equals);
        }

        for (Student subScribedStudent : session.getStudents()) {
            if (subScribedStudent.getId().equals(student.getId())) {
                return true;
            }
        }

        return false;
    }


    /**
     * Handles three cases: Parcelable extras load at once, ids trigger a network fetch, and
     * neither closes the screen. A null intent loads nothing.
     */
    private void loadSessionFromIntent(Intent intent) {
        if (intent != null) {
            if (intent.hasExtra("Session")) {
                session = getIntent().getParcelableExtra("Session");
                groupSession = getIntent().getParcelableExtra("GroupSession");
                loadData();
            } else if (intent.hasExtra("SESSION_ID")) {

                String groupSessionID = intent.getStringExtra("GROUP_SESSION_ID");
                String sessionID = intent.getStringExtra("SESSION_ID");

                // GROUP_SESSION_ID is parsed with Long.valueOf, so a non-numeric value throws
                // before the request is made. Retrofit runs these callbacks on the main thread, so
                // they can update the views directly.
                new ApiService().groupSessionsApi().getGroupSession(Long.valueOf(groupSessionID)).enqueue(new Callback<GroupSession>() {
                    @Override
                    public void onFailure(Call<GroupSession> call, Throwable t) {
                        Toast.makeText(GroupSessionAppointmentsActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call<GroupSession> call, Response<GroupSession> response) {
                        if (response.isSuccessful()) {
                            groupSession = response.body();

                            // Scans every session of the fetched group and keeps the one whose id
                            // equals SESSION_ID; if several match, the last one wins.
                            for (Session session_ : groupSession.getSessions()) {
                                if (session_.getId() == Long.parseLong(sessionID)) {
                                    session = session_;
                                }
                            }

                            // With no match, the screen closes before loadData can dereference a
                            // null session.
                            if (session == null) {
                                Toast.makeText(GroupSessionAppointmentsActivity.this, getString(R.string.failed_to_retrieve_group_session), Toast.LENGTH_LONG).show();
                                finish();
                                return;
                            }

                            loadData();
                        } else {
                            try {
                                if (response.errorBody() != null) {
                                    // The error body is expected to be JSON with a "message" key.
                                    // If it is not, the exception is logged and a generic
                                    // failure toast is shown.
                                    JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                    Toast.makeText(GroupSessionAppointmentsActivity.this, jObjError.getString("message"), Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(GroupSessionAppointmentsActivity.this, getString(R.string.failed_to_retrieve_group_session), Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(GroupSessionAppointmentsActivity.this, getString(R.string.failed_to_retrieve_group_session), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
            } else {
                // An intent with neither the Session nor the SESSION_ID extra closes the screen.
                finish();
            }
        }

    }

    private void openChat() {
        // Uses the first appointment in set iteration order as the chat key, so the session needs
        // at least one appointment; next() on an empty set throws NoSuchElementException.
        final Appointment firstAppointment = session.getAppointments().iterator().next();

        // A crash-course appointment opens chat by its bundle id, and any other appointment opens
        // chat by the appointment itself. In both cases ChatHelper hands back an intent that is
        // started from this activity.
        if (firstAppointment.isCrashCourse()) {
            String appointmentBundleId = firstAppointment.getAppointmentBundleId();
            new ChatHelper(this, appointmentBundleId, intent -> ActivityUtil.startActivity(this, intent));
        } else {
            new ChatHelper(this, firstAppointment, intentMessageOpen -> ActivityUtil.startActivity(GroupSessionAppointmentsActivity.this, intentMessageOpen));
        }
    }

    private void loadData() {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        final SessionManager sessionManager = new SessionManager(GroupSessionAppointmentsActivity.this);

        // All three flags are set before populateSessionViews runs, because its branches read them
        // and do not recompute them.
        hasAccess = sessionManager.isLoggedIn();

        switchTutor = sharedPreferences.getBoolean("IS_SWITCH_TUTOR", false);

        StudentRepository studentRepository = new StudentRepository(GroupSessionAppointmentsActivity.this);
        student = studentRepository.getStudentProfile();

        if (student != null) {
            inChat = isStudentInSession(session);
        }

        setupToolbar();

        appBarLayout.requestFocus();
        // Closed (collapsed)
        appBarLayout.setExpanded(false, false);

        populateSessionViews();
    }
}
