/*
 * Signs a user in by email and password, by Facebook or by Google, and then either opens the home
 * screen or returns to the screen that sent a guest here. Two text watchers keep the emailValid
 * and passwordValid flags current, and the sign-in button is enabled only while both hold. Email
 * sign-in goes through LoginService. Both social providers end in authorizeSocialLogin, which
 * sends the provider token to the backend, stores the session from the returned JWT, loads the
 * profile and tutor flags, and on a 401 opens sign-up prefilled with the social data. The static
 * MainActivity.guestMode and MainActivity.pendingAction decide where control goes after a
 * successful sign-in.
 */
package com.caldetro.caldetro.ui.signupnew.signin;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.auth0.android.jwt.JWT;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.analytics.AppAnalytics;
import com.caldetro.caldetro.analytics.util.AnalyticsInitializer;
import com.caldetro.caldetro.api.model.AccountPreference;
import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.api.model.SignUpModel;
import com.caldetro.caldetro.api.model.SocialAuthorization;
import com.caldetro.caldetro.api.model.SocialLoginModel;
import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.api.model.TutorStatusWithMessage;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.api.service.LoginService;
import com.caldetro.caldetro.api.service.StudentRepository;
import com.caldetro.caldetro.api.service.callback.ApiCallback;
import com.caldetro.caldetro.preferences.SwitchTutorPreferences;
import com.caldetro.caldetro.session.SessionManager;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.signupnew.SignUpActivityNew;
import com.caldetro.caldetro.ui.util.KeyboardUtil;
import com.caldetro.caldetro.util.PushTokenManager;
import com.caldetro.caldetro.theme.LanguageHelper;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignInActivity extends AppCompatActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.createAccountTV)
    TextView createAccountTV;
    @BindView(R.id.emailET)
    TextInputEditText emailET;
    @BindView(R.id.emailTIL)
    TextInputLayout emailTIL;
    @BindView(R.id.facebookRL)
    RelativeLayout facebookRL;
    @BindView(R.id.fbLoginBtn)
    LoginButton fbLoginBtn;
    @BindView(R.id.forgotPasswordTV)
    TextView forgotPasswordTV;
    @BindView(R.id.googleRL)
    RelativeLayout googleRL;
    @BindView(R.id.googleSignInBtn)
    SignInButton googleSignInBtn;
    @BindView(R.id.loaderFL)
    FrameLayout loaderFL;
    @BindView(R.id.passwordET)
    TextInputEditText passwordET;
    @BindView(R.id.passwordTIL)
    TextInputLayout passwordTIL;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.signInBtn)
    Button signInBtn;
    /**
     * Only the text watchers in setupInputValidation change these flags, and each change is
     * followed by updateSignInButtonState, so the button tracks the latest edit of either field.
     */
    boolean emailValid = false, passwordValid = false;
    private Pattern emailPattern = Pattern.compile("^[a-zA-Z0-9#_~!$&'\\-()*+,;=:.\"(),:;<>@\\[\\]\\\\]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*$");
    /**
     * Created in onCreate and used only when the sign-in button is clicked.
     */
    private LoginService authService;

    /**
     * Every activity result must be passed to this manager, otherwise the Facebook login result
     * never reaches the callback registered in setupFacebookLogin.
     */
    private CallbackManager callbackManager;
    private GoogleSignInClient googleSignInClient;
    /**
     * Lets onActivityResult recognise the Google result. Both sign-up launches use 300 instead,
     * and onActivityResult does not handle that code.
     */
    private int googleSignInRequestCode = 345;

    /**
     * For example, a valid email with a four-character password leaves the button disabled at half
     * opacity. Both checks must pass before it becomes fully opaque and clickable.
     */
    private void updateSignInButtonState() {
        if (emailValid && passwordValid) {
            signInBtn.setEnabled(true);

            signInBtn.setAlpha(1F);
        } else {
            signInBtn.setEnabled(false);
            signInBtn.setAlpha(.5F);
        }
    }

    /**
     * Callers set MainActivity.guestMode to false before calling this, so handleBackPress takes
     * its non-guest branch and finishes the activity, because pendingAction is non-empty at that
     * point.
     */
    private void backToCalendarPayment() {
        handleBackPress();
    }

    /**
     * Reached the same way as backToCalendarPayment, from the GROUPSESSIONDETAILS pending action.
     */
    private void backToGroupSessionDetails() {
        handleBackPress();
    }

    private void hideLoader() {
        loaderFL.setVisibility(View.GONE);
    }

    /**
     * Uses the platform back behaviour directly rather than handleBackPress.
     */
    @OnClick(R.id.back)
    void OnClickBack() {
        onBackPressed();
    }

    /**
     * Records the email method, then opens sign-up and forwards the promo code only when it is
     * non-empty.
     */
    @OnClick(R.id.createAccountTV)
    void OnClickCreateOne() {
        AppAnalytics.getInstance(this).trackSignInMethod("EMAIL");
        Intent intent = new Intent(this, SignUpActivityNew.class);
        if (promoCode != null && !promoCode.isEmpty())
            intent.putExtra("PROMO_CODE", promoCode);
        startActivityForResult(intent, 300);
    }

    /**
     * Forwards the tap to the SDK LoginButton. The outcome arrives through callbackManager in
     * onActivityResult and then in the callback set up in setupFacebookLogin.
     */
    @OnClick(R.id.facebookRL)
    void OnClickFacebook() {
        AppAnalytics.getInstance(this).trackSignInMethod("FACEBOOK");
        fbLoginBtn.performClick();
    }

    /**
     * Prefills the reset screen with the typed email only when it is non-empty and has passed
     * validation. A half-typed address is not passed on.
     */
    @OnClick(R.id.forgotPasswordTV)
    void OnClickForgotPassword() {
        Intent intent = new Intent(this, ForgotPasswordActivity.class);
        if (!emailET.getText().toString().equals("") && emailValid) {
            intent.putExtra("EMAIL", emailET.getText().toString());
        }
        startActivity(intent);
    }

    /**
     * The chosen account comes back through onActivityResult under googleSignInRequestCode and is
     * handled by handleGoogleSignInResult.
     */
    @OnClick(R.id.googleRL)
    void OnClickGoogle() {
        AppAnalytics.getInstance(this).trackSignInMethod("GOOGLE");
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, googleSignInRequestCode);
    }

    /**
     * Shows the progress state, hides the keyboard and hands both fields to LoginService. On
     * failure the button reads "Sign In" again, the server message is shown and focus returns to
     * the email field.
     */
    @OnClick(R.id.signInBtn)
    void OnClickSignIn() {
        showSigningInState();
        KeyboardUtil.hideKeyboard(this);
        authService.login(emailET.getText().toString(), passwordET.getText().toString(), new LoginService.LoginListener() {
            @Override
            public void onSuccess(String message) {
                AdjustEvent adjustEvent = new AdjustEvent("YOUR_ADJUST_EVENT_TOKEN");
                StudentRepository studentRepository = new StudentRepository(SignInActivity.this);
                Student student = studentRepository.getCachedStudent();
                // When the cached student has no person, the event is still tracked, only without
                // the profile parameters.
                if (student.getPerson() != null) {
                    Person person = student.getPerson();
                    // The same eleven profile fields are attached twice, once as callback
                    // parameters and once as partner parameters, under identical keys.
                    adjustEvent.addCallbackParameter("First_name", person.getFirstName());
                    adjustEvent.addCallbackParameter("Last_name", person.getLastName());
                    adjustEvent.addCallbackParameter("Date_Of_Birth", person.getDateOfBirth());
                    adjustEvent.addCallbackParameter("Curriculum", person.getCurriculum());
                    adjustEvent.addCallbackParameter("Email", person.getEmail());
                    adjustEvent.addCallbackParameter("University", person.getAttendedUniversity());
                    adjustEvent.addCallbackParameter("Educational_Preference", person.getEducationalPreference());
                    adjustEvent.addCallbackParameter("Major", person.getMajor());
                    adjustEvent.addCallbackParameter("Preferred_Location", person.getPreferredLocation());
                    adjustEvent.addCallbackParameter("Phone_Number", person.getPhoneNumber());
                    adjustEvent.addCallbackParameter("Is_Tutor", String.valueOf(person.isTutor()));
                    adjustEvent.addPartnerParameter("First_name", person.getFirstName());
                    adjustEvent.addPartnerParameter("Last_name", person.getLastName());
                    adjustEvent.addPartnerParameter("Date_Of_Birth", person.getDateOfBirth());
                    adjustEvent.addPartnerParameter("Curriculum", person.getCurriculum());
                    adjustEvent.addPartnerParameter("Email", person.getEmail());
                    adjustEvent.addPartnerParameter("University", person.getAttendedUniversity());
                    adjustEvent.addPartnerParameter("Educational_Preference", person.getEducationalPreference());
                    adjustEvent.addPartnerParameter("Major", person.getMajor());
                    adjustEvent.addPartnerParameter("Preferred_Location", person.getPreferredLocation());
                    adjustEvent.addPartnerParameter("Phone_Number", person.getPhoneNumber());
                    adjustEvent.addPartnerParameter("Is_Tutor", String.valueOf(person.isTutor()));
                }
                Adjust.trackEvent(adjustEvent);
                // A guest who started from group session details or calendar payment is sent back
                // to that screen with guest mode cleared. With any other pending action in guest
                // mode neither branch runs, and the activity stays open.
                if (MainActivity.guestMode) {
                    if (MainActivity.pendingAction.equals("GROUPSESSIONDETAILS")) {
                        MainActivity.guestMode = false;
                        backToGroupSessionDetails();
                    } else if (MainActivity.pendingAction.equals("CALENDARTOPAYMENT")) {
                        MainActivity.guestMode = false;
                        backToCalendarPayment();
                    }
                } else {
                    navigateToHome();
                }
            }

            @Override
            public void onFailure(String message) {
                resetSignInButton("Sign In");
                Toast.makeText(SignInActivity.this, message, Toast.LENGTH_SHORT).show();
                KeyboardUtil.showKeyboard(SignInActivity.this, emailET);
            }
        });
    }

    /**
     * Marks the intro as shown, then starts MainActivity with EXPLORE set to the current guest
     * flag. finishAffinity closes this activity and the ones beneath it in the task, so Back from
     * home does not lead back to sign-in.
     */
    private void navigateToHome() {
        hideLoader();
        markIntroShown();
        resetSignInButton("");
        Intent mainIntent = new Intent(SignInActivity.this, MainActivity.class);
        mainIntent.putExtra("EXPLORE", MainActivity.guestMode);
        startActivity(mainIntent);
        finishAffinity();
    }

    /**
     * Sets INTRO_SHOWN in the default shared preferences. apply() writes to disk asynchronously,
     * so the value is already readable in memory when MainActivity starts.
     */
    private void markIntroShown() {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(SignInActivity.this).edit();
        edit.putBoolean("INTRO_SHOWN", true);
        edit.apply();
    }

    private void showLoader() {
        loaderFL.setVisibility(View.VISIBLE);
    }

    /**
     * Blocks clicks with setClickable instead of setEnabled, which leaves the enabled state from
     * updateSignInButtonState untouched. resetSignInButton reverses exactly these changes.
     */
    private void showSigningInState() {
        progressBar.setVisibility(View.VISIBLE);
        signInBtn.setText("...");
        signInBtn.setClickable(false);
        forgotPasswordTV.setClickable(false);
    }

    /**
     * The text is a parameter because the failure path restores "Sign In" while navigateToHome
     * clears it as the screen closes.
     */
    private void resetSignInButton(String changeTextTo) {
        progressBar.setVisibility(View.GONE);
        signInBtn.setText(changeTextTo);
        signInBtn.setClickable(true);
        forgotPasswordTV.setClickable(true);
    }

    /**
     * Read from the launching intent in onCreate and forwarded to sign-up on both the email and
     * the social path.
     */
    private String promoCode;

    /**
     * Accepts six characters or more: "abcdef" passes and "abcde" fails. Any characters count.
     */
    public boolean isPasswordValid(String str) {
        return str.length() > 5;
    }

    /**
     * Every result goes to the Facebook callback manager first, then only the Google request code
     * is decoded here. Results for code 300 from sign-up get no handling beyond super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == googleSignInRequestCode) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignInResult(task);
        }
    }

    /**
     * The language is applied before setContentView so the layout inflates with that locale. Views
     * are bound before the setup methods because those methods attach listeners to bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageHelper.setLanguage(this, MainActivity.languageOverride);
        setContentView(R.layout.activity_sign_in_neww);
        ButterKnife.bind(this);
        if (getIntent().hasExtra("PROMO_CODE"))
            promoCode = getIntent().getStringExtra("PROMO_CODE");

        setupInputValidation();
        setupFacebookLogin();
        setupGoogleLogin();
        authService = new LoginService(this);
        createAccountTV.setPaintFlags(createAccountTV.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG | 0x00000020);
    }

    /**
     * Requests the email permission because the Graph request below reads the email field. The
     * callback manager must exist before registerCallback uses it.
     */
    private void setupFacebookLogin() {
        fbLoginBtn.setReadPermissions(Collections.singletonList("email"));
        callbackManager = CallbackManager.Factory.create();
        AccessToken facebookAccount = AccessToken.getCurrentAccessToken();
        if (facebookAccount != null) {
            facebookAccount.isExpired();
        }
        fbLoginBtn.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Shows the loader for the whole social flow. It is hidden again only on the
                // failure and error paths of authorizeSocialLogin or when navigation finishes.
                showLoader();
                // Sends the Facebook access token string to the backend as the token, with type 0.
                // The Google path passes type 1.
                String idToken = loginResult.getAccessToken().getToken();
                GraphRequest request = GraphRequest.newMeRequest(
                    loginResult.getAccessToken(),
                    (object, response) -> {
                        // getString throws JSONException when a field is missing, for example when
                        // the user declined to share an email. In that case the catch shows the
                        // error instead of authorizing.
                        try {
                            String Id = object.getString("id");
                            try {
                                URL profile_pic = new URL("http://graph.facebook.com/" + Id +
                                        "/picture?type=large");
                                Log.i("profile_pic", profile_pic + "");
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            }
                            String name = object.getString("name");
                            String email = object.getString("email");
                            // The display name is split on spaces. "Ana Maria Lopez" gives first
                            // name "Ana" and last name "Maria"; any further words are dropped. A
                            // one-word name has an empty last name.
                            String[] names = name.split(" ");
                            authorizeSocialLogin(idToken, email, 0, names[0], names.length > 1 ? names[1] : "");
                        } catch (JSONException e) {
                            if (e.getCause() != null)
                                Toast.makeText(SignInActivity.this, e.getCause().toString(), Toast.LENGTH_LONG).show();
                            else Toast.makeText(SignInActivity.this, e.toString(), Toast.LENGTH_LONG).show();
                        }
                    });
                // Asks the Graph API for these profile fields, and the callback reads id, name and
                // email from them.
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,email,gender,birthday");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                Toast.makeText(SignInActivity.this, R.string.login_cancelled, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(FacebookException exception) {
                Toast.makeText(SignInActivity.this, exception.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Asks Google for an ID token issued for the given server client ID, plus the email. That ID
     * token is what authorizeSocialLogin sends to the backend.
     */
    private void setupGoogleLogin() {
        GoogleSignInOptions.Builder gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        String serverClientId = "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com";
        gso.requestIdToken(serverClientId);
        gso.requestEmail();
        googleSignInClient = GoogleSignIn.getClient(this, gso.build());
    }

    /**
     * Both watchers work the same way: an empty field shows the "empty" error, a non-matching
     * value shows the "invalid" error, and a good value clears the error. Each then recomputes the
     * button state.
     */
    private void setupInputValidation() {
        emailET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().equals("")) {
                    if (!isEmailValid(s.toString())) {
                        emailTIL.setError(getString(R.string.invalid_email));
                        emailValid = false;
                    } else {
                        emailTIL.setError(null);
                        emailValid = true;
                    }
                } else {
                    emailTIL.setError(getString(R.string.empty_email));
                    emailValid = false;
                }
                updateSignInButtonState();
            }
        });
        passwordET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, "abc" shows the password error, "abcdef" clears it and sets
                // passwordValid, and an empty field shows the empty-password error.
                if (!s.toString().equals("")) {
                    if (!isPasswordValid(s.toString())) {
                        passwordTIL.setError(getString(R.string.valid_password));
                        passwordValid = false;
                    } else {
                        passwordTIL.setError(null);
                        passwordValid = true;
                    }
                } else {
                    passwordTIL.setError(getString(R.string.empty_password));
                    passwordValid = false;
                }
                updateSignInButtonState();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(SignInActivity.this);
    }

    /**
     * When not a guest and a pending action exists, this hides the loader and finishes, returning
     * to the screen beneath. When not a guest and there is no pending action, it does nothing. A
     * guest gets the default back behaviour.
     */
    public void handleBackPress() {
        if (!MainActivity.guestMode) {
            if (!MainActivity.pendingAction.equals("")) {
                hideLoader();
                finish();
            }
        } else
            super.onBackPressed();
    }

    /**
     * matches() requires the whole string to fit the pattern, not just a substring.
     */
    public boolean isEmailValid(String email) {
        Matcher matcher = emailPattern.matcher(email);
        return matcher.matches();
    }

    /**
     * getResult throws ApiException when sign-in failed or was cancelled, and the catch logs the
     * status code and hides the loader.
     */
    private void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            if (account != null) {
                showLoader();
                String userEmail = "";
                // Prefers getEmail(). Otherwise it decodes the ID token as a JWT and takes its "email" claim. If
                // both are null the email stays empty.
                if (account.getEmail() != null) {
                    userEmail = account.getEmail();
                } else if (account.getIdToken() != null) {
                    String encodedHeader = account.getIdToken();
                    // The token is decoded locally to read its payload claims. Nothing is sent to
                    // a server for this step.
                    JWT jwt = new JWT(encodedHeader);
                    userEmail = jwt.getClaim("email").asString();
                }
                String idToken = account.getIdToken();
                String email = userEmail;
                // Type 1 marks Google. The given and family names go along so a 401 can prefill
                // sign-up.
                authorizeSocialLogin(idToken, email, 1, account.getGivenName(), account.getFamilyName());
            }
        } catch (ApiException e) {
            Log.w(SignInActivity.class.getName(), "signInResult:failed code=" + e.getStatusCode());
            hideLoader();
        }
    }

    /**
     * Shared by both providers. The backend's status code decides the outcome: success stores the
     * session and loads the profile, 401 opens sign-up with the social data, and any other status
     * shows a failure message.
     */
    private void authorizeSocialLogin(String idToken, String email, int type, String firstName, String lastName) {
        SocialAuthorization socialAuthorization = new SocialAuthorization(email, idToken, type);
        ApiService apiService = new ApiService(SignInActivity.this);
        // On Android, Retrofit runs these callbacks on the main thread, so they can show toasts
        // and change views directly.
        apiService.publicSocialApi().authorize(socialAuthorization).enqueue(new Callback<SocialLoginModel>() {
            @Override
            public void onFailure(Call<SocialLoginModel> call, Throwable t) {
                Toast.makeText(SignInActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
                hideLoader();
            }

            @Override
            public void onResponse(Call<SocialLoginModel> call, Response<SocialLoginModel> response) {
                // Success, 406 and 401 are handled separately; any other status shows a failure message.
                if (response.isSuccessful()) {
                    SocialLoginModel socialLoginModel = response.body();
                    // The response data is itself a JWT whose "person" and "qbPassword" claims are
                    // read directly.
                    JWT accountJWT = new JWT(socialLoginModel.getData());
                    Person person = accountJWT.getClaim("person").asObject(Person.class);
                    String qbPassword = accountJWT.getClaim("qbPassword").asString();
                    String qbPasswordString = null;
                    try {
                        // The qbPassword claim is Base64 text. Its decoded bytes are read as UTF-8
                        // and stored as the session password, or null if that step throws.
                        byte[] data = Base64.decode(qbPassword, Base64.DEFAULT);
                        qbPasswordString = new String(data, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        Toast.makeText(SignInActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    // Stores the session using the email passed into this method as the username,
                    // then marks the user as logged in before the profile is loaded.
                    SessionManager sessionManager = new SessionManager(SignInActivity.this);
                    sessionManager.setUsername(email);
                    sessionManager.setPassword(qbPasswordString);
                    sessionManager.setLoggedIn(true);
                    PushTokenManager pushTokenManager = new PushTokenManager(SignInActivity.this);
                    pushTokenManager.refreshPushToken(false);
                    StudentRepository studentRepository = new StudentRepository(SignInActivity.this);
                    // Once the profile arrives, three requests start without waiting on each
                    // other: account preference, which is only logged, the potential-tutor flag
                    // and the tutor status. Navigation below then happens at once, before any of
                    // them answers.
                    studentRepository.getStudentProfile(new ApiCallback<Student, String>() {
                        @Override
                        public void onSuccess(Student student) {
                            studentRepository.getAccountPreference(new ApiCallback<AccountPreference, String>() {
                                @Override
                                public void onSuccess(AccountPreference accountPreference) {
                                    Log.i("TAG", "Received accountPreference");
                                }

                                @Override
                                public void onError(String errorMessage) {
                                    Log.e("TAG", errorMessage);
                                }
                            });
                            ApiService apiService = new ApiService(SignInActivity.this);
                            apiService.tutorApi().isPotentialTutor().enqueue(new Callback<Boolean>() {
                                @Override
                                public void onFailure(Call<Boolean> call, Throwable t) {
                                    Log.e("TAG", "Failed Getting isPotentialTutor");
                                }

                                @Override
                                public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                                    // The switch flag becomes true only for a successful response
                                    // whose body is true. A false or null body stores false, and
                                    // an HTTP error leaves the stored value unchanged.
                                    if (response.isSuccessful()) {
                                        if (response.body() != null && response.body()) {
                                            SwitchTutorPreferences.setSwitchTutor(SignInActivity.this, true);
                                        } else {
                                            SwitchTutorPreferences.setSwitchTutor(SignInActivity.this, false);
                                        }
                                    }
                                }
                            });
                            ApiService tutorStatusService = new ApiService(SignInActivity.this);
                            tutorStatusService.tutorApi().getTutorStatusNew().enqueue(new Callback<TutorStatusWithMessage>() {
                                @Override
                                public void onResponse(Call<TutorStatusWithMessage> call, Response<TutorStatusWithMessage> response) {
                                    // Stores TUTOR_STATUS and, for a guest with a matching pending
                                    // action, returns to that screen. Analytics are initialized on
                                    // any successful response and on network failure, but not on
                                    // an error status.
                                    if (response.isSuccessful()) {
                                        Integer tutorStatus = response.body().getObj();
                                        if (tutorStatus != null) {
                                            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(SignInActivity.this).edit();
                                            edit.putInt("TUTOR_STATUS", tutorStatus);
                                            edit.apply();
                                            if (MainActivity.guestMode) {
                                                if (MainActivity.pendingAction.equals("GROUPSESSIONDETAILS")) {
                                                    MainActivity.guestMode = false;
                                                    backToGroupSessionDetails();
                                                } else if (MainActivity.pendingAction.equals("CALENDARTOPAYMENT")) {
                                                    MainActivity.guestMode = false;
                                                    backToCalendarPayment();
                                                }
                                            }
                                        }
                                        AnalyticsInitializer.initialize(SignInActivity.this, student.getPerson(), false);
                                        AppAnalytics.getInstance(SignInActivity.this).trackHomeView();
                                    } else {
                                        try {
                                            if (response.errorBody() != null) {
                                                // Reads the error body as JSON and shows its
                                                // "message" field. A body without that field throws
                                                // JSONException, which is only printed.
                                                JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                                Toast.makeText(SignInActivity.this, jObjError.getString("message"), Toast.LENGTH_LONG).show();
                                            } else {
                                                Toast.makeText(SignInActivity.this, getString(R.string.failed_to_get_tutor_status), Toast.LENGTH_LONG).show();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<TutorStatusWithMessage> call, Throwable t) {
                                    AnalyticsInitializer.initialize(SignInActivity.this, student.getPerson(), false);
                                    AppAnalytics.getInstance(SignInActivity.this).trackHomeView();
                                }
                            });
                            // Builds the same eleven-field Adjust event as email sign-in, taken
                            // from the cached student rather than from the student passed to this
                            // callback.
                            AdjustEvent adjustEvent = new AdjustEvent("YOUR_ADJUST_EVENT_TOKEN");
                            StudentRepository studentRepository = new StudentRepository(SignInActivity.this);
                            Student cachedStudent = studentRepository.getCachedStudent();
                            if (cachedStudent.getPerson() != null) {
                                Person person = cachedStudent.getPerson();
                                adjustEvent.addCallbackParameter("First_name", person.getFirstName());
                                adjustEvent.addCallbackParameter("Last_name", person.getLastName());
                                adjustEvent.addCallbackParameter("Date_Of_Birth", person.getDateOfBirth());
                                adjustEvent.addCallbackParameter("Curriculum", person.getCurriculum());
                                adjustEvent.addCallbackParameter("Email", person.getEmail());
                                adjustEvent.addCallbackParameter("University", person.getAttendedUniversity());
                                adjustEvent.addCallbackParameter("Educational_Preference", person.getEducationalPreference());
                                adjustEvent.addCallbackParameter("Major", person.getMajor());
                                adjustEvent.addCallbackParameter("Preferred_Location", person.getPreferredLocation());
                                adjustEvent.addCallbackParameter("Phone_Number", person.getPhoneNumber());
                                adjustEvent.addCallbackParameter("Is_Tutor", String.valueOf(person.isTutor()));
                                adjustEvent.addPartnerParameter("First_name", person.getFirstName());
                                adjustEvent.addPartnerParameter("Last_name", person.getLastName());
                                adjustEvent.addPartnerParameter("Date_Of_Birth", person.getDateOfBirth());
                                adjustEvent.addPartnerParameter("Curriculum", person.getCurriculum());
                                adjustEvent.addPartnerParameter("Email", person.getEmail());
                                adjustEvent.addPartnerParameter("University", person.getAttendedUniversity());
                                adjustEvent.addPartnerParameter("Educational_Preference", person.getEducationalPreference());
                                adjustEvent.addPartnerParameter("Major", person.getMajor());
                                adjustEvent.addPartnerParameter("Preferred_Location", person.getPreferredLocation());
                                adjustEvent.addPartnerParameter("Phone_Number", person.getPhoneNumber());
                                adjustEvent.addPartnerParameter("Is_Tutor", String.valueOf(person.isTutor()));
                            }
                            Adjust.trackEvent(adjustEvent);
                            // In guest mode, leaving this screen is handled by the tutor-status
                            // callback instead of here.
                            if (!MainActivity.guestMode)
                                navigateToHome();
                        }

                        @Override
                        public void onError(String errorMessage) {
                            Toast.makeText(SignInActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                            hideLoader();
                        }
                    });
                } else if (response.code() == 406) {
                    Toast.makeText(SignInActivity.this, R.string.signin_unsuccessfull, Toast.LENGTH_LONG).show();
                    hideLoader();
                } else if (response.code() == 401) {
                    // No account for this social login yet: continue with sign-up
                    openSignUpWithSocialData(email, firstName, lastName, idToken, type);
                } else {
                    Toast.makeText(SignInActivity.this, R.string.signin_unsuccessfull, Toast.LENGTH_LONG).show();
                    hideLoader();
                }
            }
        });
    }

    public static String socialExtra = "SOCIAL", signUpModelExtra = "SIGNUPMODEL", idTokenExtra = "IDTOKEN", socialSignUpTypeExtra = "SOCIAL_SIGNUP_TYPE";

    /**
     * Builds a student SignUpModel with the SCHOOL preference, the social names and email, and a
     * random password. It passes the ID token and the provider type (0 for Facebook, 1 for
     * Google), using the same request code 300 as the email sign-up.
     */
    private void openSignUpWithSocialData(String email, String firstName, String lastName, String idToken, int socialSignUpType) {
        Intent intent = new Intent(this, SignUpActivityNew.class);
        SignUpModel signUpModel = new SignUpModel();
        signUpModel.setEmail(email);
        signUpModel.setPassword(generateSocialPassword());
        signUpModel.setFirstName(firstName);
        signUpModel.setLastName(lastName);
        signUpModel.setSignUpType(SignUpModel.SignUpType.STUDENT);
        signUpModel.setEducationalPreference(Person.Preference.SCHOOL.getValue());
        intent.putExtra(socialExtra, true);
        intent.putExtra(signUpModelExtra, signUpModel);
        intent.putExtra(idTokenExtra, idToken);
        intent.putExtra(socialSignUpTypeExtra, socialSignUpType);
        if (promoCode != null && !promoCode.isEmpty())
            intent.putExtra("PROMO_CODE", promoCode);

        startActivityForResult(intent, 300);
    }

    /**
     * Twelve random bytes encode to exactly 16 Base64 characters, because 12 × 4 / 3 = 16 with no
     * padding needed. The URL-safe alphabet uses only letters, digits, "-" and "_".
     */
    private static String generateSocialPassword() {
        byte[] bytes = new byte[12];
        new SecureRandom().nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
