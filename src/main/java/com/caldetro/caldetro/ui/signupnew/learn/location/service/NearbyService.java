package com.caldetro.caldetro.ui.signupnew.learn.location.service;

import java.util.concurrent.TimeUnit;

import m.k0.a_2;
import m.z;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NearbyService {

    /**
     * Retrofit requires a base URL that ends in '/', and the relative path in NearbyApi is
     * resolved against it.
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
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(getClient())
                .build();
    }

    private static z getClient() {
        a_2 interceptor = new a_2();
        interceptor.a(a_2.a_3.BODY);
        z.a_2 builder = new z.a_2()
                .a(interceptor);
        // The same 20-second value is passed to each of the three builder calls.
        builder.b(TIMEOUT_SEC, TimeUnit.SECONDS);
        builder.d(TIMEOUT_SEC, TimeUnit.SECONDS);
        builder.c(TIMEOUT_SEC, TimeUnit.SECONDS);

        return builder.a();
    }
}
