/*
 * Shows a pager of two child fragments, upcoming on page 0 and previous on page 1, under two text
 * tabs. Tapping a tab moves the pager, and every page change recolors the tabs, so the two stay in
 * step. On each resume, loadAppointments fetches either one package's appointments or all of them,
 * depending on whether the arguments hold a package id. It then passes the list, with this
 * fragment, to SessionListUpdater.
 */
package com.caldetro.caldetro.ui.student.fragment;

import android.content.Context;
import android.os.Bundle;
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
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.util.ActivityUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The student's sessions: a two-page pager of upcoming and previous sessions. In the main tab it
 * lists all of the student's appointments; opened for a package it lists that package's
 * appointments only. The split into the two pages is done by SessionListUpdater.
 */
public class StudentSessionsFragment extends Fragment implements ViewPager.OnPageChangeListener {

    /**
     * Keys in the arguments bundle built by the two factory methods.
     */
    private static final String SHOW_TOOLBAR = "SHOW_TOOLBAR";
    private static final String PACKAGE_ID = "PACKAGE_ID";

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.upcomingTv)
    TextView upcomingTv;
    @BindView(R.id.previousTv)
    TextView previousTv;

    /**
     * New instances are made on each onCreateView, and the pager adapter returns these by
     * position.
     */
    StudentUpcomingSessionsFragment upcomingFragment;
    StudentPreviousSessionsFragment previousFragment;

    private Context context;

    /**
     * showToolbar is true in MainActivity's sessions tab, which has no toolbar of its own.
     */
    public static StudentSessionsFragment newInstance(boolean showToolbar) {
        StudentSessionsFragment fragment = new StudentSessionsFragment();
        Bundle args = new Bundle();
        args.putBoolean(SHOW_TOOLBAR, showToolbar);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The sessions booked from one student package (package history).
     */
    public static StudentSessionsFragment newInstanceForPackage(long packageId, boolean showToolbar) {
        // Reuses the bundle that newInstance just set, so both keys travel together. The presence
        // of PACKAGE_ID alone switches the request in loadAppointments.
        StudentSessionsFragment fragment = newInstance(showToolbar);
        fragment.getArguments().putLong(PACKAGE_ID, packageId);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_sessions, container, false);
        ButterKnife.bind(this, view);

        // With no arguments or no SHOW_TOOLBAR key, the toolbar is shown with its title.
        if (getArguments() == null || getArguments().getBoolean(SHOW_TOOLBAR, true)) {
            toolbar.setTitle(getString(R.string.sessions));
            toolbar.setTitleTextColor(getResources().getColor(R.color.black));
        } else {
            toolbar.setVisibility(View.GONE);
        }

        // The pager opens on page 0 and onPageSelected isn't called for that first page, so the
        // upcoming tab is colored here.
        highlightUpcomingTab();
        upcomingFragment = new StudentUpcomingSessionsFragment();
        previousFragment = new StudentPreviousSessionsFragment();
        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(new SessionsPagerAdapter(getChildFragmentManager()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes both pages after the student returns from another
        // screen.
        loadAppointments();
    }

    private void loadAppointments() {
        ApiService apiService = new ApiService(context);
        // For example, newInstanceForPackage(42, false) requests getPackageAppointment(42), while
        // newInstance(true) requests getAppointments.
        Call<List<Appointment>> call = getArguments() != null && getArguments().containsKey(PACKAGE_ID)
                ? apiService.studentApi().getPackageAppointment(getArguments().getLong(PACKAGE_ID))
                : apiService.studentApi().getAppointments();
        call.enqueue(new Callback<List<Appointment>>() {
            @Override
            public void onResponse(Call<List<Appointment>> call, Response<List<Appointment>> response) {
                // The reply can arrive after the fragment has left the screen, so nothing is done
                // unless ActivityUtil.validFragment accepts it.
                if (!ActivityUtil.validFragment(StudentSessionsFragment.this)) return;
                // A success with no body is reported like a failed status, with the generic error
                // text.
                if (response.isSuccessful() && response.body() != null) {
                    new SessionListUpdater(StudentSessionsFragment.this, response.body()).run();
                } else {
                    Toast.makeText(context, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<List<Appointment>> call, Throwable t) {
                if (ActivityUtil.validFragment(StudentSessionsFragment.this))
                    Toast.makeText(context, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void highlightUpcomingTab() {
        upcomingTv.setTextColor(ContextCompat.getColor(context, R.color.blue_600));
        previousTv.setTextColor(ContextCompat.getColor(context, R.color.normal_text_color));
    }

    private void highlightPreviousTab() {
        upcomingTv.setTextColor(ContextCompat.getColor(context, R.color.normal_text_color));
        previousTv.setTextColor(ContextCompat.getColor(context, R.color.blue_600));
    }

    @OnClick(R.id.upcomingTv)
    public void goToUpcoming() {
        // Moving the pager triggers onPageSelected, which recolors the tabs.
        viewPager.setCurrentItem(0);
    }

    @OnClick(R.id.previousTv)
    public void goToPrevious() {
        viewPager.setCurrentItem(1);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Any position other than 0, which with two pages means 1, highlights the previous tab.
        if (position == 0) highlightUpcomingTab();
        else highlightPreviousTab();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private class SessionsPagerAdapter extends FragmentPagerAdapter {

        SessionsPagerAdapter(FragmentManager fm) {
            // With this behavior only the visible page reaches RESUMED, and the other is held at
            // STARTED. Its onResume therefore runs only when it is shown.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // Page 0 is upcoming and any other position is previous. getCount limits positions to
            // 0 and 1.
            return position == 0 ? upcomingFragment : previousFragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
