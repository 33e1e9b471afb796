/*
 * Declares the group session endpoints. They list and fetch sessions, get payment methods, join
 * and leave a whole group session or one session inside it, and return per-role grouped views.
 * Every id is a boxed Long, and Retrofit rejects a null path value while it builds the request.
 */
package com.caldetro.caldetro.api.endpoint;

import com.caldetro.caldetro.api.model.GroupSession;
import com.caldetro.caldetro.api.model.GroupedGroupSession;
import com.caldetro.caldetro.api.model.PaymentMethod;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface GroupSessionsApi {

    @GET("v1/groupsessions/all")
    Call<List<GroupSession>> getGroupSessions();

    @GET("v1/groupsessions/get/{groupSessionId}")
    Call<GroupSession> getGroupSession(@Path(value = "groupSessionId") Long groupSessionId);

    /**
     * Payment methods are requested per group session, separately from the general payment
     * endpoints.
     */
    @GET("v1/groupsessions/paymentmethod/{groupSessionId}")
    Call<List<PaymentMethod>> getPaymentMethods(@Path(value = "groupSessionId") Long groupSessionId);

    @POST("v1/groupsessions/join/{groupSessionId}")
    Call<Void> joinGroupSession(@Path(value = "groupSessionId") Long groupSessionId);

    @POST("v1/groupsessions/leave/{groupSessionId}")
    Call<Void> leaveGroupSession(@Path(value = "groupSessionId") Long groupSessionId);

    /**
     * Both ids are required. Leaving one session uses the group path with a session suffix, while
     * leaveGroupSession uses only the group id.
     */
    @POST("v1/groupsessions/leave/{groupSessionId}/session/{sessionId}")
    Call<Void> leaveSession(@Path(value = "groupSessionId") Long groupSessionId,
                            @Path(value = "sessionId") Long sessionId);

    /**
     * This mirrors leaveSession, and only the join and leave verb in the path differs.
     */
    @POST("v1/groupsessions/join/{groupSessionId}/session/{sessionId}")
    Call<Void> joinSession(@Path(value = "groupSessionId") Long groupSessionId,
                            @Path(value = "sessionId") Long sessionId);

    /**
     * The student and tutor views return the same GroupedGroupSession type from separate paths.
     */
    @GET("v1/groupsessions/student")
    Call<GroupedGroupSession> getStudentGroupSessions();

    @GET("v1/groupsessions/tutor")
    Call<GroupedGroupSession> getTutorGroupSessions();
}
