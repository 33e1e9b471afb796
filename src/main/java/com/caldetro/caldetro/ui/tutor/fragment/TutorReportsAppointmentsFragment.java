/*
 * Lists a student's submitted reports grouped by calendar day, each heading naming the weekday.
 * The appointments arrive in the arguments through newInstance. onCreateView binds the layout and,
 * for a non-empty list, groupByDate builds the groups that TutorReportAdapter shows. A tap on a
 * report reaches onReportClick, which opens the appointment details in MyReportsActivity and
 * passes on the submitted flag from the same arguments.
 */
package com.caldetro.caldetro.ui.tutor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.AppointmentListGroupedDate;
import com.caldetro.caldetro.util.DividerDecoration;
import com.caldetro.caldetro.ui.adapter.AppointmentReportAdapter;
import com.caldetro.caldetro.ui.adapter.TutorReportAdapter;
import com.caldetro.caldetro.ui.tutor.activity.MyReportsActivity;
import com.caldetro.caldetro.ui.util.StableLinearLayoutManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.wasabeef.recyclerview.animators.FadeInAnimator;

public class TutorReportsAppointmentsFragment extends Fragment implements AppointmentReportAdapter.OnReportClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Both values go into the arguments Bundle, which survives recreation; onReportClick later
     * reads IS_SUBMITTED back from it.
     */
    public static TutorReportsAppointmentsFragment newInstance(ArrayList<Appointment> appointments, boolean isSubmitted) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("APPOINTMENTS", appointments);
        bundle.putBoolean("IS_SUBMITTED", isSubmitted);
        TutorReportsAppointmentsFragment reportsFragment = new TutorReportsAppointmentsFragment();
        reportsFragment.setArguments(bundle);
        return reportsFragment;
    }

    private void showAppointments(ArrayList<Appointment> appointments) {
        if (appointments == null || appointments.isEmpty()) {
            // Null or empty input only shows a toast, and the list gets no adapter.
            Toast.makeText(getContext(), R.string.no_appointments, Toast.LENGTH_SHORT).show();
            return;
        }

        setupRecyclerView(appointments);
    }

    private void setupRecyclerView(ArrayList<Appointment> appointments) {
        RecyclerView.Adapter<TutorReportAdapter.AppointmentGroupHolder> adapter =
                new TutorReportAdapter(groupByDate(appointments), this);
        recyclerView.setLayoutManager(new StableLinearLayoutManager(getContext()));
        DividerDecoration decoration = new DividerDecoration(
                getResources().getDrawable(R.drawable.item_decoration));
        recyclerView.addItemDecoration(decoration);
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        recyclerView.setItemAnimator(new FadeInAnimator());
        // Stable ids are switched on before setAdapter registers the RecyclerView as an observer;
        // after that, the adapter would reject the change with IllegalStateException.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutor_reports, container, false);
        // recyclerView is assigned here, and showAppointments depends on it.
        ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        if (bundle != null) {
            showAppointments(bundle.getParcelableArrayList("APPOINTMENTS"));
        }
        return view;
    }

    @Override
    public void onReportClick(Appointment appointment) {
        MyReportsActivity activity = (MyReportsActivity) getActivity();
        if (activity == null) {
            return;
        }

        Bundle bundle = getArguments();
        // A missing arguments Bundle or a missing key counts as not submitted.
        boolean isSubmittedState = bundle != null && bundle.getBoolean("IS_SUBMITTED", false);
        // Position 0 is passed because this listener receives no adapter position.
        Fragment fragment = TutorAppointmentDetailsFragment.newInstance(appointment, 0, isSubmittedState, false);
        activity.showFragment(fragment, true);
    }

    // Groups consecutive appointments that share the same formatted date
    private List<AppointmentListGroupedDate> groupByDate(ArrayList<Appointment> appointments) {
        List<AppointmentListGroupedDate> list = new ArrayList<>();

        for (Appointment appointment : appointments) {
            try {
                // Seconds are scaled to milliseconds with a long factor: 1,700,000,000 becomes
                // 1,700,000,000,000, which would overflow int arithmetic.
                String appointmentDate = formatDate(new Date(appointment.getFromTimestamp() * 1000L));

                if (list.isEmpty()) {
                    AppointmentListGroupedDate group = new AppointmentListGroupedDate();
                    group.setDate(appointmentDate);
                    group.addAppointment(appointment);
                    list.add(group);
                } else {
                    AppointmentListGroupedDate lastGroup = list.get(list.size() - 1);
                    // Matching is done against the last group only, so days A, B, A give three
                    // groups. A time-ordered list is needed to get one group per day.
                    if (lastGroup.getDate().equals(appointmentDate)) {
                        lastGroup.addAppointment(appointment);
                    } else {
                        AppointmentListGroupedDate group = new AppointmentListGroupedDate();
                        group.setDate(appointmentDate);
                        group.addAppointment(appointment);
                        list.add(group);
                    }
                }
            } catch (ParseException ignored) {
            }
        }
        return list;
    }

    private String formatDate(Date date) throws ParseException {
        // "E" adds the short weekday name, giving text of the form weekday, month/day, year in the
        // default locale and time zone. The weekday follows from the date, so equal strings still
        // mean the same local day.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("E MM/dd, yyyy");
        return simpleDateFormat.format(date);
    }
}
