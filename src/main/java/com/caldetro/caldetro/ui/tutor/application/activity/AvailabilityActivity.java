/*
 * Hosts a single availability-editing fragment under a toolbar with a black up arrow. Both the
 * system back button and the toolbar's home button go through one back handler. The fragment
 * reports through onEditStateChanged whether it is at its root state; while it is not, back asks
 * the fragment to show its unsaved-changes dialog instead of closing. On first creation the
 * fragment is built with a FROM_ADD_COURSE flag copied from the launching intent; after recreation
 * the fragment already in the container is reused.
 */
package com.caldetro.caldetro.ui.tutor.application.activity;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.theme.LanguageHelper;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.tutor.fragment.TutorAvailabilityFragment;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.ToolbarUtil;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;


public class AvailabilityActivity extends AppCompatActivity implements TutorAvailabilityFragment.EditStateListener {

    @BindView(R.id.toolbar) Toolbar toolbar;

    /**
     * Starts true, so back closes the activity until the fragment reports otherwise; only
     * onEditStateChanged changes it.
     */
    private boolean atRoot = true;

    /**
     * Kept so back can reach the fragment; onCreate sets it either from the fragment manager after
     * recreation or to a new instance.
     */
    TutorAvailabilityFragment fragment;

    private void setupToolbar() {
        ToolbarUtil.tintToolbarBack(this, getSupportActionBar(), R.color.white);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.black));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // The arrow is tinted black with SRC_IN to match the black title; a null drawable is
            // passed on unchanged to setHomeAsUpIndicator.
            Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back);
            if (upArrow != null) {
                upArrow.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN);
            }
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }
        setTitle(getString(R.string.availabilities));
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context with ViewPump makes every view inflated in this activity pass
        // through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    public void onEditStateChanged(boolean atRoot) {
        this.atRoot = atRoot;
    }

    @Override
    public void onBackPressed() {
        // With unsaved edits the dialog decides what happens next; the activity is not closed
        // here.
        if (fragment != null && !atRoot) {
            fragment.showUnsavedChangesDialog();
        } else {
            ActivityUtil.closeActivityWithSlidingAnimation(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageHelper.setLanguage(this, MainActivity.languageOverride);
        setContentView(R.layout.activity_availability);
        ButterKnife.bind(this);

        setupToolbar();

        // After recreation the fragment manager has already restored the fragment into the
        // container, so adding a new one would place a second copy; the early return keeps the
        // restored one.
        if (savedInstanceState != null) {
            fragment = (TutorAvailabilityFragment) getSupportFragmentManager().findFragmentById(R.id.container);
            if (fragment != null) {
                return;
            }
        }

        fragment = new TutorAvailabilityFragment();

        if (getIntent() != null) {
            Bundle args = new Bundle();
            Bundle intentExtras = getIntent().getExtras();

            if (intentExtras != null) {
                // getBoolean yields false when the extra is absent. When there are no extras at
                // all, no arguments are set on the fragment.
                args.putBoolean("FROM_ADD_COURSE", intentExtras.getBoolean("FROM_ADD_COURSE"));
                fragment.setArguments(args);
            }
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.addToBackStack(TutorAvailabilityFragment.TAG);
        fragmentTransaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home goes through onBackPressed so the unsaved-changes check applies to it as well.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
