/*
 * Runs a three-page tutorial in a view pager with a circle indicator and a single continue button.
 * onCreate applies the language override and status bar colour and logs the screen view to
 * Mixpanel. It then builds the pages before attaching them to the pager. The button advances one
 * page and logs which step was passed; on the last page it closes the activity instead, and its
 * label switches between next and finish as pages are selected. The checks against index 2 depend
 * on createFragments adding exactly three pages.
 */
package com.caldetro.caldetro.ui.student.activity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.analytics.mixpanel.MixpanelSession;
import com.caldetro.caldetro.theme.LanguageHelper;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.student.fragment.TutorialPageFragment;
import com.caldetro.caldetro.ui.util.FragmentsAdapter;
import com.viewpagerindicator.CirclePageIndicator;


import java.util.ArrayList;
import java.util.List;

public class HomePageTutorialActivity extends AppCompatActivity {
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.indicators)
    CirclePageIndicator circlePageIndicator;
    @BindView(R.id.continueLayout)
    RelativeLayout continueLayout;
    @BindView(R.id.continueTv)
    TextView continueTv;

    private List<Fragment> fragments;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language is set before setContentView so the layout inflates with the chosen
        // locale's strings.
        LanguageHelper.setLanguage(this, MainActivity.languageOverride);
        setContentView(R.layout.activity_homepage_tutorial);
        ButterKnife.bind(this);

        // setStatusBarColor exists only from Lollipop on; older devices keep the default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.bright_turquoise_2));
        }

        trackScreenView();
        // The fragments must exist before setupPager hands them to the adapter.
        createFragments();
        setupPager();
    }

    private void createFragments() {
        fragments = new ArrayList<>();
        // Pages are numbered from 1 here, while pager positions run from 0 to 2.
        fragments.add(TutorialPageFragment.newInstance(1));
        fragments.add(TutorialPageFragment.newInstance(2));
        fragments.add(TutorialPageFragment.newInstance(3));
    }

    private void setupPager() {
        final FragmentsAdapter fragmentsAdapter = new FragmentsAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentsAdapter);
        circlePageIndicator.setViewPager(viewPager);
        // The pager starts on the first page, so the label begins as next.
        continueTv.setText(getString(R.string.next_caps));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Redraws the indicator at the current page with zero offset, so the dot lands on
                // the selected page.
                circlePageIndicator.onPageScrolled(viewPager.getCurrentItem(), 0 , 0);
                // Position 2 is the third and last page; every other page shows next.
                if (position == 2) {
                    continueTv.setText(getString(R.string.finish));
                } else {
                    continueTv.setText(getString(R.string.next_caps));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        continueLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewPager.getCurrentItem() == 2) {
                    // finish
                    finish();
                    // This tracking call still runs after finish(), because finish only schedules
                    // the close.
                    AnalyticsTracker.getInstance(getApplicationContext()).trackUserFinishHomePageTutorial();
                } else {
                    // add one to pager
                    if (viewPager.getCurrentItem() == 0) {
                        AnalyticsTracker.getInstance(getApplicationContext()).trackUserNext1HomePageTutorial();
                    } else if (viewPager.getCurrentItem() == 1) {
                        AnalyticsTracker.getInstance(getApplicationContext()).trackUserNext2HomePageTutorial();
                    }
                    // Never goes past index 2, since that index takes the finish branch above; for
                    // example, a tap on page 0 logs the first step and moves to page 1.
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
            }
        });
    }

    private void trackScreenView() {
        // A new MixpanelSession is created for each call and used only to log this event.
        new MixpanelSession(this).getMixpanel().track("HomePage_Tutorial_Screen_View");
    }
}
