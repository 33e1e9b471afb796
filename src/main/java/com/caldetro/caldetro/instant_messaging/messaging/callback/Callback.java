/*
 * Generic result callback: success carries a ResponseCode with the value, failure an error
 * message.
 */
package com.caldetro.caldetro.instant_messaging.messaging.callback;

public interface Callback<T extends Object> {

    void onSuccess(ResponseCode code, T t);

    void onFailure(String errorMessage);

    enum ResponseCode {
        EMPTY, AVAILABLE
    }
}
