/*
 * Shows and edits the signed-in user's profile on a settings screen, loading it as a tutor or a
 * student based on the stored IS_SWITCH_TUTOR flag, together with the account preferences and the
 * interests list. Each edit button opens a child activity for a result, a picker dialog or the MOF
 * dialog. onActivityResult maps the request code to one field, builds a fresh PersonInfoModel
 * holding only that field, and passes it to savePersonInfo or saveYearsOfExperience. Location and
 * time zone go to the account preference through saveAccountPreference instead. All savers share
 * the host's loader views, a blocking loading dialog, and the preference flags that tell the home
 * screen to refresh.
 */
package com.caldetro.caldetro.ui.settings.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.AccountPreference;
import com.caldetro.caldetro.api.model.Interest;
import com.caldetro.caldetro.api.model.Location;
import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.api.model.PersonInfoModel;
import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.api.model.Tutor;
import com.caldetro.caldetro.api.model.TutorValidation;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.api.service.ProfileService;
import com.caldetro.caldetro.api.service.StudentRepository;
import com.caldetro.caldetro.api.service.TutorRepository;
import com.caldetro.caldetro.api.service.callback.ApiCallback;
import com.caldetro.caldetro.session.SessionManager;
import com.caldetro.caldetro.util.PermissionChecker;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.helper.LocationPickerActivity;
import com.caldetro.caldetro.ui.settings.activity.ChangePhoneNumberActivity;
import com.caldetro.caldetro.ui.settings.activity.EditTextActivity;
import com.caldetro.caldetro.ui.settings.activity.ProfileSettingsActivity;
import com.caldetro.caldetro.ui.tutor.activity.new_tutor_onboarding.EducationDetailsActivity;
import com.caldetro.caldetro.ui.tutor.fragment.MOFDialogFragment;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.DialogHelper;
import com.caldetro.caldetro.ui.util.DialogListHelper;
import com.caldetro.caldetro.ui.util.ImageLoader;
import com.caldetro.caldetro.ui.util.ImageUtils;
import com.caldetro.caldetro.ui.util.TimeUtil;
import com.caldetro.caldetro.ui.view.ViewAnimations;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import kotlin.io.TextStreamsKt;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Must be hosted by ProfileSettingsActivity, because onCreateView casts the host to that type to
 * borrow its progress bar and loaded-image view.
 */
public class ProfileSettingsFragment extends Fragment {
    /**
     * Used as the tag when the MOF dialog is shown in the child fragment manager.
     */
    public static final String TAG = ProfileSettingsFragment.class.getSimpleName();

    @BindView(R.id.profileImage)
    ImageView profileIv;

    @BindView(R.id.lastNameTv)
    TextView lastNameTv;

    @BindView(R.id.nameTv)
    TextView nameTv;

    @BindView(R.id.dateOfBirthTv)
    TextView dateOfBirthTv;

    @BindView(R.id.genderTv)
    TextView genderTv;

    @BindView(R.id.phoneNumberTv)
    TextView phoneNumberTv;

    @BindView(R.id.emailTv)
    TextView emailTv;

    @BindView(R.id.locationTv)
    TextView locationTv;

    @BindView(R.id.hobbiesTv)
    TextView hobbiesTv;

    @BindView(R.id.hobbiesContainer)
    CardView hobbiesContainer;

    @BindView(R.id.yearsOfExperienceTv)
    TextView yearsOfExperienceTv;

    @BindView(R.id.experienceTv)
    TextView experienceTv;

    @BindView(R.id.universityHintTV)
    TextView universityHintTV;

    @BindView(R.id.universityNameTV)
    TextView universityNameTV;

    @BindView(R.id.majorTV)
    TextView majorTV;

    @BindView(R.id.universityContentLL)
    LinearLayout universityContentLL;

    @BindView(R.id.schoolHintTV)
    TextView schoolHintTV;

    @BindView(R.id.schoolNameTV)
    TextView schoolNameTV;

    @BindView(R.id.schoolCurriculumGradeTV)
    TextView schoolCurriculumGradeTV;

    @BindView(R.id.schoolContentLL)
    LinearLayout schoolContentLL;

    @BindView(R.id.profile_content)
    ScrollView profileContent;

    @BindView(R.id.aboutMeTextView)
    TextView aboutMeTv;

    @BindView(R.id.addMofTv)
    TextView addMofTv;

    @BindView(R.id.mofCardView)
    CardView mofCardView;

    @BindView(R.id.timeZoneTv)
    TextView timeZoneTv;

    @BindView(R.id.experienceContainer)
    CardView experienceContainer;

    @BindView(R.id.editMof)
    LinearLayout editMof;

    /**
     * Bound to the editEducationLL layout, which OnClickCheckEducationDetails also uses as its
     * click target.
     */
    @BindView(R.id.editEducationLL)
    LinearLayout showEducationDetailsTV;
    
