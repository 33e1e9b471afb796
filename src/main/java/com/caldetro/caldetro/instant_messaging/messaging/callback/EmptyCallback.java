/*
 * Result callback with no payload, signalling only success or failure.
 */
package com.caldetro.caldetro.instant_messaging.messaging.callback;

public interface EmptyCallback {

    void onSuccess();

    void onFailure();

}
