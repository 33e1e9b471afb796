/*
 * Reads feature flags and numeric or text settings from Firebase Remote Config into public static
 * fields. Each getter repeats the same steps: it takes the shared FirebaseRemoteConfig, sets the
 * minimum fetch interval to cacheExpirySeconds, registers defaults from
 * R.xml.remote_config_defaults, reads its key from the active values, starts a fetch and returns
 * the value read before that fetch ends. When the fetch completes, the listener activates the
 * result if the fetch succeeded and stores the key again in the static field. A value fetched this
 * way is therefore returned only by a later call, or seen by code that reads the field directly.
 */
package com.caldetro.caldetro.util;

import android.app.Activity;
import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.caldetro.caldetro.R;

public class RemoteConfigHelper {

    /**
     * The initial values (true, 10, 10, 656, false, null) are returned by nothing; they stay only
     * until the matching getter first assigns the field.
     */
    public static boolean audioChatEnabled;
    public static boolean fileChatEnabled;
    public static boolean qbNotifierEnabled = true;
    public static int qbRetryTimer = 10;
    public static int qbNotifyCounter = 10;
    public static int latestVersion = 656;
    public static boolean chatLogsEnabled;
    public static String goToBookingUrl;
    public static String tutorsListingLimit;
    /**
     * One hour. Fetches within this interval of the last successful fetch are served from the
     * cache instead of the network.
     */
    static long cacheExpirySeconds = 3600;

    /**
     * Reassigned on every call, always to the same shared instance returned by getInstance.
     */
    private static FirebaseRemoteConfig remoteConfig;

    public static boolean isAudioChatEnabled(Context context) {
        remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();

        // Applied again on each call, so the interval stays the same no matter which getter runs
        // first.
        builder.setMinimumFetchIntervalInSeconds(cacheExpirySeconds);

        FirebaseRemoteConfigSettings configSettings = builder.build();

        remoteConfig.setConfigSettingsAsync(configSettings);

        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        // Read before the fetch: the result is either a value activated by an earlier call, or the
        // default from the XML resource, or false when neither has the key.
        audioChatEnabled = remoteConfig.getBoolean("enable_audio_chat");

        remoteConfig.fetch()
                .addOnCompleteListener((Activity) context, task -> {
                    if (task.isSuccessful()) {
                        // Values are activated only after a successful fetch. A failed fetch still
                        // re-reads the key below, which keeps the earlier value.
                        remoteConfig.activate();
                    }
                    audioChatEnabled = remoteConfig.getBoolean("enable_audio_chat");
                });

        // Returns the value read before the fetch, not the one the listener will store later.
        return audioChatEnabled;
    }

    /**
     * Follows the same steps as isAudioChatEnabled with the key enable_chat_logs, and stores the
     * result in chatLogsEnabled.
     */
    public static boolean isChatLogsEnabled(Context context) {
        remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();

        builder.setMinimumFetchIntervalInSeconds(cacheExpirySeconds);

        FirebaseRemoteConfigSettings configSettings = builder.build();

        remoteConfig.setConfigSettingsAsync(configSettings);

        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        chatLogsEnabled = remoteConfig.getBoolean("enable_chat_logs");

        remoteConfig.fetch()
                .addOnCompleteListener((Activity) context, task -> {
                    if (task.isSuccessful()) {
                        remoteConfig.activate();
                    }
                    chatLogsEnabled = remoteConfig.getBoolean("enable_chat_logs");
                });

        return chatLogsEnabled;
    }

    /**
     * Follows the same steps with the key enable_file_chat, and stores the result in
     * fileChatEnabled.
     */
    public static boolean isFileChatEnabled(Context context) {
        remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();

        builder.setMinimumFetchIntervalInSeconds(cacheExpirySeconds);

        FirebaseRemoteConfigSettings configSettings = builder.build();

        remoteConfig.setConfigSettingsAsync(configSettings);

        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        fileChatEnabled = remoteConfig.getBoolean("enable_file_chat");

        remoteConfig.fetch()
                .addOnCompleteListener((Activity) context, task -> {
                    if (task.isSuccessful()) {
                        remoteConfig.activate();
                    }
                    fileChatEnabled = remoteConfig.getBoolean("enable_file_chat");
                });

        return fileChatEnabled;
    }

