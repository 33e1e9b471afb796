/*
 * Lets the user write a review of a session. It shows the tutor's photo and name and the course
 * from the APPOINTMENT extra, and presets the rating bar from the RATING extra. On submit it
 * returns the text as REVIEW and the checkbox as ANONYMOUS with RESULT_OK, then finishes. Leaving
 * through the toolbar arrow or back returns no data.
 */
package com.caldetro.caldetro.ui.review.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.util.ImageLoader;
import com.caldetro.caldetro.theme.LanguageHelper;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class ReviewActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tutorIv)
    ImageView tutorIv;
    @BindView(R.id.courseNameTv)
    TextView courseNameTv;
    @BindView(R.id.tutorNameTv)
    TextView tutorNameTv;
    @BindView(R.id.ratingBar)
    MaterialRatingBar ratingBar;
    @BindView(R.id.reviewEt)
    EditText reviewEt;
    @BindView(R.id.anonymousCb)
    CheckBox anonymousCb;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    /**
     * Expects a non-null appointment with a tutor, person and course. The rating is shown as
     * passed, which is 0 when RATING was missing.
     */
    private void bindAppointment(Appointment appointment, float rating) {
        new ImageLoader(this).load(appointment.getTutor().getPerson().getPersonImageUrl(), tutorIv,
                ImageLoader.ImageShape.CIRCULAR);
        ratingBar.setRating(rating);
        tutorNameTv.setText(getString(R.string.with_, appointment.getTutor().getPerson().getFullName()));
        courseNameTv.setText(appointment.getCourse().getFullCourseName());
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.review_your_session));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back);
            if (drawable != null) {
                // SRC_IN keeps the arrow's shape and paints it white.
                drawable.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
            }
            getSupportActionBar().setHomeAsUpIndicator(drawable);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language override is applied before setContentView so the layout and strings load in
        // the chosen locale.
        LanguageHelper.setLanguage(this, MainActivity.languageOverride);
        setContentView(R.layout.activity_review);

        ButterKnife.bind(this);
        setupToolbar();

        if (getIntent() != null) {
            // The caller must put an Appointment under APPOINTMENT; without it, getParcelableExtra
            // gives null.
            bindAppointment(getIntent().getParcelableExtra("APPOINTMENT"), getIntent().getFloatExtra("RATING", 0));
        }

        // Gives the app bar the initial focus rather than the review field.
        appBarLayout.requestFocus();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow acts like back, which finishes without setResult, so the caller sees the
        // default cancelled result.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The toolbar title and tinted arrow are set again on every resume, not only in onCreate.
        setupToolbar();
    }

    @OnClick(R.id.submitTv)
    public void submit() {
        // The review may be empty; it is returned as is.
        String review = reviewEt.getText().toString();
        boolean isAnonymous = anonymousCb.isChecked();
        Intent intent = new Intent();
        intent.putExtra("REVIEW", review);
        intent.putExtra("ANONYMOUS", isAnonymous);
        setResult(RESULT_OK, intent);
        finish();
    }
}
