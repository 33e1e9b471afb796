/*
 * Shown after a rating is accepted: it displays the tutor, the course and the rating as stars,
 * then steers the user by score. A rating of 6.0 or more (3 stars after halving) offers rebooking
 * through CalendarActivity; anything lower offers feedback through FeedbackHelper. The rating
 * arrives doubled from RatingFragment and is halved here. The close icon hands control back
 * through ReviewListener.dismissReview.
 */
package com.caldetro.caldetro.ui.review.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.AppointmentReview;
import com.caldetro.caldetro.api.model.TutorCourse;
import com.caldetro.caldetro.ui.booking.activity.CalendarActivity;
import com.caldetro.caldetro.ui.review.ReviewListener;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.FeedbackHelper;
import com.caldetro.caldetro.ui.util.ImageLoader;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * A simple {@link androidx.fragment.app.Fragment} subclass
 * Use the {@link RebookFragment#newInstance} factory method to create an instance of this fragment
 */
public class RebookFragment extends Fragment {

    @BindView(R.id.tutorIv)
    ImageView tutorIv;
    @BindView(R.id.courseNameTv)
    TextView courseNameTv;
    @BindView(R.id.tutorNameTv)
    TextView tutorNameTv;
    @BindView(R.id.descriptionTv)
    TextView descriptionTv;
    @BindView(R.id.ratingBar)
    MaterialRatingBar ratingBar;
    @BindView(R.id.rebookTv)
    TextView rebookTv;

    private AppointmentReview review;
    /**
     * Kept on the doubled scale sent to the server; it is halved wherever it is shown or compared.
     */
    private double rating;
    /**
     * Saved in onAttach and used for image loading, analytics and the outgoing intent.
     */
    private Context context;
    private ReviewListener listener;

    public RebookFragment() {
        // Required empty public constructor
    }

    /**
     * The review and rating travel in arguments that onCreateView reads back; a missing rating
     * reads as 0, which falls into the feedback branch.
     */
    public static RebookFragment newInstance(AppointmentReview review, double rating) {
        Bundle args = new Bundle();
        args.putParcelable("APPOINTMENT_REVIEW", review);
        args.putDouble("RATING", rating);

        RebookFragment fragment = new RebookFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(ReviewListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.closeIv)
    public void next() {
        // In ReviewDialogFragment this moves on to the next pending review, because the rated one
        // was already removed.
        listener.dismissReview();
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated against the container without attaching it, then bound through
        // RebookFragment_ViewBinding.
        View view = inflater.inflate(R.layout.fragment_review_rebook, container, false);
        ButterKnife.bind(this, view);

        if (getArguments() != null) {
            review = getArguments().getParcelable("APPOINTMENT_REVIEW");
            rating = getArguments().getDouble("RATING", 0);

            if (review != null) {
                bindReview(review);
            }
        }

        return view;
    }

    @OnClick(R.id.rebookTv)
    public void rebook() {
        // Both trackers record that the rebook came from the review flow.
        AnalyticsTracker.getInstance(context).trackUserRebookSession("REVIEW");
        AnalyticsTracker.getInstance(context).trackStudentRebookSession("REVIEW");

        // Uses the same threshold as bindReview, so the button does what its label offered: 8.0
        // gives 4, which is at least 3, and opens the calendar; 5.0 gives 2.5 and sends feedback.
        if (rating/2 >= 3) {
            Intent intent = new Intent(context, CalendarActivity.class);
            // A missing session type is written back into the appointment as VIDEO, so the
            // calendar always gets a teaching method.
            if (review.getAppointment().getSessionType() == null) {
                review.getAppointment().setSessionType("VIDEO");
            }
            // Builds the tutor entry from the appointment's hourly rate, currency symbol and group
            // flag.
            intent.putExtra("TUTOR_KEY", TutorCourse.fromTutor(review.getTutor(), review.getAppointment().getHourlyRate(), review.getAppointment().getCurrencySymbol(), review.getAppointment().isGroupEnabled()));
            intent.putExtra("COURSE_KEY", review.getCourse());
            intent.putExtra("TEACHING_METHOD", review.getAppointment().getSessionType());
            ActivityUtil.startActivity(getActivity(), intent);
        } else {
            FeedbackHelper.sendFeedback(context);
        }
    }

    private void bindReview(AppointmentReview review) {
        ImageLoader imageLoader = new ImageLoader(context);
        imageLoader.load(review.getTutorPerson().getPersonImageUrl(), tutorIv, ImageLoader.ImageShape.CIRCULAR);

        // Halved back to stars; for example, 7.0 shows 3.5.
        ratingBar.setRating((float) (rating / 2));
        tutorNameTv.setText(getString(R.string.with_, review.getTutorPerson().getFullName()));
        courseNameTv.setText(review.getCourse().getFullCourseName());

        // Picks the message and button label for the same branch that rebook takes.
        if (rating/2 >= 3) {
            descriptionTv.setText(getString(R.string.awesome_nwould_you_like_to_rebook_this_session_with_x, review.getTutorPerson().getFirstName()));
            rebookTv.setText(getString(R.string.rebook_your_session));
        } else {
            descriptionTv.setText(getString(R.string.bad_experience_review));
            rebookTv.setText(getString(R.string.give_us_your_feedback));
        }
    }

}
