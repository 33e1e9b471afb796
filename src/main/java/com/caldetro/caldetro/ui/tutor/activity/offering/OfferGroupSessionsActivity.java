/*
 * Onboarding step that asks whether the tutor offers group sessions. onCreate reads the hourly
 * rates, a hide-buttons flag and the added courses from the intent. The yes and no buttons record
 * the answer and forward all these values to OfferPackagesActivity, then finish this screen. With
 * HIDE_BUTTONS set, the screen is read-only: the answer controls are gone and the course list is
 * empty. Views are fetched through a lazily filled id-to-view cache. Fonts come from assets, and
 * the base context is wrapped by ViewPump.
 */
package com.caldetro.caldetro.ui.tutor.activity.offering;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.ui.util.ToolbarUtil;


import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public final class OfferGroupSessionsActivity extends AppCompatActivity {
    private boolean hideButtons;
    private boolean offerGroupSession;
    private int hourlyRate;
    private int originalHourlyRate;
    private ArrayList<Course> addedCourses = new ArrayList<>();

    /**
     * Raw map from view id (autoboxed) to View. It is created on the first findCachedView call.
     */
    private HashMap viewCache;

    static {
        new OfferGroupSessionsActivity.Companion(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_offer_group_sessions);
        this.setSupportActionBar((Toolbar) this.findCachedView(R.id.toolbar));
        this.setTitle(R.string.offer_group_sessions_title);
        ToolbarUtil.tintToolbarBack(this, this.getSupportActionBar(), R.color.black);
        this.applyFonts();
        // Missing rate extras default to 0, and a missing HIDE_BUTTONS extra defaults to false.
        this.hourlyRate = this.getIntent().getIntExtra("HOURLY_RATE", 0);
        this.originalHourlyRate = this.getIntent().getIntExtra("HOURLY_RATE_ORIGINAL", 0);
        this.hideButtons = this.getIntent().getBooleanExtra("HIDE_BUTTONS", false);
        ArrayList courses;
        // In hide mode the course extra is never read, so a read-only launch needs no
        // ADDED_COURSES.
        if (this.hideButtons) {
            courses = new ArrayList();
        } else {
            courses = this.getIntent().getParcelableArrayListExtra("ADDED_COURSES");
            // Throws if ADDED_COURSES is absent, so a non-hidden launch must supply it.
            Intrinsics.checkNotNullExpressionValue(courses, "intent.getParcelableArra…seFragment.ADDED_COURSES)");
        }

        // Raw list assigned as-is; its elements are expected to be Course parcelables.
        this.addedCourses = courses;
        // In review mode both answer buttons and the "allow" text are GONE and take up no space.
        if (this.hideButtons) {
            Button button = (MaterialButton) this.findCachedView(R.id.btnYes);
            Intrinsics.checkNotNullExpressionValue(button, "btnYes");
            button.setVisibility(View.GONE);
            button = (MaterialButton) this.findCachedView(R.id.btnNo);
            Intrinsics.checkNotNullExpressionValue(button, "btnNo");
            button.setVisibility(View.GONE);
            TextView allowTv = (TextView) this.findCachedView(R.id.allowTv);
            Intrinsics.checkNotNullExpressionValue(allowTv, "allowTv");
            allowTv.setVisibility(View.GONE);
        } else {
            ((MaterialButton) this.findCachedView(R.id.btnYes)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    OfferGroupSessionsActivity.this.offerGroupSession = true;
                    // The flag is set before openOfferPackages because that method copies it into
                    // the next intent.
                    OfferGroupSessionsActivity.this.openOfferPackages();
                }
            });
            ((MaterialButton) this.findCachedView(R.id.btnNo)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    OfferGroupSessionsActivity.this.offerGroupSession = false;
                    OfferGroupSessionsActivity.this.openOfferPackages();
                }
            });
        }

    }

    /**
     * Each call reads both font files from assets again. subTitleTv is set twice, and the later
     * regular face is the one it keeps.
     */
    private final void applyFonts() {
        Typeface regular = Typeface.createFromAsset(this.getAssets(), "fonts/Roboto-Regular.ttf");
        Intrinsics.checkNotNullExpressionValue(regular, "Typeface.createFromAsset…onts/Roboto-Regular.ttf\")");
        Typeface medium = Typeface.createFromAsset(this.getAssets(), "fonts/Roboto-Medium.ttf");
        Intrinsics.checkNotNullExpressionValue(medium, "Typeface.createFromAsset…fonts/Roboto-Medium.ttf\")");
        TextView titleTv = (TextView) this.findCachedView(R.id.titleTv);
        Intrinsics.checkNotNullExpressionValue(titleTv, "titleTv");
        titleTv.setTypeface(medium);
        TextView subTitleTv = (TextView) this.findCachedView(R.id.subTitleTv);
        Intrinsics.checkNotNullExpressionValue(subTitleTv, "subTitleTv");
        subTitleTv.setTypeface(medium);
        MaterialButton button = (MaterialButton) this.findCachedView(R.id.btnNo);
        Intrinsics.checkNotNullExpressionValue(button, "btnNo");
        button.setTypeface(medium);
        button = (MaterialButton) this.findCachedView(R.id.btnYes);
        Intrinsics.checkNotNullExpressionValue(button, "btnYes");
        button.setTypeface(medium);
        subTitleTv = (TextView) this.findCachedView(R.id.subTitleTv);
        Intrinsics.checkNotNullExpressionValue(subTitleTv, "subTitleTv");
        subTitleTv.setTypeface(regular);
        TextView allowTv = (TextView) this.findCachedView(R.id.allowTv);
        Intrinsics.checkNotNullExpressionValue(allowTv, "allowTv");
        allowTv.setTypeface(regular);
    }

    /**
     * All four values are forwarded under the same keys this screen reads. finish removes this
     * screen from the back stack, so going back from the packages screen skips it.
     */
    private final void openOfferPackages() {
        Intent intent = new Intent(this, OfferPackagesActivity.class);
        intent.putExtra("OFFER_GROUP_SESSION", this.offerGroupSession);
        intent.putExtra("HOURLY_RATE_ORIGINAL", this.originalHourlyRate);
        intent.putExtra("HOURLY_RATE", this.hourlyRate);
        intent.putParcelableArrayListExtra("ADDED_COURSES", this.addedCourses);
        this.startActivity(intent);
        this.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The up arrow goes through onBackPressed so it gets the slide-out animation. The item is
        // then still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context base) {
        ViewPumpContextWrapper.Companion wrapperFactory = ViewPumpContextWrapper.Companion;
        Intrinsics.checkNotNull(base);
        super.attachBaseContext(wrapperFactory.wrap(base));
    }

    @Override
    public void onBackPressed() {
        // The isFinishing guard stops a second finish and animation, for example when back is
        // pressed twice quickly.
        if (!this.isFinishing()) {
            this.finish();
            // Called right after finish, so this slide pair is used for this screen's exit.
            this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }

    }

    /**
     * A cache miss calls findViewById and stores the result. A stored null is treated as a miss,
     * so a missing view is searched for again. For example, the first lookup of btnYes searches
     * the view tree, and later lookups return the stored view.
     */
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    /**
     * Holds no state. Its public constructor takes a marker argument and delegates to the private
     * one, and the static initializer above calls it with null.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
