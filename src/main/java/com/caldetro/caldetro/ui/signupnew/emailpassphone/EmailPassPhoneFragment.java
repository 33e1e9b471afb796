/*
 * Collects a sign-up's first name, last name, email and phone number, with a country-code picker
 * and, except for tutors, a terms checkbox. The SignUpModel from the fragment arguments is the
 * shared state: text watchers write each field into it and re-run updateContinueButton, which
 * gates the continue button. In onViewCreated, phoneUtil is assigned before setupFields and
 * setupCountryPicker read it. Continue checks the email, asks the server whether it is free, then
 * builds the phone number and has SignUpActivityNew send an SMS code. Back closes the picker
 * first, then finishes the activity or steps back through the navigator.
 */
package com.caldetro.caldetro.ui.signupnew.emailpassphone;

import com.thekhaeng.pushdownanim.PushDownAnim;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.SignUpModel;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.base.BaseFragment;
import com.caldetro.caldetro.ui.signupnew.SignUpActivityNew;
import com.caldetro.caldetro.ui.signupnew.SignUpNavigator;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.KeyboardUtil;
import com.caldetro.caldetro.ui.util.ProgressBarHelper;
import com.caldetro.caldetro.ui.util.TextUtil;

import com.mukesh.countrypicker.CountryPicker;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;


/**
 * Implements EmailPassPhoneListener so the country list adapter can report a picked country back
 * through onSubmit.
 */
