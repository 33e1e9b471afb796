/*
 * Lets the user view, add and delete documents tagged "ID". On setup, the list is loaded from the
 * files API and filtered to "ID" entries. That filtered result becomes `files`, which later
 * uploads and deletes change in place before pushing it back to the list view. Adding starts from
 * the toolbar action: a storage-permission check, then an image picker fragment, then a Firebase
 * Storage upload whose download URL is registered with the API as a new FileInfo. Deleting asks
 * for confirmation, calls the API with the entry's id, and removes the entry only when the
 * response is successful.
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
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.StorageTask;
import com.google.firebase.storage.UploadTask;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.FileInfo;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.theme.LanguageHelper;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.activity.BaseActivity;
import com.caldetro.caldetro.ui.adapter.FileAdapter;
import com.caldetro.caldetro.ui.tutor.application.fragment.ImageDocumentFragment;
import com.caldetro.caldetro.ui.util.DialogHelper;
import com.caldetro.caldetro.ui.view.FancyList;
import com.caldetro.caldetro.util.ErrorLogger;
import com.caldetro.caldetro.util.FileUtils;


import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class PersonalDocumentsActivity extends BaseActivity {

    private static final String TAG = PersonalDocumentsActivity.class.getSimpleName();

    /**
     * Holds the entries shown in the list. It starts empty and is replaced by the filtered list
     * from the loader. deleteFile indexes it by adapter position, so it has to stay in the same
     * order as the list view.
     */
    private List<FileInfo> files = new ArrayList<>();

    /**
     * Filled in by PersonalDocumentsActivity_ViewBinding from R.id.documents_list, and set back to
     * null when the binding is unbound.
     */
    @BindView(R.id.documents_list)
    FancyList<FileInfo> documentsRv;

    /**
     * Built once in setupList and reused by every upload. It is shown when an upload starts and
     * dismissed on each way an upload can end: failure toast, API response or API failure.
     */
    private ProgressDialog progressDialog;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_personal_documents;
    }

    @Override
    public void setupList() {
        setToolbarTitle(getString(R.string.upload_personal));
        enableSlidingClose();
        LanguageHelper.setLanguage(this, MainActivity.languageOverride);
        useDefaultBackButton();

        setMenuResource(R.menu.menu_documents);

        FancyList.FancyBuilder<FileInfo> b = FancyList.FancyBuilder.with(documentsRv);
        b.layoutManager(new LinearLayoutManager(this));
        b.defaultAnimator();
        b.emptyText(getString(R.string.no_files_uploaded));
        b.animated(true);
        // Delete taps in the adapter hand the adapter position to confirmDelete, which passes it
        // on unchanged.
        b.adapter(new FileAdapter(this::confirmDelete));
        // Only entries whose tag equals "ID" are shown, which is the same tag saveDocument sets on
        // new records.
        b.filter(file -> file.getFileTag().equals("ID"));
        b.listener(new FancyList.ResultListener<FileInfo>() {
            @Override
            public void onResult(List<FileInfo> list) {

            }

            @Override
            public void onFiltered(List<FileInfo> list) {
                // The filtered result replaces `files`, so later adds and deletes work on what is
                // displayed rather than on the full server response.
                files = list;
            }
        });
        // The load is asynchronous, so `files` stays empty until onFiltered is called.
        b.load(new ApiService(this).filesApi().getFiles());
        createProgressDialog();
    }

    private void createProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.uploading));
        progressDialog.setMessage(getString(R.string.please_wait));
    }

    /**
     * Without read-storage permission, this only requests it with code 400 and returns.
     * onRequestPermissionsResult calls this method again once nothing was denied.
     */
    public void openImagePicker() {
        String permission = Manifest.permission.READ_EXTERNAL_STORAGE;

        int hasPermission = androidx.core.content.ContextCompat.checkSelfPermission(this, permission);
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {// Permission is not granted
            requestStoragePermission(400);
            return;
        }

        // Any exception while building or showing the fragment is only written to the debug log
        // and ErrorLogger; the user is shown nothing.
        try {
            ImageDocumentFragment imageDocumentFragment = new ImageDocumentFragment();
            // An image picked in the fragment goes straight to uploadFile as a Uri.
            imageDocumentFragment.setListener(this::uploadFile);
            imageDocumentFragment.show(getSupportFragmentManager(), imageDocumentFragment.getTag());
        }catch (Exception e) {
            Log.d(TAG, e.toString());
            ErrorLogger.logMessage(e.toString());
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to this
        // activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The add action is handled but not reported as consumed; the result of super is still
        // returned.
        if (item.getItemId() == R.id.action_add) {
            openImagePicker();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // One denied entry is enough to stop and show the settings dialog. The request code is not
        // checked. An empty results array contains no denials, so it reaches openImagePicker,
        // which checks the permission again.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                showStoragePermissionDialog();
                return;
            }
        }
        openImagePicker();
    }

    private void showStoragePermissionDialog() {
        String permission = Manifest.permission.READ_EXTERNAL_STORAGE;

        // Should we show an explanation?
        boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
        // The settings dialog appears only when the rationale flag is false. After a denial on
        // Android, that usually means the user chose not to be asked again; otherwise a denial
        // shows nothing.
        if (!shouldShowRationale) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.storage_permission));
            builder.setMessage(getString(R.string.storage_permission_rationale));
            builder.setPositiveButton(getString(R.string.go_to_settings).toUpperCase(), (dialog, which) -> {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The "package:" URI points the app-details settings screen at this app.
                intent.setData(Uri.parse("package:" + getPackageName()));
                // Opens settings as a separate task that is kept out of history and recents.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            });
            // Cancel only closes the dialog, so no further request is made.
            builder.setNegativeButton(getString(R.string.cancel).toUpperCase(), (dialog, which) -> {

            });
            DialogHelper.showDialog(this, builder.create());
        }
    }

    private void requestStoragePermission(int requestCode) {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
    }

    private void uploadFile(Uri file) {
        // The extension keeps its leading dot so it can be appended directly to the storage object
        // name.
        String dottedExtension = FileUtils.getDottedFileExtension(this, file);
        DialogHelper.showDialog(this, progressDialog);
        // The object name is the UUID text followed by the current millisecond time digits and the
        // dotted extension, stored at the bucket root.
        StorageReference uploadRef = FirebaseStorage.getInstance()
                .getReference()
                .child(UUID.randomUUID() + String.valueOf(System.currentTimeMillis()) + dottedExtension);

        // Upload to storage, then register the download URL with the API
        StorageTask<UploadTask.TaskSnapshot> uploadTask = uploadRef.putFile(file);
        // After the upload succeeds, the download URL is fetched as a second step. The document is
        // registered only once that URL is available; a failure to get the URL ends the flow the
        // same way an upload failure does.
        uploadTask.addOnSuccessListener(taskSnapshot -> {
            uploadRef.getDownloadUrl().addOnSuccessListener(uri -> {
                saveDocument(file, uri.toString());
            }).addOnFailureListener(e ->{
                showUploadFailure();
            });
        });
        // Upload failure is handled by its own listener, apart from the success chain. Every
        // failure path and both API callbacks dismiss the shared progress dialog.
        uploadTask.addOnFailureListener(e -> showUploadFailure());
    }

    private void showUploadFailure() {
        DialogHelper.dismissDialog(this, progressDialog);
        Toast.makeText(this, R.string.failed_upload_file, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds the record sent to the API. Its file name uses a fresh UUID that differs from the
     * Storage object name, so only the URL links the record to the stored object.
     */
    private void saveDocument(Uri file, String url) {
        FileInfo fileInfo = new FileInfo();
        // The "ID" tag is what lets the new record pass the list filter.
        fileInfo.setFileTag("ID");
        fileInfo.setFileName(UUID.randomUUID() + FileUtils.getDottedFileExtension(this, file));
        fileInfo.setUrl(url);
        // The timestamp is in whole seconds; for example, 12345678 ms becomes 12345.
        fileInfo.setTimestamp(System.currentTimeMillis()/1000);
        // Uses FileUtils.getFileExtension, not the dotted variant used for the name above.
        fileInfo.setFileExtension(FileUtils.getFileExtension(this, file));
        new ApiService(this).filesApi().uploadFile(fileInfo).enqueue(new Callback<FileInfo>() {
            @Override
            public void onResponse(Call<FileInfo> call, Response<FileInfo> response) {
                DialogHelper.dismissDialog(PersonalDocumentsActivity.this, progressDialog);
                if (response.isSuccessful()) {
                    FileInfo resInfo = response.body();
                    // The record returned by the server is appended rather than the one built
                    // locally, so a later deleteFile reads its id from the server's copy.
                    if (resInfo != null) {
                        files.add(resInfo);
                        // The whole list is pushed back to the view after each change.
                        documentsRv.setItems(files);
                    }
                } else {
                    Toast.makeText(PersonalDocumentsActivity.this, getString(R.string.failed_upload_file), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FileInfo> call, Throwable t) {
                DialogHelper.dismissDialog(PersonalDocumentsActivity.this, progressDialog);
                Toast.makeText(PersonalDocumentsActivity.this, getString(R.string.failed_upload_file), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * position is the adapter position, not the server id.
     */
    private void confirmDelete(int position) {
        // deleteFile is called with the position only if the user confirms; "no" just closes the
        // dialog.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.delete_file)
                .setMessage(R.string.are_you_sure_delete_file)
                .setPositiveButton(getString(R.string.yes).toUpperCase(), (dialog1, which) -> deleteFile(position))
                .setNegativeButton(getString(R.string.no).toUpperCase(), (dialog1, which) -> {})
                .create();
        DialogHelper.showDialog(this, dialog);
    }

    private void deleteFile(int position) {
        // Each delete creates its own progress dialog, separate from the shared upload dialog.
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setTitle(getString(R.string.deleting));
        dialog.setMessage(getString(R.string.please_wait));
        DialogHelper.showDialog(this, dialog);

        // The entry is read before the call and captured by the callback, so removal targets this
        // object even if positions shift meanwhile. The position must be a valid index into
        // `files`.
        FileInfo fileInfo = files.get(position);
        ApiService apiService = new ApiService(this);
        apiService.filesApi().deleteFile(fileInfo.getId()).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                DialogHelper.dismissDialog(PersonalDocumentsActivity.this, dialog);
                // The entry read before the call is removed only after the server confirms.
                if (response.isSuccessful() && files.size() > 0) {
                    files.remove(fileInfo);
                    documentsRv.setItems(files);
                } else {
                    // A non-success status and an empty `files` list both end here with the
                    // failure toast, and the list is left unchanged.
                    Toast.makeText(PersonalDocumentsActivity.this, R.string.failed_delete_file, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                DialogHelper.dismissDialog(PersonalDocumentsActivity.this, dialog);
                // On a network failure, the entry stays in `files` and in the view.
                Toast.makeText(PersonalDocumentsActivity.this, R.string.failed_delete_file, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
