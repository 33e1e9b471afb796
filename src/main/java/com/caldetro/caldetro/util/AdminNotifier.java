/*
 * Sends two kinds of background requests through ApiService: an error report whose outcome is
 * ignored, and an SMS request whose outcome is passed to a messaging Callback. parseErrorMessage
 * reads the JSON error body of a failed response with Gson and returns its message text for that
 * callback. One shared instance is exposed through getInstance. The class holds no fields, and
 * each call builds a new ApiService from the Context it is given.
 */
package com.caldetro.caldetro.util;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.CaldetroMessage;
import com.caldetro.caldetro.api.service.ApiService;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdminNotifier {
    /**
     * Created eagerly when the class loads; with no instance fields, sharing it carries no state
     * between callers.
     */
    private static AdminNotifier INSTANCE = new AdminNotifier();

    public static AdminNotifier getInstance() {
        return INSTANCE;
    }


    /**
     * Queues the report and returns at once. Both callback bodies are empty, so the caller never
     * learns whether the report arrived.
     */
    public void notifyAdmin(Context context, String template, String message) {

        Log.e("notifyAdmin", "Calling notifyAdmin");

        ApiService apiService = new ApiService(context);
        Call<Void> call = apiService.errorApi().reportError(template, message);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
            }
        });
    }

    public void sendPrefixedSms(Context context, String prefix, String phone,
            com.caldetro.caldetro.instant_messaging.messaging.callback.Callback callback) {
        // Prefix and phone are joined with no separator, so prefix "+1" and phone "234" send
        // "+1234".
        sendSms(context, prefix + phone, callback);
    }


    public void sendSms(Context context, String phone,
            com.caldetro.caldetro.instant_messaging.messaging.callback.Callback callback) {

        ApiService apiService = new ApiService(context);
        Call<Void> call = apiService.signUpApi().sendSMS(phone);

        // Runs once the request finishes. On success the callback gets (null, true). On an HTTP
        // error it gets the server's message text, which may be null. On a transport failure it
        // gets the localized failed_send_sms string.
        call.enqueue(new retrofit2.Callback<Void>() {

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(null, true);
                } else {

                    callback.onFailure(parseErrorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callback.onFailure(context.getString(R.string.failed_send_sms));
            }
        });

    }

    /**
     * Returns null for a successful response, a missing error body, a body with no message, or
     * when reading or parsing throws. errorBody().string() consumes the body, so it can be read
     * only once per response.
     */
    public String parseErrorMessage(Response<?> response) {
        String errorMessage = null;
        try {
            if (!response.isSuccessful()) {
                String errorBody;
                if(response.errorBody() != null ) {
                    errorBody = response.errorBody().string();
                }else{
                    return errorMessage;
                }
                Gson gson = new Gson();
                // Surrounding whitespace is trimmed before parsing. fromJson may yield null, which
                // is why the result is checked before getMessage is called.
                CaldetroMessage errorResponse = gson.fromJson(errorBody.trim(), CaldetroMessage.class);
                if (errorResponse != null) {
                    errorMessage = errorResponse.getMessage();
                }
            }
        } catch (IOException | IllegalStateException | JsonSyntaxException e) {
            e.printStackTrace();
        }
        return errorMessage;
    }

    public String joinValues(long value1, long value2) {
        // Concatenates the numbers rather than adding them, because the left operand is already a
        // String. For example, joinValues(12, 34) returns "1234", not "46".
        return String.valueOf(value1) + value2;
    }
}
