/*
 * Serves the first sign-up choice, where the user picks learning or teaching. The SignUpModel
 * arrives through the fragment arguments and is read back in onViewCreated. Each button handler
 * strips the other path's data from the model, sets the preference and sign-up type, logs the
 * choice, and then hands the model to SignUpNavigator. The learn path goes to the
 * create-your-account screen and the teach path goes to the lets-get-started screen.
 */
package com.caldetro.caldetro.ui.signupnew.started;

import com.thekhaeng.pushdownanim.PushDownAnim;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.api.model.SignUpModel;
import com.caldetro.caldetro.ui.base.BaseFragment;
import com.caldetro.caldetro.ui.signupnew.SignUpNavigator;


public class GetStartedFragment extends BaseFragment {

    public static final String TAG = GetStartedFragment.class.getSimpleName();

    private SignUpModel signUpModel;

    @BindView(R.id.topBtn)
    Button learnBtn;

    @BindView(R.id.bottomBtn)
    Button teachBtn;

    /**
     * Stores the model as a Parcelable under TAG; onViewCreated reads it back with the same key,
     * so the two must stay in step.
     */
    public static GetStartedFragment newInstance(SignUpModel signUpModel) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(TAG, signUpModel);
        GetStartedFragment fragment = new GetStartedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick(R.id.topBtn)
    void OnClickLearn() {
        // Removing the teach data first means the model carries only the learn path, even if the
        // user had tapped teach earlier and come back.
        signUpModel.clearTeach();
        signUpModel.setEducationalPreference(Person.Preference.SCHOOL.getValue());
        signUpModel.setSignUpType(SignUpModel.SignUpType.STUDENT);

        AnalyticsTracker.getInstance(getActivity()).trackWhatAreYouHereFor("LEARN");

        // The navigator needs the activity's fragment manager, so nothing is shown if the fragment
        // is no longer attached.
        if (getActivity() != null) {
            SignUpNavigator.getInstance().showCreateYourAccount(getActivity().getSupportFragmentManager(), signUpModel, false);
        }
    }

    @OnClick(R.id.bottomBtn)
    void OnClickTeach() {
        // This mirrors OnClickLearn, but it clears learn data, sets TUTOR for both the preference
        // and the type, and moves to a different screen.
        signUpModel.clearLearn();
        signUpModel.setEducationalPreference(Person.Preference.TUTOR.getValue());
        signUpModel.setSignUpType(SignUpModel.SignUpType.TUTOR);

        AnalyticsTracker.getInstance(getActivity()).trackWhatAreYouHereFor("TEACH");

        if (getActivity() != null) {
            SignUpNavigator.getInstance().showLetsGetStarted(getActivity().getSupportFragmentManager(), signUpModel, false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When there are no arguments, signUpModel stays null and both click handlers would
        // dereference it.
        if (getArguments() != null) signUpModel = getArguments().getParcelable(TAG);
        PushDownAnim.setPushDownAnimTo(learnBtn, teachBtn);
        goToPreviousSignUpStep();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_sign_up_started;
    }
}
