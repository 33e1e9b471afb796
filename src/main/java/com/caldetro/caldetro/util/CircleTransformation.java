package com.caldetro.caldetro.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that crops the centre square of an image and masks it to a circle.
 */
public class CircleTransformation implements Transformation {
    @Override
    public Bitmap transform(Bitmap source) {
        // Get the bitmap shortest edge
        int shortEdge = Math.min(source.getWidth(), source.getHeight());

        // Compute the offset for the x/y axis to crop the image around its center
        int xOffset = (source.getWidth() - shortEdge) / 2;
        // For example, a 300x200 source gives shortEdge 200, xOffset 50 and yOffset 0.
        int yOffset = (source.getHeight() - shortEdge) / 2;

        // Crop the image
        Bitmap squaredBitmap = Bitmap.createBitmap(source, xOffset, yOffset, shortEdge, shortEdge);
        // createBitmap can return the source itself when the crop covers the whole image.
        // Recycling it then would destroy pixels still drawn below.
        if (squaredBitmap != source) {
            source.recycle();
        }

        // Create a bitmap
        Bitmap bitmap = Bitmap.createBitmap(shortEdge, shortEdge, squaredBitmap.getConfig());
        
        // Create a canvas
        Canvas canvas = new Canvas(bitmap);

        // Create paint object and set it as the bitmap shader
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        // Draw a circle on canvas with the paint
        float r = shortEdge / 2f;
        canvas.drawCircle(r, r, r, paint);

        // Recycle the cropped bitmap
        squaredBitmap.recycle();

        return bitmap;
    }

    @Override
    public String key() {
        // Picasso uses this key in its cache key, so it must change if the output ever changes.
        return "circle";
    }
}
