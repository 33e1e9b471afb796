/*
 * An eagerly created singleton that asks the payment API for "POINTS" payment methods and hands
 * the result to the app's Callback. The request is enqueued, so the result arrives later through
 * Retrofit's callback rather than as a return value.
 */
package com.caldetro.caldetro.util;

import android.content.Context;

import com.caldetro.caldetro.api.model.PaymentMethod;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.instant_messaging.messaging.callback.Callback;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CreditsManager {

    private static CreditsManager instance = new CreditsManager();

    public static CreditsManager getInstance() {
        return instance;
    }

    public void fetchCredits(Context context, Callback callback) {
        new ApiService(context).paymentApi().getCredits("POINTS").enqueue(new retrofit2.Callback<List<PaymentMethod>>() {
            @Override
            public void onResponse(Call<List<PaymentMethod>> call, Response<List<PaymentMethod>> response) {
                if (response.isSuccessful()) {
                    // Only a successful response with at least one item counts as success. An
                    // empty list, a null body, an error status and a network failure all report
                    // the same message, so callers cannot tell them apart.
                    if (response.body() != null && response.body().size() > 0) {
                        List<PaymentMethod> paymentMethodList = response.body();
                        callback.onSuccess(null, paymentMethodList);
                    } else {
                        callback.onFailure("No remaining credits");
                    }
                } else {
                    callback.onFailure("No remaining credits");
                }
            }

            @Override
            public void onFailure(Call<List<PaymentMethod>> call, Throwable t) {
                callback.onFailure("No remaining credits");
            }
        });
    }
}
