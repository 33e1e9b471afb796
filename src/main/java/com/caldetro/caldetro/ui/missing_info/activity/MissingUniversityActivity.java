/*
 * Lets the user fill in a missing university and major on their profile and save them. onCreate
 * binds the views, wires text watchers and quietly prefetches both lists; tapping a field shows a
 * list picker, first fetching the list behind a blocking progress dialog if it is still null or
 * empty. Picking "other" either asks for a typed major or opens a dialog to request a new
 * university. A shared text watcher copies both fields into universityName and majorName, which
 * enable Finish and are what saveInfo uploads before it opens MissingInfoUpdatedActivity.
 */
package com.caldetro.caldetro.ui.missing_info.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.CompositeDisposable;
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

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Major;
import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.api.model.PersonInfoModel;
import com.caldetro.caldetro.api.model.RequestResponse;
import com.caldetro.caldetro.api.model.University;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.api.service.ProfileService;
import com.caldetro.caldetro.theme.LanguageHelper;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.util.DialogHelper;
import com.caldetro.caldetro.ui.util.DialogSimpleListHelper;
import com.caldetro.caldetro.ui.util.KeyboardUtil;
import com.caldetro.caldetro.ui.util.ProgressBarHelper;


import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MissingUniversityActivity extends AppCompatActivity {

  /**
   * Filled by ButterKnife.bind in onCreate; none of these may be used before that call.
   */
  @BindView(R.id.universityEt)
  EditText universityEt;
  @BindView(R.id.updateTv)
  TextView updateTv;
  @BindView(R.id.descriptionTv)
  TextView descriptionTv;
  @BindView(R.id.finishTv)
  TextView finishTv;
  @BindView(R.id.majorEt)
  EditText majorEt;
  @BindView(R.id.finishLayout)
  View finishLayout;
  @BindView(R.id.stub)
  ViewStub stub;
  @BindView(R.id.toolbar)
  Toolbar toolbar;

  /**
   * Copies of the two fields' text, refreshed by the text watcher; saveInfo sends these rather
   * than reading the fields.
   */
  private String universityName;
  private String majorName;
  /**
   * Null until a fetch or prefetch delivers; null or empty makes the next tap fetch again behind a
   * progress dialog.
   */
  private List<University> universities;
  private List<Major> majors;
  private ProgressBarHelper progressHelper;
  /**
   * Holds every Rx subscription made here so onDestroy can dispose them and no result reaches a
   * destroyed activity.
   */
  private final CompositeDisposable disposables = new CompositeDisposable();
  /**
   * True from the start of a save until the upload reports back, so repeated taps or editor
   * actions start only one upload.
   */
  private boolean saving;

  /**
   * Shown only when a university request returns SUCCESS; its single button hides the dialog.
   */
  private void showRequestSentDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    AlertDialog dialog = builder.create();
    dialog.setTitle(getString(R.string.university_requested));
    dialog.setMessage(getString(R.string.we_re_on_it_we_ll_get_in_touch_shortly));
    dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.got_it),
        (dialogInterface, which) -> dialog.hide());
    dialog.show();
  }

  /**
   * Runs the request on an IO thread and handles the result on the main thread; the non-cancelable
   * dialog blocks the screen until success or failure dismisses it. On failure the cached list is
   * left as it was, so another tap retries.
   */
  private void fetchUniversities() {
    final ProgressDialog progressDialog =
        new ProgressDialog(this);
    progressDialog.setTitle(getString(R.string.loading));
    progressDialog.setMessage(getString(R.string.please_wait));
    progressDialog.setCancelable(false);
    DialogHelper.showDialog(this, progressDialog);
    ApiService apiService = new ApiService(MissingUniversityActivity.this);
    disposables.add(apiService.universityApi().getUniversitiesObx()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(universities -> {
          DialogHelper.dismissDialog(MissingUniversityActivity.this, progressDialog);
          MissingUniversityActivity.this.universities = universities;
          showUniversityPicker(MissingUniversityActivity.this.universities);
        }, throwable -> {
          DialogHelper.dismissDialog(MissingUniversityActivity.this, progressDialog);
          Toast.makeText(MissingUniversityActivity.this, getString(R.string.failed_to_load_please_retry), Toast.LENGTH_SHORT).show();
        }));
  }

  /**
   * Same flow as fetchUniversities but for majors; the lambda parameter named universities holds
   * the major list.
   */
  private void fetchMajors() {
    final ProgressDialog progressDialog =
        new ProgressDialog(this);
    progressDialog.setTitle(getString(R.string.loading));
    progressDialog.setMessage(getString(R.string.please_wait));
    progressDialog.setCancelable(false);
    DialogHelper.showDialog(this, progressDialog);
    ApiService apiService = new ApiService(MissingUniversityActivity.this);
    disposables.add(apiService.universityApi().getUniversityMajors()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(universities -> {
          DialogHelper.dismissDialog(MissingUniversityActivity.this, progressDialog);
          MissingUniversityActivity.this.majors = universities;
          showMajorPicker(MissingUniversityActivity.this.majors);
        }, throwable -> {
          DialogHelper.dismissDialog(MissingUniversityActivity.this, progressDialog);
          Toast.makeText(MissingUniversityActivity.this, getString(R.string.failed_to_load_please_retry), Toast.LENGTH_SHORT).show();
        }));
  }

  /**
   * Applies the bold font to the heading and description and the medium font to the Finish label.
   */
  private void loadFonts() {
    Typeface robotoFont = Typeface
        .createFromAsset(this.getAssets(), "fonts/roboto-bold.ttf");
    Typeface nunitoFont = Typeface
        .createFromAsset(this.getAssets(), "fonts/Roboto-Medium.ttf");
    updateTv.setTypeface(robotoFont);
    finishTv.setTypeface(nunitoFont);
    descriptionTv.setTypeface(robotoFont);
  }

  /**
   * Fills the cache in the background with no progress dialog; errors are ignored, leaving the
   * list null so a later tap falls back to fetchUniversities.
   */
  private void prefetchUniversities() {
    ApiService apiService = new ApiService(MissingUniversityActivity.this);
    disposables.add(apiService.universityApi().getUniversitiesObx()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(universities -> {
          MissingUniversityActivity.this.universities = universities;
        }, throwable -> {
        }));
  }

  /**
   * Same for majors; a failure leaves majors null, so checkMajors fetches with a progress dialog.
   */
  private void prefetchMajors() {
    ApiService apiService = new ApiService(MissingUniversityActivity.this);
    disposables.add(apiService.universityApi().getUniversityMajors()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(universities -> {
          MissingUniversityActivity.this.majors = universities;
        }, throwable -> {
        }));
  }

  /**
   * The helper is built lazily from the stub on first use, and the Finish label is hidden while
   * the bar is visible.
   */
  private void showProgress() {
    if (progressHelper == null) {
      progressHelper = new ProgressBarHelper(stub, ProgressBarHelper.ProgressColor.PURPLE);
    }
    progressHelper.show();
    finishTv.setVisibility(View.INVISIBLE);
  }

  private void hideProgress() {
    // Also creates the helper if needed, so hiding works even when showProgress was never called.
    if (progressHelper == null) {
      progressHelper = new ProgressBarHelper(stub, ProgressBarHelper.ProgressColor.PURPLE);
    }
    progressHelper.hide();
    finishTv.setVisibility(View.VISIBLE);
  }

  /**
   * Mutates the list it is given, which is the cached majors field, by appending an "other" entry.
   */
  private void showMajorPicker(final List<Major> majors) {
    // Drop a previously appended "other" entry so it is not added twice
    if (!majors.isEmpty() && getString(R.string.other).equals(majors.get(majors.size() - 1).getName())) {
      majors.remove(majors.size() - 1);
    }
    // Because the entry stays in the cache, the check above keeps it single: [A, B] becomes [A, B,
    // Other], and on the next call [A, B, Other] drops to [A, B] before Other is added back.
    majors.add(new Major(123456L,
        getString(R.string.other), ""));
    // Only names reach the picker, so the chosen entry is matched to "other" by its text, not by
    // id.
    List<String> majorList = new ArrayList<>();
    for (Major major : majors) {
      majorList.add(major.getName());
    }
    DialogSimpleListHelper dialog = new DialogSimpleListHelper(this, "");
    dialog.openDialog(
        getString(R.string.major),
        majorList,
        name -> {
          // An empty selection leaves everything unchanged.
          if (!TextUtils.isEmpty(name)) {
            // Choosing "other" opens a text dialog for the major instead of filling the field
            // directly.
            if (name.equals(getString(R.string.other))) {
              final AlertDialog.Builder builder = new AlertDialog.Builder(this);
              builder.setTitle(getString(R.string.enter_major));
              final View view = getLayoutInflater().inflate(R.layout.dialog_input, null);
              final EditText input = view.findViewById(R.id.input);
              input.setHint(getString(R.string.major));
              input.setInputType(InputType.TYPE_CLASS_TEXT);
              builder.setView(view);
              builder.setPositiveButton(getString(R.string.ok).toUpperCase(), (dialogInterface, i) -> {
                KeyboardUtil.hideKeyboard(this, input);
                // setText runs the text watcher at once, so majorName already holds the typed text
                // when saveInfo reads it; this path saves straight away.
                majorEt.setText(input.getText().toString());
                saveInfo();
              });
              // Cancel only closes the dialog and leaves majorEt unchanged.
              builder.setNegativeButton(getString(R.string.cancel).toUpperCase(), (dialogInterface, which) -> {});
              final AlertDialog majorDialog = builder.create();
              DialogHelper.showDialog(this, majorDialog);
              // Posted so the keyboard is requested after the input view is attached to the shown
              // dialog.
              input.post(() -> KeyboardUtil.showKeyboard(MissingUniversityActivity.this,
                  input));
            } else {
              majorEt.setText(name);
            }
          }
        });
  }

  /**
   * Shows university names plus a trailing "other" entry; a normal pick fills the field and goes
   * straight on to the major picker.
   */
  private void showUniversityPicker(final List<University> universities) {
    List<String> universityList = University.Helper.universitiesToStringList(universities);
    universityList.add(getString(R.string.other));
    final DialogSimpleListHelper dialog = new DialogSimpleListHelper(this, "UNIVERSITY");
    dialog.openDialog(
        getString(R.string.university),
        universityList,
        name -> {
          if (!TextUtils.isEmpty(name)) {
            // "other" opens a request dialog: continue hands the typed name to
            // UniversityRequestClickListener, and cancel just dismisses.
            if (name.equals(getString(R.string.other))) {
              final Dialog requestDialog = new Dialog(this);
              requestDialog.setContentView(R.layout.dialog_request_input);
              // Transparent window background so that only the layout's own shape is drawn.
              requestDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
              final RelativeLayout continueLayout = requestDialog.findViewById(R.id.continueLayout);
              final TextView requestTv = requestDialog.findViewById(R.id.requestTv);
              final TextView cancelTv = requestDialog.findViewById(R.id.cancelTv);
              final EditText universityText = requestDialog.findViewById(R.id.inputEt);
              requestTv.setText(R.string.request_university);
              universityText.setHint(R.string.university_name);
              universityText.setInputType(InputType.TYPE_CLASS_TEXT);
              continueLayout.setOnClickListener(new UniversityRequestClickListener(this, universityText, name, requestDialog));
              cancelTv.setOnClickListener(new DialogDismissClickListener(this, requestDialog));
              requestDialog.show();
              // Posted for the same reason as in the major dialog, so the keyboard targets a field
              // that is already attached.
              universityText.post(() -> KeyboardUtil.showKeyboard(this,
                  universityText));
            } else {
              universityEt.setText(name);
              checkMajors();
            }
          }
        });
  }

  /**
   * One watcher serves both fields: after any edit to either one it rereads both texts, so neither
   * stored name goes stale.
   */
  private void setupTextWatchers() {
    TextWatcher textWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        universityName = universityEt.getText().toString();
        majorName = majorEt.getText().toString();
        updateFinishButton();
      }
    };

    universityEt.addTextChangedListener(textWatcher);
    majorEt.addTextChangedListener(textWatcher);
    // Any editor action on the major field saves when Finish is enabled. Returning false leaves
    // the default action handling in place as well.
    majorEt.setOnEditorActionListener((v, actionId, event) -> {
      KeyboardUtil.hideKeyboard(this);
      if (finishLayout.isEnabled()) {
        saveInfo();
      }
      return false;
    });
  }

  /**
   * TextUtils.isEmpty treats null and "" alike, so before any edit both names are null and Finish
   * starts disabled; it is enabled only when both are non-empty, with the background swapped to
   * match.
   */
  private void updateFinishButton() {
    if (TextUtils.isEmpty(universityName) || TextUtils.isEmpty(majorName)) {
      finishLayout.setEnabled(false);
      finishLayout.setBackground(
          ContextCompat.getDrawable(this, R.drawable.background_rounded_disabled_30));
    } else {
      finishLayout.setEnabled(true);
        finishLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.background_rounded_white_30));
    }
  }

  /**
   * Uses the cached list when it has entries; otherwise it fetches first, and the picker opens
   * once that fetch succeeds.
   */
  @OnClick({R.id.majorEt, R.id.majorLayout})
  public void checkMajors() {
    if (majors == null || majors.size() == 0) {
      fetchMajors();
    } else {
      showMajorPicker(majors);
    }
  }

  /**
   * Same rule for universities: the cached list if non-empty, otherwise a fetch that opens the
   * picker on success.
   */
  @OnClick({R.id.universityEt, R.id.universityLayout})
  public void checkUniversities() {
    if (universities == null || universities.size() == 0) {
      fetchUniversities();
    } else {
      showUniversityPicker(universities);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The language is applied before setContentView so the layout inflates with the chosen
    // locale's strings.
    LanguageHelper.setLanguage(this, MainActivity.languageOverride);
    setContentView(R.layout.activity_missing_university);
    ButterKnife.bind(this);

    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setTitle("");
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
    }
    // Tints the up arrow white; requireNonNull throws if the toolbar has no navigation icon.
    Objects.requireNonNull(toolbar.getNavigationIcon()).setColorFilter(getResources().getColor(R.color.white),
        PorterDuff.Mode.SRC_ATOP);

    // setStatusBarColor exists only from API 21, hence the version check.
    if (Build.VERSION.SDK_INT >= 21) {
      Window window = this.getWindow();
      window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorRebook));
    }

    // This setup needs the bound views; updateFinishButton sets the initial disabled state, since
    // the watcher fires only on later edits.
    setupTextWatchers();
    prefetchUniversities();
    prefetchMajors();
    updateFinishButton();
    loadFonts();
  }

  @Override
  protected void onDestroy() {
    // Disposes pending fetches so their callbacks cannot touch views after destruction.
    disposables.clear();
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The toolbar's up arrow behaves like the back button.
      case android.R.id.home:
        super.onBackPressed();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Also reached from the "other" major dialog and from the keyboard action on majorEt. The
   * "other" major dialog path does not check whether Finish is enabled.
   */
  @OnClick(R.id.finishLayout)
  public void saveInfo() {
    // Ignores calls while an upload is in flight; both listener outcomes reset the flag.
    if (saving) {
      return;
    }
    saving = true;
    showProgress();
    PersonInfoModel info = new PersonInfoModel();
    Person.Preference preference = Person.Preference.UNIVERSITY;
    info.setAttendedUniversity(universityName);
    info.setMajor(majorName);
    // Records that the user's education path is university, alongside the two names.
    info.setEducationalPreference(preference.getValue());
    ProfileService.UploadListener uploadListener = new ProfileService.UploadListener() {
      @Override
      public void onFailure() {
        saving = false;
        hideProgress();
        Toast.makeText(MissingUniversityActivity.this, getString(R.string.failed_to_update_profile), Toast.LENGTH_SHORT).show();
      }

      @Override
      public void onSuccess() {
        // On success it logs the save, resets the flag, shows a confirmation and opens
        // MissingInfoUpdatedActivity, passing on any FROM_SCREEN extra this screen received.
        AnalyticsTracker.getInstance(getApplicationContext()).trackSaveEditProfileScreen();
        saving = false;
        hideProgress();
        Toast.makeText(MissingUniversityActivity.this, getString(R.string.profile_updated), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(MissingUniversityActivity.this, MissingInfoUpdatedActivity.class);
        if (getIntent() != null) {
          if (getIntent().getStringExtra("FROM_SCREEN") != null) {
            intent.putExtra("FROM_SCREEN", getIntent().getStringExtra("FROM_SCREEN"));
          }
        }
        startActivity(intent);
      }
    };
    ProfileService service = new ProfileService(this);
    service.saveProfileAndReload(info, uploadListener);
  }

  /**
   * Sends the typed name as a new University to the request endpoint through Retrofit, whose
   * enqueue callbacks run on the main thread on Android, while a blocking progress dialog is
   * shown.
   */
  final void requestUniversity(String name) {
    final ProgressDialog progressDialog =
        new ProgressDialog(this);
    progressDialog.setTitle(getString(R.string.loading));
    progressDialog.setMessage(getString(R.string.please_wait));
    progressDialog.setCancelable(false);
    DialogHelper.showDialog(this, progressDialog);
    University university = new University(name);
    ApiService service = new ApiService(this);
    service.universityApi().requestUniversity(university).enqueue(new Callback<RequestResponse>() {
      @Override
      public void onFailure(Call<RequestResponse> call, Throwable t) {
        DialogHelper.dismissDialog(MissingUniversityActivity.this, progressDialog);
        Toast.makeText(getApplicationContext(), R.string.failed_request_university, Toast.LENGTH_SHORT).show();
      }

      @Override
      public void onResponse(Call<RequestResponse> call, Response<RequestResponse> response) {
        DialogHelper.dismissDialog(MissingUniversityActivity.this, progressDialog);
        // A 2xx reply is handled by its message: SUCCESS shows the request-sent dialog,
        // ALREADY_REQUESTED and ALREADY_EXIST show toasts, and any other message shows nothing.
        // Non-2xx replies and network failures show the failure toast.
        if (response.isSuccessful()) {
          RequestResponse requestResponse = response.body();
          if (requestResponse.message.equals("SUCCESS")) {
            showRequestSentDialog();
          } else if (requestResponse.message.equals("ALREADY_REQUESTED")) {
            Toast.makeText(getApplicationContext(), R.string.university_already_requested, Toast.LENGTH_SHORT).show();
          } else if (requestResponse.message.equals("ALREADY_EXIST")) {
            Toast.makeText(getApplicationContext(), R.string.university_already_exist, Toast.LENGTH_SHORT).show();
          }
        } else {
          Toast.makeText(getApplicationContext(), R.string.failed_request_university, Toast.LENGTH_SHORT).show();
        }
      }
    });
  }
}
