/*
 * Collects a tutor's first name, last name and date of birth during sign-up and writes each value
 * into the SignUpModel it receives through its arguments. onViewCreated reads the model and puts
 * any saved values back into the fields. It then attaches the text watcher, focus listeners and
 * toolbar back handler. Continue is enabled only while all three values are present. Continue
 * passes the same model forward to the location step, and back passes it to the gender step, so
 * entered values travel with the model between screens.
 */
package com.caldetro.caldetro.ui.signupnew.teach.tutor;

import com.thekhaeng.pushdownanim.PushDownAnim;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.button.MaterialButton;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.SignUpModel;
import com.caldetro.caldetro.ui.base.BaseFragment;
import com.caldetro.caldetro.ui.signupnew.SignUpActivityNew;
import com.caldetro.caldetro.ui.signupnew.SignUpNavigator;
import com.caldetro.caldetro.ui.util.TimeUtil;


import java.util.Calendar;
import java.util.Date;

public class AboutTutorFragment extends BaseFragment {

    /**
     * Bundle key for the SignUpModel; newInstance writes it and onViewCreated reads it back.
     */
    public static final String ARG_MODEL = AboutTutorFragment.class.getSimpleName();

    @BindView(R.id.et_first_name)
    EditText etFirstName;

    @BindView(R.id.et_last_name)
    EditText etLastName;

    @BindView(R.id.tv_dob)
    TextView tvDob;

    @BindView(R.id.btn_continue)
    MaterialButton btnContinue;

    /**
     * Last date text formatted by the picker; written only inside the date-set listener.
     */
    private String dobText;
    /**
     * onViewCreated dereferences this without a null check, so the fragment needs arguments
     * carrying the model, as newInstance supplies.
     */
    private SignUpModel signUpModel;

    /**
     * One watcher instance serves both name fields, so an edit in either field rewrites both names
     * in the model.
     */
    private void addTextWatchers() {
        TextWatcher watcher = new TextWatcher() {
              @Override
              public void beforeTextChanged(CharSequence s, int start, int count, int after) {
              }

              @Override
              public void onTextChanged(CharSequence s, int start, int before, int count) {
              }

              @Override
              public void afterTextChanged(Editable s) {
                  // names may contain letters only
                  for (int index = 0; index < s.toString().length(); index++) {
                      if (!Character.isLetter(s.charAt(index))) {
                          s.replace(index, index + 1, "");
                      }
                  }
                  // The fields are read directly rather than through s because s is only the field
                  // that changed; values are trimmed, so leading or trailing spaces never reach
                  // the model.
                  signUpModel.setFirstName(etFirstName.getText().toString().trim());
                  signUpModel.setLastName(etLastName.getText().toString().trim());

                  updateContinueButton();
              }
          };

        etFirstName.addTextChangedListener(watcher);
        etLastName.addTextChangedListener(watcher);
    }

