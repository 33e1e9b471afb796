/*
 * A screen with two entries, pending reports and submitted reports, each opening a
 * TutorReportsStudentsFragment in the hosting MyReportsActivity. onCreateView binds the two
 * wrapper layouts and attaches fixed click listeners, and both call openReports with a flag naming
 * the list to show. onResume logs a page view each time the fragment becomes visible.
 */
package com.caldetro.caldetro.ui.tutor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.ui.tutor.activity.MyReportsActivity;

public class MyReportsFragment extends Fragment {

    @BindView(R.id.pendingWrapperRl) RelativeLayout pendingWrapperRl;
    @BindView(R.id.submittedWrapperRl) RelativeLayout submittedWrapperRl;

    /**
     * Passing false selects pending reports, and the submitted listener below passes true.
     */
    private View.OnClickListener pendingClickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            openReports(false);
        }
    };

    private View.OnClickListener submittedClickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            openReports(true);
        }
    };

    public MyReportsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_reports, null);
        ButterKnife.bind(this, view);
        setupClickListeners();
        return view;
    }

    @Override public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from a report list logs the page again.
        AnalyticsTracker.getInstance(getContext()).trackTutorMyReportsStudentListPage();
    }

    private void openReports(boolean isSubmitted) {
        // The host must be a MyReportsActivity or this cast throws ClassCastException. A null
        // activity, as after detaching, makes the method return without doing anything.
        MyReportsActivity activity = (MyReportsActivity) getActivity();

        if (activity == null) return;

        activity.showFragment(TutorReportsStudentsFragment.newInstance(isSubmitted), true);
    }

    private void setupClickListeners() {
        pendingWrapperRl.setOnClickListener(pendingClickListener);
        submittedWrapperRl.setOnClickListener(submittedClickListener);
    }
}
