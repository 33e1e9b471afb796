/*
 * Static helpers for images. One turns a bitmap into a circular ARGB_8888 copy, three launch the
 * image picker library with fixed toolbar titles and themes, and one computes a power-of-two
 * decode sample size.
 */
package com.caldetro.caldetro.ui.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.ReturnMode;
import com.caldetro.caldetro.R;

public class ImageUtils {

    @NonNull
    public static Bitmap getCircularBitmapImage(@NonNull final Bitmap bitmap) {
        // Takes the centered square whose side is min(width, height). For a 400 by 300 bitmap the
        // crop starts at x 50, y 0 with side 300, and the circle has radius 150.
        final int sourceSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
        final Bitmap squaredBitmap = Bitmap.createBitmap(
                bitmap,
                (bitmap.getWidth() - sourceSize) / 2,
                (bitmap.getHeight() - sourceSize) / 2,
                sourceSize,
                sourceSize);
        // createBitmap can return the same object when the crop covers the whole bitmap, and
        // recycling it here would break the shader built from it below. Either way, the passed
        // bitmap ends up recycled and must not be used afterwards.
        if (squaredBitmap != bitmap) {
            bitmap.recycle();
        }
        final Bitmap output = Bitmap.createBitmap(
                sourceSize,
                sourceSize,
                Bitmap.Config.ARGB_8888);

        BitmapShader shader = new BitmapShader(squaredBitmap,
                BitmapShader.TileMode.CLAMP,
                BitmapShader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setShader(shader);
        paint.setAntiAlias(true);
        // A CLAMP shader drawn through a circle of radius half the side fills exactly the
        // inscribed circle, and the output's corners stay transparent.
        float r = sourceSize / 2f;
        Canvas canvas = new Canvas(output);
        canvas.drawCircle(r, r, r, paint);
        squaredBitmap.recycle();
        return output;
    }

    /**
     * Starts single selection with the camera option shown and returns both picked and captured
     * images, using the AppTheme_NoActionBar theme.
     */
    public static void startPhotoGetter(Fragment fragment) {
        ImagePicker.create(fragment) // Activity or Fragment
                .returnMode(ReturnMode.ALL)
                .folderMode(true)
                .toolbarFolderTitle("Images")
                .toolbarImageTitle("Tap to select")
                .toolbarArrowColor(Color.WHITE)
                .single()
                .limit(1)
                .showCamera(true)
                .imageDirectory("Camera")   // captured image directory name
                .enableLog(false) // disabling log
                .theme(R.style.AppTheme_NoActionBar)
                .start(); // start image picker activity
    }

    /**
     * Uses the same configuration as the Fragment version, launched from an activity.
     */
    public static void startPhotoGetter(Activity activity) {
        ImagePicker.create(activity) // Activity or Fragment
                .returnMode(ReturnMode.ALL)
                .folderMode(true)
                .toolbarFolderTitle("Images")
                .toolbarImageTitle("Tap to select")
                .toolbarArrowColor(Color.WHITE)
                .single()
                .limit(1)
                .showCamera(true)
                .imageDirectory("Camera")   // captured image directory name
                .enableLog(false) // disabling log
                .theme(R.style.AppTheme_NoActionBar)
                .start(); // start image picker activity
    }

    /**
     * Allows up to limit images with no camera option and a separate images theme. Return mode,
     * single mode and logging are left at the library defaults.
     */
    public static void startPhotoGetter(Activity activity,int limit) {
        ImagePicker.create(activity) // Activity or Fragment
                .folderMode(true)
                .toolbarFolderTitle("Images")
                .toolbarImageTitle("Tap to select")
                .limit(limit)
                .toolbarArrowColor(Color.WHITE)
                .showCamera(false)
                .theme(R.style.AppTheme_NoActionBarImages)
                .start(); // start image picker activity
    }

    /**
     * options must already hold outWidth and outHeight, for example from a decode with
     * inJustDecodeBounds. The factor doubles while both halved dimensions divided by it still
     * reach the request. For 4000 by 3000 with a 1000 by 750 request, the halves 2000 and 1500
     * pass at 1 and 2 and fail at 4, so 4 is returned and the decoded image is 1000 by 750.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }

        }

        return inSampleSize;
    }
}
