/*
 * Shows a bottom sheet that lets the user pick an image or PDF, either through the system content
 * chooser or through the image picker started by ImageUtils, and hands the chosen Uri to a
 * FileSelectedListener before closing. Both routes end in onActivityResult, which tells them apart
 * by request code: 301 for the chooser, and any result the image picker recognises is folded into
 * 300. When the caller passes a DOCUMENT_URL argument, a section for an already uploaded file is
 * shown. Tapping it opens a locally cached copy, or first downloads the file from Firebase Storage
 * into the messaging files folder. setListener must be called before a selection arrives, or the
 * result is dropped and the sheet stays open.
 */
package com.caldetro.caldetro.ui.tutor.application.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.instant_messaging.quickblox.QuickbloxInstantMessaging;
import com.caldetro.caldetro.util.FileUtils;
import com.caldetro.caldetro.ui.util.ImageUtils;

import java.io.File;
import java.util.List;

/**
 * A fragment to pick an image/document file and preview the selected
 * image/document view
 */
public class ImageDocumentFragment extends BottomSheetDialogFragment {

    /**
     * Receives the picked file's Uri; while it is null a successful pick is ignored and the sheet
     * is not dismissed.
     */
    private FileSelectedListener listener;
    /**
     * Host context captured in onAttach; the download callbacks use it to open the file and to
     * show the failure toast.
     */
    private Context context;

    /**
     * Container for the view-uploaded-file action, made visible only when a document URL was
     * passed in.
     */
    @BindView(R.id.uploaded_layout)
    View uploadedLayout;
    /**
     * Shown while a download runs and hidden again by both the success and the failure callback.
     */
    @BindView(R.id.progress_upload)
    ProgressBar progressBar;

    /**
     * URL of a previously uploaded document, read from the DOCUMENT_URL argument; viewUploadedFile
     * derives the cache file name and extension from it.
     */
    private String documentUrl;

    public void setListener(FileSelectedListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.choose_file)
    public void chooseFile() {
        // Asks for any openable content; setType limits it to images, and on KitKat and later
        // EXTRA_MIME_TYPES widens the filter to images and PDFs, so older devices only offer
        // images.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            String[] mimeTypes = {"image/*", "application/pdf"};
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            }
            // Request code 301 is the one onActivityResult matches to take the Uri straight from
            // the returned intent.
            startActivityForResult(Intent.createChooser(intent, getString(R.string.select_file_to_upload)), 301);
        } catch (ActivityNotFoundException ex) {
            // No app can handle the chooser; nothing to do
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);

        // The image picker's own request code is not known here, so any result it recognises is
        // remapped to 300 and shares the image branch below.
        if (ImagePicker.shouldHandle(requestCode, resultCode, result)) {
            requestCode = 300;
        }

        switch (requestCode) {
            case 300:
                if (resultCode == Activity.RESULT_OK) {
                    // Only the first picked image is used; its file path becomes a file Uri so the
                    // listener gets a Uri from either branch.
                    List<Image> images = ImagePicker.getImages(result);
                    if (listener != null) {
                        listener.onFileSelected
                                (Uri.fromFile(new File(images.get(0).getPath())));
                        dismiss();
                    }
                }
                break;
            case 301:
                if (resultCode == Activity.RESULT_OK) {
                    if (listener != null) {
                        // For the chooser, the selected content Uri comes back as the intent's
                        // data.
                        Uri fileUri = result.getData();
                        listener.onFileSelected(fileUri);
                        dismiss();
                    }
                }
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // With a null parent, the root's layout attributes from the XML are not applied.
        View view = inflater.inflate(R.layout.fragment_image_document, null);
        // Binding must come before uploadedLayout is touched below; it also attaches the three
        // click handlers.
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            documentUrl = getArguments().getString("DOCUMENT_URL");
            // An empty or missing URL leaves the uploaded-file section at the visibility the
            // layout gives it.
            if (!TextUtils.isEmpty(documentUrl)) {
                uploadedLayout.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    @OnClick(R.id.take_pick_photo)
    public void openPhotoGetter() {
        // Starts the picker for this fragment, so its result returns to onActivityResult above and
        // is mapped to request code 300.
        ImageUtils.startPhotoGetter(this);
    }

    @OnClick(R.id.view_uploaded_file)
    public void viewUploadedFile() {
        String extension;

        // Downloaded documents are cached in the messaging files folder, which is created on first
        // use.
        File dir = new File(QuickbloxInstantMessaging.FILES_PATH);
        if (!dir.exists())
            dir.mkdirs();

        // The extension runs from the last dot to the last question mark, dropping a query string;
        // e.g. a URL ending in notes.pdf?alt=media gives .pdf, and a URL with no question mark
        // takes everything from its last dot.
        if (documentUrl.lastIndexOf("?") != -1) {
            extension = documentUrl.substring
                    (documentUrl.lastIndexOf("."), documentUrl.lastIndexOf("?"));
        } else {
            extension = documentUrl.substring
                    (documentUrl.lastIndexOf("."));
        }

        // The cache name is the URL with each dot, slash and hyphen turned into the letter a, plus
        // the extension, so the same URL always maps to the same local file and a second tap
        // reuses it.
        String fileName = documentUrl.replace(".", "/")
                .replace("/", "a")
                .replace("-", "a")
                .replace("https://", "") + extension;

        final File localFile = new File(dir, fileName);

        // A cached copy opens at once, with no network access.
        if (localFile.exists()) {
            FileUtils.openFile(context, localFile);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            // getReferenceFromUrl resolves a Firebase Storage URL to a reference, and getFile
            // writes the stored object into localFile asynchronously.
            FileDownloadTask task = FirebaseStorage.getInstance().getReferenceFromUrl(documentUrl).getFile(localFile);

            // Task listeners added this way run on the main thread, so they can change the
            // progress bar and open the file directly.
            task.addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {

                @Override
                public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                    progressBar.setVisibility(View.GONE);
                    FileUtils.openFile(context, localFile);
                }
            });
            // On failure the spinner is hidden and a short toast is shown; no file is opened.
            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(context, context.getString(R.string.failed_download_file),
                            Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Implemented by the host to receive the selection: a file Uri from the image picker or the
     * content Uri from the system chooser.
     */
    public interface FileSelectedListener {
        void onFileSelected(Uri fileUri);
    }
}
