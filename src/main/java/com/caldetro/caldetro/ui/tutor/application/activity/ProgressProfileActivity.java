/*
 * Lets a tutor applicant fill in the profile part of the application (photo, about-me text,
 * education, MOF number and school) and saves it to the server. setupList fills the views from the
 * locally stored student profile. The click handlers open dialogs, and their results update the
 * fields education, mofNumber, schoolName and imagePath along with the matching views. Saving runs
 * as a chain that shares one progress dialog: save shows it, saveProfile sends the non-empty
 * fields, updateProfile sends the same model again with the about-me text, and uploadProfileImage
 * follows only when a photo was picked. Each step dismisses the dialog when it fails, and the last
 * successful step closes the screen.
 */
package com.caldetro.caldetro.ui.tutor.application.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.esafirm.imagepicker.features.ImagePicker;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Education;
import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.api.model.PersonInfoModel;
import com.caldetro.caldetro.api.model.RequestResponse;
import com.caldetro.caldetro.api.model.School;
import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.api.service.ProfileService;
import com.caldetro.caldetro.storage.StudentRepository;
import com.caldetro.caldetro.util.PermissionChecker;
import com.caldetro.caldetro.ui.activity.BaseActivity;
import com.caldetro.caldetro.ui.student.fragment.UniversityDialogFragment;
import com.caldetro.caldetro.ui.tutor.fragment.MOFDialogFragment;
import com.caldetro.caldetro.ui.util.DialogHelper;
import com.caldetro.caldetro.ui.util.DialogSimpleListHelper;
import com.caldetro.caldetro.ui.util.ImageLoader;
import com.caldetro.caldetro.ui.util.ImageUtils;
import com.caldetro.caldetro.ui.util.KeyboardUtil;
import com.caldetro.caldetro.ui.util.TutorProgressHelper;

