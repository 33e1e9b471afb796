/*
 * Wraps Glide requests for the app's images, each bound to the Context given at construction.
 * Eight overloads of load choose placeholder, size, crop and disk cache settings, several of them
 * from an ImageShape. The URL overloads that take a shape show a circular placeholder drawable
 * when the URL is null. The profile picture path reads the cached student through
 * StudentRepository and adds a signature kept in default SharedPreferences, so storing a new
 * signature makes Glide treat the same URL as a new image. clearCache empties Glide's disk cache
 * on a background task and then its memory cache.
 */
package com.caldetro.caldetro.ui.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.makeramen.roundedimageview.RoundedImageView;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.service.StudentRepository;
import com.caldetro.caldetro.util.PermissionChecker;
import com.caldetro.caldetro.util.ImageSaver;

import java.io.File;

public class ImageLoader {

    @NonNull
    private static final String TAG = ImageLoader.class.getSimpleName();

    /**
     * This is the preference key for the profile image signature, read by getSignature and written
     * by updateSignature.
     */
    @NonNull
    private static final String PROFILE_SIGNATURE = "PROFILE_STRING_SIGNATURE";

    /**
     * This preference flag stays true until getSignature has written its first signature back to
     * preferences.
     */
    @NonNull
    private static final String FIRST_SIGNATURE = "FIRST_SIGNATURE";

    /**
     * The context backs every Glide request, the preference store and the repository.
     * loadProfileImage only loads when it is an Activity that is not finishing.
     */
    @NonNull
    private Context context;

    public ImageLoader(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Returns at once, because the disk clear runs on the AsyncTask's background thread.
     */
    public void clearCache() {
        new ClearCacheTask().execute();
    }

    /**
     * Loads a drawable resource id cropped to a circle, with no placeholder, size or cache
     * options.
     */
    @NonNull
    public void load(int drawable, @NonNull ImageView imageView) {
        Glide.with(context)
                .load(drawable)
                .circleCrop()
                .into(imageView);
    }

    /**
     * Downscales to 200 by 200 and caches both the source and the decoded result on disk
     * (DiskCacheStrategy.ALL), so repeated thumbnails can be served from disk.
     */
    public void loadCategory(@NonNull String url, @NonNull RoundedImageView view, int placeholder) {
        Log.d(TAG,"LOADING CATEOGRY");
        Glide.with(context)
                .load(url)
                .placeholder(placeholder)
                .override(200,200)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(view);
    }

    /**
     * Any exception while building the request is logged at debug level and not rethrown, so a
     * failure leaves the view showing what it had before.
     */
    public void loadChatImage(@NonNull File file, @NonNull RoundedImageView view, boolean square) {
        try {
            float pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                    context.getResources().getDisplayMetrics());
            if (square) {
                Glide.with(context)
                        .load(file)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .into(view);

            } else {
                Glide.with(context)
                        .load(file)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .into(view);
            }
        } catch (Exception e) {
            Log.d(TAG,e.toString());
        }
    }

    /**
     * The location_template drawable shows until the image at url arrives. Exceptions are only
     * logged.
     */
    public void loadChatLocation(@NonNull String url, @NonNull RoundedImageView view) {
        try {
            Glide.with(context)
                    .load(url)
                    .placeholder(R.drawable.location_template)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(view);

        } catch (Exception e) {
            Log.d(TAG,e.toString());
        }
    }

    /**
     * When the file is missing this returns without touching the view, so the view keeps its
     * previous image. Otherwise the image is circle-cropped and cross-faded in.
     */
    public void loadImageFromFile(File file, ImageView imageView) {
        if (!file.exists()) {
            return;
        }
        Glide.with(context)
                .load(file)
                .circleCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * The default value is the current time. On the first call, with nothing stored yet and
     * FIRST_SIGNATURE still true, that timestamp is written back through updateSignature and the
     * flag is cleared. For example, a first call at time T stores T, and later calls keep
     * returning T until updateSignature replaces it.
     */
    private String getSignature() {
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        String signature = sharedPreferences
                .getString(PROFILE_SIGNATURE, String.valueOf(System.currentTimeMillis()));
        if (sharedPreferences.getBoolean(FIRST_SIGNATURE, true)) {
            updateSignature(signature);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(FIRST_SIGNATURE, false);
            editor.apply();
        }
        return signature;
    }

    /**
     * Without a cached student or person, the circular placeholder is shown and no URL is
     * requested. Otherwise the person's image URL is loaded with the stored signature added to
     * Glide's cache key, and a load error falls back to the same placeholder.
     */
    private void loadImageFromUrl(ImageView imageView) {
        StudentRepository studentRepository = new StudentRepository(context);
        if (studentRepository.getCachedStudent() == null || studentRepository.getCachedStudent().getPerson() == null) {
            Glide.with(context)
                    .load(R.drawable.image_placeholder_circle)
                    .circleCrop()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView);
            return;
        }
        Glide.with(context)
                .load(studentRepository.getCachedStudent().getPerson().getPersonImageUrl())
                .placeholder(R.drawable.image_placeholder_circle)
                .error(R.drawable.image_placeholder_circle)
                .signature(new ObjectKey(getSignature()))
                .circleCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * Only an Activity context that is not finishing triggers a load. Any other context, such as
     * an application context, leaves the view untouched.
     */
    public void loadProfileImage(@NonNull final ImageView imageView) {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            final PermissionChecker permissionChecker = new PermissionChecker(context);
            final ImageSaver imageSaver = new ImageSaver(context);
            final String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
            loadImageFromUrl(imageView);
        }
    }

