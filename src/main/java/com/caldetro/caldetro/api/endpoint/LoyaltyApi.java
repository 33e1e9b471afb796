/*
 * Declares the loyalty endpoint twice, once as a Call and once as an Observable, so callers can
 * choose their async style.
 */
package com.caldetro.caldetro.api.endpoint;

import com.caldetro.caldetro.api.model.Loyalty;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.GET;

public interface LoyaltyApi {
    @GET ("v1/loyalty")
    Call<Loyalty> getLoyalty();

    @GET ("v1/loyalty")
    Observable<Loyalty> getObservableLoyalty();
}
