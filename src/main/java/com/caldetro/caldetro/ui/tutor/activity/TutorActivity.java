/*
 * Hosts the tutor side of the app. A bottom navigation bar picks which fragment goes into the
 * content frame. The tutor status number decides whether that tab is shown or replaced by the
 * general-information, application-pending or progress screen; it is read first from default
 * shared preferences and then refreshed from the API. onCreate wires the tab listener, the
 * broadcast receivers and the intent extras. onResumeFragments refetches the tutor profile, which
 * calls fetchTutorStatus; that call stores the new status and either shows the fragment for it or
 * first loads payment methods into the cache.
 */
package com.caldetro.caldetro.ui.tutor.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.analytics.util.AnalyticsInitializer;
import com.caldetro.caldetro.api.model.AccountPreference;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.Notification;
import com.caldetro.caldetro.api.model.PaymentMethod;
import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.api.model.Tutor;
import com.caldetro.caldetro.api.model.TutorStatusWithMessage;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.api.service.StudentRepository;
import com.caldetro.caldetro.api.service.TutorRepository;
import com.caldetro.caldetro.api.service.callback.ApiCallback;
import com.caldetro.caldetro.cloud.NotificationReceiver;
import com.caldetro.caldetro.instant_messaging.util.UnreadMessagesReceiver;
import com.caldetro.caldetro.storage.PaymentMethodCache;
import com.caldetro.caldetro.preferences.SwitchTutorPreferences;
import com.caldetro.caldetro.ui.activity.BaseActivity2;
import com.caldetro.caldetro.ui.chat.fragment.DialogsFragment;
import com.caldetro.caldetro.ui.missing_info.activity.MissingSchoolActivity;
import com.caldetro.caldetro.ui.tutor.activity.new_tutor_onboarding.ApplyAgainListener;
import com.caldetro.caldetro.ui.tutor.activity.new_tutor_onboarding.TutorApplicationPendingFragment;
import com.caldetro.caldetro.ui.tutor.activity.new_tutor_onboarding.TutorGeneralInformationFragment;
import com.caldetro.caldetro.ui.tutor.application.fragment.TutorProgressFragment;
import com.caldetro.caldetro.ui.tutor.fragment.TutorAvailabilityFragment;
import com.caldetro.caldetro.ui.tutor.fragment.TutorProfileFragment;
import com.caldetro.caldetro.ui.tutor.fragment.TutorSessionsFragment;
import com.caldetro.caldetro.ui.tutor.fragment.TutorsCourseFragment;
import com.caldetro.caldetro.ui.util.KeyboardUtil;
import com.caldetro.caldetro.ui.util.TutorProgressHelper;

import java.util.ArrayList;
import java.util.List;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * The Main Activity for the tutor registered view. This activity is the container for the different
 * varying fragments.
 */
public class TutorActivity extends BaseActivity2 implements TutorAvailabilityFragment.EditStateListener, ApplyAgainListener {

    /**
     * The Bottom navigation bar.
     */
    @BindView(R.id.bottomBar)
    BottomNavigationView bottomBar;
    private static final String TAG = TutorActivity.class.getSimpleName();

    /**
     * Built with the bottom bar; listens for local "UNREAD_COUNT" broadcasts from onCreate until
     * onDestroy.
     */
    private UnreadMessagesReceiver unreadMessagesReceiver;
    /**
     * Keeps the base NotificationReceiver handling and then refreshes the notification badge on
     * each "NOTIFICATION_RECEIVER" broadcast.
     */
    public BroadcastReceiver notificationReceiver;
    /**
     * The fragment for the tab last picked. showFragmentForStatus shows it only when the status
     * allows, so it can differ from the fragment on screen. It is null until the first tab
     * selection in onCreate.
     */
    private Fragment currentFragment;
    /**
     * These three live as long as the activity, so onActivityResult can forward to them; the
     * availability and profile fragments are instead created new on each selection.
     */
    private TutorSessionsFragment sessionsFragment = new TutorSessionsFragment();
    private TutorsCourseFragment coursesFragment = new TutorsCourseFragment();
    private DialogsFragment messagesFragment = new DialogsFragment();
    /**
     * Created in onCreate with this activity as their listener, and shown in place of a tab while
     * the status calls for them.
     */
    private TutorProgressFragment progressFragment;
    private TutorGeneralInformationFragment generalInformationFragment;
    private TutorApplicationPendingFragment applicationPendingFragment;
    /**
     * Static, so it is shared by every instance of this activity. It holds the latest status from
     * preferences or the API and picks the branch in showFragmentForStatus.
     */
    public static int tutorStatus;
    private TutorRepository tutorRepository;
    private Tutor tutor;
    /**
     * At most one dialog at a time, because showProgressDialog cancels any previous one first.
     */
    private ProgressDialog progressDialog;

