/*
 * Sets up process-wide state when the app starts, before any activity is created. It first picks
 * the UI locale from the stored "language_key" preference, or from the system language when none
 * is stored. It then starts Firebase, the QuickBlox chat SDK, font injection, Facebook, Branch,
 * the Room database, Adjust and Intercom. Locale handling is split across attachBaseContext,
 * onCreate and onConfigurationChanged, which share the static localeContextWrapper and the same
 * preference key. A cached student is read once in onCreate and handed to syncStudentData only
 * when the session manager reports a login.
 */
package com.caldetro.caldetro;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.LogLevel;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.FirebaseApp;
import com.quickblox.auth.session.QBSession;
import com.quickblox.auth.session.QBSessionManager;
import com.quickblox.auth.session.QBSessionParameters;
import com.quickblox.auth.session.QBSettings;
import com.quickblox.core.ServiceZone;
import com.quickblox.core.StoringMechanism;
import com.quickblox.core.SubscribePushStrategy;
import com.caldetro.caldetro.analytics.AppAnalytics;
import com.caldetro.caldetro.analytics.util.AnalyticsInitializer;
import com.caldetro.caldetro.api.model.AccountPreference;
import com.caldetro.caldetro.api.model.Notification;
import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.api.service.StudentRepository;
import com.caldetro.caldetro.api.service.callback.ApiCallback;
import com.caldetro.caldetro.db.room.AppDatabase;
import com.caldetro.caldetro.instant_messaging.util.InstantMessagingHelper;
import com.caldetro.caldetro.session.SessionManager;
import com.caldetro.caldetro.util.ErrorLogger;
import com.caldetro.caldetro.util.PushTokenManager;
import com.caldetro.caldetro.util.TypefaceUtil;
import com.caldetro.caldetro.theme.LanguageHelper;
import com.caldetro.caldetro.theme.LocaleContextWrapper;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.branch.referral.Branch;
import io.intercom.android.sdk.Intercom;

import java.util.Locale;

public class CaldetroApplication extends MultiDexApplication {

    /**
     * Assigned in attachBaseContext and held statically, so it is null until the application's
     * base context is attached; any reader must run after that point.
     */
    public static LocaleContextWrapper localeContextWrapper;
    private static final String TAG = CaldetroApplication.class.getSimpleName();

