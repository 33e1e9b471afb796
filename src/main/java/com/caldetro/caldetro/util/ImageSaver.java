/*
 * Writes a bitmap as a PNG into a new media file from CameraHelper and returns that file. It
 * returns null if the file can't be created, compression fails or an I/O error occurs. A
 * successful write also gives ImageLoader a new signature.
 */
package com.caldetro.caldetro.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.caldetro.caldetro.ui.util.CameraHelper;
import com.caldetro.caldetro.ui.util.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaver {

    private static final String TAG = "c0";

    private Context context;

    public ImageSaver(Context context) {
        this.context = context;
    }

    public File saveBitmapToFile(final Bitmap bitmap) {
        File outputFile = CameraHelper.getOutputMediaFile(CameraHelper.MEDIA_TYPE_IMAGE);

        if (outputFile == null) {
            Log.d(TAG, "Error creating media file, check storage permissions: ");
            return null;
        }

        try {
            // false opens the stream to overwrite the file rather than append to it.
            FileOutputStream fos = new FileOutputStream(outputFile, false);
            // PNG is lossless, so the compressor ignores the quality value 40.
            boolean compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 40, fos);
            fos.close();
            if (!compressed) {
                Log.d(TAG, "Error compressing bitmap");
                return null;
            }

            // The signature is the current time in milliseconds and is set only after the file is
            // fully written.
            new ImageLoader(context).updateSignature(String.valueOf(System.currentTimeMillis()));
            return outputFile;

        } catch (FileNotFoundException e) {
            Log.d(TAG, "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.d(TAG, "Error accessing file: " + e.getMessage());
        }
        return null;
    }
}
