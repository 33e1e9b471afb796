/*
 * Walks the user through a queue of pending appointment reviews inside one dialog that can't be
 * cancelled. The head of the list is shown in a RatingFragment. submitRating removes the head and
 * shows a RebookFragment; dismissReview removes it only if the rating screen was showing, then
 * shows the next head or closes the dialog. For example, with [A, B]: rating A leaves [B] and
 * shows the rebook screen, closing that screen shows B, and skipping B empties the list and
 * dismisses. Results from ReviewActivity reach the current rating screen through onActivityResult.
 */
package com.caldetro.caldetro.ui.review.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.AppointmentReview;
import com.caldetro.caldetro.ui.review.ReviewListener;

import java.util.ArrayList;
import java.util.List;

public class ReviewDialogFragment extends DialogFragment implements ReviewListener {

    /**
     * Pending reviews, head first; read from the arguments in onCreateView and shrunk as each one
     * is rated or skipped.
     */
    private List<AppointmentReview> appointments;

    /**
     * The rating screen now showing, kept so that activity results can be forwarded to it.
     */
    private RatingFragment ratingFragment;

    public ReviewDialogFragment() {
        // Required empty public constructor
    }

    public static ReviewDialogFragment newInstance(ArrayList<AppointmentReview> appointments) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("APPOINTMENTS", appointments);

        ReviewDialogFragment fragment = new ReviewDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Always shows index 0, so callers check first that the list is not empty; the new fragment
     * replaces whatever is in the container.
     */
    private void showNextReview() {
        ratingFragment = RatingFragment.newInstance(appointments.get(0));
        ratingFragment.setListener(this);

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, ratingFragment);
        fragmentTransaction.setCustomAnimations(R.anim.com_mixpanel_android_fade_in, R.anim.com_mixpanel_android_fade_out);
        fragmentTransaction.commit();
    }


    @Override
    public void dismissReview() {
        // A review skipped from the rating screen is dropped here; a rated one was dropped by
        // submitRating. Closes the dialog once no pending reviews remain.
        if (getChildFragmentManager().findFragmentById(R.id.container) instanceof RatingFragment) {
            appointments.remove(0);
        }
        if (appointments.size() > 0) {
            showNextReview();
        } else {
            dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the written review and the anonymous choice to the current rating screen,
        // which submits immediately. Only an OK result for code 500 (the code the rating screen
        // starts the review screen with) is handled.
        if (requestCode == 500) {
            if (resultCode == Activity.RESULT_OK) {
                boolean anonymous = data.getBooleanExtra("ANONYMOUS", false);
                if (ratingFragment != null) {
                    // The review text goes into the rating screen's box before setAnonymous,
                    // because the submit it triggers reads that box.
                    ratingFragment.reviewET.setText(data.getStringExtra("REVIEW"));
                    ratingFragment.setAnonymous(anonymous);
                }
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
        View view = inflater.inflate(R.layout.fragment_review, null);
        ButterKnife.bind(this, view);

        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        if (getArguments() != null) {
            appointments = getArguments().getParcelableArrayList("APPOINTMENTS");
            // A null or empty list closes the dialog straight away.
            if (appointments != null && appointments.size() > 0) {

                showNextReview();
            } else {
                dismiss();
            }
        }

        // Back presses and outside taps can't close it; it closes only once dismissReview empties
        // the list.
        setCancelable(false);

        return view;
    }

    @Override
    public void submitRating(AppointmentReview review, double rating) {
        // Drops the reviewed head before showing the rebook screen, so the next dismissReview reaches
        // the following review.
        if (appointments.size() >= 1) {
            appointments.remove(0);
            RebookFragment fragment = RebookFragment.newInstance(review, rating);
            fragment.setListener(this);
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container, fragment);
            fragmentTransaction.setCustomAnimations(R.anim.com_mixpanel_android_fade_in, R.anim.com_mixpanel_android_fade_out);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // Adds the dialog to the given manager under the tag in a transaction instead of using
        // DialogFragment's own show; the commit runs asynchronously.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(this, tag);
        fragmentTransaction.commit();
    }
}