import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class ProgressProfileActivity extends BaseActivity {

    @BindView(R.id.education_university)
    TextView universityTv;
    @BindView(R.id.education_degree)
    TextView degreeTv;
    @BindView(R.id.education_major)
    TextView majorTv;
    @BindView(R.id.education_year)
    TextView dateTv;
    @BindView(R.id.image)
    ImageView profileIv;
    @BindView(R.id.education_layout)
    View educationLayout;
    @BindView(R.id.mof_info)
    TextView mofInfoTv;
    @BindView(R.id.add_education)
    TextView addEducationTv;
    @BindView(R.id.education_required)
    TextView eduRequiredTv;
    @BindView(R.id.edit)
    View edit;
    @BindView(R.id.about_me)
    EditText aboutMeTv;
    @BindView(R.id.edit_mof)
    ImageView editMofIv;
    @BindView(R.id.add_mof)
    TextView addMofTv;
    @BindView(R.id.mof_number)
    TextView mofNumberTv;
    @BindView(R.id.edit_school)
    ImageView editSchoolIv;
    @BindView(R.id.add_school)
    TextView addSchoolTv;
    @BindView(R.id.school_name)
    TextView schoolNameTv;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.about_required)
    TextView aboutRequiredTv;
    @BindView(R.id.school_required)
    TextView schoolRequiredTv;

    /**
     * Raw MOF value as sent to the server, which may be the "NO_MOF" sentinel that the views show
     * as localized text; it is not cleared when the user empties the number, so saveProfile checks
     * the number view instead.
     */
    private String mofNumber;
    /**
     * Selected school name, package-private unlike most state fields; saveProfile sends it only
     * when it is non-empty.
     */
    String schoolName;
    /** The dialog entry being edited (set by ProfileSaveClickListener). */
    String editingField;
    /**
     * Local path of the picked photo; it stays null until an image picker result arrives, and
     * updateProfile uses null to skip the upload.
     */
    private String imagePath;
    /**
     * Saving dialog built once in prepareSavingDialog and shared by the whole save chain, which
     * shows it in save and dismisses it in every failure branch and at the end.
     */
    private ProgressDialog progressDialog;
    /**
     * Starts as an empty Education, so showEducation must not run before a dialog result or
     * setupList has filled its dates.
     */
    private Education education=new Education();
    /**
     * Static, so it is shared by all instances of this activity and outlives this screen;
     * setupList sets it from the stored person, and requestSchool sends it with school requests.
     */
    private static String email;
    /**
     * Last loaded school list; each tap on add or edit school fetches the list again rather than
     * reusing this one.
     */
    private List<School> schools;
    /**
     * Handle on the school fetch so that onDestroy can cancel a request still in flight.
     */
    private Disposable schoolsDisposable;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_application_profile;
    }

    /**
     * Builds the saving dialog but does not show it; setupList calls this last, so save depends on
     * setupList having run.
     */
    private void prepareSavingDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.saving));
        progressDialog.setMessage(getString(R.string.please_wait));
    }

    private void loadSchools() {

        // Separate local loading dialog, not the saving one; it cannot be cancelled, so the user
        // waits until the fetch succeeds or fails.
        ProgressDialog progressDialog = new ProgressDialog(ProgressProfileActivity.this);
        progressDialog.setTitle(getString(R.string.loading));
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        DialogHelper.showDialog(ProgressProfileActivity.this, progressDialog);

        // The request runs on the IO scheduler and both callbacks run on the main thread, so they
        // can touch views; each path dismisses the loading dialog first.
        schoolsDisposable = new ApiService(this).schoolApi()
                .getSchools()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(schools -> {
                    DialogHelper.dismissDialog(ProgressProfileActivity.this, progressDialog);
                    this.schools = schools;
                    showSchoolPicker(this.schools);
                }, error -> {
                    DialogHelper.dismissDialog(ProgressProfileActivity.this, progressDialog);
                    Toast.makeText(this, getString(R.string.failed_to_load_please_retry), Toast.LENGTH_SHORT).show();
                });
    }

    /**
     * Confirmation shown after the server accepts a school request; its single button only hides
     * the dialog.
     */
    private void showSchoolRequestedDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .create();
        dialog.setTitle(getString(R.string.school_requested));
        dialog.setMessage(getString(R.string.we_re_on_it_we_ll_get_in_touch_shortly));
        dialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.got_it), (dialog1, which) -> {
            dialog.hide();
        });

        dialog.show();
    }

    private void showEducation() {
        universityTv.setText(education.getUniversity());
        degreeTv.setText(education.getDegree());
        majorTv.setText(education.getMajor());

        String from=education.getFrom();
        // Dates are expected as slash-separated text with the year third, e.g. "01/09/2015" splits
        // into "01", "09", "2015" and shows "2015"; a value with fewer than three parts throws
        // here.
        String[] datesFrom=from.split( "/");
        String eduDateFrom=datesFrom[2];

        String to=education.getTo();
        String[] datesTo=to.split( "/");
        String eduDateTo=datesTo[2];
        dateTv.setText(getString(R.string.from_to, eduDateFrom, eduDateTo));
        // Once education is shown, its required hint goes away; nothing in this class makes it
        // visible again.
        eduRequiredTv.setVisibility(View.GONE);
    }

    private void requestPhotoPermission() {

        String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE
        };

        // When the user has declined before, a rationale dialog comes first and only its OK button
        // sends the request; cancel leaves the permission unrequested.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            DialogHelper.showDialog(this,
                    new AlertDialog.Builder(this)
                            .setTitle(getString(R.string.permission_photo_title))
                            .setMessage(getString(R.string.permission_photo_rationale))
                            .setPositiveButton(getString(R.string.ok).toUpperCase(), (dialog, which) ->
                                    ActivityCompat.requestPermissions(this, permissions, 300)
                            )
                            .setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                            })
                            .create());
            return;
        }

        // Request code 300 is matched in onRequestPermissionsResult, which opens the photo getter
        // once the permission is granted.
        ActivityCompat.requestPermissions(this, permissions, 300);
    }

    private void saveProfile() {
        // Only non-empty values are set, so fields the user never filled stay unset on the model
        // sent to the server.
        PersonInfoModel profile = new PersonInfoModel();
        String university = universityTv.getText().toString();
        String date = dateTv.getText().toString();
        String degree = degreeTv.getText().toString();
        String major = majorTv.getText().toString();
        // This local shadows the mofNumber field and takes the stored value (the marker for
        // "NO_MOF"), or nothing when no number is displayed.
        String mofNumber = mofNumberTv.getText().length() == 0 ? null : this.mofNumber;
        if (!TextUtils.isEmpty(university)) {
            profile.setAttendedUniversity(university);
        }

        // The check uses the displayed year text, but the full raw dates from education are sent,
        // e.g. "01/09/2015" rather than "2015".
        if (!TextUtils.isEmpty(date)) {
            profile.setEducationStartDate(education.getFrom());
        }

        if (!TextUtils.isEmpty(date)) {
            profile.setEducationCompletionDate(education.getTo());
        }

        if (!TextUtils.isEmpty(degree)) {
            profile.setDegree(degree);
        }

        if (!TextUtils.isEmpty(major)) {
            profile.setMajor(major);
        }

        if (!TextUtils.isEmpty(mofNumber)) {
            profile.setMofNumber(mofNumber);
        }

        if (!TextUtils.isEmpty(schoolName)) {
            profile.setAttendedSchool(schoolName);
        }
        Log.d("Education",profile.toString());

        // First of two saves; on success updateProfile adds the about-me text and saves again. On
        // failure the saving dialog opened by save is dismissed here.
        new ProfileService(this).saveProfileAndReload(profile, new ProfileService.UploadListener() {
            @Override
            public void onFailure() {
                DialogHelper.dismissDialog(ProgressProfileActivity.this, progressDialog);
                Toast.makeText(ProgressProfileActivity.this, R.string.failed_save_profile_try_again, Toast.LENGTH_SHORT)
                        .show();
            }

            @Override
            public void onSuccess() {
                updateProfile(profile);
            }
        });
    }

    private void uploadProfileImage() {
        // Last link of the save chain, reached only when a photo was picked; success dismisses the
        // saving dialog and leaves the screen.
        new ProfileService.ProfileImageTask(this, imagePath, new ProfileService.UploadListener() {
            @Override
            public void onSuccess() {
                DialogHelper.dismissDialog(ProgressProfileActivity.this, progressDialog);
                onBackPressed();
            }

            @Override
            public void onFailure() {
                DialogHelper.dismissDialog(ProgressProfileActivity.this, progressDialog);
                Toast.makeText(ProgressProfileActivity.this, R.string.failed_upload_image_try_again, Toast.LENGTH_SHORT)
                        .show();
            }
        }).execute();
    }

    private void showSchoolPicker(List<School> data) {

        // An "Other" entry is appended after the server's schools; picking it opens a request form
        // instead of setting a school.
        List<String> schools = School.Helper.schoolsToStringList(data);
        schools.add(getResources().getString(R.string.other));
        new DialogSimpleListHelper(this,"SCHOOL").openDialog(getString(R.string.school),
                schools, school -> {
                    // An empty pick leaves the current school unchanged.
                    if(!TextUtils.isEmpty(school)) {
                        if(school.equals(getResources().getString(R.string.other))) {
                            Dialog idialog = new Dialog(this);
                            idialog.setContentView(R.layout.dialog_request_input);
                            idialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            RelativeLayout confirmButton = idialog.findViewById(R.id.continueLayout);
                            TextView titleTv = idialog.findViewById(R.id.requestTv);
                            TextView cancelTv = idialog.findViewById(R.id.cancelTv);
                            EditText inputEt =  idialog.findViewById(R.id.inputEt);
                            titleTv.setText(R.string.request_school);
                            inputEt.setHint(R.string.school_name);
                            inputEt.setInputType(InputType.TYPE_CLASS_TEXT);

                            // The confirm listener gets the picked label, the input field and the
                            // dialog to work with.
                            confirmButton.setOnClickListener(new ProfileSaveClickListener(ProgressProfileActivity.this,school,inputEt,idialog));
                            cancelTv.setOnClickListener(new DismissClickListener(ProgressProfileActivity.this,idialog));

                            idialog.show();
                            // Posted to the input view so the keyboard is requested after the
                            // dialog's views are shown.
                            inputEt.post(()-> KeyboardUtil.showKeyboard(this,inputEt));


                        }
                        else {
                            // A listed school is kept locally and shown; it reaches the server
                            // only on the next save.
                            schoolName = school;
                            showSchoolName(schoolName);
                        }
                    }
                });
    }

    /**
     * Used when loading an existing number; unlike updateMofNumber it has no empty case, since
     * setupList calls it only with a non-empty value.
     */
    private void showMofNumber(String number) {
        addMofTv.setVisibility(View.GONE);
        editMofIv.setVisibility(View.VISIBLE);
        mofNumberTv.setVisibility(View.VISIBLE);

        if (number.equals("NO_MOF")) {
            mofNumberTv.setText(getString(R.string.no_mof));
        }
        else {
            mofNumberTv.setText(number);
        }
    }

     /**
      * Switches the school row from its add state to its filled state and hides the required hint.
      */
     final void showSchoolName(String name) {
        addSchoolTv.setVisibility(View.GONE);
        editSchoolIv.setVisibility(View.VISIBLE);
        schoolNameTv.setVisibility(View.VISIBLE);
        schoolRequiredTv.setVisibility(View.GONE);
        schoolNameTv.setText(name);
    }

    /**
     * Asks the server to add a school that is not in the list, keyed by the static email;
     * package-private, so other classes in this package can call it.
     */
    void requestSchool(String text) {

        ProgressDialog progressDialog = new ProgressDialog(ProgressProfileActivity.this);
        progressDialog.setTitle(getString(R.string.loading));
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        DialogHelper.showDialog(ProgressProfileActivity.this, progressDialog);
        School school = new School(text);
        Activity activity = ProgressProfileActivity.this;
        ApiService apiService = new ApiService(this);

        // enqueue runs asynchronously, and on Android Retrofit delivers both callbacks on the main
        // thread, so the dialog and toasts are handled directly.
        apiService.schoolApi().requestSchoolOnSignUp(email, school).enqueue(new Callback<RequestResponse>() {
            @Override
            public void onResponse (Call<RequestResponse> call, Response<RequestResponse> response) {
                DialogHelper.dismissDialog(activity, progressDialog);
                if(response.isSuccessful()) {
                    RequestResponse requestResponse = response.body();
                    // Only three server messages get feedback; any other message in a successful
                    // response just closes the loading dialog.
                    if(requestResponse.message.equals("SUCCESS")) {
                        showSchoolRequestedDialog();
                    }
                    else if (requestResponse.message.equals("ALREADY_REQUESTED")) {
                        Toast.makeText(activity, R.string.school_already_requested, Toast.LENGTH_SHORT).show();
                    }
                    else if (requestResponse.message.equals("ALREADY_EXIST")){
                        Toast.makeText(activity, R.string.school_already_exist, Toast.LENGTH_SHORT).show();
                    }
                }
                else{
                    // A non-2xx status and a network failure show the same failure toast.
                    Toast.makeText(activity, R.string.failed_request_school, Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<RequestResponse> call, Throwable t) {
                DialogHelper.dismissDialog(activity, progressDialog);
                Toast.makeText(activity, R.string.failed_request_school, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * An empty number resets the row to its add state but leaves the mofNumber field as it was;
     * saveProfile then sends no MOF number because it reads the emptied view.
     */
    private void updateMofNumber(String number) {
        aboutMeTv.clearFocus();
        if (number.isEmpty()) {
            mofNumberTv.setText("");
            addMofTv.setVisibility(View.VISIBLE);
            mofNumberTv.setVisibility(View.GONE);
            editMofIv.setVisibility(View.GONE);
        }
        else {
            mofNumber = number;
            // The "NO_MOF" sentinel is stored as-is for saving but shown as localized text.
            if (mofNumber.equals("NO_MOF")) {
                mofNumberTv.setText(getString(R.string.no_mof));
            }
            else {
                mofNumberTv.setText(mofNumber);
            }
            addMofTv.setVisibility(View.GONE);
            mofNumberTv.setVisibility(View.VISIBLE);
            editMofIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setupList() {
        setToolbarTitle(getString(R.string.complete_profile));
        useDefaultBackButton();
        enableSlidingClose();

        // Focus moves from the about-me field to the scroll view and the keyboard is hidden, so
        // the screen opens without the keyboard up.
        aboutMeTv.clearFocus();
        scrollView.requestFocus();
        KeyboardUtil.hideKeyboard(this);

        // Photo and about-me are filled only when present; the about-me required hint is hidden
        // only for non-blank text, so "   " counts as missing.
        Student student = new StudentRepository(this).getStudentProfile();
        if (student != null) {
            Person person = student.getPerson();
            if (person != null) {
                if (person.getPersonImageUrl() != null && !person.getPersonImageUrl().isEmpty()) {
                    new ImageLoader(this).load(person.getPersonImageUrl(), profileIv, ImageLoader.ImageShape.CIRCULAR);
                }

                if (person.getRealAboutMe() != null && !person.getRealAboutMe().trim().isEmpty()) {
                    aboutMeTv.setText(person.getRealAboutMe());
                    aboutRequiredTv.setVisibility(View.GONE);
                }

                email = person.getEmail();
            }
        }

        aboutMeTv.clearFocus();
        // Any focus change on the about-me field, gained or lost, scrolls it into view through
        // focus.
        aboutMeTv.setOnFocusChangeListener((v, hasFocus) -> {
            focus();
        });
        TutorProgressHelper progressHelper = new TutorProgressHelper(this);
        // Unlike the block above, this reads the stored profile again without null checks, so it
        // expects a stored student with a person.
        Person person = new StudentRepository(this).getStudentProfile().getPerson();
        // TutorProgressHelper decides whether education is complete; if it is, the person's stored
        // values are copied into education before showEducation splits its dates.
        if (progressHelper.educationCompleted()) {
            education.setUniversity(person.getAttendedUniversity());
            education.setMajor(person.getMajor());
            education.setFrom(person.getEducationStartDate());
            education.setTo(person.getEducationCompletionDate());
            education.setDegree(person.getDegree());
            addEducationTv.setVisibility(View.GONE);
            educationLayout.setVisibility(View.VISIBLE);
            edit.setVisibility(View.VISIBLE);
            showEducation();
        }
        else {
            edit.setVisibility(View.GONE);
            educationLayout.setVisibility(View.GONE);
            addEducationTv.setVisibility(View.VISIBLE);
        }

        if (person.getMofNumber() != null && !person.getMofNumber().isEmpty()) {
            mofNumber = person.getMofNumber();
            showMofNumber(mofNumber);
        }

        if (person.getAttendedSchool() != null && !person.getAttendedSchool().isEmpty()) {
            schoolName = person.getAttendedSchool();
            showSchoolName(schoolName);
        }

        // Done here so that save always has a dialog to show.
        prepareSavingDialog();
    }

    @OnClick(R.id.add_education)
    public void add() {
        // A new fragment with no preset values; its result replaces the whole education object and
        // switches the section to its filled state.
        UniversityDialogFragment fragment = new UniversityDialogFragment();
        fragment.setListener(education -> {
            this.education = education;
            addEducationTv.setVisibility(View.GONE);
            educationLayout.setVisibility(View.VISIBLE);
            edit.setVisibility(View.VISIBLE);
            showEducation();
        });
        fragment.show(getSupportFragmentManager(), "");
    }

    @OnClick(R.id.add_mof)
    public void addMofNumber() {
        MOFDialogFragment fragment = new MOFDialogFragment();
        // Same update path as editing, so an empty result from the dialog resets the MOF row.
        fragment.setListener(number -> {
            updateMofNumber(number);
        });
        fragment.show(getSupportFragmentManager(), "");
    }

    @OnClick(R.id.add_school)
    public void addSchool() {
        // Also used for editing, so the list is fetched again on every tap.
        loadSchools();
    }

    @Override
    protected void onDestroy() {
        if (schoolsDisposable != null) {
            schoolsDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with ViewPump so its interceptors apply to views inflated by this
        // activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @OnClick(R.id.edit)
    public void edit() {
        // Prefills the dialog with the current education values; the false flag and "SIGNUP" are
        // passed to the fragment as they stand.
        UniversityDialogFragment fragment = UniversityDialogFragment.newInstance(false, "SIGNUP" ,education.getUniversity(), education.getMajor(), education.getDegree(), education.getFrom(), education.getTo());
        fragment.setListener(education -> {
            this.education = education;
            showEducation();
        });
        fragment.show(getSupportFragmentManager(), "");
    }

    @OnClick(R.id.edit_about)
    public void editAbout() {
        KeyboardUtil.showKeyboard(this, aboutMeTv);
        // Puts the cursor after the last character, e.g. at position 12 for a 12-character text.
        aboutMeTv.setSelection(aboutMeTv.getText().toString().length());
    }

    @OnClick(R.id.edit_mof)
    public void editMofNumber() {
        // Prefilled with the raw stored value, which may be the "NO_MOF" sentinel.
        MOFDialogFragment fragment = MOFDialogFragment.newInstance(false, false, mofNumber);
        fragment.setListener(number -> {
            updateMofNumber(number);
        });
        fragment.show(getSupportFragmentManager(), "");
    }

    @OnClick(R.id.edit_school)
    public void editSchoolName() {
        addSchool();
    }

    @OnClick(R.id.about_me)
    public void focus() {
        // Scrolls after 200 ms to the field's y offset within its parent.
        new Handler().postDelayed(() ->
                scrollView.scrollTo(0, (int) aboutMeTv.getY())
                , 200);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // 301 marks a result coming from the image picker
        int image = requestCode;
        // The picker decides whether the result is its own; when it is, the request code is
        // replaced with 301, so the check below passes whatever code the picker was started with.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            image = 301;
        }

        if (image == 301 && resultCode == Activity.RESULT_OK) {
            List<Image> images = ImagePicker.getImages(data);
            // Only the first picked image is used, and the list must not be empty; the path is
            // kept until updateProfile uploads it.
            imagePath = images.get(0).getPath();
            // Clears any tint on the image view before Glide loads the photo cropped to a circle.
            profileIv.setColorFilter(null);
            profileIv.invalidate();
            Glide.with(this).load(new File(images.get(0).getPath()))
                    .placeholder(R.drawable.image_placeholder_circle)
                    .centerCrop()
                    .circleCrop()
                    .into(profileIv);
        }
    }

    @Override
    public void onBackPressed() {
        // Both keyboard helpers run before normal back handling; the save chain also closes the
        // screen through this method.
        KeyboardUtil.hideKeyboard(this);
        KeyboardUtil.hideKeyboard(this, aboutMeTv);
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The save item starts the save chain; the item is still passed on to the superclass.
        if(item.getItemId() == R.id.action_save)
            save();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result array, as when the request is interrupted, is ignored.
        if (grantResults.length == 0) {
            return;
        }

        boolean isGranted = true;

        // Every requested permission must be granted; a single denial ends handling.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                isGranted = false;
            }
        }

        if (!isGranted) {
            return;
        }

        switch (requestCode) {
            case 300:
                ImageUtils.startPhotoGetter(this);
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @OnClick(R.id.image)
    public void openImagePicker() {
        PermissionChecker checker = new PermissionChecker(this);
        // When storage permission has not been denied, the photo getter starts right away;
        // otherwise the request, possibly preceded by a rationale, goes first.
        if (!checker.hasDeniedPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ImageUtils.startPhotoGetter(this);
            return;
        }

        requestPhotoPermission();
    }

    @OnClick(R.id.mof_info)
    public void openMofInfoDialog() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.mof_info_title))
                .setMessage(getString(R.string.mof_info_text))
                .create().show();
    } 
    
    public void save() {
        // The saving dialog stays up through both profile saves and the optional image upload;
        // each step dismisses it on failure, and the last one dismisses it on success.
        DialogHelper.showDialog(this, progressDialog);
        saveProfile();
    }

    private void updateProfile(PersonInfoModel profile){
        // Only the about-me text is added here; the fields set by saveProfile are sent again on
        // the same model.
        profile.setAboutMe(aboutMeTv.getText().toString());
        new ProfileService(this).saveProfileAndReload(profile, new ProfileService.UploadListener() {
            @Override
            public void onFailure() {
                DialogHelper.dismissDialog(ProgressProfileActivity.this, progressDialog);
                Toast.makeText(ProgressProfileActivity.this, getString(R.string.failed_to_update_profile), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                // The picked image, if any, is uploaded after the profile data
                if (imagePath != null) {
                    uploadProfileImage();
                }
                else {
                    DialogHelper.dismissDialog(ProgressProfileActivity.this, progressDialog);
                    onBackPressed();
                }
            }
        });
    }
}
