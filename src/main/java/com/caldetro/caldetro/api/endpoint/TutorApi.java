/*
 * Declares the Retrofit calls for the tutor side: course offerings and rates, availability,
 * reviews and session reports, cancellations, packages and group pricing, and the tutor searches
 * used when booking. Each method only describes a request, which goes out when the returned Call
 * is executed or enqueued, or when the Observable is subscribed to. Many search methods hit the
 * same v3/tutors URL and differ only in the query parameters they send. Retrofit omits null object
 * values, while primitives such as boolean, int and double are always sent.
 */
package com.caldetro.caldetro.api.endpoint;

import com.google.gson.JsonObject;
import com.caldetro.caldetro.api.model.AppVariables;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.AppointmentsGroupedStudents;
import com.caldetro.caldetro.api.model.Availability;
import com.caldetro.caldetro.api.model.CancelReason;
import com.caldetro.caldetro.api.model.CancelationReason;
import com.caldetro.caldetro.api.model.CancellationMessage;
import com.caldetro.caldetro.api.model.CourseOffer;
import com.caldetro.caldetro.api.model.DateAvailability;
import com.caldetro.caldetro.api.model.GroupPrice;
import com.caldetro.caldetro.api.model.Message;
import com.caldetro.caldetro.api.model.PackagePercentage;
import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.api.model.PricingHint;
import com.caldetro.caldetro.api.model.Report;
import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.api.model.StudentBookingDetails;
import com.caldetro.caldetro.api.model.StudentReview;
import com.caldetro.caldetro.api.model.TeachingMethods;
import com.caldetro.caldetro.api.model.Tutor;
import com.caldetro.caldetro.api.model.TutorCourse;
import com.caldetro.caldetro.api.model.TutorReport;
import com.caldetro.caldetro.api.model.TutorReportCreate;
import com.caldetro.caldetro.api.model.TutorReview;
import com.caldetro.caldetro.api.model.TutorStatusWithMessage;
import com.caldetro.caldetro.api.model.TutorValidation;
import com.caldetro.caldetro.api.model.UrgentBooking;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface TutorApi {

    @GET("v3/tutor/courses")
    Call<List<CourseOffer>> getMyCourseOffering();

    /**
     * The interest answer is a primitive boolean query value and so is always present, and the
     * urgent booking goes as the JSON body of the PUT.
     */
    @PUT("v3/tutor/appointment/interest")
    Call<Void> gaugeInterest(@Query("interest") boolean interest, @Body UrgentBooking urgentBooking);

    /**
     * Bulk form of removeCourseOffering: it sends the whole list in one POST body instead of one
     * request per offer.
     */
    @POST("v1/tutor/course/delete/bulk")
    Call<Void> postDeleteCourseOffering(@Body List<CourseOffer> courseOffers);

    @POST("v1/tutor/course/delete")
    Call<Void> removeCourseOffering(@Body CourseOffer courseOffers);

    @PUT("v3/tutor/course")
    Call<Void> addCourseOffering(@Body CourseOffer course);

    /**
     * Retrofit keeps the trailing slash exactly as written, so this request path differs from one
     * without it.
     */
    @POST("v3/tutor/complete/")
    Call<Void> completeFinalScreening();

    @POST("v3/tutor/submit/rates")
    Call<Void> postSubmitCourses(@Body List<CourseOffer> courseOffers);

    @GET("v3/tutor/{id}/course")
    Call<List<CourseOffer>> getTutorCourseOffering(@Path("id") Long tutorId);

    @GET("v3/tutor/{id}/course/{courseId}")
    Call<CourseOffer> getTutorCourseOffer(@Path("id") Long tutorId, @Path("courseId") Long courseId);

    @GET("v2/tutor/{tutorId}/availability")
    Call<List<DateAvailability>> getTutorAvailabilities(@Path("tutorId") Long tutorId);

    /**
     * Adds availabilities with a PUT to the same path that removeAvailabilities sends a DELETE to,
     * so only the HTTP method tells the two apart.
     */
    @PUT("v2/tutor/availability")
    Call<Void> addAvailabilities(@Body List<Availability> availabilityList);

    @HTTP(method = "DELETE", path = "v2/tutor/availability", hasBody = true)
    Call<Void> removeAvailabilities(@Body List<Availability> availabilityList);

    @GET("v1/tutor/reviews")
    Call<List<StudentReview>> getStudentReviews();

    @GET("v1/tutor/{tutorId}/reviews")
    Call<List<StudentReview>> getTutorReviews(@Path("tutorId") Long tutorId);

    @GET("v1/tutor/reviews/{reviewId}")
    Call<StudentReview> getTutorReview(@Path("reviewId") Long reviewId);

    /**
     * This is the same URL as getTutorReviews, returned as an Observable.
     */
    @GET("v1/tutor/{tutorId}/reviews")
    Observable<List<StudentReview>> getTutorReviewsOb(@Path("tutorId") Long tutorId);

    @POST("v1/cancelation/tutor/cancel")
    Call<Message> cancelTutorSession(@Body CancelationReason cancel);

    @GET("v1/cancelation/tutor/reasons")
    Call<List<CancelReason>> getTutorCancellationReasons();

    /**
     * One URL serves both report states, chosen by the submitted query value, which is always sent
     * because it is a primitive.
     */
    @GET("v1/tutor/reports/tutorside")
    Call<List<AppointmentsGroupedStudents>> getAppointmentHistory(@Query("submitted") boolean submitted);

    @GET("v1/tutor/pricing/hint")
    Call<PricingHint> getPricingHint();

    @POST("v1/tutor/postTeachingMethods")
    Call<Void> postTeachingMethods(@Body TeachingMethods teachingMethods);

    @GET("v3/tutor/get/status")
    Call<TutorStatusWithMessage> getTutorStatusNew();

    @GET("v2/tutor/students")
    Call<List<Student>>getStudents();

    @GET("v2/tutor/reviews/student/{studentId}/course/{courseId}/latest")
    Call<TutorReview> getLatestTutorReview(@Path("studentId") Long studentId, @Path("courseId") Long courseId);

    /**
     * Both ids are path segments and the TutorReview is the body; getLatestTutorReview reads one
     * back from the latest path for a student and course pair.
     */
    @POST("v2/tutor/appointment/{appointmentId}/review/student/{studentId}")
    Call<Void> submitSessionReport(@Path("appointmentId") Long appointmentId, @Path("studentId") Long studentId, @Body TutorReview tutorReview);

    @GET("v2/tutor/reviews/pending")
    Call<List<Appointment>> getPendingReports();

    @POST("v2/tutor/report")
    Call<Void> submitReport(@Body Report report);

    @GET("v1/tutor/profile")
    Call<Tutor> getTutorProfile();

    /**
     * Overload of getTutorProfile that targets a given tutor id instead of the fixed profile path.
     */
    @GET("v1/tutor/{id}")
    Call<Tutor> getTutorProfile(@Path("id") Long tutorId);

    @GET("v3/tutor/appointments")
    Call<List<Appointment>> getMySessions();

    @GET("v1/tutor/{tutorId}/course/package")
    Call<List<CourseOffer>> getTutorPackageCourses(@Path("tutorId") Long tutorId);

    /**
     * The element type is written fully qualified because no import of the model Package exists
     * here, and a bare Package would resolve to the implicitly imported java.lang.Package.
     */
    @GET("v1/tutor/package/course/{courseId}/rate")
    Call<List<com.caldetro.caldetro.api.model.Package>> getPackageRate(@Path("courseId") Long courseId);

    /**
     * The second parameter is named course but binds to {courseId} through its annotation, which
     * is the only name Retrofit matches on.
     */
    @GET("v3/tutor/{tutorId}/course/{courseId}/group")
    Call<List<GroupPrice>> getTutorGroupPrices(@Path("tutorId") Long tutorId, @Path("courseId") Long course);

    /**
     * This is the same URL as getTutorCourseOfferings, returned as an Observable instead of a Call.
     */
    @GET("v3/tutor/{tutorId}/course")
    Observable<List<CourseOffer>> getTutorCourseOfferingsOb(@Path("tutorId") Long tutorId);

    @GET("v3/tutor/{tutorId}/course")
    Call<List<CourseOffer>> getTutorCourseOfferings(@Path("tutorId") Long tutorId);

    @GET("v1/tutor/package/percentage")
    Call<List<PackagePercentage>> getPackagePercentage();

    @GET("v1/person")
    Call<Person> getTutorPerson();

    @GET("v1/person/getappvariables")
    Call<AppVariables> getAppVariables();

    /**
     * Both flags are primitive booleans, so every request states both the package setting and the
     * group setting, even when only one of them changes.
     */
    @POST("v3/tutor/packagegroup/enable")
    Call<Void> postPackageDetails(@Query("enablePackage") boolean enablePackage , @Query("enableGroup") boolean enableGroup);

    /**
     * The URL has courseId before tutorId while the parameters run the other way. Retrofit fills
     * placeholders by name, so the argument order does not matter. The package id is sent under
     * the query key package.
     */
    @POST("v1/package/course/{courseId}/tutor/{tutorId}")
    Call<Void> requestPackage(@Path("tutorId") Long tutorId , @Path("courseId") Long courseId , @Query("package") int packageId);

    /**
     * The search methods below share v3/tutors and build different query strings. Null object
     * values such as startDate drop out, but the int budget is always sent, so a budget of 0 still
     * appears as selectedBudget=0.
     */
    @GET("v3/tutors")
    Call<List<TutorCourse>> getTutorsWithCourseV3(@Query("courseId") Long courseId, @Query("startDate") String startDate, @Query("teachingInPerson") boolean teachingInPerson, @Query("teachingInVideos") boolean teachingInVideos, @Query("selectedBudget") int selectedBudget, @Query("setLimit") boolean setLimit);

    @GET("v3/tutors")
    Call<List<TutorCourse>> getTutorsWithCourse(@Query("courseId") Long courseId, @Query("setLimit") boolean setLimit);

    /**
     * Shares its name with the v3 overload but targets v1/tutors, and sends latitude and longitude
     * as primitive doubles, so both always appear in the query.
     */
    @GET("v1/tutors")
    Call<List<TutorCourse>> getTutorsWithCourse(@Query("courseId") Long courseId, @Query("latitude") double latitude, @Query("longitude") double longitude, @Query("startDate") String startDate);

    @GET("v3/tutors")
    Call<List<TutorCourse>> getTutorsInPerson(@Query("courseId") Long courseId, @Query("startDate") String startDate, @Query("teachingInPerson") boolean teachingInPerson, @Query("teachingInVideos") boolean teachingInVideos, @Query("selectedBudget") int selectedBudget, @Query("selectedCurrency") String selectedCurrency, @Query("setLimit") boolean setLimit);

    /**
     * Same as getTutorsInPerson plus selectedSchool; with a null school the request is exactly the
     * one getTutorsInPerson builds.
     */
    @GET("v3/tutors")
    Call<List<TutorCourse>> getTutorsInPersonSortedBySchool(@Query("courseId") Long courseId, @Query("startDate") String startDate, @Query("teachingInPerson") boolean teachingInPerson, @Query("teachingInVideos") boolean teachingInVideos, @Query("selectedBudget") int selectedBudget, @Query("selectedCurrency") String selectedCurrency, @Query("selectedSchool") String selectedSchool, @Query("setLimit") boolean setLimit);

    /**
     * Has the same URL and parameters as getTutorsInPerson, so the request differs only by the
     * teachingInPerson and teachingInVideos values the caller passes.
     */
    @GET("v3/tutors")
    Call<List<TutorCourse>> getTutorsInVideo(@Query("courseId") Long courseId, @Query("startDate") String startDate, @Query("teachingInPerson") boolean teachingInPerson, @Query("teachingInVideos") boolean teachingInVideos, @Query("selectedBudget") int selectedBudget, @Query("selectedCurrency") String selectedCurrency, @Query("setLimit") boolean setLimit);

    @GET("v3/tutors")
    Call<List<TutorCourse>> getTutorsInVideoSortedBySchool(@Query("courseId") Long courseId, @Query("startDate") String startDate, @Query("teachingInPerson") boolean teachingInPerson, @Query("teachingInVideos") boolean teachingInVideos, @Query("selectedBudget") int selectedBudget, @Query("selectedCurrency") String selectedCurrency, @Query("selectedSchool") String selectedSchool, @Query("setLimit") boolean setLimit);

    /**
     * The group size is a path segment, and the reply body is converted straight to a Double.
     */
    @GET("v3/tutor/{tutorId}/course/{courseId}/group/{count}")
    Call<Double> getInviteTotalPrice(@Path("tutorId") Long tutorId, @Path("courseId") Long courseId, @Path("count") int count);

    /**
     * preferredDays is a list, so Retrofit repeats the key once per element: days 1 and 3 give
     * preferredDays=1&preferredDays=3, and an empty list adds nothing. The boxed Double
     * coordinates are dropped when null.
     */
    @GET("v3/tutors")
    Call<List<TutorCourse>> getTutorsTeachingCourse(@Query("courseId") int courseId,
                                                    @Query("filterLongitude") Double filterLongitude,
                                                    @Query("filterLatitude") Double filterLatitude,
                                                    @Query("preferredDays") ArrayList<Integer> preferredDays,
                                                    @Query("teachingInPerson") boolean teachingInPerson,
                                                    @Query("teachingInVideos") boolean teachingInVideos,
                                                    @Query("amShift") boolean amShift,
                                                    @Query("pmShift") boolean pmShift,
                                                    @Query("setLimit") boolean setLimit);

    /**
     * Overload that adds lowerBudget and upperBudget. As primitive doubles they are always sent,
     * so a lower budget of 0.0 gives lowerBudget=0.0.
     */
    @GET("v3/tutors")
    Call<List<TutorCourse>> getTutorsTeachingCourse(@Query("courseId") int courseId,
                                                    @Query("filterLongitude") Double filterLongitude,
                                                    @Query("filterLatitude") Double filterLatitude,
                                                    @Query("preferredDays") ArrayList<Integer> preferredDays,
                                                    @Query("teachingInPerson") boolean teachingInPerson,
                                                    @Query("teachingInVideos") boolean teachingInVideos,
                                                    @Query("amShift") boolean amShift,
                                                    @Query("pmShift") boolean pmShift,
                                                    @Query("setLimit") boolean setLimit,
                                                    @Query("lowerBudget") double lowerBudget,
                                                    @Query("upperBudget") double upperBudget);

    @POST("v3/tutor/report/{appointmentId}")
    Call<TutorReport> postTutorReport(@Path("appointmentId") Long appointmentId, @Body TutorReportCreate tutorReportCreate);

    @GET("v3/tutor/appointment/{appointmentId}/students")
    Call<List<StudentBookingDetails>> getStudentsBookingDetails(@Path("appointmentId") Long appointmentId);

    @GET("v3/tutor/validatePhase")
    Call<TutorValidation> validatePhase(@Query("isFinalScreening") boolean isFinalScreening);

    /**
     * Cancels by appointment id alone, unlike cancelTutorSession, which posts a CancelationReason
     * body.
     */
    @POST("v2/tutor/appointment/{appointmentId}/cancel")
    Call<CancellationMessage> cancelAppointment(@Path("appointmentId") Long appointmentId);

    /**
     * The reply is kept as a raw Gson JsonObject, so callers read its fields by name.
     */
    @GET("v1/account/phoneValidation")
    Call<JsonObject> phoneValidation();

    @GET("v1/tutor/isPotentialTutor")
    Call<Boolean> isPotentialTutor();
}
