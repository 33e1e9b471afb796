package com.caldetro.caldetro.ui.signupnew.learn.location.service.response;

import com.google.gson.annotations.SerializedName;

/**
 * One place of a GeoNames answer.
 */
public class GeoName {

    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
