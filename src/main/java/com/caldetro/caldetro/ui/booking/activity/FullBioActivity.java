/*
 * Shows a tutor's about-me text and their name with the last name hidden, both read from a
 * TutorCourse passed as the parcelable extra "TUTOR". The locale is applied before the layout is
 * inflated, and then the views are bound and the toolbar is set up. Back navigation, from the
 * system button or the toolbar's up arrow, closes the screen through the sliding animation helper.
 */
package com.caldetro.caldetro.ui.booking.activity;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.TutorCourse;
import com.caldetro.caldetro.theme.LanguageHelper;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.util.ActivityUtil;

public class FullBioActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.bioTv)
    TextView bioTv;
    @BindView(R.id.tutorNameTv)
    TextView tutorNameTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language must be set before setContentView so the inflated layout and its strings
        // use the overridden locale.
        LanguageHelper.setLanguage(this, MainActivity.languageOverride);
        setContentView(R.layout.activity_full_bio);
        ButterKnife.bind(this);
        setupToolbar();
        if (getIntent() != null) {
            TutorCourse tutorCourse = getIntent().getParcelableExtra("TUTOR");
            String aboutMe = tutorCourse.getTutor().getPerson().getAboutMe();
            String tutorName = tutorCourse.getTutor().getPerson().getNameWithHiddenLastName();
            bioTv.setText(aboutMe);
            tutorNameTv.setText(tutorName);

        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Calls setupToolbar again on resume, so the title and the tinted up arrow are reapplied
        // each time the screen returns to the foreground.
        setupToolbar();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.recurrent_session));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back);
            // SRC_IN paints the arrow's opaque pixels black and keeps its shape.
            upArrow.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }

    }

    @Override
    public void onBackPressed() {
        ActivityUtil.closeActivityWithSlidingAnimation(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Routing the up arrow through onBackPressed gives it the same sliding close animation
            // as the system back button.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
