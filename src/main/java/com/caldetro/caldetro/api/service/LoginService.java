/*
 * Checks a username and password against the server with HTTP Basic auth. On success it stores the
 * credentials, marks the session logged in and loads the data the app needs after login. The calls
 * are nested: the login call, then the student profile, then three parallel calls for the account
 * preference, the potential-tutor flag and the tutor status. The listener hears of failure from
 * the login or profile step. It hears of success only from the tutor-status callback, which
 * reports success whether or not that call itself succeeds. All callbacks run on the main thread
 * through ApiService's executor, which is why they can show toasts.
 */
package com.caldetro.caldetro.api.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AppAnalytics;
import com.caldetro.caldetro.analytics.util.AnalyticsInitializer;
import com.caldetro.caldetro.api.endpoint.BasicLoginApi;
import com.caldetro.caldetro.api.model.AccountPreference;
import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.api.model.CaldetroMessage;
import com.caldetro.caldetro.api.model.TutorStatusWithMessage;
import com.caldetro.caldetro.api.service.callback.ApiCallback;
import com.caldetro.caldetro.preferences.SwitchTutorPreferences;
import com.caldetro.caldetro.session.SessionManager;
import com.caldetro.caldetro.util.PushTokenManager;

import kotlin.io.TextStreamsKt;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LoginService {
    private static final String TAG = "d";
    private ApiService apiService;
    private Context context;
    public LoginService(Context context) {
        this.context = context;
        // Constructing ApiService here reconfigures the shared Retrofit builder from the session
        // as it stands now; before login that may give the guest client.
        apiService = new ApiService(context);
    }

    public void login(String AUTH_USERNAME, String AUTH_PASSWORD, final LoginListener listener) {

        // NO_WRAP keeps the Base64 text on one line, since a line break is not allowed in a header
        // value. For user "a" and password "b", "a:b" encodes to give "Basic YTpi".
        String encoding = Base64.encodeToString((AUTH_USERNAME + ":" + AUTH_PASSWORD).getBytes(), Base64.NO_WRAP);
        final String AUTH_HEADER = "Basic " + encoding;

        // A fresh builder, so the login call uses OkHttp's default timeouts rather than
        // ApiService's 20-second ones.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        httpClient.addInterceptor(chain -> {

            Request original = chain.request();
            Request.Builder requestBuilder = original.newBuilder();
            requestBuilder.header("Authorization", AUTH_HEADER);
            requestBuilder.header("Accept", "application/json");
            requestBuilder.method(original.method(), original.body());

            Request request = requestBuilder.build();

            return chain.proceed(request);

        });

        OkHttpClient client = httpClient.build();

        // This sets the client on the shared builder. Every later build, including
        // apiService.tutorApi() below, sends this Basic header until some ApiService constructor
        // replaces the client.
        Retrofit retrofit = ApiService.retrofitBuilder.client(client).build();

        retrofit.create(BasicLoginApi.class).login().enqueue(new Callback<CaldetroMessage>() {

            @Override
            public void onResponse(@NonNull Call<CaldetroMessage> call, @NonNull Response<CaldetroMessage> response) {

                // Any non-2xx status falls to the else branch as a wrong-credentials failure, and
                // the logged-in flag is left as it was.
                if (response.isSuccessful()) {

                    // Credentials and the flag are stored before the profile fetch. The flag is
                    // reset if that fetch fails, but the stored username and password remain.
                    SessionManager sessionManager = new SessionManager(context);

                    sessionManager.setUsername(AUTH_USERNAME);
                    sessionManager.setPassword(AUTH_PASSWORD);

                    sessionManager.setLoggedIn(true);

                    new PushTokenManager(context).refreshPushToken(false);

                    final StudentRepository studentRepository = new StudentRepository(context);

                    studentRepository.getStudentProfile(new ApiCallback<Student, String>() {

                        @Override
                        public void onError(String error) {
                            sessionManager.setLoggedIn(false);
                            listener.onFailure("failure");
                        }

                        @Override
                        public void onSuccess(Student result) {

                            // Its outcome is only logged and does not affect the listener.
                            studentRepository.getAccountPreference(new ApiCallback<AccountPreference, String>() {
                                @Override
                                public void onError(String error) {
                                    Log.e(TAG, error);
                                }

                                @Override
                                public void onSuccess(AccountPreference result) {
                                    Log.i(TAG, "Received accountPreference");
                                }
                            });


                            // This call and the status call run in parallel with each other and
                            // with the preference call, so SwitchTutor may be written after the
                            // listener has already been told of success.
                            apiService.tutorApi().isPotentialTutor().enqueue(new Callback<Boolean>() {
                                @Override
                                public void onResponse(@NonNull Call<Boolean> call, @NonNull Response<Boolean> response) {
                                    if (response.isSuccessful()) {
                                        // The null check guards the unboxing of the Boolean body;
                                        // a missing body counts as false.
                                        if (response.body() != null && response.body()) {
                                            SwitchTutorPreferences.setSwitchTutor(context, true);
                                        } else {
                                            SwitchTutorPreferences.setSwitchTutor(context, false);
                                        }
                                    } else {
                                        // Shows the "message" field of a JSON error body. If the
                                        // body is not JSON with that key, the JSONException is
                                        // only printed and no toast appears.
                                        try {
                                            if (response.errorBody() != null) {
                                                JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                                Toast.makeText(context, jObjError.getString("message"), Toast.LENGTH_LONG).show();
                                            } else {
                                                Toast.makeText(context, context.getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(@NonNull Call<Boolean> call, @NonNull Throwable t) {
                                    Log.e(TAG, "Failed Getting isPotentialTutor");
                                }
                            });

                            apiService.tutorApi().getTutorStatusNew().enqueue(new Callback<TutorStatusWithMessage>() {
                                @Override
                                public void onResponse(@NonNull Call<TutorStatusWithMessage> call, @NonNull Response<TutorStatusWithMessage> response) {
                                    if (response.isSuccessful()) {
                                        Integer statusCode = response.body().getObj();
                                        // A null status leaves any previously stored TUTOR_STATUS
                                        // in place.
                                        if (statusCode != null) {
                                            SharedPreferences.Editor sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
                                            sharedPrefs.putInt("TUTOR_STATUS", statusCode);
                                            sharedPrefs.apply();
                                        }
                                    } else {
                                        try {
                                            if (response.errorBody() != null) {
                                                JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                                Toast.makeText(context, jObjError.getString("message"), Toast.LENGTH_LONG).show();
                                            } else {
                                                Toast.makeText(context, context.getString(R.string.failed_load_tutor_status), Toast.LENGTH_LONG).show();
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // Reached on every HTTP response, successful or not, so a
                                    // failed status request still completes the login. Here result
                                    // is the Student from the profile callback.
                                    AnalyticsInitializer.initialize(context, result.getPerson(), false);
                                    AppAnalytics.getInstance(context).trackHomeView();
                                    listener.onSuccess("Success");

                                }

                                @Override
                                public void onFailure(@NonNull Call<TutorStatusWithMessage> call, @NonNull Throwable t) {
                                    // A transport failure of the status call is handled the same
                                    // way, so the listener is told of success on either outcome.
                                    AnalyticsInitializer.initialize(context, result.getPerson(), false);
                                    AppAnalytics.getInstance(context).trackHomeView();
                                    listener.onSuccess("Success");
                                }
                            });

                        }

                    });


                } else {
                    listener.onFailure("Wrong username/password");
                }

            }

            @Override
            public void onFailure(Call<CaldetroMessage> call, Throwable t) {
                // Retrofit reports transport and conversion errors here. Each one clears the
                // logged-in flag and gets the same message.
                SessionManager sessionManager = new SessionManager(context);
                sessionManager.setLoggedIn(false);
                listener.onFailure("No internet access");

            }
        });
    }

    /**
     * Gets a short status string; the onFailure text is one of the fixed messages above.
     */
    public interface LoginListener {
        void onSuccess(String result);
        void onFailure(String error);
    }

}
