package com.caldetro.caldetro.api.service;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.caldetro.caldetro.api.model.CaldetroMessage;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * The text of a failed answer: the back-end sends {"message": "..."}; otherwise the HTTP status.
 */
final class ApiErrors {

    private ApiErrors() {
    }

    static String message(Response<?> response) {
        ResponseBody errorBody = response.errorBody();
        if (errorBody != null) {
            try {
                CaldetroMessage message = new Gson().fromJson(errorBody.string(), CaldetroMessage.class);
                if (message != null && message.getMessage() != null) {
                    return message.getMessage();
                }
            } catch (IOException | JsonParseException ignored) {
                // falls back to the status below
            }
        }
        return "HTTP " + response.code();
    }
}
