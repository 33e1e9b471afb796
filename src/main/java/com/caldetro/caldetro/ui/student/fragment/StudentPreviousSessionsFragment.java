/*
 * Lists a student's past one-to-one sessions and past group sessions in two collapsible lists, and
 * lets the student rebook a session. Appointment groups arrive from outside through
 * showAppointments, while group sessions are fetched from the group sessions API when the view is
 * created. Either may arrive first, so each path checks the other's field before deciding whether
 * to show the empty state. Each list shows only its first entry when it has more than one, with a
 * toggle to expand or collapse. Rebooking asks the student API for an available package. It then
 * opens the calendar, or, when there is no package and the first shared up-selling campaign
 * targets the same course and tutor, it shows an in-app popup leading to the calendar or to
 * package selection.
 */
package com.caldetro.caldetro.ui.student.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.Campaign;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.GroupSession;
import com.caldetro.caldetro.api.model.GroupedGroupSession;
import com.caldetro.caldetro.api.model.StudentRenewPackage;
import com.caldetro.caldetro.api.model.TutorCourse;
import com.caldetro.caldetro.api.model.UserCampaign;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.adapter.GroupSessionAdapter;
import com.caldetro.caldetro.ui.adapter.SessionAdapter;
import com.caldetro.caldetro.ui.booking.activity.CalendarActivity;
import com.caldetro.caldetro.ui.booking.activity.SelectPackageActivity;
import com.caldetro.caldetro.ui.student.activity.StudentRecurrentActivity;
import com.caldetro.caldetro.ui.util.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the SessionAdapter's action listener, so taps on a session, a recurring group or a
 * rebook action arrive in the three callbacks below.
 */
public class StudentPreviousSessionsFragment extends Fragment implements SessionAdapter.OnSessionActionListener {
    private static final String TAG = StudentPreviousSessionsFragment.class.getSimpleName();