    /**
     * Set in onAttach and used for services, dialogs and toasts; the permission request code also
     * casts it to Activity.
     */
    private Context context;
    /**
     * Read from IS_SWITCH_TUTOR in onCreateView; it picks the tutor or student profile request and
     * gates the tutor-only cards and fields.
     */
    private boolean isTutor;
    /**
     * Only affects tutors, for whom it decides whether the MOF card is visible.
     */
    private boolean isLebanonUser;
    /**
     * Created in loadProfileData, which runs only for a logged-in session; the gender dialog and
     * both save methods call it.
     */
    private ProfileService personInfoService;
    private ImageLoader imageLoader;
    private ProgressBar progressBar;
    private ImageView loadingImage;
    /**
     * Created in onCreateView before loadInterests, which is the first caller of showLoader and
     * needs it.
     */
    private Handler handler;
    /**
     * Replaced by a new list on each successful interests response.
     */
    ArrayList<Interest> interests = new ArrayList<>();
    /**
     * Created once in initUploadDialog. loadingDialog, by contrast, is replaced on every
     * showLoadingDialog call, so each dismiss acts on the most recent one.
     */
    private ProgressDialog uploadDialog;
    private ProgressDialog loadingDialog;
    private SharedPreferences preferences;
    private AlertDialog genderDialog;
    /**
     * Last loaded Person. It is null until the profile request succeeds and is read by the
     * education screen, fillPersonInfoFromForm and openMofDialog.
     */
    private Person person;
    /**
     * Replaced on each edit by a new model that carries only the changed field, so an update sends
     * just that field plus whatever fillPersonInfoFromForm merges in.
     */
    private PersonInfoModel personInfo;
    /**
     * Last MOF number chosen or read. openMofDialog keeps the old value when neither of its
     * branches assigns it.
     */
    private String mofNumber;
    /**
     * Starts as an empty object, so location and time zone edits have something to set before
     * loadAccountPreference returns.
     */
    private AccountPreference accountPreference = new AccountPreference();

