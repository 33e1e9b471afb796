/*
 * Lists the user's files tagged TRANSCRIPT and lets the user upload or delete them. setupList
 * loads the files API result into the FancyList, whose filter keeps only transcripts and hands the
 * filtered list back into uploadedFiles. The delete and upload callbacks edit that list and push
 * it back with setItems. Uploading needs storage read permission, then picks a file through
 * ImageDocumentFragment, sends it to Firebase Storage, fetches its download URL and registers a
 * FileInfo with the API. One ProgressDialog built in setupList is shared by the whole upload path,
 * while each delete shows its own.
 */
package com.caldetro.caldetro.ui.tutor.application.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.FileInfo;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.activity.BaseActivity;
import com.caldetro.caldetro.ui.adapter.FileAdapter;
import com.caldetro.caldetro.ui.tutor.application.fragment.ImageDocumentFragment;
import com.caldetro.caldetro.ui.util.DialogHelper;
import com.caldetro.caldetro.ui.view.FancyList;
import com.caldetro.caldetro.util.ErrorLogger;
import com.caldetro.caldetro.util.FileUtils;
import com.caldetro.caldetro.theme.LanguageHelper;


import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class TranscriptsActivity extends BaseActivity {
    private static final String TAG = TranscriptsActivity.class.getSimpleName();
    /**
     * Shared upload dialog: created by showUploadProgress during setupList, shown by
     * uploadDocument, and dismissed by the upload error path or the save callbacks, so it has to
     * exist before the first upload starts.
     */
    private ProgressDialog progressDialog;

    @BindView(R.id.documents_list)
    FancyList<FileInfo> documentsRv;
    /**
     * Transcripts currently shown; replaced wholesale by onFiltered after a load, then edited in
     * place by the delete and upload callbacks and pushed back to the list view.
     */
    private List<FileInfo> uploadedFiles = new ArrayList<>();

    /**
     * Only sets the shared dialog's title and message; nothing is displayed until uploadDocument
     * shows it.
     */
    private void showUploadProgress() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.uploading));
        progressDialog.setMessage(getString(R.string.please_wait));
    }

    /**
     * Common failure path for both the storage upload and the download URL lookup: closes the
     * shared upload dialog and shows a short toast.
     */
    private void showUploadError() {
        DialogHelper.dismissDialog(this, progressDialog);
        Toast.makeText(TranscriptsActivity.this, R.string.failed_upload_file, Toast.LENGTH_SHORT).show();
    }

    /**
     * Called when the storage permission request is refused; while a rationale can still be shown
     * the method does nothing, so the user can simply try the add action again.
     */
    private void showPermissionDeniedDialog() {
        // No rationale to show any more: offer to open the app's settings instead
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.storage_permission));
            builder.setMessage(getString(R.string.storage_permission_rationale));
            builder.setPositiveButton(getString(R.string.go_to_settings).toUpperCase(), (dialog, which) -> {
                // Opens this app's details screen in system settings through a package: URI built
                // from getPackageName; NO_HISTORY and EXCLUDE_FROM_RECENTS keep that screen out of
                // the back stack and the recents list.
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            });

            // Cancel only closes the dialog.
            builder.setNegativeButton(getString(R.string.cancel).toUpperCase(), (dialog, which) -> {
            });

            DialogHelper.showDialog(this, builder.create());
        }
    }

    /**
     * Asks the server to delete the file at the given list position behind its own blocking
     * progress dialog; the local list changes only after a successful response.
     */
    private void deleteDocument(int position) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.deleting));
        progressDialog.setMessage(getString(R.string.please_wait));
        DialogHelper.showDialog(this, progressDialog);

        // The entry is read by position now, and that same entry is removed from uploadedFiles when
        // a successful response arrives.
        FileInfo fileInfo = uploadedFiles.get(position);

        // The callbacks dismiss this method's local progressDialog, which shadows the shared
        // upload dialog field.
        new ApiService(this).filesApi().deleteFile(fileInfo.getId()).enqueue(new Callback<Void>() {
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                DialogHelper.dismissDialog(TranscriptsActivity.this, progressDialog);
                Toast.makeText(TranscriptsActivity.this, R.string.failed_delete_file, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                DialogHelper.dismissDialog(TranscriptsActivity.this, progressDialog);
                if (response.isSuccessful()) {
                    // successfully deleted
                    uploadedFiles.remove(fileInfo);
                    // The entry was removed by object rather than by index, so positions that
                    // shifted while the request ran do not change which row goes.
                    documentsRv.setItems(uploadedFiles);
                } else {
                    Toast.makeText(TranscriptsActivity.this, R.string.failed_delete_file, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Yes passes the same position on to deleteDocument; the no handler is empty, so that button
     * only closes the dialog.
     */
    private void confirmDeleteDocument(int position) {
        DialogHelper.showDialog(this,
                new AlertDialog.Builder(this)
                        .setTitle(R.string.delete_file)
                        .setMessage(R.string.are_you_sure_delete_file)
                        .setPositiveButton(getString(R.string.yes).toUpperCase(), (dialog, which) -> deleteDocument(position))
                        .setNegativeButton(getString(R.string.no).toUpperCase(), (dialog, which) -> {
                        })
                        .create()
        );
    }

    /**
     * Asks for READ_EXTERNAL_STORAGE; the answer arrives in onRequestPermissionsResult under the
     * same request code.
     */
    private void requestReadStoragePermission(int requestCode) {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_transcripts;
    }

    @Override
    public void setupList() {
        setToolbarTitle(getString(R.string.upload_transcript));
        enableSlidingClose();
        useDefaultBackButton();

        LanguageHelper.setLanguage(this, MainActivity.languageOverride);
        setMenuResource(R.menu.menu_documents);

        FancyList.FancyBuilder<FileInfo> builder = FancyList.FancyBuilder.with(documentsRv);
        builder.layoutManager(new LinearLayoutManager(this));
        builder.defaultAnimator();
        builder.emptyText(getString(R.string.no_files_uploaded));
        builder.animated(true);
        // Each row's delete action goes through the confirmation dialog with that row's position.
        builder.adapter(new FileAdapter(position -> TranscriptsActivity.this.confirmDeleteDocument(position)));
        // Only files whose tag equals TRANSCRIPT are shown; saveUploadedDocument sets the same tag
        // on new records, so they match it too.
        builder.filter(fileInfo -> fileInfo.getFileTag().equals("TRANSCRIPT"));
        builder.listener(new FancyList.ResultListener<FileInfo>() {
            @Override
            public void onResult(List<FileInfo> items) {

            }

            // Adopts the filtered list as uploadedFiles, which deleteDocument indexes with the
            // position the adapter reports.
            @Override
            public void onFiltered(List<FileInfo> items) {
                Log.d(TAG, "Filtered:" + items.size());
                uploadedFiles = items;
            }
        });
        builder.load(new ApiService(this).filesApi().getFiles());

        // Builds the shared upload dialog here, before any upload can start.
        showUploadProgress();
    }

    /**
     * Entry point for adding a file, reached from the add menu item and again after permission is
     * granted. Without the permission it only requests it and returns, so the picker opens on the
     * next call.
     */
    public void openDocumentPicker() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestReadStoragePermission(400);
            return;
        }

        try {
            ImageDocumentFragment imageDocumentFragment = new ImageDocumentFragment();
            // The picked URI goes straight to uploadDocument.
            imageDocumentFragment.setListener(uri -> uploadDocument(uri));
            imageDocumentFragment.show(getSupportFragmentManager(), imageDocumentFragment.getTag());
        } catch (Exception e) {
            Log.d(TAG, e.toString());
            ErrorLogger.logMessage(e.toString());
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump before the activity uses it.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the add item is handled here; every item, this one included, still goes on to the
        // superclass.
        if (item.getItemId() == R.id.action_add) {
            openDocumentPicker();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 400, the one openDocumentPicker passes, is handled; an empty result
        // array counts as a denial.
        switch (requestCode) {
            case 400:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Granted: reopen the picker, which now passes the permission check.
                    openDocumentPicker();
                } else {
                    showPermissionDeniedDialog();
                }
                break;
        }
    }

    /**
     * Uploads the picked file to Firebase Storage, then resolves its download URL and registers it
     * through saveUploadedDocument; the shared progress dialog stays up across all three steps.
     */
    private void uploadDocument(Uri imageUri) {
        String dottedExt = FileUtils.getDottedFileExtension(this, imageUri);
        DialogHelper.showDialog(this, progressDialog);

        // Object name is a random UUID, then the current time in milliseconds, then the dotted
        // extension, e.g. uuid + millis + ".pdf", so two uploads are very unlikely to share a
        // path.
        StorageReference imageRef = FirebaseStorage.getInstance()
                .getReference()
                .child(UUID.randomUUID().toString() + System.currentTimeMillis() + dottedExt);

        UploadTask uploadTask = imageRef.putFile(imageUri);

        uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                // The download URL is requested only after the upload succeeds; a failure there
                // takes the same error path as a failed upload.
                imageRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                    @Override
                    public void onSuccess(Uri downloadUri) {
                        saveUploadedDocument(imageUri, downloadUri.toString());
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        showUploadError();
                    }
                });
            }
        });

        // Separate failure listener for the upload itself.
        uploadTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                showUploadError();
            }
        });
    }

    /**
     * Registers the uploaded file with the API as a TRANSCRIPT record and, on success, appends the
     * record the server returns to the list.
     */
    private void saveUploadedDocument(Uri imageUri, String downloadUrl) {
        FileInfo fileInfo = new FileInfo();
        fileInfo.setFileTag("TRANSCRIPT");
        // The stored file name is a fresh UUID plus extension, unrelated to the Firebase object
        // name.
        fileInfo.setFileName(UUID.randomUUID() + FileUtils.getDottedFileExtension(this, imageUri));
        fileInfo.setUrl(downloadUrl);
        // Timestamp in whole seconds: e.g. 1234567 ms becomes 1234.
        fileInfo.setTimestamp(System.currentTimeMillis() / 1000);
        fileInfo.setFileExtension(FileUtils.getFileExtension(this, imageUri));

        new ApiService(this).filesApi().uploadFile(fileInfo).enqueue(new Callback<FileInfo>() {
            @Override
            public void onFailure(Call<FileInfo> call, Throwable t) {
                DialogHelper.dismissDialog(TranscriptsActivity.this, progressDialog);
                Toast.makeText(TranscriptsActivity.this, getString(R.string.failed_upload_file), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<FileInfo> call, Response<FileInfo> response) {
                // Both outcomes close the shared upload dialog first.
                DialogHelper.dismissDialog(TranscriptsActivity.this, progressDialog);
                if (response.isSuccessful()) {
                    FileInfo uploadedFile = response.body();
                    // A successful response with no body leaves the list unchanged and shows no
                    // message.
                    if (uploadedFile != null) {
                        uploadedFiles.add(uploadedFile);
                        documentsRv.setItems(uploadedFiles);
                    }
                } else {
                    Toast.makeText(TranscriptsActivity.this, getString(R.string.failed_upload_file), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
}
