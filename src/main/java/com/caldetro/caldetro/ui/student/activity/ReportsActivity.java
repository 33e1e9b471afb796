/*
 * Hosts the student reports screen: a toolbar with a black-tinted back arrow, a title line, a
 * help-line row that opens the dialer, and a progress indicator held in a ViewStub, all around a
 * fragment placeholder. onCreate applies the language override before inflating, binds the views,
 * sets up the toolbar and then shows ReportsCoursesFragment without adding it to the back stack.
 * Hosted fragments call the public setters to change the title, help-line visibility and progress
 * display, and call showFragment to swap content. Each resume logs a reports-list view with
 * AnalyticsTracker.
 */
package com.caldetro.caldetro.ui.student.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.student.fragment.ReportsCoursesFragment;
import com.caldetro.caldetro.ui.util.ProgressBarHelper;
import com.caldetro.caldetro.theme.LanguageHelper;

public class ReportsActivity extends AppCompatActivity {

    @BindView(R.id.helplineContainerLl)
    LinearLayout helpLineContainer;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.stub)
    ViewStub viewStub;

    /**
     * Set only in setupToolbar when an action bar exists; setProgressVisible tolerates it staying
     * null.
     */
    private ProgressBarHelper progressHelper;

    /**
     * ACTION_DIAL opens the dialer with the call_caldetro number filled in. The user still places
     * the call.
     */
    View.OnClickListener dialClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(getString(R.string.call_caldetro)));
            startActivity(intent);
        }
    };

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.black));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // SRC_IN keeps the arrow's shape but paints it black; a missing drawable is still
            // passed on, as null.
            Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back);
            if (upArrow != null) {
                upArrow.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN);
            }
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
            // The progress helper and the dial listener are only set up inside this branch, so
            // both depend on an action bar being present.
            progressHelper = new ProgressBarHelper(viewStub, ProgressBarHelper.ProgressColor.BLUE);
            helpLineContainer.setOnClickListener(dialClickListener);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language is set before setContentView so that the layout inflated next is built
        // under the chosen language.
        LanguageHelper.setLanguage(this, MainActivity.languageOverride);
        setContentView(R.layout.activity_reports);
        ButterKnife.bind(this);

        setupToolbar();
        // The first fragment is not put on the back stack, so back from it leaves the activity.
        showFragment(new ReportsCoursesFragment(), false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // Home is handled above and then still passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    public void showFragment(Fragment fragment, boolean backstack) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The class name doubles as the tag; replace sets it on the fragment, so getTag() below
        // names the back-stack entry after the class.
        fragmentTransaction.replace(R.id.fragment_placeholder, fragment, fragment.getClass().getName());
        if (backstack)
            fragmentTransaction.addToBackStack(fragment.getTag());
        // The commit still goes through after the state has been saved, but it may be lost if the
        // activity is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void setTitleText(String title) {
        titleTv.setText(title);
    }

    public void setHelpLineVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        helpLineContainer.setVisibility(visibility);
    }

    public void setProgressVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        // Making a ViewStub visible inflates its layout the first time, so the stub is shown
        // before the helper is driven.
        viewStub.setVisibility(visibility);

        // A null helper means no action bar was present; only the stub visibility above applies
        // then.
        if (this.progressHelper == null) return;

        if (visible) {
            progressHelper.show();
        } else {
            progressHelper.hide();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance(this).trackStudentReportsList();
    }
}