    /**
     * Created near the end of onCreate, so every use checks it for null first.
     */
    private Notification.Helper notificationHelper;

    // boolean flag to check whether the profile tab was last selected.
    private boolean profileTabPending;
    /**
     * Takes the value the availability fragment passes to onEditStateChanged. While it is false
     * and that fragment is current, every tab selection is refused or sent back to the
     * availability tab.
     */
    private boolean tabSwitchEnabled = true;

    /**
     * Acts only for status 2. When the tutor has no attended school (null or empty), it opens
     * MissingSchoolActivity with the tutor as an extra. Any other status, or a null tutor, does
     * nothing.
     */
    private void checkMissingSchool() {
        if (tutorStatus != 2) {
            return;
        }
        if (tutor != null) {
            if (tutor.getPerson().getAttendedSchool() == null ||
                    TextUtils.isEmpty(tutor.getPerson().getAttendedSchool())) {
                Intent intent = new Intent(this, MissingSchoolActivity.class);
                intent.putExtra("TYPE", "TUTOR");
                intent.putExtra("TUTOR", tutor);
                startActivity(intent);
            }
        }
    }

    /**
     * Asks the API for appointments still awaiting a report. If any come back, it opens
     * SessionReportActivity with the whole list and a start index of 0. It is called from onCreate
     * only when a cached tutor exists.
     */
    private void loadPendingReports() {
        ApiService apiService = new ApiService(this);
        Call<List<Appointment>> call = apiService.tutorApi().getPendingReports();
        call.enqueue(new Callback<List<Appointment>>() {
            @Override
            public void onResponse(Call<List<Appointment>> call, Response<List<Appointment>> response) {
                // The reply arrives asynchronously, so all UI work is skipped if the activity is
                // already finishing.
                if (!isFinishing()) {
                    if (response.isSuccessful()) {
                        Log.d("Reports", response.code() + " " + response.body());
                        List<Appointment> appointments = response.body();
                        if (appointments != null && appointments.size() > 0) {
                            final Intent intent = new Intent(TutorActivity.this, SessionReportActivity.class);
                            // ArrayList is Serializable, so the list travels in the intent through
                            // the Serializable putExtra overload.
                            intent.putExtra("APPOINTMENTS", (ArrayList<Appointment>) appointments);
                            int index = 0;
                            intent.putExtra("INDEX", index);
                            startActivity(intent);
                        }
                    } else {
                        try {
                            if (response.errorBody() != null) {
                                // The error body is read once as text and parsed as JSON, and its
                                // "message" field is shown as a toast. A body that is not JSON, or
                                // has no "message", lands in the catch and shows nothing.
                                final JSONObject jsonObject = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                Toast.makeText(TutorActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(TutorActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Appointment>> call, Throwable t) {
                // Network failures are only logged; no toast is shown.
                Log.d("Reviews", t.toString());
            }
        });
    }

    /**
     * Creates a color state list for the various tabs in the bottom navigation bar.
     *
     * @return a color state list with the various colors for the different states of the tab.
     */
    private ColorStateList createTabColorStateList() {
        // Order matters: a ColorStateList uses the first state set that matches, and the empty set
        // matches every state, so the checked set must come first.
        return new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_checked},//  active state is enabled, //1
                        new int[]{} //  default state  //2
                },
                new int[]{
                        getResources().getColor(R.color.dark_green), // to be used for the 1st state
                        getResources().getColor(R.color.light_gray)  // to be used for the 2nd state
                }
        );
    }

    /**
     * Fetches the payment methods, stores them in PaymentMethodCache in place of the old ones, and
     * then shows the fragment for the current status. On an error reply or a failure it only
     * closes the progress dialog, and no fragment is swapped.
     */
    private void loadPaymentMethods() {
        Call<List<PaymentMethod>> call = new ApiService(this).paymentApi().getPaymentMethods();
        call.enqueue(new Callback<List<PaymentMethod>>() {
            @Override
            public void onResponse(Call<List<PaymentMethod>> call, Response<List<PaymentMethod>> response) {
                // The dialog is closed on every reply, successful or not.
                hideProgressDialog();
                if (response.isSuccessful()) {
                    new PaymentMethodCache(TutorActivity.this).replacePaymentMethods(response.body());
                    showFragmentForStatus();
                } else {
                    hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<List<PaymentMethod>> call, Throwable t) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Back and outside touches cannot cancel this dialog, so it stays up until hideProgressDialog
     * runs.
     */
    private void showProgressDialog() {
        hideProgressDialog();
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.fetching));
        progressDialog.setMessage(getString(R.string.fetching_tutor_info));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        progressDialog.show();
    }

    /**
     * The field is not cleared, so later calls cancel the same dialog again.
     */
    private void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    /**
     * Shows either currentFragment or the screen the status calls for, and returns true only when
     * currentFragment itself was shown. Status 2 shows any tab. Status 0, the pending group (3, 4,
     * 12, 14, 16) and the progress group (10, 11, 13) let only the profile tab through; otherwise
     * they show the general-information, pending or progress fragment. Any other status shows
     * nothing and returns false. Example: status 12 with the courses tab picked shows the pending
     * fragment and returns false.
     */
    private boolean showFragmentForStatus() {

        // Nothing is shown before the first tab selection sets currentFragment.
        if (currentFragment == null) {
            return false;
        }

        switch (tutorStatus) {
            case 0: {
                if (currentFragment instanceof TutorProfileFragment) {
                    showFragment(currentFragment);
                    return true;
                }
                showFragment(generalInformationFragment);
                return false;
            }
            case 2: {
                showFragment(currentFragment);
                return true;
            }
            case 3:
            case 4:
            case 12:
            case 14:
            case 16: {
                if (currentFragment instanceof TutorProfileFragment) {
                    showFragment(currentFragment);
                    return true;
                }
                showFragment(applicationPendingFragment);
                return false;
            }
            case 10:
            case 11:
            case 13: {
                if (currentFragment instanceof TutorProfileFragment) {
                    showFragment(currentFragment);
                    return true;
                }
                showFragment(progressFragment);
                return false;
            }
            default:
                return false;
        }
    }

    /**
     * Lets other code refresh the notification badge on the bottom bar; it does nothing before
     * onCreate creates the helper.
     */
    public void registerNotificationBar() {
        if (notificationHelper != null) {
            notificationHelper.registerBottomBar();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to this
        // activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onEditStateChanged(boolean editEnabled) {
        // While this is false and the availability fragment is current, the tab listener refuses
        // the other tabs.
        tabSwitchEnabled = editEnabled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are routed by request code: 101 to the courses fragment, 300 to messages, and
        // 400 or 401 to progress. Any other code reaches only the superclass.
        if (requestCode == 101) {
            coursesFragment.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 300) {
            messagesFragment.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 400 || requestCode == 401) {
            progressFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back from any tab but sessions selects the sessions tab, which runs the tab listener.
        // Only back pressed on sessions leaves the activity.
        if(!(currentFragment instanceof TutorSessionsFragment))
        {
            bottomBar.setSelectedItemId(R.id.tab_sessions);
        }
        else
        {
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutor);
        SwitchTutorPreferences.setSwitchTutor(this, true);
        // May be null; onResumeFragments then fetches the profile under a progress dialog.
        tutor = new TutorRepository(this).getCachedTutor();
        if (tutor != null) {
            // Tags crash reports with the tutor's email and full name.
            FirebaseCrashlytics.getInstance().setUserId(tutor.getPerson().getEmail());
            FirebaseCrashlytics.getInstance().setCustomKey("name",
                    tutor.getPerson().getFirstName() + " " + tutor.getPerson().getLastName());
            loadPendingReports();
        }


        // Binds bottomBar, so it must run before the bar is configured below.
        ButterKnife.bind(this);

        KeyboardUtil.hideKeyboard(this);

        // These fragments must exist before the first tab selection below, because
        // showFragmentForStatus may show them.
        generalInformationFragment = new TutorGeneralInformationFragment(this);
        applicationPendingFragment = new TutorApplicationPendingFragment(this);
        progressFragment = new TutorProgressFragment(this);

        tutorRepository = new TutorRepository(this);


        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Uses the last stored status, or 0 if none, until fetchTutorStatus returns, so tab gating
        // works right away.
        tutorStatus = preferences.getInt("TUTOR_STATUS", 0);


        bottomBar.setItemIconTintList(createTabColorStateList());
        bottomBar.setItemTextColor(createTabColorStateList());

        // Disables the ability to "shift" the bottom navigation view when there are more than 3 items
        // shown.
        bottomBar.setItemHorizontalTranslationEnabled(false);

        // Every tab first checks the edit lock. If the availability fragment is current and
        // tabSwitchEnabled is false, the selection is refused and the availability tab is selected
        // again. Returning true marks the tapped tab as selected; false keeps the old selection.
        bottomBar.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.tab_availabilities:
                    // Reselecting availability while locked is passed to the fragment rather than
                    // replacing it.
                    if (currentFragment instanceof TutorAvailabilityFragment && !tabSwitchEnabled) {

                        ((TutorAvailabilityFragment) currentFragment).onAvailabilityTabReselected();
                        return true;
                    }
                    currentFragment = new TutorAvailabilityFragment();
                    // When the status blocks the tab, sessions is selected instead. That nested
                    // selection reruns this listener and sets currentFragment to the sessions
                    // fragment, so the returned second call is judged for sessions. Example: with
                    // status 0, both calls show the general-information screen and return false,
                    // so availability is not highlighted.
                    if(!showFragmentForStatus())
                    {
                        bottomBar.setSelectedItemId(R.id.tab_sessions);
                    }
                    return showFragmentForStatus();
                case R.id.tab_messages:
                    if (currentFragment instanceof TutorAvailabilityFragment && !tabSwitchEnabled) {
                        bottomBar.setSelectedItemId(R.id.tab_availabilities);
                        return false;
                    }
                    currentFragment = messagesFragment;
                    if(!showFragmentForStatus())
                    {
                        bottomBar.setSelectedItemId(R.id.tab_sessions);
                    }
                    else
                    {
                        // Chat tab use is tracked only when the messages fragment itself was
                        // shown.
                        AnalyticsTracker.getInstance(TutorActivity.this).trackUserChatTab();
                    }
                    return showFragmentForStatus();
                case R.id.tab_sessions:
                    if (currentFragment instanceof TutorAvailabilityFragment && !tabSwitchEnabled) {
                        bottomBar.setSelectedItemId(R.id.tab_availabilities);
                        return false;
                    }
                    currentFragment = sessionsFragment;
                    // Sessions always stays selected, even when the status shows another screen in
                    // its place. The other tabs fall back to this one.
                    showFragmentForStatus();
                    return true;
                case R.id.tab_courses:
                    if (currentFragment instanceof TutorAvailabilityFragment && !tabSwitchEnabled) {
                        bottomBar.setSelectedItemId(R.id.tab_availabilities);
                        return false;
                    }
                    currentFragment = coursesFragment;
                    // Unlike the other gated tabs, courses does not fall back to sessions. A
                    // blocked first call is repeated, and its false result keeps the old tab
                    // selected.
                    if(!showFragmentForStatus())
                    {
                        return showFragmentForStatus();
                    }
                    return true;
                case R.id.tab_profile:
                    if (currentFragment instanceof TutorAvailabilityFragment && !tabSwitchEnabled) {
                        bottomBar.setSelectedItemId(R.id.tab_availabilities);
                        return false;
                    }
                    // A fresh profile fragment each time. It is the one tab that statuses 0, 3, 4,
                    // 10 to 14 and 16 still show.
                    currentFragment = new TutorProfileFragment();
                    // Clears the flag that a "switch_tab" extra sets when it asks for the profile
                    // tab.
                    if(profileTabPending)
                    {
                        profileTabPending = false;
                    }
                    showFragmentForStatus();
                    return true;
            }
            return false;
        });

        // This first selection runs the listener and shows the starting tab: courses when
        // "PROCESS_DONE" is true, otherwise sessions.
        if (getIntent() != null && getIntent().getBooleanExtra("PROCESS_DONE", false)) {
            bottomBar.setSelectedItemId(R.id.tab_courses);
        }
        else {
            bottomBar.setSelectedItemId(R.id.tab_sessions);
        }


        // Initialize receiver.
        unreadMessagesReceiver = new UnreadMessagesReceiver(this, bottomBar, 3);
        // The helper is null until later in onCreate, while a broadcast can already arrive, hence
        // the null check.
        notificationReceiver = new NotificationReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);
                if (notificationHelper != null) {
                    notificationHelper.registerBottomBar();
                }
            }
        };


        // LocalBroadcastManager keeps a single instance per process, so both receivers end up on
        // the same manager whichever context is passed.
        LocalBroadcastManager.getInstance(this).registerReceiver(unreadMessagesReceiver, new IntentFilter("UNREAD_COUNT"));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(notificationReceiver, new IntentFilter("NOTIFICATION_RECEIVER"));

        // An empty "UNREAD_COUNT" broadcast makes the unread receiver registered above run once at
        // start.
        Intent intent = new Intent("UNREAD_COUNT");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        // Reset before "switch_tab" is read, since that extra may set it.
        profileTabPending = false;

        // Check if the Intent is not null first
        if (getIntent() != null) {
            if (getIntent().hasExtra("switch_tab")) {
                // A "switch_tab" extra overrides the starting tab chosen above; its default is
                // sessions.
                int switchTabId = getIntent().getIntExtra("switch_tab", R.id.tab_sessions);
                bottomBar.setSelectedItemId(switchTabId);

                if (switchTabId == R.id.tab_profile) {
                    profileTabPending = true;
                }
            }

            if (getIntent() != null && getIntent().hasExtra("NOTIFICATION_KEY")) {
                String key = getIntent().getStringExtra("NOTIFICATION_KEY");
                boolean inApp = getIntent().getBooleanExtra("IN_APP", false);

                if (key != null) {
                    // The notification open is tracked only when a key is present; "IN_APP"
                    // defaults to false.
                    AnalyticsTracker.getInstance(this).trackUserOpenedNotification(key, inApp);
                }
            }

        }

        // Refreshes the status from the API; the reply may change which screen the current tab
        // shows.
        fetchTutorStatus();
        notificationHelper = new Notification.Helper(this, bottomBar, 4);
        notificationHelper.registerBottomBar();

        // Check if the notifcation is not null first
        if (getIntent() != null && getIntent().hasExtra("message")) {
            String notification = getIntent().getStringExtra("message");
            if (notification != null) {
                try {
                    // The "message" extra holds a Notification as JSON. It is parsed with Gson and
                    // the activity built by the helper is opened. Malformed JSON raises a
                    // RuntimeException, which is shown as a short toast.
                    startActivity(Notification.Helper.getIntent(this, new Gson().fromJson(notification, Notification.class), false));
                } catch (RuntimeException e) {
                    Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, R.string.no_message_received, Toast.LENGTH_SHORT).show();
            }
        }

        // The missing-school check runs unless "SKIP_PURPLE" is true. It uses the cached tutor and
        // the stored status, since the fetched ones may not have arrived yet.
        if (getIntent() == null || !getIntent().getBooleanExtra("SKIP_PURPLE", false)) {
            checkMissingSchool();
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(unreadMessagesReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver);
        // Closes any open dialog so it does not outlive the activity's window.
        hideProgressDialog();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras.
        setIntent(intent);

        // Now get the new intent
        if (intent.hasExtra("switch_tab")) {
            int switchTabId = getIntent().getIntExtra("switch_tab", R.id.tab_sessions);
            bottomBar.setSelectedItemId(switchTabId);

            if (switchTabId == R.id.tab_profile) {
                profileTabPending = true;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "MainActivity Entered onResume");
        // Refreshes the badge each time the activity comes back to the front.
        if (notificationHelper != null) {
            notificationHelper.registerBottomBar();
        }
    }

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();


        // Check that the tutor instance isn't null first.
        if (tutor == null) {
            showProgressDialog();
            tutorRepository.getTutorProfile(new ApiCallback<Tutor, String>() {
                @Override
                public void onSuccess(Tutor result) {
                    fetchTutorStatus();
                    tutor = result;
                }

                @Override
                public void onError(String message) {
                    // Only the dialog is closed; tutor stays null, so the next resume tries again.
                    hideProgressDialog();
                }
            });
        } else {
            // tutor takes whatever getTutorProfile returns right away, and the callback replaces
            // it with the fetched result when the reply comes.
            tutor = tutorRepository.getTutorProfile(new ApiCallback<Tutor, String>() {
                @Override
                public void onSuccess(Tutor result) {
                    tutor = result;
                    fetchTutorStatus();
                }

                @Override
                public void onError(String message) {

                }
            });
        }


        // Fetch the account preference from the API.
        StudentRepository studentRepository = new StudentRepository(this);
        studentRepository.getAccountPreference(new ApiCallback<AccountPreference, String>() {
            @Override
            public void onSuccess(AccountPreference preference) {

            }

            @Override
            public void onError(String message) {

            }
        });


    }

    @Override
    public void applyAgain() {
        // Applying again just refetches the status, which then picks the screen to show.
        fetchTutorStatus();
    }

    /**
     * Gets the status from the API and stores it in the static field and in preferences under
     * "TUTOR_STATUS" for the next onCreate. It also starts analytics for the cached student. If
     * TutorProgressHelper reports payment methods done, the fragment for the status is shown now;
     * otherwise loadPaymentMethods fills the cache and shows it afterwards. Errors close the
     * dialog and toast the server's "message" or a generic text.
     */
    public void fetchTutorStatus() {
        ApiService apiService = new ApiService(this);
        Call<TutorStatusWithMessage> call = apiService.tutorApi().getTutorStatusNew();
        call.enqueue(new Callback<TutorStatusWithMessage>() {
            @Override
            public void onResponse(Call<TutorStatusWithMessage> call, Response<TutorStatusWithMessage> response) {
                if (response.isSuccessful() && response.body() != null) {
                    tutorStatus = response.body().getObj();
                    SharedPreferences.Editor preferences = PreferenceManager.getDefaultSharedPreferences(TutorActivity.this).edit();
                    preferences.putInt("TUTOR_STATUS", tutorStatus);
                    // apply writes in the background; the static field already holds the value for
                    // this session.
                    preferences.apply();
                    StudentRepository studentRepository = new StudentRepository(TutorActivity.this);
                    Student student = studentRepository.getCachedStudent();
                    if (student != null && student.getPerson() != null) {
                        AnalyticsInitializer.initialize(TutorActivity.this, student.getPerson(), false);
                    }
                    if (new TutorProgressHelper(TutorActivity.this).paymentMethodCompleted()) {
                        hideProgressDialog();
                        showFragmentForStatus();
                    } else {
                        // Immediately fetched payment methods
                        loadPaymentMethods();
                    }
                } else {
                    hideProgressDialog();
                    try {
                        if (response.errorBody() != null) {
                            final JSONObject jsonObject = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(TutorActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(TutorActivity.this, getString(R.string.failed_to_get_tutor_status), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<TutorStatusWithMessage> call, Throwable t) {
                Toast.makeText(TutorActivity.this, getString(R.string.failed_to_get_tutor_status), Toast.LENGTH_LONG).show();
                hideProgressDialog();
            }
        });
    }

    /**
     * Replaces whatever is in content_frame, and is skipped while the activity is finishing.
     * commitAllowingStateLoss lets it run from network callbacks that arrive after state is saved,
     * but then the change is lost if the activity is recreated.
     */
    private void showFragment(Fragment fragment) {
        if (!isFinishing()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // Place the fragment in the content container
            fragmentTransaction.replace(R.id.content_frame, fragment);

            // Commit the transaction
            fragmentTransaction.commitAllowingStateLoss();
        }
    }


}
