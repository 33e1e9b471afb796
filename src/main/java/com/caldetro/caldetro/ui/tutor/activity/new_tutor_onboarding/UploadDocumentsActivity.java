/*
 * Lets a new tutor pick one of three tutoring types, pick a document kind for that type, choose a
 * file and upload it. The file goes to Firebase Storage, its download URL is posted to the backend
 * with the tutoring type and a server tag, the file list is fetched again, and a validation call
 * may record an analytics event. labelToFileTag and fileTagToLabel convert between server tags and
 * localized labels, and the FileInfo objects in the list hold labels rather than tags.
 * saveFileInfo reads tutoringType and selectedDocumentType, so a radio button and a subtype must
 * be chosen before a file is picked.
 */
package com.caldetro.caldetro.ui.tutor.activity.new_tutor_onboarding;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.FileInfo;
import com.caldetro.caldetro.api.model.MissingDocuments;
import com.caldetro.caldetro.api.model.TutorValidation;
import com.caldetro.caldetro.api.model.UploadableDocs;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.util.ErrorLogger;
import com.caldetro.caldetro.util.FileUtils;
import com.caldetro.caldetro.ui.adapter.TutorDocumentAdapter;
import com.caldetro.caldetro.ui.tutor.application.fragment.ImageDocumentFragment;
import com.caldetro.caldetro.ui.util.DialogHelper;
import com.caldetro.caldetro.ui.util.ToolbarUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the adapter's remove listener, so each row's remove action calls onRemoveClick with that
 * row's position in displayedFiles.
 */
public class UploadDocumentsActivity extends AppCompatActivity implements TutorDocumentAdapter.OnRemoveClickListener {

    /**
     * The view fields below are filled by ButterKnife.bind in onCreate and are null until then.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.documentsRV)
    RecyclerView documentsRV;
    @BindView(R.id.schoolRL)
    RelativeLayout schoolRL;
    @BindView(R.id.partTimeTutorRL)
    RelativeLayout partTimeTutorRL;
    @BindView(R.id.standardizedTestsRL)
    RelativeLayout standardizedTestsRL;
    @BindView(R.id.schoolRB)
    RadioButton schoolRB;
    @BindView(R.id.partTimeTutorRB)
    RadioButton partTimeTutorRB;
    @BindView(R.id.standardizedTestsRB)
    RadioButton standardizedTestsRB;
    @BindView(R.id.schoolTitleTV)
    TextView schoolTitleTV;
    @BindView(R.id.partTimeTutorTitleTV)
    TextView partTimeTutorTitleTV;
    @BindView(R.id.standardizedTestsTitleTV)
    TextView standardizedTestsTitleTV;
    @BindView(R.id.uploadIV)
    ImageView uploadIV;
    @BindView(R.id.uploadTV)
    TextView uploadTV;
    @BindView(R.id.uploadLL)
    LinearLayout uploadLL;
    /**
     * Check marks for each document kind. Code in this class only ever makes them visible, from
     * loaded files or from a save that just succeeded.
     */
    @BindView(R.id.cvCheckIV)
    ImageView cvCheckIV;
    @BindView(R.id.teachingDiplomaCheckIV)
    ImageView teachingDiplomaCheckIV;
    @BindView(R.id.otherCheckIV)
    ImageView otherCheckIV;
    @BindView(R.id.uniTranscriptCheckIV)
    ImageView uniTranscriptCheckIV;
    @BindView(R.id.degreeCheckIV)
    ImageView degreeCheckIV;
    @BindView(R.id.endOfYearCheckIV)
    ImageView endOfYearCheckIV;
    @BindView(R.id.yearsOfExpCheckIV)
    ImageView yearsOfExpCheckIV;
    @BindView(R.id.certificateCheckIV)
    ImageView certificateCheckIV;

    /**
     * One of SCHOOL_UNIVERSITY_TUTOR, PART_TIME_TUTOR or STANDARDIZED_TEST_TUTOR, set by the
     * select methods. It stays empty until a radio button is checked, and OnClickUpload does
     * nothing while it is empty.
     */
    private String tutoringType = "";
    /**
     * Holds the localized label picked in the subtype dialog, not a server tag. saveFileInfo turns
     * it into a tag with labelToFileTag.
     */
    private String selectedDocumentType = "";

