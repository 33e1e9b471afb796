/*
 * Shows the tutor's profile picture and about-me text, prefilled from the stored student profile,
 * and lets the user replace the picture. Tapping the image checks storage read permission: if it
 * is not denied, the image picker opens; otherwise the permission is requested, with a rationale
 * dialog when Android asks for one. A grant on request code 300 then starts the picker. The picked
 * image comes back through onActivityResult and is drawn into the circular image view, while
 * tapping or focusing the about-me field scrolls the form to that field.
 */
package com.caldetro.caldetro.ui.tutor.application.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.storage.StudentRepository;
import com.caldetro.caldetro.util.PermissionChecker;
import com.caldetro.caldetro.ui.marker.ProfileHost;
import com.caldetro.caldetro.ui.util.DialogHelper;
import com.caldetro.caldetro.ui.util.ImageLoader;
import com.caldetro.caldetro.ui.util.ImageUtils;

import java.io.File;
import java.util.List;

/**
 * A fragment to fill the tutor profile such aboutMe, picture, etc.
 */
public class ProfileFragment extends Fragment {

    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.image)
    ImageView profileIv;
    @BindView(R.id.about_me)
    TextView aboutMeTv;

    /**
     * Host context saved in onAttach; it is also cast to Activity for the permission rationale
     * check.
     */
    private Context context;

    /**
     * Built by initProgressDialog at the end of onCreateView with saving and please-wait text.
     */
    private ProgressDialog progressDialog;

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(getString(R.string.saving));
        progressDialog.setMessage(getString(R.string.please_wait));
    }

    private void requestPhotoPermission() {
        // Request code 300 is the one onRequestPermissionsResult matches to launch the picker.
        final String[] permissions = {
                "android.permission.READ_EXTERNAL_STORAGE"
        };
        // Android returns false both before the first request and after the user chose not to be
        // asked again, so those cases request straight away; when it returns true, a rationale
        // dialog comes first.
        if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                "android.permission.READ_EXTERNAL_STORAGE")) {
            requestPermissions(permissions, 300);
        } else {
            // OK repeats the same request; Cancel leaves the picture unchanged.
            AlertDialog dialog = new AlertDialog.
                    Builder(context)
                    .setTitle(getString(R.string.permission_photo_title))
                    .setMessage(getString(R.string.permission_photo_rationale))
                    .setPositiveButton(getString(R.string.ok).toUpperCase(), (dialogInterface, which) ->
                            requestPermissions(permissions, 300))
                    .setNegativeButton(getString(R.string.cancel),
                            (dialogInterface, which) -> {
                            })
                    .create();
            DialogHelper.showDialog(getActivity(), dialog);
        }
    }

    @OnClick(R.id.about_me)
    public void focus() {
        // The scroll runs 200 ms later through a Handler on the calling thread's looper, moving
        // the scroll view vertically to the text view's y offset.
        new Handler().postDelayed(() -> scrollView.scrollTo
                (0, (int) aboutMeTv.getY()), 200);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        // Cancelled or failed results of any request are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (ImagePicker.shouldHandle(requestCode, resultCode, result)) {
            List<Image> images = ImagePicker.getImages(result);
            images.get(0).getPath();

            // Clears the grey tint set in onCreateView when no picture existed, so the chosen
            // photo shows in its own colours.
            profileIv.setColorFilter(null);
            profileIv.invalidate();

            // Glide loads the file off the main thread with the circular placeholder showing
            // meanwhile, then crops the image to fill the view and clips it to a circle.
            Glide.with(context)
                    .load(new File(images.get(0).getPath()))
                    .placeholder(R.drawable.image_placeholder_circle)
                    .centerCrop()
                    .circleCrop()
                    .into(profileIv);
        }
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        // The cast makes attaching fail with ClassCastException unless the host implements
        // ProfileHost.
        ProfileHost callback = (ProfileHost) context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_application_profile, null);
        ButterKnife.bind(this, view);

        // A missing student or person leaves the image and text at their layout defaults.
        Student student = new StudentRepository(context).getStudentProfile();
        if (student != null) {
            Person person = student.getPerson();
            if (person != null) {
                // With no picture URL the placeholder is tinted grey; onActivityResult removes the
                // tint once a photo is picked.
                if (person.getPersonImageUrl() != null &&
                        !person.getPersonImageUrl().isEmpty()) {
                    ImageLoader imageLoader = new ImageLoader(context);
                    imageLoader.load(person.getPersonImageUrl(),
                            profileIv, ImageLoader.ImageShape.CIRCULAR);
                } else {
                    profileIv.setColorFilter(ContextCompat.getColor(context, R.color.icon_tint_grey),
                            PorterDuff.Mode.SRC_IN);
                }

                if (person.getRealAboutMe() != null && !person.getRealAboutMe().isEmpty()) {
                    aboutMeTv.setText(person.getRealAboutMe());
                }
            }
        }

        // The boolean is ignored, so both gaining and losing focus call focus and scroll to the
        // field.
        aboutMeTv.clearFocus();
        aboutMeTv.setOnFocusChangeListener((view1, b) -> focus());

        initProgressDialog();
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        // An empty result means the request was interrupted, so nothing happens.
        if (grantResults.length == 0) {
            return;
        }

        boolean isGranted = true;

        // Every result must be granted; e.g. GRANTED followed by DENIED leaves isGranted false,
        // and the method returns without opening the picker.
        for (int grantResult : grantResults) {
            isGranted = (grantResult == PackageManager.PERMISSION_GRANTED) && isGranted;
        }

        if (!isGranted) {
            return;
        }

        switch (requestCode) {
            case 300:
                ImageUtils.startPhotoGetter(this);
                break;

            // Other request codes reach super only when every permission in them was granted.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @OnClick(R.id.image)
    public void openImagePicker() {
        PermissionChecker permissionChecker = new PermissionChecker(context);

        // Opens the picker directly unless PermissionChecker reports the storage read permission
        // as denied, in which case the request flow above runs.
        if (!permissionChecker.hasDeniedPermission
                ("android.permission.READ_EXTERNAL_STORAGE")) {
            ImageUtils.startPhotoGetter(this);
        } else {
            requestPhotoPermission();
        }
    }
}
