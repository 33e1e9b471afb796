/*
 * Receives the outcome of a Retrofit call that returns a CybersourceRequest; both the response
 * handler and the failure handler leave the result unused.
 */
package com.caldetro.caldetro.ui.payment.activity;

import com.caldetro.caldetro.api.model.CybersourceRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CybersourceRequestCallback implements Callback<CybersourceRequest> {

    @Override
    public void onResponse(Call<CybersourceRequest> call, Response<CybersourceRequest> response) {
    }

    @Override
    public void onFailure(Call<CybersourceRequest> call, Throwable t) {
    }
}
