/*
 * Runs the student-side main screen: a bottom navigation bar with four tabs whose fragments
 * replace one another in a single content frame. On the first creation in a process, onCreate
 * saves a language through LanguageHelper and restarts the activity in a fresh task with the same
 * extras; only a later creation calls handleIntent. handleIntent reads notification, promo and
 * drip extras and sets up analytics, crash reporting and support-chat identity for logged-in or
 * guest users. Anyone else is sent to the tutorial. It then hands off to TutorActivity when the
 * tutor switch is on and the status request succeeds; otherwise it builds the UI through
 * initMainUi, first loading campaigns if the LOGGED_IN preference is set. The static fields
 * outlive each instance, and onResume can run handleIntent, and so initMainUi, again.
 */
package com.caldetro.caldetro.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.analytics.AppAnalytics;
import com.caldetro.caldetro.analytics.mixpanel.MixpanelSession;
import com.caldetro.caldetro.api.model.AppVariables;
import com.caldetro.caldetro.api.model.AppointmentReview;
import com.caldetro.caldetro.api.model.Notification;
import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.api.model.TutorStatusWithMessage;
import com.caldetro.caldetro.api.model.UserCampaign;
import com.caldetro.caldetro.api.model.UserCampaignResponse;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.api.service.StudentRepository;
import com.caldetro.caldetro.cloud.NotificationReceiver;
import com.caldetro.caldetro.instant_messaging.util.UnreadMessagesReceiver;
import com.caldetro.caldetro.session.SessionManager;
import com.caldetro.caldetro.storage.RecentItemCache;
import com.caldetro.caldetro.theme.LanguageHelper;
import com.caldetro.caldetro.ui.activity.BaseActivity2;
import com.caldetro.caldetro.ui.chat.fragment.DialogsFragment;
import com.caldetro.caldetro.ui.onboarder.TutorialActivity;
import com.caldetro.caldetro.ui.payment.fragment.PromoCodeFragment;
import com.caldetro.caldetro.ui.review.fragment.ReviewDialogFragment;
import com.caldetro.caldetro.ui.student.fragment.StudentProfileFragment;
import com.caldetro.caldetro.ui.student.fragment.StudentSessionsFragment;
import com.caldetro.caldetro.ui.student.fragment.homenew.StudentNewHomeFragment;
import com.caldetro.caldetro.ui.tutor.activity.TutorActivity;
import com.caldetro.caldetro.ui.util.DeepLinkHelper;
import com.caldetro.caldetro.ui.util.KeyboardUtil;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;
import io.intercom.android.sdk.identity.Registration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity2 implements StudentNewHomeFragment.HomeListener {

    public static final String TAG = MainActivity.class.getSimpleName();

    /**
     * When true, handleIntent registers an unidentified support-chat user, initMainUi hides the
     * bottom bar, and a back press on a main tab clears the flag and leaves.
     */
    public static boolean guestMode = false;
    /**
     * A non-empty value makes onResume clear it and rerun handleIntent, unless in guest mode;
     * onActivityResult re-shows the bottom bar only while it is empty.
     */
    public static String pendingAction = "";
    /**
     * Set in onCreate from the saved or system language code and passed to every support-chat user
     * update.
     */
    public static String languageOverride = "";

    /**
     * Bound by ButterKnife inside initMainUi, so it is null until the UI is built;
     * onActivityResult and onBackPressed check for that.
     */
    @BindView(R.id.bottomBar)
    BottomNavigationView bottomBar;
    private SessionManager sessionManager;
    private UnreadMessagesReceiver unreadMessagesReceiver;
    private BroadcastReceiver notificationReceiver;

    /**
     * Assigned only when reviews load; onActivityResult forwards request code 500 to it.
     */
    private ReviewDialogFragment reviewFragment;
    /**
     * Created in initMainUi, so it is null before the UI exists; every caller checks for null
     * first.
     */
    private Notification.Helper notificationHelper;
    private RecentItemCache cacheManager;
    /**
     * Assigned at the start of onCreate; isSwitchedToTutor reads it, so nothing may call that
     * method earlier.
     */
    private SharedPreferences preferences;
    /**
     * The fragment last chosen from the bar or for a group session; onBackPressed decides what
     * back does from its type.
     */
    private Fragment currentFragment = null;
    /**
     * Created with the instance and reused on every home tab selection; it also receives all
     * permission results.
     */
    private StudentNewHomeFragment homeFragment = new StudentNewHomeFragment(this, this);
    private StudentSessionsFragment sessionsFragment = StudentSessionsFragment.newInstance(true);
    /**
     * Shared by the messages tab, openSupportChat and onActivityResult, so all three act on the
     * same instance.
     */
    private DialogsFragment messagesFragment = new DialogsFragment();
    /**
     * Replaced by loadUserCampaigns when the campaign request succeeds; otherwise they keep their
     * previous contents.
     */
    public static ArrayList<UserCampaign> announcementHomeCampaigns = new ArrayList<>();
    public static ArrayList<UserCampaign> upSellingCampaigns = new ArrayList<>();
    /**
     * Kept across calls, so a rerun of handleIntent without NOTIFICATION_ID passes the earlier id
     * to the promo fragment.
     */
    private long notificationId;

    /**
     * drip notification code
     */
    public static Integer dripNotificationCode;

    /*
    * adjust
    * */
    private void trackAdjustUser() {

        // One event carries the cached person's profile fields, each added both as a callback and
        // as a partner parameter; the caller has already checked that the cached student is not
        // null.
        AdjustEvent adjustEvent = new AdjustEvent("ADJUST_EVENT_TOKEN");

        Student student = new StudentRepository(this).getCachedStudent();

        // Without a person, the event is still tracked, just with no parameters.
        if (student.getPerson() != null) {

            Person person = student.getPerson();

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
            // Parameters are strings, so the flag is sent as "true" or "false".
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
    }

    /**
     * Sends the same event token with no user data; handleIntent uses it instead of
     * trackAdjustUser in guest mode.
     */
    private void trackAdjustLaunch() {
        Adjust.trackEvent(new AdjustEvent("ADJUST_EVENT_TOKEN"));
    }

    /**
     * Called from onCreate once the language is settled, and again from onResume whenever
     * pendingAction is set. Its steps run in order: read extras, then set up the session and
     * identity, then pick the screen.
     */
    private void handleIntent() {
        if (getIntent() != null) {
            // NOTIFICATION_ID and PROMO_NOTIF_KEY are read only when NOTIFICATION_KEY is present.
            if (getIntent().hasExtra("NOTIFICATION_KEY")) {
                String messageKey = getIntent().getStringExtra("NOTIFICATION_KEY");
                boolean inApp = getIntent().getBooleanExtra("IN_APP", false);
                if (messageKey != null) {
                    AnalyticsTracker.getInstance(this).trackUserOpenedNotification(messageKey, inApp);
                }
                if (getIntent().hasExtra("NOTIFICATION_ID")) {
                    notificationId = getIntent().getLongExtra("NOTIFICATION_ID", 0);
                }

                if (getIntent().hasExtra("PROMO_NOTIF_KEY")) {
                    // Turns the tutor switch off in the default preferences file that
                    // isSwitchedToTutor reads, so the check further down keeps this student screen
                    // for the promo.
                    if (isSwitchedToTutor()) {
                        SharedPreferences sharedPreferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(this);
                        sharedPreferences.edit().putBoolean("IS_SWITCH_TUTOR", false).apply();
                    }

                    // Runs before any layout is set; the promo fragment is added without a
                    // container, so it does not need one.
                    openPromoCode(getIntent().getStringExtra("PROMO_NOTIF_KEY"), notificationId);
                }
            }

            // get the drip notification code if present
            if (getIntent().hasExtra("DRIP_NOTIFICATION_CODE")) {
                dripNotificationCode = getIntent().getIntExtra("DRIP_NOTIFICATION_CODE", 0);
            } else {
                // Because the field is static, it is reset when the extra is absent so that a code
                // from an earlier intent cannot select the messages tab again.
                dripNotificationCode = null;
            }
        }

        // Both callbacks are empty, so startup continues the same way whether deep links are
        // handled or fail.
        DeepLinkHelper.handleDeepLinks(this, true, new DeepLinkHelper.Callback() {
            @Override
            public void onDeepLinksHandled() {
            }

            @Override
            public void onFailure() {

            }
        });

        // Must be created before updateCrashlyticsUser, which reads it further down.
        sessionManager = new SessionManager(this);

        if (sessionManager.isLoggedIn()) {
            AnalyticsTracker.getInstance(this).setContext(this);
            AppAnalytics.getInstance(this).updateUser(this);
            loadAppointmentReviews();
            fetchAppVariables();
            MixpanelSession mixpanelSession = new MixpanelSession(this);
            mixpanelSession.updateProfile();

            Student student = new StudentRepository(this).getCachedStudent();

            if (student != null) {
                if (student.getPerson() != null) {
                    FirebaseCrashlytics.getInstance().setUserId(student.getPerson().getEmail());
                    registerIntercomUser(student);
                }
                // The guest flag picks the event even for a logged-in user with a cached student.
                if (!guestMode)
                    trackAdjustUser();
                else
                    trackAdjustLaunch();
            }

        } else if (guestMode) {
            MixpanelSession mixpanelSession = new MixpanelSession(this);
            mixpanelSession.updateProfile();

            Intercom.client().registerUnidentifiedUser();
            UserAttributes userAttributes = new UserAttributes.Builder().withLanguageOverride(languageOverride).build();
            Intercom.client().updateUser(userAttributes);
            Intercom.client().logEvent("user_explore");
            Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        } else {
            // Users who are neither logged in nor guests leave for the tutorial; the return skips
            // the tutor status check and the UI build.
            startActivity(new Intent(this, TutorialActivity.class));
            finish();
            return;
        }

        // update CrashLytics with user details.
        updateCrashlyticsUser();

        // get tutor status to check which screen to show
        if (isSwitchedToTutor()) {
            // On success the status is stored under TUTOR_STATUS and openTutorActivity finishes
            // this activity; every error path falls back to the student UI.
            new ApiService(this).tutorApi().getTutorStatusNew().enqueue(new Callback<TutorStatusWithMessage>() {
                @Override
                public void onResponse(Call<TutorStatusWithMessage> call, Response<TutorStatusWithMessage> response) {
                    if (response.isSuccessful()) {
                        int status = response.body().getObj();
                        SharedPreferences sharedPreferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putInt("TUTOR_STATUS", status);
                        editor.apply();

                        openTutorActivity(status);
                    } else {
                        try {
                            if (response.errorBody() != null) {
                                // The error body is read as JSON with a "message" field. A body
                                // that is not JSON, or has no such field, prints a stack trace
                                // instead of a toast.
                                JSONObject error = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                Toast.makeText(MainActivity.this, error.getString("message"), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(MainActivity.this, getString(R.string.failed_to_get_tutor_status), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        initMainUi();
                    }
                }

                @Override
                public void onFailure(Call<TutorStatusWithMessage> call, Throwable t) {
                    Toast.makeText(MainActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                    initMainUi();
                }
            });
        } else {
            // Without LOGGED_IN the UI is built at once; otherwise it is built once the campaign
            // request ends, whether it loads or fails.
            if (!preferences.getBoolean("LOGGED_IN", false)) {
                initMainUi();
            } else {
                loadUserCampaigns();
            }
        }
    }

    /**
     * Each path builds the UI exactly once: success after replacing both static campaign lists, an
     * error response after an optional toast, and a network failure after showing its message.
     */
    private void loadUserCampaigns() {
        new ApiService(this).inAppComsApi().getUserCampaigns().enqueue(new Callback<UserCampaignResponse>() {
            @Override
            public void onResponse(Call<UserCampaignResponse> call, Response<UserCampaignResponse> response) {
                if (response.isSuccessful()) {
                    announcementHomeCampaigns = response.body().getAnnouncementHome();
                    upSellingCampaigns = response.body().getUpSelling();
                    initMainUi();
                } else {
                    try {
                        if (response.errorBody() != null) {
                            // A 404 shows no toast; the UI is still built with whatever the lists
                            // held before.
                            if (response.code() != 404) {
                                JSONObject error = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                Toast.makeText(MainActivity.this, error.getString("message"), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(MainActivity.this, getString(R.string.failed_to_load_campaigns), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    initMainUi();
                }
            }

            @Override
            public void onFailure(Call<UserCampaignResponse> call, Throwable t) {
                Toast.makeText(MainActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
                initMainUi();
            }
        });
    }


    /**
     * Runs only for logged-in users and in parallel with the rest of startup. A non-empty list
     * opens the review dialog; errors only show a toast.
     */
    private void loadAppointmentReviews() {
        // get recently completed appointments to be reviewed
        new ApiService(this).studentApi().getAppointmentsForReviewWithFirstTimeCondition().enqueue(new Callback<List<AppointmentReview>>() {
            @Override
            public void onResponse(Call<List<AppointmentReview>> call, Response<List<AppointmentReview>> response) {
                if (response.isSuccessful()) {
                    // Skips the dialog when the activity is already finishing, for example after
                    // handing off to TutorActivity.
                    if (!isFinishing()) {

                        List<AppointmentReview> reviews = response.body();
                        if (reviews != null && reviews.size() > 0) {
                            // The cast relies on the response list being an ArrayList.
                            reviewFragment = ReviewDialogFragment.newInstance((ArrayList<AppointmentReview>) reviews);
                            reviewFragment.show(getSupportFragmentManager(), reviewFragment.getTag());
                        }
                    }
                } else {
                    try {
                        if (response.errorBody() != null) {
                            JSONObject error = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(MainActivity.this, error.getString("message"), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(MainActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<AppointmentReview>> call, Throwable t) {
                Log.d("Reviews", t.toString());
                Toast.makeText(MainActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Can run more than once per instance when onResume reruns handleIntent, so it replaces the
     * content view and unregisters the old receivers before registering new ones.
     */
    private void initMainUi() {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        // A light status bar flag makes the status icons dark, so they stay visible on the white
        // bar set above.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView, because ButterKnife looks up bottomBar in the newly
        // inflated layout.
        ButterKnife.bind(this);
        KeyboardUtil.hideKeyboard(this);
        if (guestMode) {
            bottomBar.setVisibility(View.GONE);
        }
        bottomBar.setItemIconTintList(createTabColorList());
        bottomBar.setItemTextColor(createTabColorList());
        bottomBar.setItemHorizontalTranslationEnabled(false);

        // Home, sessions and messages reuse their fragments, while profile gets a new one each
        // time. An unknown item id re-commits whatever fragment was current, and returning true
        // marks the item as selected.
        bottomBar.setOnNavigationItemSelectedListener((item) -> {
            switch (item.getItemId()) {
                case R.id.tab_home:
                    currentFragment = homeFragment;
                    AnalyticsTracker.getInstance(MainActivity.this).trackUserHomeTab();
                    break;
                case R.id.tab_sessions:
                    currentFragment = sessionsFragment;
                    AnalyticsTracker.getInstance(MainActivity.this).trackUserSessionsTab();
                    break;
                case R.id.tab_messages:
                    currentFragment = messagesFragment;
                    AnalyticsTracker.getInstance(MainActivity.this).trackUserChatTab();
                    break;
                case R.id.tab_profile:
                    currentFragment = new StudentProfileFragment();
                    AnalyticsTracker.getInstance(MainActivity.this).trackUserAccountTab();
                    break;
            }


            if (currentFragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, currentFragment);
                transaction.commit();
                KeyboardUtil.hideKeyboard(MainActivity.this);
            }

            return true;
        });

        // Selecting an item fires the listener above, which commits the first fragment; a drip
        // notification opens on messages instead of home.
        if (dripNotificationCode != null) {
            bottomBar.setSelectedItemId(R.id.tab_messages);
        } else {
            bottomBar.setSelectedItemId(R.id.tab_home);
        }

        // On a rebuild, these calls drop the receivers from the previous pass so the old ones do
        // not keep firing.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(unreadMessagesReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver);
        unreadMessagesReceiver = new UnreadMessagesReceiver(this, bottomBar, 2);

        // After the base receiver handles the broadcast, it refreshes the bar's notification badge
        // if the helper exists.
        notificationReceiver = new NotificationReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);
                if (notificationHelper != null) {
                    notificationHelper.registerBottomBar();
                }
            }
        };

        LocalBroadcastManager.getInstance(this).registerReceiver(unreadMessagesReceiver, new IntentFilter("UNREAD_COUNT"));
        // LocalBroadcastManager keeps one instance per process, so registering through the
        // application context and unregistering through this activity reach the same manager.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(notificationReceiver, new IntentFilter("NOTIFICATION_RECEIVER"));
        // Sent right after registering, so the new unread receiver gets one update without waiting
        // for another sender.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("UNREAD_COUNT"));

        // select the requested tab
        if (getIntent().hasExtra("fragment_choice")) {
            // Applied after the default selection, so a requested tab replaces home or messages.
            int fragment = getIntent().getIntExtra("fragment_choice", R.id.tab_home);
            bottomBar.setSelectedItemId(fragment);
        }
        notificationHelper = new Notification.Helper(this, bottomBar, 3);
        notificationHelper.registerBottomBar();


        // check if there was notifications messages
        if (getIntent() != null && getIntent().hasExtra("message")) {
            // A "message" extra opens the screen that the notification helper builds from the JSON
            // in the "data" extra.
            startActivity(Notification.Helper.getIntent(this, new Gson().fromJson(getIntent().getStringExtra("data"), Notification.class), false));
        }

        // Group sessions show the sessions fragment directly; the bar's highlighted item is not
        // changed, so it can still show the earlier tab.
        boolean groupSession = getIntent() != null && getIntent().hasExtra("GroupSession");
        if (groupSession) {
            currentFragment = sessionsFragment;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content_frame, currentFragment);
            transaction.commit();
            KeyboardUtil.hideKeyboard(this);
        }

        clearCacheIfDue();
        // The support launcher is hidden when the tutor switch is on, which reaches here only
        // after the tutor status request failed.
        if (!isSwitchedToTutor()) {
            Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        } else {
            Intercom.client().setLauncherVisibility(Intercom.Visibility.GONE);
        }

        // push messages bottom margin
        Intercom.client().setBottomPadding(100);
    }

    /**
     * Stores the response body as JSON under APP_VARIABLES in the default preferences; errors only
     * show a toast and nothing retries.
     */
    private void fetchAppVariables() {
        new ApiService(this).tutorApi().getAppVariables().enqueue(new Callback<AppVariables>() {
            @Override
            public void onResponse(Call<AppVariables> call, Response<AppVariables> response) {
                if (response.isSuccessful()) {

                    SharedPreferences sharedPreferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                    sharedPreferences.edit().putString("APP_VARIABLES", new Gson().toJson(response.body())).apply();

                } else {
                    try {
                        if (response.errorBody() != null) {
                            JSONObject error = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(MainActivity.this, error.getString("message"), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(MainActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<AppVariables> call, Throwable t) {
                Toast.makeText(MainActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * ColorStateList uses the first state set that matches, so the empty set, which matches
     * everything, must come last. Checked items get colorBottomNav and all others black.
     */
    private ColorStateList createTabColorList() {
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{}
        };
        int[] colors = new int[]{
                getResources().getColor(R.color.colorBottomNav),
                getResources().getColor(R.color.black)
        };

        return new ColorStateList(states, colors);
    }

    /**
     * A logged-in user with a cached person is identified by email and "first last" name; every
     * other case, including guest mode without a login, is recorded as "Anonymous".
     */
    private void updateCrashlyticsUser() {
        Student student = new StudentRepository(this).getCachedStudent();
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

        if (sessionManager.isLoggedIn() && student != null) {
            if (student.getPerson() != null) {

                crashlytics.setUserId(student.getPerson().getEmail());

                crashlytics.setCustomKey("name", student.getPerson().getFirstName() + " " +
                        student.getPerson().getLastName());


                return;
            }
        }

        crashlytics.setUserId("Anonymous");

        crashlytics.setCustomKey("name", "Anonymous");
    }

    /**
     * With no stored date, the cache is cleared and today is stored. Otherwise the cache is
     * cleared once more than nine whole days have passed. For example, a stored date ten days back
     * gives 10, which is over 9, so the cache is cleared; nine days back leaves it alone.
     */
    private void clearCacheIfDue() {
        cacheManager = new RecentItemCache(this);

        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (preferences.contains("LAST_DATE_CLEAR_CACHE")) {
            Date today = new Date();

            try {
                // A stored value that cannot be parsed is caught below and leaves both the cache
                // and the stored date unchanged.
                Date lastClearDate = formatter.parse(preferences.getString("LAST_DATE_CLEAR_CACHE", ""));
                // Formatting and parsing today drops the time of day, so both dates fall at
                // midnight and the difference counts calendar days.
                Date thisDate = formatter.parse(formatter.format(today));

                int daysBetween = daysBetween(lastClearDate, thisDate);
                if (daysBetween > 9) {
                    cacheManager.deleteAll();
                    // commit writes synchronously, so the new date is on disk before the method
                    // returns.
                    preferences.edit().putString("LAST_DATE_CLEAR_CACHE", formatter.format(today)).commit();
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            Date today = new Date();
            cacheManager.deleteAll();
            preferences.edit().putString("LAST_DATE_CLEAR_CACHE", formatter.format(today)).commit();
        }

    }

    /**
     * Divides the millisecond difference by 86,400,000 and truncates, so 36 hours gives 1. The
     * result is negative when d2 is earlier than d1.
     */
    public int daysBetween(Date d1, Date d2) {
        return (int) ((d2.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24));
    }

    /**
     * Copies all of this activity's extras so notification and deep-link data reach TutorActivity,
     * adds the status, then finishes so back does not return here.
     */
    private void openTutorActivity(int status) {
        Intent intent = new Intent(MainActivity.this, TutorActivity.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        intent.putExtra("TUTOR_STATUS_CODE", status);
        startActivity(intent);
        finish();
    }

    /**
     * Does nothing before initMainUi has created the helper.
     */
    public void refreshNotificationBar() {
        if (notificationHelper != null) {
            notificationHelper.registerBottomBar();
        }
    }

    /**
     * Wraps the base context with ViewPump so layout inflation passes through its interceptors.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The language flag is static on LanguageHelper, so only the first creation in a process
        // takes a restart branch. That instance never builds a UI; the clear-task flags replace it
        // with one that runs handleIntent.
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // track app launch.
        AnalyticsTracker.getInstance(this).trackOpenApp();

        if (!LanguageHelper.languageChanged && preferences.contains("language_key")) {
            LanguageHelper.saveLanguage(this, preferences.getString("language_key", "en"));
            LanguageHelper.languageChanged = true;
            languageOverride = preferences.getString("language_key", "en");
            startActivity(new Intent(this, MainActivity.class).putExtras(getIntent()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (!LanguageHelper.languageChanged && !preferences.contains("language_key")) {

            // With no saved choice, the device's system locale is used rather than this app's
            // resources.
            Configuration config = Resources.getSystem().getConfiguration();
            LanguageHelper.saveLanguage(this, config.locale.getLanguage());
            LanguageHelper.languageChanged = true;
            // Like the branch above, this stores the language's code.
            languageOverride = getResources().getConfiguration().locale.getLanguage();
            startActivity(new Intent(this, MainActivity.class).putExtras(getIntent()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            handleIntent();
        }
    }


    @Override
    protected void onDestroy() {
        // Both receivers are dropped here because they were registered with the process-wide
        // manager, which would otherwise keep referencing them after this activity is gone.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(unreadMessagesReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 500 goes to the review dialog, which exists only if reviews were loaded;
        // every other code goes to the messages fragment.
        if (requestCode == 500) {
            reviewFragment.onActivityResult(requestCode, resultCode, data);
        } else {
            messagesFragment.onActivityResult(requestCode, resultCode, data);
        }

        // The bar is shown again unless in guest mode or an action is pending.
        if (!guestMode && pendingAction.equals("") && bottomBar != null) {
            bottomBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {


        // Any fragment other than home, sessions or messages, such as profile, returns to the home
        // tab. When currentFragment is still null before the UI is built, bottomBar is null too
        // and back does nothing.
        if (!(currentFragment instanceof StudentNewHomeFragment) && !(currentFragment instanceof DialogsFragment) && !(currentFragment instanceof StudentSessionsFragment)) {
            if (bottomBar != null) {
                bottomBar.setSelectedItemId(R.id.tab_home);
            }

        } else {
            // On home, an open frame is hidden first; a second back then leaves the screen.
            if (currentFragment instanceof StudentNewHomeFragment && StudentNewHomeFragment.isFrameVisible) {
                ((StudentNewHomeFragment) currentFragment).hideFrameLayout();
            } else if (guestMode) {
                guestMode = false;
                super.onBackPressed();
            } else {
                // For a non-guest on the sessions or messages tab, no branch matches, so back does
                // nothing.
                if (currentFragment instanceof StudentNewHomeFragment && !StudentNewHomeFragment.isFrameVisible) {
                    super.onBackPressed();
                }
            }


        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded to the home fragment first, whichever screen made the request.
        homeFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (notificationHelper != null) {
            notificationHelper.registerBottomBar();
        }

        // pendingAction is cleared before rerunning handleIntent, so the next resume does not
        // repeat it.
        if (!guestMode && !pendingAction.equals("")) {
            MainActivity.pendingAction = "";
            handleIntent();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * Called by the home fragment. It shows the messages fragment without changing the bar
     * selection or currentFragment, so back handling still sees the earlier fragment.
     */
    @Override
    public void openSupportChat() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_frame, messagesFragment);
        transaction.commit();
    }

    /**
     * Defaults to false when the key has never been written.
     */
    public boolean isSwitchedToTutor() {
        return preferences.getBoolean("IS_SWITCH_TUTOR", false);
    }

    /**
     * Register Intercom user
     *
     * @param student the student for Intercom
     */
    private void registerIntercomUser(Student student) {
        // register Intercom user
        Registration registration = Registration.create().withUserId(String.valueOf(student.getId()));
        // The student's id, turned into a string, is the support-chat user id.
        Intercom.client().registerIdentifiedUser(registration);

        // update user info to Intercom server
        UserAttributes userAttributes = new UserAttributes.Builder()
                .withName(student.getPerson().getFullName())
                .withEmail(student.getPerson().getEmail())
                .withLanguageOverride(languageOverride)
                .withPhone(student.getPerson().getPhoneNumber())
                .build();
        Intercom.client().updateUser(userAttributes);

        // handle push messages
        Intercom.client().handlePushMessage();

        // The event is logged only when a phone number exists; its flag is false for an empty
        // string.
        if (student != null && student.getPerson() != null && student.getPerson().getPhoneNumber() != null) {
            Map<String, Object> eventMetaData = new HashMap<>();
            eventMetaData.put("hasPhoneNumber", !student.getPerson().getPhoneNumber().equals(""));
            Intercom.client().logEvent("check_phone_number", eventMetaData);
        }
    }

    /**
     * A non-empty code opens the promo fragment with that code and the notification id; a null or
     * empty code opens the plain one.
     */
    private void openPromoCode(String promoCode, long notificationId) {
        if (!isFinishing()) {
            PromoCodeFragment promoCodeFragment;
            if (promoCode != null && !promoCode.isEmpty()) {
                promoCodeFragment = PromoCodeFragment.newInstanceWithNotification(promoCode, notificationId);
            } else {
                promoCodeFragment = PromoCodeFragment.newInstance();
            }

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Added without a container view under the tag "loading", so it adds no view to the
            // content frame.
            transaction.add(promoCodeFragment, "loading");
            transaction.commit();
        }
    }
}
