/*
 * Runs the email-and-password sign-in screen. A shared text watcher re-evaluates the login button
 * after every edit, focus changes show or clear field errors, and either Enter on the password
 * field or the button calls login(). login() blocks the button and the forgot-password link behind
 * a progress indicator and sends the trimmed email and password to LoginService. On success it
 * reports the cached student's profile to Adjust, marks the intro as shown and replaces the whole
 * task with MainActivity; on failure it unblocks the controls and shows the error text. A separate
 * dialog sends a forgot-password request through ApiService.
 */
package com.caldetro.caldetro.ui.onboarder;

import com.thekhaeng.pushdownanim.PushDownAnim;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.api.service.LoginService;
import com.caldetro.caldetro.api.service.StudentRepository;
import com.caldetro.caldetro.theme.LanguageHelper;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.base.BaseActivity;
import com.caldetro.caldetro.ui.util.KeyboardUtil;
import com.caldetro.caldetro.ui.util.ProgressBarHelper;
import com.caldetro.caldetro.ui.util.TextUtil;


import java.util.Objects;
import java.util.regex.Pattern;

/**
 * Sign-in screen. The login button stays disabled until the email matches emailPattern and the
 * password has at least 7 characters. Submitting shows progress, calls LoginService.login and, on
 * success, opens MainActivity as the only activity left.
 */
public class SigninActivityNew extends BaseActivity {

    /**
     * Created on first use by whichever of showProgress or hideProgress runs first; both build it
     * the same way from the stub.
     */
    private ProgressBarHelper progressBarHelper;

    @BindView(R.id.login_toolbar) Toolbar toolbar;

    @BindView(R.id.login_til_email) TextInputLayout tilEmail;

    @BindView(R.id.login_et_email) TextInputEditText etEmail;

    @BindView(R.id.login_til_password) TextInputLayout tilPassword;

    @BindView(R.id.login_et_password) TextInputEditText etPassword;

    @BindView(R.id.btn_login) MaterialButton btnLogIn;

    @BindView(R.id.stub_login) ViewStub stub;

    @BindView(R.id.login_forgot_password) TextView tvForgotPass;

    @BindView(R.id.login_image_pass) ImageView imagePass;

    private Pattern emailPattern = Pattern.compile("^[a-zA-Z0-9#_~!$&'\\-()*+,;=:.\"(),:;<>@\\[\\]\\\\]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*$");

    /**
     * Built in onCreate with this activity; login() relies on it being set before any Enter press
     * or button click.
     */
    private LoginService authService;

