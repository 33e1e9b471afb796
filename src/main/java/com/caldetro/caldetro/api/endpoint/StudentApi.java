/*
 * Declares the Retrofit calls used on the student side: profile and courses, booking, editing,
 * cancelling and reviewing appointments, group and revision sessions, and the home screen bundle.
 * Each method only describes a request, and nothing is sent until the returned Call is executed or
 * enqueued, or the Observable is subscribed to. A Call can run once; a second run needs a clone.
 * Several methods share a URL and differ only in extra query parameters or in returning an
 * Observable, so callers pick the form that fits their threading.
 */
package com.caldetro.caldetro.api.endpoint;

import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.AppointmentHistory;
import com.caldetro.caldetro.api.model.AppointmentReview;
import com.caldetro.caldetro.api.model.AppointmentReviewPoppedWithMessage;
import com.caldetro.caldetro.api.model.AppointmentsList;
import com.caldetro.caldetro.api.model.BookingModel;
import com.caldetro.caldetro.api.model.CancelReason;
import com.caldetro.caldetro.api.model.CancelationReason;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.HomeBundleV4;
import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.api.model.StudentRenewPackage;
import com.caldetro.caldetro.api.model.StudentReview;
import com.caldetro.caldetro.api.model.CaldetroMessage;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface StudentApi {

    @GET("v1/student/profile")
    Call<Student> getStudentProfile();

    @GET("v1/student/courses")
    Call<List<Course>> getStudentCourses();

    @POST("v1/student/courses")
    Call<Void> addStudentCourses(@Body List<Course> courses);

    @POST("v1/student/appointment/{appointmentId}/edit")
    Call<Appointment> editAppointment(@Path("appointmentId") Long appointmentId, @Body Appointment appointment);

    /**
     * Overload of editAppointment for the same URL that also sends invitee names and phone numbers
     * as query strings. Null values are left out of the URL, so passing null for both builds the
     * same request as the two-argument form.
     */
    @POST("v1/student/appointment/{appointmentId}/edit")
    Call<Appointment> editAppointment(@Path("appointmentId") Long appointmentId, @Body Appointment appointment, @Query("inviteeNames") String inviteeNames, @Query("inviteePhoneNumbers") String inviteePhoneNumbers);

    @GET("v1/student/packageappointments/{packageId}")
    Call<List<Appointment>> getPackageAppointment(@Path("packageId") Long packageId);

    @GET("v1/cancelation/student/reasons")
    Call<List<CancelReason>> getStudentCancellationReasons();

    @POST("v1/cancelation/student/cancel")
    Call<Void> cancelStudentSession(@Body CancelationReason cancel);

    @GET("v1/student/appointment/history")
    Call<List<AppointmentHistory>> getAppointmentHistory();

    @GET("v2/student/appointments")
    Call<List<Appointment>> getAppointments();

    /**
     * Same URL as getAppointments, plus a settledWithCardType filter; a null type drops the
     * parameter and gives the unfiltered request.
     */
    @GET("v2/student/appointments")
    Call<List<Appointment>> getAppointmentsByCredit(@Query("settledWithCardType") String type);

    /**
     * This is the same URL as getAppointments, returned as an Observable instead of a Call.
     */
    @GET("v2/student/appointments")
    Observable<List<Appointment>> getObservableAppointments();

    /**
     * The review goes as the body and the anonymity flag as a query value, which is a primitive
     * boolean and so is always sent as true or false.
     */
    @PUT("v1/student/appointment/{appointmentId}/review")
    Call<Void> sendReview(@Body StudentReview review, @Path("appointmentId") Long appointmentId, @Query("isAnonymous") boolean isAnonymous);

    @GET("v1/student/reviews/pending")
    Call<List<Appointment>> getAppointmentsForReview();

    @GET("v1/student/reviews/getAppointmentsNeedsReviewWithFirstTimeCondition")
    Call<List<AppointmentReview>> getAppointmentsForReviewWithFirstTimeCondition();


    @PUT("v1/student/setAppointmentReviewPoppedBefore/{id}")
    Call<AppointmentReviewPoppedWithMessage> setAppointmentReviewPoppedBefore(@Path("id") Long appointmentID);

    @GET("v1/student/appointment/{appointmentId}/tutorReview")
    Call<Appointment> getTutorReview(@Path("appointmentId") Long appointmentId);

    /**
     * Books several appointments in one request. The invitee details and the package id go in the
     * query string, and any of them that is null is omitted.
     */
    @POST("v2/student/appointment/multiple")
    Call<AppointmentsList> makeMultipleAppointments(@Body BookingModel bookingModel,
                        @Query("inviteeNames") String inviteeNames,
                        @Query("inviteePhoneNumbers") String inviteePhoneNumbers,
                        @Query("packageId") Long packageId);

    @GET("v2/student/appointment/group/{appointmentId}")
    Call<Appointment> getGroupSession(@Path("appointmentId") Long appointmentId);

    @POST("v2/student/appointment/group/{appointmentId}/join")
    Call<Appointment> joinGroupSession(@Path("appointmentId") Long appointmentId);

    @POST("v1/student/appointment/group/{appointmentId}/leave")
    Call<Void> leaveGroupSession(@Path("appointmentId") Long appointmentId);

    @POST("v1/course/{courseId}/request")
    Call<CaldetroMessage> makeRequestForCourse(@Path("courseId") Long courseId);

    /**
     * The leading slash makes Retrofit resolve this path from the host root and ignore any path
     * segment in the base URL, unlike the relative paths elsewhere.
     */
    @GET("/v4/home")
    Call<HomeBundleV4> getHomeData();

    @GET("v1/student/package/available/{tutorId}/tutor/{courseId}/course")
    Call<StudentRenewPackage> checkAvailablePackage(@Path("tutorId") Long tutorId, @Path("courseId") Long courseId);

    /**
     * Returns an Observable of a single Appointment, so it needs the RxJava adapter, and each
     * subscription sends its own request.
     */
    @GET("v2/student/appointment/rebook")
    Observable<Appointment> getRecommendedRebook();

    /**
     * Takes the bundle id as a String, the same type the revision session calls use for this
     * identifier.
     */
    @POST("v1/student/appointment/revision/{appointmentBundleId}/leave")
    Call<Void> leaveAllRevisions(@Path("appointmentBundleId") String appointmentBundleId);

    @POST("v1/student/course/{courseId}/completed")
    Call<Void> markCourseCompleted(@Path("courseId") Long courseId);

}