    /**
     * Builds the profile service and image loader, shows the profile image, then fetches the tutor
     * or student profile. On success it stores person and fills the views; for tutors
     * showTutorDetails runs afterwards, so its hobbies, experience and years values overwrite the
     * ones showPersonDetails set.
     */
    private void loadProfileData() {
        personInfoService = new ProfileService(context);
        imageLoader = new ImageLoader(context);
        imageLoader.loadProfileImage(profileIv);
        StudentRepository studentRepository = new StudentRepository(context);
        if (isTutor) {
            TutorRepository tutorRepository = new TutorRepository(context);
            tutorRepository.getTutorProfile(new ApiCallback<Tutor, String>() {
                @Override
                public void onSuccess(Tutor tutor) {
                    person = tutor.getPerson();
                    showPersonDetails(person);
                    showTutorDetails(tutor);
                }

                @Override
                public void onError(String error) {
                    // Failure only shows the error text; the views keep their layout defaults and
                    // person stays as it was.
                    Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            studentRepository.getStudentProfile(new ApiCallback<Student, String>() {
                @Override
                public void onSuccess(Student student) {
                    person = student.getPerson();
                    showPersonDetails(person);
                }

                @Override
                public void onError(String error) {
                    Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Fetches the interest list while the loader and loading dialog show, and hides both on every
     * response and failure path. A successful response with a null body leaves an empty list.
     */
    private void loadInterests() {
        showLoader();
        showLoadingDialog();
        new ApiService(context).signUpApi().getInterests().enqueue(new Callback<List<Interest>>() {
            @Override
            public void onResponse(Call<List<Interest>> call, Response<List<Interest>> response) {
                hideLoader();
                loadingDialog.dismiss();
                if (response.isSuccessful()) {
                    interests = new ArrayList<>();
                    if (response.body() != null) {
                        interests.addAll(response.body());
                    }
                } else {
                    try {
                        if (response.errorBody() != null) {
                            // The error body is read whole as text. If it is not JSON or lacks a
                            // "message" key, the JSONException is caught and only logged, so no
                            // toast appears.
                            JSONObject jsonObject = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            String errorMessage = jsonObject.getString("message");
                            Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException error) {
                        error.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Interest>> call, Throwable throwable) {
                hideLoader();
                loadingDialog.dismiss();
                Toast.makeText(context, getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Non-cancelable, so the user cannot leave it open while a request is still running; every
     * request path dismisses it itself.
     */
    private void showLoadingDialog() {
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setTitle(getString(R.string.loading_profile));
        loadingDialog.setMessage(getString(R.string.please_wait));
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    /**
     * One click handler for all text and picker edits. Its request codes pair with
     * onActivityResult cases: 235 first name, 236 last name, 237 about me, 238 hobbies, 239 phone
     * number, 240 location, 241 experience, 242 years of experience. Each editor receives the
     * current label text as "placeholder"; the names pass text_type 1, the years pass 4, and the
     * free-text fields pass none.
     */
    @OnClick({R.id.editName, R.id.editLastName, R.id.editDateOfBirth, R.id.editGender, R.id.editPhoneNumber
            , R.id.editAboutMe, R.id.editLocation, R.id.editHobbies, R.id.editTimeZone, R.id.editYearsOfExperience
            , R.id.editExperience})
    public void editProfileView(View view) {
        switch (view.getId()) {
            case R.id.editName:
                Intent nameIntent = new Intent(context, EditTextActivity.class);
                nameIntent.putExtra("title_key", getString(R.string.enter_name));
                nameIntent.putExtra("text_type", 1);
                nameIntent.putExtra("placeholder", nameTv.getText().toString());
                startActivityForResult(nameIntent, 235);
                break;
            case R.id.editLastName:
                Intent lastNameIntent = new Intent(context, EditTextActivity.class);
                lastNameIntent.putExtra("title_key", getString(R.string.enter_last_name));
                lastNameIntent.putExtra("text_type", 1);
                lastNameIntent.putExtra("placeholder", lastNameTv.getText().toString());
                startActivityForResult(lastNameIntent, 236);
                break;
            case R.id.editDateOfBirth:
                showDatePicker();
                break;
            case R.id.editGender:
                showGenderDialog();
                break;
            case R.id.editPhoneNumber:
                Intent changePhoneNumberIntent = new Intent(context, ChangePhoneNumberActivity.class);
                startActivityForResult(changePhoneNumberIntent, 239);
                break;
            case R.id.editAboutMe:
                Intent aboutMeIntent = new Intent(context, EditTextActivity.class);
                aboutMeIntent.putExtra("title_key", getString(R.string.enter_something_about_yourself));
                aboutMeIntent.putExtra("placeholder", aboutMeTv.getText().toString());
                startActivityForResult(aboutMeIntent, 237);
                break;
            case R.id.editLocation:
                Intent i = new Intent(getContext(), LocationPickerActivity.class);
                startActivityForResult(i, 240);
                break;
            case R.id.editHobbies:
                Intent hobbiesIntent = new Intent(context, EditTextActivity.class);
                hobbiesIntent.putExtra("title_key", getString(R.string.tell_us_about_your_hobbies));
                hobbiesIntent.putExtra("placeholder", hobbiesTv.getText().toString());
                startActivityForResult(hobbiesIntent, 238);
                break;
            case R.id.editExperience:
                Intent experienceIntent = new Intent(context, EditTextActivity.class);
                experienceIntent.putExtra("title_key", getString(R.string.tell_us_about_your_experience));
                experienceIntent.putExtra("placeholder", experienceTv.getText().toString());
                startActivityForResult(experienceIntent, 241);
                break;
            // Offers every Java TimeZone ID. An empty pick is ignored, and a real pick is saved at
            // once with no activity result, so checkProfileCompletion does not run on this path.
            case R.id.editTimeZone:
                DialogListHelper dialogListHelper = new DialogListHelper(context);
                List<String> timeZones = Arrays.asList(TimeZone.getAvailableIDs());
                dialogListHelper.openDialog(getString(R.string.timezone), timeZones,
                        timeZone -> {
                            if (!TextUtils.isEmpty(timeZone)) {
                                accountPreference.setTimezone(timeZone);
                                saveAccountPreference();
                            }
                        });
                break;
            case R.id.editYearsOfExperience:
                Intent yearsIntent = new Intent(context, EditTextActivity.class);
                yearsIntent.putExtra("title_key", getString(R.string.how_many_years_of_experience));
                yearsIntent.putExtra("placeholder", yearsOfExperienceTv.getText().toString());
                yearsIntent.putExtra("text_type", 4);
                startActivityForResult(yearsIntent, 242);
                break;
        }
    }

    /**
     * Sends the current person and personInfo to the education screen. Its request code 500 has no
     * case in onActivityResult and falls through to the default branch.
     */
    @OnClick(R.id.editEducationLL)
    void OnClickCheckEducationDetails() {
        Intent i = new Intent(getActivity(), EducationDetailsActivity.class);
        i.putExtra("PERSON", person);
        i.putExtra("PERSONINFOMODEL", personInfo);
        this.startActivityForResult(i, 500);
    }

    /**
     * Opens a date picker at today, capped at today, with the year list shown first. The chosen
     * date is formatted by TimeUtil.getDateFormat, stored as the date of birth, and written to the
     * label only once the save succeeds.
     */
    private void showDatePicker() {
        DatePickerDialog.OnDateSetListener onDateSetListener =
                (view, year, monthOfYear, dayOfMonth) -> {
                    personInfo = new PersonInfoModel();
                    personInfo.setDateOfBirth(TimeUtil.getDateFormat(year, monthOfYear, dayOfMonth));
                    savePersonInfo(personInfo, dateOfBirthTv, TimeUtil.getDateFormat(year, monthOfYear, dayOfMonth), false);
                }
                ;
        Calendar now = Calendar.getInstance();
        DatePickerDialog datePicker =
                DatePickerDialog.newInstance(
                        onDateSetListener,
                        now.get(Calendar.YEAR),
                        now.get(Calendar.MONTH),
                        now.get(Calendar.DAY_OF_MONTH)
                );
        datePicker.setMaxDate(Calendar.getInstance());
        datePicker.setAccentColor(getResources().getColor(R.color.blue_stroke));
        datePicker.showYearPickerFirst(true);
        // The picker is shown only when the activity passes ActivityUtil.isValidActivity;
        // otherwise the click does nothing.
        if (ActivityUtil.isValidActivity(getActivity())) {
            datePicker.show(getActivity().getSupportFragmentManager(), "Date Picker");
        }
    }

    /**
     * Offers female at index 0 and male at index 1, with nothing preselected (-1). The localized
     * label of the choice is what gets sent as the gender. The label updates right away, without
     * waiting for the server the way savePersonInfo does.
     */
    private void showGenderDialog() {
        String[] genderValue = new String[]{getString(R.string.gender_female), getString(R.string.gender_male)};
        genderDialog = new AlertDialog.Builder(context)
                .setSingleChoiceItems(Arrays.asList(genderValue).toArray(new CharSequence[2]), -1, (dialog, which) -> {
                    String gender = (which == 0) ? getString(R.string.gender_female) : getString(R.string.gender_male);
                    personInfo = new PersonInfoModel();
                    personInfo.setGender(gender);
                    personInfoService.updateProfileWithToast(personInfo);
                    genderTv.setText(gender);
                    genderTv.setTextColor(Color.BLACK);
                    Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Axiforma-Regular.otf");
                    genderTv.setTypeface(typeface);
                    // The lambda reads the genderDialog field, which is assigned by the time any
                    // item can be tapped.
                    genderDialog.dismiss();
                })
                .create();
        DialogHelper.showDialog(getActivity(), genderDialog);
    }

    /**
     * Handles only RESULT_OK. Every text case reads its value from data.getDataString(), the
     * result Intent's data string. After any handled code, including the default branch,
     * checkProfileCompletion runs; the years case is the exception when it returns early.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            String result;
            // Image picker results are handled as the photo upload request.
            if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
                // Remapping to 300 lets picker results reach the upload branch whatever request
                // code the picker used.
                requestCode = 300;
            }
            switch (requestCode) {
                case 238:
                    result = data.getDataString();
                    personInfo = new PersonInfoModel();
                    personInfo.setHobbies(result);
                    savePersonInfo(personInfo, hobbiesTv, result, false);
                    break;
                case 236:
                    result = data.getDataString();
                    personInfo = new PersonInfoModel();
                    personInfo.setLastName(result);
                    savePersonInfo(personInfo, lastNameTv, result, false);
                    break;
                case 240:
                    // The location screen returns a Location parcelable under "LOCATION"; its text
                    // and coordinates go into the account preference, not the profile.
                    Location location = data.getParcelableExtra("LOCATION");
                    String loc = location.getLocation();
                    accountPreference.setLocation(loc);
                    accountPreference.setLocationLatitude(location.getLat());
                    accountPreference.setLocationLongitude(location.getLng());
                    saveAccountPreference();
                    break;
                case 237:
                    result = data.getDataString();
                    personInfo = new PersonInfoModel();
                    personInfo.setAboutMe(result);
                    savePersonInfo(personInfo, aboutMeTv, result, false);
                    break;
                case 242:
                    result = data.getDataString();
                    // Non-numeric text returns before saving and also skips
                    // checkProfileCompletion. isNumeric accepts decimals, so "3.7" continues: the
                    // label shows "3", and for a tutor fillPersonInfoFromForm then reparses that
                    // label, so 3.0 is sent.
                    if (!isNumeric(result)) return;
                    double yearsOfExperience = Double.parseDouble(result);
                    personInfo = new PersonInfoModel();
                    personInfo.setYearsOfExperience(yearsOfExperience);
                    yearsOfExperienceTv.setText(String.format("%d", (int) yearsOfExperience));
                    saveYearsOfExperience(personInfo, yearsOfExperienceTv, yearsOfExperience);
                    break;
                case 241:
                    result = data.getDataString();
                    personInfo = new PersonInfoModel();
                    personInfo.setExperience(result);
                    savePersonInfo(personInfo, experienceTv, result,true);
                    break;
                case 235:
                    result = data.getDataString();
                    personInfo = new PersonInfoModel();
                    personInfo.setFirstName(result);
                    savePersonInfo(personInfo, nameTv, result, false);
                    break;
                case 239:
                    result = data.getDataString();
                    personInfo = new PersonInfoModel();
                    personInfo.setPhoneNumber(result);
                    savePersonInfo(personInfo, phoneNumberTv, result, false);
                    break;
                case 300:
                    // Only the first picked image is used. Its file is rotated in place according
                    // to EXIF before ProfileImageTask uploads it.
                    List<Image> imageList = ImagePicker.getImages(data);
                    DialogHelper.showDialog(context, uploadDialog);
                    fixImageOrientation(imageList.get(0).getPath());
                    new ProfileService.ProfileImageTask(context, imageList.get(0).getPath(),
                            new ProfileService.UploadListener() {
                                @Override
                                public void onSuccess() {
                                    DialogHelper.dismissDialog(context, uploadDialog);
                                    // After a successful upload the student profile is fetched,
                                    // even for tutors, and the image is reloaded only if the
                                    // fragment is still attached to a valid activity.
                                    StudentRepository studentRepository = new StudentRepository(context);
                                    studentRepository.getStudentProfile(new ApiCallback<Student, String>() {
                                        @Override
                                        public void onSuccess(Student result) {
                                            if (isAdded() && ActivityUtil.isValidActivity(getActivity())) {
                                                imageLoader.loadProfileImage(profileIv);
                                            }
                                        }

                                        @Override
                                        public void onError(String error) {
                                            Toast.makeText(getActivity(), getString(R.string.failed_to_upload_profile_picture), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }

                                @Override
                                public void onFailure() {
                                    DialogHelper.dismissDialog(context, uploadDialog);
                                    Toast.makeText(context, R.string.failed_to_upload_image, Toast.LENGTH_SHORT).show();
                                }
                            }).execute();
                    break;
                case 200:
                    String interests = data.getStringExtra("INTERESTS");
                    // Stores the INTERESTS extra under the same preference key; commit writes
                    // synchronously, unlike the apply calls elsewhere.
                    preferences.edit().putString("INTERESTS", interests).commit();
                    break;
                default:
                    // Unhandled codes, such as 500 from the education screen, go to the base
                    // implementation.
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }

            checkProfileCompletion();
        }

    }

    /**
     * Posted by hideLoader to scale out the loaded-image view one second later. It runs on the UI
     * thread through the activity and is skipped once the fragment is detached.
     */
    private Runnable loaderRunnable = () -> {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> ViewAnimations.scaleOut(loadingImage));
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Views are bound first because every later step touches bound fields. The host's loader views
     * are borrowed only if the host is not finishing. The profile and account preferences load
     * only for a logged-in session, otherwise the content is hidden, while interests load either
     * way.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_profile, container, false);
        ButterKnife.bind(this, view);
        SessionManager sessionManager = new SessionManager(getContext());
        initUploadDialog();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        ProfileSettingsActivity activity = (ProfileSettingsActivity) getActivity();
        if (activity != null && !activity.isFinishing()) {
            progressBar = activity.getLoadingPb();
            loadingImage = activity.getLoadedIv();
        }
        isTutor = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("IS_SWITCH_TUTOR", false);
        // A missing key yields "", so the check becomes false; the lowercasing makes "LB" match as
        // well.
        isLebanonUser = PreferenceManager.getDefaultSharedPreferences(context).getString("IP_COUNTRYCODE", "").toLowerCase().equals("lb");
        // Tutors see the hobbies and experience cards, plus the MOF card only when isLebanonUser
        // holds; students see none of the three.
        if (isTutor) {
            if (isLebanonUser) {
                mofCardView.setVisibility(View.VISIBLE);
            } else {
                mofCardView.setVisibility(View.GONE);
            }
            hobbiesContainer.setVisibility(View.VISIBLE);
            experienceContainer.setVisibility(View.VISIBLE);
        } else {
            mofCardView.setVisibility(View.GONE);
            hobbiesContainer.setVisibility(View.GONE);
            experienceContainer.setVisibility(View.GONE);
        }
        if (sessionManager.isLoggedIn()) {
            loadProfileData();
            loadAccountPreference();
        } else {
            profileContent.setVisibility(View.GONE);
        }
        handler = new Handler();
        loadInterests();
        return view;
    }

    /**
     * An empty result means the request was cancelled. Every permission must be granted; 505 and
     * 506 (both asked by requestPhotoPermissions) open the photo getter.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                           final int[] grantResults) {
        if (grantResults.length == 0) {
            // If request is cancelled, the result arrays are empty.
            return;
        }
        // granted is the AND of all results; for example [GRANTED, DENIED] gives false, and
        // nothing further happens.
        boolean granted = true;
        for (int grantResult : grantResults) {
            granted = granted && grantResult == PackageManager.PERMISSION_GRANTED;
        }
        if (!granted) {
            return;
        }
        switch (requestCode) {
            case 505:
            case 506:
                ImageUtils.startPhotoGetter(ProfileSettingsFragment.this);
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Asks for both storage permissions at once. It uses code 505 when no rationale is due for
     * read, and 506 when one is due for read but not for write. When both need a rationale, an
     * explanation dialog appears first: OK requests with 505, and Cancel does nothing.
     */
    private void requestPhotoPermissions() {
        final String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions((Activity) context, permissions, 505);
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions((Activity) context, permissions, 506);
        } else {
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle(getString(R.string.permission_photo_title))
                    .setMessage(getString(R.string.permission_photo_rationale))
                    .setPositiveButton(getString(R.string.ok).toUpperCase(), (di, which) -> {
                        ActivityCompat.requestPermissions((Activity) context,
                                permissions, 505);
                    })
                    .setNegativeButton(getString(R.string.cancel), (di, which) -> {

                    })
                    .create();
            DialogHelper.showDialog(getActivity(), dialog);
        }
    }

    /**
     * The floating button opens the photo getter directly unless PermissionChecker reports one of
     * the two storage permissions as denied, in which case it goes through the permission flow.
     */
    @OnClick(R.id.fab)
    public void uploadPhoto() {
        PermissionChecker permissionChecker = new PermissionChecker(context);
        if (!permissionChecker.hasDeniedPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ImageUtils.startPhotoGetter(this);
        } else {
            requestPhotoPermissions();
        }
    }

    /**
     * Cancels any pending scale-out first, so a loader started soon after hideLoader is not hidden
     * by the earlier post. It then shows the progress bar and animates the loaded image in from
     * hidden.
     */
    private void showLoader() {
        handler.removeCallbacks(loaderRunnable);
        if (getActivity() != null && !getActivity().isFinishing()) {
            progressBar.setVisibility(View.VISIBLE);
            loadingImage.setVisibility(View.GONE);
            ViewAnimations.scaleIn(loadingImage);
        }
    }

    /**
     * Swaps the progress bar for the loaded image and schedules loaderRunnable after 1000 ms.
     * Removing callbacks first keeps at most one scale-out pending.
     */
    private void hideLoader() {
        handler.removeCallbacks(loaderRunnable);
        if (getActivity() != null && !getActivity().isFinishing()) {
            progressBar.setVisibility(View.GONE);
            loadingImage.setVisibility(View.VISIBLE);
            handler.postDelayed(loaderRunnable, 1000);
        }
    }

    /**
     * Failure paths use this instead of hideLoader, hiding both views at once with no delayed
     * animation.
     */
    private void hideAllLoaders() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            progressBar.setVisibility(View.GONE);
            loadingImage.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the EXIF orientation, which defaults to 0 when the tag is missing, and rewrites the
     * file rotated for 90, 180 and 270. Any other value leaves the file as it is. Every exception
     * is caught and discarded, so the upload goes on with the unchanged file.
     */
    private void fixImageOrientation(String path) {
        try {
            ExifInterface ei = new ExifInterface(path);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotateAndSaveBitmap(bitmap, 90, path);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotateAndSaveBitmap(bitmap, 180, path);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotateAndSaveBitmap(bitmap, 270, path);
                    break;
            }
        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * Rotates with filtering and writes the result over the same path as PNG through the content
     * resolver. PNG is lossless, so the quality value of 100 is ignored. An IOException is only
     * logged.
     */
    private void rotateAndSaveBitmap(Bitmap bitmap, float degree, String path) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        try {
            Uri uri = Uri.fromFile(new File(path));
            try (OutputStream outputStream = getContext().getContentResolver().openOutputStream(uri)) {
                rotatedBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows both loaders and, when isFreeze is true (used for experience and MOF), merges years of
     * experience and MOF from the form. Then it sends the update. On success it writes value to
     * tv, showing "NO_MOF" as the localized text, and sets REFRESH_HOME and FROM_PROFILE_SETTINGS.
     * On failure the label keeps its old text. The isAdded checks stop getString and view access
     * after detach.
     */
    public void savePersonInfo(PersonInfoModel personInfo, TextView tv, String value, boolean isFreeze) {
        showLoader();
        showLoadingDialog();
        if (isFreeze) {
            fillPersonInfoFromForm(personInfo);
        }
        personInfoService.updateProfile(personInfo, new ProfileService.UploadListener() {
            @Override
            public void onSuccess() {
                if (isAdded()) {
                    if (value.equals("NO_MOF")) {
                        tv.setText(getString(R.string.no_mof));
                    } else {
                        tv.setText(value);
                    }
                    hideLoader();
                    loadingDialog.dismiss();
                    preferences.edit().putBoolean("REFRESH_HOME", true).apply();
                    preferences.edit().putBoolean("FROM_PROFILE_SETTINGS", true).apply();
                }
            }

            @Override
            public void onFailure() {
                if (isAdded()) {
                    hideAllLoaders();
                    loadingDialog.dismiss();
                    Toast.makeText(context, getString(R.string.failed_to_update_profile),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Works like savePersonInfo with isFreeze always true. The label is set from personInfo after
     * the merge, truncated to an int, so it shows what fillPersonInfoFromForm left there.
     */
    public void saveYearsOfExperience(PersonInfoModel personInfo, TextView tv, double yearsOfExp) {
        showLoader();
        showLoadingDialog();
        fillPersonInfoFromForm(personInfo);

        personInfoService.updateProfile(personInfo, new ProfileService.UploadListener() {
            @Override
            public void onSuccess() {
                if (isAdded()) {
                    tv.setText(String.valueOf((int)personInfo.getYearsOfExperience()));
                    hideLoader();
                    loadingDialog.dismiss();
                    preferences.edit().putBoolean("REFRESH_HOME", true).apply();
                    preferences.edit().putBoolean("FROM_PROFILE_SETTINGS", true).apply();
                }
            }

            @Override
            public void onFailure() {
                if (isAdded()) {
                    hideAllLoaders();
                    loadingDialog.dismiss();
                    Toast.makeText(context, getString(R.string.failed_to_update_profile),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Only for a loaded tutor, it reparses years of experience from the label: an empty label, a
     * non-digit label such as "3.5" (StringUtils.isNumeric rejects '.'), or one longer than 4
     * characters shows a toast and still stores 0. So "12" gives 12.0 and "3.5" gives 0.0. For
     * every person, it then sets MOF from its label, or "NO_MOF" when the label is empty or shows
     * the localized no-MOF text. It mutates and returns the same object.
     */
    private PersonInfoModel fillPersonInfoFromForm(PersonInfoModel personInfo) {
        if (person != null) {
            if (person.isTutor()) {
                double tutorYearsOfExperience = 0D;
                if (yearsOfExperienceTv.getText().toString().trim().equals("")) {
                    Toast.makeText(getContext(), R.string.exp_years_cant_be_empty, Toast.LENGTH_LONG).show();
                } else {
                    if (!StringUtils.isNumeric(yearsOfExperienceTv.getText().toString().trim())) {
                        Toast.makeText(getContext(), R.string.exp_years_have_to_be_number, Toast.LENGTH_LONG).show();
                    } else if (yearsOfExperienceTv.getText().toString().trim().length() > 4) {
                        Toast.makeText(getContext(), R.string.exp_years_cant_be_more_than_99, Toast.LENGTH_LONG).show();
                    } else {
                        // StringUtils.isNumeric accepts any Unicode digit, but Double.parseDouble
                        // accepts only ASCII digits, so Arabic-Indic text is converted first when
                        // languageOverride is "ar".
                        if (MainActivity.languageOverride.equals("ar")) {
                            tutorYearsOfExperience = Double.parseDouble(convertArabicDigits(yearsOfExperienceTv.getText().toString().trim()));
                        } else {
                            tutorYearsOfExperience = Double.parseDouble(yearsOfExperienceTv.getText().toString().trim());
                        }
                    }
                }
                personInfo.setYearsOfExperience(tutorYearsOfExperience);
            }
        }
        if (!addMofTv.getText().toString().isEmpty() && !addMofTv.getText().toString().equals(getString(R.string.no_mof))) {
            personInfo.setMofNumber(addMofTv.getText().toString());
        } else {
            personInfo.setMofNumber("NO_MOF");
        }
        return personInfo;
    }

    // Converts Arabic-Indic and Extended Arabic-Indic digits to ASCII digits.
    private static String convertArabicDigits(String str) {
        char[] chars = new char[str.length()];
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            // Subtracting the block start minus '0' moves each digit onto '0'..'9': U+0663 becomes
            // 0x0663 - 0x0630 = 0x33, which is '3'. Any other character is copied unchanged, so
            // the length stays the same.
            if (ch >= 0x0660 && ch <= 0x0669)
                ch -= 0x0660 - '0';
            else if (ch >= 0x06f0 && ch <= 0x06F9)
                ch -= 0x06f0 - '0';
            chars[i] = ch;
        }
        return new String(chars);
    }

    /**
     * A server-side number wins once person is loaded.
     * Otherwise the label text is used, with "NO_MOF" or the localized no-MOF text treated as none. If neither branch runs, the
     * previous mofNumber is kept. With no number the info dialog opens; otherwise it opens
     * prefilled.
     */
    @OnClick(R.id.editMof)
    public void openMofDialog() {
        if (person != null && person.getMofNumber() != null && person.hasMofNumber()) {
            mofNumber = person.getMofNumber();
        } else if (!TextUtils.isEmpty(addMofTv.getText().toString())) {
            if (!addMofTv.getText().toString().equals("NO_MOF")
                    && !addMofTv.getText().toString().equals(getString(R.string.no_mof))) {
                mofNumber = addMofTv.getText().toString();
            } else {
                mofNumber = "";
            }
        }
        // An empty number opens the dialog through newInstanceShowInfo(true); otherwise
        // newInstance is passed the number. Both report back to updateMofNumber.
        if (mofNumber == null || TextUtils.isEmpty(mofNumber)) {
            MOFDialogFragment dialogFragment = MOFDialogFragment.newInstanceShowInfo(true);
            dialogFragment.setListener(this::updateMofNumber);
            dialogFragment.show(getChildFragmentManager(), TAG);
        } else {
            MOFDialogFragment dialogFragment = MOFDialogFragment.newInstance(false, true, mofNumber);
            dialogFragment.setListener(this::updateMofNumber);
            dialogFragment.show(getChildFragmentManager(), TAG);
        }
    }

    /**
     * Accepts anything Double.parseDouble parses, for example "2.5", "-1", "1e3", "NaN" or " 4 ",
     * since surrounding whitespace is trimmed. Null and "" give false.
     */
    public static boolean isNumeric(String strNum) {
        if (strNum == null) {
            return false;
        }
        try {
            Double.parseDouble(strNum);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    /**
     * Listener for the MOF dialog. It stores the number, sets the label (blank for empty,
     * localized text for "NO_MOF"), and saves with isFreeze true. fillPersonInfoFromForm then
     * rereads that label, so an empty result is sent as "NO_MOF" while the label stays blank after
     * success.
     */
    private void updateMofNumber(String mofNumber) {
        this.mofNumber = mofNumber;
        aboutMeTv.clearFocus();
        if (TextUtils.isEmpty(this.mofNumber)) {
            addMofTv.setText("");
        } else if (this.mofNumber.equals("NO_MOF")) {
            addMofTv.setText(getString(R.string.no_mof));
        } else {
            addMofTv.setText(this.mofNumber);
        }
        personInfo = new PersonInfoModel();
        personInfo.setMofNumber(this.mofNumber);
        savePersonInfo(personInfo, addMofTv, this.mofNumber, true);
    }

    /**
     * Asks the tutor validation endpoint with false and records the complete-profile analytics
     * event when the response reports a completed profile. It runs for students too, and failures
     * are ignored.
     */
    private void checkProfileCompletion() {
        new ApiService(getActivity()).tutorApi().validatePhase(false).enqueue(new Callback<TutorValidation>() {

            @Override
            public void onResponse(Call<TutorValidation> call, Response<TutorValidation> response) {
                if (response.body() != null && response.body().getDidCompleteProfile().isProfileCompleted()) {
                    AnalyticsTracker.getInstance(getActivity()).trackTutorCompleteProfile();
                }
            }

            @Override
            public void onFailure(Call<TutorValidation> call, Throwable t) {
            }
        });
    }

    /**
     * Built once and shown or dismissed through DialogHelper only by the image upload branch.
     */
    private void initUploadDialog() {
        uploadDialog = new ProgressDialog(context);
        uploadDialog.setTitle(getString(R.string.uploading));
        uploadDialog.setMessage(getString(R.string.please_wait));
        uploadDialog.setCancelable(false);
    }

    /**
     * Uploads the whole accountPreference object, location and time zone together. On success the
     * server's copy replaces the local one and is redisplayed; on error the loaders hide with no
     * message.
     */
    private void saveAccountPreference() {
        showLoader();
        showLoadingDialog();
        new StudentRepository(context).uploadAccountPreference(accountPreference, new ApiCallback<AccountPreference, String>() {
            @Override
            public void onSuccess(AccountPreference accountPreference) {
                hideLoader();
                loadingDialog.dismiss();
                ProfileSettingsFragment.this.accountPreference = accountPreference;
                showAccountPreference();
            }

            @Override
            public void onError(String error) {
                hideAllLoaders();
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * The value returned by getAccountPreference is stored and shown at once. When the callback
     * fires, the server's copy replaces it and is shown again.
     */
    private void loadAccountPreference() {
        accountPreference = new StudentRepository(context).getAccountPreference(new ApiCallback<AccountPreference, String>() {
            @Override
            public void onSuccess(AccountPreference accountPreference) {
                ProfileSettingsFragment.this.accountPreference = accountPreference;
                showAccountPreference();
            }

            @Override
            public void onError(String error) {
                Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
            }
        });
        showAccountPreference();
    }

    /**
     * Location is written only when it is non-empty, while the time zone is always written; a null
     * time zone shows as empty text. A null object is replaced by an empty one so later edits have
     * a target.
     */
    private void showAccountPreference() {
        if (accountPreference != null) {
            if (!TextUtils.isEmpty(accountPreference.getLocation())) {
                locationTv.setText(accountPreference.getLocation());
            }
            timeZoneTv.setText(accountPreference.getTimezone());
        } else {
            accountPreference = new AccountPreference();
        }
    }

    /**
     * Sets all three fields unconditionally; years are truncated, so 2.9 shows as "2".
     */
    private void showTutorDetails(Tutor tutor){
        hobbiesTv.setText(tutor.getHobbies());
        experienceTv.setText(tutor.getExperience());
        yearsOfExperienceTv.setText(String.format("%d", (int) tutor.getYearsOfExperience()));
    }

    /**
     * Each general field is written only when non-empty, so layout placeholders survive missing
     * data. Tutor-only fields also require isTutor, and zero years of experience leaves that label
     * unchanged. Education shows only the first university degree and the first school degree,
     * otherwise the matching hint.
     */
    @SuppressLint("StringFormatInvalid")
    private void showPersonDetails(Person person) {
        if (!TextUtils.isEmpty(person.getFirstName())) {
            nameTv.setText(person.getFirstName());
        }
        if (!TextUtils.isEmpty(person.getLastName())) {
            lastNameTv.setText(person.getLastName());
        }
        if (!TextUtils.isEmpty(person.getPhoneNumber())) {
            phoneNumberTv.setText(person.getPhoneNumber());
        }
        if (!TextUtils.isEmpty(person.getGender())) {
            genderTv.setText(person.getGender());
        }
        if (!TextUtils.isEmpty(person.getDateOfBirth())) {
            dateOfBirthTv.setText(person.getDateOfBirth());
        }
        if (isTutor && !TextUtils.isEmpty(person.getAttendedSchool())) {
            schoolNameTV.setText(person.getAttendedSchool());
        }
        if (isTutor && person.getTutorYearsOfExperience() != 0D) {
            yearsOfExperienceTv.setText(String.format("%d", (int) person.getTutorYearsOfExperience()));
        }
        if (isTutor && !TextUtils.isEmpty(person.getTutorExperience())) {
            experienceTv.setText(person.getTutorExperience());
        }
        if (isTutor && !TextUtils.isEmpty(person.getTutorHobbies())) {
            hobbiesTv.setText(person.getTutorHobbies());
        }
        // The stored "NO_MOF" value is shown as the localized no-MOF text, which
        // fillPersonInfoFromForm and openMofDialog map back to "NO_MOF".
        if (isTutor && !TextUtils.isEmpty(person.getMofNumber())) {
            if (person.getMofNumber().equals("NO_MOF")) {
                addMofTv.setText(context.getResources().getString(R.string.no_mof));
            } else {
                addMofTv.setText(person.getMofNumber());
            }
        }
        if (!TextUtils.isEmpty(person.getAboutMe())) {
            aboutMeTv.setText(person.getAboutMe());
        }
        if (!TextUtils.isEmpty(person.getEmail())) {
            emailTv.setText(person.getEmail());
        }

        if (person.getUniversityDegrees() != null && !person.getUniversityDegrees().isEmpty()) {
            universityHintTV.setVisibility(View.GONE);
            universityContentLL.setVisibility(View.VISIBLE);
            universityNameTV.setText(person.getUniversityDegrees().get(0).getUniversity().getUniversityName());
            majorTV.setText(person.getUniversityDegrees().get(0).getMajor().getName());
        } else {
            universityHintTV.setVisibility(View.VISIBLE);
            universityContentLL.setVisibility(View.GONE);
        }

        // When school degrees exist, schoolNameTV is overwritten with the first degree's school,
        // replacing any attended-school text set above. Curriculum and grade are joined as
        // "curriculum - grade".
        if (person.getSchoolDegrees() != null && !person.getSchoolDegrees().isEmpty()) {
            schoolHintTV.setVisibility(View.GONE);
            schoolContentLL.setVisibility(View.VISIBLE);
            schoolNameTV.setText(person.getSchoolDegrees().get(0).getSchool().schoolName);
            schoolCurriculumGradeTV.setText(person.getSchoolDegrees().get(0).getCurriculum().getName() + " - " + person.getSchoolDegrees().get(0).getGrade().gradeName);
        } else {
            schoolHintTV.setVisibility(View.VISIBLE);
            schoolContentLL.setVisibility(View.GONE);
        }
    }
}