    @BindView(R.id.sessionsRv)
    RecyclerView sessionsRv;
    @BindView(R.id.showSessions)
    TextView showSessions;
    @BindView(R.id.groupSessionsRv)
    RecyclerView groupSessionsRv;
    @BindView(R.id.showGroupSessions)
    TextView showGroupSessions;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.empty_state_layout)
    View emptyState;
    @BindView(R.id.loaderFL)
    FrameLayout loaderFL;
    @BindView(R.id.groupSessionsLL)
    LinearLayout groupSessionsLL;
    @BindView(R.id.sessionsLL)
    LinearLayout sessionsLL;
    @BindView(R.id.popupIV)
    ImageView popupIV;
    @BindView(R.id.callToActionBtn)
    Button callToActionBtn;
    @BindView(R.id.closePopupIV)
    ImageView closePopupIV;
    @BindView(R.id.inappRL)
    RelativeLayout inappRL;

    private SessionAdapter adapter;
    /**
     * Set only by showAppointments and null until then; the setup and empty-state checks treat
     * null like an empty list.
     */
    private List<List<Appointment>> appointments;
    /**
     * Filled from a successful group sessions response; null before it arrives.
     */
    private ArrayList<GroupSession> groupSessions;
    /**
     * Captured in onAttach and used for layout managers, analytics, intents and strings.
     */
    private Context context;
    /**
     * Each flag records whether its toggle currently shows all items; it is reset to false
     * whenever a list is collapsed back to its first entry.
     */
    private boolean groupExpanded = false;
    private boolean sessionsExpanded = false;
    /**
     * collapsedSessions holds the single group shown when collapsed. visibleSessions is the list
     * given to the adapter; it is refilled in place on every change.
     */
    private ArrayList<List<Appointment>> collapsedSessions = new ArrayList<>();
    private ArrayList<List<Appointment>> visibleSessions = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_previous_sessions, null);
        ButterKnife.bind(this, view);
        // Both lists are set up on every view creation, and the group sessions request is sent
        // from here, so recreating the view fetches them again.
        setupSessionsList();
        setupGroupSessionsList();
        return view;
    }

    private void setupSessionsList() {
        sessionsRv.setLayoutManager(new LinearLayoutManager(context));
        // Before showAppointments runs, appointments is null and the section is hidden; the empty
        // state appears only if group sessions are also missing, which holds until their response
        // arrives.
        if (appointments == null || appointments.size() == 0) {
            sessionsLL.setVisibility(View.GONE);
            if (groupSessions == null || groupSessions.isEmpty()) {
                emptyState.setVisibility(View.VISIBLE);
            }
        } else {
            emptyState.setVisibility(View.GONE);
            sessionsLL.setVisibility(View.VISIBLE);
            // With two or more groups only the first is shown: three groups give one visible row
            // plus the show-all toggle. The loop runs once, for i = 0.
            if (appointments.size() > 1) {
                collapsedSessions.clear();
                visibleSessions.clear();
                for (int i = 0; i < 1; i ++) {
                    collapsedSessions.add(appointments.get(i));
                    visibleSessions.add(appointments.get(i));
                }
                showSessions.setVisibility(View.VISIBLE);
                sessionsExpanded = false;
            } else {
                visibleSessions.clear();
                visibleSessions.addAll(appointments);
                showSessions.setVisibility(View.GONE);
            }
        }
        // A new adapter is built over the shared visibleSessions list each time the view is
        // created.
        adapter = new SessionAdapter(visibleSessions, this);
        sessionsRv.setAdapter(adapter);

        // The lambda reads the appointments field at click time, so expanding after a later
        // showAppointments shows the newest groups.
        showSessions.setOnClickListener(view -> {
            if (!sessionsExpanded) {
                visibleSessions.clear();
                visibleSessions.addAll(appointments);
                adapter.setSessions(visibleSessions);
                sessionsExpanded = true;
                showSessions.setText(getString(R.string.hide_all));
            } else {
                visibleSessions.clear();
                visibleSessions.addAll(collapsedSessions);
                adapter.setSessions(visibleSessions);
                sessionsExpanded = false;
                showSessions.setText(getString(R.string.show_all));
            }
        });
    }

    private void setupGroupSessionsList() {
        groupSessionsRv.setLayoutManager(new LinearLayoutManager(context));
        // Items added to the group list animate in over 300 ms.
        groupSessionsRv.getItemAnimator().setAddDuration(300);
        loadGroupSessions();
    }

    private void loadGroupSessions() {
        new ApiService(getActivity())
            .groupSessionsApi()
            .getStudentGroupSessions()
            .enqueue(new Callback<GroupedGroupSession>() {
                @Override
                public void onResponse(Call<GroupedGroupSession> call, Response<GroupedGroupSession> response) {
                    // The spinner is hidden on every response, successful or not.
                    progressBar.setVisibility(View.GONE);

                    if (response.isSuccessful()) {
                        GroupedGroupSession session = response.body();
                        // Stored in the field so showAppointments can tell whether group sessions
                        // exist when it decides on the empty state.
                        groupSessions = session.getPreviousGroupSessions();

                        if (groupSessions == null || groupSessions.size() == 0) {
                            if (appointments == null || appointments.isEmpty()) {
                                emptyState.setVisibility(View.VISIBLE);
                            }
                            groupSessionsLL.setVisibility(View.GONE);
                        } else {
                            emptyState.setVisibility(View.GONE);
                            groupSessionsLL.setVisibility(View.VISIBLE);
                            // These lists are local to this response and captured by the toggle
                            // lambda below, so each reload gets its own pair and replaces the
                            // click listener.
                            ArrayList<GroupSession> collapsedGroupSessions = new ArrayList<>();
                            ArrayList<GroupSession> visibleGroupSessions = new ArrayList<>();

                            // Same collapse rule as the one-to-one list: only index 0 is shown
                            // when there are at least two group sessions.
                            if (groupSessions.size() > 1) {
                                for (int i = 0; i < 1; i ++) {
                                    collapsedGroupSessions.add(groupSessions.get(i));
                                    visibleGroupSessions.add(groupSessions.get(i));
                                }
                                showGroupSessions.setVisibility(View.VISIBLE);
                                groupExpanded = false;
                                showGroupSessions.setText(R.string.show_all);
                            } else {
                                visibleGroupSessions.addAll(groupSessions);
                                showGroupSessions.setVisibility(View.GONE);
                            }

                            // The toggle below refills visibleGroupSessions and calls
                            // notifyDataSetChanged on this adapter instead of building a new one.
                            GroupSessionAdapter groupAdapter = new GroupSessionAdapter(getActivity(), visibleGroupSessions);
                            groupSessionsRv.setAdapter(groupAdapter);

                            showGroupSessions.setOnClickListener(view -> {
                                if (!groupExpanded) {
                                    visibleGroupSessions.clear();
                                    visibleGroupSessions.addAll(groupSessions);
                                    groupAdapter.notifyDataSetChanged();
                                    groupExpanded = true;
                                    showGroupSessions.setText(getString(R.string.hide_all));
                                } else {
                                    visibleGroupSessions.clear();
                                    visibleGroupSessions.addAll(collapsedGroupSessions);
                                    groupAdapter.notifyDataSetChanged();
                                    groupExpanded = false;
                                    showGroupSessions.setText(getString(R.string.show_all));
                                }
                            });
                        }
                    } else {
                        // A non-successful HTTP status hides the group section and offers a retry
                        // through the snackbar.
                        if (appointments == null || appointments.isEmpty()) {
                            emptyState.setVisibility(View.VISIBLE);
                        }
                        groupSessionsLL.setVisibility(View.GONE);
                        showLoadError();
                    }

                    // Posted so the scroll runs after the new adapter has laid out, leaving the
                    // first item in view; this applies to both the success and error branches.
                    groupSessionsRv.post(() -> groupSessionsRv.scrollToPosition(0));
                }

                @Override
                public void onFailure(Call<GroupedGroupSession> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    if (appointments == null || appointments.isEmpty()) {
                        emptyState.setVisibility(View.VISIBLE);
                    }
                    groupSessionsLL.setVisibility(View.GONE);
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
    }

    /**
     * Stores the groups first. The views are updated only when ActivityUtil.validFragment accepts
     * the fragment; otherwise setupSessionsList reads the stored field once the view is created.
     */
    public void showAppointments(List<List<Appointment>> appointments) {
        this.appointments = appointments;

        if (adapter != null) adapter.notifyDataSetChanged();

        if (ActivityUtil.validFragment(this)) {
            progressBar.setVisibility(View.GONE);
            // With no appointments, the empty state shows only if group sessions are also missing;
            // otherwise it stays hidden and the group list remains visible.
            if (appointments == null || appointments.size() == 0) {
                if (groupSessions == null || groupSessions.size() == 0) {
                    sessionsLL.setVisibility(View.GONE);
                    emptyState.setVisibility(View.VISIBLE);
                } else {
                    emptyState.setVisibility(View.GONE);
                    if (appointments != null && appointments.size() > 1) {
                        collapsedSessions.clear();
                        visibleSessions.clear();
                        for (int i = 0; i < 1; i ++) {
                            collapsedSessions.add(appointments.get(i));
                            visibleSessions.add(appointments.get(i));
                        }
                        sessionsLL.setVisibility(View.VISIBLE);
                        showSessions.setVisibility(View.VISIBLE);
                    } else if (appointments != null && appointments.size() == 1) {
                        visibleSessions.clear();
                        visibleSessions.addAll(appointments);
                        sessionsLL.setVisibility(View.VISIBLE);
                        showSessions.setVisibility(View.GONE);
                    } else if (appointments == null || appointments.isEmpty()) {
                        sessionsLL.setVisibility(View.GONE);
                        showSessions.setVisibility(View.GONE);
                    }
                }
            } else {
                emptyState.setVisibility(View.GONE);
                // Applies the same collapse rule as setupSessionsList and resets the toggle to
                // collapsed with the show-all label, since an earlier expansion may have left it
                // on hide-all.
                if (appointments.size() > 1) {
                    collapsedSessions.clear();
                    visibleSessions.clear();
                    for (int i = 0; i < 1; i++) {
                        collapsedSessions.add(appointments.get(i));
                        visibleSessions.add(appointments.get(i));
                    }
                    sessionsExpanded = false;
                    showSessions.setText(R.string.show_all);
                    sessionsLL.setVisibility(View.VISIBLE);
                    showSessions.setVisibility(View.VISIBLE);
                } else if (appointments.size() == 1) {
                    visibleSessions.clear();
                    visibleSessions.addAll(appointments);
                    sessionsLL.setVisibility(View.VISIBLE);
                    showSessions.setVisibility(View.GONE);
                } else if (appointments.isEmpty()) {
                    sessionsLL.setVisibility(View.GONE);
                    showSessions.setVisibility(View.GONE);
                }
            }
            // The adapter receives the refilled visibleSessions for whichever branch ran above.
            adapter.setSessions(visibleSessions);
        }
    }

    @Override
    public void onAppointmentSelected(Appointment appointment) {
        // Failures while building or starting the calendar intent are only logged.
        try {
            openCalendar(appointment);
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    @Override
    public void onAppointmentGroupSelected(List<Appointment> appointmentGroup) {
        // Expects a non-empty group, because the group's first appointment is the one reported to
        // analytics.
        AnalyticsTracker.getInstance(context).trackUserOpenedSessionScreen("SESSIONS_TAB", appointmentGroup.get(0));

        Intent intent = new Intent(context, StudentRecurrentActivity.class);
        // The raw cast needs the group to be an ArrayList; it sits outside the try below.
        intent.putParcelableArrayListExtra("APPOINTMENTS", (ArrayList) appointmentGroup);
        try {
            ActivityUtil.startActivity(getActivity(), intent);
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    @Override
    public void onRebookRequested(Appointment appointment) {
        if (appointment != null) {
            checkPackage(appointment);
        }
    }

    /**
     * Decides where rebooking leads. An existing package for this tutor and course, a failed call
     * and an error status each open the calendar; only a successful reply without a package goes
     * on to the campaign check.
     */
    private void checkPackage(Appointment appointment) {
        long tutorId = appointment.getTutor().getId();
        long courseId = appointment.getCourse().getCourseId();

        new ApiService(getActivity())
            .studentApi()
            .checkAvailablePackage(tutorId, courseId)
            .enqueue(new Callback<StudentRenewPackage>() {
                @Override
                public void onFailure(Call<StudentRenewPackage> call, Throwable t) {
                    // A network failure toasts the message, and rebooking still proceeds to the
                    // calendar.
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();
                    openCalendar(appointment);
                }

                @Override
                public void onResponse(Call<StudentRenewPackage> call, Response<StudentRenewPackage> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        StudentRenewPackage studentRenewPackage = response.body();
                        if (studentRenewPackage.getStudentPackage() != null) {
                            openCalendar(appointment);
                        } else {
                            handleCampaign(courseId, tutorId, appointment);
                        }
                    } else {
                        // The calendar opens first. The error body is then read in full as JSON
                        // and its message field is toasted; if the body is not JSON or lacks
                        // message, the JSONException is caught and only its stack trace is
                        // printed.
                        try {
                            openCalendar(appointment);
                            if (response.errorBody() != null) {
                                JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                Toast.makeText(getActivity(), jObjError.getString("message"), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getActivity(), context.getString(R.string.failed_to_retrieve_available_packages), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
    }

    /**
     * Examines only the first entry of the shared MainActivity.upSellingCampaigns list. The popup
     * appears only when that campaign has type 4 and both its package course id and package tutor
     * id equal this appointment's; every other case, including a null id, opens the calendar. For
     * example, courseId 12 and tutorId 7 against a campaign with course 12 and tutor 9 pass the
     * course check, fail the tutor check and open the calendar.
     */
    private void handleCampaign(Long courseId, Long tutorId, Appointment appointment) {
        if (MainActivity.upSellingCampaigns == null || MainActivity.upSellingCampaigns.isEmpty()) {
            openCalendar(appointment);
        } else {
            UserCampaign userCampaign = MainActivity.upSellingCampaigns.get(0);
            if (userCampaign.getCampaignType() == 4) {
                // equals compares boxed Long values, so the ids match by value rather than by
                // identity.
                if (userCampaign.getPackageCourseId() == null || !userCampaign.getPackageCourseId().equals(courseId)) {
                    openCalendar(appointment);
                } else {
                    if (userCampaign.getPackageTutorId() == null || !userCampaign.getPackageTutorId().equals(tutorId)) {
                        openCalendar(appointment);
                    } else {
                        showCampaignPopup(userCampaign.getCampaign(), appointment);
                    }
                }
            } else {
                openCalendar(appointment);
            }
        }
    }

    /**
     * The popup becomes visible only after its picture has loaded and the campaign is active and
     * not deleted. Without a picture URL, or when the picture fails or the campaign is inactive or
     * deleted, the calendar opens instead.
     */
    private void showCampaignPopup(Campaign campaign, Appointment appointment) {
        // The loader covers the screen while the picture downloads; both Picasso callbacks and the
        // no-URL branch hide it again.
        showLoader();
        if (campaign.getPictureUrl() != null && !campaign.getPictureUrl().isEmpty()) {
            Picasso.get().load(campaign.getPictureUrl()).into(popupIV, new com.squareup.picasso.Callback() {
                @Override
                public void onError(Exception e) {
                    hideLoader();
                    openCalendar(appointment);
                }

                @Override
                public void onSuccess() {
                    hideLoader();
                    if (campaign.getActive() && !campaign.getDeleted()) {
                        inappRL.setVisibility(View.VISIBLE);
                    } else {
                        openCalendar(appointment);
                    }
                    callToActionBtn.setVisibility(View.VISIBLE);
                    callToActionBtn.setText(context.getString(R.string.book_package));
                }
            });
        } else {
            hideLoader();
            openCalendar(appointment);
        }

        // Closing the popup removes the first campaign from the shared list, so handleCampaign
        // will not offer it again. It then opens the calendar and reports the campaign as seen.
        closePopupIV.setOnClickListener(v -> {
            inappRL.setVisibility(View.GONE);
            MainActivity.upSellingCampaigns.remove(0);
            openCalendar(appointment);
            new ApiService(getActivity()).inAppComsApi().setCampaignSeen(campaign.getId())
                .enqueue(new SeenCampaignCallback(this));
        });

        // The call-to-action path does the same list removal and seen report, but it leads to
        // package selection instead of the calendar and uses its own callback type.
        callToActionBtn.setOnClickListener(v -> {
            inappRL.setVisibility(View.GONE);
            MainActivity.upSellingCampaigns.remove(0);
            openSelectPackage(appointment);
            new ApiService(getActivity()).inAppComsApi().setCampaignSeen(campaign.getId())
                .enqueue(new SeenCampaignResponseCallback(this));
        });
    }

    /**
     * Records two rebook analytics events with the SESSIONS_TAB source, then opens the calendar.
     * The appointment's tutor is turned into a TutorCourse carrying its hourly rate, currency
     * symbol and group flag, and the tutor, course and appointment are passed in the intent.
     */
    private void openCalendar(Appointment appointment) {
        AnalyticsTracker.getInstance(context).trackUserRebookSession("SESSIONS_TAB");
        AnalyticsTracker.getInstance(context).trackStudentRebookSession("SESSIONS_TAB");

        TutorCourse tutor = TutorCourse.fromTutor(appointment.getTutor(), appointment.getHourlyRate(),
            appointment.getCurrencySymbol(), appointment.isGroupEnabled());
        Course course = appointment.getCourse();

        // A missing session type defaults to VIDEO; this mutates the appointment passed in before
        // it is placed in the intent.
        if (appointment.getSessionType() == null) {
            appointment.setSessionType("VIDEO");
        }

        Intent intent = new Intent(context, CalendarActivity.class);
        intent.putExtra("TUTOR_KEY", tutor);
        intent.putExtra("COURSE_KEY", course);
        intent.putExtra("APPOINTMENT", appointment);
        ActivityUtil.startActivity(getActivity(), intent);
    }

    /**
     * Passes only the appointment, under the same APPOINTMENT key as the calendar intent.
     */
    private void openSelectPackage(Appointment appointment) {
        Intent intent = new Intent(getActivity(), SelectPackageActivity.class);

        intent.putExtra("APPOINTMENT", appointment);
        ActivityUtil.startActivity(getActivity(), intent);
    }
    
    private void showLoader() {
        loaderFL.setVisibility(View.VISIBLE);
    }

    private void hideLoader() {
        loaderFL.setVisibility(View.GONE);
    }

    /**
     * The indefinite snackbar stays until it is dismissed or its retry is tapped; retry re-sends
     * the group sessions request, whose callback rebuilds the group list.
     */
    private void showLoadError() {
        Snackbar snackbar = Snackbar.make(groupSessionsRv,
            R.string.failed_load_revision_sessions, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(getString(R.string.retry).toUpperCase(), view -> {
            loadGroupSessions();
        });
        snackbar.show();
    }
}
