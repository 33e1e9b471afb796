/*
 * Drives the six-box SMS code screen of sign-up. A text watcher moves focus forward when a box
 * gets a digit, and key listeners on boxes two to six move focus back on delete. A shared touch
 * listener refocuses the box whose position was last recorded in selectedIndex. Finish joins the
 * boxes into one code and hands it, with the model, to SignUpActivityNew for sign-in. Resend asks
 * the activity for a new SMS and restarts a 45-second countdown that keeps Resend disabled.
 * onViewCreated must read the model from arguments before any of this runs.
 */
package com.caldetro.caldetro.ui.signupnew.verification_code;

import com.thekhaeng.pushdownanim.PushDownAnim;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.button.MaterialButton;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.SignUpModel;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.base.BaseFragment;
import com.caldetro.caldetro.ui.signupnew.SignUpActivityNew;
import com.caldetro.caldetro.ui.signupnew.SignUpNavigator;
import com.caldetro.caldetro.ui.util.KeyboardUtil;
import com.caldetro.caldetro.ui.util.ProgressBarHelper;


public class VerificationCodeFragment extends BaseFragment {

    /**
     * Bundle key for the SignUpModel; newInstance writes it and onViewCreated reads it back.
     */
    public static final String ARG_MODEL = VerificationCodeFragment.class.getSimpleName();

    @BindView(R.id.code_one)
    EditText etCodeOne;

    @BindView(R.id.code_two)
    EditText etCodeTwo;

    @BindView(R.id.code_three)
    EditText etCodeThree;

    @BindView(R.id.code_four)
    EditText etCodeFour;

    @BindView(R.id.code_five)
    EditText etCodeFive;

    @BindView(R.id.code_six)
    EditText etCodeSix;

    @BindView(R.id.btn_resend)
    MaterialButton btnResend;

    @BindView(R.id.btn_finish_reg)
    MaterialButton btnFinishReg;

    /**
     * Created lazily from the stub by whichever of showProgress or hideProgress runs first.
     */
    public ProgressBarHelper progressBarHelper;
    @BindView(R.id.stub_verif_code)
    ViewStub stub;
    @BindView(R.id.loaderFL)
    FrameLayout loaderFL;
    private SignUpModel signUpModel;
    private ApiService apiService;
    /**
     * Built and started in onViewCreated, restarted by resendCode, and cancelled in onDestroyView
     * and onDestroy.
     */
    private CountDownTimer resendTimer;
    /**
     * Position (1 to 6) of the box last focused through focusField, taken from the box's tag; it
     * is 0 until the first such focus.
     */
    private int selectedIndex = 0;

    private SignUpNavigator navigator = SignUpNavigator.getInstance();

    @Override
    protected int getLayoutResId() {
        return R.layout.verification_code;
    }

    /**
     * Each box is chained to the next; the sixth gets null, which makes its watcher refresh the
     * Finish button instead of moving focus.
     */
    private void addCodeTextWatchers() {
        etCodeOne.addTextChangedListener(createDigitWatcher(etCodeOne, etCodeTwo));
        etCodeTwo.addTextChangedListener(createDigitWatcher(etCodeTwo, etCodeThree));
        etCodeThree.addTextChangedListener(createDigitWatcher(etCodeThree, etCodeFour));
        etCodeFour.addTextChangedListener(createDigitWatcher(etCodeFour, etCodeFive));
        etCodeFive.addTextChangedListener(createDigitWatcher(etCodeFive, etCodeSix));
        etCodeSix.addTextChangedListener(createDigitWatcher(etCodeSix, null));
    }

