/*
 * Lists a course's past appointments under date headers and opens the report details for the one
 * the user taps. newInstance puts the appointment list and title into the arguments. onCreateView
 * reads them back and shows an empty message when the list is empty; otherwise it groups the
 * appointments by calendar day and hands the groups to a SessionDateAdapter. The host must be a
 * ReportsActivity, which receives the title in onResume and the details fragment on a click.
 */
package com.caldetro.caldetro.ui.student.fragment;

import jp.wasabeef.recyclerview.animators.FadeInAnimator;
import androidx.core.view.ViewCompat;
import android.os.Bundle;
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
import com.caldetro.caldetro.api.model.AppointmentListGroupedDate;
import com.caldetro.caldetro.ui.adapter.AppointmentReportsAdapter;
import com.caldetro.caldetro.ui.student.activity.ReportsActivity;
import com.caldetro.caldetro.ui.util.SessionDateAdapter;
import com.caldetro.caldetro.ui.util.StableLinearLayoutManager;
import com.caldetro.caldetro.util.DividerDecoration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;


public class ReportsAppointmentsFragment extends Fragment implements AppointmentReportsAdapter.OnAppointmentClickListener {
    @BindView(R.id.report_appointmentsRv)
    RecyclerView recyclerView;

    @BindView(R.id.no_reportsTv)
    TextView noReportsTv;

    /**
     * Starts empty so the size check in onCreateView works when no arguments were set.
     */
    List<Appointment> appointments = new ArrayList<>();

    /**
     * Title shown by the host; replaced by the "COURSE NAME" argument when one is present.
     */
    String courseName = "Session Report";

    public static ReportsAppointmentsFragment newInstance(ArrayList<Appointment> appointments, String courseName) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("APPOINTMENTS", appointments);
        args.putString("COURSE NAME", courseName);
        ReportsAppointmentsFragment fragment = new ReportsAppointmentsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Merges only consecutive appointments with the same formatted day and keeps input order, so
     * the list must already be sorted by time. Days A, A, B, A give three groups: A with two, B
     * with one, A with one.
     */
    private List<AppointmentListGroupedDate> groupByDate(List<Appointment> appointments) {
        List<AppointmentListGroupedDate> grouped = new ArrayList<>();

        for (Appointment item: appointments) {
            try {
                // Timestamps are in seconds; Date expects milliseconds.
                Date date = new Date(item.getFromTimestamp() * 1000);
                String formattedDate = formatDate(date);

                if (grouped.isEmpty()) {
                    AppointmentListGroupedDate group = new AppointmentListGroupedDate();
                    group.setDate(formattedDate);
                    group.addAppointment(item);
                    grouped.add(group);
                } else {
                    // Only the last group is compared, which is what makes grouping depend on
                    // order.
                    AppointmentListGroupedDate group = grouped.get(grouped.size() - 1);

                    if (!group.getDate().equals(formattedDate)) {
                        group = new AppointmentListGroupedDate();
                        group.setDate(formattedDate);
                        group.addAppointment(item);
                        grouped.add(group);
                    } else {
                        group.addAppointment(item);
                    }
                }
            } catch (ParseException exception) {

            }
        }

        return grouped;
    }

    /**
     * Does nothing when not attached to an activity. Nested scrolling is turned off, so the list
     * does not take part in nested scrolling with its parent.
     */
    private void setupRecycler(List<Appointment> appointments) {
        ReportsActivity activity = (ReportsActivity) getActivity();
        if (activity == null) return;

        RecyclerView.Adapter<SessionDateAdapter.ViewHolder> adapter = new SessionDateAdapter(activity,
                groupByDate(appointments), this);

        recyclerView.setLayoutManager(new StableLinearLayoutManager(getContext()));
        DividerDecoration itemDecoration = new DividerDecoration(getResources().getDrawable(R.drawable.item_decoration));
        recyclerView.addItemDecoration(itemDecoration);
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        recyclerView.setItemAnimator(new FadeInAnimator());
        // Stable ids must be set before the adapter is attached, because RecyclerView refuses the
        // change once the adapter has observers.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
    }

    private void showNoReports() {
        noReportsTv.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces this list with the details of the tapped appointment in the hosting
     * ReportsActivity.
     */
    @Override
    public void onAppointmentClick(Appointment appointment) {
        ReportsActivity activity = (ReportsActivity) getActivity();
        if(activity == null) return;
        activity.showFragment(ReportsAppointmentDetailsFragment.newInstance(appointment), true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_report_appointments, null);
        ButterKnife.bind(this, rootView);

        Bundle bundle = getArguments();
        if (bundle != null) {
            appointments = bundle.getParcelableArrayList("APPOINTMENTS");
            courseName = bundle.getString("COURSE NAME");
        }

        // An empty list shows the message and never creates the adapter.
        if (appointments.size() == 0) {
            showNoReports();
            return rootView;
        }

        setupRecycler(appointments);

        return rootView;
    }


    /**
     * Runs on every return to this fragment, so the course title and hidden help line are
     * reapplied, for example after coming back from the details screen.
     */
    @Override
    public void onResume() {
        ReportsActivity activity = (ReportsActivity) getActivity();
        if(activity == null) return;
        activity.setTitleText(courseName);
        activity.setHelpLineVisible(false);
        super.onResume();
    }

    /**
     * Uses the default locale and time zone: abbreviated weekday, two-digit day, month number and
     * year. Two appointments share a group exactly when this string matches.
     */
    private String formatDate(Date date) throws ParseException {
        String wantedFormat = "E dd MM, yyyy";
        SimpleDateFormat formatter = new SimpleDateFormat(wantedFormat);
        return formatter.format(date);
    }
}
