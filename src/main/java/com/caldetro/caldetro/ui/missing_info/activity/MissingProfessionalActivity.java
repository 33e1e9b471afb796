/*
 * Shows the interests from the sign-up API as tappable chips in rows of three and two, lets the
 * user pick up to four, and on finish saves the professional preference and then the interests.
 * onCreate binds the views, disables the finish button and starts loadInterests. A successful
 * response goes through showInterests, which clears flags, computes row sizes, slices the list and
 * builds the chip views. Each chip click flips that Interest's selected flag, keeps
 * selectedInterests and allInterests in step, and re-evaluates the finish button. saveInfo chains
 * a profile save and then saveInterests, which either returns a joined name string to the caller
 * or moves on to MissingInfoUpdatedActivity.
 */
package com.caldetro.caldetro.ui.missing_info.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Interest;
import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.api.model.PersonInfoModel;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.api.service.ProfileService;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.util.ProgressBarHelper;
import com.caldetro.caldetro.theme.LanguageHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MissingProfessionalActivity extends AppCompatActivity {

    @BindView(R.id.updateTv)
    TextView updateTv;
    @BindView(R.id.descriptionTv)
    TextView descriptionTv;
    @BindView(R.id.finishTv)
    TextView finishTv;
    @BindView(R.id.interestsLayout)
    LinearLayout interestsLayout;
    @BindView(R.id.finishLayout)
    View finishLayout;
    @BindView(R.id.stub)
    ViewStub stub;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Created in onCreate if still null; both loadInterests and saveInterests go through it.
     */
    private ApiService apiService;

    /**
     * Full list from the server, replaced on each successful load and sent whole to saveInterests;
     * each element's selected flag marks the user's choice.
     */
    ArrayList<Interest> allInterests = new ArrayList<>();
    /**
     * Holds the tapped interests, at most four; whether it is empty drives updateFinishButton. Its
     * elements are the same objects as in allInterests, because the chip rows are sliced from that
     * list.
     */
    ArrayList<Interest> selectedInterests = new ArrayList<>();

    /**
     * Asynchronous fetch: the spinner stays up and finishTv stays hidden until onResponse or
     * onFailure calls hideProgress.
     */
    private void loadInterests() {

        showProgress();
        apiService.signUpApi()
                .getInterests()
                .enqueue(new Callback<List<Interest>>() {
                    @Override
                    public void onResponse(Call<List<Interest>> call, Response<List<Interest>> response) {
                        hideProgress();

                        if (response.isSuccessful()) {
                            // A fresh list replaces the old one rather than being appended to, so
                            // entries never appear twice.
                            allInterests = new ArrayList<>();
                            allInterests.addAll(response.body());

                            showInterests(allInterests);
                        } else {
                            try {
                                if (response.errorBody() != null) {
                                    // Error bodies are read as JSON with a "message" key. A body
                                    // that is not JSON, or has no such key, shows the general
                                    // error toast.
                                    JSONObject json_response = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));

                                    Toast.makeText(MissingProfessionalActivity.this, json_response.getString("message"), Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(MissingProfessionalActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(MissingProfessionalActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<List<Interest>> call, Throwable throwable) {
                        hideProgress();
                        // Only transport failures with no HTTP response reach here, and they get
                        // the connectivity message instead of a server message.
                        Toast.makeText(getApplicationContext(), getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Fonts are loaded from assets on each call; the file names must match the files under
     * assets/fonts exactly, including case.
     */
    private void applyTypefaces() {
        Typeface boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/roboto-bold.ttf");
        Typeface mediumTypeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");

        updateTv.setTypeface(boldTypeface);

        finishTv.setTypeface(mediumTypeface);

        descriptionTv.setTypeface(boldTypeface);
    }

    /**
     * Built from the ViewStub on the first showProgress or hideProgress call, whichever comes
     * first.
     */
    private ProgressBarHelper progressBarHelper;

    /**
     * Hides finishTv while the spinner is shown; hideProgress reverses both.
     */
    private void showProgress() {
        if (progressBarHelper == null) {
            progressBarHelper = new ProgressBarHelper(stub, ProgressBarHelper.ProgressColor.PURPLE);
        }
        progressBarHelper.show();

        finishTv.setVisibility(View.INVISIBLE);
    }

    private void hideProgress() {
        if (progressBarHelper == null) {
            progressBarHelper = new ProgressBarHelper(stub, ProgressBarHelper.ProgressColor.PURPLE);
        }
        progressBarHelper.hide();

        finishTv.setVisibility(View.VISIBLE);
    }

    /**
     * The order matters: flags are reset first so every chip starts unselected, then row sizes are
     * computed and used to slice the same list, and only then are views added.
     */
    private void showInterests(ArrayList<Interest> interests) {
        clearSelections(interests);
        ArrayList<Integer> splitVariant = computeRowSizes(interests);
        ArrayList<Interest[]> rows = splitIntoRows(interests, splitVariant);
        renderRows(rows);
    }

    private void clearSelections(ArrayList<Interest> interests) {
        for (int i = 0; i < interests.size(); i++)
            interests.get(i).setSelected(false);
    }

    /**
     * Joins the names of selected items in list order, so "Art" and "Music" selected gives "Art,
     * Music". An empty list or no selection gives "". divide counts the names written, so the
     * divider only goes before the second name onward.
     */
    private String joinSelectedNames(List<Interest> interests) {
        String divider = ", ";
        String result = "";
        if (interests.size() > 0) {
            int divide = 0;
            for (int i = 0; i < interests.size(); i++)
                if (interests.get(i).isSelected()) {
                    if (divide != 0)
                        result = result + divider;
                    result = result + interests.get(i).getName();
                    divide++;
                }
        }
        return result;
    }

    /**
     * Sends the whole list, selected and unselected, to the server; saveInfo calls it with
     * allInterests only after the profile save succeeds.
     */
    private void saveInterests(List<Interest> interests) {

        apiService.signUpApi()
                .saveInterests(interests)
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if (response.isSuccessful()) {
                            AnalyticsTracker.getInstance(getApplicationContext()).trackSaveEditProfileScreen();

                            hideProgress();
                            // When opened from profile settings, the joined names go back as the
                            // result extra "INTERESTS" and the screen closes, instead of
                            // continuing the missing-info flow.
                            if (getIntent().hasExtra("FROM_PROFILE_SETTINGS")) {

                                Intent result = new Intent();
                                result.putExtra("INTERESTS", joinSelectedNames(interests));
                                setResult(Activity.RESULT_OK, result);
                                finish();
                            } else {
                                Intent goToDashboard = new Intent(MissingProfessionalActivity.this, MissingInfoUpdatedActivity.class);

                                // FROM_SCREEN is passed on unchanged to the next screen.
                                if (getIntent() != null && getIntent().getStringExtra("FROM_SCREEN") != null) {
                                    goToDashboard.putExtra("FROM_SCREEN", getIntent().getStringExtra("FROM_SCREEN"));
                                }

                                startActivity(goToDashboard);
                            }
                        } else {
                            try {
                                if (response.errorBody() != null) {
                                    JSONObject json_response = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));

                                    Toast.makeText(MissingProfessionalActivity.this, json_response.getString("message"), Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(MissingProfessionalActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // hideProgress sits after the try/catch, so the spinner is removed
                            // whether or not the error body parses.
                            hideProgress();
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable throwable) {
                        hideProgress();
                    }
                });
    }

    /**
     * Enabled only when at least one interest is selected; the drawable swap gives the visible
     * enabled or disabled look.
     */
    private void updateFinishButton() {
        if (selectedInterests != null && selectedInterests.size() > 0) {
            finishLayout.setEnabled(true);
            finishLayout.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.background_rounded_white_30));
        } else {
            finishLayout.setEnabled(false);
            finishLayout.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.background_rounded_disabled_30));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language is set before setContentView so the inflated layout picks up the override
        // locale's strings.
        LanguageHelper.setLanguage(this, MainActivity.languageOverride);

        setContentView(R.layout.activity_missing_professional);

        // Binding has to come before any use of the toolbar or other view fields, which are null
        // until then.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // requireNonNull throws if the toolbar has no navigation icon after
        // setDisplayHomeAsUpEnabled.
        Objects.requireNonNull(toolbar.getNavigationIcon()).setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorRebook));
        }

        if (apiService == null) apiService = new ApiService(this);
        // Runs before any data arrives, so the button starts disabled while selectedInterests is
        // empty.
        updateFinishButton();
        loadInterests();

        applyTypefaces();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow acts as back.
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @OnClick(R.id.finishLayout)
    public void saveInfo() {
        showProgress();

        // With nothing selected, only a toast is shown and no network call is made.
        if (selectedInterests != null && selectedInterests.size() > 0) {
            showProgress();

            PersonInfoModel personInfoModel = new PersonInfoModel();
            // The profile save carries only the professional educational preference; the interests
            // go in the second call.
            personInfoModel.setEducationalPreference(Person.Preference.PROFESSIONAL.getValue());

            ProfileService profileService = new ProfileService(this);
            profileService.saveProfileAndReload(personInfoModel, new ProfileService.UploadListener() {
                @Override
                public void onSuccess() {
                    // Interests are saved only after the profile save succeeds; the spinner stays
                    // up across both calls until saveInterests' callback hides it.
                    saveInterests(allInterests);
                }

                @Override
                public void onFailure() {
                    hideProgress();

                    Toast.makeText(MissingProfessionalActivity.this, getString(R.string.failed_to_update_profile), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            hideProgress();
            Toast.makeText(this, getString(R.string.pick_atleast_1_personalize_results), Toast.LENGTH_LONG).show();
        }
    }


    // rows alternate between three and two items; the last row takes whatever is left
    private ArrayList<Integer> computeRowSizes(ArrayList<Interest> interests) {
        // Each loop pass uses up a pair of rows, five items. For 7 items, the first pass adds 3
        // and 2, leaving 2; the second pass finds fewer than 3, so diff becomes 2 and a row of 2
        // is added, giving [3, 2, 2]. For 8 items the second pass has exactly 3 and adds 3; diff
        // is then 0, so nothing more is added, giving [3, 2, 3]. An empty list gives no rows, and
        // the sizes always add up to the list length.
        int row1Items = 3;
        int row2Items = 2;

        int size = interests.size();

        ArrayList<Integer> rowSizes = new ArrayList<>();
        int remainingInterests = size;

        while (remainingInterests > 0) {
            int diff = remainingInterests - row1Items;
            if (diff >= 0) {
                rowSizes.add(row1Items);
            } else {
                diff = remainingInterests;
            }

            // diff is the count left over after a row of three. Zero adds nothing more in this
            // pass; one becomes a short final row.
            if (diff - row2Items >= 0) {
                rowSizes.add(row2Items);
            } else if (diff != 0) {
                rowSizes.add(diff);
            }

            int iteration = row1Items + row2Items;
            remainingInterests = remainingInterests - iteration;

        }
        return rowSizes;
    }

    /**
     * Slices the array by consecutive sizes. For sizes [3, 2, 2] over 7 items the pivots are 0, 3
     * and 5, giving the ranges [0,3), [3,5) and [5,7). Sizes from computeRowSizes add up to the
     * length, so no slice runs past the end.
     */
    public ArrayList<Interest[]> splitIntoRows(ArrayList<Interest> interests, ArrayList<Integer> splitVariant) {
        Interest[] values = interests.toArray(new Interest[interests.size()]);
        ArrayList<Interest[]> newData = new ArrayList<>();
        int pivot = 0;
        for (int i = 0; i < splitVariant.size() && pivot <= values.length; pivot += splitVariant.get(i), i++) {
            newData.add(Arrays.copyOfRange(values, pivot, pivot + splitVariant.get(i)));
        }
        return newData;
    }

    /**
     * Builds one horizontal LinearLayout per row and one TextView chip per interest. row and col
     * are copied into effectively final locals so the click listener can capture them.
     */
    private void renderRows(ArrayList<Interest[]> rows) {

        for (int rowPos = 0; rowPos < rows.size(); rowPos++) {
            int row = rowPos;
            LinearLayout horizontalLayout = new LinearLayout(MissingProfessionalActivity.this);
            horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
            horizontalLayout.setGravity(Gravity.CENTER);

            for (int colPos = 0; colPos < rows.get(row).length; colPos++) {
                int col = colPos;
                TextView item = new TextView(MissingProfessionalActivity.this);
                item.setTextSize(18);
                item.setGravity(Gravity.CENTER);

                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Margins and padding are raw pixel values, not dp, so chip spacing changes with
                // screen density.
                linearLayoutParams.setMargins(10, 15, 10, 15);
                item.setLayoutParams(linearLayoutParams);
                item.setPadding(40, 14, 40, 14);

                item.setText(rows.get(row)[col].getName());
                item.setTextColor(getResources().getColor(R.color.white));
                item.setBackground(getResources().getDrawable(R.drawable.background_rounded_transparent));

                horizontalLayout.addView(item);

                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Interest interest = rows.get(row)[col];

                        // Selection is capped at four: tapping an unselected chip when four are
                        // already chosen changes nothing.
                        if (!interest.isSelected()) {
                            if (selectedInterests.size() < 4) {
                                interest.setSelected(true);
                                ((TextView) v).setTextColor(getResources().getColor(R.color.colorRebook));
                                v.setBackground(getResources().getDrawable(R.drawable.background_rounded_white_30));
                                selectedInterests.add(interest);
                            }
                        } else {
                            interest.setSelected(false);
                            ((TextView) v).setTextColor(getResources().getColor(R.color.white));
                            v.setBackground(getResources().getDrawable(R.drawable.background_rounded_transparent));
                            selectedInterests.remove(interest);
                        }


                        // update all interests list
                        for (Interest i2 : allInterests) {
                            if (i2.getId() == interest.getId()) {
                                i2.setSelected(interest.isSelected());
                            }
                        }

                        updateFinishButton();
                    }
                });
            }
            interestsLayout.addView(horizontalLayout);
        }

    }

}
