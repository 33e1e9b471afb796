/*
 * Collects the school a profile lacks and saves it, along with curriculum and grade for users who
 * are not tutors. The "TYPE" intent extra chooses the flow: "TUTOR" shows the school field only
 * and reads a Tutor from the "TUTOR" extra, while other types show all three fields. Schools and
 * curricula are preloaded in onCreate and cached in fields. The pickers reuse those caches or
 * fetch with a blocking progress dialog, and grades are fetched every time for the chosen
 * curriculum. A shared text watcher mirrors the three fields into the name fields and gates the
 * finish layout; saveInfo sends those names through ProfileService and picks the next screen.
 * RxJava subscriptions live in one CompositeDisposable that is cleared in onDestroy.
 */
package com.caldetro.caldetro.ui.missing_info.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Curriculum;
import com.caldetro.caldetro.api.model.Grade;
import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.api.model.PersonInfoModel;
import com.caldetro.caldetro.api.model.RequestResponse;
import com.caldetro.caldetro.api.model.School;
import com.caldetro.caldetro.api.model.Tutor;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.api.service.ProfileService;
import com.caldetro.caldetro.theme.LanguageHelper;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.util.DialogHelper;
import com.caldetro.caldetro.ui.util.DialogSimpleListHelper;
import com.caldetro.caldetro.ui.util.KeyboardUtil;
import com.caldetro.caldetro.ui.util.ProgressBarHelper;


