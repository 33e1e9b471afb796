package com.caldetro.caldetro.ui.signupnew.learn.location.service;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NearbyService {

    /**
     * Retrofit requires a base URL that ends in '/', and the relative path in NearbyApi is
     * resolved against it. The system property "caldetro.geonames.url" points it elsewhere.
     */
    private static final String BASE_URL = "http://api.geonames.org/";
    private static final long TIMEOUT_SEC = 20L;

    /**
     * Each call builds a new Retrofit instance and a new client; nothing is cached between calls.
     */
    public static NearbyApi getApi() {
        return getRetrofit().create(NearbyApi.class);
    }

    private static Retrofit getRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("caldetro.geonames.url", BASE_URL))
                // Callbacks run on the main thread, as Retrofit does by itself only where it detects Android.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .client(getClient())
                .build();
    }

    private static OkHttpClient getClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(interceptor);
        // The same 20-second value is passed to each of the three builder calls.
        builder.connectTimeout(TIMEOUT_SEC, TimeUnit.SECONDS);
        builder.writeTimeout(TIMEOUT_SEC, TimeUnit.SECONDS);
        builder.readTimeout(TIMEOUT_SEC, TimeUnit.SECONDS);

        return builder.build();
    }
}
