/*
 * Shows a tutor's cancelled sessions as a list of appointment groups and opens details when one is
 * tapped. The host passes the groups through setSessions, which can run before or after the view
 * exists; onCreateView builds the adapter from whatever has been stored. A single appointment
 * opens TutorSessionActivity, a group opens TutorRecurrentActivity, and a meeting link opens in
 * any app that can view it.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.ui.adapter.AppointmentAdapter;
import com.caldetro.caldetro.ui.tutor.activity.TutorRecurrentActivity;
import com.caldetro.caldetro.ui.tutor.activity.TutorSessionActivity;
import com.caldetro.caldetro.ui.util.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

public class TutorCancelledSessionsFragment extends Fragment implements AppointmentAdapter.AppointmentListener {

    @BindView(R.id.sessionsRv)
    RecyclerView sessionsRv;

    private List<List<Appointment>> cancelledSessions;
    private AppointmentAdapter adapter;
    private Unbinder unbinder;

    /**
     * Set in onAttach. The layout manager and the detail intents use it, so they need the fragment
     * attached.
     */
    private Context context;

    private static final String TAG = TutorCancelledSessionsFragment.class.getSimpleName();

    public TutorCancelledSessionsFragment() {
    }

    /**
     * Does nothing when the fragment is detached or when no installed app can handle the view
     * intent, which avoids the exception startActivity would throw.
     */
    private void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        Activity a = getActivity();
        if (a == null) {
            return;
        }

        if (intent.resolveActivity(a.getPackageManager()) != null) {
            a.startActivity(intent);
        }
    }

    /**
     * Built from the list stored so far. A later setSessions refreshes this same adapter rather
     * than building a new one.
     */
    private void setupRecycler() {

        sessionsRv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AppointmentAdapter(cancelledSessions, TutorCancelledSessionsFragment.this);
        sessionsRv.setAdapter(adapter);
    }

    /**
     * May run before or after the view exists. The list is stored first so a later setupRecycler
     * picks it up, and a list already shown is refilled.
     */
    public void setSessions(List<List<Appointment>> cancelledSessions) {
        this.cancelledSessions = cancelledSessions;
        if (adapter != null) adapter.setAppointmentGroups(cancelledSessions);
    }

    @Override
    public void onAppointmentClicked(Appointment appointment) {
        // The appointment travels under APPOINTMENT_KEY. A failure to start is logged instead of
        // crashing the screen.
        Intent returnIntent = new Intent(context, TutorSessionActivity.class);
        returnIntent.putExtra("APPOINTMENT_KEY", appointment);
        try {
            startActivity(returnIntent);
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_tutor_previous_sessions, null);
        unbinder = ButterKnife.bind(TutorCancelledSessionsFragment.this, v);

        setupRecycler();

        return v;
    }

    /**
     * Releases the view bindings. Nulling unbinder makes a second call do nothing.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onAppointmentGroupClicked(List<Appointment> appointments) {
        Intent returnIntent = new Intent(context, TutorRecurrentActivity.class);
        // The cast requires the group to be an ArrayList of Parcelable appointments. Any other
        // list type throws here, before the try.
        returnIntent.putParcelableArrayListExtra("APPOINTMENTS", (ArrayList<? extends Parcelable>) appointments);
        try {
            ActivityUtil.startActivity(getActivity(), returnIntent);
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    @Override
    public void onZoomLinkClicked(String link) {
        openUrl(link);
    }
}
