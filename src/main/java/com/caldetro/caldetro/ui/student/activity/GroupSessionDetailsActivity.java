/*
 * Shows one group session: it takes an id from the launching intent, fetches the group session
 * from the API, and only then builds the toolbar, search box, session list and join button in
 * setUpContent. Each successful fetch stores the result in two places: the static groupSession,
 * which the static helpers openAppointments and startSessionPayment read, and loadedGroupSession,
 * which onResume copies back into the static field before it may rebuild the screen. The join
 * button's action depends on the login state, the IS_SWITCH_TUTOR preference and whether the
 * stored student appears in every session. Pull-to-refresh refetches the group session, and the
 * gesture is enabled only while the app bar sits fully expanded.
 */
package com.caldetro.caldetro.ui.student.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.caldetro.caldetro.storage.TutorRepository;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.adapter.GroupSessionsAdapter;
import com.caldetro.caldetro.ui.signupnew.SignUpInActivity;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.DeepLinkHelper;
import com.caldetro.caldetro.ui.util.KeyboardUtil;
import com.caldetro.caldetro.ui.util.ProgressBarHelper;
import com.caldetro.caldetro.ui.util.StableLinearLayoutManager;
import com.caldetro.caldetro.ui.util.ToolbarUtil;

import java.util.ArrayList;
import java.util.Set;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own refresh, app-bar offset and adapter action listener, so the swipe gesture, bar
 * scrolling and the adapter's pay callback all land in this activity.
 */
