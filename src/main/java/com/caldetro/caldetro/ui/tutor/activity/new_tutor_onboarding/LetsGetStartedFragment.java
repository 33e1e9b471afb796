package com.caldetro.caldetro.ui.tutor.activity.new_tutor_onboarding;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.SignUpModel;
import com.caldetro.caldetro.ui.base.BaseFragment;
import com.caldetro.caldetro.ui.signupnew.SignUpNavigator;

/**
 * The "let's get started" step of the tutor sign-up wizard: the same screen as
 * LetsGetStartedActivity, hosted by SignUpActivityNew. Start moves on to the gender step; back
 * returns to the get-started choice.
 */
public class LetsGetStartedFragment extends BaseFragment {

    public static final String TAG = LetsGetStartedFragment.class.getSimpleName();

    private SignUpModel signUpModel;

    public static LetsGetStartedFragment newInstance(SignUpModel signUpModel) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(TAG, signUpModel);
        LetsGetStartedFragment fragment = new LetsGetStartedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick(R.id.startBtn)
    void OnClickStartBtn() {
        AnalyticsTracker.getInstance(getActivity()).trackTutorLetsGetStarted();
        if (getActivity() != null) {
            SignUpNavigator.getInstance().showGender(getActivity().getSupportFragmentManager(), signUpModel, false);
        }
    }

    /**
     * Always consumes back and returns to the get-started choice.
     */
    public boolean onBackPressed() {
        if (getActivity() != null) {
            SignUpNavigator.getInstance().showGetStarted(getActivity().getSupportFragmentManager(), signUpModel, true);
        }
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) signUpModel = getArguments().getParcelable(TAG);
        goToPreviousSignUpStep();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_lets_get_started;
    }
}