    /**
     * Forwards only the resume and pause of each activity to Adjust, so its session timing follows
     * the foreground; the other callbacks do nothing. One instance is registered from initAdjust.
     */
    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }
        @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
        @Override public void onActivityDestroyed(Activity activity) { }
    }

    /**
     * Builds a production Adjust configuration with verbose logging and with listeners that log
     * each tracked event's token on success or failure. It then starts the SDK and registers the
     * lifecycle callbacks after Adjust.onCreate, so the first forwarded resume reaches a
     * configured SDK.
     */
    private void initAdjust() {
        String appToken = "YOUR_ADJUST_APP_TOKEN";
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig config = new AdjustConfig(this, appToken, environment);

        // Change the log level.
        config.setLogLevel(LogLevel.VERBOSE);
        config.setOnEventTrackingSucceededListener((AdjustEventSuccess eventSuccess) -> {
            Log.v("Event Succeeded", eventSuccess.eventToken);
        });
        config.setOnEventTrackingFailedListener((AdjustEventFailure eventFailure) -> {
            Log.v("Event Failed", eventFailure.eventToken);
        });

        Adjust.onCreate(config);
        registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
    }

    /**
     * The API key is passed before the app ID, which is the argument order Intercom.initialize
     * takes.
     */
    private void initIntercom() {
        final String intercomAppId = "YOUR_INTERCOM_APP_ID";
        final String intercomApiKey = "YOUR_INTERCOM_API_KEY";

        Intercom.initialize(this, intercomApiKey, intercomAppId);
    }

    /**
     * Reads the QuickBlox credentials and endpoint domains from string resources and configures
     * the shared QBSettings singleton for the production zone. Endpoints are set before init, and
     * QuickBlox push notifications are switched off while the subscribe strategy stays ALWAYS.
     */
    private void initQuickblox() {
        String APPLICATION_ID = getString(R.string.APP_ID);
        String AUTH_KEY = getString(R.string.AUTH_KEY);
        String AUTH_SECRET = getString(R.string.AUTH_SECRET);
        String ACCOUNT_KEY = getString(R.string.ACCOUNT_KEY);
        String API_DOMAIN = getString(R.string.API_DOMAIN);
        String CHAT_DOMAIN = getString(R.string.CHAT_DOMAIN);
        ServiceZone SERVICE_ZONE = ServiceZone.PRODUCTION;
        // Initialize QuickBlox SDK
        QBSettings.getInstance().setStoringMehanism(StoringMechanism.UNSECURED);
        QBSettings.getInstance().setEndpoints(API_DOMAIN, CHAT_DOMAIN, SERVICE_ZONE);
        QBSettings.getInstance().init(getApplicationContext(), APPLICATION_ID, AUTH_KEY, AUTH_SECRET);
        QBSettings.getInstance().setAccountKey(ACCOUNT_KEY);
        QBSettings.getInstance().setZone(SERVICE_ZONE);
        QBSettings.getInstance().setEnablePushNotification(false);
        QBSettings.getInstance().setSubscribePushStrategy(SubscribePushStrategy.ALWAYS);
    }

    /**
     * Adds a listener that only logs each session event under TAG and changes no state. onCreate
     * calls this before initQuickblox, so the listener is in place before the SDK is configured.
     */
    private void registerSessionListener() {
        QBSessionManager.getInstance().addListener(new QBSessionManager.QBSessionListener() {
            @Override
            public void onProviderSessionExpired(String provider) {
                Log.d(TAG, "Session Expired for provider:" + provider);
            }

            @Override
            public void onSessionCreated(QBSession qbSession) {
                Log.d(TAG, "Session Created");
            }

            @Override
            public void onSessionDeleted() {
                Log.d(TAG, "Session Deleted");
            }

            @Override
            public void onSessionExpired() {
                Log.d(TAG, "Session Expired");
            }

            @Override
            public void onSessionRestored(QBSession qbSession) {
                Log.d(TAG, "Session Restored");
            }

            @Override
            public void onSessionUpdated(QBSessionParameters qbSessionParameters) {
                Log.d(TAG, "Session Updated");
            }
        });
    }

    /**
     * From API 24 (N) on, the base context is wrapped with the locale wrapper. Older versions rely
     * on updateConfiguration in onCreate and onConfigurationChanged. MultiDex.install runs after
     * super.attachBaseContext, so it gets an application whose base context is already set.
     */
    @Override
    protected void attachBaseContext(Context base) {
        // Built from the raw base context on every API level, so the static wrapper exists even
        // below N, where the wrapped context is not used.
        localeContextWrapper = new LocaleContextWrapper(base);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            super.attachBaseContext(localeContextWrapper.wrap(base));
        } else {
            super.attachBaseContext(base);
        }
        MultiDex.install(this);
    }

    /**
     * Reapplies the stored language after any system configuration change, because the incoming
     * configuration carries the system locale. A copy of newConfig is edited rather than newConfig
     * itself. If "language_key" was never saved, the fallback here is "en", whereas onCreate falls
     * back to the system language.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String language = prefs.getString("language_key", "en");
        Configuration config = new Configuration(newConfig);
        config.locale = new Locale(language);
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        /**
         * Check if language is set
         * If not, set default to system's language
         */
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // A saved language wins. Otherwise the system language code is used, so a fr_CA device
        // yields "fr", because only getLanguage() is read and the country part is dropped. Both
        // branches set the JVM default locale, update the application resources and pass the code
        // to LanguageHelper.
        if (prefs.contains("language_key")) {
            // The "en" default is never reached here, because contains() was checked first.
            String language = prefs.getString("language_key", "en");
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            Resources resources = getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            LanguageHelper.setLanguage(this, language);
        } else {
            String langCode = Resources.getSystem().getConfiguration().locale.getLanguage();
            Locale locale = new Locale(langCode);
            Locale.setDefault(locale);
            Resources resources = getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            LanguageHelper.setLanguage(this, langCode);
        }

        FirebaseApp.initializeApp(this);
        // The session listener is registered before initQuickblox, so it is attached before any
        // QuickBlox session can be created or restored.
        registerSessionListener();
        initQuickblox();

        // A VM policy built with no detection options turns on no StrictMode VM checks and
        // replaces any VM policy set earlier in the process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        // Installs a ViewPump interceptor so inflated views get the Axiforma regular font from
        // assets, unless a view names its own font through the fontPath attribute.
        ViewPump.Builder calligraphyBuilder = ViewPump.builder();
        calligraphyBuilder.addInterceptor(new CalligraphyInterceptor(
                new CalligraphyConfig.Builder()
                        .setDefaultFontPath("font/axiforma_regular.otf")
                        .setFontAttrId(R.attr.fontPath)
                        .build()));
        ViewPump.init(calligraphyBuilder.build());
        // The Facebook application ID is set before sdkInitialize, and activateApp logs the
        // app-activation event once the SDK is initialised.
        FacebookSdk.setApplicationId("YOUR_FACEBOOK_APP_ID");
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);
        Branch.getAutoInstance(this);

        // The cached student is read once and reused both for error logging and, when logged in,
        // for syncStudentData. It may be null, and syncStudentData checks for that before setting
        // up analytics.
        SessionManager sessionManager = new SessionManager(this);
        StudentRepository studentRepository = new StudentRepository(this);
        Student student = studentRepository.getCachedStudent();
        ErrorLogger.logStudent(this, student);

        // The returned database is not kept here; the call is made only for its effect at startup.
        AppDatabase.getDatabase(this);
        initAdjust();
        initIntercom();

        // Init Notification Channel in Android O
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            Notification.Helper.createNotificationChannels(getApplicationContext());

        // Only a logged-in session runs the sync; a logged-out start skips the push token refresh,
        // the analytics setup and the preference fetch.
        if(sessionManager.isLoggedIn()) {
            syncStudentData(student);
        }
        // Override the default typeface
        TypefaceUtil.overrideTypefaceField(getApplicationContext(), "normal", "fonts/Axiforma-Regular.otf");
    }

    /**
     * The framework calls onTerminate only in emulated processes, not when a device kills the
     * process, so this QuickBlox sign-out is not reached on a normal shutdown.
     */
    @Override
    public void onTerminate() {
        InstantMessagingHelper.getInstance().QbSignout();
        super.onTerminate();
    }

    /**
     * Runs the logged-in startup work in this order: refresh the push token with false as its
     * flag, set up analytics when both the student and its person are non-null, record a home
     * view, then request the account preference.
     */
    private void syncStudentData(Student student) {
        PushTokenManager pushTokenManager = new PushTokenManager(this);
        pushTokenManager.refreshPushToken(false);
        if (student != null && student.getPerson() != null) {
            AnalyticsInitializer.initialize(this, student.getPerson(), false);
        }
        AppAnalytics.getInstance(this).trackHomeView();
        // Both callbacks are empty, so the fetched preference is not used here and any error
        // string is dropped.
        new StudentRepository(this).getAccountPreference(new ApiCallback<AccountPreference, String>() {
            @Override
            public void onSuccess(AccountPreference preference) {}

            @Override
            public void onError(String error) {}
        });
    }
}