public class GroupSessionDetailsActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, AppBarLayout.OnOffsetChangedListener, GroupSessionsAdapter.SessionActionListener {
    //region Views
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.searchEt)
    EditText searchEt;
    @BindView(R.id.sessionsRV)
    RecyclerView sessionsRV;
    @BindView(R.id.joinGroupSessionBtn)
    Button joinGroupSession;
    @BindView(R.id.stub)
    ViewStub stub;
    @BindView(R.id.filterIv)
    ImageView filterIv;
    @BindView(R.id.emptyTv)
    View empty;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.infoRL)
    RelativeLayout infoRL;
    //endregion
    private static GroupSession groupSession;
    private static long groupSessionId;
    /**
     * Profile read in setUpContent and used by isStudentInSession; it may be null, and then the
     * joined check is skipped.
     */
    private static Student student;
    private Context context;
    /**
     * Refreshed on each setUpContent from SessionManager; it chooses between the sign-up action
     * and the join or chat actions.
     */
    public static Boolean isLoggedIn = false;
    /**
     * True when the IS_SWITCH_TUTOR preference is set; the button then only opens chat, and it is
     * hidden once the group session has ended.
     */
    public static Boolean isSwitchTutor = false;
    /**
     * Set only when setUpContent runs with a non-null student, so a null student leaves the
     * previous value in place.
     */
    private Boolean isJoined = false;
    private ProgressBarHelper progressBarHelper;
    private Drawable menuIcon;
    /**
     * onResume copies this back into the shared static field, so this screen again acts on its own
     * fetch even if another instance has since overwritten that field.
     */
    private GroupSession loadedGroupSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_session_details);

        // Binds the annotated views and click methods before any of them is used; handleIntent
        // relies on stub and swipeRefreshLayout.
        ButterKnife.bind(this);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        // Combined with the white status bar colour, the light-status-bar flag makes the status
        // icons draw dark.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        context = this;

        // Content is not built here; it waits until the group session arrives from the network.
        handleIntent(getIntent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Rebuilds the whole screen from the static groupSession, after each successful fetch and from
     * onResume, so a new adapter and fresh listeners are attached each time. groupSession must be
     * non-null, because its name and sessions are read directly.
     */
    private void setUpContent() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        isLoggedIn = new SessionManager(this).isLoggedIn();
        isSwitchTutor = preferences.getBoolean("IS_SWITCH_TUTOR", false);
        student = new StudentRepository(this).getStudentProfile();
        new TutorRepository(this).getTutorProfile();

        // True only if the student's id appears in every session's student list; an empty session
        // set also gives true.
        if (student != null)
            isJoined = areAllSessionsJoined();

        KeyboardUtil.hideKeyboard(this);

        setUpToolbar();
        setUpSearch();

        appBarLayout.requestFocus();
        // Collapses the app bar without animation and moves focus off the search field, so the
        // keyboard stays down on entry.
        appBarLayout.setExpanded(false, false);
        searchEt.clearFocus();

        swipeRefreshLayout.setOnRefreshListener(this);
        // The offset listener toggles swipe refresh, so pulling down refreshes only when the bar
        // is fully expanded.
        appBarLayout.addOnOffsetChangedListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.primaryDark);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);

        Set<Session> sessionsSet = groupSession.getSessions();
        // Copied into a list for the adapter, in the set's iteration order.
        ArrayList<Session> sessions = new ArrayList<>(sessionsSet);

        GroupSessionsAdapter adapter;

        sessionsRV.setLayoutManager(new StableLinearLayoutManager(this));
        sessionsRV.getItemAnimator().setAddDuration(300);
        adapter = new GroupSessionsAdapter(context, sessions, student, this);
        sessionsRV.setAdapter(adapter);

        // Posted so the scroll runs after the new adapter has been laid out.
        sessionsRV.post(() -> sessionsRV.scrollToPosition(0));

        if (isLoggedIn) {
            if (isSwitchTutor) {
                // Epoch seconds, compared with getEndDate as seconds. For example, an end date of
                // 1000 with now at 999 keeps the button with the chat label; with now at 1001 the
                // button is hidden.
                long nowSeconds = System.currentTimeMillis() / 1000;

                if (groupSession.getEndDate() >= nowSeconds) {
                    joinGroupSession.setText(getString(R.string.go_to_chat));
                } else {
                    joinGroupSession.setVisibility(View.GONE);
                }

                // This listener is attached even when the button is hidden.
                joinGroupSession.setOnClickListener(view -> {
                    openChat();
                });
            } else {
                // Until the student has joined, the button keeps its layout text. The click tests
                // isJoined when it happens and opens payment or chat accordingly.
                if (isJoined) joinGroupSession.setText(getString(R.string.go_to_chat));
                joinGroupSession.setOnClickListener(view -> {
                    if (!isJoined) {
                        openPayment();
                    } else {
                        openChat();
                    }
                });
            }
        } else {
            // openSignUp records GROUPSESSIONDETAILS as the pending action; onResume rebuilds only
            // when that field is non-empty and guest mode is off.
            joinGroupSession.setOnClickListener(view -> openSignUp());
        }
    }

    private void openSignUp() {
        Intent intent = new Intent(this, SignUpInActivity.class);
        // Stored on MainActivity and also passed as the fromExplore extra.
        MainActivity.pendingAction = "GROUPSESSIONDETAILS";
        intent.putExtra("fromExplore", MainActivity.pendingAction);
        startActivity(intent);
    }

    private void setUpSearch() {
        searchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onSearchQueryChanged();

                KeyboardUtil.hideKeyboard(this);
            }

            return false;
        });
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Search is triggered on every text change as well as on the search key.
                onSearchQueryChanged();
            }
        });
    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        setTitle(groupSession.getGroupSessionName());

        toolbar.setTitleTextColor(getResources().getColor(R.color.black));

        // Tints the back arrow black to match the black title on the white bar.
        ToolbarUtil.tintToolbarBack(this, getSupportActionBar(), R.color.black);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tutor_profile, menu);

        // Assumes the inflated menu has at least one item. The icon is mutated first, so the black
        // colour filter does not alter the shared drawable.
        menuIcon = menu.getItem(0).getIcon();

        if (menuIcon != null) {
            menuIcon = menuIcon.mutate();
            menu.getItem(0).setIcon(menuIcon);
            menuIcon.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_share:
                DeepLinkHelper.shareGroupSession(this, groupSession);
                break;
        }

        // Always reports the item as handled, even for ids not matched above.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Restores this instance's own fetch into the shared static field.
        if (loadedGroupSession != null) groupSession = loadedGroupSession;

        // Skipped in guest mode or when no pending action is set; the content built by the fetch
        // callback then stays as it is.
        if (!MainActivity.guestMode && !MainActivity.pendingAction.equals(""))
            setUpContent();
    }

    private void openPayment() {
        Intent intent = new Intent(context, GroupSessionPaymentActivity.class);
        // Passes the whole group session, which putExtra accepts only as a Parcelable or
        // Serializable value.
        intent.putExtra("GroupSession", groupSession);
        context.startActivity(intent);
    }

    private void onSearchQueryChanged() {
        String query = searchEt.getText().toString();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // An offset of 0 means the app bar is fully expanded. Any scroll gives a negative offset
        // and disables the pull gesture, so it does not compete with the scroll.
        if (verticalOffset == 0) {
            swipeRefreshLayout.setEnabled(true);
        } else {
            swipeRefreshLayout.setEnabled(false);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the group session; the spinner stops at once.
        if (groupSession != null) fetchGroupSession(groupSession.getId());
        // The refresh indicator is not tied to the request; the callback rebuilds the screen when
        // the request succeeds.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onPayClicked() {
        // The adapter's pay action only reveals the info panel; the panel's two buttons hide it
        // again.
        infoRL.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.closeInfoIV)
    void OnClickCloseInfo() {
        infoRL.setVisibility(View.GONE);
    }

    @OnClick(R.id.goToOstazIV)
    void OnClickGoToOstaz() {
        // Opens the URL with an ACTION_VIEW intent through ActivityUtil, then hides the panel.
        ActivityUtil.startActivity(this, new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=12.3456789,45.678901")));
        infoRL.setVisibility(View.GONE);
    }

    private void showLoading() {
        // ProgressBarHelper is created lazily from the view stub, so either showLoading or
        // hideLoading may run first.
        if (progressBarHelper == null)
            progressBarHelper = new ProgressBarHelper(stub);
        progressBarHelper.show();
        // Shows the swipe indicator together with the progress bar; hideLoading clears both.
        swipeRefreshLayout.setRefreshing(true);
    }

    private void hideLoading() {
        if (progressBarHelper == null)
            progressBarHelper = new ProgressBarHelper(stub);
        progressBarHelper.hide();
        swipeRefreshLayout.setRefreshing(false);
    }

    private void openChat() {
        // Does nothing unless the first session holds at least one appointment. Which session and
        // appointment are chosen follows set iteration order.
        if (groupSession.getSessions().isEmpty()
                || !groupSession.getSessions().iterator().next().getAppointments().iterator().hasNext()) {
            return;
        }
        Appointment appointment = groupSession.getSessions().iterator().next().getAppointments().iterator().next();

        // Crash-course appointments open chat by their bundle id and others by the appointment
        // itself; in both cases ChatHelper receives a callback that starts the intent it hands
        // back.
        if (appointment.isCrashCourse()) {
            String appointmentBundleId = appointment.getAppointmentBundleId();
            new ChatHelper(this, appointmentBundleId, intent -> ActivityUtil.startActivity(GroupSessionDetailsActivity.this, intent));
        } else {
            new ChatHelper(this, appointment, intent -> ActivityUtil.startActivity(GroupSessionDetailsActivity.this, intent));
        }
    }

    /**
     * Handles two launch forms. A long extra "Group Session" is fetched quietly, and a string
     * "GROUP_SESSION_ID" is fetched with a loading indicator. A null intent just returns, and any
     * other intent closes the activity.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        if (intent.hasExtra("Group Session")) {
            // hasExtra has passed, but an extra stored with another type still yields the default
            // 0.
            groupSessionId = getIntent().getLongExtra("Group Session", 0);
            fetchGroupSession(groupSessionId);
        } else if (intent.hasExtra("GROUP_SESSION_ID")) {
            // getStringExtra returns null when the value is not a String, hence the check below.
            String groupSessionID = intent.getStringExtra("GROUP_SESSION_ID");

            if (groupSessionID == null) {
                Toast.makeText(this, getString(R.string.group_session_does_not_exist), Toast.LENGTH_SHORT).show();
            } else {
                showLoading();

                ApiService apiService = new ApiService();

                // Long.valueOf throws NumberFormatException on a non-numeric id before any request
                // is sent.
                apiService.groupSessionsApi().getGroupSession(Long.valueOf(groupSessionID)).enqueue(new Callback<GroupSession>() {
                    @Override
                    public void onFailure(Call<GroupSession> call, Throwable t) {
                        Toast.makeText(GroupSessionDetailsActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();

                        hideLoading();
                    }

                    @Override
                    public void onResponse(Call<GroupSession> call, Response<GroupSession> response) {
                        if (response.isSuccessful()) {
                            groupSession = response.body();
                            // Both the shared field and the instance copy are set before the
                            // screen is built.
                            loadedGroupSession = groupSession;
                            setUpContent();

                            hideLoading();
                        } else {
                            // Loading is hidden before the error is parsed, so it clears even if
                            // parsing fails.
                            hideLoading();

                            try {
                                if (response.errorBody() != null) {
                                    // The error body is read as text and must be JSON with a
                                    // "message" key. Otherwise a JSONException is thrown and only
                                    // logged, so no toast appears.
                                    JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                    Toast.makeText(GroupSessionDetailsActivity.this, jObjError.getString("message"), Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(GroupSessionDetailsActivity.this, getString(R.string.failed_to_retrieve_group_session), Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        } else {
            finish();
        }
    }

    /**
     * Sends the same request as the string path in handleIntent, but without the loading
     * indicator; used for the long-extra launch and for pull-to-refresh. On success it replaces
     * the group session and rebuilds the screen, and on failure it only shows a toast.
     */
    private void fetchGroupSession(long id) {
        ApiService apiService = new ApiService(context);

        apiService.groupSessionsApi().getGroupSession(id).enqueue(new Callback<GroupSession>() {
            @Override
            public void onFailure(Call<GroupSession> call, Throwable t) {
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<GroupSession> call, Response<GroupSession> response) {

                if (response.isSuccessful()) {
                    groupSession = response.body();
                    loadedGroupSession = groupSession;
                    setUpContent();
                } else {
                    try {
                        if (response.errorBody() != null) {
                            JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(context, jObjError.getString("message"), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, context.getString(R.string.failed_to_retrieve_group_session), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Requires a non-null student. API 24 and above use a stream and older versions an equivalent
     * loop; ids are compared with equals, so they match by value.
     */
    private boolean isStudentInSession(Session session) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return session.getStudents().stream()
                    .map(Student::getId)
                    .anyMatch(student.getId()::equals);
        } else {
            for (Student s : session.getStudents()) {
                if (s.getId().equals(student.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * No early exit: every session is checked even after one has failed. With session A (student
     * in) and B (not), the result is false; with no sessions it stays true.
     */
    private boolean areAllSessionsJoined() {
        boolean joined = true;

        for (Session session : groupSession.getSessions()) {
            if (!isStudentInSession(session)) {
                joined = false;
            }
        }

        return joined;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super has finished the activity, so the closing screen slides out to the
        // right.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    /**
     * Static so the adapter can call it without an activity reference; it attaches the shared
     * static groupSession, which is the last one stored.
     */
    public static void openAppointments(Context context, Session session) {
        Intent intent = new Intent(context, GroupSessionAppointmentsActivity.class);
        intent.putExtra("Session", session);
        intent.putExtra("GroupSession", groupSession);
        context.startActivity(intent);
    }

    public static void startSessionPayment(Context context, Session session) {
        Intent intent = new Intent(context, GroupSessionPaymentActivity.class);
        intent.putExtra("Session", session);
        // Unlike openPayment, which sends only the group under GroupSession, this sends the chosen
        // Session together with the group under GroupSessionFromSession.
        intent.putExtra("GroupSessionFromSession", groupSession);
        context.startActivity(intent);
    }
}
