/*
 * Shows a searchable list of revisions, where each revision is one group session's list of
 * appointments. The list comes either from the group sessions API or, when the launching intent
 * carries "REVISION_SESSIONS", from HomeCategoriesActivity.allRevisions grouped locally. The
 * unfiltered list lives in sessions and is handed to RevisionController. Text typed in the search
 * field filters it in memory. Pull-to-refresh reloads from the API, but only while the app bar is
 * fully expanded. Tapping a revision opens RevisionSessionDetailActivity with that revision's
 * appointments.
 */
package com.caldetro.caldetro.ui.student.activity;

import org.apache.commons.lang3.StringUtils;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.GroupSession;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.adapter.RevisionController;
import com.caldetro.caldetro.ui.booking.activity.StudentSearchingActivity;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.KeyboardUtil;
import com.caldetro.caldetro.ui.util.ProgressBarHelper;
import com.caldetro.caldetro.ui.util.StableLinearLayoutManager;
import com.caldetro.caldetro.ui.util.TextUtil;
import com.caldetro.caldetro.ui.util.TimeUtil;
import com.caldetro.caldetro.ui.util.ToolbarUtil;


import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RevisionSessionsActivity extends AppCompatActivity implements RevisionController.RevisionListener, SwipeRefreshLayout.OnRefreshListener, AppBarLayout.OnOffsetChangedListener {

    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.emptyTv)
    View empty;
    @BindView(R.id.filterIv)
    ImageView filterIv;
    private RevisionController controller;
    /**
     * The master, unfiltered list that the clear button and an empty query restore. applyFilter
     * reads only the first appointment of each inner list, and loadSessions adds only non-empty
     * inner lists.
     */
    private List<List<Appointment>> sessions = new ArrayList<>();
    /**
     * True only while a non-empty query is applied. stopFilter does nothing unless it is set.
     */
    private boolean filtering;
    /**
     * applyFilter is a no-op until this is set, so text typed before data arrives never reaches
     * the controller. It is set on a successful response, even with a null body, or at once on the
     * intent-extra path.
     */
    private boolean loaded;
    /**
     * Created lazily from the view stub by whichever of showProgress or hideProgress runs first.
     */
    private ProgressBarHelper progressHelper;
    @BindView(R.id.revisionsRv)
    EpoxyRecyclerView revisionsRv;
    @BindView(R.id.searchEt)
    EditText searchEt;
    @BindView(R.id.stub)
    ViewStub stub;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private void setupSearch() {
        searchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // The search key re-runs the filter and dismisses the keyboard. Returning false leaves the
        // editor's default handling of the action in place.
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                applyFilter();
                KeyboardUtil.hideKeyboard(RevisionSessionsActivity.this);
            }

            return false;
        });
        // Every edit re-runs the filter, so the list follows the text as it is typed or cleared.
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                applyFilter();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        // This title replaces the one set in onCreate, because setupToolbar runs after it and
        // again on every onResume.
        setTitle(getString(R.string.recurrent_session));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable backArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back);
            if (backArrow != null)
                backArrow.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN);
            getSupportActionBar().setHomeAsUpIndicator(backArrow);
        }
    }

    /**
     * Shows both progress indicators and fetches the group sessions asynchronously. Both callbacks
     * hide progress before anything else, so the spinners stop whether the call fails or succeeds.
     */
    private void loadSessions() {
        showProgress();

        ApiService service = new ApiService(this);
        Call<List<GroupSession>> call = service.groupSessionsApi().getGroupSessions();
        call.enqueue(new Callback<List<GroupSession>>() {
            @Override
            public void onFailure(Call<List<GroupSession>> call, Throwable t) {
                hideProgress();
                // A network or parsing failure shows the throwable's message, followed by the
                // retry snackbar.
                Toast.makeText(RevisionSessionsActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                showLoadError();
            }

            @Override
            public void onResponse(Call<List<GroupSession>> call, Response<List<GroupSession>> response) {
                hideProgress();
                if (response.isSuccessful()) {
                    loaded = true;
                    ArrayList<GroupSession> groupSessions = (ArrayList<GroupSession>) response.body();
                    if (groupSessions != null) {
                        // Each session of each group is one revision (its appointments). The
                        // empty view appears when there is none.
                        sessions = new ArrayList<>();
                        for (GroupSession groupSession : groupSessions) {
                            if (groupSession.getSessions() == null) continue;
                            // Sessions with a null or empty appointment list are skipped, so every
                            // stored revision has a first appointment for applyFilter to read.
                            for (com.caldetro.caldetro.api.model.Session session : groupSession.getSessions()) {
                                if (session.getAppointments() != null && !session.getAppointments().isEmpty())
                                    sessions.add(new ArrayList<>(session.getAppointments()));
                            }
                        }
                        controller.setData(sessions);
                        // Re-applying the current query after loading the full list keeps an
                        // active search in effect across a refresh.
                        applyFilter();
                        // Based on the unfiltered count, so a query that matches nothing does not
                        // show the empty view.
                        empty.setVisibility(sessions.size() == 0 ? View.VISIBLE : View.GONE);
                    } else {
                        empty.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A non-successful HTTP status offers a retry but leaves the current list as
                    // it was.
                    showLoadError();
                }
            }
        });
    }

    /**
     * An empty query restores the full list and the search icon. Otherwise a revision is kept when
     * any of six fields of its first appointment contain the query, and the icon becomes a close
     * button. Those fields are course code, course name, formatted date, hourly rate as text,
     * location name and tutor full name. For example, "bio" keeps a revision whose course name is
     * "Biology".
     */
    private void applyFilter() {
        if (loaded) {
            String query = searchEt.getText().toString();
            if (TextUtils.isEmpty(query)) {
                filtering = false;
                controller.setData(sessions);
                filterIv.setImageDrawable(ContextCompat.getDrawable(RevisionSessionsActivity.this, R.drawable.ic_search_white_24dp));
            } else {
                filtering = true;
                List<List<Appointment>> filteredAppointments = new ArrayList<>();
                filterIv.setImageDrawable(ContextCompat.getDrawable(RevisionSessionsActivity.this, R.drawable.ic_close_white_24dp));
                for (List<Appointment> revision : sessions) {
                    Appointment appointment = revision.get(0);
                    // The hourly rate is compared through String.valueOf, so a digits-only query
                    // can match the rate as well as text fields.
                    if (matchesQuery(query, appointment.getCourse().getCourseCode()) || matchesQuery(query, appointment.getCourse().getCourseName()) || matchesQuery(query, TimeUtil.getDateWithReferenceYear(appointment.getDate())) || matchesQuery(query, String.valueOf(appointment.getHourlyRate())) || matchesQuery(query, appointment.getLocationName()) || matchesQuery(query, appointment.getTutor().getPerson().getFullName())) {
                        filteredAppointments.add(revision);
                    }
                }
                controller.setData(filteredAppointments);
                // Posted rather than called directly, so the scroll to the top runs after this
                // update has been handled.
                revisionsRv.post(() -> revisionsRv.scrollToPosition(0));
            }
        }
    }

    private void showLoadError() {
        // An indefinite snackbar stays until it is dismissed or its retry action runs, and that
        // action simply calls loadSessions again.
        Snackbar snackbar = Snackbar.make(revisionsRv, R.string.failed_load_revision_sessions, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(getString(R.string.retry).toUpperCase(), v -> loadSessions());
        snackbar.show();
    }

    /**
     * Drives both the stub-based progress bar and the swipe spinner. hideProgress reverses both.
     */
    private void showProgress() {
        if (progressHelper == null)
            progressHelper = new ProgressBarHelper(stub);
        progressHelper.show();
        swipeRefreshLayout.setRefreshing(true);
    }

    private void hideProgress() {
        if (progressHelper == null)
            progressHelper = new ProgressBarHelper(stub);
        progressHelper.hide();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump, so views inflated by this activity pass through
        // its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onRefresh() {
        // The reload starts one second after the pull, on a Handler for the current thread. The
        // spinner is turned on again first, and loadSessions also sets it.
        new Handler().postDelayed(() -> {
            swipeRefreshLayout.setRefreshing(true);
            loadSessions();
        }, 1000);
    }

    @Override
    public void onViewAllClicked() {
        // Records the search-bar entry under the "REVISIONS" source before opening the general
        // search screen.
        AnalyticsTracker.getInstance(this).trackUserSearchBar("REVISIONS");

        Intent intent = new Intent(this, StudentSearchingActivity.class);
        ActivityUtil.startActivity(this, intent);
    }

    @Override
    public void onBackPressed() {
        KeyboardUtil.hideKeyboard(this);
        // The keyboard is hidden before the activity closes, so it does not stay up over the
        // previous screen.
        ActivityUtil.closeActivityWithSlidingAnimation(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revision_sessions);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        // Moves focus to the app bar, collapses it without animation and clears focus from the
        // search field. The screen therefore opens without the keyboard or an expanded header.
        appBarLayout.requestFocus();
        appBarLayout.setExpanded(false, false);
        searchEt.clearFocus();
        KeyboardUtil.hideKeyboard(this);

        setTitle(getString(R.string.group_sessions));
        toolbar.setTitleTextColor(getResources().getColor(R.color.black));
        ToolbarUtil.tintToolbarBack(this, getSupportActionBar(), R.color.black);


        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.primaryDark);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);

        // Newly added list items animate in over 300 ms. The controller calls back to this
        // activity for clicks on revisions and on "view all".
        revisionsRv.setLayoutManager(new StableLinearLayoutManager(this));
        revisionsRv.getItemAnimator().setAddDuration(300);
        controller = new RevisionController(this, this);
        revisionsRv.setController(controller);

        // Only the presence of the extra matters; the revisions themselves are read from the
        // static list in HomeCategoriesActivity and grouped here. No network call is made, and the
        // data reaches the controller 200 ms later.
        if (getIntent().hasExtra("REVISION_SESSIONS")) {
            sessions = Appointment.Helper.groupAppointments(HomeCategoriesActivity.allRevisions, false);
            if (sessions.size() == 0)
                empty.setVisibility(View.VISIBLE);
            loaded = true;
            new Handler().postDelayed(() -> controller.setData(sessions), 200);
        } else {
            loadSessions();
        }

        // The toolbar is set up after the title calls above, and the search listeners are attached
        // last.
        setupToolbar();
        setupSearch();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // Pull-to-refresh is enabled only when the app bar is fully expanded, which is offset 0.
        if (offset == 0)
            swipeRefreshLayout.setEnabled(true);
        else
            swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the listener is attached only while the
        // activity is resumed.
        appBarLayout.removeOnOffsetChangedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupToolbar();
        appBarLayout.addOnOffsetChangedListener(this);
    }

    @OnClick(R.id.filterIv)
    public void stopFilter() {
        if (filtering) {
            KeyboardUtil.hideKeyboard(this);
            searchEt.setText("");
            filtering = false;
            controller.setData(sessions);
            filterIv.setImageDrawable(ContextCompat.getDrawable(RevisionSessionsActivity.this, R.drawable.ic_search_white_24dp));
        }
    }

    /**
     * The parameter shadows the field of the same name. The cast needs the list passed in to be an
     * ArrayList, and loadSessions builds each revision as one.
     */
    private void openSession(List<Appointment> sessions, int adapterPosition) {
        AnalyticsTracker.getInstance(this).trackUserClickedRevisionSession("REVISIONS", adapterPosition);

        Intent intent = new Intent(this, RevisionSessionDetailActivity.class);
        intent.putParcelableArrayListExtra("REVISION_SESSIONS", (ArrayList<? extends Parcelable>) sessions);
        ActivityUtil.startActivity(this, intent);
    }

    /**
     * Callers pass the user's text first and the field value second. An empty or null field never
     * matches.
     */
    private boolean matchesQuery(String query, String fieldValue) {
        if (TextUtils.isEmpty(fieldValue))
            return false;
        // Both sides go through TextUtil.strip before a case-insensitive containment check. For
        // example, the field "Calculus I" with the query "calc" matches.
        return StringUtils.containsIgnoreCase(TextUtil.strip(fieldValue), TextUtil.strip(query));
    }

    @Override
    public void onRevisionClicked(List<Appointment> appointments, int adapterPosition) {
        openSession(appointments, adapterPosition);
    }
}
