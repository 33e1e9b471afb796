/*
 * Shows the student's appointment history as a searchable list of courses inside ReportsActivity.
 * The history request starts in onCreate and toggles the activity's progress indicator.
 * onCreateView binds the views, builds the adapter around the appointments list and attaches the
 * search watcher. When the response arrives, onHistoryLoaded pushes the list into the adapter and
 * shows or hides the empty message, or shows a toast on failure. Tapping a course logs an
 * analytics event and opens ReportsTutorsFragment for that entry.
 */
package com.caldetro.caldetro.ui.student.fragment;

import jp.wasabeef.recyclerview.animators.FadeInAnimator;
import androidx.core.view.ViewCompat;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;


import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.AppointmentHistory;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.adapter.AppointmentHistoryAdapter;
import com.caldetro.caldetro.ui.student.activity.ReportsActivity;
import com.caldetro.caldetro.ui.util.StableLinearLayoutManager;
import com.caldetro.caldetro.util.DividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;


import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportsCoursesFragment extends Fragment implements AppointmentHistoryAdapter.OnAppointmentClickListener {

    @BindView(R.id.report_coursesRv)
    RecyclerView recyclerView;
    @BindView(R.id.emptyTv)
    TextView emptyTv;

    @BindView(R.id.searchEt)
    TextView searchEt;

    AppointmentHistoryAdapter adapter;
    /**
     * Starts empty so the adapter has a list before any response arrives; onHistoryLoaded later
     * replaces the reference with the response body, which may be null.
     */
    List<AppointmentHistory> appointments = new ArrayList<>();

    private void setEmptyVisibility(boolean show) {
        this.emptyTv.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void setLoading(boolean show) {
        // The progress indicator belongs to the host activity, so this does nothing while the
        // fragment is detached, for example when a response returns after the user left.
        ReportsActivity activity = ((ReportsActivity) getActivity());
        if (activity == null)
            return;
        activity.setProgressVisible(show);
    }

    private void setUpRecyclerView() {
        // This fragment is the click listener; later data arrives through updateAppointments
        // rather than by building a new adapter.
        adapter = new AppointmentHistoryAdapter(appointments, this);
        recyclerView.setLayoutManager(new StableLinearLayoutManager(getContext()));
        DividerDecoration itemDecoration = new DividerDecoration(
                getResources().getDrawable(R.drawable.item_decoration));
        recyclerView.addItemDecoration(itemDecoration);
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        recyclerView.setItemAnimator(new FadeInAnimator());
        // Set before setAdapter, because RecyclerView refuses a change to stable-id mode once the
        // adapter has observers.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
    }

    private void loadAppointmentHistory() {
        setLoading(true);
        new ApiService(getContext())
                .studentApi()
                .getAppointmentHistory()
                .enqueue(new Callback<List<AppointmentHistory>>() {
                    @Override
                    public void onResponse(Call<List<AppointmentHistory>> call, Response<List<AppointmentHistory>> response) {
                        // A non-2xx reply is passed with a false flag, so onHistoryLoaded handles
                        // it like a network failure.
                        onHistoryLoaded(response.isSuccessful(), response);
                    }

                    @Override
                    public void onFailure(Call<List<AppointmentHistory>> call, Throwable t) {
                        // A transport failure has no response, and null sends onHistoryLoaded
                        // straight to the error branch.
                        onHistoryLoaded(false, null);
                    }
                });
    }

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each edit re-filters the adapter with the whole current text.
            adapter.getFilter().filter(s);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void setUpSearch() {
        searchEt.addTextChangedListener(searchWatcher);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs once per fragment instance, so recreating the view alone does not trigger a second
        // request.
        loadAppointmentHistory();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_courses, null);
        // Binding must come before setUpRecyclerView and setUpSearch, which use recyclerView and
        // searchEt.
        ButterKnife.bind(this, view);
        setUpRecyclerView();
        setUpSearch();
        return view;
    }

    @Override
    public void onResume() {
        ReportsActivity activity = ((ReportsActivity) getActivity());
        if (activity == null)
            return;
        // Reset on every resume, so coming back from the tutors screen restores this title.
        activity.setTitleText(getString(R.string.courses));
        super.onResume();
    }

    private void onHistoryLoaded(boolean isSuccessful, Response<List<AppointmentHistory>> response) {
        // Hidden first so the indicator clears on both the success and the error path.
        setLoading(false);

        if (isSuccessful && response != null) {
            appointments = response.body();

            // A null body counts as empty: the message is shown and the adapter still receives the
            // null list.
            setEmptyVisibility(appointments == null || appointments.isEmpty());

            adapter.updateAppointments(appointments);
        } else if (getContext() != null) {
            Toast.makeText(getContext(), getString(R.string.errors_occurred), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAppointmentClick(final AppointmentHistory appointmentHistory) {
        ReportsActivity activity = ((ReportsActivity) getActivity());
        if (activity == null)
            return;
        // The double-brace map is an anonymous HashMap holding one entry, the course's full name.
        AnalyticsTracker.getInstance(getContext()).trackStudentReportsCourse(new HashMap<String, String>() {{
            put("courseName", appointmentHistory.getCourse().getFullCourseName());
        }});
        activity.showFragment(ReportsTutorsFragment.newInstance(appointmentHistory), true);
    }
}
