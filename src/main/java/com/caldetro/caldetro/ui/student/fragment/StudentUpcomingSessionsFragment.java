/*
 * Shows a student's upcoming one-to-one sessions and upcoming group sessions in two sections, each
 * collapsing to its first entry when it holds more than one. One-to-one sessions arrive as lists
 * of appointments through updateSessions, which the host may call before or after the view exists.
 * Group sessions are fetched from the API when the view is created. The two sources share the
 * empty-state view, and each path checks the other's field (sessionGroups or
 * upcomingGroupSessions) so that the empty state appears only when both are empty. Tapping an
 * entry logs an analytics event and opens a detail screen.
 */
package com.caldetro.caldetro.ui.student.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.GroupSession;
import com.caldetro.caldetro.api.model.GroupedGroupSession;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.adapter.GroupSessionAdapter;
import com.caldetro.caldetro.ui.adapter.SessionAdapter;
import com.caldetro.caldetro.ui.booking.activity.StudentSearchingActivity;
import com.caldetro.caldetro.ui.student.activity.SessionActivity;
import com.caldetro.caldetro.ui.student.activity.StudentRecurrentActivity;
import com.caldetro.caldetro.ui.util.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentUpcomingSessionsFragment extends Fragment implements SessionAdapter.OnSessionActionListener {

    /**
     * Log tag used when starting a detail screen fails.
     */
    private static final String TAG = StudentUpcomingSessionsFragment.class.getSimpleName();

    // widgets
    @BindView(R.id.sessionsLL)
    LinearLayout sessionsLL;
    @BindView(R.id.showSessions)
    TextView showSessions;
    @BindView(R.id.sessionsRv)
    RecyclerView sessionsRv;

    @BindView(R.id.groupSessionsLL)
    LinearLayout groupSessionsLL;
    @BindView(R.id.showGroupSessions)
    TextView showGroupSessions;
    @BindView(R.id.groupSessionsRv)
    RecyclerView groupSessionsRv;

    @BindView(R.id.empty_state_layout)
    View emptyState;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    // variables

    private Context context;

    private SessionAdapter sessionsAdapter;

    /**
     * Expansion flags for the two toggles; each is reset to false whenever its data is reloaded,
     * so a refresh always starts collapsed.
     */
    private boolean groupsExpanded = false;
    private boolean sessionsExpanded = false;

    /**
     * Each inner list is one group of appointments shown as a single row. It stays null until
     * updateSessions runs.
     */
    private List<List<Appointment>> sessionGroups;
    /**
     * Filled from the group-session response and null until it arrives; the one-to-one paths read
     * it for the empty-state decision.
     */
    private ArrayList<GroupSession> upcomingGroupSessions;
    /**
     * Holds only the first appointment group, which is the content shown while the section is
     * collapsed.
     */
    private ArrayList<List<Appointment>> collapsedSessions = new ArrayList<>();
    /**
     * The list instance handed to SessionAdapter; it is cleared and refilled in place so the
     * adapter and the toggle keep working on the same object.
     */
    private ArrayList<List<Appointment>> visibleSessions = new ArrayList<>();

    @Override
    public void onAttach(Context c) {
        // Kept for layout managers, intents and analytics, which all need a Context.
        context = c;
        super.onAttach(c);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_* attributes are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.fragment_student_upcoming_sessions, null);

        // Binding must happen before the setup calls because both of them touch the bound views.
        ButterKnife.bind(this, view);
        // The sessions adapter is created here, so a later updateSessions has an adapter to
        // refresh.
        setupSessionsList();
        setupGroupSessionsList();
        return view;
    }

    private void setupGroupSessionsList() {
        groupSessionsRv.setLayoutManager(new LinearLayoutManager(context));
        // Rows inserted when the list expands animate in over 300 ms.
        groupSessionsRv.getItemAnimator().setAddDuration(300);
        loadGroupSessions();
    }

    private void setupSessionsList() {
        sessionsRv.setLayoutManager(new LinearLayoutManager(context ));
        // sessionGroups is usually still null on first creation unless updateSessions ran earlier.
        // The empty state is shown only if group sessions are also absent.
        if (sessionGroups == null || sessionGroups.size() == 0) {
            if (upcomingGroupSessions == null || upcomingGroupSessions.isEmpty()){
                emptyState.setVisibility(View.VISIBLE);
            }
            sessionsLL.setVisibility(View.GONE);
        } else {
            emptyState.setVisibility(View.GONE);
            sessionsLL.setVisibility(View.VISIBLE);

            // With more than one group, the loop runs once and copies index 0 into both lists. For
            // example, 3 groups leave 1 row visible and show the toggle.
            if (sessionGroups.size() > 1) {
                collapsedSessions.clear();
                visibleSessions.clear();
                for (int i = 0; i < 1; i++) {
                    collapsedSessions.add(sessionGroups.get(i));
                    visibleSessions.add(sessionGroups.get(i));
                }

                showSessions.setVisibility(View.VISIBLE);
                sessionsExpanded = false;
            } else {
                visibleSessions.clear();
                visibleSessions.addAll(sessionGroups);
                showSessions.setVisibility(View.GONE);
            }
        }

        // The adapter is created even for an empty list so the toggle and updateSessions always
        // have a target.
        sessionsAdapter = new SessionAdapter(visibleSessions, this);
        sessionsRv.setAdapter(sessionsAdapter);

        // The toggle swaps the contents of visibleSessions between all of sessionGroups and the
        // one-group collapsed copy, then pushes the result to the adapter.
        showSessions.setOnClickListener(view -> {
            if (!sessionsExpanded) {
                visibleSessions.clear();
                visibleSessions.addAll(sessionGroups);

                sessionsAdapter.setSessions(visibleSessions);

                sessionsExpanded = true;
                showSessions.setText(getString(R.string.hide_all));
            } else {
                visibleSessions.clear();
                visibleSessions.addAll(collapsedSessions);

                sessionsAdapter.setSessions(visibleSessions);

                sessionsExpanded = false;
                showSessions.setText(getString(R.string.show_all));
            }
        });
    }

    private void loadGroupSessions() {
        // The progress bar is hidden again in both onFailure and onResponse.
        progressBar.setVisibility(View.VISIBLE);

        // enqueue runs the request asynchronously, and Retrofit on Android delivers the callbacks
        // on the main thread, which is why they can touch views directly.
        ApiService api = new ApiService(getActivity());
        api.groupSessionsApi().getStudentGroupSessions()
                .enqueue(new Callback<GroupedGroupSession>() {
                    @Override
                    public void onFailure(Call<GroupedGroupSession> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);

                        // A network failure hides the group section. It shows the empty state only
                        // when there are no one-to-one sessions either.
                        if (sessionGroups == null || sessionGroups.isEmpty()) {
                            emptyState.setVisibility(View.VISIBLE);
                        }
                        groupSessionsLL.setVisibility(View.GONE);

                        // The fragment may already be detached when the callback runs, so the
                        // toast needs a live activity.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onResponse(Call<GroupedGroupSession> call, Response<GroupedGroupSession> response) {

                        progressBar.setVisibility(View.GONE);
                        if (response.isSuccessful()) {
                            GroupedGroupSession groupedSessions = response.body();

                            // Stored in the field so that setupSessionsList and updateSessions can
                            // see whether group sessions exist.
                            upcomingGroupSessions = groupedSessions.getUpcomingGroupSessions();

                            if (upcomingGroupSessions == null || upcomingGroupSessions.size() == 0) {
                                if (sessionGroups == null || sessionGroups.isEmpty()) {
                                    emptyState.setVisibility(View.VISIBLE);
                                }
                                groupSessionsLL.setVisibility(View.GONE);
                            } else {
                                emptyState.setVisibility(View.GONE);
                                groupSessionsLL.setVisibility(View.VISIBLE);

                                // These lists are local to this response and captured by the
                                // toggle lambda below. A retry builds new lists and a new adapter,
                                // and replaces the listener.
                                ArrayList<GroupSession> visibleGroupSession = new ArrayList<>();
                                List<GroupSession> collapsedGroupSessions = new ArrayList<>();

                                // Uses the same one-row collapse rule as the sessions section; the
                                // loop copies only index 0.
                                if (upcomingGroupSessions.size() > 1) {
                                    for (int i = 0; i < 1; i++) {
                                        collapsedGroupSessions.add(upcomingGroupSessions.get(i));
                                        visibleGroupSession.add(upcomingGroupSessions.get(i));
                                    }
                                    showGroupSessions.setVisibility(View.VISIBLE);
                                    groupsExpanded = false;
                                    // The label is reset because a retry can arrive while the
                                    // previous state was expanded.
                                    showGroupSessions.setText(R.string.show_all);
                                } else {
                                    visibleGroupSession.addAll(upcomingGroupSessions);
                                    showGroupSessions.setVisibility(View.GONE);
                                }

                                // The adapter holds visibleGroupSession, so the toggle only has to
                                // mutate that list and call notifyDataSetChanged.
                                GroupSessionAdapter adapter = new GroupSessionAdapter(getActivity(), visibleGroupSession);
                                groupSessionsRv.setAdapter(adapter);

                                showGroupSessions.setOnClickListener(view -> {
                                    if (!groupsExpanded) {
                                        visibleGroupSession.clear();
                                        visibleGroupSession.addAll(upcomingGroupSessions);

                                        adapter.notifyDataSetChanged();

                                        groupsExpanded = true;
                                        showGroupSessions.setText(getString(R.string.hide_all));
                                    } else {
                                        visibleGroupSession.clear();
                                        visibleGroupSession.addAll(collapsedGroupSessions);

                                        adapter.notifyDataSetChanged();

                                        groupsExpanded = false;
                                        showGroupSessions.setText(getString(R.string.show_all));
                                    }
                                });
                            }
                        } else {
                            if (sessionGroups == null || sessionGroups.isEmpty()) {
                                emptyState.setVisibility(View.VISIBLE);
                            }
                            groupSessionsLL.setVisibility(View.GONE);
                            showRetrySnackbar();
                        }
                        // Posting defers the scroll until after the pending layout pass, so the
                        // list starts at the top once the new adapter is laid out.
                        groupSessionsRv.post(() -> groupSessionsRv.scrollToPosition(0));
                    }
                });
    }

    /**
     * The snackbar stays until it is dismissed. Its action calls loadGroupSessions again, which
     * shows the progress bar anew.
     */
    private void showRetrySnackbar() {
        Snackbar snackbar = Snackbar.make(
                groupSessionsRv,
                R.string.failed_load_revision_sessions,
                Snackbar.LENGTH_INDEFINITE
        );

        snackbar.setAction(getString(R.string.retry).toUpperCase(), view ->
                loadGroupSessions()
        );
        snackbar.show();
    }

    /**
     * Opens the search screen from the empty state so the student can find a session to book.
     */
    @OnClick(R.id.empty_state_action)
    public void emptyStateAction() {
        Intent intent = new Intent(context, StudentSearchingActivity.class);
        ActivityUtil.startActivity(getActivity(), intent);
    }

    /**
     * Stores the sessions first, so that if the view does not exist yet, setupSessionsList picks
     * them up in onCreateView.
     */
    public void updateSessions(List<List<Appointment>> sessions) {
        sessionGroups = sessions;
        if (sessionsAdapter != null) sessionsAdapter.notifyDataSetChanged();

        // View work runs only when validFragment passes; otherwise only the stored field is
        // updated.
        if (ActivityUtil.validFragment(this)) {
            progressBar.setVisibility(View.GONE);
            // The empty state needs both sources empty; with group sessions present, only the
            // sessions section is hidden.
            if ((sessions == null || sessions.size() == 0) && (upcomingGroupSessions == null || upcomingGroupSessions.size() == 0)) {
                sessionsLL.setVisibility(View.GONE);

                emptyState.setVisibility(View.VISIBLE);
            } else {
                emptyState.setVisibility(View.GONE);

                // More than one group collapses to the first and resets the toggle label. For
                // example, 2 groups give 1 visible row and the label show_all.
                if (sessions != null && sessions.size() > 1) {
                    collapsedSessions.clear();
                    visibleSessions.clear();
                    for (int i = 0; i < 1; i++) {
                        collapsedSessions.add(sessions.get(i));
                        visibleSessions.add(sessions.get(i));
                    }

                    sessionsLL.setVisibility(View.VISIBLE);
                    showSessions.setVisibility(View.VISIBLE);
                    sessionsExpanded = false;
                    showSessions.setText(R.string.show_all);
                } else if (sessions != null && sessions.size() == 1) {
                    visibleSessions.clear();
                    visibleSessions.addAll(sessions);

                    sessionsLL.setVisibility(View.VISIBLE);
                    showSessions.setVisibility(View.GONE);
                } else if (sessions == null || sessions.isEmpty()){
                    sessionsLL.setVisibility(View.GONE);
                    showSessions.setVisibility(View.GONE);
                }
            }

            // The same visibleSessions instance is passed back, so the adapter and the toggle stay
            // on one list.
            sessionsAdapter.setSessions(visibleSessions);
        }
    }

    @Override
    public void onRebookRequested(Appointment appointment){

    }

    /**
     * Logs the open with the SESSIONS_TAB source, then passes the appointment under
     * APPOINTMENT_KEY. A failure to start is only logged.
     */
    @Override
    public void onAppointmentSelected(Appointment appointment) {
        // analytics event - opened upcoming session
        AnalyticsTracker.getInstance(context).trackUserOpenedSessionScreen("SESSIONS_TAB", appointment);

        Intent intent = new Intent(context, SessionActivity.class);
        intent.putExtra("APPOINTMENT_KEY", appointment);

        try {
            startActivity(intent);
        } catch(Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * appointments must be non-empty and an ArrayList at runtime, because get(0) and the cast
     * below would throw otherwise. The whole group goes to the recurrent screen under
     * APPOINTMENTS.
     */
    @Override
    public void onAppointmentGroupSelected(List<Appointment> appointments) {
        // analytics event - opened upcoming session
        AnalyticsTracker.getInstance(context)
                .trackUserOpenedSessionScreen("SESSIONS_TAB", appointments.get(0));

        Intent intent = new Intent(context, StudentRecurrentActivity.class);
        intent.putParcelableArrayListExtra("APPOINTMENTS", (ArrayList<Appointment>) appointments);

        try {
            ActivityUtil.startActivity(getActivity(), intent);
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }
}
