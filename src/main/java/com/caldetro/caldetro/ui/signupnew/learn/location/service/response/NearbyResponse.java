package com.caldetro.caldetro.ui.signupnew.learn.location.service.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * GeoNames findNearbyPlaceNameJSON answer: the places near a point.
 */
public class NearbyResponse {

    @SerializedName("geonames")
    private List<GeoName> geonames;

    public List<GeoName> getGeonames() {
        return geonames;
    }
}
