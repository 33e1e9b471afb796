// Stand-in for esafirm ImagePicker (com.github.esafirm.android-image-picker, not served): a
// builder that opens ImagePickerActivity for a result, and reads the picked images back from it.
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.esafirm.imagepicker.model.Image;

import java.util.ArrayList;
import java.util.List;

public class ImagePicker {

    /** Request code the picker is started with. */
    public static final int RC_IMAGE_PICKER = 553;

    static final String EXTRA_SELECTED_IMAGES = "selectedImages";
    static final String EXTRA_LIMIT = "limit";
    static final String EXTRA_SINGLE = "single";
    static final String EXTRA_FOLDER_MODE = "folderMode";
    static final String EXTRA_FOLDER_TITLE = "folderTitle";
    static final String EXTRA_IMAGE_TITLE = "imageTitle";
    static final String EXTRA_RETURN_MODE = "returnMode";
    static final String EXTRA_THEME = "theme";

    private final Activity activity;
    private final Fragment fragment;
    private ReturnMode returnMode = ReturnMode.NONE;
    private boolean folderMode;
    private String folderTitle = "Folder";
    private String imageTitle = "Tap to select";
    private boolean single;
    private int limit = Integer.MAX_VALUE;
    private int theme;

    private ImagePicker(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static ImagePicker create(Activity activity) {
        return new ImagePicker(activity, null);
    }

    public static ImagePicker create(Fragment fragment) {
        return new ImagePicker(null, fragment);
    }

    public ImagePicker returnMode(ReturnMode returnMode) {
        this.returnMode = returnMode;
        return this;
    }

    public ImagePicker folderMode(boolean folderMode) {
        this.folderMode = folderMode;
        return this;
    }

    public ImagePicker toolbarFolderTitle(String title) {
        this.folderTitle = title;
        return this;
    }

    public ImagePicker toolbarImageTitle(String title) {
        this.imageTitle = title;
        return this;
    }

    /** The stand-in draws no toolbar arrow; the colour is accepted and not used. */
    public ImagePicker toolbarArrowColor(int color) {
        return this;
    }

    public ImagePicker single() {
        this.single = true;
        return this;
    }

    public ImagePicker limit(int count) {
        this.limit = count;
        return this;
    }

    /** The stand-in has no camera; only existing image files are offered. */
    public ImagePicker showCamera(boolean show) {
        return this;
    }

    /** Folder for camera captures; the stand-in has no camera. */
    public ImagePicker imageDirectory(String directory) {
        return this;
    }

    public ImagePicker enableLog(boolean enable) {
        return this;
    }

    public ImagePicker theme(int theme) {
        this.theme = theme;
        return this;
    }

    public void start() {
        Context context = activity != null ? activity : fragment.requireContext();
        Intent intent = new Intent(context, ImagePickerActivity.class);
        intent.putExtra(EXTRA_SINGLE, single);
        intent.putExtra(EXTRA_LIMIT, single ? 1 : limit);
        intent.putExtra(EXTRA_FOLDER_MODE, folderMode);
        intent.putExtra(EXTRA_FOLDER_TITLE, folderTitle);
        intent.putExtra(EXTRA_IMAGE_TITLE, imageTitle);
        intent.putExtra(EXTRA_RETURN_MODE, returnMode.name());
        intent.putExtra(EXTRA_THEME, theme);
        if (activity != null) {
            activity.startActivityForResult(intent, RC_IMAGE_PICKER);
        } else {
            fragment.startActivityForResult(intent, RC_IMAGE_PICKER);
        }
    }

    /** True for a successful result of this picker that carries data. */
    public static boolean shouldHandle(int requestCode, int resultCode, Intent data) {
        return requestCode == RC_IMAGE_PICKER && resultCode == Activity.RESULT_OK && data != null;
    }

    /** The picked images of a result, in the order they were picked. */
    public static List<Image> getImages(Intent data) {
        if (data == null) {
            return null;
        }
        ArrayList<Image> images = data.getParcelableArrayListExtra(EXTRA_SELECTED_IMAGES);
        return images;
    }
}
