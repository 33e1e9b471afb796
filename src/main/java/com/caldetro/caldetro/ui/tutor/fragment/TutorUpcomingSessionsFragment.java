/*
 * Shows a tutor's upcoming one-to-one appointment groups and upcoming group sessions as two
 * collapsible lists, each showing only its first item until "show all" is tapped. Appointment
 * groups arrive from outside through updateSessions, while group sessions are fetched by this
 * fragment from the API when its view is created. The two sources share the empty state: it is
 * shown only when both appointmentGroups and groupSessions are null or empty, so each path checks
 * the other's field before showing it. Views must be bound in onCreateView before any list setup
 * or update touches them.
 */
package com.caldetro.caldetro.ui.tutor.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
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
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.GroupSession;
import com.caldetro.caldetro.api.model.GroupedGroupSession;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.adapter.AppointmentAdapter;
import com.caldetro.caldetro.ui.adapter.GroupSessionAdapter;
import com.caldetro.caldetro.ui.tutor.activity.TutorActivity;
import com.caldetro.caldetro.ui.tutor.activity.TutorRecurrentActivity;
import com.caldetro.caldetro.ui.tutor.activity.TutorSessionActivity;
import com.caldetro.caldetro.ui.util.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TutorUpcomingSessionsFragment extends Fragment implements AppointmentAdapter.AppointmentListener {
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

    private static final String TAG = TutorUpcomingSessionsFragment.class.getSimpleName();

    /**
     * Saved in onAttach and used for layout managers, the API service, adapters, toasts and
     * intents.
     */
    private Context context;

    /**
     * Expansion flags for each list; both are reset to false whenever that list's adapter is
     * rebuilt.
     */
    private boolean groupsExpanded = false;
    private boolean sessionsExpanded = false;

    private AppointmentAdapter appointmentAdapter;

    /**
     * Set only by updateSessions; null until the first call.
     */
    private List<List<Appointment>> appointmentGroups;
    /**
     * Holds just the first group when there is more than one, and is what a collapse restores.
     */
    private ArrayList<List<Appointment>> previewSessions = new ArrayList<>();
    /**
     * The list handed to appointmentAdapter; it is refilled in place rather than replaced.
     */
    private ArrayList<List<Appointment>> visibleSessions = new ArrayList<>();

    /**
     * Holds the upcoming group sessions from the latest successful response; null before one
     * arrives.
     */
    private ArrayList<GroupSession> groupSessions;

    /**
     * Does nothing if the fragment is detached or no installed app can handle the URL, so
     * startActivity is never called with an unresolvable intent.
     */
    private void openUrl(String url){
        Intent intent =new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        Activity activity = getActivity();
        if(activity==null)
            return;

        if (intent.resolveActivity(activity.getPackageManager()) != null)
            activity.startActivity(intent);
    }

    @Override
    public void onAttach(Context context) {
        // Stored before super so the reference is ready for any later callback.
        this.context = context;

        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutor_upcoming_sessions, container, false);

        // Binding must happen before the setup calls, which read the bound views.
        ButterKnife.bind(this,view);

        setupSessionList();
        setupGroupList();

        return view;
    }

    private void setupGroupList(){
        groupSessionsRv.setLayoutManager(new LinearLayoutManager(context));
        // Newly added group rows animate in over 300 ms.
        groupSessionsRv.getItemAnimator().setAddDuration(300);

        loadGroupSessions();
    }

    private void setupSessionList(){
        sessionsRv.setLayoutManager(new LinearLayoutManager(context));

        // With no appointments yet the progress bar stays up until updateSessions delivers them;
        // the empty state is shown only if there are no group sessions either.
        if (appointmentGroups == null || appointmentGroups.size() == 0) {
            progressBar.setVisibility(View.VISIBLE);
            if(groupSessions == null || groupSessions.isEmpty()) emptyState.setVisibility(View.VISIBLE);
            sessionsLL.setVisibility(View.GONE);


        }else{
            emptyState.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            sessionsLL.setVisibility(View.VISIBLE);



            // With more than one group only the first is shown; the loop bound of 1 takes exactly
            // one. Example: three groups give preview [g0] and visible [g0], and the toggle is
            // shown.
            if (appointmentGroups.size() > 1){
                previewSessions.clear();
                visibleSessions.clear();
                for (int i = 0; i < 1; i++) {
                    previewSessions.add(appointmentGroups.get(i));
                    visibleSessions.add(appointmentGroups.get(i));
                }
                showSessions.setVisibility(View.VISIBLE);
            }else{
                // Exactly one group is shown in full, so the toggle is hidden.
                visibleSessions.clear();
                visibleSessions.addAll(appointmentGroups);
                showSessions.setVisibility(View.GONE);
            }
        }

        // The adapter is built even when visibleSessions is empty; later changes go through
        // setAppointmentGroups.
        appointmentAdapter= new AppointmentAdapter(visibleSessions, this);
        sessionsRv.setAdapter(appointmentAdapter);
        sessionsExpanded = false;
        showSessions.setText(R.string.show_all);

        // Expanding reads appointmentGroups at tap time, so it reflects the latest updateSessions
        // call; collapsing restores previewSessions.
        showSessions.setOnClickListener((v)->{
            if(!sessionsExpanded){
                visibleSessions.clear();
                visibleSessions.addAll(appointmentGroups);

                appointmentAdapter.setAppointmentGroups(visibleSessions);
                sessionsExpanded=true;
                showSessions.setText(getString(R.string.hide_all));
            }else{
                visibleSessions.clear();
                visibleSessions.addAll(previewSessions);

                appointmentAdapter.setAppointmentGroups(visibleSessions);
                sessionsExpanded=false;
                showSessions.setText(getString(R.string.show_all));
            }
        });
    }

    private void loadGroupSessions(){
        // Hidden again in both response and failure callbacks.
        progressBar.setVisibility(View.VISIBLE);

        ApiService apiService = new ApiService(context);
        // The call is asynchronous; the callbacks below update views when it completes.
        apiService.groupSessionsApi()
                .getTutorGroupSessions()
                .enqueue(new Callback<GroupedGroupSession>() {
                    @Override
                    public void onResponse(Call<GroupedGroupSession> call, Response<GroupedGroupSession> response) {
                        progressBar.setVisibility(View.GONE);
                        if(response.isSuccessful()){
                            GroupedGroupSession groupedSessions = response.body();

                            groupSessions = groupedSessions.getUpcomingGroupSessions();

                            // No upcoming group sessions: hide the section, and show the empty
                            // state only if there are no appointments either.
                            if(groupSessions == null || groupSessions.size() == 0){
                                if(appointmentGroups == null || appointmentGroups.isEmpty()) emptyState.setVisibility(View.VISIBLE);
                                groupSessionsLL.setVisibility(View.GONE);
                            }else{
                                emptyState.setVisibility(View.GONE);
                                groupSessionsLL.setVisibility(View.VISIBLE);

                                // Both lists are local to this response and captured by the
                                // adapter and the toggle listener, so each reload builds a fresh
                                // adapter and listener and resets groupsExpanded.
                                ArrayList<GroupSession> previewGroups = new ArrayList<>();
                                ArrayList<GroupSession> visibleGroups = new ArrayList<>();
                                if(groupSessions.size() > 1){
                                    for(int i=0; i<1; i++){
                                        previewGroups.add(groupSessions.get(i));
                                        visibleGroups.add(groupSessions.get(i));
                                    }
                                    showGroupSessions.setVisibility(View.VISIBLE);
                                }
                                else{
                                    visibleGroups.addAll(groupSessions);
                                    showGroupSessions.setVisibility(View.GONE);
                                }

                                GroupSessionAdapter groupSessionsAdapter = new GroupSessionAdapter(context,visibleGroups);
                                groupSessionsRv.setAdapter(groupSessionsAdapter);
                                groupsExpanded = false;
                                showGroupSessions.setText(R.string.show_all);

                                // Changes visibleGroups in place, the list the adapter was built
                                // with, then refreshes the adapter instead of building a new one.
                                showGroupSessions.setOnClickListener((v)->{
                                    if(!groupsExpanded){
                                        visibleGroups.clear();
                                        visibleGroups.addAll(groupSessions);

                                        groupSessionsAdapter.notifyDataSetChanged();
                                        groupsExpanded=true;
                                        showGroupSessions.setText(getString(R.string.hide_all));
                                    }else{
                                        visibleGroups.clear();
                                        visibleGroups.addAll(previewGroups);

                                        groupSessionsAdapter.notifyDataSetChanged();
                                        groupsExpanded=false;
                                        showGroupSessions.setText(getString(R.string.show_all));
                                    }
                                });
                            }
                        }else{
                            // An unsuccessful response hides the section and offers a retry
                            // through a snackbar.
                            if(appointmentGroups == null || appointmentGroups.isEmpty()) emptyState.setVisibility(View.VISIBLE);
                            groupSessionsLL.setVisibility(View.GONE);

                            showLoadError();
                        }

                        // Posted so the scroll runs after the list has been laid out; it runs
                        // after both successful and unsuccessful responses.
                        groupSessionsRv.post(() -> groupSessionsRv.scrollToPosition(0));
                    }

                    @Override
                    public void onFailure(Call<GroupedGroupSession> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        // A network failure shows the throwable's message in a toast and offers no
                        // retry, unlike an unsuccessful response.
                        if(appointmentGroups == null || appointmentGroups.isEmpty()) emptyState.setVisibility(View.VISIBLE);
                        groupSessionsLL.setVisibility(View.GONE);

                        Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void showLoadError() {
        // An indefinite snackbar stays until the retry action is taken or it is dismissed.
        Snackbar snackbar = Snackbar.make(groupSessionsRv, R.string.failed_load_revision_sessions, Snackbar.LENGTH_INDEFINITE);

        snackbar.setAction(getString(R.string.retry).toUpperCase(), (v) -> {
            // Retrying reruns the whole load, showing the progress bar again and rebuilding the
            // group adapter on success.
            loadGroupSessions();
        });

        snackbar.show();
    }

    /**
     * Receives appointment groups from outside; the list is stored even when views are not
     * touched, so a later setupSessionList can use it.
     */
    public void updateSessions(List<List<Appointment>> appointmentGroups) {
        this.appointmentGroups = appointmentGroups;

        if (appointmentAdapter != null) appointmentAdapter.notifyDataSetChanged();

        // Views are touched only when ActivityUtil.validFragment accepts this fragment.
        if(ActivityUtil.validFragment(this)){
            progressBar.setVisibility(View.GONE);

            if (appointmentGroups == null || appointmentGroups.size() == 0){
                // With no appointments, the empty state depends on whether any group sessions
                // exist; if they do, only the appointments section is hidden.
                if(groupSessions == null || groupSessions.size() == 0){
                    sessionsLL.setVisibility(View.GONE);
                    emptyState.setVisibility(View.VISIBLE);
                }else{
                    emptyState.setVisibility(View.GONE);
                    sessionsLL.setVisibility(View.GONE);
                    showSessions.setVisibility(View.GONE);
                }
            }else{
                emptyState.setVisibility(View.GONE);

                // While expanded, the full new list stays visible. A single group always replaces
                // the visible list.
                if(appointmentGroups.size() > 1){
                    previewSessions.clear();
                    visibleSessions.clear();

                    // The preview is always rebuilt from the new first group. Example: four groups
                    // while expanded give preview [g0] and visible [g0..g3].
                    for (int i = 0; i<1; i++){
                        previewSessions.add(appointmentGroups.get(i));
                        visibleSessions.add(appointmentGroups.get(i));
                    }
                    if(sessionsExpanded){
                        visibleSessions.clear();
                        visibleSessions.addAll(appointmentGroups);
                    }

                    sessionsLL.setVisibility(View.VISIBLE);
                    showSessions.setVisibility(View.VISIBLE);
                }else if(appointmentGroups.size()==1){
                    visibleSessions.clear();
                    visibleSessions.addAll(appointmentGroups);

                    sessionsLL.setVisibility(View.VISIBLE);
                    showSessions.setVisibility(View.GONE);
                }
            }

            // The adapter shows the collapsed or expanded list built above, not the full list.
            appointmentAdapter.setAppointmentGroups(visibleSessions);
        }
    }

    @Override
    public void onAppointmentClicked(Appointment appointment) {
        // Records that the session screen was opened from the sessions tab, for the tapped
        // appointment.
        AnalyticsTracker.getInstance(context).trackUserOpenedSessionScreen("SESSIONS_TAB", appointment);
        Intent intent = new Intent(context, TutorSessionActivity.class);
        intent.putExtra("APPOINTMENT_KEY", appointment);

        // A failure to start the activity is logged rather than thrown.
        try {
            startActivity(intent);
        } catch(Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    @Override
    public void onAppointmentGroupClicked(List<Appointment> appointments) {
        // The list must be non-empty, because its first appointment is tracked.
        AnalyticsTracker.getInstance(context).trackUserOpenedSessionScreen("SESSIONS_TAB", appointments.get(0));
        Intent intent = new Intent(context, TutorRecurrentActivity.class);
        // The cast requires the list to be an ArrayList at runtime; any other List type throws
        // ClassCastException here.
        intent.putParcelableArrayListExtra("APPOINTMENTS", (ArrayList<? extends Parcelable>) appointments);

        try {
            ActivityUtil.startActivity(getActivity(), intent);
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    @Override
    public void onZoomLinkClicked(String url) {
        // Opening the link goes through openUrl, so taps do nothing when the fragment is detached
        // or no app handles the URL.
        openUrl(url);
    }

    @OnClick(R.id.empty_state_action)
    public void emptyStateAction() {
        Intent intent = new Intent(context, TutorActivity.class);
        intent.putExtra("switch_tab", R.id.tab_courses);
        ActivityUtil.startActivity(getActivity(), intent);
    }
}
