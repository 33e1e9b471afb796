/*
 * Declares the public student endpoints. They read reference data (curricula, universities,
 * categories and grades), courses, the home bundle, search, tutor listings with filters, and tutor
 * reviews, offerings, availability, budgets and profiles. Every path starts with a slash, so
 * Retrofit resolves it from the host root and ignores any path in the base URL.
 */
package com.caldetro.caldetro.api.endpoint;

import com.caldetro.caldetro.api.model.Budget;
import com.caldetro.caldetro.api.model.Category;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.CourseOffer;
import com.caldetro.caldetro.api.model.Curriculum;
import com.caldetro.caldetro.api.model.DateAvailability;
import com.caldetro.caldetro.api.model.Grade;
import com.caldetro.caldetro.api.model.HomeBundleV4;
import com.caldetro.caldetro.api.model.SearchResultModel;
import com.caldetro.caldetro.api.model.StudentReview;
import com.caldetro.caldetro.api.model.Tutor;
import com.caldetro.caldetro.api.model.TutorCourse;
import com.caldetro.caldetro.api.model.University;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PublicApi {
    @GET ("/v1/public/student/curricula")
    Call<List<Curriculum>> getAllCurricula();

    @GET ("/v1/public/student/universities")
    Call<List<University>> getAllUniversities();

    @GET ("/v1/public/student/categories")
    Call<List<Category>> getCategories();

    /**
     * Grades depend on a curriculum, so the curriculum id from getAllCurricula goes into the path.
     */
    @GET("/v1/public/student/{curriculumId}/grades")
    Call<List<Grade>> getGrades(@Path(value = "curriculumId") int curriculumId);

    /**
     * The path holds a generic id, and the three flags always go out as true or false beside it.
     * For example, id 4 with only isSchool set gives
     * /v1/public/student/4/courses?isSchool=true&isUniversity=false&isCategory=false.
     */
    @GET("/v1/public/student/{genericId}/courses")
    Call<List<Course>> getCourses(
            @Path(value = "genericId") int courseId,
            @Query(value = "isSchool") boolean isSchoolCourse,
            @Query(value = "isUniversity") boolean isUniversityCourse,
            @Query(value = "isCategory") boolean isCategoryCourse
    );

    @GET ("/v1/public/student/home")
    Call<HomeBundleV4> getHomeData();

    /**
     * The query text fills a path segment, and the university filter uses the key uni. Any null
     * filter is left out.
     */
    @GET ("/v1/public/student/search/{searchQuery}")
    Call<SearchResultModel> searchTutorCourse(
            @Path(value = "searchQuery") String searchQuery,
            @Query(value = "uni") String university,
            @Query(value = "category") String category,
            @Query(value = "curriculum") String curriculum
    );

    /**
     * Longitude and latitude are boxed Doubles, so a null value drops that parameter.
     * preferredDays expands into one parameter per element, so [1, 3] gives
     * preferredDays=1&preferredDays=3, and an empty or null list adds none. The boolean filters
     * are always sent.
     */
    @GET ("/v1/public/student/teachingcourse")
    Call<List<TutorCourse>> getTutorsTeachingCourse(
            @Query(value = "courseId") int courseId,
            @Query(value = "filterLongitude") Double longitude,
            @Query(value = "filterLatitude") Double latitude,
            @Query(value = "preferredDays") ArrayList<Integer> preferredDays,
            @Query(value = "teachingInPerson") boolean isFilteringByInPersonPreference,
            @Query(value = "teachingInVideos") boolean isFilteringByInVideosPreference,
            @Query(value = "amShift") boolean isFilteringByAMShift,
            @Query(value = "pmShift") boolean isFilteringByPMShift,
            @Query(value = "setLimit") boolean shouldLimitCount
    );

    /**
     * This overload adds the budget range. The bounds are primitive doubles, so they are always
     * sent, unlike the optional coordinates.
     */
    @GET ("/v1/public/student/teachingcourse")
    Call<List<TutorCourse>> getTutorsTeachingCourse(
            @Query(value = "courseId") int courseId,
            @Query(value = "filterLongitude") Double longitude,
            @Query(value = "filterLatitude") Double latitude,
            @Query(value = "preferredDays") ArrayList<Integer> preferredDays,
            @Query(value = "teachingInPerson") boolean isFilteringByInPersonPreference,
            @Query(value = "teachingInVideos") boolean isFilteringByInVideosPreference,
            @Query(value = "amShift") boolean isFilteringByAMShift,
            @Query(value = "pmShift") boolean isFilteringByPMShift,
            @Query(value = "setLimit") boolean shouldLimitCount,
            @Query(value = "lowerBudget") double lowerBudget,
            @Query(value = "upperBudget") double upperBudget
    );

    /**
     * Reviews arrive as a Set, so entries that are equal under the model's equals collapse into
     * one.
     */
    @GET ("/v1/public/student/{tutorId}/reviews")
    Call<Set<StudentReview>> getTutorReviews(@Path("tutorId") int tutorId);

    @GET ("/v1/public/student/{tutorId}/course")
    Call<List<CourseOffer>> getTutorAllCourseOffering(@Path("tutorId") int tutorId);

    @GET ("/v1/public/student/tutor/{tutorId}/availability")
    Call<List<DateAvailability>> getTutorAvailability(@Path("tutorId") int tutorId);

    /**
     * The tutorListingHint path returns the budget ranges used for the lowerBudget and upperBudget
     * filters.
     */
    @GET ("/v1/public/student/tutorListingHint")
    Call<List<Budget>> getBudgets();

    /**
     * This path has no student segment and takes a boxed Long, while the other tutor calls take an
     * int.
     */
    @GET ("/v1/public/{id}/tutorprofile")
    Call<Tutor> getTutorProfile(@Path("id") Long id);
}
