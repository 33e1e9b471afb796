/*
 * Shows the reviews screen as a single activity. ViewPump wraps the base context. onCreate binds
 * the toolbar, installs it as the action bar with a black back arrow, and places the reviews
 * fragment into the container. The hardware back key and the toolbar's home arrow both close the
 * screen with the same sliding animation.
 */
package com.caldetro.caldetro.ui.tutor.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.tutor.fragment.TutorsReviewFragment;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.ToolbarUtil;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * The tutor's own reviews: a toolbar over TutorsReviewFragment, which loads the reviews students
 * left for the signed-in tutor.
 */
public class TutorReviewsActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping happens in attachBaseContext, before any layout is inflated, so ViewPump sees
        // every inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutor_own_reviews);
        // bind must follow setContentView, because it looks the toolbar up in the layout that was
        // just inflated.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        setTitle(R.string.reviews);
        ToolbarUtil.tintToolbarBack(this, getSupportActionBar(), R.color.black);

        // This runs only on a fresh start. After recreation, the fragment manager restores the
        // existing fragment, and replacing it again would discard that restored state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new TutorsReviewFragment())
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        ActivityUtil.closeActivityWithSlidingAnimation(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home arrow is routed through onBackPressed, so both ways out use the sliding
            // close.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
