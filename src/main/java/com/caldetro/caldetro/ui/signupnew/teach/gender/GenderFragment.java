/*
 * Asks a prospective tutor to choose a gender, using the same two-button layout as the get-started
 * screen. onViewCreated reads the SignUpModel from the arguments, logs the screen, sets the
 * sign-up step, and relabels the layout: it hides the image, changes the title, and turns the
 * buttons into male and female. Either button writes the chosen label into the model and moves on
 * to the about-tutor screen. Back, whether from the toolbar or from onBackPressed, returns to the
 * lets-get-started screen.
 */
package com.caldetro.caldetro.ui.signupnew.teach.gender;

import com.thekhaeng.pushdownanim.PushDownAnim;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.SignUpModel;
import com.caldetro.caldetro.ui.base.BaseFragment;
import com.caldetro.caldetro.ui.signupnew.SignUpActivityNew;
import com.caldetro.caldetro.ui.signupnew.SignUpNavigator;


public class GenderFragment extends BaseFragment {

    public static final String TAG = GenderFragment.class.getSimpleName();

    private SignUpModel signUpModel;

    @BindView(R.id.getStartedIV)
    ImageView getStartedIV;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.topBtn)
    Button topBtn;

    @BindView(R.id.bottomBtn)
    Button bottomBtn;

    public static GenderFragment newInstance(SignUpModel signUpModel) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(TAG, signUpModel);
        GenderFragment fragment = new GenderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Both gender buttons end here, so every choice leads to the same next screen with the flag
     * false.
     */
    private void proceed() {
        if (getActivity() != null) {
            SignUpNavigator.getInstance().showAboutTutor(getActivity().getSupportFragmentManager(), signUpModel, false);
        }
    }

    /**
     * Wires the toolbar only when the host is a SignUpActivityNew that has a toolbar. The click
     * checks getActivity() again because the fragment may have been detached by the time the arrow
     * is tapped.
     */
    private void setupToolbarNavigation() {
        if (getActivity() instanceof SignUpActivityNew) {
            Toolbar toolbar = ((SignUpActivityNew) getActivity()).getToolbar();
            if (toolbar != null) {
                toolbar.setNavigationOnClickListener(v -> {
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                });
            }
        }
    }

    @OnClick(R.id.topBtn)
    void OnClickLearn() {
        // The stored value is the text of the string resource, which is the same text shown on the
        // button, so it follows the device language.
        signUpModel.setGender(getString(R.string.gender_male));
        proceed();
    }

    @OnClick(R.id.bottomBtn)
    void OnClickTeach() {
        signUpModel.setGender(getString(R.string.gender_female));
        proceed();
    }

    /**
     * Navigates back to lets-get-started with the flag true, the reverse of the false that
     * OnClickTeach in the get-started screen passes. It returns true even when no activity is
     * attached and nothing was shown.
     */
    public boolean onBackPressed() {
        if (getActivity() != null) {
            SignUpNavigator.getInstance().showLetsGetStarted(getActivity().getSupportFragmentManager(), signUpModel, true);
        }
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) signUpModel = getArguments().getParcelable(TAG);

        // The activity passed in here is not null-checked, unlike the navigation calls.
        AnalyticsTracker.getInstance(getActivity()).trackTeachSelectGender();

        PushDownAnim.setPushDownAnimTo(topBtn, bottomBtn);
        moveToSignUpStep(4);
        resetSignUpStep(0);
        // The started layout is reused here as a two-choice gender screen
        getStartedIV.setVisibility(View.GONE);
        tvTitle.setText(getString(R.string.gender_title));
        // setPadding takes pixels, so the 60-pixel top gap differs in size across screen
        // densities.
        tvTitle.setPadding(0, 60, 0, 0);
        topBtn.setText(getString(R.string.gender_male));
        bottomBtn.setText(getString(R.string.gender_female));
        setupToolbarNavigation();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_sign_up_started;
    }
}
