/*
 * Hosts the tutor's sessions screen: a toolbar and a two-page ViewPager with upcoming sessions at
 * index 0 and previous ones at index 1, whose tab labels recolor as pages change. onCreateView
 * binds the views and builds the pager, reusing child pages the child fragment manager still
 * holds. Each onResume makes sure a repository exists, subscribes to its session list and
 * refreshes the tutor's person. Each session list is split by filter and grouped, then pushed into
 * whichever child pages exist, so the children show data they did not fetch themselves.
 */
package com.caldetro.caldetro.ui.tutor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.api.model.Tutor;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.api.service.AppointmentsRepository;
import com.caldetro.caldetro.api.service.callback.ApiCallback;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.util.AppointmentList;

import java.util.List;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listens to its own ViewPager to keep the tab colors in step with the current page.
 */
public class TutorSessionsFragment extends Fragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.upcomingTv)
    TextView upcomingTv;
    @BindView(R.id.previousTv)
    TextView previousTv;

    /**
     * Set in onAttach and used for API calls, the repository, the tutor store and colors, so those
     * paths need the fragment to be attached.
     */
    private Context context;
    /**
     * These fields point at the same page instances the pager shows, and the session subscription
     * writes into them.
     */
    private TutorUpcomingSessionsFragment upcomingFragment;
    private TutorPreviousSessionsFragment previousFragment;

    /**
     * Created on the first onResume and reused on later ones.
     */
    private AppointmentsRepository appointmentsRepository;

    /**
     * onSuccess receives the session list from the repository subscription; a null list changes
     * nothing. The list is split into UPCOMING and COMPLETED and grouped with false.
     */
    private ApiCallback<List<Appointment>, Void> appointmentsCallback = new ApiCallback<List<Appointment>, Void>() {
        @Override
        public void onSuccess(List<Appointment> appointments) {
            if (appointments != null) {

                AppointmentList appointmentList = new AppointmentList(appointments);
                List<List<Appointment>> upcomingSessions = Appointment.Helper.groupAppointments(
                        appointmentList.getAppointments(AppointmentList.AppointmentFilter.UPCOMING), false);

                List<List<Appointment>> previousSessions = Appointment.Helper.groupAppointments(
                        appointmentList.getAppointments(AppointmentList.AppointmentFilter.COMPLETED), false);

                // A page that does not exist yet is skipped and is filled by the next list that
                // reaches onSuccess.
                if (upcomingFragment != null) {
                    upcomingFragment.updateSessions(upcomingSessions);
                }

                if (previousFragment != null) {
                    previousFragment.setSessions(previousSessions);
                }
            }
        }

        @Override
        public void onError(Void aVoid) {

        }
    };

    /**
     * Reloads the tutor's person and stores it on the local profile. Errors are only shown (while
     * the fragment is added) or logged.
     */
    private void loadTutorPerson() {
        new ApiService(context).tutorApi().getTutorPerson().enqueue(new Callback<Person>() {
            @Override
            public void onResponse(Call<Person> call, Response<Person> response) {
                // A successful response without a body is only logged, and the stored profile
                // stays unchanged.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        updateTutorPerson(response.body());
                    } else {
                        Log.e("UPDATE", "NO TUTOR PERSON");
                    }
                } else {
                    if (!ActivityUtil.validFragment(TutorSessionsFragment.this)) return;
                    try {
                        if (response.errorBody() != null) {
                            // The error body is read as text and its JSON "message" is shown.
                            // Invalid JSON or a missing key throws JSONException, which is
                            // printed, and no toast follows.
                            JSONObject jsonObject = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(TutorSessionsFragment.this.getActivity(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(TutorSessionsFragment.this.getActivity(),
                                    TutorSessionsFragment.this.getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // This is reached after every toast attempt, including when JSON parsing
                    // failed.
                    Log.e("UPDATE", "NO TUTOR PERSON");
                }
            }

            @Override
            public void onFailure(Call<Person> call, Throwable t) {
                // Network failures are only logged.
                Log.e("UPDATE", "FAILURE");
            }
        });
    }

    private void setupPager() {
        // Fresh pages are made first and then replaced by matching pages already in the child
        // manager. When pages are restored, the restored ones win, so the fields and the displayed
        // pages are the same objects.
        upcomingFragment = new TutorUpcomingSessionsFragment();
        previousFragment = new TutorPreviousSessionsFragment();
        // The adapter reuses pages the child fragment manager still holds, so the fields take them.
        for (Fragment page : getChildFragmentManager().getFragments()) {
            if (page instanceof TutorUpcomingSessionsFragment) upcomingFragment = (TutorUpcomingSessionsFragment) page;
            if (page instanceof TutorPreviousSessionsFragment) previousFragment = (TutorPreviousSessionsFragment) page;
        }

        viewPager.addOnPageChangeListener(this);
        // The child manager is used because the pages live inside this fragment.
        viewPager.setAdapter(new TutorSessionsPagerAdapter(getChildFragmentManager()));
    }

    private void subscribeAppointments() {
        // The fragment is passed as the lifecycle owner of this subscription, and every list it
        // delivers goes through appointmentsCallback.onSuccess.
        appointmentsRepository.getSessions().observe(this, list -> {
            appointmentsCallback.onSuccess(list);
        });

        // The tutor's person is fetched again on every resume, alongside the subscription.
        loadTutorPerson();
    }

    private void highlightPreviousTab() {
        upcomingTv.setTextColor(ContextCompat.getColor(context, R.color.normal_text_color));
        previousTv.setTextColor(ContextCompat.getColor(context, R.color.blue_600));
    }

    private void highlightUpcomingTab() {
        upcomingTv.setTextColor(ContextCompat.getColor(context, R.color.blue_600));
        previousTv.setTextColor(ContextCompat.getColor(context, R.color.normal_text_color));
    }

    @OnClick(R.id.upcomingTv)
    public void goToUpcoming() {
        // Index 0 is the upcoming page in getItem; these indexes must stay in step with the
        // adapter.
        viewPager.setCurrentItem(0);
    }

    @OnClick(R.id.previousTv)
    public void goToPrevious() {
        // Index 1 is the previous page in getItem.
        viewPager.setCurrentItem(1);
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutor_sessions, container, false);
        // Binding must come first, because the toolbar, the tab colors and the pager use the bound
        // views.
        ButterKnife.bind(this, view);

        toolbar.setTitle(getString(R.string.sessions));
        toolbar.setTitleTextColor(getResources().getColor(R.color.black));

        // The pager starts at page 0, so the upcoming tab is highlighted before any page change
        // event arrives.
        highlightUpcomingTab();

        setupPager();

        return view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions match getItem; any other value leaves the colors unchanged.
        switch (position) {
            case 0:
                highlightUpcomingTab();
                break;

            case 1:
                highlightPreviousTab();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onResume() {
        super.onResume();

        if (appointmentsRepository == null) {
            appointmentsRepository = new AppointmentsRepository(context);
        }
        // This runs after the repository is ensured, because subscribeAppointments reads it.
        subscribeAppointments();
    }

    /**
     * FragmentPagerAdapter keeps the pages it creates in the child manager and calls getItem only
     * for positions it does not already hold, which is why setupPager looks there first.
     */
    private class TutorSessionsPagerAdapter extends FragmentPagerAdapter {

        TutorSessionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return upcomingFragment;

                case 1:
                    return previousFragment;
            }
            // Reached only for positions outside the two pages that getCount reports.
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }

    }

    // Stores the fetched person on the locally saved tutor profile
    private void updateTutorPerson(Person person) {
        com.caldetro.caldetro.storage.TutorRepository tutorRepository = new com.caldetro.caldetro.storage.TutorRepository(context);

        Tutor tutor = tutorRepository.getTutorProfile();

        // Without a stored profile or a person on it, the fetched person is dropped, and no
        // profile is created.
        if (tutor == null || tutor.getPerson() == null) {
            return;
        }

        tutor.setPerson(person);
        // The whole profile is written back with the new person in place.
        tutorRepository.replaceTutorProfile(tutor);
    }
}
