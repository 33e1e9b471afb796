/*
 * Presents one appointment review prompt: a tutor photo, a line naming the course and tutor, a
 * star bar, and a text box that opens ReviewActivity instead of taking typed input. next sends the
 * stars (doubled) and the message through ApiService and, on success, passes the review and the
 * doubled rating to the ReviewListener. close instead tells the server the prompt was seen and
 * asks the listener to dismiss it. The review comes from the arguments that newInstance writes and
 * onCreateView reads, so close, next and openReview all need onCreateView to have found one.
 * setListener must be called before any server reply arrives.
 */
package com.caldetro.caldetro.ui.review.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.AppointmentReview;
import com.caldetro.caldetro.api.model.AppointmentReviewPoppedWithMessage;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.api.model.StudentReview;
import com.caldetro.caldetro.api.model.Tutor;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.review.ReviewListener;
import com.caldetro.caldetro.ui.review.activity.ReviewActivity;
import com.caldetro.caldetro.ui.util.ImageLoader;

import kotlin.io.TextStreamsKt;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link androidx.fragment.app.Fragment} subclass
 * Use the {@link RatingFragment#newInstance} factory method to create an instance of this fragment
 */
public class RatingFragment extends Fragment {

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.closeBtn)
    ImageView closeBtn;
    @BindView(R.id.rootLayout)
    View rootLayout;
    @BindView(R.id.tutorIv)
    ImageView tutorIv;
    @BindView(R.id.descriptionTv)
    TextView descriptionTv;
    @BindView(R.id.ratingBar)
    MaterialRatingBar ratingBar;
    @BindView(R.id.reviewET)
    EditText reviewET;


    /**
     * Read from the arguments in onCreateView; every server call and openReview dereference its
     * appointment.
     */
    private AppointmentReview review;
    /**
     * Sent with the review; stays false unless setAnonymous is called, which happens when the
     * review screen returns.
     */
    private boolean anonymous = false;

    /**
     * Receives submitRating and dismissReview; it is used without a null check, so the owner must
     * set it through setListener.
     */
    private ReviewListener listener;

    public RatingFragment() {
        // Required empty public constructor
    }

    /**
     * Tells the server this appointment's review prompt has been shown, then hands control to the
     * listener through dismissReview only on success.
     */
    @OnClick(R.id.closeBtn)
    public void close() {
        new ApiService(getActivity()).studentApi().setAppointmentReviewPoppedBefore(review.getAppointment().getId()).enqueue(new Callback<AppointmentReviewPoppedWithMessage>() {
            @Override
            public void onFailure(Call<AppointmentReviewPoppedWithMessage> call, Throwable t) {
                // A network or conversion failure shows the throwable's own message and leaves the
                // prompt open.
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Call<AppointmentReviewPoppedWithMessage> call, Response<AppointmentReviewPoppedWithMessage> response) {
                if (response.isSuccessful()) {
                    Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    // Reached only on a successful reply, so a rejected call leaves this review on
                    // screen.
                    listener.dismissReview();
                } else {
                    try {
                        if (response.errorBody() != null) {
                            // The error body is read fully as text and parsed as JSON, and its
                            // "message" field is shown; a body that isn't JSON or lacks that field
                            // throws JSONException and falls back to the generic error.
                            JSONObject jsonObject = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Records the anonymous choice and submits at once, so a returned review needs no second tap
     * on done.
     */
    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;

        next();
    }

    @OnClick(R.id.doneTv)
    public void next() {
        // Zero stars means nothing was chosen, so nothing is sent and the form stays as it is.
        if (ratingBar.getRating() == 0f) {
            Toast.makeText(getActivity(), R.string.please_fill_rate_first, Toast.LENGTH_SHORT).show();
            return;
        }

        StudentReview request = new StudentReview();
        // The star value is doubled and sent as each of the three ratings; for example, 4 stars
        // sends 8.0 for helpfulness, knowledge and punctuality.
        request.setHelpfulnessRating(ratingBar.getRating() * 2.0);
        request.setKnowledgeRating(ratingBar.getRating() * 2.0);
        request.setPunctualityRating(ratingBar.getRating() * 2.0);

        // An empty box still sends a message, as an empty string.
        if (!TextUtils.isEmpty(reviewET.getText().toString())) {
            request.setMessage(reviewET.getText().toString());
        } else {
            request.setMessage("");
        }

        // The form is hidden behind the progress bar while the request is in flight; showForm
        // reverses this on failure.
        progressBar.setVisibility(View.VISIBLE);
        rootLayout.setVisibility(View.GONE);
        new ApiService(getActivity()).studentApi().sendReview(request, review.getAppointment().getId(), anonymous).enqueue(new Callback<Void>() {
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                showForm();
                Toast.makeText(getActivity(), getString(R.string.failed_submit_review), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    // The reply can arrive after the fragment is removed, so the listener is told
                    // only while it is still added.
                    if (isAdded()) {
                        if (ratingBar != null) {
                            // The cast drops any fraction of the star value; for example, 3.5 is
                            // tracked as 3.
                            AnalyticsTracker.getInstance(getActivity()).trackUserReviewed((int) ratingBar.getRating(), anonymous);
                        }

                        // The listener gets the same doubled value that was sent, which
                        // RebookFragment halves again.
                        listener.submitRating(review, ratingBar.getRating() * 2.0);
                    }
                } else {
                    showForm();
                    if (isAdded()) {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.failed_submit_review), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Brings the form back after a failed submit; the views are gone once the fragment is unbound.
     */
    private void showForm() {
        if (progressBar != null && rootLayout != null) {
            progressBar.setVisibility(View.GONE);
            rootLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The review is written on its own screen, which also offers to post it anonymously. The host
     * activity hands its result (request code 500) to the review dialog.
     */
    private void openReview() {
        Intent intent = new Intent(getActivity(), ReviewActivity.class);
        intent.putExtra("APPOINTMENT", review.getAppointment());
        // Passes the current star value as a float so the review screen can show it.
        intent.putExtra("RATING", ratingBar.getRating());
        getActivity().startActivityForResult(intent, 500);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this screen's request code triggers the submit, through
        // setAnonymous.
        if (requestCode == 500) {
            if (resultCode == Activity.RESULT_OK) {
                boolean anonymous = data.getBooleanExtra("ANONYMOUS", false);
                setAnonymous(anonymous);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent; ButterKnife then fills the @BindView fields and click
        // handlers through RatingFragment_ViewBinding.
        View view = inflater.inflate(R.layout.fragment_rating, null);
        ButterKnife.bind(this, view);

        // Without arguments or a review, the views stay unfilled and review stays null.
        if (getArguments() != null) {
            review = getArguments().getParcelable("APPOINTMENT_REVIEW");
            if (review != null) {
                populate(review);
            }
        }

        return view;
    }

    /**
     * Stores the review under the key that onCreateView reads back; the listener is not part of
     * the arguments and is set separately.
     */
    public static RatingFragment newInstance(AppointmentReview review) {
        Bundle args = new Bundle();
        args.putParcelable("APPOINTMENT_REVIEW", review);

        RatingFragment fragment = new RatingFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private void populate(AppointmentReview review) {
        // On a first-time review the close button is hidden, so the prompt can't be skipped from
        // this screen.
        if (review.getFirstTime()) {
            closeBtn.setVisibility(View.GONE);
        }

        ImageLoader imageLoader = new ImageLoader(getActivity());

        Tutor tutor = review.getTutor();
        Person tutorPerson = review.getTutorPerson();

        // The photo is loaded only when the tutor, the tutor person and the image URL are all
        // present; otherwise tutorIv keeps its layout image.
        if (tutor != null && tutorPerson != null && tutorPerson.getPersonImageUrl() != null) {
            imageLoader.load(tutorPerson.getPersonImageUrl(), tutorIv, ImageLoader.ImageShape.CIRCULAR);
        }

        Course course = review.getCourse();

        // The box can't take focus, so a tap opens ReviewActivity instead of the keyboard; the
        // text comes back through an activity result.
        reviewET.setFocusable(false);
        reviewET.setOnClickListener(v -> openReview());

        // A missing tutor person leaves the name slot empty; the course is used without a check.
        descriptionTv.setText(getString(R.string.because_rating_is_caring_tell_us_how_was_your_last_x_session_with_y, course.getCourseName(), tutorPerson != null ? tutorPerson.getFirstName() : ""));
    }

    public void setListener(ReviewListener listener) {
        this.listener = listener;
    }
}