    // school / university tutor documents
    boolean hasCv;
    /**
     * These flags are set to true only after a successful save of the matching document kind.
     */
    boolean hasTeachingDiploma;
    boolean hasOther;

    // part-time tutor documents
    boolean hasUniversityTranscript;
    boolean hasUniversityDegree;
    boolean hasEndOfYearTranscript;

    // standardized test tutor documents
    boolean hasProofOfExperience;
    boolean hasCertificates;

    /**
     * Set to true after the backend accepts an upload.
     */
    private boolean documentUploaded;

    /**
     * Shown while a file uploads. It is closed either by the save-success path or by
     * showUploadFailed.
     */
    ProgressDialog progressDialog;

    /**
     * Blue and grey tints built in onCreate. The select, deselect and styleUploadArea methods read
     * them, so they must exist before any radio button changes.
     */
    private ColorStateList selectedTint;
    private ColorStateList unselectedTint;

    TutorDocumentAdapter documentsAdapter;
    /**
     * Every file the server returned, VIDEO_INTERVIEW entries included. The FileInfo objects it
     * shares with displayedFiles have had their tags replaced by labels.
     */
    ArrayList<FileInfo> files;
    /**
     * This exact list object is handed to TutorDocumentAdapter. Refreshes clear and refill it in
     * place so the adapter sees the change; assigning a new list would leave the adapter showing
     * the old one.
     */
    ArrayList<FileInfo> displayedFiles = new ArrayList<>();

