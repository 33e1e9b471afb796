/*
 * Reads the chosen courses from the intent and lists their full names one per line. It also shows
 * the currency symbol and the first course's commission. A text watcher recomputes the listing
 * price on every edit of the rate field, and next() validates the rate before forwarding the
 * courses with both prices. The live preview and next() share parseRate and listingPrice, so the
 * forwarded price is computed the same way as the one shown.
 */
package com.caldetro.caldetro.ui.tutor.activity.offering;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.CourseOffer;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.ToolbarUtil;
import com.caldetro.caldetro.util.CurrencyUtil;
import com.caldetro.caldetro.util.TextFormatters;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

/**
 * Sets one hourly rate for all the courses picked in AddCourseActivity (ADDED_COURSES). The rate
 * typed is what the tutor earns (HOURLY_RATE_ORIGINAL); the listing price students see adds the
 * course commission (HOURLY_RATE). Both go on to OfferGroupSessionsActivity with the courses.
 */
public class SetOneRateActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView coursesTv;
    private EditText rateEt;
    private TextView symbolTv;
    private TextView feeTv;
    private TextView listingPriceTv;

    private ArrayList<Course> addedCourses = new ArrayList<>();
    private String currency;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_one_rate);
        toolbar = findViewById(R.id.toolbar);
        coursesTv = findViewById(R.id.course);
        rateEt = findViewById(R.id.course_rate);
        symbolTv = findViewById(R.id.symbol1);
        feeTv = findViewById(R.id.caldetro_fee);
        listingPriceTv = findViewById(R.id.listing_price);

        setSupportActionBar(toolbar);
        setTitle(R.string.set_your_rate);
        ToolbarUtil.tintToolbarBack(this, getSupportActionBar(), R.color.black);

        // The extra is read only when present. Without it, addedCourses stays the empty list from
        // its declaration, never null, so the loops and isEmpty checks below are fine.
        if (getIntent() != null && getIntent().getParcelableArrayListExtra("ADDED_COURSES") != null) {
            addedCourses = getIntent().getParcelableArrayListExtra("ADDED_COURSES");
        }
        // The currency is read once here and reused for the symbol and for every listing price
        // computed later.
        currency = CurrencyUtil.getCurrency(this);

        StringBuilder names = new StringBuilder();
        for (Course course : addedCourses) {
            // A newline goes before every name except the first, so two courses show on two lines
            // with no trailing newline.
            if (names.length() > 0) names.append('\n');
            names.append(course.getFullCourseName());
        }
        coursesTv.setText(names.toString());
        symbolTv.setText(getString(R.string.x_per_hour, CurrencyUtil.getCurrencySymbol(this, currency)));
        // The fee text uses only the first course's commission; with no courses, the view keeps
        // its layout text.
        if (!addedCourses.isEmpty()) {
            feeTv.setText(getString(R.string.caldetro_fee, addedCourses.get(0).getCommission()));
        }

        rateEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every edit, so the price follows each keystroke.
                double rate = parseRate();
                // Zero, negative, empty or unparsable input shows "-" instead of a price. For
                // example, typing "abc" parses to 0 and shows "-".
                listingPriceTv.setText(rate > 0 ? TextFormatters.formatWhole(listingPrice(rate)) : "-");
            }
        });

        findViewById(R.id.hint_question).setOnClickListener(v ->
                ActivityUtil.startActivity(this, new Intent(this, SetPriceInfoActivity.class)));
        findViewById(R.id.actionTv).setOnClickListener(v -> next());
    }

    /**
     * The typed rate, or 0 when the field is empty or not a number.
     */
    private double parseRate() {
        String text = rateEt.getText().toString().trim();
        if (TextUtils.isEmpty(text)) return 0;
        try {
            // parseDouble accepts decimals such as "12.5". Anything it rejects becomes 0, which
            // both callers treat as no rate.
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The price students see, from the first course's commission (all courses share one rate).
     */
    private double listingPrice(double rate) {
        // With no courses there is no commission to add, so the listing price is the rate itself.
        if (addedCourses.isEmpty()) return rate;
        // A temporary CourseOffer carries only the first course, so that it can be passed to
        // getTutorListingPrice.
        CourseOffer offer = new CourseOffer();
        offer.setCourse(addedCourses.get(0));
        return CourseOffer.getTutorListingPrice(rate, offer, currency, this);
    }

    private void next() {
        double rate = parseRate();
        // This rejects the 0 that parseRate returns for empty or invalid text, as well as negative
        // values.
        if (rate <= 0) {
            rateEt.setError(getString(R.string.rate_cannot_be_empty_or_zero));
            Toast.makeText(this, getString(R.string.rate_cannot_be_empty_or_zero), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, OfferGroupSessionsActivity.class);
        intent.putParcelableArrayListExtra("ADDED_COURSES", addedCourses);
        // Both prices are cast to int, which drops the fraction. A rate of 12.9 is sent as 12, and
        // a listing price of 15.6 as 15.
        intent.putExtra("HOURLY_RATE", (int) listingPrice(rate));
        intent.putExtra("HOURLY_RATE_ORIGINAL", (int) rate);
        ActivityUtil.startActivity(this, intent);
    }

    @Override
    public void onBackPressed() {
        ActivityUtil.closeActivityWithSlidingAnimation(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar arrow goes through onBackPressed, so it uses the same sliding close as the
        // back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
