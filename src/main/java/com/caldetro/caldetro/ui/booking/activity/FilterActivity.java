/*
 * Lets the user pick a course filter, either a university within a country or a school curriculum,
 * and returns it to the caller. onCreate reads the current category and value plus any preloaded
 * universities and curricula from the intent, opens the matching section and fetches both lists;
 * each successful fetch rebuilds the country list from the universities and may preselect a
 * country and flag. The pickers reuse the held lists or load them behind a progress dialog, and
 * the chosen category and value stay in fields that done() puts into the result intent. The
 * university picker needs a selected country first.
 */
package com.caldetro.caldetro.ui.booking.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Country;
import com.caldetro.caldetro.api.model.Curriculum;
import com.caldetro.caldetro.api.model.University;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.storage.StudentRepository;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.DialogHelper;
import com.caldetro.caldetro.ui.util.DialogListHelper;
import com.caldetro.caldetro.ui.util.LocationUtil;
import com.caldetro.caldetro.ui.view.CheckBox;
import com.caldetro.caldetro.ui.view.ViewAnimations;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FilterActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.uniCb)
    CheckBox uniCb;
    @BindView(R.id.curCb)
    CheckBox curCb;
    @BindView(R.id.descriptionTv)
    TextView descriptionTv;
    @BindView(R.id.countryTv)
    TextView countryTv;
    @BindView(R.id.universityTv)
    TextView universityTv;
    @BindView(R.id.curriculumTv)
    TextView curriculumTv;

    @BindView(R.id.curLayout)
    View curLayout;
    @BindView(R.id.uniLayout)
    View uniLayout;

    @BindView(R.id.flag)
    ImageView flagIv;

    /**
     * Built from the universities by populateCountries; starts empty, so the country picker lists
     * nothing until universities are held.
     */
    private List<Country> countries = new ArrayList<>();
    private List<Curriculum> curricula;
    private List<University> universities;
    /**
     * Set by the country picker or by populateCountries; the university picker refuses to open
     * while it is null.
     */
    private Country selectedCountry;

    /**
     * Current filter value and its category, "UNIVERSITY" or "SCHOOL"; both come from the intent,
     * are overwritten by the pickers and are returned by done().
     */
    private String filterValue;
    private String category;


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        ButterKnife.bind(this);
        setTitle("");
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Tints the back arrow with the normal font color; SRC_IN keeps the arrow's shape and
            // replaces its color.
            Drawable upArrow =
                    ContextCompat.getDrawable(this, R.drawable.ic_arrow_back);
            upArrow.setColorFilter((ContextCompat.getColor(this, R.color.normal_font)),
                    PorterDuff.Mode.SRC_IN);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }
        StudentRepository studentRepository = new StudentRepository(this);
        studentRepository.getStudentProfile();

        // Both FILTER and CATEGORY must be present to restore an earlier filter; if either is
        // missing the screen starts empty and only the fetch below runs.
        if (getIntent().hasExtra("FILTER") && getIntent().hasExtra("CATEGORY")) {
            filterValue = getIntent().getStringExtra("FILTER");
            category = getIntent().getStringExtra("CATEGORY");
            // Either list may be absent from the intent, leaving the field null until the fetch
            // below fills it.
            universities = getIntent().getParcelableArrayListExtra("UNIVERSITIES");
            curricula = getIntent().getParcelableArrayListExtra("CURRICULA");
            // Builds countries from any passed universities and preselects the country of the
            // stored university.
            populateCountries();
            applyStoredFilter();
            // filterValue can still be null when the key exists; the description is then hidden
            // but keeps its space, since INVISIBLE is used.
            if (filterValue != null) {
                descriptionTv.setVisibility(View.VISIBLE);
                descriptionTv.setText(getString(R.string.we_are_showing_you_the_courses_available_at_the_x, filterValue));
            } else
                descriptionTv.setVisibility(View.INVISIBLE);

        }

        // Runs whether or not the intent held a filter; each successful response replaces the
        // matching list.
        fetchCurriculaAndUniversities();
    }

    // Opens the section of the filter that was passed in and shows its value
    private void applyStoredFilter() {
        if (category != null) {
            // Any other category string leaves both sections as they are.
            switch (category) {
                case "UNIVERSITY":
                    toggleUni();
                    universityTv.setText(filterValue);
                    break;
                case "SCHOOL":
                    toggleCur();
                    curriculumTv.setText(filterValue);
                    break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow goes through onBackPressed so it uses the same sliding close.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.toggleCurLayout)
    public void toggleCur() {
        // Acts only when the curriculum section is closed, so tapping its header again does not
        // collapse it; the two sections behave like exclusive radio options.
        if (!curCb.isChecked()) {
            curCb.setChecked(true);
            uniCb.setChecked(false);
            ViewAnimations.expand(curLayout);
            ViewAnimations.collapse(uniLayout);
        }
    }

    @OnClick(R.id.toggleUniLayout)
    public void toggleUni() {
        // Mirror of toggleCur: opening the university section closes the curriculum one.
        if (!uniCb.isChecked()) {
            uniCb.setChecked(true);
            curCb.setChecked(false);
            ViewAnimations.expand(uniLayout);
            ViewAnimations.collapse(curLayout);
        }
    }

    @OnClick(R.id.doneTv)
    public void done() {
        // The checkbox states are not read; the category and value are those from the last picker
        // choice or from the intent, and may be null.
        Intent intent = new Intent();
        intent.putExtra("CATEGORY", category);
        intent.putExtra("FILTER", filterValue);
        setResult(RESULT_OK, intent);
        ActivityUtil.closeActivityWithSlidingAnimation(this);
    }


    @OnClick(R.id.uniLayout)
    public void openUniversityPicker() {

        // Universities are filtered by country name, so a country must be chosen before the list
        // can be built.
        if (selectedCountry == null) {
            Toast.makeText(this, getString(R.string.select_country_first), Toast.LENGTH_SHORT).show();
        } else {
            // With no held universities they are loaded now behind a progress dialog and kept in
            // the field before the picker opens.
            if (universities == null || universities.isEmpty()) {
                ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setTitle(getString(R.string.loading));
                progressDialog.setMessage(getString(R.string.please_wait));
                DialogHelper.showDialog(this, progressDialog);
                new ApiService(this).universityApi().getUniversities().enqueue(new Callback<List<University>>() {
                    @Override
                    public void onResponse(Call<List<University>> call, Response<List<University>> response) {
                        DialogHelper.dismissDialog(FilterActivity.this, progressDialog);
                        // A failed response or a null body keeps the earlier list and only shows
                        // the error toast.
                        if (!response.isSuccessful() || response.body() == null) {
                            Toast.makeText(FilterActivity.this, getString(R.string.failed_to_load_universities), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        DialogListHelper dialogListHelper = new DialogListHelper(FilterActivity.this);
                        universities = response.body();
                        List<String> strings = new ArrayList<>();
                        // Only universities whose country name equals the selected country's are
                        // offered; with A in France, B in Spain, C in France and France selected,
                        // the dialog lists A and C.
                        for (University university : universities) {
                            if (university.getCountryName() != null && university.getCountryName().equals(selectedCountry.getCountryName()))
                                strings.add(university.getUniversityName());
                        }
                        // Choosing an entry switches the category to UNIVERSITY and replaces the
                        // filter value with the name that arrives in the parameter curriculum.
                        dialogListHelper.openDialog(getString(R.string.university), strings, curriculum -> {
                            FilterActivity.this.category = "UNIVERSITY";
                            FilterActivity.this.filterValue = curriculum;
                            universityTv.setText(curriculum);
                        });
                    }

                    @Override
                    public void onFailure(Call<List<University>> call, Throwable t) {
                        DialogHelper.dismissDialog(FilterActivity.this, progressDialog);
                        Toast.makeText(FilterActivity.this, getString(R.string.failed_to_load_universities), Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                // Held-list path: the same country filtering as above, with extra null checks on
                // the selected country and its name.
                DialogListHelper dialogListHelper = new DialogListHelper(FilterActivity.this);
                List<String> strings = new ArrayList<>();
                for (University university : universities)
                    if (university.getCountryName() != null && selectedCountry != null && selectedCountry.getCountryName() != null)
                        if (university.getCountryName().equals(selectedCountry.getCountryName()))
                            strings.add(university.getUniversityName());
                dialogListHelper.openDialog(getString(R.string.university), strings, curriculum -> {
                    FilterActivity.this.category = "UNIVERSITY";
                    FilterActivity.this.filterValue = curriculum;
                    universityTv.setText(curriculum);
                });
            }
        }
    }

    @OnClick(R.id.countryLayout)
    public void openCountryPicker() {
        // Lists country names in the order populateCountries added them; the list is empty if no
        // universities are held.
        List<String> strings = new ArrayList<>();
        for (Country country : countries)
            strings.add(country.getCountryName());
        DialogListHelper dialogListHelper = new DialogListHelper(this);
        dialogListHelper.openDialog(getString(R.string.country), strings, country -> {
            FilterActivity.this.countryTv.setText(country);
            // The loop does not stop at a match, so if names repeat, the last matching country
            // becomes selectedCountry.
            for (Country countr : countries) {
                if (countr.getCountryName() != null && countr.getCountryName().equals(country)) {
                    FilterActivity.this.selectedCountry = countr;
                    if (countr.getCountryCode() != null) {
                        Drawable pic = getFlagDrawable(countr.getCountryCode());
                        if (pic != null) {
                            pic.clearColorFilter();
                            flagIv.setImageDrawable(pic);
                        }
                    }
                    // The image view's own tint is cleared and a redraw requested even when no
                    // flag drawable was found, which leaves any earlier flag shown.
                    flagIv.setColorFilter(null);
                    flagIv.invalidate();
                    flagIv.requestLayout();
                }
            }
        });
    }

    public Drawable getFlagDrawable(String code) {
        try {
            // Looks up a drawable named flag_ plus the code as given, so "fr" finds flag_fr but
            // "FR" finds nothing; getIdentifier then returns 0, and the resulting lookup failure
            // is caught and turned into null.
            return getResources().getDrawable(getResources().getIdentifier("flag_" + code, "drawable", getPackageName()));
        } catch (Exception e) {
            return null;
        }
    }

    @OnClick(R.id.curLayout)
    public void openCurriculumPicker() {
        // Same pattern as the university picker: load behind a progress dialog only when no
        // curricula are held.
        if (curricula == null || curricula.isEmpty()) {
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(getString(R.string.loading));
            progressDialog.setMessage(getString(R.string.please_wait));
            DialogHelper.showDialog(this, progressDialog);
            new ApiService(this).schoolApi().getSchoolsCurricula().enqueue(new Callback<List<Curriculum>>() {
                @Override
                public void onResponse(Call<List<Curriculum>> call, Response<List<Curriculum>> response) {
                    DialogHelper.dismissDialog(FilterActivity.this, progressDialog);
                    DialogListHelper dialogListHelper = new DialogListHelper(FilterActivity.this);
                    curricula = response.body();
                    // Curricula are shown in full, with no country filtering, and the fetched list
                    // replaces the held one.
                    dialogListHelper.openDialog(getString(R.string.curriculum), Curriculum.Helper.curriculaToStringList(curricula), curriculum -> {
                        // Picking a curriculum switches the category to SCHOOL and replaces the
                        // filter value.
                        FilterActivity.this.category = "SCHOOL";
                        FilterActivity.this.filterValue = curriculum;
                        FilterActivity.this.curriculumTv.setText(curriculum);
                    });
                }

                @Override
                public void onFailure(Call<List<Curriculum>> call, Throwable t) {
                    DialogHelper.dismissDialog(FilterActivity.this, progressDialog);
                    Toast.makeText(FilterActivity.this, getString(R.string.failed_to_load_curricula), Toast.LENGTH_SHORT).show();

                }
            });
        } else {
            DialogListHelper dialogListHelper = new DialogListHelper(FilterActivity.this);
            dialogListHelper.openDialog(getString(R.string.curriculum), Curriculum.Helper.curriculaToStringList(curricula), curriculum -> {
                FilterActivity.this.category = "SCHOOL";
                FilterActivity.this.filterValue = curriculum;
                FilterActivity.this.curriculumTv.setText(curriculum);
            });
        }
    }

    /**
     * Sends both requests at once; failures are ignored and keep the current lists. Because the
     * completion order is not fixed, populateCountries runs after each success and rebuilds from
     * whatever universities are held at that moment.
     */
    private void fetchCurriculaAndUniversities() {
        new ApiService(this).schoolApi().getSchoolsCurricula().enqueue(new Callback<List<Curriculum>>() {
            @Override
            public void onResponse(Call<List<Curriculum>> call, Response<List<Curriculum>> response) {
                if (response.isSuccessful()) {
                    curricula = response.body();
                    // Curricula do not feed the countries, but rebuilding here keeps the list in
                    // step with the universities held now.
                    populateCountries();
                }
            }

            @Override
            public void onFailure(Call<List<Curriculum>> call, Throwable t) {
            }
        });

        new ApiService(this).universityApi().getUniversities().enqueue(new Callback<List<University>>() {
            @Override
            public void onResponse(Call<List<University>> call, Response<List<University>> response) {
                if (response.isSuccessful()) {
                    universities = response.body();
                    populateCountries();
                }

            }

            @Override
            public void onFailure(Call<List<University>> call, Throwable t) {
            }
        });
    }

    /**
     * Requires selectedCountry to be non-null; both callers set it first. Clears tints so the flag
     * shows in its own colors, then redraws the image view.
     */
    private void updateFlag() {
        Drawable pic = getFlagDrawable(selectedCountry.getCountryCode());
        if (pic != null) {
            pic.clearColorFilter();
            flagIv.setImageDrawable(pic);
        }
        flagIv.setColorFilter(null);
        flagIv.invalidate();
        flagIv.requestLayout();
    }

    // Builds the country list from the universities and preselects the country of the
    // stored university, or else the device's country
    private void populateCountries() {
        // Rebuilt from scratch on each call; if universities is null the list stays empty.
        countries = new ArrayList<>();
        if (universities != null) {
            boolean savedUniFound = false;
            Country deviceCountry = null;
            // The device country code is compared case-insensitively with each university's ISO
            // code.
            String deviceCountryCode = LocationUtil.getCountryCode(this).toLowerCase();
            for (University university : universities) {
                Country country = new Country(university.getCountryName(), university.getIsoCountryCode());
                // contains relies on Country's equals to skip repeats, giving one entry per
                // distinct country in first-seen order.
                if (!countries.contains(country))
                    countries.add(country);
                if (country.getCountryCode() != null && country.getCountryCode().toLowerCase().equals(deviceCountryCode))
                    deviceCountry = country;
                // A university whose name equals the stored filter value sets the country label
                // and, when that country has a code, selects it and shows its flag; the label is
                // set even without a code.
                if (filterValue != null && university.getUniversityName().equals(filterValue)) {
                    savedUniFound = true;
                    countryTv.setText(country.getCountryName());
                    if (country.getCountryCode() != null) {
                        selectedCountry = country;
                        updateFlag();
                    }
                }
            }

            // The device country is a fallback only when no stored university matched and nothing
            // was selected before, so if the user picks a country and a later fetch then finishes,
            // that choice is kept.
            if (!savedUniFound && selectedCountry == null)
                if (deviceCountry != null) {
                    selectedCountry = deviceCountry;
                    updateFlag();
                }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes with the sliding animation without setting a result, so the caller gets no
        // filter unless done() ran.
        ActivityUtil.closeActivityWithSlidingAnimation(this);
    }
}
