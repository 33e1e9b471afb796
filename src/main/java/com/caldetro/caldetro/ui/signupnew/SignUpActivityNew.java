/*
 * Runs a multi-step sign-up screen: step fragments are shown through the shared SignUpNavigator
 * singleton and fill one SignUpModel, while this activity owns phone verification, account
 * creation and the work that follows it. The callbacks fix the order of calls. sendSmsCode starts
 * Firebase phone verification, and onCodeSent stores verificationId and shows the code step.
 * signInWithSmsCode, or automatic completion, signs in with the credential, and its Firebase ID
 * token goes to verifyPhoneWithServer. Only a successful server check calls signUp, whose success
 * leads to onStudentSignedIn, which loads the profile, records analytics, registers a QuickBlox
 * chat user and opens MainActivity or closes for a pending guest action. Most errors in these
 * stages call resumeVerification, show a toast through result and hide the loader.
 */
package com.caldetro.caldetro.ui.signupnew;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AppAnalytics;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.analytics.util.AnalyticsInitializer;
import com.caldetro.caldetro.api.model.AccountPreference;
import com.caldetro.caldetro.api.model.Interest;
import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.api.model.RequestResponse;
import com.caldetro.caldetro.api.model.School;
import com.caldetro.caldetro.api.model.SignUpModel;
import com.caldetro.caldetro.api.model.SocialSignUpModel;
import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.api.model.University;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.api.service.StudentRepository;
import com.caldetro.caldetro.api.service.callback.ApiCallback;
import com.caldetro.caldetro.session.SessionManager;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.base.BaseActivity;
import com.caldetro.caldetro.ui.signupnew.createyouraccount.CreateYourAccountFragment;
import com.caldetro.caldetro.ui.signupnew.emailpassphone.EmailPassPhoneFragment;
import com.caldetro.caldetro.ui.signupnew.learn.TypeKnowledgeFragment;
import com.caldetro.caldetro.ui.signupnew.learn.WhatsNameFragment;
import com.caldetro.caldetro.ui.signupnew.learn.location.LocationFragment;
import com.caldetro.caldetro.ui.signupnew.learn.other.OtherFragment;
import com.caldetro.caldetro.ui.signupnew.learn.school.ChooseSubjectFragment;
import com.caldetro.caldetro.ui.signupnew.learn.school.SchoolFragment;
import com.caldetro.caldetro.ui.signupnew.learn.university.UniversityFragment;
import com.caldetro.caldetro.ui.signupnew.learn.who_look.WhoLookFragment;
import com.caldetro.caldetro.ui.signupnew.signin.SignInActivity;
import com.caldetro.caldetro.ui.signupnew.teach.gender.GenderFragment;
import com.caldetro.caldetro.ui.signupnew.teach.location.LocationTutorFragment;
import com.caldetro.caldetro.ui.signupnew.teach.tutor.AboutTutorFragment;
import com.caldetro.caldetro.ui.signupnew.verification_code.VerificationCodeFragment;
import com.caldetro.caldetro.ui.tutor.activity.new_tutor_onboarding.LetsGetStartedFragment;
import com.caldetro.caldetro.ui.util.LocationUtil;
import com.caldetro.caldetro.ui.util.TimeUtil;
import com.caldetro.caldetro.util.ErrorLogger;
import com.caldetro.caldetro.util.PushTokenManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpActivityNew extends BaseActivity {
    /**
     * Set in onCreate from the presence of SignInActivity.socialExtra and read by signUp to choose
     * between the regular and the social sign-up endpoint. Being static, it keeps the last
     * activity's value for any code that reads it outside this instance.
     */
    public static boolean isSocialSignIn = false;
    @BindView(R.id.recycler_steps)
    RecyclerView stepsRecycler;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.parent_layout)
    RelativeLayout parent_layout;
    @BindView(R.id.loaderFL)
    FrameLayout loaderFL;

    /**
     * Assigned in initPhoneAuthCallbacks, so sendSmsCode and signInWithCredential depend on
     * onCreate having run first.
     */
    private FirebaseAuth firebaseAuth;
    /**
     * Stored by onCodeSent together with verificationId.
     */
    private PhoneAuthProvider.ForceResendingToken resendToken;
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks phoneCallbacks;
    /**
     * Filled only by onCodeSent; signInWithSmsCode pairs it with the typed code, so a code must
     * have been sent before the user's code can be checked.
     */
    private String verificationId;
    /**
     * The single object collecting the user's answers; it is passed to the navigator for each
     * step, can be replaced by setSignUpModel, and is read by signUp and onStudentSignedIn.
     */
    private SignUpModel signUpModel = new SignUpModel();
    /**
     * A process-wide singleton, so its state is shared with anything else that calls getInstance.
     */
    private SignUpNavigator stepNavigator = SignUpNavigator.getInstance();
    /**
     * Null until setupStepper runs; the stepper accessors check for that instead of failing.
     */
    private StepperAdapter stepperAdapter;
    /**
     * Created in onCreate when still null and used by signUp and saveInterests; other request
     * methods build their own ApiService.
     */
    private ApiService apiService;

    /**
     * With no back stack entries the current screen is the first one, so the activity finishes;
     * otherwise the navigator removes one step. Used as the fallback of onBackPressed and by up
     * navigation.
     */
    private void popFragmentOrFinish() {
        int entryCount = getSupportFragmentManager().getBackStackEntryCount();
        if (entryCount == 0) {
            finish();
        } else {
            stepNavigator.popBackStack(getSupportFragmentManager());
        }
    }

    /**
     * Runs after a successful regular sign-up. A school or university name the user typed is
     * picked up from default shared preferences and submitted for the new account's email. SCHOOL
     * and PARENT preferences read the school key, UNIVERSITY reads the university key, and any
     * other value sends nothing. For example, a UNIVERSITY preference with a stored name "X" calls
     * requestUniversity(email, "X").
     */
    private void requestPendingInstitution() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String preferenceValue = signUpModel.getEducationalPreference();
        // No chosen preference means there is nothing to request; returning here also keeps the
        // equals calls below from running on null.
        if (preferenceValue == null) {
            return;
        }
        if (preferenceValue.equals(Person.Preference.SCHOOL.getValue()) || preferenceValue.equals(Person.Preference.PARENT.getValue())) {
            String schoolName = preferences.getString("requested_school_name", "");
            // The empty-string default stands for "no name was requested", so nothing is sent.
            if (!schoolName.equals("")) {
                String email = signUpModel.getEmail();
                requestSchool(email, schoolName);
            }
        } else if (preferenceValue.equals(Person.Preference.UNIVERSITY.getValue())) {
            String universityName = preferences.getString("requested_university_name", "");
            if (!universityName.equals("")) {
                String email = signUpModel.getEmail();
                requestUniversity(email, universityName);
            }
        }
    }

    /**
     * Refreshes the push token, then fetches the account preference. A successful result is
     * discarded, while an error is shown to the user and reported to Crashlytics.
     */
    private void loadAccountPreference() {
        new PushTokenManager(this).refreshPushToken(true);
        StudentRepository studentRepository = new StudentRepository(this);
        studentRepository.getAccountPreference(new ApiCallback<AccountPreference, String>() {
            @Override
            public void onSuccess(AccountPreference response) {

            }

            @Override
            public void onError(String errorMessage) {
                result(errorMessage);
                FirebaseCrashlytics.getInstance().recordException(new Throwable(errorMessage));
            }
        });
    }

    /**
     * Called from onStudentSignedIn after guestMode has been cleared, so finishIfNoBackStack takes
     * its non-guest branch and finishes because pendingAction still holds "CALENDARTOPAYMENT".
     */
    private void goBackAfterPayment() {
        finishIfNoBackStack();
    }

    /**
     * Same path as goBackAfterPayment; here pendingAction still holds "GROUPSESSIONDETAILS", which
     * is non-empty, so the activity finishes.
     */
    private void goBackAfterGroupSession() {
        finishIfNoBackStack();
    }

    private void hideLoader() {
        loaderFL.setVisibility(View.GONE);
    }

    /**
     * Must run before sendSmsCode, since it sets both firebaseAuth and the phoneCallbacks handed
     * to the verification request. Automatic completion goes straight to signInWithCredential.
     * Failure resets the verification step via handleAuthError. A sent code is recorded and the
     * code-entry step is shown.
     */
    private void initPhoneAuthCallbacks() {
        firebaseAuth = FirebaseAuth.getInstance();
        phoneCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                signInWithCredential(credential);
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                // Invalid-credential, too-many-requests and other failures all get the same
                // handling; the branches only separate them by type.
                boolean isInvalid = e instanceof FirebaseAuthInvalidCredentialsException;
                if (isInvalid) {
                    handleAuthError(e);
                    FirebaseCrashlytics.getInstance().recordException(new Throwable(e));
                } else if (e instanceof FirebaseTooManyRequestsException) {
                    handleAuthError(e);
                    FirebaseCrashlytics.getInstance().recordException(new Throwable(e));
                } else {
                    handleAuthError(e);
                    FirebaseCrashlytics.getInstance().recordException(new Throwable(e));
                }
            }

            @Override
            public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken resendToken) {
                Log.d("SignUpActivityNew", "onCodeSent:" + verificationId);
                // The parameter shadows the field, so the explicit outer-instance reference is
                // needed to store it on the activity.
                SignUpActivityNew.this.verificationId = verificationId;
                SignUpActivityNew.this.resendToken = resendToken;

                stepNavigator.showVerificationCode(getSupportFragmentManager(), signUpModel, false);
            }
        };
    }

    /**
     * Persists that the new account is a tutor; onStudentSignedIn calls it only for TUTOR
     * sign-ups.
     */
    private void markSwitchedToTutor() {
        SharedPreferences shared = androidx.preference.PreferenceManager.getDefaultSharedPreferences(SignUpActivityNew.this);
        shared.edit().putBoolean("IS_SWITCH_TUTOR", true).apply();
    }

    private void showLoader() {
        loaderFL.setVisibility(View.VISIBLE);
    }

    /**
     * Wrapper used by the sign-up and verification paths so their loader handling goes through one
     * pair of methods.
     */
    private void showSignUpLoader() {
        showLoader();

    }

    private void hideSignUpLoader() {
        hideLoader();
    }

    /**
     * Returns the adapter's total step count, or 0 before setupStepper has created the adapter.
     */
    public int getCurrentStepIndex() {
        if (stepperAdapter != null) {
            return stepperAdapter.getTotalSteps();
        } else {
            return 0;
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }


    /**
     * INVISIBLE keeps the stepper's space in the layout, so the content below does not jump when
     * it is shown again.
     */
    public void hideStepsRecycler() {
        if (stepsRecycler != null) {
            stepsRecycler.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Outside guest mode it finishes only when MainActivity.pendingAction is non-empty, and
     * otherwise does nothing. In guest mode it calls the base back handling directly, bypassing
     * this class's fragment-by-fragment onBackPressed. pendingAction must not be null, as equals
     * is called on it.
     */
    public void finishIfNoBackStack() {
        if (!MainActivity.guestMode) {
            if (!MainActivity.pendingAction.equals("")) {
                finish();
            }
        } else {
            super.onBackPressed();
        }
    }

    public void showStepsRecycler() {
        if (stepsRecycler != null) {
            stepsRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Saves the email and password from signUpModel into a new SessionManager. onStudentSignedIn
     * later reads the password back for chat registration and marks that same instance as logged
     * in.
     */
    public SessionManager createAccountCredentials() {
        SessionManager preferences = new SessionManager(this);
        preferences.setUsername(signUpModel.getEmail());
        preferences.setPassword(signUpModel.getPassword());
        return preferences;
    }

    /**
     * The grid's span count equals the adapter's item count, so each step indicator gets one
     * column and they all sit in one row; the stepper starts at step 0.
     */
    public void setupStepper(int stepsCount) {
        stepperAdapter = new StepperAdapter(stepsCount, 0);
        stepsRecycler.setLayoutManager(new GridLayoutManager(this, stepperAdapter.getItemCount(), GridLayoutManager.VERTICAL, false));
        stepsRecycler.setAdapter(stepperAdapter);
    }

    /**
     * Ignored before setupStepper has created the adapter.
     */
    public void setCurrentStep(int stepPosition) {
        if (stepperAdapter != null) {
            stepperAdapter.setCurrentStep(stepPosition);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sign_up;
    }

    /**
     * Outside guest mode, any returning result closes this screen when an action is pending,
     * following the same rule as finishIfNoBackStack's non-guest branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!MainActivity.guestMode) {
            if (!MainActivity.pendingAction.equals("")) {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Re-registers the toolbar arrow on every back press so that it too goes through this
        // method.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Give the current step fragment the first chance to handle back
        boolean isBackPressed = false;
        for (Fragment fragment : fragments) {
            if (fragment instanceof LocationFragment) {
                isBackPressed = ((LocationFragment) fragment).onBackPressed();
                if (isBackPressed) {

                    break;
                }
            } else if (fragment instanceof LocationTutorFragment) {
                isBackPressed = ((LocationTutorFragment) fragment).onBackPressed();
                if (isBackPressed) {

                    break;
                }
            } else if (fragment instanceof SchoolFragment) {
                isBackPressed = ((SchoolFragment) fragment).onBackPressed();
                if (isBackPressed) {

                    break;
                }
            } else if (fragment instanceof UniversityFragment) {
                isBackPressed = ((UniversityFragment) fragment).onBackPressed();
                if (isBackPressed) {
                    break;
                }
            } else if (fragment instanceof EmailPassPhoneFragment) {
                isBackPressed = ((EmailPassPhoneFragment) fragment).onBackPressed();
                if (isBackPressed) {
                    break;
                }


            } else if (fragment instanceof WhatsNameFragment) {

                isBackPressed = ((WhatsNameFragment) fragment).onBackPressed();
                if (isBackPressed) {
                    break;
                }

            } else if (fragment instanceof WhoLookFragment) {
                isBackPressed = ((WhoLookFragment) fragment).onBackPressed();
                if (isBackPressed) {
                    break;
                }
            } else if (fragment instanceof CreateYourAccountFragment) {
                isBackPressed = ((CreateYourAccountFragment) fragment).onBackPressed();
                if (isBackPressed) {
                    break;
                }
            } else if (fragment instanceof AboutTutorFragment) {
                isBackPressed = ((AboutTutorFragment) fragment).onBackPressed();
                if (isBackPressed) {
                    break;
                }
            } else if (fragment instanceof GenderFragment) {
                isBackPressed = ((GenderFragment) fragment).onBackPressed();
                if (isBackPressed) {
                    break;
                }
            } else if (fragment instanceof LetsGetStartedFragment) {
                isBackPressed = ((LetsGetStartedFragment) fragment).onBackPressed();
                if (isBackPressed) {
                    break;
                }
            } else if (fragment instanceof VerificationCodeFragment) {
                isBackPressed = ((VerificationCodeFragment) fragment).onBackPressed();
                if (isBackPressed) {
                    break;
                }

            } else if (fragment instanceof TypeKnowledgeFragment) {
                isBackPressed = ((TypeKnowledgeFragment) fragment).onBackPressed();
                if (isBackPressed) {
                    break;
                }

            } else if (fragment instanceof OtherFragment) {
                isBackPressed = ((OtherFragment) fragment).onBackPressed();
                if (isBackPressed) {
                    break;
                }
            } else if (fragment instanceof ChooseSubjectFragment) {
                isBackPressed = ((ChooseSubjectFragment) fragment).onBackPressed();
                if (isBackPressed) {
                    break;
                }
            }
        }
        // No fragment consumed the press, for example when a SchoolFragment was the only match and
        // returned false, so one step is popped or the activity finishes.
        if (!isBackPressed) {
            popFragmentOrFinish();
        }
    }

    /**
     * Phone callbacks are set up first so that firebaseAuth exists before any step can request a
     * code. White status bar with the light flag keeps its icons dark and readable.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPhoneAuthCallbacks();
        getWindow().setStatusBarColor(Color.WHITE);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // A missing intent counts as a regular sign-up.
        isSocialSignIn = getIntent() != null && getIntent().hasExtra(SignInActivity.socialExtra);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("");
            // Tints the up arrow black to match the white bar; requireNonNull makes a missing
            // navigation icon fail at once here.
            Objects.requireNonNull(toolbar.getNavigationIcon()).setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        }

        // The stepper starts with six steps; later steps can change the count by calling
        // setupStepper again.
        setupStepper(6);

        if (getIntent() != null && getIntent().hasExtra("PROMO_CODE")) {
            String promoCode = getIntent().getStringExtra("PROMO_CODE");
            signUpModel.setPromoCode(promoCode);

        }
        if (apiService == null) {
            apiService = new ApiService(this);
        }
        // The first step is added only when the back stack is empty, so a recreated activity with
        // restored steps does not stack another start screen on top.
        if (stepNavigator.isBackStackEmpty(getSupportFragmentManager())) {
            stepNavigator.showGetStarted(getSupportFragmentManager(), signUpModel, false);
        }
        if (isSocialSignIn) {
            // Social sign-up jumps to the email, password and phone step with the SignUpModel
            // parcelled by SignInActivity, not with this activity's signUpModel field.
            stepNavigator.showEmailPassPhone(getSupportFragmentManager(), getIntent().getParcelableExtra(SignInActivity.signUpModelExtra), false);
        }

        hideKeyboard(parent_layout);
    }

    /**
     * Pops one step or finishes before letting the base class handle up navigation.
     */
    @Override
    public boolean onSupportNavigateUp() {
        popFragmentOrFinish();
        return super.onSupportNavigateUp();
    }

    /**
     * Creates the account once phone verification has passed. The tutor flag, country and timezone
     * are set on the model first, so both branches send them. The regular branch posts signUpModel
     * itself; the social branch builds a SocialSignUpModel with the sign-in type and ID token from
     * the intent. The IllegalStateException catches cover only work done while building and
     * enqueuing; the callbacks run later, outside them.
     */
    public void signUp() {
        try {
            showSignUpLoader();
            // signUpType must be set before signUp runs, since equals is called on it here.
            if (signUpModel.getSignUpType().equals(SignUpModel.SignUpType.TUTOR)) {
                signUpModel.setTutor(true);
            } else {
                signUpModel.setTutor(false);
            }
            signUpModel.setCountry(LocationUtil.getCountryCodeFromAll(this));
            signUpModel.setTimezone(TimeUtil.getCurrentTimeZone());
            if (!isSocialSignIn) {
                apiService.signUpApi().signUp(signUpModel).enqueue(new Callback<Person>() {
                    @Override
                    public void onResponse(Call<Person> call, Response<Person> response) {
                        // On success the loader stays visible; onStudentSignedIn hides it once the
                        // profile request finishes.
                        if (response.isSuccessful()) {
                            requestPendingInstitution();
                            SessionManager preferences = createAccountCredentials();
                            onStudentSignedIn(preferences);
                            if (signUpModel.getSignUpType().equals(SignUpModel.SignUpType.PROFESSIONAL)) {
                                saveInterests(signUpModel.getInterestsList());
                            }
                        } else {
                            try {
                                if (response.errorBody() != null) {
                                    // The error body is parsed as JSON and its "message" field is
                                    // shown. A body that is not JSON or lacks that field ends in
                                    // the JSONException catch with no toast, but the verification
                                    // step is still resumed and the loader hidden below.
                                    JSONObject jsonObject = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                    FirebaseCrashlytics.getInstance().recordException(new Throwable(jsonObject.getString("message")));
                                    result(jsonObject.getString("message"));
                                } else {
                                    Toast.makeText(SignUpActivityNew.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Re-enables the verification step so the user can retry after a
                            // rejected sign-up.
                            stepNavigator.resumeVerification(getSupportFragmentManager());
                            hideSignUpLoader();
                        }

                    }

                    @Override
                    public void onFailure(Call<Person> call, Throwable t) {
                        FirebaseCrashlytics.getInstance().recordException(t);
                        stepNavigator.resumeVerification(getSupportFragmentManager());
                        result(t.getMessage());
                        hideSignUpLoader();
                    }
                });
            } else {
                String firstName = signUpModel.getFirstName();
                String lastName = signUpModel.getLastName();
                String email = signUpModel.getEmail();
                String timeZone = signUpModel.getTimezone();
                String currentAddress = signUpModel.getLocation();
                Double longitude = signUpModel.getLocationLongitude();
                Double latitude = signUpModel.getLocationLatitude();
                String educationalPreference = signUpModel.getEducationalPreference();
                String phoneNumber = signUpModel.getPhoneNumber();
                Boolean isTutor = signUpModel.isTutorSignUp();
                String countryCode = signUpModel.getCountry();
                // Students reach this point only with the terms box ticked.
                Boolean privacyAccepted = true;
                // Defaults to 0 when SignInActivity passed no sign-up type.
                Integer firebaseType = getIntent().getIntExtra(SignInActivity.socialSignUpTypeExtra, 0);
                String idToken = getIntent().getStringExtra(SignInActivity.idTokenExtra);
                try {
                    SocialSignUpModel model = new SocialSignUpModel(firstName, lastName, email, timeZone, currentAddress, longitude,
                            latitude, educationalPreference, phoneNumber, isTutor, countryCode,
                            privacyAccepted, firebaseType, idToken);
                    // This local shadows the field and serves only the social request.
                    ApiService apiService = new ApiService(this);

                    apiService.publicSocialApi().signup(model).enqueue(new Callback<Person>() {
                        @Override
                        public void onResponse(Call<Person> call, Response<Person> response) {
                            // Hidden before any outcome is handled, unlike the regular branch,
                            // which keeps it during the profile load.
                            hideSignUpLoader();
                            if (response.isSuccessful()) {
                                SessionManager preferences = createAccountCredentials();
                                onStudentSignedIn(preferences);
                                if (signUpModel.getSignUpType().equals(SignUpModel.SignUpType.PROFESSIONAL)) {
                                    saveInterests(signUpModel.getInterestsList());
                                }

                            } else {
                                // 406 is reported with a fixed "Invalid Token" message, 400 with
                                // the raw error body, and every other code with the generic error
                                // string.
                                if (response.code() == 406) {
                                    stepNavigator.resumeVerification(getSupportFragmentManager());
                                    result("Invalid Token");
                                } else if (response.code() == 400) {
                                    stepNavigator.resumeVerification(getSupportFragmentManager());

                                    try {
                                        // The error body can only be read once
                                        String errorMessage = response.errorBody().string();
                                        FirebaseCrashlytics.getInstance().recordException(new Throwable(errorMessage));
                                        result(errorMessage);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    stepNavigator.resumeVerification(getSupportFragmentManager());
                                    result(getString(R.string.errors_occurred));
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Person> call, Throwable t) {
                            FirebaseCrashlytics.getInstance().recordException(t);
                            stepNavigator.resumeVerification(getSupportFragmentManager());
                            result(t.getMessage());
                            hideSignUpLoader();
                        }
                    });
                } catch (IllegalStateException exception) {
                    ErrorLogger.logException(exception);
                    FirebaseCrashlytics.getInstance().recordException(exception);
                    hideSignUpLoader();
                }

            }
        } catch (IllegalStateException exception) {
            ErrorLogger.logException(exception);
            FirebaseCrashlytics.getInstance().recordException(exception);
            hideSignUpLoader();
        }
    }

    /**
     * Resets the code step after a server-side verification failure. An IllegalStateException from
     * the navigator is only logged, so the message is still shown and the loader hidden.
     */
    private void handleVerificationError(String message) {
        try {
            stepNavigator.resumeVerification(getSupportFragmentManager());
        } catch (IllegalStateException e) {
            Log.e("SignUpActivityNew", e.getMessage() == null ? e.toString() : e.getMessage());
        }
        result(message);
        hideSignUpLoader();
    }

    /**
     * Same reset sequence as handleVerificationError for Firebase failures, showing the
     * exception's localized message.
     */
    private void handleAuthError(Exception e) {
        try {
            stepNavigator.resumeVerification(getSupportFragmentManager());
        } catch (IllegalStateException ex) {
            Log.e("SignUpActivityNew", ex.getMessage() == null ? ex.toString() : ex.getMessage());
        }
        result(e.getLocalizedMessage());
        hideSignUpLoader();
    }

    /**
     * verificationId comes from onCodeSent, so this must follow a successful sendSmsCode; the
     * resulting credential goes through the same path as automatic verification.
     */
    public void signInWithSmsCode(String code) {
        /** Signs the user in with the given SMS code (OTP).
         * @param code the SMS code sent by Firebase.*/
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, code);
        signInWithCredential(credential);
    }

    /**
     * Starts Firebase phone verification with a 60-second timeout. Every outcome arrives in
     * phoneCallbacks, so initPhoneAuthCallbacks must have run, which onCreate ensures.
     */
    public void sendSmsCode(String phoneNumber) {
        /** Sends an SMS code (OTP) to the given phone number for verification.*/
        PhoneAuthOptions.Builder options = PhoneAuthOptions.newBuilder(firebaseAuth);
        options.setPhoneNumber(phoneNumber);
        options.setTimeout(60L, TimeUnit.SECONDS);
        options.setActivity(this);
        options.setCallbacks(phoneCallbacks);
        PhoneAuthProvider.verifyPhoneNumber(options.build());
    }

    /**
     * Submits the typed school name for the new account's email. The response is only logged:
     * "SUCCESS", "ALREADY_REQUESTED" and "ALREADY_EXIST" get their own strings, other messages are
     * ignored, and an empty or failed response logs the failure string. The user is never shown
     * any of these outcomes.
     */
    private void requestSchool(String email, String schoolName) {
        signUpModel.setEmail(email);
        School school = new School(schoolName);
        new ApiService(this)
                .schoolApi()
                .requestSchoolOnSignUp(email, school)
                .enqueue(new Callback<RequestResponse>() {
                    @Override
                    public void onResponse(Call<RequestResponse> call, Response<RequestResponse> response) {
                        if (response.isSuccessful()) {
                            RequestResponse requestResponse = response.body();
                            if (requestResponse != null) {
                                switch (requestResponse.message) {
                                    case "SUCCESS":
                                        Log.e("SignUpActivityNew", getString(R.string.school_requested));
                                        break;
                                    case "ALREADY_REQUESTED":
                                        Log.e("SignUpActivityNew", getString(R.string.school_already_requested));
                                        break;
                                    case "ALREADY_EXIST":
                                        Log.e("SignUpActivityNew", getString(R.string.school_already_exist));
                                        break;
                                }
                            } else {
                                Log.e("SignUpActivityNew", getString(R.string.failed_request_school));

                            }
                        } else {
                            Log.e("SignUpActivityNew", getString(R.string.failed_request_school));

                        }
                    }

                    @Override
                    public void onFailure(Call<RequestResponse> call, Throwable t) {
                        Log.e("SignUpActivityNew", getString(R.string.failed_request_school));
                    }
                });
    }

    /**
     * Sends the chosen interests after a PROFESSIONAL sign-up without waiting for the result.
     * Retrofit calls onResponse for any HTTP reply, so the success log line also appears for error
     * status codes.
     */
    private void saveInterests(List<Interest> interests) {
        apiService.signUpApi()
                .saveInterests(interests)
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        Log.d("SignUpActivityNew", "onResponse: saveInterests = true");
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        Log.d("SignUpActivityNew", "onFailure: saveInterests = false");
                    }
                });
    }

    /**
     * Sends the phone number with the Firebase ID token to the backend; only a successful reply
     * with a body continues to signUp. The error text comes from the JSON "message" field when
     * there is an error body, with a fixed fallback when there is none or it cannot be parsed.
     */
    private void verifyPhoneWithServer(String firebaseToken) {
        ApiService apiService = new ApiService(this);

        apiService.signUpApi()
                .verify(signUpModel.getPhoneNumber(), firebaseToken)
                .enqueue(new Callback<HashMap<String, String>>() {
                    @Override
                    public void onResponse(Call<HashMap<String, String>> call, Response<HashMap<String, String>> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            signUp();
                        } else {
                            JSONObject jsonObject = null;
                            try {
                                if (response.errorBody() != null) {
                                    jsonObject = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                    FirebaseCrashlytics.getInstance().recordException(new Throwable(jsonObject.getString("message")));
                                    handleVerificationError(jsonObject.getString("message"));
                                } else {
                                    handleVerificationError("Could not verify phone number with server");

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                handleVerificationError("Could not verify phone number with server");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<HashMap<String, String>> call, Throwable t) {
                        FirebaseCrashlytics.getInstance().recordException(t);
                        handleVerificationError(t.getMessage());
                    }
                });
    }

    /**
     * Counterpart of requestSchool for a typed university name, with the same logging-only
     * handling of "SUCCESS", "ALREADY_REQUESTED", "ALREADY_EXIST" and failures.
     */
    private void requestUniversity(String email, String universityName) {
        signUpModel.setEmail(email);
        University university = new University(universityName);
        new ApiService(this)
                .universityApi()
                .requestUniversityOnSignUp(email, university)
                .enqueue(new Callback<RequestResponse>() {
                    @Override
                    public void onResponse(Call<RequestResponse> call, Response<RequestResponse> response) {
                        if (response.isSuccessful()) {
                            RequestResponse requestResponse = response.body();
                            if (requestResponse != null) {
                                switch (requestResponse.message) {
                                    case "SUCCESS":
                                        Log.e("SignUpActivityNew", getString(R.string.university_requested));
                                        break;
                                    case "ALREADY_REQUESTED":
                                        Log.e("SignUpActivityNew", getString(R.string.university_already_requested));
                                        break;
                                    case "ALREADY_EXIST":
                                        Log.e("SignUpActivityNew", getString(R.string.university_already_exist));
                                        break;
                                }
                            } else {
                                Log.e("SignUpActivityNew", getString(R.string.failed_request_university));

                            }
                        } else {
                            Log.e("SignUpActivityNew", getString(R.string.failed_request_university));

                        }
                    }

                    @Override
                    public void onFailure(Call<RequestResponse> call, Throwable t) {
                        Log.e("SignUpActivityNew", getString(R.string.failed_request_university));
                    }
                });
    }


    /**
     * Shows the outcome of a sign-up request (the server's or the SDK's message) on screen.
     */
    public void result(String message) {
        // Null or empty messages are skipped, which covers a Throwable whose getMessage returns
        // null.
        if (message != null && !message.isEmpty()) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Replaces the shared model that signUp and onStudentSignedIn read later.
     */
    public void setSignUpModel(SignUpModel signUpModel) {
        this.signUpModel = signUpModel;
    }

    /**
     * Signs in to Firebase with the phone credential. The listener is bound to this activity, so
     * it is tied to the activity's lifecycle. On success the code step is paused, and a freshly
     * refreshed ID token (getIdToken(true)) is passed to verifyPhoneWithServer. Every failure goes
     * through handleAuthError and is reported to Crashlytics.
     */
    private void signInWithCredential(PhoneAuthCredential credential) {
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Log.d("SignUpActivityNew", "signInWithCredential:success");

                            stepNavigator.pauseVerification(getSupportFragmentManager());

                            FirebaseUser user = task.getResult().getUser();
                            if (user != null && task.isSuccessful()) {
                                user.getIdToken(true)
                                        .addOnSuccessListener(new OnSuccessListener<GetTokenResult>() {
                                            @Override
                                            public void onSuccess(GetTokenResult result) {
                                                String idToken = result.getToken();

                                                Log.d("SignUpActivityNew", "GetTokenResult received");
                                                verifyPhoneWithServer(idToken);
                                            }
                                        })
                                        .addOnFailureListener(e -> handleAuthError(e));

                            } else {
                                handleAuthError(task.getException());
                                FirebaseCrashlytics.getInstance().recordException(task.getException());
                            }

                        } else {
                            // Invalid-credential and other failures are handled the same way.
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                handleAuthError(task.getException());
                            } else {
                                handleAuthError(task.getException());
                            }
                            FirebaseCrashlytics.getInstance().recordException(task.getException());

                        }

                    }
                });
    }

    /**
     * Finishes a successful sign-up. The profile request gates everything else: account preference
     * loading, analytics set-up, registration tracking by sign-up type, tutor flag, login flag,
     * Adjust tracking and chat registration with the profile email and stored password. A guest
     * with a pending group-session or payment action leaves guest mode and closes this screen;
     * other pending actions in guest mode stay here. A non-guest user moves on to MainActivity.
     */
    private void onStudentSignedIn(SessionManager preferences) {
        StudentRepository studentRepository = new StudentRepository(this);
        studentRepository.getStudentProfile(new ApiCallback<Student, String>() {
            @Override
            public void onSuccess(Student profile) {
                loadAccountPreference();
                AnalyticsInitializer.initialize(SignUpActivityNew.this, profile.getPerson(), true);
                AppAnalytics.getInstance(SignUpActivityNew.this).trackHomeView();

                if (signUpModel.getSignUpType().equals(SignUpModel.SignUpType.TUTOR)) {
                    AnalyticsTracker.getInstance(SignUpActivityNew.this).trackTutorRegister(signUpModel);
                } else {
                    AnalyticsTracker.getInstance(SignUpActivityNew.this).trackStudentRegister(signUpModel);
                }
                if (signUpModel.getSignUpType().equals(SignUpModel.SignUpType.TUTOR)) {
                    markSwitchedToTutor();
                }

                // Set before the model is put into the MainActivity intent, so that screen
                // receives it with registration already true.
                signUpModel.setRegistration(true);
                preferences.setLoggedIn(true);
                hideSignUpLoader();

                trackAdjustEvent(profile.getPerson());
                registerChatUser(profile.getPerson().getEmail(), preferences.getPassword());

                if (MainActivity.guestMode) {
                    if (MainActivity.pendingAction.equals("GROUPSESSIONDETAILS")) {
                        MainActivity.guestMode = false;
                        goBackAfterGroupSession();
                    } else if (MainActivity.pendingAction.equals("CALENDARTOPAYMENT")) {
                        MainActivity.guestMode = false;
                        goBackAfterPayment();
                    }

                } else {
                    Intent intent = new Intent(SignUpActivityNew.this, MainActivity.class);
                    intent.putExtra(MainActivity.TAG, signUpModel);
                    intent.putExtra("JUST_SIGNED_UP", true);
                    startActivity(intent);
                    // Closes the tutorial and sign-up/in screens below, as sign-in does.
                    finishAffinity();
                }


            }

            @Override
            public void onError(String errorMessage) {
                // A profile failure resets the verification step so the user can retry, then shows
                // and reports the message.
                stepNavigator.resumeVerification(getSupportFragmentManager());
                result(errorMessage);
                FirebaseCrashlytics.getInstance().recordException(new Throwable(errorMessage));
                hideSignUpLoader();


            }
        });
    }

    /**
     * Sends one Adjust event carrying the same eleven profile fields as both callback and partner
     * parameters, with Is_Tutor turned into "true" or "false". A null person still sends the
     * event, just without parameters.
     */
    private void trackAdjustEvent(Person person) {
        AdjustEvent adjustEvent = new AdjustEvent("ADJUST_EVENT_TOKEN");
        if (person != null) {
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

            //partner parameters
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

    }

    /**
     * Creates a QuickBlox user with the account email and password; on success it signs in with
     * the same password, and on failure it only shows a toast, leaving the sign-up itself
     * complete.
     */
    public void registerChatUser(String userName, String password) {
        QBUser qbUser = new QBUser();
        qbUser.setEmail(userName);
        qbUser.setPassword(password);

        QBUsers.signUp(qbUser)
                .performAsync(new QBEntityCallback<QBUser>() {
                    @Override
                    public void onSuccess(QBUser qbUser, Bundle bundle) {
                        signInChatUser(qbUser, password);
                    }

                    @Override
                    public void onError(QBResponseException e) {
                        Toast.makeText(SignUpActivityNew.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Sets the password on the user returned by sign-up before signing in; success needs no
     * further action, and a failure is only shown as a toast.
     */
    private void signInChatUser(QBUser user, String password) {
        user.setPassword(password);
        QBUsers.signIn(user)
                .performAsync(new QBEntityCallback<QBUser>() {
                    @Override
                    public void onSuccess(QBUser qbUser, Bundle bundle) {
                    }

                    @Override
                    public void onError(QBResponseException e) {

                        Toast.makeText(SignUpActivityNew.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                });
    }
}
