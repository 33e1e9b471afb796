/*
 * Shows one rateable row per course passed in by the caller, lets the tutor edit or remove each
 * row on a detail screen, and submits every offer to the server before moving on to the packages
 * screen. onCreate builds the offer list and adapter, and a row click starts the detail screen for
 * request code 101. onActivityResult writes the returned offer back into the shared courseOffers
 * list or deletes matching offers. The action click checks that every rate is non-zero, then
 * submitOffers sends one request per offer and counts the answers, so the progress dialog closes
 * when the last answer arrives and navigation follows only if that answer and every earlier one
 * succeeded.
 */
package com.caldetro.caldetro.ui.tutor.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.CourseOffer;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.adapter.CourseOfferRatingAdapter;
import com.caldetro.caldetro.ui.util.DialogHelper;
import com.caldetro.caldetro.util.CurrencyUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TutorCourseOfferRatingActivity extends AppCompatActivity {

    private static final String logTag = TutorCourseOfferRatingActivity.class.getSimpleName();
    @BindView(R.id.ratesRecycler) RecyclerView recycler;
    @BindView(R.id.setYourTv) TextView setYourTv;
    @BindView(R.id.ratesTv) TextView ratesTv;

    private CourseOfferRatingAdapter adapter;
    /**
     * Read from the launching intent in onCreate and used only to build courseOffers.
     */
    private List<Course> courses;
    /**
     * The same list object the adapter displays, so it is changed in place and each change is
     * followed by an adapter notification or a direct view update.
     */
    private List<CourseOffer> courseOffers;

    /**
     * Starts true, is set back to true at the start of each submission, and is cleared by a
     * failed or rejected submission.
     */
    private boolean allOffersAdded = true;

    /**
     * Returns false for an empty list or when any offer is null or has a rate of exactly zero; for
     * rates 12.5 and 0 the loop stops at the second offer and returns false.
     */
    private boolean allRatesSet() {
        // an empty list counts as not set
        boolean ratesSet = courseOffers.size() > 0;

        for (int i = 0; i < courseOffers.size(); i++) {

            CourseOffer offer = courseOffers.get(i);
            if (offer == null || offer.getRate() == 0) {
                ratesSet = false;
                break;
            }
        }

        return ratesSet;
    }

    /**
     * Builds one pending offer per course with zero rates, group enabled, packages disabled, the
     * local currency symbol and empty appeal and reason, so allRatesSet stays false until every
     * row has been given a rate; it uses recycler, so it must run after ButterKnife.bind.
     */
    private void setUpAdapter() {
        courseOffers = new ArrayList<>();
        for (int i = 0; i < courses.size(); i++) {
            CourseOffer courseOffer = new CourseOffer();

            courseOffer.setCourse(courses.get(i));
            courseOffer.setOriginalRate(0.0);
            courseOffer.setRate(0.0);
            courseOffer.setStatus(CourseOffer.STATUS_PENDING);
            courseOffer.setGroupEnabled(true);
            courseOffer.setPackageEnabled(false);
            courseOffer.setCurrencySymbol(CurrencyUtil.getCurrency(this));
            courseOffer.setAppeal("");
            courseOffer.setReason("");
            courseOffers.add(courseOffer);
        }

        adapter = new CourseOfferRatingAdapter(this, courseOffers, new CourseOfferRatingAdapter.OnRateChangeListener() {
            @Override
            public void onRateClick(int position, CourseOffer courseOffer) {
                // The row's offer and position go to the detail screen; request code 101 and the
                // returned "coursePosition" extra let onActivityResult put the edited offer back
                // in the same slot.
                Intent intent = new Intent(TutorCourseOfferRatingActivity.this, TutorCourseOfferRatingDetailActivity.class);
                intent.putExtra("EDIT_COURSE", courseOffer);
                intent.putExtra("COURSE_POSITION", position);
                startActivityForResult(intent, 101);
            }
        });

        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
    }

    /**
     * Starts one asynchronous request per offer without waiting between them, so responses can
     * arrive in any order.
     */
    private void submitOffers(List<CourseOffer> courseOffers) {

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        DialogHelper.showDialog(this, progressDialog);
        allOffersAdded = true;
        // Single-element array so the anonymous callbacks can decrement a shared count; with three
        // offers it goes 3, 2, 1, 0, and whichever callback brings it to zero dismisses the
        // dialog.
        final int[] pending = {courseOffers.size()};
        for(int i = 0; i < courseOffers.size(); i++) {

            CourseOffer courseOffer = courseOffers.get(i);

            ApiService service = new ApiService(this);
            Call<Void> call = service.tutorApi().addCourseOffering(courseOffer);
            call.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    pending[0]--;
                    if (pending[0] == 0) progressDialog.dismiss();
                    if (response.isSuccessful()) {
                        Log.i(logTag, response.message());
                        // Passes the count after this decrement, so a success that is not the last
                        // answer does nothing here.
                        openPackagesOffersWhenDone(pending[0]);
                    } else {

                        try {
                            if (response.errorBody() != null) {
                                // The error body is read as text and parsed as JSON so that its
                                // "message" field can be shown. A body that is not JSON or has no
                                // message throws JSONException, which is logged and answered with
                                // a generic error toast.
                                JSONObject obj = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                Toast.makeText(TutorCourseOfferRatingActivity.this, obj.getString("message"), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(TutorCourseOfferRatingActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(TutorCourseOfferRatingActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                        }
                        // Marks the batch as failed so that a later success bringing the count to
                        // zero does not navigate.
                        allOffersAdded = false;
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    pending[0]--;
                    if (pending[0] == 0) progressDialog.dismiss();
                    allOffersAdded = false;
                    Toast.makeText(TutorCourseOfferRatingActivity.this, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Moves on to the packages screen once the last request has answered and all succeeded.
     */
    private void openPackagesOffersWhenDone(int pending) {
        if(pending == 0 && allOffersAdded) {
            Intent intent = new Intent(TutorCourseOfferRatingActivity.this, PackagesOffersActivity.class);

            if (getIntent() != null) {
                // The marker value 100 is forwarded to the packages screen only when this screen
                // itself received it.
                if (getIntent().getIntExtra("NEW_COURSE_SELECTED", 0) == 100) {
                    intent.putExtra("NEW_COURSE_SELECTED", 100);
                }
            }

            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results from the detail screen carry either an edited offer under "courseOffer" or an
        // offer to delete under "removeCourse"; results other than RESULT_OK are ignored.
        if(requestCode == 101 && resultCode == RESULT_OK) {

            //if rate edited then data.getParcelableExtra marker would be having value i.e. courseOffer
            if(data.getParcelableExtra("courseOffer") != null) {
                CourseOffer courseOffer = data.getParcelableExtra("courseOffer");
                // Falls back to position 0 when the extra is missing.
                int position = data.getIntExtra("coursePosition", 0);
                courseOffers.set(position, courseOffer);
                // An off-screen row has no holder, so the adapter rebinds it from the list later;
                // a visible row is updated directly below, with the rate field showing the
                // original rate and the listing price showing the rate.
                if (recycler.findViewHolderForAdapterPosition(position) == null) {
                    adapter.notifyItemChanged(position);
                    return;
                }

                ((CourseOfferRatingAdapter.CourseOfferViewHolder) recycler.findViewHolderForAdapterPosition(position)).getRateEdit().setText(String.valueOf(courseOffer.getOriginalRate()));
                ((CourseOfferRatingAdapter.CourseOfferViewHolder) recycler.findViewHolderForAdapterPosition(position)).getListingPriceView().setText(String.valueOf(courseOffer.getRate()));

                ImageView editView = ((CourseOfferRatingAdapter.CourseOfferViewHolder) recycler.findViewHolderForAdapterPosition(position)).getCompletedView();

                // The tick is tinted dark for a non-zero rate and grey for zero, matching the rule
                // allRatesSet enforces before submission.
                if(courseOffer.getRate() != 0) {

                    ImageViewCompat.setImageTintList(editView, ColorStateList.valueOf(getResources().getColor(R.color.primaryDark)));
                } else {
                    ImageViewCompat.setImageTintList(editView, ColorStateList.valueOf(getResources().getColor(R.color.light_grey_tint)));
                }
            } else if(data.getParcelableExtra("removeCourse") != null) { //else if a course has been selected to be removed
                CourseOffer courseOffer = data.getParcelableExtra("removeCourse");

                //traverse to search position at which course has to be removed
                for (int i = 0; i < courseOffers.size(); i++) {
                    // Matches by course id, so every offer for that course is removed; i--
                    // re-examines the index the next element shifted into, e.g. removing index 2
                    // of 5 moves the old index 3 to index 2.
                    if (courseOffers.get(i).getCourse().getId().equals(courseOffer.getCourse().getId())) {
                        courseOffers.remove(i);
                        adapter.notifyItemRangeRemoved(i, 1);
                        i--;
                    }
                }
                //if courseoffers list size is zero means no more items to view hence return to the previous activity
                if(courseOffers.size() == 0) {
                    //navigate to the previous activity
                    super.onBackPressed();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutor_course_offer_rating);
        // Binding must come before the typeface calls and setUpAdapter, which use the bound views.
        ButterKnife.bind(this);

        // Loaded from the app's assets and applied to both heading texts.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Summeron.ttf");
        setYourTv.setTypeface(typeface);
        ratesTv.setTypeface(typeface);

        if (getIntent() != null) {
            // The launcher must supply the course list under "ADDED_COURSES"; setUpAdapter
            // iterates it.
            courses = getIntent().getExtras().getParcelableArrayList("ADDED_COURSES");
            setUpAdapter();
        }
    }


    /**
     * Bound to the action layout click by the generated view binding.
     */
    @OnClick(R.id.actionLayout)
    public void saveCourseRating() {

        // With any rate missing, only the dialog is shown and nothing is sent.
        if(!allRatesSet()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.missing_rates));
            builder.setMessage(getString(R.string.please_adjust_rates));
            builder.setNegativeButton(getString(R.string.ok), (dialog, i) -> {
                dialog.dismiss();
            });
            builder.show();
        } else {
            submitOffers(courseOffers);
            // The analytics event is recorded as soon as submission starts, before any response,
            // so it is recorded even if the requests later fail.
            AnalyticsTracker.getInstance(getApplicationContext()).trackTutorCompletedSetRate();
        }
    }

}