import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MissingSchoolActivity extends AppCompatActivity {

  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.updateTv)
  TextView updateTv;

  @BindView(R.id.finishTv)
  TextView finishTv;
  @BindView(R.id.descriptionTv)
  TextView descriptionTv;
  @BindView(R.id.curriculumEt)
  EditText curriculumEt;
  @BindView(R.id.gradeEt)
  EditText gradeEt;
  @BindView(R.id.schoolEt)
  EditText schoolEt;
  @BindView(R.id.finishLayout)
  View finishLayout;
  @BindView(R.id.gradeLayout)
  TextInputLayout gradeLayout;
  @BindView(R.id.stub)
  ViewStub stub;
  /**
   * Set only by the curriculum picker. Until it is set, the grade picker does nothing.
   */
  private Curriculum selectedCurriculum;
  /**
   * Null until the preload or a fetch succeeds. The click handlers treat null or empty as "fetch
   * now".
   */
  private List<School> schools;
  private List<Curriculum> curriculumList;

  /**
   * These mirror the text fields and are refreshed by the shared watcher. saveInfo reads these,
   * not the views.
   */
  private String schoolName;
  private String curriculumName;
  private String gradeName;
  /**
   * Set only when the "TUTOR" extra is present. The tutor paths in saveInfo dereference it.
   */
  private Tutor tutor;
  /**
   * Created on first use from the stub and shared by showProgress and hideProgress.
   */
  private ProgressBarHelper progressHelper;
  private final CompositeDisposable disposables = new CompositeDisposable();


  /**
   * Tutors need only a school, while the other flows need all three names. Example: school "A",
   * curriculum "B", grade "" gives a disabled finish for a student but an enabled one for a tutor.
   */
  private void refreshFinishState() {
    if (isTutorFlow()) {
      if (TextUtils.isEmpty(schoolName)) {
        disableFinishButton();
      } else {
        enableFinishButton();
      }
    } else {
      if (TextUtils.isEmpty(schoolName) || TextUtils.isEmpty(curriculumName) || TextUtils.isEmpty(gradeName)) {
        disableFinishButton();
      } else {
        enableFinishButton();
      }
    }
  }

  private void disableFinishButton() {
    // The enabled flag also gates the grade field's keyboard action, which checks isEnabled before
    // saving.
    finishLayout.setEnabled(false);
    finishLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.background_rounded_disabled_30));
  }

  private void enableFinishButton() {
    finishLayout.setEnabled(true);
    finishLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.background_rounded_white_30));
  }

  private void loadTutorFromIntent() {
    // If the extra is absent, tutor stays null and the curriculum and grade fields stay visible.
    if (getIntent().getParcelableExtra("TUTOR") != null) {
      tutor = getIntent().getParcelableExtra("TUTOR");
      descriptionTv.setText(getString(R.string.where_did_you_study));
      curriculumEt.setVisibility(View.GONE);
      gradeEt.setVisibility(View.GONE);
      // Without an MOF number the finish label reads "continue": saving goes on to the MOF step.
      if (tutor.getPerson().getMofNumber() == null || TextUtils.isEmpty(tutor.getPerson().getMofNumber())) {
        finishTv.setText(getString(R.string.continue_));
      }
    }
  }

  private void setupViews() {
    if (getIntent() != null) {
      // "TUTOR" hides the extra fields. "SCHOOL_STUDENT" asks where the user studies, and any
      // other type gets the wording about a child.
      if (getIntent().getStringExtra("TYPE").equals("TUTOR")) {
        loadTutorFromIntent();
      } else {
        if (getIntent().getStringExtra("TYPE").equals("SCHOOL_STUDENT")) {
          descriptionTv.setText(getString(R.string.where_do_you_study));
        } else {
          descriptionTv.setText(getString(R.string.where_does_your_child_study));
        }
      }
    }

    // Both fonts are loaded from the app's assets folder on every call.
    Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/roboto-bold.ttf");
    Typeface typefaceMedium = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
    updateTv.setTypeface(typeface);
    finishTv.setTypeface(typefaceMedium);
    descriptionTv.setTypeface(typeface);
  }


  private void preloadCurricula() {
    // Errors are ignored, so curriculumList stays null and the first picker click fetches again
    // with a progress dialog.
    disposables.add(new ApiService(this).schoolApi().getSchoolsCurriculaObservable()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(apiResponse -> {
          curriculumList = apiResponse;
        }, throwable -> {

        }));
  }

  private void fetchCurriculaAndShow() {
    // The dialog cannot be cancelled, so the screen stays blocked until the request succeeds or
    // fails. Both paths dismiss it.
    ProgressDialog progressDialog = new ProgressDialog(this);
    progressDialog.setTitle(getString(R.string.loading));
    progressDialog.setMessage(getString(R.string.please_wait));
    progressDialog.setCancelable(false);
    DialogHelper.showDialog(this, progressDialog);
    disposables.add(new ApiService(this).schoolApi().getSchoolsCurriculaObservable()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(apiResponse -> {
          DialogHelper.dismissDialog(this, progressDialog);
          curriculumList = apiResponse;
          showCurriculumDialog(curriculumList);
        }, throwable -> {
          DialogHelper.dismissDialog(this, progressDialog);
          Toast.makeText(this, getString(R.string.failed_to_load_please_retry), Toast.LENGTH_SHORT).show();
        }));
  }

  private void fetchSchoolsAndShow() {
    ProgressDialog progressDialog = new ProgressDialog(this);
    progressDialog.setTitle(getString(R.string.loading));
    progressDialog.setMessage(getString(R.string.please_wait));
    progressDialog.setCancelable(false);
    DialogHelper.showDialog(this, progressDialog);
    disposables.add(new ApiService(this).schoolApi().getSchools()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(apiResponse -> {
          DialogHelper.dismissDialog(this, progressDialog);
          schools = apiResponse;
          showSchoolDialog(schools);
        }, throwable -> {
          DialogHelper.dismissDialog(this, progressDialog);
          Toast.makeText(this, getString(R.string.failed_to_load_please_retry), Toast.LENGTH_SHORT).show();
        }));
  }

  private void preloadSchools() {
    // As with curricula, a failure leaves schools null, so checkSchool falls back to
    // fetchSchoolsAndShow.
    disposables.add(new ApiService(this).schoolApi().getSchools()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(apiResponse -> {
          schools = apiResponse;
        }, throwable -> {

        }));
  }

  /**
   * Shown only when the school request answers "SUCCESS".
   */
  private void showRequestSentDialog() {
    final AlertDialog alertDialog = new AlertDialog.Builder(MissingSchoolActivity.this).create();
    alertDialog.setTitle(getString(R.string.school_requested));
    alertDialog.setMessage(getString(R.string.we_re_on_it_we_ll_get_in_touch_shortly));
    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.got_it),
        (dialogInterface, i) -> alertDialog.hide());
    alertDialog.show();
  }

  private void showProgress() {
    if (progressHelper == null) {
      // The progress indicator replaces the finish label, which is made invisible rather than gone
      // so the layout keeps its size.
      progressHelper = new ProgressBarHelper(stub, ProgressBarHelper.ProgressColor.PURPLE);
    }
    progressHelper.show();
    finishTv.setVisibility(View.INVISIBLE);
  }

  private void setupTextWatchers() {
    // One watcher serves all three fields, and every change re-reads all three. The setText calls
    // made by the pickers also pass through here.
    TextWatcher textWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        schoolName = schoolEt.getText().toString();
        curriculumName = curriculumEt.getText().toString();
        gradeName = gradeEt.getText().toString();
        refreshFinishState();
      }
    };

    schoolEt.addTextChangedListener(textWatcher);
    curriculumEt.addTextChangedListener(textWatcher);
    gradeEt.addTextChangedListener(textWatcher);
  }

  private void hideProgress() {
    // Creating the helper here too means hideProgress works even if showProgress never ran.
    if (progressHelper == null) {
      progressHelper = new ProgressBarHelper(stub, ProgressBarHelper.ProgressColor.PURPLE);
    }
    progressHelper.hide();
    finishTv.setVisibility(View.VISIBLE);
  }

  private void navigateAfterStudentSave() {
    AnalyticsTracker.getInstance(this.getApplicationContext()).trackSaveEditProfileScreen();
    hideProgress();
    Toast.makeText(this, getString(R.string.profile_updated), Toast.LENGTH_SHORT).show();
    Intent mIntent = new Intent(this, MissingInfoUpdatedActivity.class);
    // Passes on the caller's "FROM_SCREEN" value, if there is one, to the confirmation screen.
    if (getIntent() != null && getIntent().getStringExtra("FROM_SCREEN") != null) {
      mIntent.putExtra("FROM_SCREEN", getIntent().getStringExtra("FROM_SCREEN"));
    }
    startActivity(mIntent);
  }

  private void navigateAfterTutorSave() {
    AnalyticsTracker.getInstance(this.getApplicationContext()).trackSaveEditProfileScreen();
    hideProgress();
    Toast.makeText(this, getString(R.string.profile_updated), Toast.LENGTH_SHORT).show();
    Intent mIntent = new Intent(this, MissingInfoUpdatedActivity.class);
    // Tutor saves mark the confirmation screen with "TUTOR" instead of passing on the caller's
    // value.
    if (getIntent() != null && getIntent().getParcelableExtra("TUTOR") != null) {
      mIntent.putExtra("FROM_SCREEN", "TUTOR");
    }
    startActivity(mIntent);
  }

  private void showCurriculumDialog(List<Curriculum> curricula) {
    // On a choice, the curriculum name is shown, the grade field is revealed and the grade is
    // cleared. Example: switching from one curriculum to another empties gradeName, so finish
    // stays disabled until a grade from the new curriculum is picked.
    new DialogSimpleListHelper(MissingSchoolActivity.this, "").openCurriculumDialog(getString(R.string.curriculum), curricula, curriculum -> {
      if (curriculum != null && !TextUtils.isEmpty(curriculum.getName())) {
        curriculumEt.setText(curriculum.getName());
        if (!TextUtils.isEmpty(curriculumEt.getText())) {
          gradeLayout.setVisibility(View.VISIBLE);
        }
        selectedCurriculum = curriculum;
        gradeEt.setText("");
      }
    });
  }

  private void showGradeDialog(List<Grade> grades) {
    List<String> gradeNames = Curriculum.Helper.gradeToStringList(grades);
    // Only non-empty grade names are written back to the field.
    new DialogSimpleListHelper(MissingSchoolActivity.this, "").openDialog(getString(R.string.grade), gradeNames, grade -> {
      if (grade != null && !TextUtils.isEmpty(grade)) {
        gradeEt.setText(grade);
      }
    });
  }

  private void showSchoolDialog(List<School> schools) {
    List<String> schoolNames = School.Helper.schoolsToStringList(schools);
    // The localized "other" label is added as the last choice. Picking it opens a request dialog
    // instead of filling the field.
    schoolNames.add(getResources().getString(R.string.other));
    new DialogSimpleListHelper(MissingSchoolActivity.this, "SCHOOL").openDialog(getString(R.string.school), schoolNames, school -> {
      if (!TextUtils.isEmpty(school)) {
        // The choice is matched by its text, so it is compared against the same resource string
        // that was added.
        if (school.equals(getResources().getString(R.string.other))) {
          final Dialog requestDialog = new Dialog(MissingSchoolActivity.this);
          requestDialog.setContentView(R.layout.dialog_request_input);
          // The transparent window background lets the dialog layout's own shape show through.
          requestDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

          RelativeLayout continueLayout = requestDialog.findViewById(R.id.continueLayout);
          TextView requestTv = requestDialog.findViewById(R.id.requestTv);
          TextView cancelTv = requestDialog.findViewById(R.id.cancelTv);
          EditText inputEt = requestDialog.findViewById(R.id.inputEt);

          requestTv.setText(R.string.request_school);
          inputEt.setHint(R.string.school_name);
          inputEt.setInputType(InputType.TYPE_CLASS_TEXT);

          continueLayout.setOnClickListener(new SchoolRequestClickListener(this, inputEt, school, requestDialog));
          cancelTv.setOnClickListener(new DialogDismissClickListener(this, requestDialog));
          requestDialog.show();
          // Posting waits until the shown dialog has attached the input field before the keyboard
          // is requested for it.
          inputEt.post(() -> {
            KeyboardUtil.showKeyboard(MissingSchoolActivity.this, inputEt);
          });
        } else {
          schoolEt.setText(school);
        }

      }
    });
  }

  /**
   * The field and the layout around it both open the picker. The cache is used when it holds at
   * least one curriculum.
   */
  @OnClick({R.id.curriculumEt, R.id.curriculumLayout})
  public void checkCurriculum() {
    if (curriculumList != null && curriculumList.size() != 0) {
      showCurriculumDialog(curriculumList);
    } else {
      fetchCurriculaAndShow();
    }
  }

  @OnClick({R.id.gradeEt, R.id.gradeLayout})
  public void checkGrades() {
    // Grades depend on the curriculum, so there is nothing to load before one is chosen.
    if (selectedCurriculum != null) {
      loadGrades(selectedCurriculum);
    }
  }

  @OnClick({R.id.schoolEt, R.id.schoolLayout})
  public void checkSchool() {
    if (schools != null && schools.size() != 0) {
      showSchoolDialog(schools);
    } else {
      fetchSchoolsAndShow();
    }
  }

  @Override
  public void onBackPressed() {
    // Tutors cannot leave this screen with the back button
    if (isTutorFlow()) {

    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The language is applied before setContentView, so the inflated layout uses strings for that
    // locale.
    LanguageHelper.setLanguage(this, MainActivity.languageOverride);
    setContentView(R.layout.activity_missing_school);
    // Binding must come before any use of the annotated view fields below.
    ButterKnife.bind(this);
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setTitle("");
      // Tutors get no Up arrow, which matches the blocked back button.
      if (isTutorFlow()) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
      } else {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // This throws if the toolbar has no navigation icon.
        Objects.requireNonNull(toolbar.getNavigationIcon()).setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
      }
    }
    // setStatusBarColor exists only from API 21.
    if (Build.VERSION.SDK_INT >= 21) {
      Window window = this.getWindow();
      window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorRebook));
    }
    // Watchers and preloads start before the initial refresh. With all fields empty, that refresh
    // disables the finish layout.
    setupTextWatchers();
    preloadSchools();
    preloadCurricula();
    refreshFinishState();

    // For non-tutors the keyboard action on the school field moves on to the curriculum picker.
    // Returning false leaves the default action handling in place.
    schoolEt.setOnEditorActionListener((v, actionId, event) -> {
      if (!isTutorFlow()) {
        checkCurriculum();
      }
      KeyboardUtil.hideKeyboard(MissingSchoolActivity.this);
      return false;
    });

    // The keyboard action on the grade field calls saveInfo only when the finish layout is
    // enabled.
    gradeEt.setOnEditorActionListener((v, actionId, event) -> {
      if (finishLayout.isEnabled()) {
        saveInfo();
      }
      KeyboardUtil.hideKeyboard(MissingSchoolActivity.this);
      return false;
    });
    // Runs last, after binding, and reads the "TYPE" extra to set texts and hide fields.
    setupViews();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // Up calls the superclass back handling directly, skipping this class's override. The arrow
      // is shown only outside the tutor flow.
      case android.R.id.home:
        // Respond to the action bar's Up/Home button
        super.onBackPressed();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onDestroy() {
    // Clearing disposes pending Rx requests, so their callbacks no longer run on a destroyed
    // activity.
    disposables.clear();
    super.onDestroy();
  }

  @OnClick(R.id.finishLayout)
  public void saveInfo() {
    // Reachable from a finish tap and from the grade field's keyboard action, which both require
    // the finish layout to be enabled.
    showProgress();
    PersonInfoModel personInfoModel = new PersonInfoModel();
    if (isTutorFlow()) {

      // The local tutor copy is updated too, so the MOF step receives the new school.
      personInfoModel.setAttendedSchool(schoolName);
      tutor.getPerson().setAttendedSchool(schoolName);

    } else {
      Person.Preference preference = Person.Preference.SCHOOL;
      // For the other flows, the school name goes into the attended-university field, with the
      // SCHOOL educational preference.
      personInfoModel.setAttendedUniversity(schoolName);
      personInfoModel.setCurriculum(curriculumName);
      personInfoModel.setGrade(gradeName);
      personInfoModel.setEducationalPreference(preference.getValue());
    }
    new ProfileService(this).saveProfileAndReload(personInfoModel, new ProfileService.UploadListener() {
      @Override
      public void onSuccess() {
        if (isTutorFlow()) {
          // A tutor without an MOF number continues to the MOF step.
          if (tutor.getPerson().getMofNumber() == null || TextUtils.isEmpty(tutor.getPerson().getMofNumber())) {
            // This branch hides the progress itself. The two navigate methods also hide it before
            // starting their screen.
            hideProgress();
            Intent mofIntent = new Intent(MissingSchoolActivity.this, MissingMOFActivity.class);
            mofIntent.putExtra("TUTOR", tutor);
            startActivity(mofIntent);
          } else {
            navigateAfterTutorSave();
          }

        } else {
          navigateAfterStudentSave();
        }
      }

      @Override
      public void onFailure() {
        hideProgress();
        Toast.makeText(MissingSchoolActivity.this, getString(R.string.failed_to_update_profile), Toast.LENGTH_SHORT).show();
      }
    });
  }

  public boolean isTutorFlow() {
    // The "TYPE" extra is read again on every call, not cached.
    return getIntent() != null && getIntent().getStringExtra("TYPE").equals("TUTOR");
  }

  /**
   * Sends the typed name as a new School through a Retrofit call, with a blocking progress dialog
   * while it runs.
   */
  final void requestNewSchool(String schoolName) {
    ProgressDialog progressDialog = new ProgressDialog(this);
    progressDialog.setTitle(getString(R.string.loading));
    progressDialog.setMessage(getString(R.string.please_wait));
    progressDialog.setCancelable(false);
    DialogHelper.showDialog(this, progressDialog);
    School school = new School(schoolName);
    Call<RequestResponse> call = new ApiService(this).schoolApi().requestSchool(school);
    call.enqueue(new Callback<RequestResponse>() {
      @Override
      public void onResponse(Call<RequestResponse> call, Response<RequestResponse> response) {
        DialogHelper.dismissDialog(MissingSchoolActivity.this, progressDialog);
        // A successful reply is sorted by its message: "SUCCESS" opens the confirmation dialog,
        // and the two "ALREADY_" values show toasts. Any other message shows nothing. A
        // non-successful response or a network failure shows the same failure toast.
        if (response.isSuccessful()) {
          RequestResponse requestResponse = response.body();
          if (requestResponse.message.equals("SUCCESS")) {
            showRequestSentDialog();
          } else if (requestResponse.message.equals("ALREADY_REQUESTED")) {
            Toast.makeText(getApplicationContext(), R.string.school_already_requested, Toast.LENGTH_SHORT).show();
          } else if (requestResponse.message.equals("ALREADY_EXIST")) {
            Toast.makeText(getApplicationContext(), R.string.school_already_exist, Toast.LENGTH_SHORT).show();
          }
        } else {
          Toast.makeText(getApplicationContext(), R.string.failed_request_school, Toast.LENGTH_SHORT).show();
        }

      }

      @Override
      public void onFailure(Call<RequestResponse> call, Throwable t) {
        DialogHelper.dismissDialog(MissingSchoolActivity.this, progressDialog);
        Toast.makeText(getApplicationContext(), R.string.failed_request_school, Toast.LENGTH_SHORT).show();
      }
    });
  }

  /**
   * Grades are fetched anew on each picker click for the curriculum's id and are not cached.
   */
  private void loadGrades(Curriculum curriculum) {
    ProgressDialog progressDialog = new ProgressDialog(this);
    progressDialog.setTitle(getString(R.string.loading));
    progressDialog.setMessage(getString(R.string.please_wait));
    progressDialog.setCancelable(false);
    DialogHelper.showDialog(this, progressDialog);
    disposables.add(new ApiService(this).schoolApi()
        .getCurriculumGrades(curriculum.getId())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(apiResponse -> {
          DialogHelper.dismissDialog(this, progressDialog);
          showGradeDialog(apiResponse);
        }, throwable -> {
          DialogHelper.dismissDialog(this, progressDialog);
          Toast.makeText(this, getString(R.string.failed_to_load_please_retry), Toast.LENGTH_SHORT).show();
        }));
  }

}
