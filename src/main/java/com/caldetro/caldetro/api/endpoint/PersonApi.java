/*
 * Declares the endpoints for the person's profile, image, push token, password, support chat and
 * notification deletion.
 */
package com.caldetro.caldetro.api.endpoint;

import com.caldetro.caldetro.api.model.ChangePasswordModel;
import com.caldetro.caldetro.api.model.NotificationDetailModel;
import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.api.model.PersonInfoModel;
import com.caldetro.caldetro.api.model.CaldetroMessage;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PersonApi {
    /**
     * The two uploadProfile overloads post to the same path and differ only in the body type,
     * either the full Person or the narrower PersonInfoModel.
     */
    @POST("v1/person/profile")
    Call<Void> uploadProfile(@Body Person person);

    @POST("v1/person/profile")
    Call<Void> uploadProfile(@Body PersonInfoModel info);

    /**
     * A multipart upload: each map entry becomes one part named by its key, and each RequestBody
     * supplies its own content and media type.
     */
    @Multipart
    @POST("v1/person/image")
    Call<CaldetroMessage> uploadImage(@PartMap Map<String, RequestBody> file);

    /**
     * Sends the token model as the body and firstTimeUser as a true or false query value in the
     * same PUT.
     */
    @PUT ("v1/account/notification/token")
    Call<CaldetroMessage> putPushNotificationToken(@Body NotificationDetailModel model,
                                                  @Query("firstTimeUser") boolean firstTimeUser);

    @POST("v1/account/password")
    Call<CaldetroMessage> changePassword(@Body ChangePasswordModel changePasswordModel);

    @POST("v1/person/createSupportChat")
    Call<Void> createSupportChat();

    /**
     * The only DELETE here. A null id makes Retrofit fail while it builds the request.
     */
    @DELETE ("v1/person/notifications/{id}/delete")
    Call<Void> deleteNotification(@Path("id") Long notificationId);
}