    /**
     * Names count as empty after trimming, but the date text is not trimmed; the disabled state
     * also switches to the blue_ribbon_401 colour so the button looks inactive.
     */
    private void updateContinueButton() {
        if (etFirstName.getText().toString().trim().isEmpty() ||
            etLastName.getText().toString().trim().isEmpty() ||
            tvDob.getText().toString().isEmpty()) {
            btnContinue.setEnabled(false);
            btnContinue.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blue_ribbon_401));
        } else {
            btnContinue.setEnabled(true);
            btnContinue.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blue_ribbon));
        }
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_about_tutor;
    }

    /**
     * Only applies when hosted by SignUpActivityNew; the toolbar arrow is routed to the activity's
     * back handling so it takes the same path as the system back key.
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
     * Gaining focus, whether by a tap or by a card click calling requestFocus, brings up the soft
     * keyboard for that field.
     */
    private void setupFocusListeners() {
        etFirstName.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                showSoftInput(etFirstName);
            }
        });

        etLastName.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                showSoftInput(etLastName);
            }
        });
    }

    /**
     * Does nothing once the fragment is detached (null context) or when the input service is
     * unavailable.
     */
    private void showSoftInput(EditText editText) {
        if (getContext() != null) {
            InputMethodManager imm =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /**
     * Tapping the surrounding card only moves focus; the focus listener then shows the keyboard.
     */
    @OnClick(R.id.card_first_name)
    void OnClickCardFirstName() {
        etFirstName.requestFocus();
    }

    @OnClick(R.id.card_last_name)
    void OnClickCardLastName() {
        etLastName.requestFocus();
    }

    /**
     * Returns to the gender step with the same model so the names and date already entered are
     * kept; always returns true.
     */
    public boolean onBackPressed() {
        if (getActivity() != null) {
            SignUpNavigator.getInstance().showGender(getActivity().getSupportFragmentManager(), signUpModel, true);
        }
        return true;
    }

    /**
     * The date card, its arrow and the date text all open the same picker.
     */
    @OnClick({R.id.card_dob, R.id.image_arrow_dropdown, R.id.tv_dob})
    void onClickCard() {
        // The keyboard is hidden first so it does not stay over the dialog.
        hideKeyboard(getView());
        Calendar c = Calendar.getInstance();
        // The picker opens on the same day and month 18 years before today; this is only the
        // starting position, not a limit.
        c.set(Calendar.YEAR, c.get(Calendar.YEAR) - 18);

        // The chosen date is formatted by TimeUtil with the zero-based month the picker supplies,
        // shown in black, stored in the model as the displayed text, and then the Continue state
        // is re-evaluated.
        DatePickerDialog.OnDateSetListener dateSetListener = (view, year, month, dayOfMonth) -> {
            c.set(Calendar.YEAR, year);
            c.set(Calendar.MONTH, month);
            c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            dobText = TimeUtil.getDateFormat(year, month, dayOfMonth);
            tvDob.setText(dobText);
            tvDob.setTextColor(Color.BLACK);

            signUpModel.setDateOfBirth(tvDob.getText().toString().trim());

            updateContinueButton();
        };

        final DatePickerDialog dialog = new DatePickerDialog(
                getContext(),
                R.style.DatePickerStyle,
                dateSetListener,
                c.get(Calendar.YEAR),
                c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));

        // The upper limit is the current moment, so no future birth date can be chosen; there is
        // no lower limit.
        dialog.getDatePicker().setMaxDate(new Date().getTime());
        dialog.show();
    }

    @OnClick(R.id.btn_continue)
    void onClickContinue() {
        if (getActivity() != null) {
            SignUpNavigator.getInstance().showLocationTutor(
                    getActivity().getSupportFragmentManager(),
                    signUpModel,
                    false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateContinueButton();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            signUpModel = getArguments().getParcelable(ARG_MODEL);
        }

        AnalyticsTracker.getInstance(getActivity()).trackTeachTellUsMore();
        PushDownAnim.setPushDownAnimTo(btnContinue);

        // This screen's position in the sign-up steps is fixed at 1.
        int stepIndex = 1;

        resetSignUpStep(stepIndex);

        // restore data
         if (signUpModel.getFirstName() != null && !signUpModel.getFirstName().isEmpty()){
             etFirstName.setText(signUpModel.getFirstName());
         }

        if (signUpModel.getLastName() != null && !signUpModel.getLastName().isEmpty()){
            etLastName.setText(signUpModel.getLastName());
        }

        if (signUpModel.getDateOfBirth() != null && !signUpModel.getDateOfBirth().isEmpty()){
            tvDob.setText(signUpModel.getDateOfBirth());
        }

        // Called after the restore so Continue reflects the restored values.
        updateContinueButton();
        addTextWatchers();
        setupFocusListeners();
        setupToolbarNavigation();
    }

    /**
     * The only shown way to give the fragment its model; the model is stored as a Parcelable under
     * ARG_MODEL.
     */
    public static AboutTutorFragment newInstance(SignUpModel model) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_MODEL, model);
        AboutTutorFragment fragment = new AboutTutorFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