    /**
     * Drives only the button state; the focus and Enter checks use TextUtil.validEmail instead, so
     * changing this pattern does not change the field error messages.
     */
    public boolean isValidEmail(String email) {
        return emailPattern.matcher(email).matches();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    /**
     * Runs from onCreate and after every edit in either field. All three conditions must hold:
     * pattern match, non-empty password and length of at least 7. For example, a valid email with
     * a 6-character password leaves the button disabled with the blue_ribbon_401 colour.
     */
    private void updateLoginButton() {
        if ((isValidEmail(etEmail.getText().toString())) && !etPassword.getText().toString().isEmpty() &&  (etPassword.getText().toString().length() >= 7)) {
            btnLogIn.setEnabled(true);
            btnLogIn.setBackgroundColor(ContextCompat.getColor(this, R.color.blue_ribbon));
        }
        else {
                btnLogIn.setEnabled(false);
                btnLogIn.setBackgroundColor(ContextCompat.getColor(this, R.color.blue_ribbon_401));
            }
    }

    /**
     * MainActivity.guestMode is read at this point, so login() clears it before calling here and
     * the EXPLORE extra carries false.
     */
    private void goToMain() {

        // Records INTRO_SHOWN in the default preferences before leaving this screen.
        setIntroShown();

        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("EXPLORE", MainActivity.guestMode);
        startActivity(intent);

        // MainActivity is started first so the task still has an activity after everything else is
        // finished.
        finishAffinity(); // Closes all the activities on the back stack, this one inclusive.
    }

    private void setIntroShown() {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean("INTRO_SHOWN", true);
        // apply queues the write and returns at once, so goToMain does not wait on storage.
        editor.apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Guarded to Android M and later; older versions keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.getWindow().setStatusBarColor(-1);
            this.getWindow().getDecorView().setSystemUiVisibility(8192);
        }
        // Adds the press-down animation to the login button.
        PushDownAnim.setPushDownAnimTo(this.btnLogIn);

        LanguageHelper.setLanguage(this, MainActivity.languageOverride);

        setSupportActionBar(this.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setElevation(0.0F);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // The navigation icon only exists because home-as-up was enabled above; requireNonNull
            // makes a missing icon fail here instead of at a later use.
            Objects.requireNonNull(this.toolbar.getNavigationIcon()).setColorFilter(this.getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        }

        // The service is created before the listeners because Enter can call login at once;
        // updateLoginButton runs last so the button matches any text already in the fields.
        authService = new LoginService(this);
        setupListeners();
        updateLoginButton();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // While a request runs, showProgress makes the button unclickable. The up arrow is
        // consumed here in that state, so the user cannot leave mid-request; any other case goes
        // to the default handling.
        if (item.getItemId() == android.R.id.home) {
            if (!btnLogIn.isClickable()) return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupListeners() {
        // A single watcher is shared by both fields; only afterTextChanged does anything.
        TextWatcher afterTextChangedListener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                // ignore
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // ignore
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButton();
            }
        };

        etEmail.addTextChangedListener(afterTextChangedListener);
        etPassword.addTextChangedListener(afterTextChangedListener);

        // On losing focus the email is checked with TextUtil.validEmail and the error is set or
        // cleared; on gaining focus the soft keyboard is requested.
        etEmail.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus != true) {
                if (!TextUtil.validEmail(etEmail.getText().toString())) {
                    tilEmail.setError(getString(R.string.login_error_email));
                } else {
                    tilEmail.setError(null);
                }
            } else {
                showKeyboard(etEmail);
            }
        });
        etPassword.setOnFocusChangeListener((v, aBoolean) -> {
            if (!aBoolean) {
                // length() counts the field's characters directly; the limit of 7 matches the
                // button rule.
                if (etPassword.length() < 7) {
                    tilPassword.setError(getString(R.string.login_error_password));
                } else {
                    tilPassword.setError(null);
                }
            } else {
                showKeyboard(etPassword);
            }
        });
        // Both checks run before the decision, so both fields can show errors at once. Returning
        // false leaves the Enter key to the field's default handling.
        etPassword.setOnKeyListener((view, i, keyEvent) -> {
            // Only react once per Enter press, not on both key down and key up
            if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {

                boolean error = false;
                if ((etPassword.getText().toString().length() < 7)) {
                    tilPassword.setError(getString(R.string.login_error_password));
                    error = true;
                }

                if ((!TextUtil.validEmail(etEmail.getText().toString()))) {
                    tilEmail.setError(getString(R.string.login_error_email));
                    error = true;
                }
                // Calls the same entry point as the button but does not consult the button's
                // enabled state, only the two checks above.
                if (!error) {
                    onClickLogin();
                    hideKeyboard(etPassword);
                }
            }
            return false;
        });
    }

    /**
     * Toggles clickable rather than enabled, so the button keeps the colour updateLoginButton gave
     * it; onOptionsItemSelected reads this flag to block the up arrow.
     */
    private void showProgress() {
        if (progressBarHelper == null)
            progressBarHelper = new ProgressBarHelper(stub, ProgressBarHelper.ProgressColor.WHITE);
        progressBarHelper.show();
        btnLogIn.setText("");
        btnLogIn.setClickable(false);
        tvForgotPass.setClickable(false);
    }

    private void hideProgress() {
        if (progressBarHelper == null)
            progressBarHelper = new ProgressBarHelper(stub, ProgressBarHelper.ProgressColor.WHITE);
        progressBarHelper.hide();
        // Restores the label that showProgress cleared.
        btnLogIn.setText(R.string.continue_);
        btnLogIn.setClickable(true);
        tvForgotPass.setClickable(true);
    }

    /**
     * The email is trimmed but the password is sent exactly as typed.
     */
    private void login() {
        showProgress();
        String email = etEmail.getText().toString();
        String password = etPassword.getText().toString();
        authService.login(email.trim(), password, new LoginService.LoginListener() {
            @Override
            public void onSuccess(String response) {
                hideProgress();
                // Must precede goToMain, which copies guestMode into the EXPLORE extra for
                // MainActivity.
                MainActivity.guestMode = false;
                AdjustEvent event = new AdjustEvent("ADJUST_EVENT_TOKEN");
                // Profile values come from the cached student. If it has no Person, the event is
                // still tracked, with no parameters.
                Student student = new StudentRepository(SigninActivityNew.this).getCachedStudent();
                if (student.getPerson() != null) {
                    Person person = student.getPerson();
                    event.addCallbackParameter("First_name", person.getFirstName());
                    event.addCallbackParameter("Last_name", person.getLastName());
                    event.addCallbackParameter("Date_Of_Birth", person.getDateOfBirth());
                    event.addCallbackParameter("Curriculum", person.getCurriculum());
                    event.addCallbackParameter("Email", person.getEmail());
                    event.addCallbackParameter("University", person.getAttendedUniversity());
                    event.addCallbackParameter("Educational_Preference", person.getEducationalPreference());
                    event.addCallbackParameter("Major", person.getMajor());
                    event.addCallbackParameter("Preferred_Location", person.getPreferredLocation());
                    event.addCallbackParameter("Phone_Number", person.getPhoneNumber());
                    // The same eleven keys are added again below as partner parameters.
                    event.addCallbackParameter("Is_Tutor", String.valueOf(person.isTutor()));

                    event.addPartnerParameter("First_name", person.getFirstName());
                    event.addPartnerParameter("Last_name", person.getLastName());
                    event.addPartnerParameter("Date_Of_Birth", person.getDateOfBirth());
                    event.addPartnerParameter("Curriculum", person.getCurriculum());
                    event.addPartnerParameter("Email", person.getEmail());
                    event.addPartnerParameter("University", person.getAttendedUniversity());
                    event.addPartnerParameter("Educational_Preference", person.getEducationalPreference());
                    event.addPartnerParameter("Major", person.getMajor());
                    event.addPartnerParameter("Preferred_Location", person.getPreferredLocation());
                    event.addPartnerParameter("Phone_Number", person.getPhoneNumber());
                    event.addPartnerParameter("Is_Tutor", String.valueOf(person.isTutor()));

                }
                // Tracked whether or not parameters were added.
                Adjust.trackEvent(event);



                KeyboardUtil.hideKeyboard(SigninActivityNew.this, etPassword);
                goToMain();

            }

            @Override
            public void onFailure(String error) {
                // Controls are unblocked first, then the error text is shown and the keyboard
                // reopens on the email field for another attempt.
                hideProgress();
                Toast.makeText(SigninActivityNew.this, error , Toast.LENGTH_SHORT).show();
                KeyboardUtil.showKeyboard(SigninActivityNew.this, etEmail);
            }
        });
    }


    /**
     * Tapping anywhere in the container focuses the field, which triggers the focus listener's
     * keyboard request.
     */
    @OnClick(R.id.login_email_container)
    void onClickEmailContainer() {
        etEmail.requestFocus();
    }

    @OnClick(R.id.login_password_container)
    void onClickPasswordContainer() {
        etPassword.requestFocus();
    }

    @OnClick(R.id.btn_login)
    void onClickLogin() {
            login();
    }

    /**
     * If the input service is unavailable, nothing happens.
     */
    private void showKeyboard(EditText editText) {
        InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (keyboard != null)
            keyboard.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 with RESULT_OK passes success back to the caller and closes this
        // screen; any other result is ignored.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @OnClick(R.id.login_image_pass)
    void onClickPassVisible() {
        // HideReturnsTransformationMethod means the text is currently visible, so this branch
        // masks it and shows the slashed eye; otherwise the text is revealed. The == comparison
        // works because getInstance returns a shared instance.
        if (etPassword.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
            imagePass.setImageResource(R.drawable.ic_eye_slash_solid);
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            imagePass.setImageDrawable(getResources().getDrawable(R.drawable.ic_eye_solid));
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // Locate cursor of text in Edit text box at the end of text instead of beginnings first place
        etPassword.setSelection(etPassword.length());
    }



    /**
     * Each tap builds a new dialog, pre-filled with the trimmed login email when one is entered.
     */
    @OnClick(R.id.login_forgot_password)
    void onClickForgotPass() {
        // Create custom dialog object
        Dialog dialog = new Dialog(SigninActivityNew.this);
        // Set the dialog layout
        dialog.setContentView(R.layout.dialog_request_input_new);
        // Transparent dialog background
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        RelativeLayout cont = dialog.findViewById(R.id.continueLayout);
        TextView titleTv = dialog.findViewById(R.id.titleTv);
        TextView addTv = dialog.findViewById(R.id.addTv);
        TextView skipTv = dialog.findViewById(R.id.cancelTv);
        EditText inputEt = dialog.findViewById(R.id.inputEt);
        titleTv.setText(R.string.enter_email);
        inputEt.setHint(R.string.email);

        if (!etEmail.getText().toString().trim().isEmpty()) {
            inputEt.setText(etEmail.getText().toString().trim());
            // Locate cursor of text in Edit text box at the end of text instead of beginning
            inputEt.setSelection(inputEt.length());
        }

        inputEt.setInputType(InputType.TYPE_CLASS_TEXT);
        addTv.setText(android.R.string.ok);
        addTv.setAllCaps(true);
        // Invalid input shows a toast and keeps the dialog open. Valid input sends the email as
        // typed, untrimmed, and dismisses at once without waiting; ForgotPasswordCallback handles
        // the response.
        addTv.setOnClickListener(view -> {
            if (!TextUtil.validEmail(inputEt.getText().toString())) {
                Toast.makeText(this.getApplicationContext(),
                        R.string.login_error_email, Toast.LENGTH_SHORT).show();
            } else {
                KeyboardUtil.hideKeyboard(this, inputEt);
                // Send forgot password API request.
                new ApiService(this)
                        .forgotPasswordApi()
                        .forgotPassword(inputEt.getText().toString())
                        .enqueue(new ForgotPasswordCallback(this, this));
                dialog.dismiss();
            }
        });

        // Cancel only hides the keyboard and closes the dialog.
        skipTv.setOnClickListener(view -> {
            KeyboardUtil.hideKeyboard(this, inputEt);
            dialog.dismiss();
        });
        // The keyboard request below is posted to the input's queue so it runs after the dialog
        // has been shown and attached.
        dialog.show();

        // Open Soft Keyboard immediately
        inputEt.post(() -> KeyboardUtil.showKeyboard(this, inputEt));
    }
}
