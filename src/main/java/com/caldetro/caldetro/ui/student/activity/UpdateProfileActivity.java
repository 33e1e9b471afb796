/*
 * Lets a student set an educational preference, either a university or a school curriculum, and a
 * location. On create, it shows the stored location and loads the university and curriculum lists
 * in parallel. The content appears only when both lists arrive; otherwise an indefinite snackbar
 * offers a reload. Choosing from either list records the name and the matching preference value
 * and checks only that box. Done sends the preference through ProfileService. A location picked in
 * LocationPickerActivity is uploaded at once and also lets Done close without a preference. The
 * pending load is disposed in onDestroy.
 */
package com.caldetro.caldetro.ui.student.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.AccountPreference;
import com.caldetro.caldetro.api.model.Curriculum;
import com.caldetro.caldetro.api.model.Location;
import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.api.model.PersonInfoModel;
import com.caldetro.caldetro.api.model.University;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.api.service.ProfileService;
import com.caldetro.caldetro.api.service.StudentRepository;
import com.caldetro.caldetro.api.service.callback.ApiCallback;
import com.caldetro.caldetro.ui.helper.LocationPickerActivity;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.DialogHelper;
import com.caldetro.caldetro.ui.util.DialogListHelper;
import com.caldetro.caldetro.ui.util.KeyboardUtil;
import com.caldetro.caldetro.ui.util.ProgressBarHelper;
import com.caldetro.caldetro.ui.view.CheckBox;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class UpdateProfileActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rootLayout)
    View rootLayout;
    @BindView(R.id.stub)
    ViewStub stub;
    @BindView(R.id.universityTv)
    TextView universityTv;
    @BindView(R.id.curriculumTv)
    TextView curriculumTv;
    @BindView(R.id.uniCb)
    CheckBox uniCb;
    @BindView(R.id.curCb)
    CheckBox curCb;
    @BindView(R.id.contentLayout)
    View contentLayout;
    @BindView(R.id.locationTv)
    TextView locationTv;

    /**
     * Created on the first load from the view stub and reused by every reload.
     */
    private ProgressBarHelper progressBar;
    /**
     * Filled by the request's doOnNext and null until that runs; openUniLayout iterates it.
     */
    private List<University> universities;
    /**
     * Filled by the request's doOnNext and null until that runs; openCurLayout iterates it.
     */
    private List<Curriculum> curriculums;
    private Snackbar errorSnackbar;
    private String selectedUniversity;
    /**
     * educationalPreference holds the Person.Preference value of the last list choice and stays
     * empty until a choice is made; it decides which selected name done sends.
     */
    private String selectedCurriculum, educationalPreference;
    /**
     * Set once a location comes back from the picker; it lets done close even when no preference
     * was chosen.
     */
    private boolean locationPicked;
    /**
     * Held so onDestroy can stop the zipped load if it is still running.
     */
    private Disposable loadDisposable;

    @Override
    protected void attachBaseContext(final Context newBase) {
        // The base context is wrapped with ViewPump so view inflation in this activity goes
        // through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    private void showLoadError() {
        errorSnackbar = Snackbar.make(rootLayout, getString(R.string.failed_to_load),
                Snackbar.LENGTH_INDEFINITE);
        // The reload action reruns the whole load, which first dismisses this snackbar.
        errorSnackbar.setAction(getString(R.string.reload).toUpperCase(), view -> loadUniversitiesAndCurricula());
        errorSnackbar.show();
    }

    private void loadUniversitiesAndCurricula() {
        progressBar = progressBar == null ? new ProgressBarHelper(stub) : progressBar;
        // A snackbar left from an earlier failure is dismissed before retrying.
        if (errorSnackbar != null && errorSnackbar.isShown()) {
            errorSnackbar.dismiss();
        }
        progressBar.show();

        // Each list is stored in its field as it arrives; the empty error handlers let errors pass
        // on to the zip subscriber.
        Observable<List<University>> universityObs = new ApiService(this).universityApi().getUniversitiesObx()
                .doOnNext(universities -> this.universities = universities)
                .doOnError(error -> {});

        Observable<List<Curriculum>> curriculumObs = new ApiService(this).schoolApi().getSchoolsCurriculaObservable()
                .doOnNext(curriculums -> this.curriculums = curriculums)
                .doOnError(error -> {});

        // The content is shown only once both lists have loaded
        loadDisposable = Observable.zip(universityObs, curriculumObs, (universitiesResp, curriculaResp) -> new Object())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        resp -> {
                            contentLayout.setVisibility(View.VISIBLE);
                            progressBar.hide();
                        },
                        error -> {
                            // An error from either request ends the zip, so a single failure hides
                            // the content and offers a reload of both.
                            showLoadError();
                            progressBar.hide();
                        }
                );
    }

    @OnClick(R.id.doneTv)
    public void done() {
        // Three cases: no preference but a location picked closes the screen; no preference and no
        // location shows a hint; any preference saves the profile.
        if (TextUtils.isEmpty(educationalPreference) && locationPicked) {
            onBackPressed();
        } else if (TextUtils.isEmpty(educationalPreference)) {
            Toast.makeText(this, R.string.please_choose_uni_cur, Toast.LENGTH_SHORT).show();
        } else {
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(getString(R.string.loading));
            progressDialog.setMessage(getString(R.string.please_wait));
            DialogHelper.showDialog(this, progressDialog);
            PersonInfoModel model = new PersonInfoModel();
            // The stored value is mapped back to its enum; only SCHOOL and UNIVERSITY fill the
            // model, and any other value sends it empty.
            Person.Preference preference = Person.Preference.getCodeWithValue(educationalPreference);
            switch (preference) {
                case SCHOOL:
                    model.setCurriculum(selectedCurriculum);
                    model.setEducationalPreference(educationalPreference);
                    break;
                case UNIVERSITY:
                    model.setAttendedUniversity(selectedUniversity);
                    model.setEducationalPreference(educationalPreference);
                    break;
                default:
                    break;
            }
            ProfileService profileService = new ProfileService(this);
            // The progress dialog is dismissed in both callbacks; only success closes the screen.
            profileService.saveProfileAndReload(model, new ProfileService.UploadListener() {
                @Override
                public void onSuccess() {
                    DialogHelper.dismissDialog(UpdateProfileActivity.this, progressDialog);
                    Toast.makeText(UpdateProfileActivity.this, getString(R.string.profile_updated),
                            Toast.LENGTH_SHORT).show();
                    UpdateProfileActivity.this.onBackPressed();
                }

                @Override
                public void onFailure() {
                    DialogHelper.dismissDialog(UpdateProfileActivity.this, progressDialog);
                    Toast.makeText(UpdateProfileActivity.this, getString(R.string.failed_to_update_profile),
                            Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @OnClick({R.id.toggleUniLayout, R.id.uniLayout})
    public void openUniLayout() {
        List<String> universityNames = new ArrayList<>();
        // Names are listed in the order the server returned the universities, and the picker hands
        // back the chosen name.
        for (University v : universities) {
            universityNames.add(v.getUniversityName());
        }

        new DialogListHelper(this).openDialog(getString(R.string.university), universityNames, name -> {
            selectedUniversity = name;
            // Choosing a university resets the curriculum label, but selectedCurriculum keeps its
            // old value; educationalPreference alone decides which name is sent.
            educationalPreference = Person.Preference.UNIVERSITY.getValue();
            uniCb.setChecked(true);
            curCb.setChecked(false);
            universityTv.setText(name);
            curriculumTv.setText(getString(R.string.choose_school_curriculum));
        });
    }

    @OnClick({R.id.toggleCurLayout, R.id.curLayout})
    public void openCurLayout() {
        List<String> schools = new ArrayList<>();
        for (Curriculum c : curriculums) {
            schools.add(c.getName());
        }

        new DialogListHelper(this).openDialog(getString(R.string.curriculum), schools, name -> {
            selectedCurriculum = name;
            // Mirrors the university case: the curriculum becomes the active choice and the
            // university box and label are reset.
            educationalPreference = Person.Preference.SCHOOL.getValue();
            curCb.setChecked(true);
            uniCb.setChecked(false);
            curriculumTv.setText(name);
            universityTv.setText(getString(R.string.choose_university));
        });
    }

    @OnClick(R.id.locationLayout)
    public void openLocationPicker() {
        Intent intent = new Intent(this, LocationPickerActivity.class);
        // Request code 400 is matched in onActivityResult to recognise the picker's reply.
        startActivityForResult(intent, 400);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (requestCode == 400 && resultCode == RESULT_OK) {
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(getString(R.string.loading));
            progressDialog.setMessage(getString(R.string.please_wait));
            DialogHelper.showDialog(this, progressDialog);
            KeyboardUtil.hideKeyboard(this);
            // This is set as soon as a location comes back, before the upload below finishes.
            locationPicked = true;
            final Location location = data.getParcelableExtra("LOCATION");
            // Only the location fields are filled: the address text, the latitude and the
            // longitude.
            AccountPreference accountPreference = new AccountPreference();
            accountPreference.setLocation(location.getLocation());
            accountPreference.setLocationLatitude(location.getLat());
            accountPreference.setLocationLongitude(location.getLng());
            StudentRepository studentRepository = new StudentRepository(this);
            studentRepository.uploadAccountPreference(accountPreference, new ApiCallback<AccountPreference, String>() {
                @Override
                public void onSuccess(AccountPreference data) {
                    DialogHelper.dismissDialog(UpdateProfileActivity.this, progressDialog);
                    Toast.makeText(UpdateProfileActivity.this, getString(R.string.profile_updated),
                            Toast.LENGTH_SHORT).show();
                    // The label changes only after the server accepts the location.
                    locationTv.setText(location.getLocation());
                }

                @Override
                public void onError(String data) {
                    DialogHelper.dismissDialog(UpdateProfileActivity.this, progressDialog);
                    Toast.makeText(UpdateProfileActivity.this, getString(R.string.failed_to_update_profile),
                            Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profile);
        ButterKnife.bind(this);

        setTitle("");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back);
            // getDrawable can return null, so the tint is applied only when the icon exists.
            if (drawable != null)
                drawable.setColorFilter(ContextCompat.getColor(this, R.color.normal_font), PorterDuff.Mode.SRC_IN);
            getSupportActionBar().setHomeAsUpIndicator(drawable);
        }

        StudentRepository studentRepository = new StudentRepository(this);
        // The repository both returns a preference and reports one through the callback; either
        // source fills the location label.
        AccountPreference accountPreference = studentRepository
                .getAccountPreference(new ApiCallback<AccountPreference, String>() {
                    @Override
                    public void onSuccess(AccountPreference data) {
                        if (data != null) {
                            locationTv.setText(data.getLocation());
                        }
                    }

                    @Override
                    public void onError(final String data) {

                    }
                });

        // A value returned directly is shown right away, without waiting for the callback.
        if (accountPreference != null) {
            locationTv.setText(accountPreference.getLocation());
        }

        // Runs after the views are bound, because the load uses the stub, root and content views.
        loadUniversitiesAndCurricula();
    }

    @Override
    protected void onDestroy() {
        if (loadDisposable != null) {
            // Disposing stops the zipped load, so its handlers do not touch views after the
            // activity is gone.
            loadDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();

        // The home arrow takes the same sliding close as the back button.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen with a sliding animation.
        ActivityUtil.closeActivityWithSlidingAnimation(this);
    }
}
