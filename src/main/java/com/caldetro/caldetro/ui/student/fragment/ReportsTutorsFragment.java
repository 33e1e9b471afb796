/*
 * Lists the tutors grouped under one course's appointment history and lets the student drill into
 * one tutor's reported appointments. The history entry travels in the arguments bundle from
 * newInstance and is read in onCreateView, which builds the adapter from its tutor groups and
 * wires the search field. Selecting a tutor keeps only the appointments that carry a tutor report
 * and opens ReportsAppointmentsFragment with them and the course name.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;


import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.AppointmentHistory;
import com.caldetro.caldetro.api.model.AppointmentsGroupedTutor;
import com.caldetro.caldetro.ui.adapter.TutorAdapter;
import com.caldetro.caldetro.ui.student.activity.ReportsActivity;
import com.caldetro.caldetro.ui.util.StableLinearLayoutManager;
import com.caldetro.caldetro.util.DividerDecoration;

import java.util.ArrayList;
import java.util.List;


public class ReportsTutorsFragment extends Fragment implements TutorAdapter.OnTutorClickListener {

    @BindView(R.id.tutorsRv)
    RecyclerView recyclerView;

    @BindView(R.id.searchEt)
    TextView searchEt;

    TutorAdapter adapter;
    AppointmentHistory appointmentHistory;

    /**
     * Android recreates fragments through this no-argument constructor, so all input must come
     * from the arguments set in newInstance.
     */
    public ReportsTutorsFragment() {
    }

    public static ReportsTutorsFragment newInstance(AppointmentHistory appointmentHistory) {
        Bundle args = new Bundle();
        // The key must match the one read in onCreateView.
        args.putParcelable("APPOINTMENT_HISTORY", appointmentHistory);
        ReportsTutorsFragment fragment = new ReportsTutorsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Unlike the courses screen, filtering runs after the edit has been applied rather than in
        // onTextChanged.
        @Override
        public void afterTextChanged(Editable s) {
            if (s == null)
                return;

            adapter.getFilter().filter(s);
        }
    };

    /**
     * Here the adapter gets its final data at once, since the list comes from the arguments rather
     * than from the network.
     */
    private void setUpRecyclerView(List<AppointmentsGroupedTutor> appointments) {
        adapter = new TutorAdapter(appointments, this);
        recyclerView.setLayoutManager(new StableLinearLayoutManager(getContext()));
        DividerDecoration itemDecoration = new DividerDecoration(
                getResources().getDrawable(R.drawable.item_decoration));
        recyclerView.addItemDecoration(itemDecoration);
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        recyclerView.setItemAnimator(new FadeInAnimator());
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
    }

    private void setUpSearch() {
        searchEt.addTextChangedListener(searchWatcher);
    }

    @Override
    public void onTutorClick(AppointmentsGroupedTutor tutor) {
        ReportsActivity activity = ((ReportsActivity) getActivity());
        if (activity == null)
            return;

        // The short course name goes to the appointments screen along with the filtered list.
        String courseName = appointmentHistory.getCourse().getCourseName();
        activity.showFragment(ReportsAppointmentsFragment.newInstance(getReportedAppointments(
                tutor), courseName), true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_tutors, null);
        ButterKnife.bind(this, view);
        Bundle arguments = getArguments();
        // Without arguments the view is returned with no adapter and no search watcher, and
        // appointmentHistory stays null.
        if (arguments == null)
            return view;
        appointmentHistory = arguments.getParcelable("APPOINTMENT_HISTORY");
        setUpRecyclerView(appointmentHistory.getAppointmentsGroupedTutor());
        setUpSearch();
        return view;
    }

    @Override
    public void onResume() {
        ReportsActivity activity = ((ReportsActivity) getActivity());
        if (activity == null)
            return;

        String courseName = appointmentHistory.getCourse().getCourseName();
        // Falls back to the generic tutors title when the course has no name, so the bar never
        // shows null.
        if (courseName == null)
            activity.setTitleText(getString(R.string.tutors));
        else
            activity.setTitleText(courseName);
        super.onResume();
    }

    /**
     * Builds a new list in the group's order and drops every appointment whose tutor report is
     * null; an empty result still opens the next screen.
     */
    private ArrayList<Appointment> getReportedAppointments(AppointmentsGroupedTutor group) {
        ArrayList<Appointment> reportedAppointments = new ArrayList<>();
        for (Appointment appointment : group.getAppointments()) {
            if (appointment.getTutorReport() != null)
                reportedAppointments.add(appointment);
        }
        return reportedAppointments;
    }
}
