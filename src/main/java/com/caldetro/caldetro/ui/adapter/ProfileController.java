/*
 * Builds the Epoxy models of a tutor profile from the three values passed to setData: the tutor's
 * course, its student reviews and other course offers. buildModels adds sections in a fixed order,
 * each helper appending models to this controller. The action rows report clicks through
 * ProfileListener. courseOffersPager is the only state kept between builds: incrementCoursesPager
 * raises it, and the next build shows four more offers. tutorCourse must be non-null with its
 * tutor and person set, while a null or empty list hides its section.
 */
package com.caldetro.caldetro.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.airbnb.epoxy.Typed3EpoxyController;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ProfileTitleModel;
import com.caldetro.caldetro.api.model.CourseOffer;
import com.caldetro.caldetro.api.model.StudentReview;
import com.caldetro.caldetro.api.model.TutorCourse;
import com.caldetro.caldetro.ProfileAboutItemModel_;
import com.caldetro.caldetro.ProfileActionItemModel_;
import com.caldetro.caldetro.ProfileCourseItemModel_;
import com.caldetro.caldetro.ItemProfileEducationModel;
import com.caldetro.caldetro.ui.util.TimeUtil;
import com.caldetro.caldetro.ItemProfileMetricsModel;
import com.caldetro.caldetro.ItemProfileReviewModel;

import java.util.ArrayList;
import java.util.List;

public class ProfileController extends Typed3EpoxyController<TutorCourse, List<StudentReview>, List<CourseOffer>> {


    /**
     * Supplies strings and drawables on every build, so it must stay valid for as long as models
     * are built.
     */
    private Context context;
    private ProfileListener profileListener;

    /**
     * Zero-based page of course offers, where page n shows the first 4*(n+1) offers. Only
     * incrementCoursesPager changes it, and only upward.
     */
    private int courseOffersPager = 0;


    public ProfileController(Context context, ProfileListener profileListener) {
        this.context = context;
        this.profileListener = profileListener;

    }

    @Override
    protected void buildModels(TutorCourse tutorCourse, List<StudentReview> reviewList,
            List<CourseOffer> courseOffers) {


        // This call order is the on-screen order: about, metrics, reviews, education, then course offers.
        populateAbout(tutorCourse);
        populateMetrics(tutorCourse);
        populateReviews(reviewList);
        populateEducation(tutorCourse);
        populateCourseOffers(courseOffers);

    }

    private void populateMetrics(TutorCourse tutorCourse) {
        // Metrics appear only when hours tutored and unique matches are both nonzero. A reviews
        // count of zero does not hide them by itself.
        if (tutorCourse.getTutor().getHoursTutored() != 0 &&
                tutorCourse.getTutor().getUniqueMatches() != 0) {
            new ItemProfileMetricsModel()
                    .setIdText("profile_metrics")
                    .setHoursTutored(String.valueOf(tutorCourse.getTutor().getHoursTutored()))
                    .setStudentsTutored(String.valueOf(tutorCourse.getTutor().getUniqueMatches()))
                    .setRatingsReceived(String.valueOf(tutorCourse.getTutor().getReviewsCount()))
                    .addTo(this);
        }
    }

    private void populateCourseOffers(List<CourseOffer> courseOffers) {
        List<CourseOffer> offerList;
        // A null or empty offer list adds nothing, not even the title.
        if (courseOffers != null && courseOffers.size() > 0) {
            new ProfileTitleModel()
                    .id("profile_courses_title")
                    .setText(context.getString(R.string.other_courses))
                    .addTo(this);

            // Show four more offers per page
            if (courseOffers.size() > 4) {
                // With 10 offers, page 0 gives 4 plus a show more row and page 1 gives 8. Page 2
                // gives 12, which is above 10, so all 10 show and the row goes away. Lists of four
                // or fewer skip paging.
                int etc = courseOffersPager * 4 + 4;
                if (etc <= courseOffers.size()) {
                    offerList = courseOffers.subList(0, etc);
                } else {
                    offerList = courseOffers;
                }
            } else {
                offerList = courseOffers;
            }

            // Model ids come from course ids, which must differ between offers because Epoxy ids
            // must be unique within a build.
            for (CourseOffer couse : offerList) {
                new ProfileCourseItemModel_()
                        .id(couse.getCourse().getCourseId())
                        .setCourseCode(couse.getCourse().getCourseCode())
                        .setCourseName(couse.getCourse().getCourseName())
                        .addTo(this);
            }

            // The action appears only while some offers are still hidden. With exactly 8 offers on
            // page 1, the sublist holds all 8 and no action is added.
            if (offerList.size() < courseOffers.size()) {
                new ProfileActionItemModel_().id("profile_show_all_courses_action")
                        .setText(context.getString(R.string.show_more))
                        .setOnClickListener(view -> profileListener.onShowMoreCoursesClicked())
                        .addTo(this);
            }
        }
    }

