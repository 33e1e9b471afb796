/*
 * Lets the user change or confirm a phone number by proving ownership through Firebase phone
 * authentication, then sends the number and a fresh Firebase ID token to the app's server and
 * returns the number to the caller. Tapping the next button first validates the number and asks
 * for SMS access. The permission result then starts verification, and onCodeSent swaps the number
 * form for the code form. The same button then signs in with the typed or auto-filled code. The
 * field countryCode holds the two-letter region used for validation, while countryCodeTv shows the
 * dial code that is prefixed to the number sent. The button's enabled state is driven by text
 * watchers and by the country picker.
 */
package com.caldetro.caldetro.ui.settings.activity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.theme.LanguageHelper;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.sign_up.util.SmsReceiver;
import com.caldetro.caldetro.ui.util.KeyboardUtil;
import com.caldetro.caldetro.ui.util.LocationUtil;
import com.caldetro.caldetro.ui.util.TextUtil;
import com.caldetro.caldetro.ui.util.ToolbarUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePhoneNumberActivity extends AppCompatActivity {

    /**
     * Set by onCodeSent and paired with the typed code in verifyCode to build the credential.
     */
    private String verificationId;
    /**
     * Switches next() from "send a code" to "verify the code"; it only becomes true in onCodeSent.
     */
    private boolean codeSent;
    private FirebaseAuth auth;
    /**
     * Region code from the device location or the country picker, used by libphonenumber for
     * parsing. It is not the dial code shown in countryCodeTv.
     */
    private String countryCode;
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks verificationCallbacks;
    /**
     * Saved from onCodeSent along with the verification id.
     */
    private PhoneAuthProvider.ForceResendingToken resendToken;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.phone_number_layout)
    LinearLayout phoneNumberLayout;
    @BindView(R.id.country_code)
    TextView countryCodeTv;
    @BindView(R.id.phone_number)
    EditText phoneNumberEt;
    @BindView(R.id.code_layout)
    LinearLayout codeLayout;
    @BindView(R.id.pin_code)
    EditText pinCodeEt;
    @BindView(R.id.button_phone_number_next)
    Button phoneNumberDone;
    @BindView(R.id.progress_phone_number)
    ProgressBar phoneProgress;

    /**
     * Wraps the base context with ViewPump so that inflated views pass through its interceptors.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Start phone verification
     *
     * @param mPhoneNumber phone number to verify
     */
    public void startPhoneVerification(String mPhoneNumber) {
        // The 60-second timeout bounds SMS auto-retrieval, and results arrive on
        // verificationCallbacks. Those callbacks must already be built by
        // setupVerificationCallbacks in onCreate, or the builder gets null.
        PhoneAuthOptions.Builder optionsBuilder = PhoneAuthOptions.newBuilder(auth)
                .setPhoneNumber(mPhoneNumber)
                .setTimeout(60L, TimeUnit.SECONDS)
                .setActivity(this)
                .setCallbacks(verificationCallbacks);
        PhoneAuthProvider.verifyPhoneNumber(optionsBuilder.build());
    }

    /**
     * Bound to the button by the generated binding, which debounces taps.
     */
    @OnClick(R.id.button_phone_number_next)
    public void next() {
        if (!codeSent) {
            final String phoneNumber = phoneNumberEt.getText().toString();
            // This local holds the dial-code text and shadows the field. The validity check below
            // deliberately uses the region field this.countryCode instead.
            final String countryCode = countryCodeTv.getText().toString();
            if (!countryCode.isEmpty() && !phoneNumber.isEmpty() && TextUtil.validPhoneNumber(this.countryCode, phoneNumber)) {
                // If the number begins with "+" or "00" and can be reformatted, this tap only
                // rewrites the field. A later tap with the reformatted text goes on to send the
                // code.
                final boolean internationalApplied = applyInternationalPrefix(phoneNumber);
                if (!internationalApplied) {
                    // SMS access is asked first (request 123); its result starts listening for the
                    // code and sends it.
                    final String[] smsPermission = {Manifest.permission.RECEIVE_SMS};
                    if (ContextCompat.checkSelfPermission(this, smsPermission[0]) == PackageManager.PERMISSION_GRANTED) {
                        // When access is already granted, the result handler is called directly
                        // with a granted result, so both cases take the same path into
                        // listenForSmsCode and validateAndSendCode.
                        onRequestPermissionsResult(123, smsPermission, new int[]{PackageManager.PERMISSION_GRANTED});
                    } else {
                        ActivityCompat.requestPermissions(this, smsPermission, 123);
                    }
                }
            } else {
                Toast.makeText(ChangePhoneNumberActivity.this, getString(R.string.please_enter_a_valid_phone_number_with_a_valid_country_code), Toast.LENGTH_SHORT).show();
            }
        } else verifyCode();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language is applied before setContentView, so it is in place before the layout is
        // inflated.
        LanguageHelper.setLanguage(ChangePhoneNumberActivity.this, MainActivity.languageOverride);
        setContentView(R.layout.activity_change_phone_number);

        // Binding must come before setupToolbar, which reads the toolbar field.
        ButterKnife.bind(this);
        setupToolbar();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Creates auth and the callbacks before any path can call startPhoneVerification.
        setupVerificationCallbacks();

        // The region and the dial code come from separate lookups. Later, the region drives
        // validation and hints while the dial code prefixes the number sent.
        countryCode = LocationUtil.getCountryCode(this);
        countryCodeTv.setText(LocationUtil.getDialCode(this));

        showExampleNumberHint(countryCode);

        setupTextWatchers();
    }

    /**
     * Picking a country updates the dial code, region and hint. It then re-checks the current
     * number against the new region itself, because the number watcher only runs when the number
     * text changes.
     */
    @OnClick(R.id.country_code)
    public void viewCountryCodes() {
        final com.mukesh.countrypicker.CountryPicker.Builder picker = new com.mukesh.countrypicker.CountryPicker.Builder();
        picker.with(ChangePhoneNumberActivity.this);
        picker.listener(country -> {
            countryCodeTv.setText(country.getDialCode());
            countryCode = country.getCode();
            showExampleNumberHint(countryCode);
            if (isValidPhoneNumber(phoneNumberEt.getText().toString(), countryCode)) {
                phoneNumberDone.setEnabled(true);
                phoneNumberDone.setAlpha(1f);
            } else {
                phoneNumberDone.setEnabled(false);
                phoneNumberDone.setAlpha(.5f);
            }
        });
        picker.build().showDialog(ChangePhoneNumberActivity.this);
    }

    /**
     * Parses the number with the region as its default country and asks libphonenumber whether it
     * is a valid number. A parse failure, such as text that is not a number, is logged and yields
     * false.
     */
    private boolean isValidPhoneNumber(String phoneNumber, String regionCode) {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        try {
            Phonenumber.PhoneNumber number = phoneUtil.parse(phoneNumber, regionCode);
            return phoneUtil.isValidNumber(number);
        } catch (NumberParseException e) {
            System.err.println("NumberParseException was thrown: " + e.toString());
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow acts like the back button.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Denying SMS access only skips automatic code filling; verification is still started
        // below either way.
        if (requestCode == 123 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            listenForSmsCode();
        }
        validateAndSendCode();
    }

    private void setupVerificationCallbacks() {
        auth = FirebaseAuth.getInstance();
        verificationCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                final String phoneNumber = countryCodeTv.getText().toString() + phoneNumberEt.getText().toString();
                signInWithCredential(credential, phoneNumber);
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                // Only invalid-number and too-many-requests failures are recorded.
                if (e instanceof FirebaseAuthInvalidCredentialsException) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                } else if (e instanceof FirebaseTooManyRequestsException) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                // Every failure hides the spinner and shows the same generic toast; only the
                // logging differs by type.
                phoneProgress.setVisibility(View.GONE);
                Toast.makeText(ChangePhoneNumberActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
                // The outer field is assigned explicitly because the parameter shadows it.
                ChangePhoneNumberActivity.this.verificationId = verificationId;
                resendToken = token;
                pinCodeEt.requestFocus();
                phoneProgress.setVisibility(View.GONE);
                // From now on next() verifies instead of sending.
                codeSent = true;
                // Locking the number field keeps the number that is sent to the server the same as
                // the one the code was sent to.
                phoneNumberEt.setEnabled(false);
                phoneNumberEt.setFocusable(false);
                // Stays disabled until the code watcher sees exactly six characters.
                phoneNumberDone.setEnabled(false);
                phoneNumberDone.setAlpha(.5f);

                Animation smsCodeAnimationDisappear = AnimationUtils.loadAnimation(ChangePhoneNumberActivity.this, R.anim.animation_signup_disappear);
                Animation smsCodeAnimationAppear = AnimationUtils.loadAnimation(ChangePhoneNumberActivity.this, R.anim.animation_signup_appear);
                // Fades the number form out while the code form is made visible and animated in.
                phoneNumberLayout.startAnimation(smsCodeAnimationDisappear);
                codeLayout.setVisibility(View.VISIBLE);
                codeLayout.startAnimation(smsCodeAnimationAppear);
            }
        };
    }

    private void setupToolbar() {
        final Intent intent = getIntent();
        setSupportActionBar(toolbar);
        // If the extra is present and true, the title is "validate"; if it is present but false,
        // the title is left unchanged; if it is absent, the title is "change".
        if (intent.hasExtra("EXTRA_MESSAGE")) {
            if (intent.getBooleanExtra("EXTRA_MESSAGE", false)) {
                setTitle(getString(R.string.validate_phone_number));
            }
        } else {
            setTitle(getString(R.string.change_phone_number));
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            final Drawable backArrow = ContextCompat.getDrawable(ChangePhoneNumberActivity.this, R.drawable.ic_arrow_back);
            if (backArrow != null) {
                // Tints the back arrow black before it is installed as the up indicator.
                backArrow.setColorFilter(ContextCompat.getColor(ChangePhoneNumberActivity.this, R.color.black), PorterDuff.Mode.SRC_IN);
            }
            getSupportActionBar().setHomeAsUpIndicator(backArrow);
        }
        ToolbarUtil.tintToolbarBack(ChangePhoneNumberActivity.this, getSupportActionBar(), R.color.black);
    }

    private void validateAndSendCode() {
        final String countryCode = countryCodeTv.getText().toString();
        final String phoneNumber = phoneNumberEt.getText().toString();

        // Validates with the region field and sends the dial-code text joined to the number. For
        // example, "+33" and "612345678" give "+33612345678". The spinner shown here is hidden by
        // the verification callbacks or on sign-in failure.
        if (isValidPhoneNumber(phoneNumber, this.countryCode)) {
            phoneProgress.setVisibility(View.VISIBLE);
            startPhoneVerification(countryCode + phoneNumber);
        } else {
            Toast.makeText(this, R.string.invalid_phone_number, Toast.LENGTH_SHORT).show();
        }
    }

    private void setupTextWatchers() {
        pinCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only when the code is exactly six characters long; any
                // other length disables it.
                if (s.length() == 6) {
                    phoneNumberDone.setEnabled(true);
                    phoneNumberDone.setAlpha(1f);
                } else {
                    phoneNumberDone.setEnabled(false);
                    phoneNumberDone.setAlpha(.5f);
                }
            }
        });
        phoneNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text disables the button; otherwise it follows the libphonenumber validity
                // check for the current region.
                if (s.length() > 0) {
                    if (isValidPhoneNumber(s.toString(), countryCode)) {
                        phoneNumberDone.setEnabled(true);
                        phoneNumberDone.setAlpha(1f);
                    } else {
                        phoneNumberDone.setEnabled(false);
                        phoneNumberDone.setAlpha(.5f);
                    }
                } else {
                    phoneNumberDone.setEnabled(false);
                    phoneNumberDone.setAlpha(.5f);
                }
            }
        });
        // On the keyboard action, the keyboard is hidden and a "+" or "00" prefix is reformatted.
        // Returning false leaves the default action handling in place.
        phoneNumberEt.setOnEditorActionListener((v, actionId, event) -> {
            KeyboardUtil.hideKeyboard(ChangePhoneNumberActivity.this, phoneNumberEt);
            applyInternationalPrefix(phoneNumberEt.getText().toString());
            return false;
        });
    }

    /**
     * Only reached when codeSent is true, so verificationId has been set by onCodeSent.
     */
    private void verifyCode() {
        phoneProgress.setVisibility(View.VISIBLE);
        KeyboardUtil.hideKeyboard(this);
        final String phoneNumber = countryCodeTv.getText().toString() + phoneNumberEt.getText().toString();
        final String code = pinCodeEt.getText().toString();
        final PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, code);
        signInWithCredential(credential, phoneNumber);
    }

    /**
     * Posts the number and Firebase token to the server. A successful reply with a body returns
     * the number as the result data, with RESULT_OK, and closes the screen. A failed reply records
     * the error body and shows its "message" or a generic error. A network failure records the
     * throwable and shows its message.
     */
    private void verifyPhoneNumberWithServer(String token, final String phoneNumber) {
        final ApiService apiService = new ApiService(this);
        apiService.signUpApi().verifyPhoneNumberWithToken(phoneNumber, token).enqueue(new Callback<HashMap<String, String>>() {
            @Override
            public void onResponse(Call<HashMap<String, String>> call, Response<HashMap<String, String>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    final Intent returnIntent = new Intent();
                    // The caller receives the full number, dial code included, as the intent's
                    // data Uri.
                    returnIntent.setData(Uri.parse(phoneNumber));
                    setResult(RESULT_OK, returnIntent);
                    Toast.makeText(ChangePhoneNumberActivity.this, R.string.phone_successfully_validated, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    try {
                        // the error body can only be read once
                        final String errorBody = response.errorBody() != null ? response.errorBody().string() : null;
                        FirebaseCrashlytics.getInstance().recordException(new Throwable(errorBody));
                        try {
                            if (errorBody != null) {
                                // Expects a JSON object with a "message" key. Bad JSON or a
                                // missing key is caught and a generic error toast appears.
                                final JSONObject body = new JSONObject(errorBody);
                                Toast.makeText(ChangePhoneNumberActivity.this, body.getString("message"), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(ChangePhoneNumberActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            phoneProgress.setVisibility(View.GONE);
                            Toast.makeText(ChangePhoneNumberActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<HashMap<String, String>> call, Throwable t) {
                FirebaseCrashlytics.getInstance().recordException(t);
                Toast.makeText(ChangePhoneNumberActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Only numbers starting with "+" or "00" are handed to TextUtil.formatPhoneNumber with the
     * current region. An empty result leaves the field unchanged and returns false. True means the
     * field text was replaced, which also re-runs the number watcher.
     */
    private boolean applyInternationalPrefix(String phoneNumber) {
        if (phoneNumber.startsWith("+") || phoneNumber.startsWith("00")) {
            final String correctedNumber = TextUtil.formatPhoneNumber(this.countryCode, phoneNumber);
            if (!correctedNumber.isEmpty()) {
                phoneNumberEt.setText(correctedNumber);
                return true;
            }
        }
        return false;
    }

    /**
     * Shows libphonenumber's example mobile number for the region, in national format, as the
     * hint. It does nothing if the view is not bound, the region is null, or no example exists for
     * the region.
     */
    private void showExampleNumberHint(String regionCode) {
        if (phoneNumberEt != null && regionCode != null) {
            final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            final Phonenumber.PhoneNumber number = phoneUtil.getExampleNumberForType(regionCode, PhoneNumberUtil.PhoneNumberType.MOBILE);
            if (number != null) {
                final String formattedNumber = phoneUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
                phoneNumberEt.setHint(formattedNumber);
            }
        }
    }

    /**
     * When SmsReceiver reports a code, the code fills the pin field and the button is clicked.
     * Because codeSent is already true, that click verifies the code through next().
     */
    private void listenForSmsCode() {
        SmsReceiver.setListener(code -> {
            pinCodeEt.setText(code);
            phoneNumberDone.performClick();
        });
    }

    /**
     * Signs in with the phone credential, and on success forces a refresh of the user's ID token
     * before calling the server. The completion listener is tied to this activity. A failed
     * sign-in records the exception, hides the spinner and shows an error toast.
     */
    private void signInWithCredential(PhoneAuthCredential credential, final String phoneNumber) {
        auth.signInWithCredential(credential)
                .addOnCompleteListener(ChangePhoneNumberActivity.this, task -> {
                    if (task.isSuccessful()) {
                        //successful sign in
                        final FirebaseUser user = task.getResult().getUser();
                        if (user != null && task.isSuccessful()) {
                            user.getIdToken(true).addOnSuccessListener(result -> { //Get firebase token
                                final String firebaseToken = result.getToken();
                                verifyPhoneNumberWithServer(firebaseToken, phoneNumber);
                            });

                        } else {
                            //unsuccessful sign in
                            FirebaseCrashlytics.getInstance().recordException(task.getException());
                        }
                    } else {
                        FirebaseCrashlytics.getInstance().recordException(task.getException());
                        phoneProgress.setVisibility(View.GONE);
                        Toast.makeText(ChangePhoneNumberActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                    }
                });
    }
}
