/*
 * Declares the chat endpoints that send notifications, switch chat on for the current person and
 * fetch ChatInfo keyed by either an appointment or a tutor.
 */
package com.caldetro.caldetro.api.endpoint;

import com.caldetro.caldetro.instant_messaging.model.ChatInfo;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ChatApi {
    /**
     * The map is serialized by the configured converter as a single request body, with its keys
     * becoming the field names.
     */
    @POST ("v1/chat/notification/send")
    Call<Void> sendNotification(@retrofit2.http.Body HashMap<String, Object> req);

    @POST ("v1/person/enable/chat")
    Call<Void> updateChatEnabled();

    @GET("v1/chat/appointment/{appointmentId}")
    Call<ChatInfo> getChatInfo(@Path("appointmentId") Long appointmentId);

    /**
     * The tutor chat lookup is a POST, unlike the appointment lookup, even though both return a
     * ChatInfo.
     */
    @POST("v1/chat/tutor/{tutorId}")
    Call<ChatInfo> getTutorChatInfo(@Path("tutorId") Long tutorId);
}
