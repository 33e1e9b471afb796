/*
 * Builds a tutor profile screen from intent extras and four asynchronous requests: the profile,
 * the reviews, the course offers and, for signed-in users with a known course, campaigns. Any
 * tutor passed in is drawn at once by showTutor and drawn again when the profile reply arrives;
 * each other request fills or hides its own section. The fields tutor, tutorCourse, course,
 * teachingMethod and offers are shared. currentTutorCourse combines them into the TutorCourse
 * handed to the booking, bio and course screens, and it can match an offer for the course only
 * after the offers request has filled offers.
 */
package com.caldetro.caldetro.ui.booking.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Campaign;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.CourseOffer;
import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.api.model.StudentReview;
import com.caldetro.caldetro.api.model.Tutor;
import com.caldetro.caldetro.api.model.TutorCourse;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.adapter.CourseOfferTableAdapter;
import com.caldetro.caldetro.ui.booking.fragment.TutorProfileDialogFragment;
import com.caldetro.caldetro.ui.student.activity.GroupSessionDetailsActivity;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.ImageLoader;
import com.caldetro.caldetro.ui.util.ToolbarUtil;
import com.github.silvestrpredko.dotprogressbar.DotProgressBar;
import com.squareup.picasso.Picasso;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A tutor's profile: picture, name, rating, experience, bio, education, the latest review and the
 * tutor's courses, with a button that goes on to booking. The tutor comes from the TUTOR (Tutor),
 * TUTOR_COURSE (TutorCourse) or TUTOR_ID (Long) extra; COURSE, COURSE_ID, TEACHING_METHOD,
 * RATE and CURRENCY_SYMBOL narrow the booking to one course.
 */
