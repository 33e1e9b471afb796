/*
 * Runs the three-slide onboarding pager and sends the user on to sign-up and then the main screen.
 * onCreate binds the views, builds the slides, configures the pager and wires the language toggle.
 * The pager's page-change callback keeps currentPage in step, logs analytics per slide and
 * restyles the Next button, while next() moves the pager forward itself. Skip, the last Next tap
 * or an incoming promo code each start SignUpInActivity for a result. Only a successful result
 * with data marks the intro as shown and replaces this screen with MainActivity.
 */
package com.caldetro.caldetro.ui.onboarder;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rd.PageIndicatorView;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.analytics.mixpanel.MixpanelSession;
import com.caldetro.caldetro.api.model.SignUpModel;
import com.caldetro.caldetro.theme.LanguageHelper;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.signupnew.SignUpInActivity;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.asksira.loopingviewpager.LoopingViewPager.IndicatorPageChangeListener;


import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TutorialActivity extends AppCompatActivity {

    /**
     * Intent extra key used both to read a promo code passed into this screen and to forward it to
     * sign-up.
     */
    public static final String PROMO_CODE = "PROMO_CODE";
    /**
     * Request code that onActivityResult matches to recognise the sign-up result.
     */
    private static final int REQUEST_SIGNUP_ACTIVITY = 300;
    @BindView(R.id.view_pager)
    LoopingViewPager viewPager;
    @BindView(R.id.indicators)
    PageIndicatorView pageIndicatorView;
    @BindView(R.id.radioLanguages)
    RadioGroup radioLanguages;
    @BindView(R.id.radioTabEnglish)
    RadioButton radioTabEnglish;
    @BindView(R.id.radioTabArabic)
    RadioButton radioTabArabic;
    @BindView(R.id.skipTV)
    TextView skipTV;
    @BindView(R.id.nextTV)
    TextView nextTV;
    private TutorialPagerAdapter adapter;
    private List<TutorialSlide> pages;
    /**
     * Zero-based slide index, written by the pager callback and by next(). The value 2 is the last
     * slide.
     */
    private int currentPage = 0;
    private String promoCode;

    /**
     * Pre-selects the radio button for a stored "language_key" of "ar" or "en"; any other value,
     * or no key, leaves the group as the layout set it. Each button then applies its language and
     * restarts this activity.
     */
    private void initLanguage(){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if(prefs.contains("language_key")){
            if(Objects.equals(prefs.getString("language_key","en"),"ar")){
                radioLanguages.check(R.id.radioTabArabic);
            }
            else if(Objects.equals(prefs.getString("language_key","en"),"en")){
                radioLanguages.check(R.id.radioTabEnglish);
            }
        }

        radioTabArabic.setOnClickListener(v -> {
            LanguageHelper.setLanguage(this,"ar");
            // Finishing and relaunching with the same intent runs onCreate again, so the slides,
            // which are re-read through getString, and the layout are rebuilt. The same intent
            // also brings back any promo code extra.
            finish();
            startActivity(getIntent());
        });

        radioTabEnglish.setOnClickListener(v -> {
            LanguageHelper.setLanguage(this,"en");
            finish();
            startActivity(getIntent());
        });
    }

    /**
     * Must run before setupViewPager, which hands this list to the adapter. The slide order here
     * matches the currentPage cases 0 to 2.
     */
    private void populatePages() {
        pages = new ArrayList<>();

        pages.add(new TutorialSlide(getString(R.string.tutorial_title_1_new), getString(R.string.tutorial_subtitle_1_new),
                R.drawable.tutorial_slider_one));

        pages.add(new TutorialSlide(getString(R.string.tutorial_title_2_new), getString(R.string.tutorial_subtitle_2_new),
                R.drawable.tutorial_slider_two));

        pages.add(new TutorialSlide(getString(R.string.tutorial_title_3_new), getString(R.string.tutorial_subtitle_3_new),
                R.drawable.tutorial_slider_three));
    }

    private void setupViewPager() {
        adapter = new TutorialPagerAdapter(this, pages, false);
        viewPager.setAdapter(adapter);

        // Divisor 2 for the image and -2 for the texts move them in opposite directions as a slide
        // comes in. The texts' backward factor is the skip value that PageTransform checks for.
        PageTransformer.PageTransform pt[] = {
                new PageTransformer.PageTransform(R.id.image, 2, -10),
                new PageTransformer.PageTransform(R.id.tv_title, -2, -101.1986F),
                new PageTransformer.PageTransform(R.id.tv_subtitle, -2, -101.1986F)
        };

        PageTransformer transformer = new PageTransformer(pt);
        viewPager.setPageTransformer(false, transformer);

        viewPager.clearAnimation();

        // Replace the pager's scroller so page changes use a fixed, slower duration
        try {
            // ViewPager keeps its Scroller in the private field mScroller, and replacing it makes
            // animated scrolls use FixedDurationScroller. If the field is missing or cannot be
            // set, the catch blocks leave the pager's own scroller in place.
            Field sScroller = ViewPager.class.getDeclaredField("mScroller");
            sScroller.setAccessible(true);
            FixedDurationScroller scroller = new FixedDurationScroller(viewPager.getContext());
            sScroller.set(viewPager, scroller);
        } catch (NoSuchFieldException e) {
            // Do nothing
        } catch (IllegalArgumentException e) {
            // Do nothing
        } catch (IllegalAccessException e) {
            // Do nothing
        }

        // The indicator dot count is taken from the pager rather than from pages.size().
        pageIndicatorView.setCount(viewPager.getIndicatorCount());
        viewPager.setIndicatorPageChangeListener(new IndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int position) {
                pageIndicatorView.setSelection(position);
                currentPage = position;
                switch (currentPage) {
                    case 0:
                        AnalyticsTracker.getInstance(TutorialActivity.this).trackSearchCourseOnboarding();
                        updateNextButton(false);
                        break;
                    case 1:
                        AnalyticsTracker.getInstance(TutorialActivity.this).trackPickTutorOnboarding();
                        updateNextButton(false);
                        break;
                    case 2:
                        AnalyticsTracker.getInstance(TutorialActivity.this).trackBookSessionOnboarding();
                        updateNextButton(true);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onIndicatorProgress(int i, float v) {

            }
        });
    }

    @OnClick(R.id.skipTV)
    public void skip() {
        AnalyticsTracker.getInstance(this).trackSkipOnboardingInfo();
        openSignUp();
    }

    @OnClick(R.id.nextTV)
    public void next() {
        if (currentPage == 2) {
            AnalyticsTracker.getInstance(this).trackCompleteOnboarding();
            openSignUp();
        } else {
            currentPage++;
            viewPager.setCurrentItem(currentPage, true);
        }
    }

    /**
     * Shared by skip, the final Next and the promo-code path. A null or empty promo code is not
     * forwarded. Skipping does not set INTRO_SHOWN; only a successful result in onActivityResult
     * does.
     */
    private void openSignUp() {
        Intent intent = new Intent(TutorialActivity.this, SignUpInActivity.class);
        if (promoCode != null && !promoCode.isEmpty()) {
            intent.putExtra(PROMO_CODE, promoCode);
        }
        startActivityForResult(intent, REQUEST_SIGNUP_ACTIVITY);
    }

    /**
     * apply() writes in the background, so the flag may reach disk after MainActivity has started.
     */
    private void markIntroShown() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("INTRO_SHOWN", true);
        editor.apply();
    }

    /**
     * Marks the intro first, then starts MainActivity with the user parcel and finishes, so Back
     * does not return to the tutorial.
     */
    private void openMain(SignUpModel user) {
        markIntroShown();

        Intent intent = new Intent(TutorialActivity.this, MainActivity.class);
        intent.putExtra(MainActivity.TAG, user);

        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled sign-up, another request code or a null data intent leaves the user on the
        // tutorial.
        if (requestCode == REQUEST_SIGNUP_ACTIVITY && resultCode == RESULT_OK && data != null) {
            openMain(data.getParcelableExtra(MainActivity.TAG));
        }
    }

    /**
     * Does nothing for a null view or when the input service is unavailable.
     */
    protected void hideKeyboard(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LanguageHelper.setLanguage(this,MainActivity.languageOverride);
        setContentView(R.layout.activity_tutorial_neww);

        // Binding must follow setContentView because it looks up views in the window. Every later
        // step uses the bound fields, and setupViewPager also needs the list that populatePages
        // builds.
        ButterKnife.bind(this);

        getWindow().setStatusBarColor(Color.WHITE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        hideKeyboard(new View(this));

        logTutorialView();
        populatePages();
        setupViewPager();
        matchTabWidths();
        initLanguage();

        // An incoming promo code goes straight to sign-up on top of the tutorial, which stays
        // underneath to receive the result.
        if (getIntent().hasExtra(PROMO_CODE)) {
            promoCode = getIntent().getStringExtra(PROMO_CODE);
            openSignUp();
        }

        // Adds underline and fake bold to Skip's existing paint flags instead of replacing them.
        skipTV.setPaintFlags(skipTV.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
    }

    @Override
    protected void onPause() {
        // Auto-scroll is paused before the base onPause and resumed after the base onResume, so it
        // runs only while the activity is in the foreground.
        viewPager.pauseAutoScroll();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewPager.resumeAutoScroll();
    }

    /**
     * Widths are known only after layout, so the listener waits for the first global layout and
     * removes itself so it runs once. It then gives the Arabic tab at least the English tab's
     * width.
     */
    private void matchTabWidths() {
        radioTabEnglish.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                radioTabEnglish.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                radioTabArabic.setMinimumWidth(radioTabEnglish.getWidth());
            }
        });
    }

    /**
     * true gives the last-slide "got it" look: white text on the ribbon background. false restores
     * the Next label in blue_700 on the radius background.
     */
    private void updateNextButton(boolean isGotIt) {
        if (isGotIt) {
            nextTV.setText(getString(R.string.gotIt));
            nextTV.setTextColor(Color.WHITE);
            nextTV.setBackground(getDrawable(R.drawable.background_rounded_blue_ribbon_rounded));
        } else {
            nextTV.setText(getString(R.string.next_caps));
            nextTV.setTextColor(getResources().getColor(R.color.blue_700));
            nextTV.setBackground(getDrawable(R.drawable.background_rounded_blue_radius));
        }
    }

    /**
     * Stores the current epoch time in milliseconds, as a decimal string, as the analytics session
     * start.
     */
    private void logTutorialView() {
        String event = String.valueOf(System.currentTimeMillis());
        MixpanelSession mixpanelSession = new MixpanelSession(this);
        mixpanelSession.getSessionStart().set(event);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with ViewPump so its interceptors can act on views inflated in
        // this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }
}
