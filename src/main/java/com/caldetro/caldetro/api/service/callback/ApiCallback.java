/*
 * Receives either a success result of type T or an error of type V.
 */
package com.caldetro.caldetro.api.service.callback;

public interface ApiCallback<T ,V>{
    void onSuccess(T result);
    void onError(V error);
}