    /**
     * Changes only the counter. The models reflect it after the next setData, which the caller
     * must trigger.
     */
    public void incrementCoursesPager() {
        courseOffersPager++;
    }

    /**
     * The education title and both rows are added on every build, even when the university or
     * major text is empty. Their fixed string ids keep them stable across builds.
     */
    private void populateEducation(TutorCourse course) {
        new ProfileTitleModel()
                .id("profile_education_title")
                .setText(context.getString(R.string.education))
                .addTo(this);
        new ItemProfileEducationModel()
                .setIdText("profile_education_uni")
                .setDrawable(ContextCompat.getDrawable(context, R.drawable.uni_icon))
                .setText(course.getTutor().getPerson().getAttendedUniversity())
                .addTo(this);

        new ItemProfileEducationModel()
                .setIdText("profile_education_major")
                .setDrawable(ContextCompat.getDrawable(context, R.drawable.major_icon))
                .setText(course.getTutor().getPerson().getMajor())
                .addTo(this);
    }

    /**
     * Added on every build with no condition. The title uses the tutor's first name, and the full
     * biography action calls back to the listener.
     */
    private void populateAbout(TutorCourse course) {
        new ProfileTitleModel()
                .id("profile_about_title")
                .setText(context.getString(R.string.about_x, course.getTutor().getPerson().getFirstName()))
                .addTo(this);
        new ProfileAboutItemModel_()
                .id("profile_about")
                .setText(course.getTutor().getPerson().getAboutMe())
                .addTo(this);

        new ProfileActionItemModel_()
                .id("profile_about_action")
                .setText(context.getString(R.string.full_biography))
                .setOnClickListener(view -> profileListener.onFullBiographyClicked())
                .addTo(this);
    }

    private void populateReviews(List<StudentReview> reviewList) {
        List<StudentReview>  reviewListC = new ArrayList<>();
        int count = 0;
        // Only reviews with a non-empty message are kept. TextUtils.isEmpty treats null and ""
        // alike, so a list whose messages are all empty shows no section.
        if (reviewList != null && reviewList.size() > 0) {
            for(StudentReview review:reviewList){
                if (!TextUtils.isEmpty(review.getMessage())){
                    reviewListC.add(review);
                }
            }
            count = reviewListC.size();
            if (reviewListC.size() > 0) {
                new ProfileTitleModel()
                        .id("profile_reviews_title")
                        .setText(context.getString(R.string.reviews))
                        .addTo(this);
                // At most two reviews are shown. subList here is a view of the filtered copy, not
                // of reviewList.
                if (reviewListC.size() > 2) {
                    reviewListC = reviewListC.subList(0, 2);
                }
                for (StudentReview review : reviewListC) {
                    // Hide the divider below the last review
                    int visibili = 0;
                    // indexOf finds the review by equality, so the last one shown gets 8, the
                    // value of View.GONE, and earlier ones keep 0, View.VISIBLE.
                    if (reviewListC.indexOf(review)==reviewListC.size()-1){
                        visibili = 8;
                    }
                    new ItemProfileReviewModel()
                            .setId(review.getId())
                            .setImageUrl(review.getReviewerImageUrl())
                            .setText(review.getMessage())
                            .setReviewerName(review.getReviewerName())
                            .setDate(TimeUtil.getDateWithReferenceYear(review.getTimestamp()))
                            .setDividerVisibility(visibili)
                            .addTo(this);
                }

                if (reviewList.size() >= 1) {
                    // The label counts reviewList.size(), so reviews without a message are
                    // included. Five reviews with two messages give two rows and a count of 5.
                    new ProfileActionItemModel_()
                            .id("profile_reviews_action")
                            .setText(context.getString(R.string.read_all_reviews)
                                    +"("+String.format("%d",reviewList.size())+")")
                            .setOnClickListener(view -> profileListener.onReadAllReviewsClicked())
                            .addTo(this);
                }
            }
        }
    }


    /**
     * Receives clicks from the profile's action rows. Each method runs when its own row is tapped.
     */
    public interface ProfileListener {
        void onFullBiographyClicked();

        void onReadAllReviewsClicked();

        void onShowMoreCoursesClicked();
    }
}
