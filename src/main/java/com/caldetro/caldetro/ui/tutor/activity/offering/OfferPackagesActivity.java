/*
 * Shows a tutor the discounted prices for hour packages and submits the tutor's chosen courses
 * with a yes/no package choice. On creation it starts an asynchronous fetch of package
 * percentages, reads the hourly rates, group flag and course list from the launching intent, and
 * wires the buttons. When the percentages arrive, bindPackagePrices fills the rate views from
 * originalHourlyRate and currencyCode. Either button sets packageOffered and calls submitCourses,
 * which builds one CourseOffer per course, posts them, then opens TutorActivity with a
 * "PROCESS_DONE" flag and finishes.
 */
package com.caldetro.caldetro.ui.tutor.activity.offering;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Course;
import com.caldetro.caldetro.api.model.CourseOffer;
import com.caldetro.caldetro.api.model.PackagePercentage;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.tutor.activity.TutorActivity;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.ToolbarUtil;
import com.caldetro.caldetro.util.CurrencyUtil;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OfferPackagesActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btnYes)
    MaterialButton btnYes;
    @BindView(R.id.btnNo)
    MaterialButton btnNo;
    @BindView(R.id.moreInfoText)
    TextView moreInfoText;
    @BindView(R.id.sixHourRate)
    TextView sixHourRate;
    @BindView(R.id.twelveHourRate)
    TextView twelveHourRate;
    @BindView(R.id.twentyHourRate)
    TextView twentyHourRate;
    @BindView(R.id.sixHourPackage)
    TextView sixHourPackageText;
    @BindView(R.id.twelveHourPackage)
    TextView twelveHourPackageText;
    @BindView(R.id.twentyHourPackage)
    TextView twentyHourPackageText;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.rateLayout)
    LinearLayout rateLayout;
    @BindView(R.id.hourlyRate)
    TextView hourlyRateText;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.subTitleTv)
    TextView subTitleTv;
    @BindView(R.id.allowTv)
    TextView allowTv;
    @BindView(R.id.hourlyRateTv)
    TextView hourlyRateTv;
    @BindView(R.id.youMakeSix)
    TextView youMakeSix;
    @BindView(R.id.youMakeTwelve)
    TextView youMakeTwelve;
    @BindView(R.id.youMakeTwenty)
    TextView youMakeTwenty;

    /**
     * Read from the "HOURLY_RATE_ORIGINAL" extra; every displayed package price is computed from
     * it, and it is also copied into each CourseOffer. It stays 0 when the extra is absent.
     */
    private int originalHourlyRate = 0;

    /**
     * Read from the "HOURLY_RATE" extra; it plays no part in the displayed prices and is only
     * forwarded into each CourseOffer.
     */
    private int hourlyRate = 0;

    private List<PackagePercentage> packagePercentages = new ArrayList<>();

    /**
     * Set by the Yes or No button just before submitCourses runs, so buildCourseOffers and the
     * analytics call both see the choice that was tapped.
     */
    private boolean packageOffered = false;

    private boolean groupSession = false;

    /**
     * Replaced in onCreate by the "ADDED_COURSES" parcelable list from the intent;
     * buildCourseOffers turns each entry into one offer.
     */
    private List<Course> courses = new ArrayList<>();

    private String currencyCode;


    /**
     * Kept in a field so loadPackagePercentages can enqueue it; every branch ends by hiding the
     * spinner, either directly or through showLoadError.
     */
    private Callback<List<PackagePercentage>> packagePercentageCallback = new retrofit2.Callback<List<PackagePercentage>>() {

        @Override
        public void onFailure(Call<List<PackagePercentage>> call, Throwable t) {
            showLoadError();
        }

        @Override
        public void onResponse(Call<List<PackagePercentage>> call, Response<List<PackagePercentage>> response) {
            if (response.isSuccessful()){
                packagePercentages = response.body();
                // Prices are only bound for a non-null body; the rate layout is still made visible
                // afterwards, showing whatever the layout holds by default.
                if (packagePercentages != null) {
                    bindPackagePrices(packagePercentages);
                }
                hideLoading();
            }else{
                try {
                    if(response.errorBody() != null) {
                        // The error body is read as text and parsed as JSON, and its "message"
                        // field is shown; if either step throws JSONException, the catch shows the
                        // generic error instead.
                        JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                        Toast.makeText(OfferPackagesActivity.this, jObjError.getString("message"), Toast.LENGTH_LONG).show();
                    }else{
                        Toast.makeText(OfferPackagesActivity.this,getString(R.string.failed_request_package),Toast.LENGTH_LONG).show();
                    }
                    // Runs after the toast so the rate layout reappears even though no prices were
                    // bound.
                    hideLoading();
                } catch (JSONException e) {
                    e.printStackTrace();
                    showLoadError();
                }
            }
        }
    };

    private void loadPackagePercentages(){

        showLoading();
        // The request runs asynchronously and its callback comes back on the main thread after
        // onCreate has returned, so originalHourlyRate and currencyCode, which are set later in
        // onCreate, are already filled when bindPackagePrices reads them.
        new ApiService(this).tutorApi().getPackagePercentage().enqueue(packagePercentageCallback);

    }

    private void showLoadError(){
        hideLoading();
        Toast.makeText(this, getText(R.string.errors_occurred), Toast.LENGTH_SHORT).show();
    }

    private void submitCourses(){
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        // The non-cancelable dialog blocks further taps on Yes or No until a callback dismisses
        // it, so the same courses are not posted twice.
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The offers are built before the request from the current field values, including the
        // packageOffered value just set by the button.
        final List<CourseOffer> courseOffers = buildCourseOffers();
        CurrencyUtil.getCurrency(this);
        new ApiService(this).tutorApi().postSubmitCourses(
                courseOffers).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    AnalyticsTracker.getInstance(getApplicationContext()).trackTutorAddCourses(packageOffered);
                    Intent intent = new Intent(OfferPackagesActivity.this, TutorActivity.class);
                    // TutorActivity receives this flag; finish() then removes this screen so Back
                    // does not return to it.
                    intent.putExtra("PROCESS_DONE", true);
                    ActivityUtil.startActivity(OfferPackagesActivity.this, intent);
                    finish();
                }else{
                    try {
                        if(response.errorBody() != null) {
                            JSONObject jObjError = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(OfferPackagesActivity.this, jObjError.getString("message"), Toast.LENGTH_LONG).show();
                        }else{
                            Toast.makeText(OfferPackagesActivity.this,getString(R.string.errors_occurred),Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(OfferPackagesActivity.this,getString(R.string.errors_occurred),Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // A network failure only dismisses the dialog; the user stays here and can tap a
                // button again to retry.
                progressDialog.dismiss();
            }
        });

    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so ViewPump can intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        ActivityUtil.closeActivityWithSlidingAnimation(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_packages);
        ButterKnife.bind(this);

        // Starting the fetch first puts the spinner up while the rest of the setup runs; the
        // result is bound only after this method finishes.
        loadPackagePercentages();
        setSupportActionBar(toolbar);
        setTitle(R.string.offer_packages_title);
        ToolbarUtil.tintToolbarBack(this, getSupportActionBar(), R.color.black);

        currencyCode = CurrencyUtil.getCurrency(this);

        applyTypefaces();

        // get extra values
        if(getIntent() != null){
            originalHourlyRate = getIntent().getIntExtra("HOURLY_RATE_ORIGINAL", 0);
            hourlyRate = getIntent().getIntExtra("HOURLY_RATE", 0);
            groupSession = getIntent().getBooleanExtra("OFFER_GROUP_SESSION", false);
            // Replaces the empty default list with the list from the intent; the value is used as
            // returned.
            courses = getIntent().getParcelableArrayListExtra("ADDED_COURSES");
        }

        btnYes.setOnClickListener(view -> {
            packageOffered = true;
            submitCourses();
        });

        btnNo.setOnClickListener(v -> {
            packageOffered = false;
            submitCourses();
        });

        // Opens the package explanation screen without finishing this one, so its result flow is
        // unaffected.
        moreInfoText.setOnClickListener(v -> {
            startActivity(new Intent(this, PackageInfoActivity.class));
        });



    }

    /*
        Apply custom typefaces (fonts) to the views
     */
    private void applyTypefaces(){
        // The three fonts are loaded from the assets on every call; a file missing from the assets
        // makes createFromAsset throw.
        Typeface roboto = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        Typeface robotoMedium = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
        Typeface robotoBold = Typeface.createFromAsset(getAssets(), "fonts/roboto-bold.ttf");

        titleTv.setTypeface(robotoMedium);
        moreInfoText.setTypeface(robotoMedium);
        btnNo.setTypeface(robotoMedium);
        btnYes.setTypeface(robotoMedium);

        hourlyRateText.setTypeface(robotoMedium);
        sixHourRate.setTypeface(robotoMedium);
        twelveHourRate.setTypeface(robotoMedium);
        twentyHourRate.setTypeface(robotoMedium);

        sixHourPackageText.setTypeface(robotoBold);
        twelveHourPackageText.setTypeface(robotoBold);
        twentyHourPackageText.setTypeface(robotoBold);

        subTitleTv.setTypeface(roboto);
        allowTv.setTypeface(roboto);
        hourlyRateTv.setTypeface(roboto);
        youMakeSix.setTypeface(roboto);
        youMakeTwelve.setTypeface(roboto);
        youMakeTwenty.setTypeface(roboto);
    }

    private void showLoading(){
        rateLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideLoading(){
        rateLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }


    // multiplies the value by the given factor
    private double percentOfRate(double percentage, float rate){
        // Multiplies a discounted hourly rate by a number of hours to get a package total, e.g.
        // percentOfRate(38.0, 6) gives 228.0.
        return (percentage * rate);
    }

    private double discountedPrice(double percentageDiscount, float rate){
        // The subtraction uses doubles, so the division keeps its fraction: a 5 percent discount
        // on 40 gives (95 / 100) * 40 = 38.0.
        return ((100 - percentageDiscount) / 100) * rate;
    }

    /**
     * Needs at least three entries, read by index as the six-, twelve- and twenty-hour packages;
     * with fewer, get() throws IndexOutOfBoundsException. Each entry's percentage sets the
     * per-hour rate and its hour count sets the total.
     */
    private void bindPackagePrices(List<PackagePercentage> pricedPackages){

        hourlyRateText.setText(String.format(getString(R.string.ratePerHour_), this.currencyCode, originalHourlyRate));

        PackagePercentage sixHourPercentage = pricedPackages.get(0);
        double sixHourDiscount = discountedPrice(sixHourPercentage.getPercentage(), originalHourlyRate);
        double sixHourPrice = percentOfRate(sixHourDiscount, sixHourPercentage.getNumberOfHours());

        // The leading percentage label is fixed text; only the per-hour figure inserted by the
        // format string comes from the server percentage.
        String sixHourPackageText = "5% " + getString(R.string.discount_on_a) + " " + String.format(
                getString(R.string.six_hour_package_at),
                (int) sixHourDiscount
                , this.currencyCode);

        sixHourRate.setText(sixHourPackageText);
        // The total is truncated the same way: 42.75 * 6 = 256.5 is shown as 256.
        this.sixHourPackageText.setText(String.format(getString(R.string.price), this.currencyCode, (int) sixHourPrice));

        PackagePercentage twelveHourPercentage = pricedPackages.get(1);
        double twelveHourDiscount = discountedPrice(twelveHourPercentage.getPercentage(), originalHourlyRate);
        double twelveHourPrice = percentOfRate(twelveHourDiscount, twelveHourPercentage.getNumberOfHours());

        String twelveHourPackageText = "10% " + getString(R.string.discount_on_a) + " " + String.format(
                getString(R.string.twelve_hour_package_at),
                (int) twelveHourDiscount
                , this.currencyCode);
        twelveHourRate.setText(twelveHourPackageText);
        this.twelveHourPackageText.setText(String.format(getString(R.string.price), this.currencyCode, (int) twelveHourPrice));

        PackagePercentage twentyHourPercentage = pricedPackages.get(2);
        // Same steps as the six-hour package, e.g. 15 percent on 40 gives 34.0 per hour, and
        // twenty hours of that gives 680.
        double twentyHourDiscount = discountedPrice(twentyHourPercentage.getPercentage(), originalHourlyRate);
        double twentyHourPrice = percentOfRate(twentyHourDiscount, twentyHourPercentage.getNumberOfHours());

        String twentyHourPackageText = "15% " + getString(R.string.discount_on_a) + " " + String.format(getString(R.string.twenty_hour_package_at), (int) twentyHourDiscount, this.currencyCode);

        twentyHourRate.setText(twentyHourPackageText);
        this.twentyHourPackageText.setText(String.format(getString(R.string.price), this.currencyCode, (int) twentyHourPrice));

    }

    /**
     * Builds one offer per course, each with the same rates, currency, group flag and package
     * choice; an empty course list gives an empty list.
     */
    private List<CourseOffer> buildCourseOffers(){
        List<CourseOffer> offers = new ArrayList<>();
        for (Course course : courses){
            offers.add(new CourseOffer(course, this.hourlyRate, this.originalHourlyRate, this.currencyCode, this.groupSession, this.packageOffered));
        }

        return offers;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow arrives as android.R.id.home and follows the same sliding close
        // as the Back key.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