    /**
     * Finish is enabled only when all six boxes hold at least one character. It is re-evaluated
     * from the sixth box's watcher and from resendCode, so edits in boxes one to five alone do not
     * change it.
     */
    private void updateFinishButton() {
        if (etCodeOne.length() == 0
                || etCodeTwo.length() == 0
                || etCodeThree.length() == 0
                || etCodeFour.length() == 0
                || etCodeFive.length() == 0
                || etCodeSix.length() == 0) {
            btnFinishReg.setEnabled(false);
            btnFinishReg.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blue_ribbon_401));
        } else {
            btnFinishReg.setEnabled(true);
            btnFinishReg.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blue_ribbon));
        }
    }

    /**
     * Concatenates the boxes in order, e.g. 1,2,3,4,5,6 gives "123456"; each box contributes
     * whatever text it holds, with no length check.
     */
    private String getEnteredCode() {
        return etCodeOne.getText().toString()
                + etCodeTwo.getText().toString()
                + etCodeThree.getText().toString()
                + etCodeFour.getText().toString()
                + etCodeFive.getText().toString()
                + etCodeSix.getText().toString();
    }

    /**
     * The loader frame is shown while a request is in progress and hidden by hideProgress.
     */
    private void showLoader() {
        loaderFL.setVisibility(View.VISIBLE);
    }

    private void hideLoader() {
        loaderFL.setVisibility(View.GONE);
    }

    /**
     * Only applies when hosted by SignUpActivityNew; the toolbar arrow takes the same path as the
     * system back key.
     */
    private void setupToolbarNavigation() {
        if (getActivity() instanceof SignUpActivityNew) {
            SignUpActivityNew activity = (SignUpActivityNew) getActivity();
            Toolbar toolbar = activity.getToolbar();
            if (toolbar != null) {
                toolbar.setNavigationOnClickListener(v -> {
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                });
            }
        }
    }

    /**
     * Progress is shown and then hidden before sendSmsCode is called. Because hideProgress enables
     * Finish unconditionally, updateFinishButton runs next to disable it again if any box is
     * empty. Resend is then disabled until the restarted countdown's onFinish re-enables it.
     */
    private void resendCode() {
        showProgress();
        String phone = signUpModel.getPhoneNumber();

        // send the code to phone number.
        SignUpActivityNew activity = (SignUpActivityNew) getActivity();
        if (activity != null) {
            hideProgress();
            updateFinishButton();
            activity.sendSmsCode(phone);
            btnResend.setEnabled(false);
            btnResend.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blue_ribbon_401));
            resendTimer.start();
        }
    }

    /**
     * Starts with box one focused and the keyboard shown. Every key listener acts only on
     * ACTION_DOWN and returns false, so the box still performs its own deletion. In boxes four to
     * six, the first delete erases the box's own digit; a delete on an already empty box clears
     * the previous box and moves focus there.
     */
    private void setupBackspaceHandling() {
        focusField(etCodeOne, true);
        showKeyboard(getView());

        etCodeTwo.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                etCodeOne.setText("");
                focusField(etCodeOne, true);
                focusField(etCodeTwo, false);
            }
            return false;
        });

        etCodeThree.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                etCodeTwo.setText("");
                focusField(etCodeTwo, true);
                focusField(etCodeThree, false);
            }
            return false;
        });

        etCodeFour.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (etCodeFour.length() == 0){
                    etCodeThree.setText("");
                    focusField(etCodeThree, true);
                    focusField(etCodeFour, false);
                }
            }
            return false;
        });

        etCodeFive.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (etCodeFive.length() == 0){
                    etCodeFour.setText("");
                    focusField(etCodeFour, true);
                    focusField(etCodeFive, false);
                }
            }
            return false;
        });

        etCodeSix.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (etCodeSix.length() == 0){
                    etCodeFive.setText("");
                    focusField(etCodeFive, true);
                    focusField(etCodeSix, false);
                }
            }
            return false;
        });
    }

    /**
     * For boxes with a successor, any text that parses as an integer moves focus forward. Empty
     * text after a deletion fails to parse, so focus stays, e.g. typing "7" advances but deleting
     * it does not. The last box only refreshes Finish.
     */
    private TextWatcher createDigitWatcher(final EditText currentEditText, final EditText nextEditText) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (nextEditText == null) {
                    updateFinishButton();
                    return;
                }

                if (isNumeric(s.toString())) {
                    focusField(currentEditText, false);
                    focusField(nextEditText, true);
                }
            }
        };
    }

    /**
     * Always makes the box focusable in touch mode; passing false does not clear focus. Passing
     * true focuses the box and records its position, and a tag that is not a whole number would
     * make Integer.valueOf throw.
     */
    private void focusField(EditText field, boolean isFocused) {
        field.setFocusableInTouchMode(true);
        if (isFocused) {
            field.requestFocus();
            // each code field carries its position as its tag
            selectedIndex = Integer.valueOf(field.getTag().toString());
        }
    }

    /**
     * True only when Integer.parseInt accepts the text; empty text, letters and values outside the
     * int range return false.
     */
    private boolean isNumeric(String str) {
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * The listener consumes every touch by returning true, so the box's own tap handling (focus
     * and cursor placement) never runs. On ACTION_UP focus goes back to the box recorded in
     * selectedIndex, so tapping any box returns to the current one; performClick and showKeyboard
     * run for every touch event.
     */
    private void setupTouchListeners() {
        View.OnTouchListener onTouchListener = (view, event) -> {
            view.performClick();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                switch (selectedIndex) {
                    case 1:
                        focusField(etCodeOne, true);
                        break;
                    case 2:
                        focusField(etCodeTwo, true);
                        break;
                    case 3:
                        focusField(etCodeThree, true);
                        break;
                    case 4:
                        focusField(etCodeFour, true);
                        break;
                    case 5:
                        focusField(etCodeFive, true);
                        break;
                    case 6:
                        focusField(etCodeSix, true);
                        break;
                    default:
                        break;
                }
            }

            showKeyboard(view);
            return true;
        };
        etCodeOne.setOnTouchListener(onTouchListener);
        etCodeTwo.setOnTouchListener(onTouchListener);
        etCodeThree.setOnTouchListener(onTouchListener);
        etCodeFour.setOnTouchListener(onTouchListener);
        etCodeFive.setOnTouchListener(onTouchListener);
        etCodeSix.setOnTouchListener(onTouchListener);
    }

    /**
     * Hides the keyboard and shows progress first. The activity then receives the model before
     * signInWithSmsCode so the sign-in can use it; nothing here hides the progress again.
     */
    private void submitCode() {
        KeyboardUtil.hideKeyboard(getActivity());
        showProgress();

        SignUpActivityNew activity = (SignUpActivityNew) getActivity();
        if (activity != null) {
            navigator.pauseVerification(activity.getSupportFragmentManager());
            String code = getEnteredCode();
            activity.setSignUpModel(signUpModel);
            activity.signInWithSmsCode(code);
        }
    }

    /**
     * Returns to the email, password and phone step with the same model; always returns true.
     */
    public boolean onBackPressed() {
        if (getActivity() != null) {
            SignUpNavigator.getInstance().showEmailPassPhone(getActivity().getSupportFragmentManager(), signUpModel, true);
        }
        return true;
    }

    /**
     * Both analytics events are recorded before the code is submitted.
     */
    @OnClick(R.id.btn_finish_reg)
    void onClickFinishReg() {
        AnalyticsTracker.getInstance(getActivity()).trackEnterOtp();
        AnalyticsTracker.getInstance(getActivity()).trackCompleteRegistration();
        submitCode();
    }

    @OnClick(R.id.btn_resend)
    void onClickResend() {
        AnalyticsTracker.getInstance(getActivity()).trackResendOtp();
        resendCode();
    }

    /**
     * The countdown is cancelled here as well as in onDestroyView; cancelling a finished or
     * already cancelled timer is harmless.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        hideKeyboard(getView());
        if (resendTimer != null) {
            resendTimer.cancel();
        }
    }

    /**
     * Stops ticks from writing to btnResend once its view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideKeyboard(getView());
        if (resendTimer != null) {
            resendTimer.cancel();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            signUpModel = getArguments().getParcelable(ARG_MODEL);
        }

        PushDownAnim.setPushDownAnimTo(btnFinishReg, btnResend);

        // Both buttons start in the disabled-looking colour; the countdown's onFinish restores
        // Resend's normal colour.
        btnResend.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blue_ribbon_401));
        btnFinishReg.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blue_ribbon_401));

        int stepIndex = getSignUpStepIndex();

        resetSignUpStep(stepIndex);

        if (apiService == null) {
            apiService = new ApiService(getContext());
        }

        // Runs 45000 ms with one tick per 1000 ms; onTick shows whole seconds left by integer
        // division, e.g. 30500 ms shows 30.
        resendTimer = new CountDownTimer(45000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnResend.setText(String.format(getString(R.string.verif_code_resend_in), millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                btnResend.setText(R.string.verif_code_resend);
                btnResend.setEnabled(true);
                btnResend.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blue_ribbon));
            }
        };
        // Started immediately, so the first resend is possible only after 45 seconds.
        resendTimer.start();

        // setupBackspaceHandling runs last; its initial focus on box one sets selectedIndex to
        // that box's tag.
        setupTouchListeners();
        addCodeTextWatchers();
        setupBackspaceHandling();

        showKeyboard(etCodeOne);

        setupToolbarNavigation();
    }

    /**
     * The only shown way to give the fragment its model; the model is stored as a Parcelable under
     * ARG_MODEL.
     */
    public static VerificationCodeFragment newInstance(SignUpModel model) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_MODEL, model);
        VerificationCodeFragment fragment = new VerificationCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The Finish label is blanked and the button disabled so the progress indicator from the stub
     * appears in its place; the loader frame is also shown.
     */
    public void showProgress() {
        if (progressBarHelper == null) {
            progressBarHelper = new ProgressBarHelper(
                    stub, ProgressBarHelper.ProgressColor.WHITE);
        }

        progressBarHelper.show();
        showLoader();
        btnFinishReg.setText("");
        btnFinishReg.setClickable(false);
        btnFinishReg.setEnabled(false);
    }

    /**
     * Restores the Finish label and enables Finish regardless of whether the boxes are filled;
     * callers that care re-run updateFinishButton.
     */
    public void hideProgress() {
        if (progressBarHelper == null) {
            progressBarHelper = new ProgressBarHelper(
                    stub, ProgressBarHelper.ProgressColor.WHITE);
        }

        progressBarHelper.hide();
        btnFinishReg.setText(R.string.verif_code_finish_reg);
        btnFinishReg.setClickable(true);
        btnFinishReg.setEnabled(true);
        hideLoader();
    }
}