    /**
     * Follows the same steps with the key enable_qb_global_android_notifier. The field starts as
     * true, but the first call replaces it with the config or default value.
     */
    public static boolean isQbNotifierEnabled(Context context) {
        remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();

        builder.setMinimumFetchIntervalInSeconds(cacheExpirySeconds);

        FirebaseRemoteConfigSettings configSettings = builder.build();

        remoteConfig.setConfigSettingsAsync(configSettings);

        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        qbNotifierEnabled = remoteConfig.getBoolean("enable_qb_global_android_notifier");

        remoteConfig.fetch()
                .addOnCompleteListener((Activity) context, task -> {
                    if (task.isSuccessful()) {
                        remoteConfig.activate();
                    }
                    qbNotifierEnabled = remoteConfig.getBoolean("enable_qb_global_android_notifier");
                });

        return qbNotifierEnabled;
    }

    /**
     * Returns the go_to_booking string as currently active. The listener later refreshes
     * goToBookingUrl.
     */
    public static String getGoToBookingUrl(Context context) {
        remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();

        builder.setMinimumFetchIntervalInSeconds(cacheExpirySeconds);

        FirebaseRemoteConfigSettings configSettings = builder.build();

        remoteConfig.setConfigSettingsAsync(configSettings);

        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        goToBookingUrl = remoteConfig.getString("go_to_booking");

        remoteConfig.fetch()
                .addOnCompleteListener((Activity) context, task -> {
                    if (task.isSuccessful()) {
                        remoteConfig.activate();
                    }
                    goToBookingUrl = remoteConfig.getString("go_to_booking");
                });

        return goToBookingUrl;
    }

    public static int getLatestVersion(Context context) {
        remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();

        builder.setMinimumFetchIntervalInSeconds(cacheExpirySeconds);

        FirebaseRemoteConfigSettings configSettings = builder.build();

        remoteConfig.setConfigSettingsAsync(configSettings);

        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        // getLong is narrowed to int, so 656 stays 656, but a value outside the int range wraps. A
        // key missing from both the config and the defaults gives 0.
        latestVersion = (int) remoteConfig.getLong("android_latest_version");

        remoteConfig.fetch()
                .addOnCompleteListener((Activity) context, task -> {
                    if (task.isSuccessful()) {
                        remoteConfig.activate();
                    }
                    latestVersion = (int) remoteConfig.getLong("android_latest_version");
                });

        return latestVersion;
    }

    /**
     * Same fetch-and-return steps for android_qb_notify_counter, with the same narrowing to int.
     */
    public static int getQbNotifyCounter(Context context) {
        remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();

        builder.setMinimumFetchIntervalInSeconds(cacheExpirySeconds);

        FirebaseRemoteConfigSettings configSettings = builder.build();

        remoteConfig.setConfigSettingsAsync(configSettings);

        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        qbNotifyCounter = (int) remoteConfig.getLong("android_qb_notify_counter");

        remoteConfig.fetch()
                .addOnCompleteListener((Activity) context, task -> {
                    if (task.isSuccessful()) {
                        remoteConfig.activate();
                    }
                    qbNotifyCounter = (int) remoteConfig.getLong("android_qb_notify_counter");
                });

        return qbNotifyCounter;
    }

    /**
     * Same steps for android_qb_retry_timer. The first call replaces the field's starting value of
     * 10.
     */
    public static int getQbRetryTimer(Context context) {
        remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();

        builder.setMinimumFetchIntervalInSeconds(cacheExpirySeconds);

        FirebaseRemoteConfigSettings configSettings = builder.build();

        remoteConfig.setConfigSettingsAsync(configSettings);

        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        qbRetryTimer = (int) remoteConfig.getLong("android_qb_retry_timer");

        remoteConfig.fetch()
                .addOnCompleteListener((Activity) context, task -> {
                    if (task.isSuccessful()) {
                        remoteConfig.activate();
                    }
                    qbRetryTimer = (int) remoteConfig.getLong("android_qb_retry_timer");
                });

        return qbRetryTimer;
    }

    public static String getTutorsListingLimit(Context context) {
        remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();

        builder.setMinimumFetchIntervalInSeconds(cacheExpirySeconds);

        FirebaseRemoteConfigSettings configSettings = builder.build();

        remoteConfig.setConfigSettingsAsync(configSettings);

        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        // Kept as a String, so callers must parse it themselves if they need a number.
        tutorsListingLimit = remoteConfig.getString("tutors_listing_limit");

        remoteConfig.fetch()
                .addOnCompleteListener((Activity) context, task -> {
                    if (task.isSuccessful()) {
                        remoteConfig.activate();
                    }
                    tutorsListingLimit = remoteConfig.getString("tutors_listing_limit");
                });

        return tutorsListingLimit;
    }
}
