/*
 * Builds Retrofit clients for the app's REST endpoints and hands out endpoint proxies through one
 * accessor per interface. All of this class's state is static. The Retrofit builder and the OkHttp
 * builder are shared by every ApiService and also by LoginService, so each Context constructor
 * replaces the client that every later build() uses, on any instance. A constructor picks an
 * authenticated client when the session yields an auth header and a guest client otherwise. Both
 * clients add Accept and language headers and pass each request through AnalyticsHeaders.
 * ApiResultListener and ApiResult fold Retrofit's two callbacks into one result object.
 */
package com.caldetro.caldetro.api.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.caldetro.caldetro.analytics.util.AnalyticsHeaders;
import com.caldetro.caldetro.api.endpoint.AccountApi;
import com.caldetro.caldetro.api.endpoint.ChatApi;
import com.caldetro.caldetro.api.endpoint.CourseApi;
import com.caldetro.caldetro.api.endpoint.DripApi;
import com.caldetro.caldetro.api.endpoint.EarningsApi;
import com.caldetro.caldetro.api.endpoint.ErrorApi;
import com.caldetro.caldetro.api.endpoint.FilesApi;
import com.caldetro.caldetro.api.endpoint.ForgotPasswordApi;
import com.caldetro.caldetro.api.endpoint.GroupSessionsApi;
import com.caldetro.caldetro.api.endpoint.HomeApi;
import com.caldetro.caldetro.api.endpoint.InAppComsApi;
import com.caldetro.caldetro.api.endpoint.LoyaltyApi;
import com.caldetro.caldetro.api.endpoint.NotificationsApi;
import com.caldetro.caldetro.api.endpoint.PackageApi;
import com.caldetro.caldetro.api.endpoint.PaymentApi;
import com.caldetro.caldetro.api.endpoint.PersonApi;
import com.caldetro.caldetro.api.endpoint.PromoApi;
import com.caldetro.caldetro.api.endpoint.PublicApi;
import com.caldetro.caldetro.api.endpoint.PublicSocialApi;
import com.caldetro.caldetro.api.endpoint.RevisionSessionsApi;
import com.caldetro.caldetro.api.endpoint.SchoolApi;
import com.caldetro.caldetro.api.endpoint.SearchApi;
import com.caldetro.caldetro.api.endpoint.SignUpApi;
import com.caldetro.caldetro.api.endpoint.StudentApi;
import com.caldetro.caldetro.api.endpoint.TutorApi;
import com.caldetro.caldetro.api.endpoint.TutorEducationApi;
import com.caldetro.caldetro.api.endpoint.TutorGeneralInformationApi;
import com.caldetro.caldetro.api.endpoint.UniversityApi;
import com.caldetro.caldetro.api.endpoint.UploadDocsApi;
import com.caldetro.caldetro.session.SessionManager;
import com.caldetro.caldetro.ui.MainActivity;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiService {

    // Callbacks run on the main thread, as Retrofit does by itself only where it detects Android.
    public static Retrofit.Builder retrofitBuilder = new Retrofit.Builder().baseUrl(System.getProperty("caldetro.api.url", "https://api.example/"))
            .callbackExecutor(new Handler(Looper.getMainLooper())::post)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(new Gson()));

    /**
     * Timeouts are set on this builder once, in the static block. Only the authenticated path
     * reuses it, so its interceptor list has to be cleared before each reuse.
     */
    private static OkHttpClient.Builder httpClientBuilder;

    /**
     * Set by the first getInstance call and kept from then on.
     */
    private static ApiService instance;

    static {
        // Runs once at class load, so these 20-second timeouts persist across every constructor
        // call; clearing the interceptors later leaves them in place.
        httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.connectTimeout(20, TimeUnit.SECONDS);
        httpClientBuilder.writeTimeout(20, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(20, TimeUnit.SECONDS);
    }

    /**
     * Builds a fresh Retrofit from the current builder on every call, so the proxy binds to
     * whichever client and base URL were set last.
     */
    public <T> T createApi(Class<T> clazz) {
        return retrofitBuilder.build().create(clazz);
    }

    /**
     * Leaves the shared builders untouched. Accessors then use the client a previous constructor
     * or login set, or Retrofit's default OkHttpClient if none was ever set.
     */
    public ApiService() {
    }

    public ApiService(Context context) {

        // The base URL setting is read again here, since it may be set after this class was loaded.
        retrofitBuilder.baseUrl(System.getProperty("caldetro.api.url", "https://api.example/"));
        SessionManager sessionManager = new SessionManager(context);
        // The header is read once and captured by the interceptor, so a later change to the
        // session takes effect only after another ApiService is constructed.
        final String authHeader = sessionManager.getAuthHeader();

        // The builder is static, so without this, every construction would append another header
        // interceptor and another logger, and each request would be rewritten and logged once per
        // earlier construction.
        if (httpClientBuilder.interceptors() != null && !httpClientBuilder.interceptors().isEmpty()) {
            httpClientBuilder.interceptors().clear();
        }


        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        if (authHeader != null) {

            // Runs for every request. MainActivity.languageOverride is read at send time, so a
            // language change reaches later requests without rebuilding the client. OkHttp rejects
            // a null header value, so that field must be set before any request is made.
            httpClientBuilder.addInterceptor(chain -> {
                Request request = chain.request();
                Request.Builder builder = request.newBuilder();

                builder.header("Authorization", authHeader);
                builder.header("Accept", "application/json");
                builder.header("language", MainActivity.languageOverride);
                builder.method(request.method(), request.body());

                AnalyticsHeaders.attachDeviceHeaders(context, request, builder);

                Request authorizedRequest = builder.build();
                Log.e("Logging Request", authorizedRequest.toString());
                return chain.proceed(authorizedRequest);
            });

            // Application interceptors run in the order added, so this logger sees the request
            // after the header interceptor has rewritten it.
            httpClientBuilder.addInterceptor(loggingInterceptor);

            // Replaces the client on the shared builder for every later build, including builds on
            // instances created earlier.
            retrofitBuilder.client(httpClientBuilder.build());

        } else {

            // Starts from a fresh builder, so guest requests get OkHttp's default timeouts rather
            // than the 20-second ones, and there is no old interceptor list to clear.
            OkHttpClient.Builder guestClientBuilder = new OkHttpClient.Builder();

            guestClientBuilder.addInterceptor(chain -> {
                Request original = chain.request();
                Request.Builder builder = original.newBuilder();

                builder.header("Accept", "application/json");
                builder.header("language", MainActivity.languageOverride);
                builder.method(original.method(), original.body());

                AnalyticsHeaders.attachUserHeaders(context, original, builder);

                Request request = builder.build();

                Log.e("Logging Request", request.toString());

                return chain.proceed(request);
            });

            guestClientBuilder.addInterceptor(loggingInterceptor);
            retrofitBuilder.client(guestClientBuilder.build());

        }
    }


    /**
     * Synchronized, so two threads cannot both see null and construct twice. Only the first
     * caller's context is used. The cached instance keeps no client of its own, so it follows
     * whatever client the shared builder carries.
     */
    public static synchronized ApiService getInstance(Context context) {

        if (instance == null) {
            instance = new ApiService(context);
        }

        return instance;

    }


    /**
     * Each accessor below builds a new Retrofit from the shared builder and returns a proxy for
     * one endpoint interface. A caller that keeps a proxy keeps the client that was current when
     * it asked.
     */
    public AccountApi accountApi() {
        return retrofitBuilder.build().create(AccountApi.class);
    }

    public TutorGeneralInformationApi tutorGeneralInformationApi() {
        return retrofitBuilder.build().create(TutorGeneralInformationApi.class);
    }

    public PublicApi publicApi() {
        return retrofitBuilder.build().create(PublicApi.class);
    }

    public PublicSocialApi publicSocialApi() {
        return retrofitBuilder.build().create(PublicSocialApi.class);
    }

    public UniversityApi universityApi() {
        return retrofitBuilder.build().create(UniversityApi.class);
    }

    public SchoolApi schoolApi() {
        return retrofitBuilder.build().create(SchoolApi.class);
    }

    public UploadDocsApi uploadDocsApi() {
        return retrofitBuilder.build().create(UploadDocsApi.class);
    }

    public ChatApi chatApi() {
        return retrofitBuilder.build().create(ChatApi.class);
    }

    public CourseApi courseApi() {
        return retrofitBuilder.build().create(CourseApi.class);
    }

    public DripApi dripApi() {
        return retrofitBuilder.build().create(DripApi.class);
    }

    public EarningsApi earningsApi() {
        return retrofitBuilder.build().create(EarningsApi.class);
    }

    public ErrorApi errorApi() {
        return retrofitBuilder.build().create(ErrorApi.class);
    }

    public FilesApi filesApi() {
        return retrofitBuilder.build().create(FilesApi.class);
    }

    public ForgotPasswordApi forgotPasswordApi() {
        return retrofitBuilder.build().create(ForgotPasswordApi.class);
    }

    public GroupSessionsApi groupSessionsApi() {
        return retrofitBuilder.build().create(GroupSessionsApi.class);
    }

    public HomeApi homeApi() {
        return retrofitBuilder.build().create(HomeApi.class);
    }

    public InAppComsApi inAppComsApi() {
        return retrofitBuilder.build().create(InAppComsApi.class);
    }

    public LoyaltyApi loyaltyApi() {
        return retrofitBuilder.build().create(LoyaltyApi.class);
    }

    public NotificationsApi notificationsApi() {
        return retrofitBuilder.build().create(NotificationsApi.class);
    }

    public PackageApi packageApi() {
        return retrofitBuilder.build().create(PackageApi.class);
    }

    public PaymentApi paymentApi() {
        return retrofitBuilder.build().create(PaymentApi.class);
    }

    public PersonApi personApi() {
        return retrofitBuilder.build().create(PersonApi.class);
    }

    public PromoApi promoApi() {
        return retrofitBuilder.build().create(PromoApi.class);
    }

    public RevisionSessionsApi revisionSessionsApi() {
        return retrofitBuilder.build().create(RevisionSessionsApi.class);
    }

    public SearchApi searchApi() {
        return retrofitBuilder.build().create(SearchApi.class);
    }

    public SignUpApi signUpApi() {
        return retrofitBuilder.build().create(SignUpApi.class);
    }

    public StudentApi studentApi() {
        return retrofitBuilder.build().create(StudentApi.class);
    }

    public TutorApi tutorApi() {
        return retrofitBuilder.build().create(TutorApi.class);
    }

    public TutorEducationApi tutorEducationApi() {
        return retrofitBuilder.build().create(TutorEducationApi.class);
    }


    /**
     * Implementers write only onResult. The default methods route both of Retrofit's outcomes into
     * it, on the main thread given the callback executor above.
     */
    public interface ApiResultListener<T> extends Callback<T> {

        @Override
        default void onFailure(Call<T> call, Throwable t) {

            // A failure result carries neither body nor response, so both getters return null and
            // isSuccessful returns false.
            onResult(new ApiResult<>(t));

        }

        @Override
        default void onResponse(Call<T> call, Response<T> response) {

            // Called for every HTTP response, 4xx and 5xx included, so callers must check
            // isSuccessful.
            onResult(new ApiResult<>(response));

        }

        void onResult(ApiResult<T> result);

    }

    public static class ApiResult<R> {

        private R body;
        private Response<R> response;

        public ApiResult(Response<R> response) {
            this.response = response;
            // Retrofit's body() is null for non-2xx responses, so a body is present only on
            // success, and only when the server sent one.
            this.body = response.body();
        }

        public ApiResult(Throwable t) {
        }

        public ApiResult() {
        }

        public R getBody() {
            return body;
        }

        public Response<R> getResponse() {
            return response;
        }

        /**
         * True only when a response exists and its status code is in 200–299.
         */
        public boolean isSuccessful() {
            return response != null && response.isSuccessful();
        }

    }

}
