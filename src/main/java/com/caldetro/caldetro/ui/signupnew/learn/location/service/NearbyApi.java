/*
 * Describes one geonames HTTP GET for nearby place names; Retrofit appends lat, lng, radius and
 * lang to the fixed query string already in the path.
 */
package com.caldetro.caldetro.ui.signupnew.learn.location.service;

import com.caldetro.caldetro.ui.signupnew.learn.location.service.response.NearbyResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface NearbyApi {

    @GET("findNearbyPlaceNameJSON?style=short&cities=cities15000&maxRows=5&username=YOUR_GEONAMES_USERNAME")
    Call<NearbyResponse> getNearby(
            @Query("lat") double lat,
            @Query("lng") double lng,
            @Query("radius") int radius,
            @Query("lang") String lang
    );
}
