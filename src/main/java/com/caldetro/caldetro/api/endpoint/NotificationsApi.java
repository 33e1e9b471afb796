/*
 * Declares the notification endpoints to list notifications, mark all as read, and mark one as
 * read.
 */
package com.caldetro.caldetro.api.endpoint;

import com.caldetro.caldetro.api.model.Notification;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface NotificationsApi {
    @GET ("v1/person/notifications")
    Call<List<Notification>> getNotifications();

    @POST ("v1/person/notifications/read")
    Call<Void> markAllRead();

    /**
     * The int id fills the path, and no group is sent.
     */
    @POST ("v1/person/notification/read/{notificationId}")
    Call<Void> markNotificationAsRead(@Path("notificationId") int id);

    /**
     * This overload hits the same path with a groupName query. If groupName is null, Retrofit
     * drops it and the request matches the overload above.
     */
    @POST ("v1/person/notification/read/{notificationId}")
    Call<Void> markNotificationAsRead(@Path("notificationId") int id, @Query("groupName") String groupName);
}
