/*
 * Loads the tutor's appointment history grouped by student, either submitted or pending reports as
 * chosen by the IS_SUBMITTED argument, and lets the user filter students through a search box.
 * onCreate starts the request once per fragment instance. onCreateView binds the views, logs the
 * page to analytics and attaches the shared adapter and the search watcher. The result goes to the
 * adapter, and the activity's progress indicator and the search box are toggled around the
 * request. Choosing a student opens that student's appointments: the submitted mode opens a
 * per-day list, and the pending mode opens the course sessions list.
 */
package com.caldetro.caldetro.ui.tutor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.AppointmentsGroupedStudents;
import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.util.DividerDecoration;
import com.caldetro.caldetro.ui.adapter.ReportStudentsAdapter;
import com.caldetro.caldetro.ui.tutor.activity.MyReportsActivity;
import com.caldetro.caldetro.ui.util.StableLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.FadeInAnimator;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TutorReportsStudentsFragment extends Fragment implements ReportStudentsAdapter.StudentClickListener, TutorAppointmentDetailsFragment.FragmentCallbacks {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.searchEt)
    EditText searchEt;
    @BindView(R.id.searchContainer)
    RelativeLayout searchContainer;

    /**
     * The adapter is created with the fragment, not with its view. History that loadHistory
     * delivers before or after the view exists therefore lands in the same adapter, and a
     * recreated view shows it again without a new request.
     */
    ReportStudentsAdapter studentsAdapter = new ReportStudentsAdapter(new ArrayList<>(), this);

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each keystroke sends the whole current text to the adapter's filter; clearing the
            // box passes an empty sequence.
            studentsAdapter.getFilter().filter(s);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public TutorReportsStudentsFragment() {
    }

    private void openReports(List<Appointment> appointments) {
        MyReportsActivity activity = (MyReportsActivity) getActivity();
        Bundle bundle = getArguments();
        if (activity != null) {
            // Submitted reports open the per-day list with true. Any other case, including missing
            // arguments, opens the course sessions list with false.
            if (bundle != null && bundle.getBoolean("IS_SUBMITTED", false)) {
                // The cast needs the list from the adapter to be an ArrayList at runtime, or it
                // throws ClassCastException.
                activity.showFragment(TutorReportsAppointmentsFragment.newInstance((ArrayList<Appointment>) appointments, true), true);
            } else {
                activity.showFragment(TutorReportsAppointmentCoursesFragment.newInstance((ArrayList<Appointment>) appointments, false), true);
            }
        }
    }

    private void loadHistory(boolean isSubmitted) {
        // This runs from onCreate, before the view is bound, so setSearchVisible finds a null
        // container and only the activity's progress indicator is shown.
        setLoading(true);

        new ApiService(getContext()).tutorApi().getAppointmentHistory(isSubmitted)
                .enqueue(new Callback<List<AppointmentsGroupedStudents>>() {
            @Override
            public void onResponse(Call<List<AppointmentsGroupedStudents>> call, Response<List<AppointmentsGroupedStudents>> response) {
                if (response.isSuccessful()) {
                    // Loading ends before the body is inspected, so the search box reappears even
                    // when nothing was found.
                    setLoading(false);

                    // The toast is skipped after detach, but setStudents still runs, so the
                    // adapter holds the result either way.
                    if (getContext() != null && (response.body() == null || response.body().isEmpty())) {
                        Toast.makeText(TutorReportsStudentsFragment.this.getContext(), R.string.no_reports_found, Toast.LENGTH_SHORT).show();
                    }

                    studentsAdapter.setStudents(response.body());
                } else {
                    setLoading(false);
                    // After detach the error is dropped without a toast.
                    if (getActivity() == null) {
                        return;
                    }
                    try {
                        if (response.errorBody() != null) {
                            // The error body is read as text and parsed as a JSON object whose
                            // "message" string is shown. A body that is not JSON or lacks that key
                            // throws JSONException, which is only printed, so no toast appears.
                            JSONObject jsonObject = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(TutorReportsStudentsFragment.this.getActivity(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(TutorReportsStudentsFragment.this.getActivity(),
                                    TutorReportsStudentsFragment.this.getString(R.string.failed_to_load_history), Toast.LENGTH_LONG).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<AppointmentsGroupedStudents>> call, Throwable t) {
                setLoading(false);
                if (getContext() == null) {
                    return;
                }

                // The throwable's own message is shown as is.
                Toast.makeText(TutorReportsStudentsFragment.this.getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void applySubmittedState(boolean isSubmitted) {
        // Analytics records the page by its mode, once per view creation.
        if (isSubmitted) {
            AnalyticsTracker.getInstance(getContext()).trackTutorMyReportsSubmittedPage();
        } else {
            AnalyticsTracker.getInstance(getContext()).trackTutorMyReportsPendingPage();
        }

        // This must follow ButterKnife.bind, since both calls use bound views.
        setupRecyclerView();
        addSearchListener();
    }

    public static TutorReportsStudentsFragment newInstance(boolean isSubmitted) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_SUBMITTED", isSubmitted);
        TutorReportsStudentsFragment fragment = new TutorReportsStudentsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setLoading(boolean loading) {
        // The host must be MyReportsActivity. With no activity, neither the progress indicator nor
        // the search box changes.
        MyReportsActivity activity = (MyReportsActivity) getActivity();
        if (activity == null) {
            return;
        }

        setSearchVisible(!loading);
        activity.showProgress(loading);
    }

    private void setSearchVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;

        // searchContainer is null before binding and after unbind, so the call has no effect then.
        if (searchContainer == null) {
            return;
        }

        searchContainer.setVisibility(visibility);
    }

    private void addSearchListener() {
        searchEt.addTextChangedListener(searchWatcher);
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new StableLinearLayoutManager(getContext()));
        DividerDecoration decoration = new DividerDecoration(
                getResources().getDrawable(R.drawable.item_decoration));
        recyclerView.addItemDecoration(decoration);
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        recyclerView.setItemAnimator(new FadeInAnimator());
        recyclerView.setAdapter(studentsAdapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isSubmitted;
        Bundle bundle = getArguments();
        // Missing arguments mean pending reports.
        isSubmitted = bundle != null && bundle.getBoolean("IS_SUBMITTED", false);
        // The request runs here rather than in onCreateView, so it is not repeated when only the
        // view is recreated, such as on return from the back stack.
        loadHistory(isSubmitted);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reports_students, container, false);
        ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments the list and the search box are never set up.
            applySubmittedState(bundle.getBoolean("IS_SUBMITTED", false));
        }

        return view;
    }

    @Override
    public void onStudentClicked(Student student, List<Appointment> appointments) {
        // The student's full name is sent to analytics before the reports open.
        AnalyticsTracker.getInstance(getContext()).trackTutorReportStudentPressed(student.getPerson().getFullName());
        openReports(appointments);
    }
}