    /**
     * Storing a different value gives later profile loads a new cache key, so Glide fetches the
     * image again instead of reusing the cached copy.
     */
    public void updateSignature(String signature) {
        SharedPreferences sharedPreferences = androidx.preference.PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PROFILE_SIGNATURE, signature);
        editor.apply();
    }

    @NonNull
    public void load(int drawable, @NonNull ImageView imageView, @NonNull ImageShape shape) {
        // Only CIRCULAR and SQUARE have a case here. DEFAULT and EMPTY match neither, so no
        // request is made and the view is left unchanged.
        switch (shape) {
            case CIRCULAR:
                Glide.with(context)
                        .load(drawable)
                        .circleCrop()
                        .into(imageView);
                break;
            case SQUARE:
                Glide.with(context)
                        .load(drawable)
                        .into(imageView);
                break;
        }
    }

    @NonNull
    public void load(String url, @NonNull ImageView imageView, @NonNull ImageShape shape) {
        // A null URL shows the circular placeholder whatever shape was asked for.
        if (url == null) {
            Glide.with(context)
                    .load(R.drawable.image_placeholder_circle)
                    .circleCrop()
                    .into(imageView);
            return;
        }
        // CIRCULAR loads at 200 by 200 with a circle crop. EMPTY keeps the target size with a book
        // icon placeholder. DEFAULT and SQUARE fall to the default branch, which loads at 200 by
        // 200 with the square placeholder.
        switch (shape) {
            case CIRCULAR:
                Glide.with(context)
                        .load(url)
                        .placeholder(R.drawable.image_placeholder_circle)
                        .override(200, 200)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .circleCrop()
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imageView);
                break;
            case EMPTY:
                Glide.with(context)
                        .load(url)
                        .placeholder(R.drawable.ic_book)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);
                break;
            default:
                Glide.with(context)
                        .load(url)
                        .centerCrop()
                        .placeholder(R.drawable.image_placeholder)
                        .override(200, 200)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imageView);
        }
    }

    @NonNull
    public void load(String url, @NonNull ImageView imageView, int size, @NonNull ImageShape shape) {
        // This follows the overload above but uses a caller-given square size and
        // DiskCacheStrategy.RESOURCE, which keeps only the transformed result on disk. A size of
        // 96 therefore stores a separate 96 by 96 copy from a size of 200.
        if (url == null) {
            Glide.with(context)
                    .load(R.drawable.image_placeholder_circle)
                    .circleCrop()
                    .into(imageView);
            return;
        }
        switch (shape) {
            case CIRCULAR:
                Glide.with(context)
                        .load(url)
                        .placeholder(R.drawable.image_placeholder_circle)
                        .override(size, size)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .centerCrop()
                        .circleCrop()
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imageView);
                break;
            default:
                Glide.with(context)
                        .load(url)
                        .placeholder(R.drawable.image_placeholder)
                        .override(size, size)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .centerCrop()
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imageView);
        }
    }

    @NonNull
    public void load(String url, @NonNull ImageView imageView, int size, @NonNull ImageShape shape, int placeholder) {
        // The given placeholder is used only while a non-null URL loads. A null URL still gets the
        // fixed circular placeholder.
        if (url == null) {
            Glide.with(context)
                    .load(R.drawable.image_placeholder_circle)
                    .centerCrop()
                    .circleCrop()
                    .into(imageView);
            return;
        }
        switch (shape) {
            case CIRCULAR:
                Glide.with(context)
                        .load(url)
                        .centerCrop()
                        .placeholder(placeholder)
                        .override(size, size)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .circleCrop()
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imageView);
                break;
            default:
                Glide.with(context)
                        .load(url)
                        .centerCrop()
                        .placeholder(placeholder)
                        .override(size, size)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imageView);
        }
    }

    public void load(String url, @NonNull ImageView imageView, @NonNull ImageShape shape, int placeholder) {
        if (url == null) {
            Glide.with(context)
                    .load(R.drawable.image_placeholder_circle)
                    .circleCrop()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView);
            return;
        }

        // CIRCULAR requests are sized to 400 by 400. Other shapes load at the target view's size
        // with a center crop.
        switch (shape) {
            case CIRCULAR:
                Glide.with(context)
                        .load(url)
                        .placeholder(placeholder)
                        .override(400, 400)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .circleCrop()
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imageView);
                break;
            default:
                Glide.with(context)
                        .load(url)
                        .placeholder(placeholder)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imageView);
        }
    }

    /**
     * Loads with no size override or crop request of its own, caching both source and result on
     * disk.
     */
    @NonNull
    public void load(@NonNull String url, @NonNull ImageView imageView, int placeholder) {
        Glide.with(context)
                .load(url)
                .placeholder(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Adds a square size override and a cross-fade to the previous overload.
     */
    @NonNull
    public void load(@NonNull String url, @NonNull ImageView imageView, int size, int placeholder) {
        Glide.with(context)
                .load(url)
                .placeholder(placeholder)
                .override(size,size)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * Each shape-taking overload handles its own subset of these values, and unhandled values
     * either fall to a default branch or load nothing.
     */
    public enum ImageShape {
        DEFAULT, SQUARE, CIRCULAR,EMPTY
    }

    /**
     * Glide's disk cache must be cleared off the main thread and its memory cache on it. That is
     * why the work is split between doInBackground and onPostExecute, and the memory clear waits
     * until the disk clear has finished.
     */
    private class ClearCacheTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            Glide.get(context).clearDiskCache();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            Glide.get(context).clearMemory();
            super.onPostExecute(aVoid);
        }
    }

}