public class TutorProfileActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.packageIv)
    ImageView packageIv;
    @BindView(R.id.tutorImage)
    ImageView tutorImage;
    @BindView(R.id.tutorNameTv)
    TextView tutorNameTv;
    @BindView(R.id.locationTv)
    TextView locationTv;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.tutorRatingTv)
    TextView tutorRatingTv;
    @BindView(R.id.tutorCertificationTv)
    TextView certificationsTv;
    @BindView(R.id.tutorQualificationsTv)
    TextView qualificationsTv;
    @BindView(R.id.recentLayout)
    RelativeLayout recentLayout;
    @BindView(R.id.aboutTv)
    TextView aboutTv;
    @BindView(R.id.experienceWraapper)
    LinearLayout experienceWrapper;
    @BindView(R.id.yearsWrapper)
    LinearLayout yearsWrapper;
    @BindView(R.id.yearsTv)
    TextView yearsTv;
    @BindView(R.id.hoursWrapper)
    LinearLayout hoursWrapper;
    @BindView(R.id.hoursTv)
    TextView hoursTv;
    @BindView(R.id.studentsWrapper)
    LinearLayout studentsWrapper;
    @BindView(R.id.studentsTv)
    TextView studentsTv;
    @BindView(R.id.tutor_rate_layout)
    LinearLayout tutorRateLayout;
    @BindView(R.id.tutorRateTv)
    TextView tutorRateTv;
    @BindView(R.id.recentTv)
    TextView recentTv;
    @BindView(R.id.reviewsSection)
    FrameLayout reviewsSection;
    @BindView(R.id.reviewsTitle)
    TextView reviewsTitle;
    @BindView(R.id.reviewContentTv)
    TextView reviewContent;
    @BindView(R.id.reviewNameTv)
    TextView reviewName;
    @BindView(R.id.reviewDateTv)
    TextView reviewDate;
    @BindView(R.id.readAllReviews)
    TextView readAllReviews;
    @BindView(R.id.bioTitle)
    TextView bioTitle;
    @BindView(R.id.bioDesc)
    TextView bioDesc;
    @BindView(R.id.education_background_layout)
    RelativeLayout educationalBackgroundLayout;
    @BindView(R.id.universityIv)
    ImageView universityIv;
    @BindView(R.id.schoolName)
    TextView schoolName;
    @BindView(R.id.majorIv)
    ImageView majorIv;
    @BindView(R.id.majorTitle)
    TextView majorTitle;
    @BindView(R.id.readBio)
    TextView readBio;
    @BindView(R.id.coursesSection)
    FrameLayout coursesSection;
    @BindView(R.id.coursesCard)
    CardView coursesCard;
    @BindView(R.id.coursesTitle)
    TextView coursesTitle;
    @BindView(R.id.coursesStub)
    DotProgressBar coursesStub;
    @BindView(R.id.courseHeaderContainer)
    LinearLayout courseHeaderContainer;
    @BindView(R.id.coursesRv)
    RecyclerView coursesRv;
    @BindView(R.id.viewAll)
    ImageView viewAll;
    @BindView(R.id.bookButton)
    Button bookButton;
    @BindView(R.id.loaderFL)
    FrameLayout loaderFL;
    @BindView(R.id.inappRL)
    RelativeLayout inappRL;
    @BindView(R.id.closePopupIV)
    ImageView closePopupIV;
    @BindView(R.id.popupIV)
    ImageView popupIV;
    @BindView(R.id.callToActionBtn)
    Button callToActionBtn;

    /**
     * Falls back to 0 when no tutor and no TUTOR_ID extra are given. The tutor API takes it as a
     * Long, while the public review and course endpoints get intValue().
     */
    private Long tutorId;
    private Tutor tutor;
    /**
     * Set from TUTOR_COURSE, or created and filled later by currentTutorCourse; showTutor and
     * showRate read its course offering.
     */
    private TutorCourse tutorCourse;
    /**
     * The course the booking is narrowed to; a COURSE extra overrides the one inside TUTOR_COURSE.
     */
    private Course course;
    /**
     * Null when the extra is absent or empty; openCalendar needs it to skip course selection.
     */
    private String teachingMethod;
    private List<StudentReview> reviews = new ArrayList<>();
    /**
     * Empty until loadCourses succeeds; currentTutorCourse searches it for the course's offering.
     */
    private List<CourseOffer> offers = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so this activity's inflated views pass through
        // ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutor_profile);
        // Binding must follow setContentView, since the views are looked up in that content.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        setTitle(R.string.tutor_profile);
        ToolbarUtil.tintToolbarBack(this, getSupportActionBar(), R.color.black);

        // Nested scrolling is off so the list moves with the surrounding ScrollView instead of
        // scrolling on its own.
        coursesRv.setLayoutManager(new LinearLayoutManager(this));
        coursesRv.setNestedScrollingEnabled(false);

        Intent intent = getIntent();
        // TUTOR_COURSE takes priority; when it is present, TUTOR is not read at all.
        if (intent.getParcelableExtra("TUTOR_COURSE") != null) {
            tutorCourse = intent.getParcelableExtra("TUTOR_COURSE");
            tutor = tutorCourse.getTutor();
            if (tutorCourse.getCourseOffering() != null) {
                course = tutorCourse.getCourseOffering().getCourse();
            }
        } else if (intent.getParcelableExtra("TUTOR") != null) {
            tutor = intent.getParcelableExtra("TUTOR");
        }
        // Without either parcelable the id comes from TUTOR_ID, and nothing is drawn until the
        // profile reply arrives.
        if (tutor != null) {
            tutorId = tutor.getId();
        } else {
            tutorId = intent.getLongExtra("TUTOR_ID", 0);
        }
        if (intent.getParcelableExtra("COURSE") != null) {
            course = intent.getParcelableExtra("COURSE");
        }
        teachingMethod = intent.getStringExtra("TEACHING_METHOD");
        // An empty string becomes null, so later checks need only test for null.
        if (TextUtils.isEmpty(teachingMethod)) {
            teachingMethod = null;
        }

        // Shows what the extras already hold before any request returns.
        if (tutor != null) {
            showTutor(tutor);
        }
        loadTutorProfile();
        loadReviews();
        loadCourses();
        // Campaigns need a course id and are skipped in guest mode.
        if (course != null && course.getCourseId() != null && !MainActivity.guestMode) {
            loadCampaigns(course.getCourseId());
        }
    }

    /**
     * Guest mode uses the public API and signed-in users the tutor API; both calls share one
     * callback.
     */
    private void loadTutorProfile() {
        Callback<Tutor> callback = new Callback<Tutor>() {
            @Override
            public void onResponse(Call<Tutor> call, Response<Tutor> response) {
                // The reply can arrive after the activity has finished, and it is dropped then.
                if (!ActivityUtil.isValidActivity(TutorProfileActivity.this)) return;
                if (response.isSuccessful() && response.body() != null) {
                    tutor = response.body();
                    showTutor(tutor);
                } else if (tutor == null) {
                    Toast.makeText(TutorProfileActivity.this, R.string.failed_to_load, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Tutor> call, Throwable t) {
                if (ActivityUtil.isValidActivity(TutorProfileActivity.this) && tutor == null) {
                    Toast.makeText(TutorProfileActivity.this, R.string.failed_to_load, Toast.LENGTH_LONG).show();
                }
            }
        };
        if (MainActivity.guestMode) {
            new ApiService(this).publicApi().getTutorProfile(tutorId).enqueue(callback);
        } else {
            new ApiService(this).tutorApi().getTutorProfile(tutorId).enqueue(callback);
        }
    }

    /**
     * Can run twice, once from the extras and once from the profile reply, so each view is set or
     * hidden on every run instead of only being shown.
     */
    private void showTutor(Tutor tutor) {
        Person person = tutor.getPerson();
        if (person != null) {
            // When person is null these fields keep whatever an earlier call set.
            tutorNameTv.setText(person.getNameWithHiddenLastName());
            locationTv.setText(person.getPreferredLocation());
            new ImageLoader(this).load(person.getPersonImageUrl(), tutorImage, ImageLoader.ImageShape.CIRCULAR);
            bioDesc.setText(person.getAboutMe());
            readBio.setVisibility(TextUtils.isEmpty(person.getAboutMe()) ? View.GONE : View.VISIBLE);
            schoolName.setText(person.getAttendedUniversity());
            majorTitle.setText(person.getMajor());
            // The education block shows if either the university or the major is present.
            boolean hasEducation = !TextUtils.isEmpty(person.getAttendedUniversity()) || !TextUtils.isEmpty(person.getMajor());
            educationalBackgroundLayout.setVisibility(hasEducation ? View.VISIBLE : View.GONE);
        }
        // The pitch (why hire this tutor); a tap shows it with the tutor's education and hobbies.
        aboutTv.setText(tutor.getExperience());
        aboutTv.setVisibility(TextUtils.isEmpty(tutor.getExperience()) ? View.GONE : View.VISIBLE);
        aboutTv.setOnClickListener(v -> showPitch());
        // The rating is kept out of 10 and shown out of 5.
        double rating = tutor.getRating() == null ? 0 : tutor.getRating() / 2;
        ratingBar.setRating((float) rating);
        // This label uses the tutor's own reviews count, while reviewsTitle later uses the number
        // of reviews actually loaded.
        tutorRatingTv.setText(getString(R.string.x_reviews_count, String.valueOf(tutor.getReviewsCount())));
        certificationsTv.setText(tutor.getCertificates());
        certificationsTv.setVisibility(TextUtils.isEmpty(tutor.getCertificates()) ? View.GONE : View.VISIBLE);
        qualificationsTv.setText(tutor.getQualifications());
        qualificationsTv.setVisibility(TextUtils.isEmpty(tutor.getQualifications()) ? View.GONE : View.VISIBLE);
        yearsTv.setText(String.valueOf((int) tutor.getYearsOfExperience()));
        hoursTv.setText(String.valueOf(tutor.getHoursTutored()));
        studentsTv.setText(String.valueOf(tutor.getUniqueMatches()));
        // A tutor with no hours yet is shown as a recent tutor.
        recentLayout.setVisibility(tutor.getHoursTutored() == 0 ? View.VISIBLE : View.GONE);
        // This is the reverse of the recent layout above, so exactly one of the two is visible.
        experienceWrapper.setVisibility(tutor.getHoursTutored() == 0 ? View.GONE : View.VISIBLE);
        // The package icon depends on tutorCourse's offering, which may also be one that
        // currentTutorCourse matched from offers before a later redraw.
        packageIv.setVisibility(tutorCourse != null && tutorCourse.getCourseOffering() != null
                && tutorCourse.getCourseOffering().isPackageEnabled() ? View.VISIBLE : View.GONE);
        // Runs on every redraw, so the rate follows any offering that tutorCourse has gained since
        // the last one.
        showRate();
    }

    private void showRate() {
        CourseOffer offer = tutorCourse != null ? tutorCourse.getCourseOffering() : null;
        // The RATE extra is used only when no offering is known; it builds a CourseOffer that
        // holds only the rate and the currency symbol.
        if (offer == null && getIntent().hasExtra("RATE")) {
            double rate = getIntent().getDoubleExtra("RATE", 0);
            // NaN, zero and negative rates are ignored, which leaves the rate hidden.
            if (!Double.isNaN(rate) && rate > 0) {
                offer = new CourseOffer();
                offer.setRateFinal(rate);
                offer.setCurrencySymbol(getIntent().getStringExtra("CURRENCY_SYMBOL"));
            }
        }
        if (offer != null && offer.getRateFinal() > 0) {
            tutorRateLayout.setVisibility(View.VISIBLE);
            // The cast drops the fraction, so a rate of 12.75 is shown as 12.
            tutorRateTv.setText(getString(R.string.x_y, offer.getCurrencySymbol(), String.valueOf((int) offer.getRateFinal())));
            // A course taught to groups has its prices per group size one tap away.
            tutorRateLayout.setOnClickListener(offer.isGroupEnabled() && course != null ? v -> openGroupPrices() : null);
        } else {
            tutorRateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Both branches end in showReviews. Guest mode uses the public endpoint, which returns a Set,
     * while signed-in users get a List.
     */
    private void loadReviews() {
        Callback<List<StudentReview>> callback = new Callback<List<StudentReview>>() {
            @Override
            public void onResponse(Call<List<StudentReview>> call, Response<List<StudentReview>> response) {
                // An unsuccessful reply calls nothing, so the section keeps its current state.
                if (response.isSuccessful() && response.body() != null) {
                    showReviews(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<StudentReview>> call, Throwable t) {
                // A failure hides the section by passing an empty list.
                showReviews(new ArrayList<>());
            }
        };
        if (MainActivity.guestMode) {
            new ApiService(this).publicApi().getTutorReviews(tutorId.intValue()).enqueue(new Callback<java.util.Set<StudentReview>>() {
                @Override
                public void onResponse(Call<java.util.Set<StudentReview>> call, Response<java.util.Set<StudentReview>> response) {
                    // A null body, as on an unsuccessful reply, becomes an empty list, which hides
                    // the section.
                    Collection<StudentReview> body = response.body();
                    showReviews(body == null ? new ArrayList<>() : new ArrayList<>(body));
                }

                @Override
                public void onFailure(Call<java.util.Set<StudentReview>> call, Throwable t) {
                    showReviews(new ArrayList<>());
                }
            });
        } else {
            new ApiService(this).tutorApi().getTutorReviews(tutorId).enqueue(callback);
        }
    }

    private void showReviews(List<StudentReview> reviews) {
        // The activity check is made here because none of the review callbacks make it.
        if (!ActivityUtil.isValidActivity(this)) return;
        this.reviews = reviews;
        if (reviews.isEmpty()) {
            reviewsSection.setVisibility(View.GONE);
            return;
        }
        reviewsSection.setVisibility(View.VISIBLE);
        reviewsTitle.setText(getString(R.string.x_reviews_count, String.valueOf(reviews.size())));
        // Index 0 is shown as the latest review, so what appears depends on the order of the
        // reply; for the guest Set it is whatever element the set yields first.
        StudentReview latest = reviews.get(0);
        reviewContent.setText(latest.getMessage());
        reviewName.setText(latest.getReviewerName());
        reviewDate.setText(latest.getHumanReadableDate());
    }

    /**
     * Courses come from the public API whether or not the user is a guest.
     */
    private void loadCourses() {
        // The dot loader stays visible until a reply or a failure arrives.
        coursesStub.setVisibility(View.VISIBLE);
        new ApiService(this).publicApi().getTutorAllCourseOffering(tutorId.intValue()).enqueue(new Callback<List<CourseOffer>>() {
            @Override
            public void onResponse(Call<List<CourseOffer>> call, Response<List<CourseOffer>> response) {
                if (!ActivityUtil.isValidActivity(TutorProfileActivity.this)) return;
                coursesStub.setVisibility(View.GONE);
                // An unsuccessful reply hides the loader but leaves the section as it was laid
                // out.
                if (response.isSuccessful() && response.body() != null) {
                    showCourses(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<CourseOffer>> call, Throwable t) {
                if (!ActivityUtil.isValidActivity(TutorProfileActivity.this)) return;
                coursesStub.setVisibility(View.GONE);
                // On failure the whole course section is hidden.
                coursesSection.setVisibility(View.GONE);
            }
        });
    }

    private void showCourses(List<CourseOffer> offers) {
        // Stored before the empty check, so currentTutorCourse also sees an empty list.
        this.offers = offers;
        if (offers.isEmpty()) {
            coursesSection.setVisibility(View.GONE);
            return;
        }
        coursesSection.setVisibility(View.VISIBLE);
        coursesTitle.setText(getString(R.string.x_courses_count, String.valueOf(offers.size())));
        // A new adapter is set on each call.
        coursesRv.setAdapter(new CourseOfferTableAdapter(this, offers, new TutorProfileAdapterListenerImpl(this)));
    }

    /**
     * The popup shows an active campaign of the course; closing it or following it marks it seen.
     */
    private void loadCampaigns(Long courseId) {
        new ApiService(this).inAppComsApi().getCourseCampaigns(courseId).enqueue(new Callback<ArrayList<Campaign>>() {
            @Override
            public void onResponse(Call<ArrayList<Campaign>> call, Response<ArrayList<Campaign>> response) {
                if (!ActivityUtil.isValidActivity(TutorProfileActivity.this)) return;
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    // Only the first campaign in the list is considered.
                    showCampaign(response.body().get(0));
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Campaign>> call, Throwable t) {
            }
        });
    }

    private void showCampaign(Campaign campaign) {
        // Inactive or deleted campaigns leave the popup hidden.
        if (!campaign.getActive() || campaign.getDeleted()) return;
        inappRL.setVisibility(View.VISIBLE);
        // Without a picture url the image view keeps what the layout gave it.
        if (campaign.getPictureUrl() != null && !campaign.getPictureUrl().isEmpty()) {
            Picasso.get().load(campaign.getPictureUrl()).into(popupIV);
        }
        // The call-to-action appears only for campaigns tied to a group session, and its click
        // handler below relies on that.
        if (campaign.getGroupSession() != null) {
            callToActionBtn.setVisibility(View.VISIBLE);
            callToActionBtn.setText(R.string.go_to_group_session);
        } else {
            callToActionBtn.setVisibility(View.GONE);
        }
        closePopupIV.setOnClickListener(v -> {
            inappRL.setVisibility(View.GONE);
            // The campaign is reported as seen after the popup is hidden, whatever the outcome of
            // that request.
            new ApiService(this).inAppComsApi().setCampaignSeen(campaign.getId())
                    .enqueue(new TutorProfileErrorCallback(this));
        });
        callToActionBtn.setOnClickListener(v -> {
            inappRL.setVisibility(View.GONE);
            // Opens the group session first, then reports the campaign as seen.
            Intent intent = new Intent(this, GroupSessionDetailsActivity.class);
            intent.putExtra("Group Session", campaign.getGroupSession().getId());
            startActivity(intent);
            new ApiService(this).inAppComsApi().setCampaignSeen(campaign.getId())
                    .enqueue(new TutorProfileFailureCallback(this));
        });
    }

    public void onReadAllReviewsClicked() {
        Intent intent = new Intent(this, TutorReviewsActivity.class);
        intent.putExtra("TUTOR_ID", tutorId);
        // Passes the raw rating, out of 10, or 0 when it is unknown.
        intent.putExtra("GENERAL_RATING", tutor != null && tutor.getRating() != null ? tutor.getRating() : 0d);
        ActivityUtil.startActivity(this, intent);
    }

    public void seeMoreDetails() {
        if (tutor == null) return;
        Intent intent = new Intent(this, FullBioActivity.class);
        // Here the TUTOR key carries a TutorCourse, not a Tutor.
        intent.putExtra("TUTOR", currentTutorCourse());
        ActivityUtil.startActivity(this, intent);
    }

    private void showPitch() {
        if (tutor == null || tutor.getPerson() == null) return;
        Person person = tutor.getPerson();
        TutorProfileDialogFragment.newInstance(tutor.getExperience(), person.getAttendedUniversity(),
                person.getMajor(), person.getTutorHobbies())
                .show(getSupportFragmentManager(), TutorProfileDialogFragment.class.getSimpleName());
    }

    private void openGroupPrices() {
        // Reachable only from the rate layout, which installs this handler only when course is
        // non-null.
        Intent intent = new Intent(this, GroupPricesActivity.class);
        // GroupPricesActivity reads both extras as JSON.
        intent.putExtra("TUTOR_ID", new com.google.gson.Gson().toJson(currentTutorCourse()));
        intent.putExtra("COURSE_ID", new com.google.gson.Gson().toJson(course));
        ActivityUtil.startActivity(this, intent);
    }

    public void onShowMoreCoursesClicked() {
        openSelectCourse();
    }

    /**
     * With a course already chosen the calendar opens at once (after the choice between paying
     * per hour and a package, when the tutor sells packages for it); otherwise the student picks
     * one of the tutor's courses first.
     */
    public void openCalendar() {
        // A tutor is required because currentTutorCourse puts it into the booking data.
        if (tutor == null) return;
        TutorCourse current = currentTutorCourse();
        // The offering may come from TUTOR_COURSE or be matched from offers. For example, opened
        // with TUTOR, COURSE and TEACHING_METHOD before the offers load, no offering exists yet
        // and course selection opens; once offers holds one with the same course id, the calendar
        // or the package choice opens.
        if (course != null && teachingMethod != null && current.getCourseOffering() != null
                && current.getCourseOffering().getCourse() != null) {
            // Tutors who sell packages for this course send the student to the choice between
            // paying per hour and a package first.
            Intent intent = new Intent(this, current.getCourseOffering().isPackageEnabled()
                    ? SelectHourOrPackageActivity.class : CalendarActivity.class);
            intent.putExtra("TUTOR_KEY", current);
            intent.putExtra("COURSE_KEY", course);
            intent.putExtra("TEACHING_METHOD", teachingMethod);
            // Where an in-person session takes place, as chosen before the listing.
            intent.putExtra("LOCATION", (android.os.Parcelable) getIntent().getParcelableExtra("LOCATION"));
            ActivityUtil.startActivity(this, intent);
        } else {
            openSelectCourse();
        }
    }

    private void openSelectCourse() {
        if (tutor == null) return;
        Intent intent = new Intent(this, SelectCourseActivity.class);
        intent.putExtra("TUTOR", currentTutorCourse());
        // IS_FROM_EXPLORE is sent only in guest mode and only when no teaching method is known.
        if (teachingMethod != null) {
            intent.putExtra("TEACHING_METHOD", teachingMethod);
        } else if (MainActivity.guestMode) {
            intent.putExtra("IS_FROM_EXPLORE", true);
        }
        ActivityUtil.startActivity(this, intent);
    }

    public void openTutorProfilePicture() {
        if (tutor == null || tutor.getPerson() == null) return;
        Intent intent = new Intent(this, TutorPictureActivity.class);
        // Image url and bio are read from the person at the time of the tap.
        intent.putExtra("TUTOR_PICTURE", tutor.getPerson().getPersonImageUrl());
        intent.putExtra("TUTOR_BIO", tutor.getPerson().getAboutMe());
        ActivityUtil.startActivity(this, intent);
    }

    private TutorCourse currentTutorCourse() {
        // Created on first use and kept in the field, so showTutor and showRate read it on later
        // redraws.
        if (tutorCourse == null) {
            tutorCourse = new TutorCourse();
            tutorCourse.setStudentReviews(new ArrayList<>());
        }
        // The tutor is set on every call, so the most recent profile reply is included.
        tutorCourse.setTutor(tutor);
        // An offering is matched by course id only while none is set. The loop does not stop, so
        // with two matching offers the last one wins, and the match is kept for later calls.
        if (tutorCourse.getCourseOffering() == null && course != null) {
            for (CourseOffer offer : offers) {
                if (offer.getCourse() != null && course.getCourseId() != null
                        && course.getCourseId().equals(offer.getCourse().getCourseId())) {
                    tutorCourse.setCourseOffering(offer);
                }
            }
        }
        return tutorCourse;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is routed through onBackPressed so it closes the same way as
        // back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Closes with the sliding animation instead of the default finish.
        ActivityUtil.closeActivityWithSlidingAnimation(this);
    }
}