public class EmailPassPhoneFragment extends BaseFragment
    implements EmailPassPhoneListener {

  /**
   * Also the argument key under which newInstance stores the SignUpModel and onViewCreated reads
   * it back.
   */
  public static final String TAG = EmailPassPhoneFragment.class.getSimpleName();


  @BindView(R.id.firstNameTIET)
  TextInputEditText firstNameTIET;

  @BindView(R.id.lastNameTIET)
  TextInputEditText lastNameTIET;

  @BindView(R.id.emailTIET)
  TextInputEditText emailTIET;

  @BindView(R.id.phoneNumberTIET)
  TextInputEditText phoneNumberTIET;

  @BindView(R.id.continueBtn)
  Button continueBtn;

  @BindView(R.id.firstNameTIL)
  TextInputLayout firstNameTIL;

  @BindView(R.id.lastNameTIL)
  TextInputLayout lastNameTIL;

  @BindView(R.id.emailTIL)
  TextInputLayout emailTIL;

  @BindView(R.id.rootView)
  RelativeLayout rootView;

  @BindView(R.id.loaderFL)
  FrameLayout loaderFL;

  /**
   * Shows the dial code of the current country, such as +961. The phone watcher and continue fall
   * back to its text when selectedCountry is null, and an empty label keeps the continue button
   * disabled.
   */
  @BindView(R.id.countryCodePickerTV)
  TextView countryCodePickerTV;

  @BindView(R.id.stubEmail)
  ViewStub stubEmail;

  /**
   * Overlay holding the search box and the country list. Its visibility decides whether back and
   * toolbar navigation close it instead of leaving the screen.
   */
  @BindView(R.id.country_code_picker_container)
  FrameLayout countryCodePickerContainer;

  @BindView(R.id.editTextSearch)
  EditText editTextSearch;

  @BindView(R.id.recyclerViewCountries)
  RecyclerView recyclerViewCountries;

  @BindView(R.id.termsAndCondRL)
  RelativeLayout termsAndCondRL;

  @BindView(R.id.termsAndConditionsTV)
  TextView termsAndConditionsTV;

  @BindView(R.id.termsAndCondCB)
  CheckBox termsAndCondCB;

  private ProgressBarHelper progressBar;
  private ApiService apiService;
  /**
   * Supplies the region code used for parsing, validation and hints, and the dial code used as the
   * number's prefix. It stays null until setupCountryPicker or onSubmit sets it.
   */
  private EmailPassPhoneInfo selectedCountry = null;
  private SignUpNavigator navigator = SignUpNavigator.getInstance();


  /**
   * Shared sign-up state: filled from the arguments, changed by every field watcher, and handed to
   * the activity or the navigator when leaving this step.
   */
  private SignUpModel signUpModel;
  /**
   * Assigned in onViewCreated, and used by setupFields, setupCountryPicker and the phone watcher.
   */
  PhoneNumberUtil phoneUtil = null;

  private void hideLoader() {
    loaderFL.setVisibility(View.GONE);
  }

  /**
   * The toolbar's navigation icon behaves like back: it closes an open country picker, and
   * otherwise passes the press to the activity. This is wired only when the host is
   * SignUpActivityNew and it has a toolbar.
   */
  private void setupToolbar() {
    if (getActivity() instanceof SignUpActivityNew) {
      Toolbar toolbar = ((SignUpActivityNew) getActivity()).getToolbar();
      if (toolbar != null) {
        toolbar.setNavigationOnClickListener(v -> {
          if (countryCodePickerContainer.getVisibility() == View.VISIBLE) {
            countryCodePickerContainer.setVisibility(View.GONE);
            hideKeyboard(editTextSearch);
          } else {
            if (getActivity() != null) {
              getActivity().onBackPressed();
            }
          }
        });
      }
    }
  }

  /**
   * Pre-fills the fields from the model before any watchers are attached, so these initial setText
   * calls neither write back to the model nor re-run the button check.
   */
  private void setupFields() {
    if (signUpModel.getFirstName() != null) {
      firstNameTIET.setText(signUpModel.getFirstName());
    }
    if (signUpModel.getLastName() != null) {
      lastNameTIET.setText(signUpModel.getLastName());
    }
    if (signUpModel.getEmail() != null) {
      emailTIET.setText(signUpModel.getEmail());
    }
    // Example: a stored +447400123456 with country GB gives dial code 44, so the field shows
    // 7400123456. The phone watcher stores the country together with the number.
    if (signUpModel.getPhoneNumber() != null) {
      // Show the stored number without its international prefix
      phoneNumberTIET.setText(signUpModel.getPhoneNumber().replace("+" + phoneUtil.getCountryCodeForRegion(signUpModel.getCountry()), ""));
    }

    firstNameTIET.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Each watcher copies its field into the model on every edit and recomputes the button,
        // keeping the model in step with what is on screen.
        signUpModel.setFirstName(firstNameTIET.getText().toString());
        updateContinueButton();
      }
    });

    lastNameTIET.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        signUpModel.setLastName(lastNameTIET.getText().toString());
        updateContinueButton();
      }
    });

    emailTIET.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        signUpModel.setEmail(emailTIET.getText().toString());
        updateContinueButton();
      }
    });

    phoneNumberTIET.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
          // The region's example mobile number gives the minimum length worth parsing. Input
          // shorter than its national digits, or not shaped like a phone number, only refreshes
          // the button.
          Phonenumber.PhoneNumber phoneNumber = phoneUtil.getExampleNumberForType(selectedCountry.getCode(),
              PhoneNumberUtil.PhoneNumberType.MOBILE);
          if (Patterns.PHONE.matcher(s).matches() &&
              s.toString().length() >= String.valueOf(phoneNumber.getNationalNumber()).length()) {
            // The dial code comes from the selected country, which is also saved as the model's
            // country. Otherwise it comes from the picker label.
            String countryCode = "";
            if (selectedCountry != null) {
              countryCode = selectedCountry.getDialCode();
              signUpModel.setCountry(selectedCountry.getCode());
            } else {
              countryCode = countryCodePickerTV.getText().toString();
            }
            Phonenumber.PhoneNumber phoneNumberProto = null;
            try {
              // Example: prefix +44 and typed 7400123456 parse to country code 44 and national
              // number 7400123456. A parse failure is only logged and leaves the model as it was.
              phoneNumberProto = phoneUtil.parse(
                  countryCode + phoneNumberTIET.getText().toString().trim(),
                      selectedCountry.getDialCode());
            } catch (NumberParseException e) {
              e.printStackTrace();
            }
            if (phoneNumberProto != null) {
              // Rebuilt from the parsed parts, so +447400123456 in the example.
              String phoneNumberFinal = "+" + phoneNumberProto.getCountryCode() + phoneNumberProto.getNationalNumber();
              // When the typed text differs from the parsed national digits, the field is
              // rewritten to those digits with the cursor at the end. That setText re-enters this
              // watcher, which then finds the text equal and only stores the number.
              if (!s.toString().equals(String.valueOf(phoneNumberProto.getNationalNumber()))) {
                signUpModel.setPhoneNumber(phoneNumberFinal);
                phoneNumberTIET.setText(String.valueOf(phoneNumberProto.getNationalNumber()));
                phoneNumberTIET.setSelection(phoneNumberTIET.getText().toString().length());
              } else {
                signUpModel.setPhoneNumber(phoneNumberFinal);
              }
              updateContinueButton();
            }
          } else {
            updateContinueButton();
          }
      }

    });

    // Email errors appear only when the field loses focus, so the user is not flagged while still
    // typing. Regaining focus brings up the keyboard.
    emailTIET.setOnFocusChangeListener((view, hasFocus) -> {
      if (!hasFocus) {
        if (!TextUtil.validEmail(emailTIET.getText().toString())) {
          emailTIL.setError(getString(R.string.login_error_email));
        } else {
          emailTIL.setError(null);
        }
      } else {
        showKeyboard(emailTIET);
      }
    });

    phoneNumberTIET.setOnFocusChangeListener((view, hasFocus) -> {
      if (hasFocus) {
        showKeyboard(phoneNumberTIET);
      }
    });

    // Returning an empty string drops the whole inserted chunk when it holds any whitespace, so
    // pasting "a b" inserts nothing. Returning null keeps the input as typed.
    InputFilter noWhitespaceFilter = (source, start, end, dest, dstart, dend) -> {
      for (int i = start; i < end; i++) {
        if (Character.isWhitespace(source.charAt(i))) {
          return "";
        }
      }
      return null;
    };

    // setFilters replaces any filters already on a field, so this array becomes the field's whole
    // filter set.
    emailTIET.setFilters(new InputFilter[]{noWhitespaceFilter});
    phoneNumberTIET.setFilters(new InputFilter[]{noWhitespaceFilter});
  }

  /**
   * Opens the overlay and focuses its search box so typing filters the list straight away.
   */
  private void showCountryPicker() {
    countryCodePickerContainer.setVisibility(View.VISIBLE);
    editTextSearch.requestFocus();
    showKeyboard(editTextSearch);
  }

  private void showLoader() {
    loaderFL.setVisibility(View.VISIBLE);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Reads the model stored by newInstance under TAG.
    if (getArguments() != null) {
      signUpModel =
          getArguments().getParcelable(EmailPassPhoneFragment.TAG);
    }

    AnalyticsTracker.getInstance(getActivity()).trackEnterEmailAndPassword();

    // Must precede setupFields and setupCountryPicker, which both call into it.
    phoneUtil = PhoneNumberUtil.getInstance();

    PushDownAnim.setPushDownAnimTo(continueBtn);

    resetSignUpStep(getSignUpStepIndex() - 1);
    if (apiService == null) {
      apiService = new ApiService(this.getContext());
    }
    setupFields();
    setupCountryPicker(view);
    setupToolbar();
    // Tutors get no terms row. INVISIBLE keeps its space in the layout, and updateContinueButton
    // skips the checkbox for tutors.
    if ("TUTOR".equals(signUpModel.getEducationalPreference())) {
       termsAndCondRL.setVisibility(View.INVISIBLE);
    } else {
       termsAndCondRL.setVisibility(View.VISIBLE);
    }

    // On the keyboard action, a number typed in international form is reformatted. Returning false
    // lets the default action handling continue.
    phoneNumberTIET.setOnEditorActionListener(((v, actionId, event) -> {
      KeyboardUtil.hideKeyboard(getContext(), phoneNumberTIET);
      formatPhoneInput(phoneNumberTIET.getText().toString());
      return false;
    }));

    termsAndConditionsTV.setPaintFlags(termsAndConditionsTV.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

    // Ticking or unticking the terms box re-runs the button check, since non-tutors need it
    // ticked.
    termsAndCondCB.setOnCheckedChangeListener((compoundButton, b) -> {
      updateContinueButton();
    });
  }


  /**
   * Chooses the starting country in this order: the country saved in the model, then the SIM's
   * country, then a Lebanese default. Without a context none of these runs and selectedCountry
   * stays null, but the list and search box are still wired.
   */
  private void setupCountryPicker(View view) {
    if (getContext() != null) {
      CountryPicker.Builder countrySourceBuilder = new CountryPicker.Builder();
      countrySourceBuilder.with(getContext());

      CountryPicker countrySource = countrySourceBuilder.build();

      if (signUpModel.getCountry() != null) {
        // Example: saved region GB gives the label +44.
        String countryCode = "+" +  phoneUtil.getCountryCodeForRegion(signUpModel.getCountry());
        countryCodePickerTV.setText(countryCode);
        // The saved region itself, not the SIM's, so the number keeps being read for it.
        selectedCountry = new EmailPassPhoneInfo(signUpModel.getCountry(),
            new java.util.Locale("", signUpModel.getCountry()).getDisplayCountry(), countryCode, 0, null);
        updatePhoneHint(signUpModel.getCountry());
      }
      else if (countrySource.getCountryFromSIM() != null) {
        countryCodePickerTV.setText(countrySource.getCountryFromSIM().getDialCode());
        selectedCountry = new EmailPassPhoneInfo(countrySource.getCountryFromSIM());
        updatePhoneHint(selectedCountry.getCode());
      } else {
          // Fall back to Lebanon when no default country is available
          countryCodePickerTV.setText("+961");
          selectedCountry = new EmailPassPhoneInfo("LB","Lebanon","+961", 0,getResources().getString(R.string.lbp));
          updatePhoneHint(selectedCountry.getCode());
      }

    }

    // The adapter gets this fragment as its listener and calls onSubmit when a country is picked.
    CountryPickerAdapter countryPickerAdapter = new CountryPickerAdapter(this);

    recyclerViewCountries.setAdapter(countryPickerAdapter);

    editTextSearch.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        // Each edit of the search box re-filters the list by the current query.
        countryPickerAdapter.getFilter().filter(editable);
      }
    });
    // Returning true consumes the action, so it only hides the keyboard.
    editTextSearch.setOnEditorActionListener((textView, i, keyEvent) -> {
      hideKeyboard(textView);
      return true;
    });
  }

  /**
   * Passes the model through the arguments bundle so that onViewCreated can read it under TAG.
   */
  public static EmailPassPhoneFragment newInstance(SignUpModel signUpModel) {
    Bundle args = new Bundle();
    args.putParcelable(EmailPassPhoneFragment.TAG, signUpModel);
    EmailPassPhoneFragment emailPassPhoneFragment = new EmailPassPhoneFragment();
    emailPassPhoneFragment.setArguments(args);
    return emailPassPhoneFragment;
  }

  /**
   * SHOW_IMPLICIT makes a non-forced request for the soft keyboard. Nothing happens without a
   * context or an input service.
   */
  private void showKeyboard(EditText view) {
    if (getContext() != null) {
      InputMethodManager imm =
          (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
      if (imm != null) {
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
      }
    }
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.email_password_and_phone_number;
  }


  /**
   * The overlay is open when a country is picked, so toggling closes it. Only the picker state,
   * label, hint and button change here. The model's country is written by the phone watcher when
   * the number is next edited.
   */
  @Override
  public void onSubmit(EmailPassPhoneInfo pickedCountry) {
    toggleCountryPicker();
    selectedCountry = pickedCountry;
    countryCodePickerTV.setText(pickedCountry.getDialCode());
    updatePhoneHint(pickedCountry.getCode());
    updateContinueButton();
  }

  /**
   * An invalid email only shows the field error. A valid one clears it and starts the server
   * check.
   */
  @OnClick(R.id.continueBtn)
  void onClickContinue() {
    if (!TextUtil.validEmail(emailTIET.getText().toString())) {
      emailTIL.setError(getString(R.string.login_error_email));
    } else {
      emailTIL.setError(null);
      checkEmailAndContinue();
    }
  }

  @OnClick(R.id.countryCodePickerTV)
  void onClickCountryCodePicker() {
    toggleCountryPicker();
  }

  /**
   * Logs the click and opens the student terms URL in whatever app handles ACTION_VIEW.
   */
  @OnClick(R.id.termsAndConditionsTV)
  void onClickTermsAndCond(){
    AnalyticsTracker.getInstance(getActivity()).trackClickTermsAndConditions();

    Uri uri = Uri.parse(
        getString(R.string.terms_cond_url_student));
    startActivity(new Intent(Intent.ACTION_VIEW, uri));
  }

  /**
   * Sets the hint to the region's example mobile number in national format. It returns early for a
   * null region, and when the library has no example, as happens for an unknown region code.
   */
  private void updatePhoneHint(String countryCode) {
    if (phoneNumberTIET == null || countryCode == null) {
      return;
    }
    PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
    Phonenumber.PhoneNumber phoneNumber = phoneUtil.getExampleNumberForType(countryCode,
        PhoneNumberUtil.PhoneNumberType.MOBILE);
    if (phoneNumber == null) {
      return;
    }

    String phoneHint = phoneUtil.format(phoneNumber,
        PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
    phoneNumberTIET.setHint(phoneHint);
  }

  /**
   * Only GONE counts as closed, so VISIBLE and INVISIBLE both lead to closing.
   */
  private void toggleCountryPicker() {
    if (countryCodePickerContainer.getVisibility() == View.GONE) {
      showCountryPicker();
    } else {
      hideCountryPicker();
    }
  }

  private void hideCountryPicker() {
    countryCodePickerContainer.setVisibility(View.GONE);
    hideKeyboard(editTextSearch);
  }

  /**
   * Handles back in this order: close an open country picker; finish the activity for a social
   * sign-in; otherwise show the previous step for the sign-up type. For other types, a non-null
   * major leads back to the university step and a null one to the subject choice. It returns true
   * in every case.
   */
  public boolean onBackPressed() {
    if (countryCodePickerContainer.getVisibility() == View.VISIBLE) {
      countryCodePickerContainer.setVisibility(View.GONE);
      hideKeyboard(editTextSearch);
    } else {
      if (getActivity() != null) {
        if (getActivity() instanceof SignUpActivityNew && SignUpActivityNew.isSocialSignIn) {
          getActivity().finish();
        } else {
          if (signUpModel.getSignUpType().equals(SignUpModel.SignUpType.TUTOR)) {
            navigator.showLocationTutor(getActivity().getSupportFragmentManager(), signUpModel, true);
          } else if (signUpModel.getSignUpType().equals(SignUpModel.SignUpType.PROFESSIONAL)) {
            navigator.showOther(getActivity().getSupportFragmentManager(), signUpModel, true);
          } else {
            if (signUpModel.getMajor() != null) {
              navigator.showUniversity(getActivity().getSupportFragmentManager(), signUpModel, true);
            } else {
              navigator.showChooseSubject(getActivity().getSupportFragmentManager(), signUpModel, true);
            }
          }
        }
      }
    }
    return true;
  }

  /**
   * Shows progress and then checks the email on the server asynchronously. All further steps run
   * in the callback.
   */
  private void checkEmailAndContinue() {
    if (emailTIET.getText() == null) {
      return;
    }
    String email = emailTIET.getText().toString();
    showProgress();

    ApiService apiService = new ApiService(getActivity());
    Call<Void> checkForEmail = apiService.signUpApi().checkIfEmailAvailable(email);

          // On a network failure, progress is hidden and a connection message is shown.
          checkForEmail.enqueue(new Callback<Void>() {
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
              hideProgress();
              showSnackbarMessage(R.string.check_internet_connection);
            }

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
              // Responses are ignored when ActivityUtil.validFragment returns false for this
              // fragment.
              if (ActivityUtil.validFragment(EmailPassPhoneFragment.this)) {
                if (response.isSuccessful()) {
                  // formatPhoneInput returns true only when a number in + or 00 form was
                  // rewritten. The user then sees the wrong-format toast and must press continue
                  // again with the rewritten text.
                  if (!formatPhoneInput(phoneNumberTIET.getText().toString())) {
                    if("TUTOR".equals(signUpModel.getEducationalPreference())){
                      AnalyticsTracker.getInstance(getActivity()).trackTutorCompleteRegistration();
                    }
                    String countryCode = "";
                    if (selectedCountry != null) {
                      countryCode = selectedCountry.getDialCode();
                    } else {
                      countryCode = countryCodePickerTV.getText().toString();
                    }
                    SignUpActivityNew signUpActivityNew = ((SignUpActivityNew) getActivity());
                    if (signUpActivityNew != null) {

                      // Example: dial code +44 and field text 7400123456 give +447400123456.
                      // Progress stays shown on this path while the activity takes over.
                      signUpModel.setPhoneNumber(countryCode + phoneNumberTIET.getText().toString().trim());
                      signUpModel.setEmail(email);
                      signUpActivityNew.setSignUpModel(signUpModel);
                      AnalyticsTracker.getInstance(getActivity()).trackCompleteCreateAccount();

                      // The SMS code goes out first; the account is created once it is verified.
                      signUpActivityNew.sendSmsCode(signUpModel.getPhoneNumber());
                    }
                  } else {
                    hideProgress();
                    Toast.makeText(getActivity(), getString(R.string.wrong_phone_format), Toast.LENGTH_SHORT).show();
                  }
                } else {
                  // The error body is parsed as JSON and its message field is shown. A body that
                  // is not such JSON is only logged, and progress is hidden either way.
                  try {
                    if (response.errorBody() != null) {
                      JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                      Toast.makeText(getActivity(), jObjError.getString("message"), Toast.LENGTH_LONG).show();

                    } else {
                      Toast.makeText(getActivity(), getString(R.string.email_already_exists),
                              Toast.LENGTH_LONG).show();
                    }
                  } catch (JSONException e) {
                    e.printStackTrace();
                  }
                  hideProgress();
                }
              }
            }
          });
  }

  /**
   * Only input in international form, starting with + or 00, is reformatted for the selected
   * country. An empty result from TextUtil.formatPhoneNumber leaves the field alone and returns
   * false. The setText here also re-runs the phone watcher.
   */
  private boolean formatPhoneInput(String phoneNumber) {
    if (phoneNumber.startsWith("+") || phoneNumber.startsWith("00")) {
      String formattedPhone = TextUtil.formatPhoneNumber(selectedCountry.getCode(), phoneNumber);
      if (!formattedPhone.isEmpty()) {
        phoneNumberTIET.setText(formattedPhone);
        return true;
      }
    }
    return false;
  }

  /**
   * showProgress and hideProgress each create the helper lazily from the stub, so either may run
   * first. Clearing the label and making the button unclickable keeps a second request from
   * starting while one is pending.
   */
  private void showProgress() {
    if (progressBar == null) {
      progressBar = new ProgressBarHelper(stubEmail, ProgressBarHelper.ProgressColor.WHITE);
    }
    progressBar.show();
    showLoader();

    continueBtn.setText("");
    continueBtn.setClickable(false);
  }

  private void hideProgress() {
    if (progressBar == null) {
      progressBar = new ProgressBarHelper(stubEmail, ProgressBarHelper.ProgressColor.WHITE);
    }
    progressBar.hide();
    hideLoader();

    continueBtn.setText(R.string.continue_);
    continueBtn.setClickable(true);
  }

  /**
   * Enables continue only when both names are non-empty, the email passes TextUtil.validEmail, the
   * dial-code label is non-empty, a country is selected and the number is valid for it. Non-tutors
   * must also tick the terms box. A disabled button is dimmed to half opacity.
   */
  private void updateContinueButton(){
    if ("TUTOR".equals(signUpModel.getEducationalPreference())) {
      if (!firstNameTIET.getText().toString().equals("") && !lastNameTIET.getText().toString().equals("")
              && TextUtil.validEmail(emailTIET.getText().toString())
              && !countryCodePickerTV.getText().toString().isEmpty()
              && selectedCountry != null &&
              TextUtil.validPhoneNumber(selectedCountry.getCode(), phoneNumberTIET.getText().toString())) {


        if (!firstNameTIET.getText().toString().equals("") && !lastNameTIET.getText().toString().equals("")
                && TextUtil.validEmail(emailTIET.getText().toString())
                && !countryCodePickerTV.getText().toString().isEmpty()
                && selectedCountry != null &&
                TextUtil.validPhoneNumber(selectedCountry.getCode(), phoneNumberTIET.getText().toString()))

        {
          continueBtn.setEnabled(true);
          continueBtn.setAlpha(1);
        } else {
          continueBtn.setEnabled(false);
          continueBtn.setAlpha(0.5f);
        }

      } else {
        continueBtn.setEnabled(false);
        continueBtn.setAlpha(0.5f);
      }
    }
    else
    {
      if (!firstNameTIET.getText().toString().equals("") && !lastNameTIET.getText().toString().equals("")
              && TextUtil.validEmail(emailTIET.getText().toString())
              && !countryCodePickerTV.getText().toString().isEmpty()
              && selectedCountry != null &&
              TextUtil.validPhoneNumber(selectedCountry.getCode(), phoneNumberTIET.getText().toString())
              && termsAndCondCB.isChecked()) {


        if (!firstNameTIET.getText().toString().equals("") && !lastNameTIET.getText().toString().equals("")
                && TextUtil.validEmail(emailTIET.getText().toString())
                && !countryCodePickerTV.getText().toString().isEmpty()
                && selectedCountry != null &&
                TextUtil.validPhoneNumber(selectedCountry.getCode(), phoneNumberTIET.getText().toString())
                && termsAndCondCB.isChecked())

        {
          continueBtn.setEnabled(true);
          continueBtn.setAlpha(1);
        } else {
          continueBtn.setEnabled(false);
          continueBtn.setAlpha(0.5f);
        }

      } else {
        continueBtn.setEnabled(false);
        continueBtn.setAlpha(0.5f);
      }
    }
  }
}