    /**
     * Shows the check mark for each known server tag found in files (their shown labels are mapped
     * back to tags). Other tags, such as VIDEO_INTERVIEW, match no case. Marks are only ever made
     * visible here, never hidden. Every tag must be non-null.
     */
    final void updateCheckIcons() {
        for (FileInfo file : files) {
            switch (labelToFileTag(file.getFileTag())) {
                case "CV":
                    cvCheckIV.setVisibility(View.VISIBLE);
                    break;
                case "TEACHING_DIPLOMA":
                    teachingDiplomaCheckIV.setVisibility(View.VISIBLE);
                    break;
                case "OTHER":
                    otherCheckIV.setVisibility(View.VISIBLE);
                    break;
                case "UNIVERSITY_TRANSCRIPT":
                    uniTranscriptCheckIV.setVisibility(View.VISIBLE);
                    break;
                case "UNIVERSITY_DEGREE":
                    degreeCheckIV.setVisibility(View.VISIBLE);
                    break;
                case "END_OF_YEAR_SCHOOL_TRANSCRIPT":
                    endOfYearCheckIV.setVisibility(View.VISIBLE);
                    break;
                case "PROOF_OF_EXPERIENCE":
                    yearsOfExpCheckIV.setVisibility(View.VISIBLE);
                    break;
                case "CERTIFICATES":
                    certificateCheckIV.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Turns the upload area blue to show it is active. It runs each time a tutoring type is
     * picked, and nothing in this class turns it back.
     */
    private void styleUploadArea() {
        uploadLL.setBackground(getDrawable(R.drawable.rounded_dashed_border_blue));
        uploadIV.setImageTintList(selectedTint);
        uploadTV.setTextColor(getResources().getColor(R.color.blue_stroke));
    }

    /**
     * When a button is checked, its select method sets tutoringType and unchecks the other two
     * buttons, and the deselect calls turn those rows grey. The other listeners then fire with
     * isChecked false and do nothing, so the three handlers never trigger one another.
     */
    private void setupRadioListeners() {
        schoolRB.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Unchecking a button fires its own listener too, and this guard keeps that from
            // re-selecting its row.
            if (isChecked) {
                selectSchoolTutor();
                deselectPartTimeTutor();
                deselectStandardizedTestTutor();
                styleUploadArea();
            }
        });

        partTimeTutorRB.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                selectPartTimeTutor();
                deselectSchoolTutor();
                deselectStandardizedTestTutor();
                styleUploadArea();
            }
        });

        standardizedTestsRB.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                selectStandardizedTestTutor();
                deselectSchoolTutor();
                deselectPartTimeTutor();
                styleUploadArea();
            }
        });
    }

    /**
     * A tap anywhere on a row checks its radio button, which runs the listener above.
     */
    private void setupRowClickListeners() {
        schoolRL.setOnClickListener(v -> schoolRB.setChecked(true));
        partTimeTutorRL.setOnClickListener(v -> partTimeTutorRB.setChecked(true));
        standardizedTestsRL.setOnClickListener(v -> standardizedTestsRB.setChecked(true));
    }

    /**
     * Fetches the tutor's files asynchronously and builds the adapter only when the response
     * arrives, so documentsAdapter stays null until then.
     */
    private void loadFiles() {
        files = new ArrayList<>();
        ApiService apiService = new ApiService(this);
        apiService.filesApi().getFiles().enqueue(new Callback<List<FileInfo>>() {
            @Override
            public void onResponse(Call<List<FileInfo>> call, Response<List<FileInfo>> response) {
                if (response.isSuccessful()) {
                    // A successful response replaces the empty list assigned above. The body is
                    // cast to ArrayList.
                    files = (ArrayList<FileInfo>) response.body();
                    if (files != null && !files.isEmpty()) {
                        for (FileInfo file : files) {
                            // VIDEO_INTERVIEW entries stay in files but are left out of the
                            // visible list, and their tag is not converted.
                            if (!file.getFileTag().equals("VIDEO_INTERVIEW")) {
                                String tag = fileTagToLabel(file.getFileTag());
                                // Changes the FileInfo in place, so afterwards both lists hold the
                                // label. For example, UNIVERSITY_DEGREE becomes the
                                // R.string.degree text, and an unknown tag becomes an empty
                                // string.
                                file.setFileTag(tag);
                                displayedFiles.add(file);
                            }
                        }
                    }

                    if (files != null) updateCheckIcons();

                    // The adapter keeps a reference to displayedFiles, which later refreshes
                    // refill.
                    documentsAdapter = new TutorDocumentAdapter(displayedFiles, UploadDocumentsActivity.this);
                    documentsRV.setLayoutManager(new LinearLayoutManager(UploadDocumentsActivity.this));
                    documentsRV.setAdapter(documentsAdapter);
                } else {
                    try {
                        // Reads the error body as text and shows its "message" field. If the text
                        // is not JSON or has no such field, the exception is only printed.
                        JSONObject errorObject = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                        Toast.makeText(UploadDocumentsActivity.this, errorObject.getString("message"),
                                Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<FileInfo>> call, Throwable t) {
                Toast.makeText(UploadDocumentsActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The dialog is only configured here. uploadFile shows it.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(UploadDocumentsActivity.this);
        progressDialog.setTitle(getString(R.string.uploading));
        progressDialog.setMessage(getString(R.string.please_wait));
    }

    /**
     * Makes the action bar's home button a black back arrow. onOptionsItemSelected treats a tap on
     * it as a back press.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.documents));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back);
            if (upArrow != null) {
                // SRC_IN keeps the arrow's shape and paints it entirely black.
                upArrow.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN);
            }
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }
        ToolbarUtil.tintToolbarBack(this, getSupportActionBar(), R.color.black);
    }

    /**
     * Without storage permission, this asks for it and returns. onRequestPermissionsResult calls
     * this method again once request code 400 is granted.
     */
    private void openDocumentPicker() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestStoragePermission(400);
            return;
        }
        try {
            // The picker fragment passes the chosen Uri straight to uploadFile. Any exception
            // while building or showing it is only logged.
            ImageDocumentFragment imageFragment = new ImageDocumentFragment();
            imageFragment.setListener(new ImageDocumentFragment.FileSelectedListener() {
                @Override
                public void onFileSelected(Uri uri) {
                    uploadFile(uri);
                }
            });
            imageFragment.show(getSupportFragmentManager(), imageFragment.getTag());
        } catch (Exception e) {
            ErrorLogger.logMessage(e.toString());
        }
    }

    /**
     * Lists the document kinds for the current tutoring type: three for school or part-time
     * tutors, two for standardized tests. The picked label is stored and then the file picker
     * opens.
     */
    private void showDocumentSubtypeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(UploadDocumentsActivity.this);
        builder.setTitle(getString(R.string.select_document_subtype));

        // The adapter holds the displayed labels, so the item chosen in the dialog is a label
        // string, not a server tag.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.item_dialog_document_subtype);

        // A value outside the three cases leaves the list empty, but OnClickUpload opens this
        // dialog only when tutoringType is not empty.
        switch (tutoringType) {
            case "SCHOOL_UNIVERSITY_TUTOR":
                arrayAdapter.add(getString(R.string.cv));
                arrayAdapter.add(getString(R.string.teaching_diploma));
                arrayAdapter.add(getString(R.string.other));
                break;
            case "PART_TIME_TUTOR":
                arrayAdapter.add(getString(R.string.university_transcript));
                arrayAdapter.add(getString(R.string.degree));
                arrayAdapter.add(getString(R.string.end_of_year));
                break;
            case "STANDARDIZED_TEST_TUTOR":
                arrayAdapter.add(getString(R.string.proof_of_exp));
                arrayAdapter.add(getString(R.string.certificate));
                break;
        }

        builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
        builder.setAdapter(arrayAdapter, (dialog, which) -> {
            // Stored before the picker opens because saveFileInfo reads it after the upload
            // finishes.
            selectedDocumentType = arrayAdapter.getItem(which);
            openDocumentPicker();
        });
        builder.show();
    }

    /**
     * Each select method styles its row blue, checks its own button, unchecks the other two and
     * sets tutoringType to its server constant.
     */
    private void selectPartTimeTutor() {
        partTimeTutorRL.setBackground(getDrawable(R.drawable.background_rounded_border_blue_ribbon_rounded));
        partTimeTutorRB.setButtonTintList(selectedTint);
        partTimeTutorTitleTV.setTextColor(getResources().getColor(R.color.blue_stroke));
        // Checking a button that is already checked does not fire its change listener again, so
        // this call does not cause recursion.
        partTimeTutorRB.setChecked(true);
        schoolRB.setChecked(false);
        standardizedTestsRB.setChecked(false);
        tutoringType = "PART_TIME_TUTOR";
    }

    /**
     * Each deselect method only restyles its row grey and unchecks its button. It does not touch
     * tutoringType.
     */
    private void deselectPartTimeTutor() {
        partTimeTutorRL.setBackground(getDrawable(R.drawable.background_rounded_border_grey_ribbon_rounded));
        partTimeTutorRB.setButtonTintList(unselectedTint);
        partTimeTutorTitleTV.setTextColor(getResources().getColor(R.color.grey_700));
        partTimeTutorRB.setChecked(false);
    }

    private void selectSchoolTutor() {
        schoolRL.setBackground(getDrawable(R.drawable.background_rounded_border_blue_ribbon_rounded));
        schoolRB.setButtonTintList(selectedTint);
        schoolTitleTV.setTextColor(getResources().getColor(R.color.blue_stroke));
        schoolRB.setChecked(true);
        partTimeTutorRB.setChecked(false);
        standardizedTestsRB.setChecked(false);
        tutoringType = "SCHOOL_UNIVERSITY_TUTOR";
    }

    private void deselectSchoolTutor() {
        schoolRL.setBackground(getDrawable(R.drawable.background_rounded_border_grey_ribbon_rounded));
        schoolRB.setButtonTintList(unselectedTint);
        schoolTitleTV.setTextColor(getResources().getColor(R.color.grey_700));
        schoolRB.setChecked(false);
    }

    /**
     * The shared end point for upload failures. It closes the progress dialog before showing the
     * toast.
     */
    private void showUploadFailed() {
        DialogHelper.dismissDialog(UploadDocumentsActivity.this, progressDialog);
        Toast.makeText(UploadDocumentsActivity.this, R.string.failed_upload_file, Toast.LENGTH_SHORT).show();
    }

    private void showStoragePermissionDialog() {
        // The dialog appears only when the platform will not show its own rationale. After a
        // denial this usually means the user chose not to be asked again, so the only way left is
        // the app's settings page.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(UploadDocumentsActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(UploadDocumentsActivity.this);
            builder.setTitle(getString(R.string.storage_permission));
            builder.setMessage(getString(R.string.storage_permission_rationale));
            builder.setPositiveButton(getString(R.string.go_to_settings).toUpperCase(),
                    (dialog, which) -> {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        // The package: URI tells the settings screen to open this app's own
                        // details page.
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        startActivity(intent);
                    });
            builder.setNegativeButton(getString(R.string.cancel).toUpperCase(), (dialog, which) -> {
            });
            AlertDialog permissionDialog = builder.create();
            DialogHelper.showDialog(this, permissionDialog);
        }
    }

    private void selectStandardizedTestTutor() {
        standardizedTestsRL.setBackground(getDrawable(R.drawable.background_rounded_border_blue_ribbon_rounded));
        standardizedTestsRB.setButtonTintList(selectedTint);
        standardizedTestsTitleTV.setTextColor(getResources().getColor(R.color.blue_stroke));
        standardizedTestsRB.setChecked(true);
        schoolRB.setChecked(false);
        partTimeTutorRB.setChecked(false);
        tutoringType = "STANDARDIZED_TEST_TUTOR";
    }

    private void deselectStandardizedTestTutor() {
        standardizedTestsRL.setBackground(getDrawable(R.drawable.background_rounded_border_grey_ribbon_rounded));
        standardizedTestsRB.setButtonTintList(unselectedTint);
        standardizedTestsTitleTV.setTextColor(getResources().getColor(R.color.grey_700));
        standardizedTestsRB.setChecked(false);
    }

    /**
     * The result comes back through onRequestPermissionsResult with the same code. Only 400 is
     * used and handled.
     */
    private void requestStoragePermission(int permissionCode) {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, permissionCode);
    }

    /**
     * Asks the backend whether the tutor's documents are complete and records a tutor-upload event
     * when nothing is missing for the current tutoring type. Nothing is shown to the user unless
     * the request fails.
     */
    private void validateTutorPhase() {
        ApiService apiService = new ApiService(this);
        apiService.tutorApi().validatePhase(false).enqueue(new Callback<TutorValidation>() {
            @Override
            public void onResponse(Call<TutorValidation> call, Response<TutorValidation> response) {
                TutorValidation validation = response.body();
                // An unsuccessful response or an empty body is ignored.
                if (!response.isSuccessful() || validation == null) return;
                // This returns a Boolean that is unboxed here, so a null value would throw.
                if (validation.getDidUploadAllDocuments().getSelectedTutoringType()) {
                    // Null flags become false, which counts them as not missing. For example, with
                    // cv null and teachingDiploma and other false, a school tutor has nothing
                    // missing and the event is tracked.
                    MissingDocuments missingDocuments = completeMissingDocuments(validation);
                    if (tutoringType.equals("SCHOOL_UNIVERSITY_TUTOR")) {
                        if (!missingDocuments.isCv() && !missingDocuments.isTeachingDiploma() && !missingDocuments.isOther()) {
                            AnalyticsTracker.getInstance(UploadDocumentsActivity.this).trackTutorUploadDocuments();
                        }
                    } else if (tutoringType.equals("PART_TIME_TUTOR")) {
                        if (!missingDocuments.isUniversityTranscript() && !missingDocuments.isUniversityDegree() && !missingDocuments.isEndOfYearSchoolTranscript()) {
                            AnalyticsTracker.getInstance(UploadDocumentsActivity.this).trackTutorUploadDocuments();
                        }
                    } else {
                        if (!missingDocuments.isCertificates() && !missingDocuments.isProofOfExperience()) {
                            AnalyticsTracker.getInstance(UploadDocumentsActivity.this).trackTutorUploadDocuments();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<TutorValidation> call, Throwable t) {
                Toast.makeText(UploadDocumentsActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.uploadLL)
    void OnClickUpload() {
        // The upload area does nothing until a tutoring type has been chosen.
        if (!tutoringType.isEmpty()) showDocumentSubtypeDialog();
    }

    /**
     * Views are bound before any setup, because every setup method uses the bound fields. The
     * tints are built after the listeners are set, which works because the listeners only run on
     * later user input.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_documents);
        ButterKnife.bind(this);

        setupToolbar();
        setupRadioListeners();
        setupRowClickListeners();
        // The request is asynchronous, so the progress dialog and tints below are ready before its
        // callback can run.
        loadFiles();
        initProgressDialog();

        // A single-state list that applies the color to enabled buttons and icons.
        selectedTint = new ColorStateList(new int[][]{new int[]{android.R.attr.state_enabled}},
                new int[]{getResources().getColor(R.color.blue_stroke)});
        unselectedTint = new ColorStateList(new int[][]{new int[]{android.R.attr.state_enabled}},
                new int[]{getResources().getColor(R.color.grey_700)});

        // OR keeps the text's existing paint flags and adds underline and fake bold.
        uploadTV.setPaintFlags(uploadTV.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);

        AnimationUtils.loadAnimation(this, R.anim.fade_in_animation);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 400:
                // The platform sends an empty grantResults array when the request is cancelled, so
                // the length is checked before reading the first entry.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openDocumentPicker();
                } else {
                    // Any denial goes through showStoragePermissionDialog, which may show nothing
                    // if the platform will give its own rationale.
                    showStoragePermissionDialog();
                }
                break;

            default:
                break;
        }
    }

    /**
     * The reverse of fileTagToLabel. It compares the label with the localized strings in order and
     * returns the first match. For example, the R.string.certificate text returns CERTIFICATES.
     * The label must not be null because equals is called on it.
     */
    String labelToFileTag(String label) {
        if (label.equals(getString(R.string.cv))) return "CV";
        else if (label.equals(getString(R.string.teaching_diploma))) return "TEACHING_DIPLOMA";
        else if (label.equals(getString(R.string.other))) return "OTHER";
        else if (label.equals(getString(R.string.university_transcript))) return "UNIVERSITY_TRANSCRIPT";
        else if (label.equals(getString(R.string.degree))) return "UNIVERSITY_DEGREE";
        else if (label.equals(getString(R.string.end_of_year))) return "END_OF_YEAR_SCHOOL_TRANSCRIPT";
        else if (label.equals(getString(R.string.proof_of_exp))) return "PROOF_OF_EXPERIENCE";
        else if (label.equals(getString(R.string.certificate))) return "CERTIFICATES";
        // A label with no match, such as the raw VIDEO_INTERVIEW tag, gives an empty string.
        return "";
    }

    /**
     * Turns a server tag into its localized label. A switch on a null String throws
     * NullPointerException, and unknown tags give an empty string.
     */
    private String fileTagToLabel(String tag) {
        switch (tag) {
            case "CV": return getString(R.string.cv);
            case "TEACHING_DIPLOMA": return getString(R.string.teaching_diploma);
            case "OTHER": return getString(R.string.other);
            case "UNIVERSITY_TRANSCRIPT": return getString(R.string.university_transcript);
            case "UNIVERSITY_DEGREE": return getString(R.string.degree);
            case "END_OF_YEAR_SCHOOL_TRANSCRIPT": return getString(R.string.end_of_year);
            case "PROOF_OF_EXPERIENCE": return getString(R.string.proof_of_exp);
            case "CERTIFICATES": return getString(R.string.certificate);
            default: return "";
        }
    }

    @Override
    public void onRemoveClick(int position) {
        // Deletion asks for confirmation first. The delete response is handled by
        // DocumentDeleteCallback with the same position.
        AlertDialog deleteDialog = new AlertDialog.Builder(UploadDocumentsActivity.this)
                .setTitle(R.string.delete_file)
                .setMessage(R.string.are_you_sure_delete_file)
                .setPositiveButton(getString(R.string.yes).toUpperCase(), (dialog, which) -> {
                    ApiService apiService = new ApiService(UploadDocumentsActivity.this);
                    // position indexes displayedFiles, not files, because files also holds
                    // VIDEO_INTERVIEW entries that are not shown.
                    FileInfo currentFile = displayedFiles.get(position);
                    apiService.filesApi().deleteFile(currentFile.getId()).enqueue(
                            new DocumentDeleteCallback(UploadDocumentsActivity.this, position)
                    );
                })
                .setNegativeButton(getString(R.string.no).toUpperCase(), (dialog, which) -> {
                })
                .create();
        DialogHelper.showDialog(this, deleteDialog);
    }

    /**
     * Shows the progress dialog and puts the file in Firebase Storage. When the upload succeeds,
     * it asks for the download URL and passes it to saveFileInfo. A failure in either step ends in
     * showUploadFailed.
     */
    private void uploadFile(Uri uri) {
        String extension = FileUtils.getDottedFileExtension(UploadDocumentsActivity.this, uri);
        DialogHelper.showDialog(UploadDocumentsActivity.this, progressDialog);

        FirebaseStorage firebaseStorage = FirebaseStorage.getInstance();
        // The object name is a random UUID, then the current millisecond count, then the dotted
        // extension such as ".pdf", placed at the storage root so that uploads do not overwrite
        // one another.
        StorageReference ref = firebaseStorage.getReference()
                .child(UUID.randomUUID().toString() + System.currentTimeMillis() + extension);

        UploadTask uploadTask = ref.putFile(uri);
        uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                // The download URL can only be requested once the upload has finished, so this
                // call is nested inside the success listener.
                ref.getDownloadUrl().
                        addOnSuccessListener(new OnSuccessListener<Uri>() {
                            @Override
                            public void onSuccess(Uri downloadUri) {
                                saveFileInfo(uri, downloadUri.toString());
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                showUploadFailed();
                            }
                        });
            }
        });

        uploadTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                showUploadFailed();
            }
        });
    }

    /**
     * Posts one FileInfo, under the current tutoringType, to the backend. On success it refetches
     * the list, sets the matching flag and check mark, closes the progress dialog and runs
     * validation. On any failure it ends in showUploadFailed.
     */
    private void saveFileInfo(Uri uri, String fileUrl) {
        FileInfo fileInfo = new FileInfo();
        // Changes the dialog label back into the server tag. For example, the R.string.end_of_year
        // text becomes END_OF_YEAR_SCHOOL_TRANSCRIPT.
        String tag = labelToFileTag(selectedDocumentType);
        fileInfo.setFileTag(tag);
        // This is a new random UUID, not the same as the storage object name built in uploadFile.
        fileInfo.setFileName(UUID.randomUUID() + FileUtils.getDottedFileExtension(UploadDocumentsActivity.this, uri));
        fileInfo.setUrl(fileUrl);
        // The timestamp is in whole seconds. For example, 1,234,567 ms becomes 1234.
        fileInfo.setTimestamp(System.currentTimeMillis() / 1000);
        fileInfo.setFileExtension(FileUtils.getFileExtension(UploadDocumentsActivity.this, uri));
        // The backend takes a list, so the single file is wrapped in a one-element list.
        ArrayList<FileInfo> fileInfoList = new ArrayList<>(Collections.singletonList(fileInfo));
        UploadableDocs uploadableDocs = new UploadableDocs(tutoringType, fileInfoList);

        ApiService apiService = new ApiService(UploadDocumentsActivity.this);
        apiService.uploadDocsApi().uploadDocs(uploadableDocs).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

                if (response.isSuccessful()) {

                    Toast.makeText(UploadDocumentsActivity.this, R.string.file_uploaded_successfully, Toast.LENGTH_SHORT).show();

                    ApiService filesApiService = new ApiService(UploadDocumentsActivity.this);
                    filesApiService.filesApi().getFiles().enqueue(new Callback<List<FileInfo>>() {
                        @Override
                        public void onResponse(Call<List<FileInfo>> call, Response<List<FileInfo>> response) {
                            if (response.isSuccessful()) {
                                // Both lists are cleared before refilling, so the adapter, which
                                // holds displayedFiles, ends up showing only what the new response
                                // contains.
                                if (files != null) files.clear();
                                displayedFiles.clear();
                                // The refetched objects go through the same filter and
                                // tag-to-label conversion as in loadFiles.
                                files = (ArrayList<FileInfo>) response.body();
                                if (files != null && !files.isEmpty()) {
                                    for (FileInfo file : files) {
                                        if (!file.getFileTag().equals("VIDEO_INTERVIEW")) {
                                            String tag = fileTagToLabel(file.getFileTag());
                                            file.setFileTag(tag);
                                            displayedFiles.add(file);
                                        }
                                    }
                                }
                                // If the first load had not returned yet, the adapter is created
                                // here around the same displayedFiles list.
                                if (documentsAdapter == null) {
                                    documentsAdapter = new TutorDocumentAdapter(displayedFiles, UploadDocumentsActivity.this);
                                    documentsRV.setLayoutManager(new LinearLayoutManager(UploadDocumentsActivity.this));
                                    documentsRV.setAdapter(documentsAdapter);
                                }
                                // The adapter was given displayedFiles itself, so a full
                                // data-change notice is enough to redraw the rows.
                                documentsAdapter.notifyDataSetChanged();
                            } else {
                                try {
                                    if (response.errorBody() != null) {
                                        JSONObject errorObject = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                        Toast.makeText(UploadDocumentsActivity.this, errorObject.getString("message"),
                                                Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(UploadDocumentsActivity.this, getString(R.string.failed_to_upload_file),
                                                Toast.LENGTH_LONG).show();
                                    }
                                    showUploadFailed();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<List<FileInfo>> call, Throwable t) {
                            Toast.makeText(UploadDocumentsActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });

                    // The lines from here on run as soon as the save succeeds, without waiting for
                    // the refetch above, which may still be in flight.
                    documentUploaded = true;

                    // Only the check mark for the saved kind is set here, matched against the
                    // stored label. updateCheckIcons is not called after the refetch.
                    switch (tutoringType) {
                        case "SCHOOL_UNIVERSITY_TUTOR":
                            if (selectedDocumentType.equals(getString(R.string.cv))) {
                                hasCv = true;
                                cvCheckIV.setVisibility(View.VISIBLE);
                            } else if (selectedDocumentType.equals(getString(R.string.teaching_diploma))) {
                                hasTeachingDiploma = true;
                                teachingDiplomaCheckIV.setVisibility(View.VISIBLE);
                            } else if (selectedDocumentType.equals(getString(R.string.other))) {
                                hasOther = true;
                                otherCheckIV.setVisibility(View.VISIBLE);
                            }
                            break;
                        case "PART_TIME_TUTOR":
                            if (selectedDocumentType.equals(getString(R.string.university_transcript))) {
                                hasUniversityTranscript = true;
                                uniTranscriptCheckIV.setVisibility(View.VISIBLE);
                            } else if (selectedDocumentType.equals(getString(R.string.degree))) {
                                hasUniversityDegree = true;
                                degreeCheckIV.setVisibility(View.VISIBLE);
                            } else if (selectedDocumentType.equals(getString(R.string.end_of_year))) {
                                hasEndOfYearTranscript = true;
                                endOfYearCheckIV.setVisibility(View.VISIBLE);
                            }
                            break;
                        case "STANDARDIZED_TEST_TUTOR":
                            if (selectedDocumentType.equals(getString(R.string.proof_of_exp))) {
                                hasProofOfExperience = true;
                                yearsOfExpCheckIV.setVisibility(View.VISIBLE);
                            } else if (selectedDocumentType.equals(getString(R.string.certificate))) {
                                hasCertificates = true;
                                certificateCheckIV.setVisibility(View.VISIBLE);
                            }
                            break;
                    }

                    // The progress dialog is closed before validateTutorPhase starts, because
                    // validation has no effect on the UI unless it fails.
                    DialogHelper.dismissDialog(UploadDocumentsActivity.this, progressDialog);
                    // Runs after each successful save, so the analytics event can be recorded more
                    // than once once every document is present.
                    validateTutorPhase();

                } else {
                    try {
                        if (response.errorBody() != null) {

                            JSONObject errorObject = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(UploadDocumentsActivity.this, errorObject.getString("message"),
                                    Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(UploadDocumentsActivity.this, getString(R.string.failed_to_upload_file),
                                    Toast.LENGTH_LONG).show();
                        }
                        // showUploadFailed runs whether or not the server sent an error body.
                        showUploadFailed();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // The progress dialog must be closed even when the error body cannot be
                        // parsed.
                        showUploadFailed();
                    }
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // A network or conversion failure shows its message and then closes the dialog
                // through showUploadFailed.
                Toast.makeText(UploadDocumentsActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
                showUploadFailed();
            }
        });
    }

    /**
     * Changes the server's MissingDocuments object in place and returns it. Each flag that is null
     * is set to false, so validateTutorPhase can check the flags without a null test.
     */
    private MissingDocuments completeMissingDocuments(TutorValidation tutorValidation) {
        MissingDocuments documents = tutorValidation.getDidUploadAllDocuments().getMissingDocuments();
        if (documents.isCv() == null) documents.setCv(false);
        if (documents.isTeachingDiploma() == null) documents.setTeachingDiploma(false);
        if (documents.isOther() == null) documents.setOther(false);
        if (documents.isUniversityTranscript() == null) documents.setUniversityTranscript(false);
        if (documents.isUniversityDegree() == null) documents.setUniversityDegree(false);
        if (documents.isEndOfYearSchoolTranscript() == null) documents.setEndOfYearSchoolTranscript(false);
        if (documents.isProofOfExperience() == null) documents.setProofOfExperience(false);
        if (documents.isCertificates() == null) documents.setCertificates(false);
        return documents;
    }
}
