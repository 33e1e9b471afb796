/*
 * Shows the sign-up step that asks whether the learner is the user or the user's child, reusing a
 * two-button layout whose title and button labels are set at runtime. The SignUpModel given to
 * newInstance travels in the arguments bundle under TAG and is read back in onViewCreated.
 * Whichever button is clicked changes the model and hands it to SignUpNavigator for the name step.
 * A back press handled here hands the same model to the create-account step.
 */
package com.caldetro.caldetro.ui.signupnew.learn.who_look;

import com.thekhaeng.pushdownanim.PushDownAnim;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.api.model.SignUpModel;
import com.caldetro.caldetro.ui.base.BaseFragment;
import com.caldetro.caldetro.ui.signupnew.SignUpActivityNew;
import com.caldetro.caldetro.ui.signupnew.SignUpNavigator;


/**
 * this fragment will display
 * who are u looking for
 *
 * 1- Who looking for a tutor
 **/

public class WhoLookFragment extends BaseFragment {

    /**
     * Serves both as the bundle key for the model and as the class's simple name.
     */
    public static final String TAG = WhoLookFragment.class.getSimpleName();
    /**
     * Null until onViewCreated reads it from the arguments; both click handlers and the back
     * handler use it, so the fragment must be built through newInstance.
     */
    private SignUpModel signUpModel;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.topBtn)
    Button topBtn;

    @BindView(R.id.bottomBtn)
    Button bottomBtn;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_sign_up_started;
    }

    public static WhoLookFragment newInstance(SignUpModel signUpModel) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(TAG, signUpModel);
        WhoLookFragment fragment = new WhoLookFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The child path sets type PARENT, the PARENT preference value and the child flag before
     * tracking and moving on.
     */
    @OnClick(R.id.bottomBtn)
    void OnClickChild() {
        signUpModel.setSignUpType(SignUpModel.SignUpType.PARENT);
        signUpModel.setEducationalPreference(Person.Preference.PARENT.getValue());
        signUpModel.setChild(true);
        AnalyticsTracker.getInstance(getActivity()).trackLearnLookingForTutorForChild();
        navigateForward();
    }

    /**
     * The me path only clears the child flag and leaves type and preference as they came in.
     */
    @OnClick(R.id.topBtn)
    void OnClickMe() {
        signUpModel.setChild(false);
        AnalyticsTracker.getInstance(getActivity()).trackLearnLookingForTutorForMe();
        navigateForward();
    }

    /**
     * Skipped when detached, so a click arriving after the fragment leaves its activity does
     * nothing; it passes false where the back path passes true.
     */
    private void navigateForward() {
        if (getActivity() != null)
            SignUpNavigator.getInstance().showWhatsName(getActivity().getSupportFragmentManager(), signUpModel, false);
    }

    /**
     * Returns true even when detached and no navigation happens, so the back press always counts
     * as handled.
     */
    public boolean onBackPressed() {
        if (getActivity() != null) {
            SignUpNavigator.getInstance().showCreateYourAccount(getActivity().getSupportFragmentManager(), signUpModel, true);
        }
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            signUpModel = getArguments().getParcelable(TAG);
        }
        PushDownAnim.setPushDownAnimTo(topBtn, bottomBtn);
        initViews();
        AnalyticsTracker.getInstance(getActivity()).trackLearnWhoIsLookingForTutor();
        // These texts replace whatever the shared layout holds, and they run after initViews and
        // the screen-shown analytics event.
        tvTitle.setText(getString(R.string.who_look_title));
        topBtn.setText(getString(R.string.who_look_me));
        bottomBtn.setText(getString(R.string.who_look_child));
        setupToolbarNavigation();
    }

    /**
     * This step comes before the numbered steps, so the stepper stays hidden.
     */
    private void initViews() {
        goToPreviousSignUpStep();
    }

    /**
     * Acts only inside SignUpActivityNew with a toolbar; the listener checks getActivity again
     * because it can fire after the fragment detaches.
     */
    private void setupToolbarNavigation() {
        if(getActivity() instanceof SignUpActivityNew) {
            Toolbar toolbar = ((SignUpActivityNew)getActivity()).getToolbar();
            if(toolbar != null) {
                toolbar.setNavigationOnClickListener(v -> {
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                });
            }
        }
    }
}
