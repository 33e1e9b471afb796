/*
 * Shows ProfileSettingsFragment in R.id.container under a toolbar with a black back arrow. It
 * records analytics when the screen is created and when back is pressed. On a first create it
 * commits its own new fragment. After recreation it picks up the fragment the FragmentManager
 * restored, so permission results reach the fragment that is actually showing. Public getters
 * expose its progress bar and loaded image.
 */
package com.caldetro.caldetro.ui.settings.activity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;


import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.theme.LanguageHelper;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.settings.fragment.ProfileSettingsFragment;

public class ProfileSettingsActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.loading)
    ProgressBar loadingPb;
    @BindView(R.id.loaded)
    ImageView loadedIv;

    /**
     * Created with the activity, or taken from the container when restored. Permission results are
     * forwarded to this instance.
     */
    private ProfileSettingsFragment settingsFragment = new ProfileSettingsFragment();

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so that view inflation for this activity goes through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

        // Recorded after the back navigation starts. The toolbar's up arrow also reaches this line
        // through onOptionsItemSelected().
        AnalyticsTracker.getInstance(this).trackSaveEditProfileScreen();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so any locale it applies is already in place when the layout
        // and its strings are loaded.
        LanguageHelper.setLanguage(this, MainActivity.languageOverride);
        setContentView(R.layout.activity_profile_settings);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        setTitle(getString(R.string.profile_settings));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back);
            drawable.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN);
            getSupportActionBar().setHomeAsUpIndicator(drawable);
        }

        // Commits only on a first create. After restore the manager has already put the old
        // fragment back, and replacing it here would swap in a new instance without its state.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, settingsFragment);
            transaction.commit();
        } else if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof ProfileSettingsFragment) {
            settingsFragment = (ProfileSettingsFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }

        // Recorded on every onCreate, so recreating the activity, for example on rotation, records
        // it again.
        AnalyticsTracker.getInstance(this).trackEditProfileScreen();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    public ProgressBar getLoadingPb() {
        return loadingPb;
    }

    public ImageView getLoadedIv() {
        return loadedIv;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the result to the held fragment before the activity's own handling runs.
        settingsFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
