/*
 * Declares the read-only tutor earnings endpoints: the detailed earnings, a summary, and a list of
 * payments from the v2 path.
 */
package com.caldetro.caldetro.api.endpoint;

import com.caldetro.caldetro.api.model.Earnings;
import com.caldetro.caldetro.api.model.EarningsSummary;
import com.caldetro.caldetro.api.model.TutorEarningPayment;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;

public interface EarningsApi {
    @GET("v1/tutor/earnings")
    Call<Earnings> getTutorDetailedEarnings();

    @GET("v1/tutor/earnings/summary")
    Call<EarningsSummary> getTutorEarningSummary();

    /**
     * The payments are declared as an ArrayList, not a List, so the converter has to build that
     * concrete type.
     */
    @GET("v2/tutor/earnings/payments")
    Call<ArrayList<TutorEarningPayment>> getAppointmentPayments();

}
