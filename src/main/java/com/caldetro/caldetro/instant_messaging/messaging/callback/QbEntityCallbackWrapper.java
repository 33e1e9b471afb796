package com.caldetro.caldetro.instant_messaging.messaging.callback;

import android.os.Bundle;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;

/**
 * Passes a Quickblox result on to the wrapped callback. Subclasses override onSuccess to work on
 * the result first; errors go straight through.
 */
public class QbEntityCallbackWrapper<T> implements QBEntityCallback<T> {
    protected final QBEntityCallback<T> callback;

    public QbEntityCallbackWrapper(QBEntityCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(T result, Bundle bundle) {
        if (callback != null) {
            callback.onSuccess(result, bundle);
        }
    }

    @Override
    public void onError(QBResponseException e) {
        if (callback != null) {
            callback.onError(e);
        }
    }
}
