package com.caldetro.caldetro.util.callback;

/**
 * The same callback as util.location.LocationPredictionCallback, under the name some screens import.
 */
public interface LocationPredictionCallback extends com.caldetro.caldetro.util.location.LocationPredictionCallback {
}
