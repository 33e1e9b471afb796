/*
 * Shows a tutor's past one-to-one appointment groups and past group sessions as two collapsible
 * lists, with a shared progress bar and an empty state shown when neither list has entries.
 * Appointment groups arrive through setSessions, while group sessions are fetched by this fragment
 * with an asynchronous request started from onCreateView. A section with more than one entry
 * starts collapsed to its first entry, and its toggle text swaps the full list in and out of the
 * list handed to the adapter. Taps on appointments, groups and links open other screens through
 * the adapter listener methods at the end of the class.
 */
package com.caldetro.caldetro.ui.tutor.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.GroupSession;
import com.caldetro.caldetro.api.model.GroupedGroupSession;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.adapter.AppointmentAdapter;
import com.caldetro.caldetro.ui.adapter.GroupSessionAdapter;
import com.caldetro.caldetro.ui.tutor.activity.TutorRecurrentActivity;
import com.caldetro.caldetro.ui.tutor.activity.TutorSessionActivity;
import com.caldetro.caldetro.ui.util.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the AppointmentAdapter listener for the sessions list, so the adapter's click callbacks
 * land in the overridden methods at the end of the class.
 */
public class TutorPreviousSessionsFragment extends Fragment implements
        AppointmentAdapter.AppointmentListener {

    private static final String TAG = TutorPreviousSessionsFragment.class.getSimpleName();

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

    private Context context;

    /**
     * Created anew in setupSessionsView on each view creation and null before the first one, which
     * is why setSessions checks it before notifying.
     */
    private AppointmentAdapter sessionsAdapter;
    /**
     * Toggle state for each section. The sessions flag resets to collapsed with each new view and
     * lasts across setSessions calls; the group sessions flag resets to collapsed on each
     * successful load.
     */
    private boolean groupSessionsExpanded = false;
    private boolean sessionsExpanded = false;

    /**
     * Full list from the last setSessions call, null until then; each inner list is one group of
     * appointments.
     */
    private List<List<Appointment>> appointmentGroups;

    /**
     * Previous group sessions from the last successful response, null until then; both sections
     * read it with appointmentGroups to decide on the empty state.
     */
    private ArrayList<GroupSession> groupSessions;

    /**
     * Holds only the first group when there is more than one, and is what the sessions toggle
     * restores on collapse.
     */
    private ArrayList<List<Appointment>> collapsedSessions = new ArrayList<>();
    /**
     * The list handed to the sessions adapter; it is never reassigned, only cleared and refilled.
     */
    private ArrayList<List<Appointment>> visibleSessions = new ArrayList<>();

    /**
     * The layout manager is set here, before the response callback attaches an adapter; the add
     * animation duration is in milliseconds.
     */
    private void initGroupSessionsList() {
        groupSessionsRv.setLayoutManager(new LinearLayoutManager(context));
        groupSessionsRv.getItemAnimator().setAddDuration(300);

        loadGroupSessions();
    }

    /**
     * Builds the sessions section from whatever appointmentGroups holds when the view is created.
     * With no groups yet it shows the progress bar and hides the section until setSessions
     * supplies data and hides the bar. Example: 3 groups give a visibleSessions of 1 and a visible
     * toggle; 1 group gives a visibleSessions of 1 and no toggle.
     */
    private void setupSessionsView() {
        sessionsRv.setLayoutManager(new LinearLayoutManager(context));

        if (appointmentGroups == null || appointmentGroups.size() == 0) {
            progressBar.setVisibility(View.VISIBLE);
            // The empty state stays hidden if group sessions have already loaded.
            if (groupSessions == null || groupSessions.isEmpty()) {
                emptyState.setVisibility(View.VISIBLE);
            }
            sessionsLL.setVisibility(View.GONE);
        } else {
            emptyState.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            sessionsLL.setVisibility(View.VISIBLE);
            if (appointmentGroups.size() > 1) {
                collapsedSessions.clear();
                visibleSessions.clear();
                // The loop runs once and copies only index 0, so both lists start with the first
                // group.
                for (int i = 0; i < 1; i++) {
                    collapsedSessions.add(appointmentGroups.get(i));
                    visibleSessions.add(appointmentGroups.get(i));
                }
                showSessions.setVisibility(View.VISIBLE);
            } else {
                visibleSessions.clear();
                visibleSessions.addAll(appointmentGroups);
                showSessions.setVisibility(View.GONE);
            }
        }
        sessionsAdapter = new AppointmentAdapter(visibleSessions, this);
        sessionsRv.setAdapter(sessionsAdapter);
        sessionsExpanded = false;
        // Reads appointmentGroups at tap time, so it picks up lists set later by setSessions.
        // Example: with 4 groups the first tap shows 4 and sets the text to hide all, the second
        // shows 1 again.
        showSessions.setOnClickListener(view -> {
            if (!sessionsExpanded) {
                visibleSessions.clear();
                visibleSessions.addAll(appointmentGroups);
                sessionsAdapter.setAppointmentGroups(visibleSessions);
                showSessions.setText(getString(R.string.hide_all));
                sessionsExpanded = true;
            } else {
                visibleSessions.clear();
                visibleSessions.addAll(collapsedSessions);
                sessionsAdapter.setAppointmentGroups(visibleSessions);
                showSessions.setText(getString(R.string.show_all));
                sessionsExpanded = false;
            }


        });
    }

    /**
     * Fetches the tutor's group sessions and fills the group section from the previous sessions in
     * the response. The progress bar shown here is hidden in both callbacks. Called from
     * onCreateView and again from the snackbar retry action.
     */
    private void loadGroupSessions() {
        // The host activity serves as context for the API client, the adapter and the failure
        // toast, shadowing the context field.
        final Context context = getActivity();

        progressBar.setVisibility(View.VISIBLE);
        new ApiService(context)
                .groupSessionsApi()
                .getTutorGroupSessions()
                .enqueue(new Callback<GroupedGroupSession>() {
                    @Override
                    public void onResponse(Call<GroupedGroupSession> call,
                                           Response<GroupedGroupSession> response) {
                        progressBar.setVisibility(View.GONE);
                        // A non-2xx response goes to the else branch, which hides the group
                        // section and offers a retry.
                        if (response.isSuccessful()) {
                            final GroupedGroupSession groupedGroupSessions = response.body();
                            groupSessions = groupedGroupSessions.getPreviousGroupSessions();
                            if (groupSessions == null || groupSessions.size() == 0) {
                                if (appointmentGroups == null || appointmentGroups.isEmpty()) {
                                    emptyState.setVisibility(View.VISIBLE);
                                }
                                groupSessionsLL.setVisibility(View.GONE);
                            } else {
                                emptyState.setVisibility(View.GONE);
                                groupSessionsLL.setVisibility(View.VISIBLE);
                                final List<GroupSession> groupSessionsFirstGroup = new ArrayList<>();
                                final ArrayList<GroupSession> groupSessionsAllGroup = new ArrayList<>();
                                // With more than one session the adapter list starts with index 0
                                // only, and a copy is kept in groupSessionsFirstGroup for
                                // collapsing; with exactly one, the list holds it and the toggle
                                // is hidden.
                                if (groupSessions.size() > 1) {
                                    for (int i = 0; i < 1; i++) {
                                        groupSessionsFirstGroup.add(groupSessions.get(i));
                                        groupSessionsAllGroup.add(groupSessions.get(i));
                                    }
                                    showGroupSessions.setVisibility(View.VISIBLE);
                                } else {
                                    groupSessionsAllGroup.addAll(groupSessions);
                                    showGroupSessions.setVisibility(View.GONE);
                                }

                                // The toggle below clears and refills the same
                                // groupSessionsAllGroup list passed here, then calls
                                // notifyDataSetChanged.
                                final GroupSessionAdapter groupSessionAdapter = new GroupSessionAdapter(
                                        context, groupSessionsAllGroup);
                                groupSessionsRv.setAdapter(groupSessionAdapter);
                                // Each successful load starts collapsed, so the flag and the text
                                // are reset together before the new listener replaces the old one.
                                groupSessionsExpanded = false;
                                showGroupSessions.setText(R.string.show_all);

                                // Expanding copies the groupSessions field as it stands at tap
                                // time; collapsing copies back the saved first session. Example: 5
                                // sessions go from 1 to 5 on the first tap and back to 1 on the
                                // next.
                                showGroupSessions.setOnClickListener(view -> {
                                    if (!groupSessionsExpanded) {
                                        groupSessionsAllGroup.clear();
                                        groupSessionsAllGroup.addAll(groupSessions);
                                        groupSessionAdapter.notifyDataSetChanged();
                                        showGroupSessions.setText(getString(R.string.hide_all));
                                        groupSessionsExpanded = true;
                                    } else {
                                        groupSessionsAllGroup.clear();
                                        groupSessionsAllGroup.addAll(groupSessionsFirstGroup);
                                        groupSessionAdapter.notifyDataSetChanged();
                                        showGroupSessions.setText(getString(R.string.show_all));
                                        groupSessionsExpanded = false;
                                    }
                                });
                            }
                        } else {
                            if (appointmentGroups == null || appointmentGroups.isEmpty()) {
                                emptyState.setVisibility(View.VISIBLE);
                            }
                            groupSessionsLL.setVisibility(View.GONE);
                            showRetrySnackbar();
                        }
                        // Queued on the view so the scroll to the top runs after the current pass,
                        // in both the success and error branches.
                        groupSessionsRv.post(() -> groupSessionsRv.scrollToPosition(0));
                    }

                    // Same section handling as an error response, but the throwable's message is
                    // shown in a toast instead of a retry snackbar.
                    @Override
                    public void onFailure(Call<GroupedGroupSession> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        if (appointmentGroups == null || appointmentGroups.isEmpty()) {
                            emptyState.setVisibility(View.VISIBLE);
                        }
                        groupSessionsLL.setVisibility(View.GONE);
                        Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The snackbar stays until dismissed or acted on; its retry reruns loadGroupSessions, which
     * shows the progress bar again.
     */
    private void showRetrySnackbar() {
        Snackbar snackbar = Snackbar.make(
                groupSessionsRv, R.string.failed_load_revision_sessions, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(getString(R.string.retry).toUpperCase(),
                view -> loadGroupSessions());
        snackbar.show();
    }

    @Override
    public void onAttach(Context context) {
        // Kept for layout managers and intents, so methods using it need the fragment to have been
        // attached.
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binding comes first because both setup calls use the bound fields, and the sessions
        // section is laid out before the group request starts.
        View view = inflater.inflate(R.layout.fragment_tutor_previous_sessions, null);
        ButterKnife.bind(this, view);
        setupSessionsView();
        initGroupSessionsList();
        return view;
    }

    /**
     * Replaces the groups and redraws the sessions section, keeping the expanded state if the user
     * had opened it. The adapter is notified before the check, and all view work is skipped when
     * ActivityUtil.validFragment rejects this fragment. Every remaining path hides the progress
     * bar and ends by passing visibleSessions to the adapter.
     */
    public void setSessions(List<List<Appointment>> appointmentGroups) {
        this.appointmentGroups = appointmentGroups;

        if (sessionsAdapter != null) {
            sessionsAdapter.notifyDataSetChanged();
        }
        if (!ActivityUtil.validFragment(this)) return;
        progressBar.setVisibility(View.GONE);
        if (appointmentGroups == null || appointmentGroups.size() == 0) {
            // The empty state is shown only when group sessions are also absent.
            if (groupSessions == null || groupSessions.size() == 0) {
                sessionsLL.setVisibility(View.GONE);
                emptyState.setVisibility(View.VISIBLE);
            } else {
                // With a null or empty list only the last branch below can match. It hides the
                // sessions section while group sessions keep the empty state off.
                emptyState.setVisibility(View.GONE);
                if (appointmentGroups != null && !sessionsExpanded && appointmentGroups.size() > 1) {
                    collapsedSessions.clear();
                    visibleSessions.clear();
                    for (int i = 0; i < 1; i++) {
                        collapsedSessions.add(appointmentGroups.get(i));
                        visibleSessions.add(appointmentGroups.get(i));
                    }
                    sessionsLL.setVisibility(View.VISIBLE);
                    showSessions.setVisibility(View.VISIBLE);
                } else if (appointmentGroups != null && appointmentGroups.size() == 1) {
                    visibleSessions.clear();
                    visibleSessions.addAll(appointmentGroups);
                    sessionsLL.setVisibility(View.VISIBLE);
                    showSessions.setVisibility(View.GONE);
                } else if (appointmentGroups == null || appointmentGroups.isEmpty()) {
                    sessionsLL.setVisibility(View.GONE);
                    showSessions.setVisibility(View.GONE);
                }
            }
        } else {
            emptyState.setVisibility(View.GONE);
            // When already expanded with more than one group, visibleSessions gets all the new
            // groups.
            if (appointmentGroups.size() > 1) {
                collapsedSessions.clear();
                visibleSessions.clear();
                // Example: 3 groups while collapsed give a visibleSessions of 1, while expanded
                // they give 3.
                for (int i = 0; i < 1; i++) {
                    collapsedSessions.add(appointmentGroups.get(i));
                }
                visibleSessions.addAll(sessionsExpanded ? appointmentGroups : collapsedSessions);
                sessionsLL.setVisibility(View.VISIBLE);
                showSessions.setVisibility(View.VISIBLE);
            } else if (appointmentGroups.size() == 1) {
                visibleSessions.clear();
                visibleSessions.addAll(appointmentGroups);
                sessionsLL.setVisibility(View.VISIBLE);
                showSessions.setVisibility(View.GONE);
            } else if (appointmentGroups.isEmpty()) {
                sessionsLL.setVisibility(View.GONE);
                showSessions.setVisibility(View.GONE);
            }
        }
        sessionsAdapter.setAppointmentGroups(visibleSessions);
    }

    /**
     * Sends the tapped appointment under APPOINTMENT_KEY; a failure to start the activity is only
     * logged.
     */
    @Override
    public void onAppointmentClicked(Appointment appointment) {
        final Intent appointmentIntent = new Intent(context, TutorSessionActivity.class);
        appointmentIntent.putExtra("APPOINTMENT_KEY", appointment);
        try {
            startActivity(appointmentIntent);
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * The raw cast needs the group to be an ArrayList at run time and sits outside the try, so
     * only start errors are logged.
     */
    @Override
    public void onAppointmentGroupClicked(List<Appointment> appointmentGroup) {
        final Intent groupIntent = new Intent(context, TutorRecurrentActivity.class);
        groupIntent.putParcelableArrayListExtra(
                "APPOINTMENTS", (ArrayList) appointmentGroup);
        try {
            ActivityUtil.startActivity(getActivity(), groupIntent);
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    @Override
    public void onZoomLinkClicked(String url) {
        openUrl(url);
    }

    /**
     * Nothing happens when the fragment has no activity or no installed app resolves the view
     * intent for the link.
     */
    private void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        Activity activity = getActivity();
        if (activity == null) return;
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
