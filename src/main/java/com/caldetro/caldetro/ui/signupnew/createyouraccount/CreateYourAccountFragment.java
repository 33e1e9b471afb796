/*
 * Collects the e-mail and password step of sign-up into a SignUpModel that moves from step to
 * step. newInstance parcels the model into the arguments. onViewCreated reads it back and prefills
 * the fields, so showing this step again keeps what was entered. OnClickCreate checks the input,
 * writes it into the model and hands the model to SignUpNavigator. The model's sign-up type
 * chooses both the next step and the step that onBackPressed returns to.
 */
package com.caldetro.caldetro.ui.signupnew.createyouraccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.login.widget.LoginButton;
import com.google.android.material.textfield.TextInputLayout;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.SignUpModel;
import com.caldetro.caldetro.ui.base.BaseFragment;
import com.caldetro.caldetro.ui.signupnew.SignUpActivityNew;
import com.caldetro.caldetro.ui.signupnew.SignUpNavigator;
import com.caldetro.caldetro.ui.signupnew.signin.SignInActivity;
import com.caldetro.caldetro.ui.util.TextUtil;

/**
 * Sign-up step that takes the e-mail and the password (typed twice). Learners go on to "who needs
 * a tutor", tutors to their contact details. Social accounts are handled on the sign-in screen.
 */
public class CreateYourAccountFragment extends BaseFragment {

    /**
     * Also the arguments key under which the parcelled model is stored.
     */
    public static final String TAG = CreateYourAccountFragment.class.getSimpleName();

    /**
     * A password of five characters fails and one of six passes.
     */
    private static final int MIN_PASSWORD_LENGTH = 6;

    @BindView(R.id.fbLoginBtn)
    LoginButton fbLoginBtn;
    @BindView(R.id.emailTIL)
    TextInputLayout emailTIL;
    @BindView(R.id.enterPasswordTIL)
    TextInputLayout enterPasswordTIL;
    @BindView(R.id.reenterPasswordTIL)
    TextInputLayout reenterPasswordTIL;
    @BindView(R.id.emailET)
    EditText emailET;
    @BindView(R.id.passwordET)
    EditText enterPasswordET;
    @BindView(R.id.reenterPasswordET)
    EditText reenterPasswordET;
    @BindView(R.id.createAccountBtn)
    Button createAccountBtn;
    @BindView(R.id.signInTV)
    TextView signInTV;
    @BindView(R.id.loaderFL)
    FrameLayout loaderFL;

    private SignUpModel signUpModel;

    public static CreateYourAccountFragment newInstance(SignUpModel signUpModel) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(TAG, signUpModel);
        CreateYourAccountFragment fragment = new CreateYourAccountFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_create_your_account;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            signUpModel = getArguments().getParcelable(TAG);
        }
        goToPreviousSignUpStep();
        // Values already in the model are put back into the fields; a null value leaves its field
        // as it was laid out.
        if (signUpModel.getEmail() != null) {
            emailET.setText(signUpModel.getEmail());
        }
        if (signUpModel.getPassword() != null) {
            // Both password fields get the saved password, so the match check passes again without
            // retyping.
            enterPasswordET.setText(signUpModel.getPassword());
            reenterPasswordET.setText(signUpModel.getPassword());
        }
        // The toolbar belongs to the host activity, so its arrow is rewired each time this step's
        // view is created, and only when the host is SignUpActivityNew.
        if (getActivity() instanceof SignUpActivityNew) {
            Toolbar toolbar = ((SignUpActivityNew) getActivity()).getToolbar();
            if (toolbar != null) {
                toolbar.setNavigationOnClickListener(v -> {
                    // The click can arrive after the fragment is detached, when getActivity
                    // returns null.
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                });
            }
        }
    }

    /**
     * Each field shows its own error; the step moves on only when all three are right.
     */
    @OnClick(R.id.createAccountBtn)
    void OnClickCreate() {
        // Only the e-mail is trimmed. Spaces in a password are kept and count toward its length,
        // so " abcde" with a leading space has six characters and passes.
        String email = emailET.getText().toString().trim();
        String password = enterPasswordET.getText().toString();
        String again = reenterPasswordET.getText().toString();
        boolean valid = true;
        if (!TextUtil.validEmail(email)) {
            emailTIL.setError(getString(R.string.login_error_email));
            valid = false;
        } else {
            emailTIL.setError(null);
        }
        if (password.length() < MIN_PASSWORD_LENGTH) {
            enterPasswordTIL.setError(getString(R.string.password_too_short));
            valid = false;
        } else {
            enterPasswordTIL.setError(null);
        }
        if (!again.equals(password)) {
            reenterPasswordTIL.setError(getString(R.string.passwords_do_not_match));
            valid = false;
        } else {
            reenterPasswordTIL.setError(null);
        }
        // The navigator needs the activity's fragment manager, so a detached fragment stops here
        // even when the input is valid.
        if (!valid || getActivity() == null) {
            return;
        }
        hideKeyboard(getView());
        signUpModel.setEmail(email);
        signUpModel.setPassword(password);
        // With the constant on the left, a null sign-up type compares false and goes to the
        // learner branch without throwing.
        if (SignUpModel.SignUpType.TUTOR.equals(signUpModel.getSignUpType())) {
            SignUpNavigator.getInstance().showEmailPassPhone(getActivity().getSupportFragmentManager(), signUpModel, false);
        } else {
            SignUpNavigator.getInstance().showWhoLook(getActivity().getSupportFragmentManager(), signUpModel, false);
        }
    }

    @OnClick(R.id.signInTV)
    void OnClickSignIn() {
        openSignIn();
    }

    @OnClick(R.id.googleRL)
    void OnClickGoogle() {
        openSignIn();
    }

    @OnClick(R.id.facebookRL)
    void OnClickFacebook() {
        openSignIn();
    }

    @OnClick(R.id.linkedinRL)
    void OnClickLinkedin() {
        // LinkedIn only shows a notice; nothing is started.
        Toast.makeText(getActivity(), R.string.linkedin_not_available, Toast.LENGTH_SHORT).show();
    }

    private void openSignIn() {
        if (getActivity() != null) {
            startActivity(new Intent(getActivity(), SignInActivity.class));
        }
    }

    /**
     * Always handles back: learners return to the learn/teach choice, tutors to their location.
     */
    public boolean onBackPressed() {
        // When detached, nothing is navigated, but true is still returned.
        if (getActivity() != null) {
            if (SignUpModel.SignUpType.TUTOR.equals(signUpModel.getSignUpType())) {
                SignUpNavigator.getInstance().showLocationTutor(getActivity().getSupportFragmentManager(), signUpModel, true);
            } else {
                SignUpNavigator.getInstance().showGetStarted(getActivity().getSupportFragmentManager(), signUpModel, true);
            }
        }
        return true;
    }
}
