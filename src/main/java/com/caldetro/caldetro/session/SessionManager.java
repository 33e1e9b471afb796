/*
 * Stores login state and credentials in default shared preferences, and builds an HTTP Basic
 * authorization header from the stored username and password. logout tears the session down
 * locally and in several SDKs. It sends an empty push token request without waiting for it, clears
 * caches and analytics, and wipes all preferences except INTRO_SHOWN. It then clears the database
 * and signs out of each linked SDK.
 */
package com.caldetro.caldetro.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.caldetro.caldetro.analytics.mixpanel.MixpanelSession;
import com.caldetro.caldetro.api.model.NotificationDetailModel;
import com.caldetro.caldetro.api.model.CaldetroMessage;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.data.DatabaseHelper;
import com.caldetro.caldetro.storage.NotificationCache;
import com.caldetro.caldetro.instant_messaging.util.InstantMessagingHelper;
import com.caldetro.caldetro.ui.util.ImageLoader;

import io.branch.referral.Branch;

import io.intercom.android.sdk.Intercom;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SessionManager {

    private Context context;
    private SharedPreferences preferences;

    public SessionManager(Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }


    /**
     * The same flag is written under two keys, and isLoggedIn accepts either one; each apply runs
     * as its own asynchronous write.
     */
    public void setLoggedIn(boolean loggedIn) {
        preferences.edit().putBoolean("LOGGED_IN_KEY", loggedIn).apply();
        preferences.edit().putBoolean("LOGGED_IN", loggedIn).apply();
    }

    public void setPassword(String password) {
        preferences.edit().putString("password", password).apply();
    }

    public void setUsername(String username) {
        preferences.edit().putString("username", username).apply();
    }


    /**
     * Returns an empty string when no username is stored, which buildCredentials depends on.
     */
    public String getUsername(){
        return preferences.getString("username", "");}

    /**
     * True when either login key is true, so a flag stored under only one of the two keys still
     * counts.
     */
    public boolean isLoggedIn() {
        return preferences.getBoolean("LOGGED_IN_KEY", false) || preferences.getBoolean("LOGGED_IN", false);
    }

    public void logout(){
        // The request is enqueued asynchronously and both callbacks ignore the result, so the
        // local teardown below does not wait for it and continues even if it fails.
        new ApiService(context).personApi().putPushNotificationToken(new NotificationDetailModel(""),false).enqueue(new Callback<CaldetroMessage>() {
            @Override
            public void onResponse(Call<CaldetroMessage> call, Response<CaldetroMessage> response) {

            }

            @Override
            public void onFailure(Call<CaldetroMessage> call, Throwable t) {

            }
        });
        InstantMessagingHelper.getInstance().QbSignout();
        new NotificationCache(context).deleteAll();
        new ImageLoader(context).clearCache();
        new MixpanelSession(context).reset();
        // Clear all preferences other than intro shown
        SharedPreferences sharedPreferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
        // Removals are gathered in one editor and applied once; every key except INTRO_SHOWN is
        // removed, including the login flags and credentials.
        for (Map.Entry<String, ?> entry : sharedPreferences.getAll().entrySet()) {
            if (!entry.getKey().equals("INTRO_SHOWN")) {
                sharedPreferencesEditor.remove(entry.getKey());
            }
        }
        sharedPreferencesEditor.apply();
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        databaseHelper.clearAll(context);

        Branch.getInstance().logout();

        // Sign out from Google
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build();
        // signOut returns a task that is not awaited here, so logout returns before the sign-out
        // completes.
        GoogleSignIn.getClient(context, gso).signOut();

        // Sign out from Facebook
        FacebookSdk.sdkInitialize(context);



        LoginManager.getInstance().logOut(); // Clear session
        Intercom.client().logout();
    }
    /**
     * Example: username "user" and password "pw" give "user:pw", which encodes to "Basic
     * dXNlcjpwdw=="; NO_WRAP keeps the header on one line. Returns null when no credentials are
     * stored.
     */
    public String getAuthHeader() {
        String credentials = buildCredentials();

        if (credentials == null) {
            return null;
        }

        return "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
    }

    private String buildCredentials() {
        String credentials = getUsername() + ":" + getPassword();

        // ":" appears only when both stored values are empty; with only a username, "user:" is
        // still returned and encoded.
        if (credentials.equals(":")) {
            return null;
        }

        return credentials;
    }

    public String getPassword() {
        // Returns an empty string when nothing is stored, matching getUsername's default.
        return preferences.getString("password", "");
    }
}
