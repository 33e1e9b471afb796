package com.caldetro.caldetro.util.location;

import com.google.android.libraries.places.api.model.AutocompletePrediction;

import java.util.List;

/**
 * Receives the place predictions for a typed query, or the error text.
 */
public interface LocationPredictionCallback {

    void onSuccess(List<AutocompletePrediction> predictions);

    void onFailure(String message);
}
